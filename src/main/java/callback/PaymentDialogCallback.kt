package callback

import com.torrelia.framwork.bean.PayInfoBean

/**
 * The retry dialog: see the other packages, pay again, or close (also imported as
 * a2.PaymentDialogCallback).
 */
interface PaymentDialogCallback {
    fun onSelectPackage()

    fun onPay()

    fun onCancel(bean: PayInfoBean?)
}
