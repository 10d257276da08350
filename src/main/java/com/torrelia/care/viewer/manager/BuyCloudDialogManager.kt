/*
 * Builds and shows the bottom-sheet and dialog screens for buying cloud-storage packages, and
 * turns the user's choice into an order through a PaymentManager created in the constructor. The
 * package list dialog, the payment-failure dialog and the purchase dialog all end in submitOrder,
 * which stores the chosen pay type string ("google", "paypal", "alipay" or "weixin") in the shared
 * payType field before forwarding to createOrder. On success each path records the bought
 * PayInfoBean through setSelectedPayInfo, so getSelectedPayInfo and getPayType report the most
 * recent order. resolvePayType maps a bean's pay codes to one of those strings, depending on
 * whether the app is the Google Play build.
 */
package com.torrelia.care.viewer.manager

import callback.CloudBuyCallback
import callback.PackageSelectCallback
import callback.PayInfoListCallback
import callback.PayTypeCallback
import callback.PaymentDialogCallback
import callback.SuborderCallback
import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hm.base.BaseApplication
import com.hm.base.utils.ScreenUtils
import com.torrelia.care.view.RecycleViewDivider
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.adapter.CloudPackageAdapter
import com.torrelia.framwork.bean.AddDeviceConfigPackageResp
import com.torrelia.framwork.bean.PayInfoBean
import com.torrelia.framwork.bean.SuborderRespData
import com.torrelia.framwork.tools.DensityUtils
import com.torrelia.framwork.utiles.CommonDialog

/**
 * 云存套餐购买弹窗管理
 */
class BuyCloudDialogManager(activity: Activity, deviceId: String?) {
    /**
     * Set by resolvePayType and recordPayType.
     */
    private var googlePaySelected = false
    private var alipaySelected = false
    private var weixinSelected = false
    private var paypalSelected = false

    /**
     * An empty value makes showCloudPackageDialog pick a type itself; any non-empty value, whether
     * set by setPayType or left by an earlier submitOrder, is reused as is for later package
     * orders.
     */
    private var payType = ""  //google、paypal、支付宝、微信支付

    private val payInfoList = mutableListOf<PayInfoBean> ()

    private var selectedPayInfo: PayInfoBean? = null
    private var deviceId: String? = null
    /**
     * One builder shared by every renderPrice call, so it is cleared and refilled each time.
     */
    private var priceText: SpannableStringBuilder? = SpannableStringBuilder()
    /**
     * 32sp converted to pixels once, from the application's display metrics; with a scaled density
     * of 3 this gives 96 px.
     */
    private var priceSizeSpan: AbsoluteSizeSpan? = AbsoluteSizeSpan(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            32f,
            BaseApplication.getInstance().resources.displayMetrics
        ).toInt()
    )
    private var priceBoldSpan: StyleSpan? = StyleSpan(Typeface.BOLD)

    private var orderService: PaymentManager? =
        null  //统一购买
    init {
        // Every order, Google price lookup and result call in this class goes through this
        // PaymentManager.
        orderService = PaymentManager(activity)
        // Used with !! by the package and failure dialogs, so those paths need a non-null id;
        // showBuyCloudDialog uses its own parameter instead.
        this.deviceId = deviceId
    }

    /**
     * 显示订阅套餐的弹窗
     */
    fun showCloudPackageDialog(
        activity: Activity,
        resp: AddDeviceConfigPackageResp?,
        callback: PackageSelectCallback
    ) {
        val contentView =
            activity.layoutInflater.inflate(R.layout.dialog_new_device_exclusive_layout, null)
        val closeIv = contentView.findViewById<View>(R.id.close_dialog_iv)!!
        val rvPackage = contentView.findViewById<RecyclerView>(R.id.cloud_package_list_rv)!!
        val firmPaymentTv = contentView.findViewById<AppCompatButton>(R.id.firm_payment_button)!!
        val contentLayout = contentView.findViewById<ScrollView>(R.id.content_layout)!!
        val contentCL = contentView.findViewById<ConstraintLayout>(R.id.content_cl)!!
        // Caps the sheet at screen height minus 240dp; a 2400 px screen at density 3 gives 2400 -
        // 720 = 1680 px.
        contentCL.maxHeight =
            ScreenUtils.getScreenHeight(activity) - DensityUtils.dpToPx(activity, 240f)

        rvPackage.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        resp?.let {
            // A null resp keeps the list from the previous call, because payInfoList is a field
            // that is only replaced when data arrives.
            payInfoList.clear()
            payInfoList.addAll(it.commodityItem)
        }
        val packageAdapter = CloudPackageAdapter(payInfoList)
        // Four or more packages get a fixed dp_290 height so the list scrolls inside the sheet;
        // three or fewer keep the layout's own height.
        if (payInfoList.size > 3) {
            val layoutParams = rvPackage.layoutParams
            layoutParams.height =
                BaseApplication.getInstance().resources.getDimension(R.dimen.dp_290).toInt()
            rvPackage.layoutParams = layoutParams
        }
        rvPackage.adapter = packageAdapter
        // The view is inflated anew on each call, so this adds exactly one divider to this list.
        rvPackage.addItemDecoration(
            RecycleViewDivider(
                activity,
                0,
                BaseApplication.getInstance().resources.getDimension(R.dimen.dp_16).toInt(),
                ContextCompat.getColor(activity, R.color.color_FFFFFF)
            )
        )
        val dialog = CommonDialog.getInstance()
        closeIv.setOnClickListener {
            // The cancel callback gets whatever package is highlighted at that moment, which may
            // be null.
            callback.onCancel(packageAdapter.selectedItem)
            dialog.dismissAll()
        }

        dialog.showBottomSheet(activity, contentView)
        firmPaymentTv.setOnClickListener {
            val selectedItem = packageAdapter.selectedItem
            // With nothing selected no order is made and no callback fires; the sheet is still
            // dismissed below.
            selectedItem?.let { item ->
                val targetPayType = if (TextUtils.isEmpty(payType)) {
                    if (BaseApplication.isGooglePlayVersion()) {
                        //google支付
                        if (item.pay?.contains("4") == true) {
                            "google"
                        }else {
                            resolvePayType(item)
                        }
                    }else {
                        //国内版支付宝或微信支付
                        resolvePayType(item)
                    }

                } else {
                    payType
                }
                submitOrder(
                    deviceId!!,
                    targetPayType ?: "",
                    item,
                    object : SuborderCallback<SuborderRespData> {
                        override fun onSuccess(data: SuborderRespData?) {
                            //记录最近一次选中的bean
                            setSelectedPayInfo(packageAdapter.selectedItem)
                            callback.onSuccess(data)
                        }

                        override fun onError(code: Int) {
                            // A failed order is reported as a package selection with the error
                            // code and the chosen item.
                            callback.onPackageSelected(code, item)
                        }
                    })
            }
            // Runs right after submitOrder starts, so the sheet closes before the order result
            // arrives.
            dialog.dismissAll()
        }
    }

    /**
     * 显示支付失败
     */
    fun showPaymentFailureDialog(
        activity: Activity,
        payInfoBean: PayInfoBean?,
        callback: PayTypeCallback
    ) {
        val contentView =
            activity.layoutInflater.inflate(R.layout.alarmt_payment_failure_layout, null)
        val closeIv = contentView.findViewById<View>(R.id.close_dialog_iv)!!
        val payBtn = contentView.findViewById<View>(R.id.pay_button)!!
        val payFirstTypeIcon = contentView.findViewById<AppCompatImageView>(R.id.pay_type_icon_iv)!!
        val payFirstTypeIconTv = contentView.findViewById<AppCompatTextView>(R.id.payment_method_tv)!!

        val paySecondBtn = contentView.findViewById<View>(R.id.pay2_button)!!
        val paySecondTypeIcon = contentView.findViewById<AppCompatImageView>(R.id.pay2_type_icon_iv)!!
        val paySecondTypeIconTv =
            contentView.findViewById<AppCompatTextView>(R.id.payment2_method_tv)!!

        // Each button is shown only when the bean offers its code, and its tag holds the same type
        // string resolvePayType would return.
        if (BaseApplication.isGooglePlayVersion()) {
            //google的Google支付,PayPal的paypal
            if (payInfoBean?.pay?.contains("4") == true) {
                //4代表google支付方式
                payFirstTypeIcon.setImageResource(R.drawable.google_pay_icon)
                payFirstTypeIconTv.setText(R.string.google_pay)
                payBtn.setBackgroundResource(R.drawable.round_radius_2485fc_button_bg)
                // The click handlers below read this tag, so the tag and the icon must stay in
                // step.
                payBtn.tag = "google"
            } else {
                payBtn.visibility = View.GONE
            }

            if (payInfoBean?.pay?.contains("3") == true) {
                //3代表PayPal支付方式
                paySecondTypeIcon.setImageResource(R.drawable.paypal_pay_icon)
                paySecondTypeIconTv.setText(R.string.paypal_pay)
                paySecondBtn.setBackgroundResource(R.drawable.round_radius_003087_button_bg)
                paySecondBtn.tag = "paypal"
            } else {
                paySecondBtn.visibility = View.GONE
            }
        } else {
            //国内版的支付宝
            if (payInfoBean?.pay?.contains("1") == true) {
                //1代表支付宝支付方式
                payFirstTypeIcon.setImageResource(R.drawable.alipay_icon)
                payFirstTypeIconTv.setText(R.string.alipay_payment)
                payBtn.setBackgroundResource(R.drawable.round_radius_2485fc_button_bg)
                payBtn.tag = "alipay"
            } else {
                payBtn.visibility = View.GONE
            }

            if (payInfoBean?.pay?.contains("2") == true) {
                //2代表微信支付方式
                paySecondTypeIcon.setImageResource(R.mipmap.wx_icon)
                paySecondTypeIconTv.setText(R.string.weixin_payment)
                paySecondBtn.setBackgroundResource(R.drawable.round_radius_39cd43_button_bg)
                paySecondBtn.tag = "weixin"
            } else {
                paySecondBtn.visibility = View.GONE
            }
        }
        val dialog = CommonDialog.getInstance()
        dialog.showDefaultView(activity, contentView)
        closeIv.setOnClickListener {
            callback.onCancel(payInfoBean)
            dialog.dismissAll()
        }
        payBtn.setOnClickListener {
            // A hidden button cannot be clicked, so the tag read here is always one that was set
            // above.
            val type = payBtn.tag as String
            startPayment(type, payInfoBean, callback)
            dialog.dismissAll()
        }
        paySecondBtn.setOnClickListener {
            val type = paySecondBtn.tag as String
            startPayment(type, payInfoBean, callback)
            dialog.dismissAll()
        }
    }

    /**
     * Shared by both failure-dialog buttons: it places the order with the given type and, on
     * success, records the bean before reporting.
     */
    private fun startPayment(
        type: String, payInfoBean: PayInfoBean?, callback: PayTypeCallback
    ) {
        // The bean and the constructor's deviceId are dereferenced with !!.
        submitOrder(deviceId!!, type, payInfoBean!!, object : SuborderCallback<SuborderRespData> {
            override fun onSuccess(data: SuborderRespData?) {
                setSelectedPayInfo(payInfoBean)
                callback.onSuccess(data)
            }

            override fun onError(code: Int) = callback.onError(code)
        })
    }


    /**
     * 付费弹窗
     */
    fun showBuyCloudDialog(
        activity: Activity,
        deviceId: String?,
        payInfoBean: PayInfoBean?,
        callback: CloudBuyCallback
    ) {
        // Returns without any callback when there is nothing to buy or no device id.
        if (payInfoBean == null || TextUtils.isEmpty(deviceId)) return
        // Picked from the bean's pay codes only; the stored payType field and setPayType have no
        // effect here.
        val payType = resolvePayType(payInfoBean)

        //国内版
        if (!BaseApplication.isGooglePlayVersion() && payType == "weixin") {
            //使用微信支付时不显示弹窗，直接下单
            submitOrder(deviceId ?: "", payType, payInfoBean, object : SuborderCallback<SuborderRespData> {
                override fun onSuccess(data: SuborderRespData?) {
                    setSelectedPayInfo(payInfoBean)
                    callback.onBuySuccess(data)
                }

                override fun onError(code: Int) {
                    callback.onBuyFailed(code)
                }
            }
            )
            return
        }

        val contentView =
            activity.layoutInflater.inflate(R.layout.alert_first_buy_cloud_layout, null)
        val closeIv = contentView.findViewById<View>(R.id.close_dialog_iv)!!
        val payTypeIconIv = contentView.findViewById<AppCompatImageView>(R.id.pay_type_icon)!!
        val payTypeIconTv = contentView.findViewById<AppCompatTextView>(R.id.cloud_package_name_tv)!!
        val cloudPackagePriceTv =
            contentView.findViewById<AppCompatTextView>(R.id.cloud_package_price)!!
        val payBtn = contentView.findViewById<View>(R.id.pay_button)!!
        val payTypeTv = contentView.findViewById<AppCompatTextView>(R.id.pay_type_tv)!!
        // Shows the icon and label for the resolved type; "alipay" falls to the else branch.
        when (payType) {
            "weixin" -> {
                payTypeIconIv.setImageResource(R.mipmap.wx_icon)
                payTypeTv.setText(R.string.weixin_payment)
            }

            "google" -> {
                payTypeIconIv.setImageResource(R.drawable.google_pay_icon)
                payTypeTv.setText(R.string.google_pay)
            }

            "paypal" -> {
                payTypeIconIv.setImageResource(R.drawable.paypal_pay_icon)
                payTypeTv.setText(R.string.paypal_pay)
            }

            else -> {
                payTypeIconIv.setImageResource(R.drawable.alipay_icon)
                payTypeTv.setText(R.string.alipay_payment)
            }
        }
        //数据设置
        payTypeIconTv.text = payInfoBean.name
        // Rebuilds the shared price text for this bean.
        renderPrice(payInfoBean, cloudPackagePriceTv)
        val buyCloudDialog = CommonDialog.getInstance()
        // The lambda handed to the dialog calls onBuyConfirmed with the bean; the close icon calls
        // the same method after dismissing.
        buyCloudDialog.showLayoutWithButtons(activity, contentView) { callback.onBuyConfirmed(payInfoBean) }
        closeIv.setOnClickListener {
            buyCloudDialog.dismissAll()
            callback.onBuyConfirmed(payInfoBean)
        }
        payBtn.setOnClickListener {
            // The dialog stays open while the order runs and is dismissed in both result branches.
            submitOrder(
                deviceId ?: "",
                payType!!,
                payInfoBean,
                object : SuborderCallback<SuborderRespData> {
                    override fun onSuccess(data: SuborderRespData?) {
                        setSelectedPayInfo(payInfoBean)
                        buyCloudDialog.dismissAll()
                        callback.onBuySuccess(data)
                    }

                    override fun onError(code: Int) {
                        buyCloudDialog.dismissAll()
                        callback.onBuyFailed(code)
                    }
                })
        }
    }

    /**
     * Places no order itself: each button only closes the dialog and hands the decision to the
     * callback.
     */
    fun showRetryPaymentDialog(
        activity: Activity,
        payInfoBean: PayInfoBean,
        callback: PaymentDialogCallback
    ) {
        val contentView =
            activity.layoutInflater.inflate(R.layout.dialog_payment_failure_layout, null)
        //关闭按钮
        val closeDialog: View = contentView.findViewById<View>(R.id.close_dialog_iv)!!
        //继续支付
        val continuePayButton: AppCompatButton =
            contentView.findViewById<AppCompatButton>(R.id.continue_pay_button)!!
        //查看其它优惠按钮
        val seeOtherOffersButton: AppCompatButton =
            contentView.findViewById<AppCompatButton>(R.id.see_other_offers_button)!!

        val dialog = CommonDialog.getInstance()
        dialog.showDefaultView(activity, contentView)
        closeDialog.setOnClickListener {
            dialog.dismissAll()
                callback.onCancel(payInfoBean)
        }
        continuePayButton.setOnClickListener {
            callback.onPay()
            dialog.dismissAll()
        }
        seeOtherOffersButton.setOnClickListener {
            callback.onSelectPackage()
            dialog.dismissAll()
        }
    }

    /**
     * 设置最后支付的信息
     */
    fun setSelectedPayInfo(payInfoBean: PayInfoBean?) {
        // Read through getSelectedPayInfo; the order paths call this after a successful order.
        this.selectedPayInfo = payInfoBean
    }

    /**
     * 设置用户选择的支付方式
     */
    fun setPayType(paytype: String) {
        // Consulted by showCloudPackageDialog when it is not empty.
        this.payType = paytype
    }

    fun getSelectedPayInfo(): PayInfoBean? {
        return selectedPayInfo
    }

    fun getPayType(): String {
        return payType
    }

    /**
     * 提交订单
     */
    fun submitOrder(
        deviceId: String,
        payType: String,
        cloudPackage: PayInfoBean,
        callback: SuborderCallback<SuborderRespData>
    ) {
        // Overwrites the stored type on every order, so a later showCloudPackageDialog uses this
        // type instead of resolving one.
        this.payType = payType
        // If orderService is null nothing is sent and the callback is never called.
        orderService?.createOrder(deviceId, payType, cloudPackage, callback)
    }

    /**
     * google的价格
     */
    fun loadPayInfoList(
        cloudPackages: MutableList<PayInfoBean>?,
        callback: PayInfoListCallback<List<PayInfoBean>?>
    ) {
        // Passes the packages and callback to PaymentManager unchanged.
        orderService?.loadingGooglePlayPrice(cloudPackages, callback)
    }

    /**
     * 清除支付状态
     */
    fun dismissDialog() {
        // Clears PaymentManager's pay result.
        orderService?.clearPayResult()
    }

    fun showDialog() {
        // Cancels the pending order in PaymentManager; nothing is displayed here.
        orderService?.cancelPendingOrder()
    }

    /**
     * Walks the pay codes in order and returns the first one allowed in this build; Google Play
     * builds skip "1" and "2", domestic builds skip "3" and "4", which still set their flags.
     */
    fun resolvePayType(payInfoBean: PayInfoBean?): String? {
        val payMethod = payInfoBean?.pay
        // Null or empty pay codes give "alipay" in either build.
        if (payMethod.isNullOrEmpty()) return "alipay"

        for (method in payMethod) {
            when (method) {
                "1" -> if (!BaseApplication.isGooglePlayVersion()) {
                    alipaySelected = true
                    return "alipay"
                }

                "2" -> if (!BaseApplication.isGooglePlayVersion()) {
                    weixinSelected = true
                    return "weixin"
                }

                "3" -> {
                    paypalSelected = true
                    if (BaseApplication.isGooglePlayVersion()) {
                        return "paypal"
                    }
                }

                "4" -> {
                    googlePaySelected = true
                    if (BaseApplication.isGooglePlayVersion()) {
                        return "google"
                    }
                }
            }
        }
        // Reached when no code fits this build, e.g. a Google Play build with only ["1"], so that
        // build can still get "alipay".
        return "alipay"  // 兜底返回默认值
    }

    /**
     * 记录选择的是哪一种支付
     */
    fun recordPayType(payType: String) {
        // "alipay" and "weixin" are recorded only outside the Google Play build; unknown strings
        // change nothing.
        when (payType) {
            "google" -> googlePaySelected = true
            "alipay" -> if (!BaseApplication.isGooglePlayVersion()) alipaySelected = true
            "weixin" -> if (!BaseApplication.isGooglePlayVersion()) weixinSelected = true
            "paypal" -> paypalSelected = true
        }
    }

    /**
     * 通知支付结果
     */
    fun notifyPayResult(resultCode: Int) {
        // Resets the shared app-wide result code to -10000 before forwarding resultCode to
        // PaymentManager.
        BaseApplication.payResultCode = -10000
        orderService?.onWeixinResult(resultCode)
    }

    /**
     * Builds symbol + price + period suffix and enlarges and bolds only the price part.
     */
    private fun renderPrice(payInfoBean: PayInfoBean, view: AppCompatTextView) {
        // 清空 SpannableStringBuilder
        priceText?.clear()

        val currencySymbol = payInfoBean.currency_symbol
        val showPrice = payInfoBean.show_price
        val serviceCycle = payInfoBean.showServiceCycle

        // Cycle 1 gives a month/year suffix, cycle 2 uses the bean's own cycle name, and any other
        // value shows no suffix.
        val priceSuffix = when (serviceCycle) {
            1 -> buildPeriodSuffix(payInfoBean)
            2 -> "/${payInfoBean.serviceCycleName}"
            else -> ""
        }

        // Example: "$", "9.99" and cycle 1 with 12 MONTH give "$9.99/" followed by the calender_y
        // string.
        priceText?.append("$currencySymbol$showPrice$priceSuffix")

        // Span bounds count from the symbol's end; with "$" and "9.99" they are 1 and 5, covering
        // just "9.99".
        val start = currencySymbol.length
        val end = start + showPrice.length

        // The same span objects are attached on each call, since they are fields created once.
        priceText?.setSpan(priceSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText?.setSpan(priceBoldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.text = priceText
    }

    private fun buildPeriodSuffix(payInfoBean: PayInfoBean): String {
        val number = payInfoBean.number
        val unit = payInfoBean.unit
        // Only a count of 12 with unit "MONTH" (any letter case) gets the calender_y suffix; every
        // other count or unit, "YEAR" included, gets calender_m.
        return if (number == 12 && unit.uppercase() == "MONTH") {
            "/" + BaseApplication.getInstance().getString(R.string.calender_y)
        } else {
            "/" + BaseApplication.getInstance().getString(R.string.calender_m)
        }
    }
}
