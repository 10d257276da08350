/*
 * Ends the wait on the package dialog opened by AlipayFlowCallback: success resumes the
 * continuation with the order data, while selecting a package or cancelling clears the cloud
 * option and resumes with null.
 */
package com.torrelia.care.viewer.add

import callback.PackageSelectCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AlipayResultCallback(
    private val activity: AddedDeviceConfigActivity,
    private val continuation: CancellableContinuation<in SuborderRespData?>
) : PackageSelectCallback {
    override fun onPackageSelected(position: Int, cloudPackage: PayInfoBean) {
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
