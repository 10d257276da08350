/*
 * Handles the retry dialog that PurchaseFlowCallback opens after a payment error, keeping that
 * error's code. Choosing another package opens the package dialog with CloudPayResultCallback.
 * Paying resubmits the order through SuborderSuccessCallback, and cancelling resumes the shared
 * continuation with null.
 */
package com.torrelia.care.viewer.add

import callback.PaymentDialogCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CloudPaymentFlowCallback(
    private val activity: AddedDeviceConfigActivity,
    private val continuation: CancellableContinuation<in SuborderRespData?>,
    private val errorCode: Int
) : PaymentDialogCallback {
    override fun onSelectPackage() {
        activity.mBuyCloudDialogManager?.showCloudPackageDialog(
            activity,
            activity.mCloudPackageList,
            CloudPayResultCallback(activity, continuation, errorCode)
        )
    }

    /**
     * The pay type comes from the manager, falling back to an empty string only when getPayType
     * returns null; deviceId and mFirstCloudPackage must be non-null.
     */
    override fun onPay() {
        activity.mBuyCloudDialogManager?.submitOrder(
            activity.deviceId!!,
            activity.mBuyCloudDialogManager?.getPayType() ?: "",
            activity.mFirstCloudPackage!!,
            SuborderSuccessCallback(continuation, activity)
        )
    }

    override fun onCancel(bean: PayInfoBean?) {
        activity.setOpenCloudNotSelect()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
