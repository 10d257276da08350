/*
 * Reacts to a payment outcome without holding a continuation, so no coroutine waits on it.
 */
package com.torrelia.care.viewer.add

import callback.PayTypeCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData

class CloudPurchaseCallback(
    private val activity: AddedDeviceConfigActivity,
    private val bean: PayInfoBean
) : PayTypeCallback {
    override fun onCancel(bean: PayInfoBean?) {
        activity.setOpenCloudNotSelect()
    }

    /**
     * Success needs no action here.
     */
    override fun onSuccess(updatedPackageData: SuborderRespData?) {
    }

    /**
     * Any error code asks the activity whether to keep paying for the same bean with the manager's
     * current pay type.
     */
    override fun onError(errorCode: Int) {
        activity.whetherContinuePay(
            bean,
            activity.mBuyCloudDialogManager?.getPayType() ?: ""
        )
    }
}
