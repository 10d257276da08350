/*
 * Takes the result of an Alipay order submission and completes the waiting coroutine: the order
 * data on success, or null after clearing the cloud option on any error code.
 */
package com.torrelia.care.viewer.add

import callback.SuborderCallback
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AlipaySuccessCallback(
    private val continuation: CancellableContinuation<in SuborderRespData?>,
    private val activity: AddedDeviceConfigActivity
) : SuborderCallback<SuborderRespData> {
    override fun onSuccess(updatedPackageData: SuborderRespData?) {
        if (continuation.isActive) {
            continuation.resume(updatedPackageData)
        }
    }

    /**
     * Unlike SuborderSuccessCallback, no error is reported through cloudServicePayError here.
     */
    override fun onError(errorCode: Int) {
        activity.setOpenCloudNotSelect()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
