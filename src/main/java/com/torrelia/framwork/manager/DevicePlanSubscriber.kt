/*
 * Applies a data plan response to one device's list item. onNext hides the SIM panel and flow
 * overlay for devices not in SIM mode, and otherwise updates the panel only if its tag still
 * equals this device's ID; if not, the panel is hidden. On the success code it sums usage over all
 * SIM entries, picks an exhaustion tip and shows a "remaining/total" string. On any other code it
 * shows the panel without flow text. Errors are only logged.
 */
package com.torrelia.framwork.manager

import android.text.TextUtils
import android.view.View
import com.ixvevan.client.bean.DeviceInfo
import com.ixvevan.client.constant.DevicePresenceState
import com.torrelia.framwork.DeviceViewHolder
import com.torrelia.framwork.R
import com.torrelia.framwork.bean.Device
import com.torrelia.framwork.bean.DeviceConfig
import com.torrelia.framwork.network.model.DataPlanInformationResp
import com.torrelia.framwork.utiles.FileSizeFormatter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DevicePlanSubscriber(
    private val deviceConfig: DeviceConfig,
    private val mViewHolde: DeviceViewHolder,
    private val mDevice: Device,
    private val deviceInfo: DeviceInfo
) : Observer<DataPlanInformationResp> {

    override fun onNext(dataPlanInformationResp: DataPlanInformationResp) {
        L.d("dataPlanInformationResp = " + dataPlanInformationResp.javaClass.getMethod("getData").name + " ${dataPlanInformationResp.code}")
        // This reads deviceConfig.deviceInfo, while the checks further down use the deviceInfo
        // field; DataPlanManager passes both from the same config.
        if (!deviceConfig.deviceInfo.isSimMode) {
            mViewHolde.simPanel()!!.visibility = View.GONE
            mViewHolde.flowLayer()!!.visibility = View.GONE
            return
        }
        L.d("code = " + dataPlanInformationResp.code)
        if (!TextUtils.isEmpty(mDevice.deviceId) && mDevice.deviceId == mViewHolde.simPanel()!!.tag
        ) {
            L.d("code = " + dataPlanInformationResp.code)
            if (dataPlanInformationResp.code == DataPlanManager.successCode) {
                // The data list is force-unwrapped, so a success response with null data throws
                // here.
                val dataList = dataPlanInformationResp.data!!
                // For two SIMs with package_usage 1024 and 2048 and surplus_usage 100 and 0, the
                // totals are 3072 and 100, giving a flow string of 100 over 3072 once formatted.
                var allTotalSize = 0.0
                var allOverSize = 0.0
                var allTotalTime = 0
                if (!dataList.isEmpty()) {
                    for (sim in dataList) {
                        // Null entries are skipped and add nothing to the sums.
                        if (sim != null) {
                            allTotalSize += sim.package_usage.toDouble()
                            allOverSize += sim.surplus_usage.toDouble()
                            allTotalTime += sim.surplus_period
                        }
                    }
                }
                // a negative remaining period is shown as an exhausted package
                if (!TextUtils.isEmpty(deviceInfo.simCardID) && allTotalTime < 0) {
                    mViewHolde.tipText()!!.setText(R.string.camera_flow_package_exhausted)
                    mViewHolde.flowLayer()!!.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(deviceInfo.simCardID) && allOverSize <= 0) {
                    mViewHolde.tipText()!!.setText(R.string.camera_flow_exhausted)
                    mViewHolde.flowLayer()!!.visibility = View.VISIBLE
                } else {
                    mViewHolde.flowLayer()!!.visibility = View.GONE
                }
                // The names are crossed: overFormat holds the total and sizeFormat holds the
                // remaining amount, so flowStr reads remaining/total.
                val overFormat = FileSizeFormatter.instance.formatSize(allTotalSize)
                val sizeFormat = FileSizeFormatter.instance.formatSize(allOverSize)
                val flowStr = sizeFormat + "/" + overFormat
                // For an offline device the method stops after setting the overlay, so the panel
                // and flow text keep whatever visibility they had before.
                if (DeviceManager.getInstance().getDeviceState(mDevice.deviceId) == DevicePresenceState.OFFLINE.intValue()) {
                    return
                }
                mViewHolde.simPanel()!!.visibility = View.VISIBLE
                // A total of zero, for example from an empty data list, hides the flow text
                // instead of showing 0/0.
                if (allTotalSize > 0) {
                    mViewHolde.flowText()!!.visibility = View.VISIBLE
                    mViewHolde.flowText()!!.text = flowStr
                } else {
                    mViewHolde.flowText()!!.visibility = View.GONE
                }
            } else {
                // A non-success code still shows the panel but hides the flow text and overlay.
                // Offline devices get the offline tip.
                mViewHolde.simPanel()!!.visibility = View.VISIBLE
                mViewHolde.flowText()!!.visibility = View.GONE
                mViewHolde.flowLayer()!!.visibility = View.GONE
                if (DeviceManager.getInstance().getDeviceState(mDevice.deviceId) == DevicePresenceState.OFFLINE.intValue()) {
                    mViewHolde.tipText()!!.setText(R.string.devicelist_offline_tips)
                }
            }
        } else {
            // Reached when the device ID is empty or the panel is now tagged for another device.
            mViewHolde.simPanel()!!.visibility = View.GONE
        }
    }

    /**
     * The views are left as they were.
     */
    override fun onError(e: Throwable) {
        L.d("Throwable = $e")
    }

    override fun onComplete() {}
    override fun onSubscribe(d: Disposable) {}
}
