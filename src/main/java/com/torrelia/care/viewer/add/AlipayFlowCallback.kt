/*
 * Drives one payment dialog for a coroutine suspended until it gets SuborderRespData or null.
 * Choosing a package hands the same continuation to AlipayResultCallback, paying hands it to
 * AlipaySuccessCallback, and cancelling resumes it with null here.
 */
package com.torrelia.care.viewer.add

import callback.PaymentDialogCallback
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AlipayFlowCallback(
    private val activity: AddedDeviceConfigActivity,
    private val continuation: CancellableContinuation<in SuborderRespData?>
) : PaymentDialogCallback {
    override fun onSelectPackage() {
        activity.mBuyCloudDialogManager?.showCloudPackageDialog(
            activity,
            activity.mCloudPackageList,
            AlipayResultCallback(activity, continuation)
        )
    }

    /**
     * deviceId and mFirstCloudPackage must already be set, since !! throws otherwise; the pay type
     * is fixed here rather than read from the manager.
     */
    override fun onPay() {
        activity.mBuyCloudDialogManager?.submitOrder(
            activity.deviceId!!,
            "alipay",
            activity.mFirstCloudPackage!!,
            AlipaySuccessCallback(continuation, activity)
        )
    }

    override fun onCancel(bean: PayInfoBean?) {
        activity.setOpenCloudNotSelect()
        // Callbacks in these chains share one continuation, and a second resume would throw, so
        // each resume is guarded by isActive.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
