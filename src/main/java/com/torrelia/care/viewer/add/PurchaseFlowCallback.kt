/*
 * Handles the payment-failure dialog opened by CloudPurchaseRetryCallback. An error opens the
 * retry dialog with CloudPaymentFlowCallback, passing on the continuation and the error code.
 * Cancelling clears the cloud option and resumes with null, and success resumes with the order
 * data.
 */
package com.torrelia.care.viewer.add

import callback.PayTypeCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PurchaseFlowCallback(
    private val activity: AddedDeviceConfigActivity,
    private val continuation: CancellableContinuation<in SuborderRespData?>
) : PayTypeCallback {
    /**
     * mFirstCloudPackage must be non-null here, as !! throws otherwise.
     */
    override fun onError(errorCode: Int) {
        activity.mBuyCloudDialogManager?.showRetryPaymentDialog(
            activity,
            activity.mFirstCloudPackage!!,
            CloudPaymentFlowCallback(activity, continuation, errorCode)
        )
    }

    override fun onCancel(bean: PayInfoBean?) {
        activity.setOpenCloudNotSelect()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onSuccess(updatedPackageData: SuborderRespData?) {
        if (continuation.isActive) {
            continuation.resume(updatedPackageData)
        }
    }
}
