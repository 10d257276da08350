package config;

// 广播handle处理的action集
public class BroadcastActions {

    // 监听网络变化广播事件
    public static final String NETWORK_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    // 微信支付结果回调广播事件
    public static final String WXPAY_ACTION = "com.torrelia.care.viewer.wxpay";
    // 更新手机号码结果回调事件
    public static final String UPDATE_PHONE_NUMBER_ACTION = "com.torrelia.care.viewer.update_phone_number_success";
    // user信息或token失效广播
    public static final String USER_TOKEN_INVALID_ACTION = "type_user_token_invalid";
}
