/*
 * Wraps a Play Billing BillingClient behind one shared instance that queries products, starts
 * purchases and acknowledges or consumes them. getInstance builds the object once with the first
 * Activity it receives. initBillingClient must then run before any other billing call, which
 * otherwise throws IllegalArgumentException. Each operation calls startConnection first when
 * serviceConnected is false. Purchase results arrive through onBillingPurchasesUpdated and go to
 * the PurchaseFlowCallback stored by the latest launch call, so a launch must come before any
 * result.
 */
package com.torrelia.care.viewer.cloud.googlePay.model

import com.torrelia.care.pay.GooglePlayInfo
import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import billing.PurchaseFlowCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ixvevan.client.internal.HmLog

/**
 * 绑定服务相关接口
 */
class GooglePayViewModle constructor(activity: Activity) : ViewModel() {
    private val className = GooglePayViewModle::class.java.name
    /**
     * Set only by the launch methods; a purchase update arriving before either has run would read
     * it uninitialized.
     */
    private lateinit var listener: PurchaseFlowCallback
    private lateinit var billingClient: BillingClient
    private var serviceConnected: Boolean = false
    private var googlePlayInfos: List<GooglePlayInfo>? = null
    /**
     * Used both to build the client and as the host for launched purchase screens; it is forced
     * non-null at each use.
     */
    private var activity: Activity? = null

    companion object {
        private var instance: GooglePayViewModle? = null

        /**
         * String flags returned by getOnFlag and getOffFlag: "1" marks the service as connected
         * and "0" marks it as off.
         */
        private const val FLAG_FALSE = "0"
        private const val FLAG_TRUE = "1"

        /**
         *
         * @return String 返回是否连接商品服务成功的标识
         */
        @JvmStatic
        fun getOnFlag(): String {
            return FLAG_TRUE
        }

        /**
         *
         * @return String 返回是否关闭商品服务的标识
         */
        @JvmStatic
        fun getOffFlag(): String {
            return FLAG_FALSE
        }

        /**
         *
         * @param activity Activity 创建计费客户端所用的界面
         * @return GooglePayViewModle 返回绑定服务实例化对象
         */
        @JvmStatic
        fun getInstance(activity: Activity): GooglePayViewModle {
            // Double-checked creation: the outer check skips locking once the object exists, and
            // the inner one stops two threads that both saw null from building two objects. Later
            // callers get the first object whatever activity they pass.
            if (instance == null) {
                synchronized(GooglePayViewModle::class.java) {
                    if (instance == null) {
                        instance = GooglePayViewModle(activity)
                    }
                }
            }
            return instance!!
        }


    }

    init {
        this.activity = activity
    }

    /**
     * Builds the client with pending purchases enabled and purchase updates routed to
     * onBillingPurchasesUpdated, then starts connecting. It returns this so the call can be
     * chained after getInstance.
     */
    fun initBillingClient(): GooglePayViewModle {
        billingClient = BillingClient
            .newBuilder(activity!!)
            .setListener { billingResult, purchases ->
                onBillingPurchasesUpdated(
                    billingResult,
                    purchases
                )
            }
            .enablePendingPurchases()
            .build()

        startConnection()
        return this
    }

    /**
     * 购买结果回调，按结果码分发给当前的购买监听
     *
     * @param billingResult
     * @param purchases
     */
    private fun onBillingPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Code 0, the Play Billing OK code, is forwarded only with a purchase list; 1 goes to
        // onUserCancelled; every other code, including 0 with a null list, is passed on as a
        // number.
        if (billingResult.responseCode == 0 && purchases != null) {
            listener.onPurchasesUpdated(purchases, "")
        } else if (billingResult.responseCode == 1) {
            listener.onUserCancelled()
        } else {
            listener.onResponseCode(billingResult.responseCode)
        }
    }


    /**
     * 判断该功能是否支持
     *
     * @param feature 订阅
     */
    fun isFeatureSupported2(feature: String?): Boolean {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("isFeatureSupported(); error . Please call init(); first!")
        } else {
            if (!serviceConnected) {
                startConnection()
            }
            // feature is forced non-null. The feature counts as supported only for response code
            // 0; otherwise the debug message is logged and false is returned.
            val billingResult = billingClient.isFeatureSupported(feature!!)
            var isFeatureSupported = false
            if (billingResult.responseCode == 0) {
                isFeatureSupported = true
            } else {
                Log.e(className, "isFeatureSupported: isFeatureSupported = false , errorMsg : " + billingResult.debugMessage)
            }
            return isFeatureSupported
        }
    }

    fun launchBillingFlow2(skuDetails: ProductDetails, listener: PurchaseFlowCallback): BillingResult? {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("launchBillingFlow(); error . Please call init(); first!")
        } else {
            this.listener = listener

            if (!serviceConnected) {
                startConnection()
            }
            // Wraps the single ProductDetails in a one-element params list, the form the flow
            // builder accepts.
            val flowParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails).build().let { listOf(it) }.let {
                    BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        it
                    ).build()
                }

            // The returned BillingResult only reports whether the flow started; the purchase
            // outcome arrives later through onBillingPurchasesUpdated.
            return billingClient.launchBillingFlow(activity!!, flowParams)
        }
    }

    fun launchBillingFlowForDetails(details: SkuDetails?, listener: PurchaseFlowCallback): BillingResult? {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("launchBillingFlow(); error . Please call init(); first!")
        } else {
            this.listener = listener

            if (!serviceConnected) {
                startConnection()
            }
            // Same flow as launchBillingFlow2 but built from SkuDetails; details is forced
            // non-null.
            val param = BillingFlowParams.newBuilder().setSkuDetails(details!!).build()

            return billingClient.launchBillingFlow(activity!!, param)
        }
    }

    fun acknowledgePurchase2(purchaseToken: String?, listener: AcknowledgePurchaseResponseListener?) {
        if (!this::billingClient.isInitialized) {//TODO 判断是否连接
            throw IllegalArgumentException("acknowledgePurchase(); error . Please call init(); first!")
        } else {
            // Acknowledges the token directly, with no connection or purchase-state check; both
            // the token and the listener are forced non-null.
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken!!).build(), listener!!)
        }
    }

    fun queryPurchases(skuType: String?): List<Purchase>? = null

    /**
     * 获取谷歌后台已经配置的服务列表详细信息的异步方法
     */
    fun querySkuDetails(type: String?, listener: SkuDetailsResponseListener?, skuList: List<String>) {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("querySkuDetailsAsync(); error . Please call init(); first!")
        } else {
            if (!serviceConnected) {
                startConnection()
            }
            val params = SkuDetailsParams.newBuilder()
                .setType(type!!).setSkusList(skuList).build()

            // Results are delivered asynchronously to listener; type and listener are forced
            // non-null.
            billingClient.querySkuDetailsAsync(params, listener!!)
        }
    }

    fun acknowledgePurchaseIfNeeded(purchase: Purchase, listener: AcknowledgePurchaseResponseListener?) {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("acknowledgePurchase(); error . Please call init(); first!")
        } else {
            if (!serviceConnected) {
                startConnection()
            }
            // Only purchased, not-yet-acknowledged purchases are sent; pending or already
            // acknowledged ones return without calling the listener.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener!!)
                }
            }
        }
    }

    fun startConnection() {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("Please call init(); first!")
        } else {
            // The connection runs asynchronously, and setup success or failure is only logged
            // here.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    if (responseCode == 0) {
                        HmLog.i(className, "onBillingSetupFinished==ok")
                    } else {
                        //                        该方法是用来处理连接bilingClient错误的回调接口。它携带错误码参数，提供了根据不同错误码做出反应的机会。
                        HmLog.w(
                            className,
                            "onBillingSetupFinished--error==" + billingResult.debugMessage + "====" + billingResult.responseCode
                        )
                    }
                }

                // 与google play 服务中的连接断开
                override fun onBillingServiceDisconnected() {
                    // Clearing the flag makes the next operation call startConnection again.
                    serviceConnected = false
                    HmLog.d("mGooglePayViewModel", "mIsServiceConnected = $serviceConnected")
                }
            })
        }
    }


    fun consumePurchase(purchase: Purchase, listener: ConsumeResponseListener?) {
        if (!this::billingClient.isInitialized) {
            throw IllegalArgumentException("consumeAsync(); error . Please call init(); first!")
        } else {
            if (!serviceConnected) {
                startConnection()
            }
            // Pending and other non-purchased states return early. An already acknowledged
            // purchase is also left unconsumed, and the listener is called only when consumeAsync
            // is issued.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return
            }
            if (!purchase.isAcknowledged) {
                val consumeParams = purchase.purchaseToken.let {
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(
                            it
                        ).build()
                }
                billingClient.consumeAsync(consumeParams, listener!!)
            }
        }
    }


}
