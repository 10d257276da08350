package callback

import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData

/**
 * The payment-failed dialog: closed, paid another way, or failed again (also imported as
 * a2.PayTypeCallback).
 */
interface PayTypeCallback {
    fun onCancel(bean: PayInfoBean?)

    fun onSuccess(updatedPackageData: SuborderRespData?)

    fun onError(errorCode: Int)
}
