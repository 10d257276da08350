/*
 * Stores a fetched package response on the activity and then closes its loading dialog.
 */
package com.torrelia.care.viewer.add

import callback.PayInfoListCallback
import com.torrelia.framwork.bean.AddDeviceConfigPackageResp
import com.torrelia.framwork.bean.PayInfoBean

class CloudPackageListCallback(
    private val resp: AddDeviceConfigPackageResp,
    private val activity: AddedDeviceConfigActivity
) : PayInfoListCallback<List<PayInfoBean>> {
    /**
     * The list t is ignored and everything comes from resp given at construction; with an empty
     * commodityItem, mFirstCloudPackage keeps whatever value it already had.
     */
    override fun onResult(t: List<PayInfoBean>) {
        if (resp.commodityItem.isNotEmpty()) {
            activity.mFirstCloudPackage = resp.commodityItem[0]
        }
        activity.mCloudPackageList = resp
        activity.dismissDialog()
    }
}
