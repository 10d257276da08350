/*
 * Holds request and page addresses as static strings. Most of them start from one of two hosts
 * that UrlConfig supplies for the application instance when the class is initialized; the rest are
 * fixed strings. Entries containing %1$s, %2$s or %3$s are templates for String.format with
 * positional arguments.
 */
package config;

import com.hm.base.BaseApplication;
import com.torrelia.framwork.manager.UrlConfig;

// 发起http请求的server集
public class ServerUrls {
    /**
     * Each host is computed once, during class initialization. They are declared before the
     * entries that use them because static initializers run in text order. A later change in
     * UrlConfig never reaches these strings.
     */
    private static final String ApiHost = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getBaseWebUrl();
    private static final String WapHost = UrlConfig.Companion.getInstance(BaseApplication.getInstance()).getWebUrl();
    // 充值卡支付server
    public static final String PAY_FOR_CARD_URL = ApiHost + "order/payforcard";
    public static final String SUBORDER_URL = ApiHost + "order/suborder";
    public static final String PAID_ORDER_URL = ApiHost + "order/paidorder";
    //care cloud充值跳转url
    public static final String CARE_CLOUD_URL = WapHost + "wap/carecloud/?language=%1$s&pagefrom=%2$s&proType=27";
    public static final String SMS_URL = WapHost + "wap/sms/?language=%1$s";
    //支持运营商列表参数为语言,用查询list
    public static final String QUERY_LIST_URL = ApiHost + "4G/query/queryList.html?language=%1$s";
    //支持运营商列表参数为语言not support
    public static final String NO_SUPPORT_URL = ApiHost + "4G/charge/noSupport.html?language=%1$s";
    //支持运营商列表参数为语言,用充值流程
    public static final String CHARGE_URL = ApiHost + "4G/charge/?language=%1$s&deviceName=%2$s&phoneNo=%3$s";
    //支持运营商列表参数为语言,用充值流程
    public static final String INIT_BASIC_URL = ApiHost + "4G/init/basic.html?language=%1$s&deviceName=%2$s&phoneNo=%3$s";

    public static final String STORE_URL = "https://web.portal.example/ikan/store/?language=%1$s";
    public static final String TEMP_LINKS_URL = "https://web.portal.example/temp/links?language=%1$s";
    public static final String CUSTOMER_URL = "https://web.portal.example/wap/customer/?language=%1$s";
    public static final String AGREEMENT_URL = "https://web.portal.example/ikan1/agreement/?language=%1$s";
    public static final String USER_SERVICE_URL = "https://web.portal.example/ikan/userservice/?language=%1$s";
    public static final String CLOUD_URL = "https://web.portal.example/ikan/cloud/?language=%1$s";
    public static final String TEACH_URL = "https://web.portal.example/teach/ik/?language=%1$s";
    public static final String TEMP_GROUP_URL = "https://web.portal.example/temp/group";
    public static final String WECHAT_ARTICLE_URL = "http://mp.weixin.qq.com/s?__biz=MzUzNzY3NTQ2MA==&mid=100000003&idx=1&sn=ba9ee06c38efdcbbc080744a852dd473&chksm=7ae212a84d959bbe9c17ca53c790911dcaa15401cb8896c10a34be1717270b2b97d6454e107f#rd";
    /**
     * Holds the same value as STORE_URL, just as AGREEMENT_PAGE_URL equals AGREEMENT_URL.
     */
    public static final String STORE_PAGE_URL = "https://web.portal.example/ikan/store/?language=%1$s";
    public static final String AGREEMENT_PAGE_URL = "https://web.portal.example/ikan1/agreement/?language=%1$s";
    public static final String PAYMENT_RESULT_URL = ApiHost + "careProcloud/#/paymentResult?language=%1$s&orderNo=%2$s&proType=0&check=1";
}
