/*
 * Runs an in-app purchase from order creation through payment to server confirmation, over four
 * channels: Alipay, Google Play, PayPal and WeChat. createOrder posts a suborder request, and
 * handleSuborderResponse keeps the returned order and passes it to the channel named by the shared
 * platform field. Each channel's result (the main-thread handler for Alipay, the billing callback
 * for Google, onWeixinResult for WeChat) goes through onPaymentVerified into checkOrder, which
 * reports the paid order to the server. The callback, suborderData, currentOrderNo and platform
 * fields are set per purchase and read by the later steps, so createOrder must run before any
 * result arrives. loadingGooglePlayPrice fills server products with Google Play prices ahead of a
 * purchase.
 */
package com.torrelia.care.viewer.manager

import alipay.AlipayHelper
import alipay.AlipayResult
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import billing.PurchaseFlowCallback
import callback.PayInfoListCallback
import callback.SuborderCallback
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.ixvevan.client.business.HMViewer
import com.ixvevan.client.internal.HmLog
import com.ixvevan.client.util.HMUtil
import com.hm.base.BaseApplication
import com.torrelia.care.modelBean.UserOrderBean
import com.torrelia.care.network.bean.PaidOrderReq
import com.torrelia.care.network.bean.PaidOrderResp
import com.torrelia.care.network.bean.SuborderReqBean
import com.torrelia.care.network.manager.RetrofitManager
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.cloud.googlePay.model.GooglePayManager
import com.torrelia.care.pay.GooglePlayInfo
import com.torrelia.care.viewer.cloud.googlePay.model.GooglePlayInfoCallback
import com.torrelia.care.viewer.pay.weixin.SuborderChecker
import com.torrelia.care.viewer.utils.LogArchiver
import com.torrelia.care.viewer.utils.showMessage
import com.torrelia.care.viewer.utils.showToast
import com.torrelia.care.viewer.utils.showToastMessage
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespBean
import com.torrelia.framwork.bean.SuborderRespData
import com.torrelia.framwork.tools.AppUtils
import com.torrelia.framwork.utiles.CommonDialog
import com.torrelia.framwork.utiles.CommonUtils
import com.torrelia.framwork.utiles.DateUtils
import com.torrelia.framwork.utiles.PreferenceHelper
import com.torrelia.framwork.utiles.isValid
import config.ServerUrls
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DialogCallback2
import org.litepal.LitePal
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * Works on one purchase at a time, because each createOrder call overwrites the shared
 * per-purchase fields below.
 */
class PaymentManager(private val activity: Activity) {

    /**
     * Created in init through initGoogleBilling; the Google branches check it for null before use.
     */
    private var googlePayManager: GooglePayManager? = null
    private var payInfo: PayInfoBean? = null
    private val TAG = "PaymentManager"
    /**
     * Replaced by each createOrder call, and every result path reports through it; before the
     * first call it is null, so the ?. calls do nothing.
     */
    private var callback: SuborderCallback<SuborderRespData>? = null
    /**
     * Set only when the server answers order creation with code 1000 and data; the Alipay handler
     * reads it with !!, so an Alipay result without a created order throws.
     */
    private var suborderData: SuborderRespData? = null
    private val successCode = 1000
    /**
     * Turned on only by GooglePlayPriceCallback when Play returns at least one product, and the
     * "google" branch refuses to pay while it is false, so prices must be loaded first.
     */
    var googlePayEnabled = false //是否开通Google支付账号
    private var feedbackDialog: CommonDialog? = null
    /**
     * Order number of the last verification request, used by checkOrder to ignore repeats; it
     * starts empty.
     */
    private var lastOrderNo = ""
    /**
     * Keys are "inapp" and "subs", each mapped to the Play product ids of that type;
     * parsePayInfoSkus rebuilds it.
     */
    private val skuMap: LinkedHashMap<String, List<String>> = LinkedHashMap() //商品key

    /**
     * Overwritten by createOrder and read by handleSuborderResponse to pick the payment channel.
     */
    private var platform = "alipay"

    /**
     * Used as the preference key under which checkOrder stores the time of a confirmed payment.
     */
    private var deviceId = ""

    private var currentOrderNo = ""

    /**
     * Bound to the main looper, so result handling, callbacks and toasts run on the UI thread
     * whatever thread posts the message.
     */
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知仅作为支付结束的通知。
         */
        when (msg.what) {
            // 支付宝支付结果
            2 -> {
                // A message with what 2 must carry the raw Alipay result string in obj, or this
                // cast throws.
                val resultInfo = msg.obj as String
                val alipayResult = AlipayResult()
                alipayResult.parse(resultInfo)
                HmLog.i(TAG, "cloud alipay result=$alipayResult")
                // Only status "9000" goes on to server verification, with the parsed result string
                // sent as the payment id; any other status reports -1 and shows the failure toast.
                if (TextUtils.equals(alipayResult.resultStatus, "9000")) {
                    onPaymentVerified(currentOrderNo, alipayResult?.result, "alipay", suborderData!!.isAdBuy)
                } else {
                    callback?.onError(-1)
                    showToast(
                        BaseApplication.getInstance(),
                        com.torrelia.care.viewer.R.string.order_paid_fail
                    )
                }
            }
            else -> {}
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing on
        // a plain Handler.
        false
    })

    /**
     * True while the PayPal web page opened by handleSuborderResponse is up; cancelPendingOrder
     * uses it to report an abandoned PayPal payment only once.
     */
    private var paypalLaunched = false

    /**
     * Receives the handler, through which the Alipay result gets back to the message handling
     * above.
     */
    private val alipayHelper = AlipayHelper(activity, handler)
    private val weixinHelper = SuborderChecker(activity)

    /**
     * One loading dialog, shown before each network request and dismissed in its callbacks.
     */
    private var loadingDialog: CommonDialog? = CommonDialog.getInstance()

    init {
        // Billing is set up at construction so googlePayManager exists before
        // loadingGooglePlayPrice or createOrder use it.
        initGoogleBilling(activity)
    }

    /**
     * Common entry for all channels once the payment side reports success; it logs and hands off
     * to checkOrder.
     */
    private fun onPaymentVerified(orderNo: String, payedId: String?, platform: String, isAdBuy: Boolean) {

        HmLog.i(TAG, "isAdBuy:$isAdBuy//orderno:$orderNo platform:$platform")

        // 校验订单
        checkOrder(orderNo, payedId, platform, isAdBuy)
    }

    /**
     * Skips an order number equal to the previous one; for example, if Google reports two
     * purchases for order "A" in one update, only the first is posted.
     */
    private fun checkOrder(orderNo: String, payedId: String?, platform: String, isAdBuy: Boolean) {
        HmLog.i("checkOrder", "orderno：$orderNo,payedId:$payedId,platform:$platform")
        if (orderNo.equals(lastOrderNo)) {
            return
        }
        // Recorded before the request, so a failed request for this order is not resent from here
        // until a different order number passes through.
        lastOrderNo = orderNo
        loadingDialog?.showLoading(activity)
        //保存订单流水号到本地数据库,保存订单成功后服务回调失败时，重新回到App时查询服务
        val userOrderBean = UserOrderBean(orderNo, payedId, platform)
        // The local record is written before the server call and removed only after confirmation,
        // so an order paid but not confirmed stays in the database.
        userOrderBean.save()
        val paidOrderReq = PaidOrderReq(orderNo, payedId, platform)
        val url =
            ServerUrls.PAID_ORDER_URL
        RetrofitManager.getInstance().api.paidOrder(url, paidOrderReq)
            ?.enqueue(object : Callback<PaidOrderResp> {
                override fun onResponse(call: Call<PaidOrderResp>, response: Response<PaidOrderResp>) {
                    HmLog.i("GooglePayManage", "response = ${response.isSuccessful}")
                    loadingDialog?.dismissAll()
                    if (response.isSuccessful) {
                        val paidOrderResp = response.body()
                        HmLog.d("GooglePayManage", "paidOrder resp = $paidOrderResp")
                        // Success needs a body with code 1000; for Google the data must also be 1,
                        // otherwise the caller gets -1, the feedback dialog opens and the local
                        // record stays.
                        if(paidOrderResp != null && paidOrderResp.code == 1000) {
                            if (TextUtils.equals(platform, "google") && paidOrderResp.data != 1) {
                                callback?.onError(-1)
                                showFeedbackDialog()
                                return
                            }
                            // Stores the confirmation time under the device id in the
                            // "file_common" preferences.
                            PreferenceHelper.getInstance(BaseApplication.getInstance(), "file_common")
                                .putString(deviceId, DateUtils.getCurrentTime())
                            val litePalToDB =
                                "orderno = ?"
                            // Removes every local record with this order number, since the server
                            // has now confirmed it.
                            LitePal.deleteAll(UserOrderBean::class.java, litePalToDB, orderNo)
                            if (isAdBuy) {
                                HmLog.i(TAG, "response = ${response.isSuccessful}//isAdBuy:$isAdBuy")
                            }
                            paypalLaunched = false
                            callback?.onSuccess(suborderData)
                            return
                        }
                    }
                    // Reached on an unsuccessful HTTP status, an empty body or any code other than
                    // 1000.
                    callback?.onError(-1)
                }

                // On a network failure the local order record is kept, and the failure is reported
                // and shown.
                override fun onFailure(call: Call<PaidOrderResp>, t: Throwable) {
                    callback?.onError(-1)
                    loadingDialog?.dismissAll()
                    showToast(
                        BaseApplication.getInstance(),
                        com.torrelia.care.viewer.R.string.order_paid_fail
                    )
                    HmLog.e("GooglePayManage", "t = ${t.message}")
                }
            })
    }

    /**
     * 创建订单请求数据
     */
    private fun buildSuborderReq(
        did: String,
        platform: String,
        poid: String,
        showPrice: String,
        subscription: Int,
        actualAmount: String = "",
        actualCurrency: String = ""
    ): SuborderReqBean {
        // uid and utoken come from the current viewer user; actualAmount and actualCurrency stay
        // empty unless createOrder passes Play values for Google.
        return SuborderReqBean().also {
            it.did = did
            it.uid = HMViewer.getInstance().hmViewerUser.usrId
            it.poid = poid
            it.app_id = "YOUR_APP_ID"
            it.company_id = "YOUR_COMPANY_ID"
            it.language = HMUtil.getCurLanguage().toString()
            it.platform = platform
            it.frequency = ""
            it.frequency_interval = 0
            it.show_price = showPrice   //使用价格，即页面显示的价格
            it.subscription = subscription  //否订阅0不是  1是
            it.appver = ""
            it.utoken = HMViewer.getInstance().hmViewerUser.usrToken
            it.actualAmount = actualAmount //Google查询到的实际价格
            it.actualCountryCode = CommonUtils.getCountryCode() //国家码
            it.actualCurrency = actualCurrency   //币种
        }
    }

    /**
     * For GooglePlay
     * translate pay info array to key array for querying skuDetails
     */
    private fun parsePayInfoSkus(payInfoBeans: List<PayInfoBean>): Map<String, List<String>> {
        // Clears and refills the shared skuMap, then returns that same map. For example, products
        // A (subscription 0), B (1) and C (2), all with keys, give {"inapp": [A], "subs": [B]},
        // and C is dropped.
        if (skuMap.size > 0) {
            skuMap.clear()
        }
        val inAppSkus: MutableList<String> = ArrayList()
        val subscriptionSkus: MutableList<String> = ArrayList()
        for (payInfoBean in payInfoBeans) {
            // Products without a valid google_key, or with a subscription value other than 0 or 1,
            // are skipped.
            if ((isValid(payInfoBean.google_key) && "0" == payInfoBean.subscription.toString())) {
                val inAppSku: String = payInfoBean.google_key
                if (!TextUtils.isEmpty(inAppSku)) {
                    inAppSkus.add(inAppSku)
                }
            } //包月
            else if ((isValid(payInfoBean.google_key) && "1" == payInfoBean.subscription.toString())) {
                val subscriptionSku: String = payInfoBean.google_key
                if (!TextUtils.isEmpty(subscriptionSku)) {
                    subscriptionSkus.add(subscriptionSku)
                }
            }
        }
        // A type key is added only when it has at least one id, so callers may get null for a
        // missing type.
        if (inAppSkus.size > 0) {
            skuMap["inapp"] = inAppSkus
        }
        if (subscriptionSkus.size > 0) {
            skuMap["subs"] = subscriptionSkus
        }
        return skuMap
    }

    /**
     * 国内版本暂时不会集成GooglePlay支付功能
     */
    private fun initGoogleBilling(activity: Activity) {
        // A user cancel reports -1 to the purchase callback, while a billing error only shows its
        // message and does not notify the callback.
        googlePayManager = GooglePayManager(activity, object : PurchaseFlowCallback {
            override fun onUserCancelled() {
                HmLog.i("GooglePayManage", "onUserCancel")
                callback?.onError(-1)
            }

            override fun onError(code: Int, message: String) {
                showMessage(message)
            }

            // Each purchase is verified with its original JSON as the payment id, the order number
            // supplied by the billing layer and isAdBuy false.
            override fun onPurchasesUpdated(purchases: List<Purchase>, orderNo: String) {
                HmLog.i("GooglePayManage", "onPaySuccess purchases.size = ${purchases.size}")
                for (purchase in purchases) {
                    HmLog.i("GooglePayManage", "confirmPurchase purchase = $purchase")
                    onPaymentVerified(orderNo, purchase.originalJson, "google", false)
                }
            }

            override fun onResponseCode(code: Int) {
                HmLog.i("GooglePayManage", "responseCode = $code")
            }
        })
    }

    /**
     * For GooglePlay
     */
    private fun querySkuDetails(
        inAppSkuList: List<String>?,
        paymentHelperActivity: PaymentManager,
        subsSkuList: List<String>?
    ) {
        // Each product type is queried only when it has ids, so an empty list sends no request for
        // that type.
        if (inAppSkuList != null && inAppSkuList.isNotEmpty()) {
            paymentHelperActivity.googlePayManager?.queryProductDetails(
                "inapp",
                inAppSkuList
            )

        }
        if (subsSkuList != null && subsSkuList.isNotEmpty()) {
            paymentHelperActivity.googlePayManager?.queryProductDetails(
                "subs",
                subsSkuList
            )
        }
    }


    /**
     * For GooglePay
     */
    class GooglePlayPriceCallback internal constructor(private val payInfoList: List<PayInfoBean>,
                                                       private val paymentManager: PaymentManager,
                                                       private val callback: PayInfoListCallback<List<PayInfoBean>>
                                                       ): GooglePlayInfoCallback {
        /**
         * Runs on the main dispatcher because it changes googlePayEnabled and list items that the
         * UI then reads.
         */
        override fun onGooglePlayInfos(details: ArrayList<GooglePlayInfo>?) {
            CoroutineScope(Dispatchers.Main).launch {
                if (details != null && details.isNotEmpty()) {
                    paymentManager.googlePayEnabled = true
                }
                if (details != null) {
                    for (det in details) {
                        val payInfoFrame = PayInfoBean(google_key = det.google_key ?: "")
                        // Looks up the server product with a PayInfoBean that carries only
                        // google_key, so finding a match depends on how PayInfoBean defines
                        // equality.
                        val index = payInfoList.indexOf(payInfoFrame)
                        if (index != -1) {
                            val payInfo = payInfoList[index]
                            // Matches amounts with optional thousands commas and up to two
                            // decimals; for "US$1,234.56" it finds "1,234.56" and stores
                            // "1234.56". When the text has several numbers, the last one found is
                            // kept.
                            val pattern = "\\d+(?:,\\d{3})*(?:\\.\\d{1,2})?"
                            val compiledPattern = Pattern.compile(pattern)
                            val matcher = compiledPattern.matcher(det.price ?: "")
                            while (matcher.find()) {
                                payInfo.price = matcher.group().replace(",", "")
                            }
                            //支付宝，微信，货币符号取服务端的，Google支付取自Google支付SDK的货币符号
                            payInfo.currency_symbol = det.currency_symbol ?: ""
                            // The subscription flag of a matched product is taken from Play and
                            // replaces the server value.
                            payInfo.subscription = det.subscription.toInt() //商品的是否订阅
                        }
                    }
                }

                // Called with the full list, matched or not, even when details is null.
                callback.onResult(payInfoList)
            }
        }
    }

    /**
     * The dialog is built and shown only on the first call; later calls only show it again if it
     * is hidden.
     */
    private fun showFeedbackDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = CommonDialog.getInstance()
            feedbackDialog?.showDefaultLayout(activity, object : DialogCallback2 {
                override fun onConfirm() {
                    loadingDialog?.showLoading(activity)
                    try {
                        val logDir =
                            AppUtils.getInternalFilesPath(BaseApplication.getInstance()) + "/log"
                        val configDir = "$logDir/config/"
                        // The config folder is archived on the calling thread before the log
                        // folder is passed to a background worker.
                        val archiver = LogArchiver.create(activity!!, configDir)
                        archiver.zipWithPassword("")
                        val clientArchive = LogArchiver.create(activity!!, logDir)
                        // The log archive and cleanup run on an io worker, which then dismisses
                        // the loading dialog and disposes of itself.
                        val observable = Schedulers.io().createWorker()
                        observable?.schedule {
                            clientArchive.zipWithPassword("<log-archive-password>")
                            clientArchive.cleanup()
                            loadingDialog?.dismissAll()
                            observable.dispose()
                        }
                    } catch (e1: Exception) {
                        loadingDialog?.dismissAll()
                        e1.printStackTrace()
                    }
                    // The feedback dialog closes right away, without waiting for the background
                    // archive to finish.
                    feedbackDialog!!.dismissAll()
                }

                override fun onCancel() {
                    feedbackDialog!!.dismissAll()
                }
            })
            feedbackDialog?.setTitleText(BaseApplication.getInstance().getString(R.string.alert_title))
            feedbackDialog?.setContentText(
                String.format(
                    BaseApplication.getInstance().getString(R.string.go_to_feedback_desc),
                    "support@vendor.example"
                )
            )
            feedbackDialog?.setLeftButtonText(BaseApplication.getInstance().getString(R.string.cancel_btn))
            feedbackDialog?.setRightButtonText(BaseApplication.getInstance().getString(R.string.go_to_feedback_btn_txt))
            feedbackDialog?.setLeftButtonTextColor(R.color.color_666666)
            feedbackDialog?.setRightButtonTextColor(R.color.theme_color)
            // Not cancellable, so it closes only through its two buttons.
            feedbackDialog?.setCancelableAll(false)
        } else {
            if (!feedbackDialog!!.isShowing()) {
                feedbackDialog!!.showAll()
            }
        }
    }

    /**
     * 处理创建订单返回后的逻辑
     */
    private fun handleSuborderResponse(
        bean: SuborderRespBean?,
        payInfoBean: PayInfoBean,
        googlePayTransationId: String
    ) {
        // Code 2205 goes to the callback as it is, before the data check.
        if (bean != null && bean.code == 2205) {
            callback?.onError(bean.code)
            loadingDialog?.dismissAll()
            return
        }
        // When called from createOrder, code is already 1000, so the non-1000 branches here are
        // reached only through other callers.
        if (bean?.data != null) {
            if (bean.code == successCode) {
                suborderData = bean.data
                currentOrderNo = suborderData?.orderno ?: ""
                // For example, platform "paypal" opens CloudBuyActivity_ with packageValue as
                // "web_url" and sets paypalLaunched, so cancelPendingOrder can report -1 if the
                // user returns without paying.
                when (platform) {
                    "alipay" -> {
                        alipayHelper.pay(suborderData?.packageValue, bean.data.subscriptionType)
                    }

                    "google" -> {
                        // Google needs both the manager and googlePayEnabled; when it is not
                        // enabled the callback gets -1, and when the manager is missing but Google
                        // is enabled only a toast is shown.
                        if (googlePayManager != null && googlePayEnabled) {
                            googlePayManager!!.startPayment(
                                activity,
                                currentOrderNo,
                                payInfoBean.google_key
                            )
                        } else if (!googlePayEnabled) {
                            callback?.onError(-1)
                        } else {
                            showToast(
                                BaseApplication.getInstance(),
                                com.torrelia.care.viewer.R.string.create_orderid_fail
                            )
                        }
                    }

                    "paypal" -> {
                        val classs = Class.forName("com.torrelia.care.viewer.cloud.CloudBuyActivity_")
                        val intent = Intent(activity, classs)
                        intent.putExtra("web_url", suborderData?.packageValue)
                        paypalLaunched = true
                        activity.startActivity(intent)
                    }

                    "weixin" -> {
                        // An invalid order shows the "client not installed" toast; a WeChat
                        // payment goes on to verification through onWeixinResult.
                        if (!weixinHelper.isSuborderValid(suborderData)) {
                            showToast(
                                BaseApplication.getInstance(),
                                com.torrelia.care.viewer.R.string.wxclient_is_not_installed_tips
                            )
                        }

                    }
                }
            } else if (bean.code == 2205) {
                callback?.onError(bean.code)
            } else {
                val errorMessage =  (BaseApplication.getInstance().getString(com.torrelia.care.viewer.R.string.create_orderid_fail)
                        + ",error:" + bean.code )
                showToastMessage(
                    BaseApplication.getInstance(),
                    errorMessage
                )
                callback?.onError(-1)
            }
            loadingDialog?.dismissAll()
        } else {
            // A null response or missing data is reported as -2.
            callback?.onError(-2)
            loadingDialog?.dismissAll()
        }
    }


    /**
     * Only result code 0 goes to verification, with the order's noncestr as the payment id; a
     * success without order data only shows the failure toast and does not notify the callback.
     */
    fun onWeixinResult(resultCode: Int) {
        HmLog.i(TAG, "weixin resultCode==$resultCode")
        if (resultCode == 0) {
            if(suborderData != null) {
                onPaymentVerified(
                    currentOrderNo,
                    suborderData?.noncestr ?: "",
                    "weixin",
                    suborderData!!.isAdBuy
                )
            }else{
                loadingDialog?.dismissAll()
                showToast(
                    BaseApplication.getInstance(),
                    com.torrelia.care.viewer.R.string.order_paid_fail
                )
            }
        } else {
            loadingDialog?.dismissAll()
            callback?.onError(-1)
            showToast(
                BaseApplication.getInstance(),
                com.torrelia.care.viewer.R.string.order_paid_fail
            )
        }
    }

    /***
     * 创建订单
     */
    fun createOrder(
        deviceId: String, platform: String,
        payInfoBean: PayInfoBean, callback: SuborderCallback<SuborderRespData>
    ) {
        // Resets the per-purchase state, so an earlier purchase's PayPal flag or callback is not
        // carried into this one.
        this.deviceId = deviceId
        this.platform = platform
        this.callback = callback
        paypalLaunched = false
        payInfo = payInfoBean
        var payInfoPrice = payInfoBean.price
        var payInfoCurrencySymbol = payInfoBean.currency_symbol
        // For Google, the server price and symbol are replaced by Play values; if the product or
        // its details are not found, both become empty strings and the request carries empty
        // actual values.
        if (platform == "google") {
            val productDetails = googlePayManager?.findProductDetail(payInfoBean.google_key)
            if (productDetails != null) {
                val info = googlePayManager?.toGooglePlayInfo(productDetails)
                if (info != null) {
                    payInfoPrice = info.price ?: ""
                    payInfoCurrencySymbol = info.currency_symbol ?: ""
                } else {
                    payInfoPrice = ""
                    payInfoCurrencySymbol = ""
                }
            } else {
                payInfoPrice = ""
                payInfoCurrencySymbol = ""
            }
        }
        loadingDialog?.showLoading(activity)
        val url =
            ServerUrls.SUBORDER_URL

        val suborderReq = buildSuborderReq(
            deviceId, platform, payInfoBean.poid, payInfoBean.show_price,
            payInfoBean.subscription, payInfoPrice, payInfoCurrencySymbol
        )
        // 日志中不输出用户token
        val suborderReqLog = Gson().toJsonTree(suborderReq).asJsonObject.apply { remove("utoken") }
        HmLog.i("PaymentManager", "subOrderReq = $suborderReqLog")
        RetrofitManager.getInstance().api.getSuborder(url, suborderReq)
            ?.enqueue(object : Callback<SuborderRespBean> {
                override fun onResponse(
                    call: Call<SuborderRespBean>,
                    response: Response<SuborderRespBean>
                ) {
                    loadingDialog?.dismissAll()
                    if (response.isSuccessful) {
                        val result = response.body()
                        if (result != null) {
                            HmLog.i("PaymentManager", "createOrderSuccess resp = $suborderReqLog")
                            if (result.code == 1000) {
                                // For an Alipay subscription order (subscriptionType "1") the
                                // callback gets onSuccess here, before payment starts, and
                                // checkOrder can call onSuccess again after verification.
                                if (result.data.subscriptionType == "1" && platform == "alipay") {
                                    callback.onSuccess(result.data)
                                }
                                handleSuborderResponse(result, payInfoBean, "")
                            } else {
                                // Codes other than 1000 go straight to the callback without
                                // reaching handleSuborderResponse.
                                callback.onError(result.code)
                            }
                        } else {
                            callback.onError(response.code())
                        }
                    } else {
                        callback.onError(response.code())
                    }

                }

                override fun onFailure(call: Call<SuborderRespBean>, t: Throwable) {
                    // Network failures are reported with code 2201.
                    callback.onError(2201)
                    loadingDialog?.dismissAll()
                    t.printStackTrace()
                }
            })
    }


    /**
     * For GooglePlay
     */
    fun loadingGooglePlayPrice(
        serverProducts: List<PayInfoBean>?,
        callback: PayInfoListCallback<List<PayInfoBean>>
    ) {
        // A null or empty product list returns an empty list at once, without contacting Play.
        if (serverProducts != null && serverProducts.isNotEmpty()) {
            if (skuMap.isNotEmpty()) {
                skuMap.clear()
            }
            parsePayInfoSkus(serverProducts)
            val inAppSkuList = skuMap["inapp"]
            val subsSkuList = skuMap["subs"]
            // Each call replaces the query listener, so results go to the latest callback and
            // list.
            googlePayManager?.setQueryListener(GooglePlayPriceCallback(serverProducts, this, callback))
            // The id lists are read before connecting, and the queries run only once the billing
            // connection is up.
            googlePayManager?.startConnection {
                querySkuDetails(
                    inAppSkuList,
                    this,
                    subsSkuList
                )
            }
        } else {
            callback.onResult(java.util.ArrayList())
        }
    }

    fun clearPayResult() {
        // Resets the app-wide payment result code to -10000 and clears the cached product ids.
        BaseApplication.payResultCode = -10000
        skuMap.clear()
    }

    fun cancelPendingOrder() {
        // Reports -1 only while a PayPal page is open, and clears the flag so a second call does
        // nothing.
        if (paypalLaunched) {
            paypalLaunched = false
            callback?.onError(-1)
        }
    }
}
