/*
 * Takes an order submission result for a suspended caller. Success resumes with the order data. An
 * already-purchased error notifies the activity and resumes with null. Any other error opens the
 * payment-failure dialog and passes the continuation on to PurchaseFlowCallback, so the coroutine
 * stays suspended until that chain resumes it.
 */
package com.torrelia.care.viewer.add

import callback.SuborderCallback
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CloudPurchaseRetryCallback(
    private val continuation: CancellableContinuation<in SuborderRespData?>,
    private val activity: AddedDeviceConfigActivity
) : SuborderCallback<SuborderRespData> {
    override fun onSuccess(updatedPackageData: SuborderRespData?) {
        if (continuation.isActive) {
            continuation.resume(updatedPackageData)
        }
    }

    override fun onError(errorCode: Int) {
        // 2205: the package has already been purchased
        if (errorCode == 2205) {
            activity.haveAlreadyPurchased()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        } else {
            activity.mBuyCloudDialogManager?.showPaymentFailureDialog(
                activity,
                activity.mFirstCloudPackage,
                PurchaseFlowCallback(activity, continuation)
            )
        }
    }
}
