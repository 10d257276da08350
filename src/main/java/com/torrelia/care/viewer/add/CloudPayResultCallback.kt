/*
 * Package-selection callback used after a failed payment and carrying that failure's errorCode.
 * Choosing a package reports the stored error through cloudServicePayError, clears the cloud
 * option and resumes the waiting coroutine with null. Cancelling does the same without the report,
 * and success resumes with the order data.
 */
package com.torrelia.care.viewer.add

import callback.PackageSelectCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CloudPayResultCallback(
    private val activity: AddedDeviceConfigActivity,
    private val continuation: CancellableContinuation<in SuborderRespData?>,
    private val errorCode: Int
) : PackageSelectCallback {
    override fun onPackageSelected(position: Int, cloudPackage: PayInfoBean) {
        activity.cloudServicePayError(errorCode)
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

    override fun onCancel(bean: PayInfoBean?) {
        activity.setOpenCloudNotSelect()
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
