/*
 * Wraps a Play Billing client to load product details, launch purchases and settle their results.
 * The constructor builds the client with a purchase listener, and startConnection must succeed
 * before queryProductDetails does anything. The details those queries return are cached so that
 * startPayment can find a product by its key. When the billing flow reports purchases, each is
 * acknowledged or consumed on a background dispatcher, and the outcome goes to the
 * PurchaseFlowCallback on the main thread with the order number stored at launch.
 */
package com.torrelia.care.viewer.cloud.googlePay.model

import com.torrelia.care.pay.GooglePlayInfo
import android.app.Activity
import android.content.Context
import billing.PurchaseFlowCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.ixvevan.client.internal.HmLog
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.utils.PromptUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import kotlin.coroutines.resume

class GooglePayManager(context: Context, listener: PurchaseFlowCallback) {

    private val tag = "GooglePayManage"
    private val billingClient: BillingClient
    /**
     * Set when a billing flow launches and cleared in onPurchasesUpdated or when the launch fails;
     * startPayment checks it to refuse a second purchase while one is open.
     */
    private var paying = false
    /**
     * Order number for the launched flow; it is set only after launchBillingFlow returns OK and
     * reset to empty once an OK result has been reported.
     */
    private var currentOrderNo: String = ""

    /**
     * True only between a successful setup and a service disconnect; queryProductDetails returns
     * early while it is false.
     */
    private var billingReady = false
    /**
     * Every ProductDetails returned by queries, appended per response and cleared on each
     * successful setup; startPayment and findProductDetail search it by product id.
     */
    private var productDetails: MutableList<ProductDetails>? = ArrayList()

    private var skuDetails: MutableList<SkuDetails>? = ArrayList()
    private var paymentListener: PurchaseFlowCallback? = null
    /**
     * Reconnect attempts left after disconnects; it starts at 3 and drops by one per retry, so at
     * most three reconnections happen for this manager.
     */
    private var retryCount = 3
    /**
     * Receives converted product info after a query, or null when billing setup fails; it is set
     * through setQueryListener.
     */
    private var queryListener: GooglePlayInfoCallback? = null

    /**
     * Routes the result of a billing flow to the callback. On OK the purchases are settled off the
     * main thread and the result is reported from the main dispatcher, while other codes are
     * reported directly.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        HmLog.d(tag, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage} currOrderNo = $currentOrderNo")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                CoroutineScope(Dispatchers.IO).launch {
                    // the outcome of the last handled purchase decides the result
                    var consumeResult = false
                    purchases?.forEach {
                        // Auto-renewing purchases are acknowledged and kept; every other purchase
                        // is consumed, which lets a one-time product be bought again.
                        consumeResult = if (it.isAutoRenewing) {
                            handleAcknowledgePurchase(it)
                        } else {
                            handlePurchase(it)
                        }
                    }
                    // With two purchases where the first succeeds and the second fails,
                    // consumeResult ends false and onResponseCode(OK) is sent. A null or empty
                    // list also leaves it false.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (consumeResult) {
                            HmLog.i(tag, "onPurchasesUpdated: 支付成功 currOrderNo = $currentOrderNo")
                            paymentListener?.onPurchasesUpdated(purchases!!, currentOrderNo)
                        } else {
                            HmLog.i(tag, "onPurchasesUpdated: 订单为null，支付失败 currOrderNo = $currentOrderNo")
                            paymentListener?.onResponseCode(billingResult.responseCode)
                        }
                        currentOrderNo = ""
                    }
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                HmLog.i(tag, "onPurchasesUpdated: The user already owns this item")
                paymentListener?.onResponseCode(billingResult.responseCode)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                HmLog.i(tag, "onPurchasesUpdated: User canceled the purchase")
                paymentListener?.onUserCancelled()
            }
            else -> {
                // Other codes reach the listener twice: once as a bare code and once with the
                // debug message.
                paymentListener?.onResponseCode(billingResult.responseCode)
                paymentListener?.onError(billingResult.responseCode, billingResult.debugMessage)
            }
        }
        paying = false
    }

    /**
     * Acknowledges a completed purchase that is not yet acknowledged and returns true only when
     * the call returns OK. An already acknowledged or pending purchase returns false, which the
     * caller reports as a failure.
     */
    private suspend fun handleAcknowledgePurchase(purchase: Purchase): Boolean {
        return if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            val result = withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams)
            }
            result.responseCode == BillingClient.BillingResponseCode.OK
        } else {
            false
        }

    }



    /**
     * Consumes a purchase in PURCHASED state and returns whether Play answered OK; any other state
     * returns false without consuming.
     */
    private suspend fun handlePurchase(purchase: Purchase):Boolean{
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            HmLog.i(tag, "handlePurchase: purchase not completed, state = ${purchase.purchaseState}")
            return false
        }
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }
        HmLog.d("GooglePayManage","consumeResult = $consumeResult")
        return consumeResult.billingResult.responseCode ==BillingClient.BillingResponseCode.OK
    }

    /**
     * Appends the received details to the cache, converts each one to a GooglePlayInfo and hands
     * the whole list to queryListener.
     */
    private fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>
    ) {
        productDetails?.addAll(productDetailsList)
        val skuDetailsList: ArrayList<GooglePlayInfo> = ArrayList()
        HmLog.i(
            "GooglePayManage",
            "size = ${productDetailsList.size}   billingResult = message:${billingResult.debugMessage},responseCode=${billingResult.responseCode}"
        )
        for (productDetail in productDetailsList) {
            var price: String? = productDetail.oneTimePurchaseOfferDetails?.formattedPrice
            var currencySymbol: String? = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode
            val productId = productDetail.productId
            val productType = productDetail.productType
            // For subs products every pricing phase of every offer overwrites price and currency,
            // so the last phase of the last offer wins. Offers with phases [trial, 4.99] and
            // [9.99] end with 9.99. A missing price becomes an empty string, while the currency
            // may stay null.
            if (productType == "subs") {
                productDetail.subscriptionOfferDetails?.forEach {
                    it.pricingPhases.pricingPhaseList.forEach { phase ->
                        price = phase.formattedPrice
                        currencySymbol = phase.priceCurrencyCode
                    }
                }
            }

            skuDetailsList.add(
                GooglePlayInfo().apply {
                    google_key = productId
                    this.currency_symbol = currencySymbol
                    this.price = price ?: ""
                }
            )
        }
        queryListener?.onGooglePlayInfos(skuDetailsList)
    }

    /**
     * Sends every purchase result to onPurchasesUpdated. The billing library requires pending
     * purchases to be enabled before build.
     */
    init {
        retryCount = 3
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                onPurchasesUpdated(
                    billingResult, purchases
                )
            }
            .enablePendingPurchases()
            .build()
        paymentListener = listener

    }

    /**
     * Runs onSuccess only after setup returns OK, which also empties the detail cache so new
     * queries start fresh. A failed setup reports null to queryListener. On a disconnect the same
     * onSuccess is reused for each retry.
     */
    fun startConnection(onSuccess: Runnable) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    billingReady = true
                    productDetails?.clear()
                    onSuccess.run()
                } else {
                    queryListener?.onGooglePlayInfos(null)
                }
            }

            override fun onBillingServiceDisconnected() {
                if (retryCount > 0) {
                    retryCount--
                    startConnection(onSuccess)
                }
                billingReady = false
            }
        })
    }

    /**
     * Launches the purchase flow for googleKey from cached details, so queryProductDetails must
     * have delivered that product first; otherwise onError(-1) is sent. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    fun startPayment(context: Context, curOrderNo: String, googleKey: String) {
        if (paying) {
            PromptUtils.showToast(R.string.cloud_paypal_paying)
            return
        }
        currentOrderNo = ""
        val activity = context as Activity
        // findLast takes the newest entry when repeated queries have cached the same product id
        // more than once.
        val productDetail = productDetails?.findLast { detail -> detail.productId == googleKey}
        if (productDetail != null) {
            paying = true
            val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetail)
            if (productDetail.productType == "subs") {
                // Subscriptions need an offer token. The first offer is used, and an empty token
                // is passed when there are no offers.
                val offerToken = productDetail.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                productDetailsParamsBuilder.setOfferToken(offerToken)
            }
            val productDetailsParams = productDetailsParamsBuilder.build()
            val productDetailsParamsList = listOf(productDetailsParams)
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            val biliResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            if (biliResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Stored only once the flow has launched, so onPurchasesUpdated reports this order
                // with the purchase.
                currentOrderNo = curOrderNo
                HmLog.i(tag, "startGooglePay biliResult == OK curOrderNo = $currentOrderNo")
            } else {
                paying = false
            }
            HmLog.d("GooglePayManage", "billingResult = $biliResult")
        } else {
            paymentListener?.onError(-1, "can not query product detail")
        }
    }

    /**
     * Suspends until consumeAsync reports OK and then resumes with 0.
     */
    suspend fun consumePurchase(purchase: Purchase) = suspendCancellableCoroutine<Int> { cancellableContinuation ->
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                cancellableContinuation.resume(0)
            }
        }
    }



    /**
     * Ends the connection only while the client reports it is ready.
     */
    fun disconnect() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Returns the first decimal number in a formatted price, dropping the currency text: "€4.99 /
     * month" gives "4.99", "12" gives "12", and text without digits gives an empty string.
     */
    fun extractPrice(price: String): String {
        val pattern =
            Pattern.compile("(\\d+(\\.\\d+)?)")
        val matcher = pattern.matcher(price)
        return if (matcher.find()) {
            matcher.group()
        } else {
            ""
        }
    }

    /**
     * Queries owned subscription purchases and consumes each one in PURCHASED state, one after
     * another on the IO dispatcher; a null or empty result does nothing.
     */
    suspend fun queryInventoryAsync() {
        val param = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
        val purchasesResult = billingClient?.queryPurchasesAsync(param.build())
        if (purchasesResult == null || purchasesResult.purchasesList.isEmpty()) {

        } else {
            purchasesResult.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                val consumeResult = withContext(Dispatchers.IO) {
                    billingClient?.consumePurchase(consumeParams)
                }
                consumeResult?.billingResult?.responseCode
            }
        }

    }

    /**
     * Converts one ProductDetails by the same rule as onProductDetailsResponse: the one-time offer
     * price, or for subs the last phase of the last offer, with a missing price turned into an
     * empty string.
     */
    fun toGooglePlayInfo(productDetail: ProductDetails) : GooglePlayInfo {
        var price: String? = productDetail.oneTimePurchaseOfferDetails?.formattedPrice
        var currencySymbol: String? = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode
        val productId = productDetail.productId
        val productType = productDetail.productType
        if (productType == "subs") {
            productDetail.subscriptionOfferDetails?.forEach {
                it.pricingPhases.pricingPhaseList.forEach { phase ->
                    price = phase.formattedPrice
                    currencySymbol = phase.priceCurrencyCode
                }
            }
        }
        return GooglePlayInfo().apply {
            google_key = productId
            this.currency_symbol = currencySymbol
            this.price = price ?: ""
        }
    }

    /**
     * Requests all ids under one product type in a single call and does nothing before a
     * successful setup. The answer arrives asynchronously in onProductDetailsResponse, which fills
     * the cache and notifies queryListener.
     */
    fun queryProductDetails(productType: String, productIdList: List<String>) {
        if (!billingReady) return
        val products = mutableListOf<QueryProductDetailsParams.Product>()
        productIdList.forEach { productId ->
            HmLog.i("GooglePayManage", "productType = $productType productId = $productId")
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
            products.add(product)
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build()

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            onProductDetailsResponse(billingResult, productDetailsList)
        }
    }

    /**
     * Returns the first cached entry with a matching product id, or null. Unlike startPayment, it
     * takes the first match rather than the last.
     */
    fun findProductDetail(googleKey : String) : ProductDetails? {
        return productDetails?.find { detail -> detail.productId == googleKey }
    }

    fun setQueryListener(listener: GooglePlayInfoCallback) {
        queryListener = listener
    }
}
