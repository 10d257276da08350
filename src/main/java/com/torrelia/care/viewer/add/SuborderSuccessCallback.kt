/*
 * Completes the coroutine waiting on an order resubmitted from CloudPaymentFlowCallback. Success
 * resumes with the order data; any error is reported through cloudServicePayError, clears the
 * cloud option and resumes with null.
 */
package com.torrelia.care.viewer.add

import callback.SuborderCallback
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SuborderSuccessCallback(
    private val continuation: CancellableContinuation<in SuborderRespData?>,
    private val activity: AddedDeviceConfigActivity
) : SuborderCallback<SuborderRespData> {
    override fun onSuccess(updatedPackageData: SuborderRespData?) {
        if (continuation.isActive) {
            continuation.resume(updatedPackageData)
        }
    }

    /**
     * Unlike CloudPurchaseRetryCallback, there is no separate case for 2205 here.
     */
    override fun onError(errorCode: Int) {
        activity.cloudServicePayError(errorCode)
        activity.setOpenCloudNotSelect()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
