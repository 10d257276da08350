/*
 * Builds the JSON that describes each device's cloud-service state for the web page.
 * getCloudServiceJson refreshes the device list, and appendDeviceService turns each chosen device
 * into a CloudServiceDeviceBean. That bean holds the device's name, thumbnail, online state, SIM
 * type, OS version, sharing owner and charge packages. getExpireLabel turns a package id into its
 * label, and getUserDisplayName picks the text shown for a sharing owner. The result is an array
 * for all devices, or one object for a single device.
 */
package com.torrelia.framwork.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.ixvevan.client.bean.DeviceInfo
import com.ixvevan.client.business.HMViewer
import com.ixvevan.client.constant.EventType
import com.ixvevan.client.internal.HmLog
import com.hm.base.BaseApplication
import com.torrelia.framwork.R
import com.torrelia.framwork.bean.CloudServiceDeviceBean
import com.torrelia.framwork.bean.Device
import com.torrelia.framwork.utiles.BitmapCodec
import com.torrelia.framwork.utiles.CommonUtils
import com.torrelia.framwork.utiles.DateUtils
import com.torrelia.framwork.utiles.ThumbnailCache
import app.device.DeviceConfigManager

class CloudServiceManager {

    private object SingletonHolder{
        //创建实例
        val INSTANCE = CloudServiceManager()
    }

    companion object{
        @JvmStatic
        fun getInstance() = SingletonHolder.INSTANCE
    }

    /**
     * Reads state, configuration, name and thumbnail for one device, builds its bean and appends
     * it to list. The package entries in infoList come from the device's charge package list.
     */
    private fun appendDeviceService(device: Device, list: ArrayList<CloudServiceDeviceBean>) {
        val deviceState = DeviceManager.getInstance().getDeviceState(device.deviceId)
        // Type "2" marks a device whose configuration reports SIM mode; any other device gets "1".
        val deviceType = if(DeviceConfigManager.getInstance().getDeviceConfig(device.deviceId).deviceInfo.isSimMode())"2" else "1"
        val deviceName = HMViewer.getInstance().hmViewerDevice.getDeviceInfo(device.deviceId).deviceName;
        // An empty device name is replaced by the app's default device name string.
        val finalDeviceName = if (TextUtils.isEmpty(deviceName)) { BaseApplication.getInstance().getString(R.string.default_new_device_name) } else deviceName

        val base64Str = BitmapCodec.instance
            .encodeBitmapToBase64(
                ThumbnailCache.getInstance(
                    BaseApplication.getInstance()
                ).getBitmap(device.deviceId)
            )
        // An empty or null encoding becomes "", so the picture field never holds null.
        val devicePicture  = if(TextUtils.isEmpty(base64Str)) ""  else base64Str!!
        val infoList = ArrayList<CloudServiceDeviceBean.Info>()
        // An owner name is looked up only for shared devices; the user's own devices get "".
        val usre = if(DeviceManager.getInstance().isSharedDevice(device.deviceId)) getUserDisplayName(device.ownerId)else ""
        val cloudServiceDeviceBean = CloudServiceDeviceBean(
            device.deviceId
            , finalDeviceName!!
            , devicePicture
            ,usre
            , if(deviceState == EventType.DEVICE_OFFLINE.intValue()) "0" else "1",
            deviceType,
            formatOsVersion(DeviceConfigManager.getInstance().getDeviceConfig(device.deviceId).deviceInfo!!),
            infoList)
        for (chargePackageInfo in DeviceConfigManager.getInstance().getDeviceConfig(device.deviceId).chargePackageInfoList) {
            // Both package times are cut down from "yyyy-MM-dd HH:mm:ss" to their date part in
            // "yyyy-MM-dd" form.
            val outTime = DateUtils.convertDate(chargePackageInfo.expireDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
            val effectiveTime = DateUtils.convertDate(chargePackageInfo.startTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd")
            val info = CloudServiceDeviceBean.Info(
                "",
                "",
                chargePackageInfo.packageId.toString(),
                if (chargePackageInfo.isInEffect) "1" else "0",
                effectiveTime!!
            )
            info.overtime = outTime!!
            // Passing "" as the date fills the label's format placeholder with an empty string.
            // Package ids that have no label give "".
            info.name = getExpireLabel(chargePackageInfo.packageId,"")
            info.packageID = chargePackageInfo.packageId.toString()
            info.effectiveTime = effectiveTime
            infoList.add(info)
        }
        HmLog.d("getCloudSErvice","  chargeList = $infoList")
        list.add(
            cloudServiceDeviceBean
        )
    }
    private fun  formatOsVersion(deviceInfo: DeviceInfo):String{
       return CommonUtils.getNewOsVersion(deviceInfo.osVersion.toString())
    }


    /**
     * With a null or empty deviceId, every device is added and a JSON array is returned. Otherwise
     * the loop stops at the first device with that id and returns that one object, or "" when no
     * device matches.
     */
    fun getCloudServiceJson(deviceId: String?): String {

        val cloudDeviceServiceList = ArrayList<CloudServiceDeviceBean>()
        val refreshDeviceList: List<Device> = DeviceManager.getInstance().refreshDeviceList(false)
        for (device in refreshDeviceList) {
            if (TextUtils.isEmpty(deviceId)){
                appendDeviceService(device, cloudDeviceServiceList)
            } else if(device.deviceId == deviceId) {
                appendDeviceService(device, cloudDeviceServiceList)
                break
            }
        }
        val json = Gson()
        return if (TextUtils.isEmpty(deviceId)) {
            json.toJson(cloudDeviceServiceList)
        }else if(cloudDeviceServiceList.isNotEmpty()){
            json.toJson(cloudDeviceServiceList[0])
        }else{
            ""
        }
    }


    /**
     * Description: 通过套餐ID 获得套餐的提示语
     */
    fun getExpireLabel(packageId: Int, expireDate: String): String {
        // Ids 1, 2, 3, 5, 6 and 7 have labels. Any other id, 4 included, returns "" before
        // formatting.
        val fomat: String = when (packageId) {
            1 -> BaseApplication.getInstance()
                .getString(R.string.cloud_event_3_expiredate_label)
            2 -> BaseApplication.getInstance()
                .getString(R.string.cloud_event_7_expiredate_label)
            3 -> BaseApplication.getInstance()
                .getString(R.string.cloud_event_30_expiredate_label)
            5 -> BaseApplication.getInstance()
                .getString(R.string.cloud_24h_3_expiredate_label)
            6 -> BaseApplication.getInstance()
                .getString(R.string.cloud_24h_7_expiredate_label)
            7 -> BaseApplication.getInstance()
                .getString(R.string.cloud_24h_30_expiredate_label)
            else -> return ""
        }
        // expireDate fills the label's format argument.
        return String.format(fomat, expireDate)
    }

    fun getUserDisplayName(userId: String): String {
        val userVCardInfo = HMViewer.getInstance().hmViewerUser.getUserVCardInfo(userId)
        val nickName = userVCardInfo.nickname
        // Nickname comes first, then mobile. If both are empty, the email is used; otherwise every
        // "86-" is removed from the chosen name, so a mobile of "86-123" shows as "123".
        var userName = if (TextUtils.isEmpty(nickName)) userVCardInfo.mobile else nickName
        userName = if (TextUtils.isEmpty(userName)) userVCardInfo.email else userName.replace(
            "86-",
            ""
        )
        // An empty result after these fallbacks is replaced by the default sharing label.
        return if (TextUtils.isEmpty(userName)) BaseApplication.getInstance()
            .getString(R.string.share_default_people_label) else userName
    }


}
