package callback

import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData

/**
 * The first-purchase dialog: paid, failed with a code, or closed (imported as a2.CloudBuyCallback).
 */
interface CloudBuyCallback {
    fun onBuySuccess(data: SuborderRespData?)

    fun onBuyFailed(errorCode: Int)

    fun onBuyConfirmed(payInfoBean: PayInfoBean)
}
