package com.torrelia.care.viewer.add

import android.os.Bundle
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.main.BaseActivity
import com.torrelia.care.viewer.manager.BuyCloudDialogManager
import com.torrelia.framwork.bean.AddDeviceConfigPackageResp
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The step after adding a camera ("deviceId") that offers it a cloud package. The pay callbacks of
 * this package (CloudPaymentFlowCallback, DeviceAddFinishCallback...) report here; the dialogs
 * and the order are BuyCloudDialogManager's. No screen of the app opens it.
 */
class AddedDeviceConfigActivity : BaseActivity() {
    @JvmField
    var mBuyCloudDialogManager: BuyCloudDialogManager? = null
    @JvmField
    var mCloudPackageList: AddDeviceConfigPackageResp? = null
    @JvmField
    var mFirstCloudPackage: PayInfoBean? = null
    @JvmField
    var deviceId: String? = null
    /** When set, the screen goes back to the screen that opened it instead of the main screen. */
    @JvmField
    var notGotoMain = false
    /** Whether cloud storage is still chosen for the new camera. */
    private var openCloud = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("deviceId")
        mBuyCloudDialogManager = BuyCloudDialogManager(this, deviceId)
    }

    fun setOpenCloudNotSelect() {
        openCloud = false
    }

    fun cloudServicePayError(errorCode: Int) {
        showToast(getString(R.string.order_paid_fail) + " " + errorCode)
    }

    /**
     * Offers to pay the same package again with the pay type that failed, or to see the others.
     */
    fun whetherContinuePay(bean: PayInfoBean, payType: String) {
        mBuyCloudDialogManager?.setPayType(payType)
        MainScope().launch {
            val paid = suspendCancellableCoroutine<SuborderRespData?> {
                mBuyCloudDialogManager?.showRetryPaymentDialog(this@AddedDeviceConfigActivity, bean,
                    CloudPaymentFlowCallback(this@AddedDeviceConfigActivity, it, 0))
            }
            if (paid != null) {
                toMainActivity()
            }
        }
    }

    fun haveAlreadyPurchased() {
        showToast(R.string.add_cloud_already_bought)
        toMainActivity()
    }

    fun gotoBluetoothAddListPage() {
        finish()
    }

    fun toMainActivity() {
        if (!notGotoMain) {
            backToMainActivity()
        }
        finish()
    }
}
