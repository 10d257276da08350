/*
 * Holds the logic for a camera's infrared and orientation settings: a bottom-sheet menu of three
 * infrared modes, an LED switch, and vertical and mirror flips of a device's first camera.
 * getCameraMode reads the camera list from the device's stored config and caches it in a field,
 * and the two flip methods call it before they touch that list. Each change goes to the device
 * through HMViewer and is written back into the cached config objects. The caller learns the
 * result through a ResultCallback.
 */
package com.torrelia.care.viewer.main

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.device.DeviceConfigManager
import com.ixvevan.client.bean.CameraInfo
import com.ixvevan.client.bean.DeviceInfo
import com.ixvevan.client.business.HMViewer
import com.ixvevan.client.constant.DACSwitchStatus
import com.ixvevan.client.constant.IRMode
import com.ixvevan.client.constant.RotateMode
import com.torrelia.care.viewer.R
import com.torrelia.framwork.bean.DeviceConfig
import com.torrelia.framwork.utiles.CommonDialog
import listeners.ResultCallback

class InfoBinding : ViewModel() {
    private var cancelView: TextView? = null
    private var dialog: CommonDialog? = null
    private var shutdownRadio: RadioButton? = null
    private var openLampRadio: RadioButton? = null
    private var automaticRadio: RadioButton? = null
    private var cameraInfoList: MutableList<CameraInfo>? = null
    /**
     * Checks at most one radio, the one whose mode equals the given value, and an unknown value
     * clears all three. Null radios are skipped, so a call before setUpSideMenu does nothing.
     */
    private fun updateCheckedState(mode: Int) {
        shutdownRadio?.isChecked = mode == IRMode.FULLCOLOR.intValue()
        automaticRadio?.isChecked = mode == IRMode.AUTO.intValue()
        openLampRadio?.isChecked = mode == IRMode.IR.intValue()
    }
     fun setUpSideMenu(
        context: Activity,
        deviceId: String,
        isShareMode: Boolean,
        irMode: Int,
        onCallback: ResultCallback<Int>
    ) {
        // The dialog is kept in a field so each row's click handler can close it after reporting
        // the chosen mode.
        dialog = CommonDialog.getInstance()
        val menuView = LayoutInflater.from(context).inflate(R.layout.infrared_setting, null)
        val automaticLayout = menuView.findViewById<View>(R.id.automatic_layout)!! // 自动控制
        val openLamp = menuView.findViewById<View>(R.id.open_lamp)!! // 常开灯
        val shutdownLamp = menuView.findViewById<View>(R.id.shutdown_lamp)!!
        //自动控制
        automaticLayout.setOnClickListener {
            // Each row passes only its mode value to onCallback and then calls dismissAll on the
            // shared dialog.
            updateCheckedState(IRMode.AUTO.intValue())
            onCallback.onResult(IRMode.AUTO.intValue())
            dialog?.dismissAll();
        }
        //常开灯
        openLamp.setOnClickListener {
            updateCheckedState(IRMode.IR.intValue())
            onCallback.onResult(IRMode.IR.intValue())
            dialog?.dismissAll();
        }
        //常闭灯
        shutdownLamp.setOnClickListener {
            updateCheckedState(IRMode.FULLCOLOR.intValue())
            onCallback.onResult(IRMode.FULLCOLOR.intValue())
            dialog?.dismissAll();
        }
         // The radios are looked up after the listeners are set but before any click can arrive,
         // so the handlers find them assigned.
         automaticRadio = menuView.findViewById(R.id.radio_automatic)
         openLampRadio = menuView.findViewById(R.id.radio_open_lamp)
         shutdownRadio = menuView.findViewById(R.id.radio_shutdown)
        cancelView = menuView.findViewById(R.id.cancel)
        dialog?.showBottomSheet(context,menuView)
        if (!isShareMode) {
            updateCheckedState(irMode)
        } else {
            updateCheckedState(irMode)
        }
    }

     /**
      * Returns 0 when the config has no camera entries. Otherwise it returns the first camera's
      * infrared mode if isIrcntMode is true, or its rotate mode if not. It also replaces the
      * cached cameraInfoList, which the flip methods read right after calling it.
      */
     fun getCameraMode(deviceId: String, isIrcntMode: Boolean): Int {
        var mode = 0
        val deviceConfig: DeviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId)
        cameraInfoList = deviceConfig.cameraInfoList
        if (cameraInfoList != null && cameraInfoList != null && cameraInfoList!!.size > 0) {
            if (isIrcntMode) {
                if (cameraInfoList != null && cameraInfoList!![0] != null) {
                    mode = cameraInfoList!![0]!!.getIRMode()
                }
            } else {
                if (cameraInfoList != null && cameraInfoList!![0] != null) {
                    mode = cameraInfoList!![0]!!.rotateMode
                }
            }
        }
        return mode
    }



     fun updateLedStatus(deviceId: String, isOn: Boolean, callback: ResultCallback<DeviceInfo>) {
         val deviceConfig: DeviceConfig =
             DeviceConfigManager.getInstance().getDeviceConfig(deviceId)
         cameraInfoList = deviceConfig.getCameraInfoList()
         val deviceInfo: DeviceInfo = (deviceConfig.getDeviceInfo())
         val mode = deviceInfo.ledOpenFlag
         // The LED is switched to the opposite of the current state
         val targetLedInt = if (isOn) 2 else 1
         // Example: isOn = true gives flag 2 and DACSwitchStatus.CLOSE, while isOn = false gives
         // flag 1 and OPEN. The same DeviceInfo object is updated and handed back.
         val targetDAC = if ((targetLedInt == 1)) DACSwitchStatus.OPEN else DACSwitchStatus.CLOSE
         HMViewer.getInstance().getHmViewerDevice().setDeviceLedBoolOpen(deviceId, targetDAC.intValue())
         deviceInfo.setLedOpenFlag(targetLedInt)

         callback.onResult(deviceInfo)
     }

    fun toggleVerticalRotation(deviceId: String, isLedOn: Boolean,onCallback: ResultCallback<Long>) {
         // Also refreshes cameraInfoList from the stored config before the emptiness check below.
         val currentRotateMode: Int = getCameraMode(deviceId, false)
         if (!cameraInfoList.isNullOrEmpty()) {
             // Only the first camera is rotated, and nothing happens when the config holds no
             // entry.
             val cameraId: Int = cameraInfoList!!.get(0).getCameraId()

             // Any mode other than VERTICAL_DOWN flips to VERTICAL_DOWN, and VERTICAL_DOWN flips
             // to VERTICAL_UP. The new mode is sent to the device and stored in the cached entry.
             if (currentRotateMode != RotateMode.VERTICAL_DOWN.intValue()) {
                 HMViewer.getInstance().getHmViewerDevice().setRotateType(deviceId, cameraId, RotateMode.VERTICAL_DOWN.intValue());
                 cameraInfoList!!.get(0).setRotateMode(RotateMode.VERTICAL_DOWN.intValue())
             } else {
                 HMViewer.getInstance().getHmViewerDevice()
                     .setRotateType(deviceId, cameraId,RotateMode.VERTICAL_UP.intValue())
                 cameraInfoList!!.get(0).setRotateMode(RotateMode.VERTICAL_UP.intValue())
             }
             // With the LED on, the first entry gets the same target mode again and is taken out
             // and put back at index 0, so the list order is unchanged.
             if (isLedOn) {
                 val cameraInfo = cameraInfoList!![0]
                 cameraInfo.setRotateMode(
                     if ((currentRotateMode == RotateMode.VERTICAL_DOWN.intValue())
                     ) RotateMode.VERTICAL_UP.intValue() else RotateMode.VERTICAL_DOWN.intValue()
                 )
                 cameraInfoList!!.removeAt(0)
                 cameraInfoList!!.add(0, cameraInfo)
             }
            // The callback receives a delay in milliseconds: 3000 with the LED on, 5000 otherwise.
            // Nothing is reported when the list is empty.
            onCallback.onResult((if (isLedOn) 3 * 1000 else 5 * 1000).toLong())
         }

     }


    /**
     * Follows the same flow as toggleVerticalRotation for the horizontal axis: MIRROR_RIGHT flips
     * to MIRROR_LEFT, and any other mode flips to MIRROR_RIGHT.
     */
    fun toggleMirrorRotation(deviceId: String, isLightOn: Boolean, onCallback: ResultCallback<Long>) {
        val currentRotateMode: Int = getCameraMode(deviceId, false)
        if (!cameraInfoList.isNullOrEmpty()) {
            val cameraId: Int = cameraInfoList!!.get(0).getCameraId()
            if (currentRotateMode != RotateMode.MIRROR_RIGHT.intValue()) {
                HMViewer.getInstance().getHmViewerDevice().setRotateType(deviceId, cameraId,RotateMode.MIRROR_RIGHT.intValue())
                cameraInfoList!!.get(0).setRotateMode(RotateMode.MIRROR_RIGHT.intValue())
            } else {
                HMViewer.getInstance().getHmViewerDevice().setRotateType(deviceId, cameraId,RotateMode.MIRROR_LEFT.intValue())
                cameraInfoList!!.get(0).setRotateMode(RotateMode.MIRROR_LEFT.intValue())
            }
            // With the light on, the entry is rewritten with the same target and moved back to
            // index 0, as in the vertical case.
            if (isLightOn) {
                val cameraInfo: CameraInfo? = cameraInfoList?.get(0)
                if (cameraInfo != null) {
                    cameraInfo.setRotateMode(
                        if ((currentRotateMode == RotateMode.MIRROR_RIGHT.intValue())
                        ) RotateMode.MIRROR_LEFT.intValue() else RotateMode.MIRROR_RIGHT.intValue()
                    )
                    if (cameraInfoList != null) {
                        val cameraInfo1 = cameraInfoList!!.removeAt(0)
                    }
                    cameraInfoList?.add(0, cameraInfo)
                }
            }
            onCallback.onResult((if (isLightOn) (3 * 1000) else (5 * 1000)).toLong())


        }
    }
}
