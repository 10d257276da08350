/*
 * Retrofit endpoints that take their full target as an @Url argument instead of a fixed path, so
 * the caller picks the host and path on each call. An absolute URL replaces the base URL
 * completely. Each method returns a Call to run with execute or enqueue, and the request objects
 * are serialized as JSON bodies by the converter. getMediaGif is a GET with no body. getAdList
 * decodes its reply into PayforCardResp, the same type that payForCard uses.
 */
package app.network;

import com.torrelia.care.network.bean.GenerateUrlReq;
import com.torrelia.care.network.bean.GenerateUrlResp;
import com.torrelia.care.network.bean.GetAdListReq;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.bean.HumanOwnerChangeResp;
import com.torrelia.care.network.bean.HumanOwnerReq;
import com.torrelia.care.network.bean.HumanOwnerResp;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.network.bean.PayforCardReq;
import com.torrelia.care.network.bean.PayforCardResp;
import com.torrelia.care.network.bean.QRLoginReq;
import com.torrelia.care.network.bean.QRLoginResp;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.care.network.bean.ShareToGroupResp;
import com.torrelia.care.network.bean.SuborderReqBean;
import com.torrelia.care.viewer.push.mediapush.MediaGIFBean;
import com.torrelia.framwork.bean.SuborderRespBean;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.Body;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * getSignedObject sends the AWS signing header triple of payload SHA-256, X-Amz-Date timestamp and
 * Authorization signature. The caller must compute all three for the same URL and time, or the
 * server rejects the request. The raw ResponseBody it returns must be closed after reading so the
 * connection is released.
 */
public interface CareApi {

    /**
     *  生成访问URL
     */
    @POST
    Call<GenerateUrlResp> generateUrl(@Url String urlmode, @Body GenerateUrlReq request);

    /**
     * 扫二维码登录
     */
    @POST
    Call<QRLoginResp> qrLogin(@Url String urlmode, @Body QRLoginReq request);

    /**
     * 带AWS签名头的GET请求，返回原始响应体
     */
    @GET
    Call<ResponseBody> getSignedObject(@Url String url,
                                       @Header("x-amz-content-sha256") String amzContentSha256,
                                       @Header("X-Amz-Date") String time,
                                       @Header("Authorization") String authorization);

    /**
     * 下单
     */
    @POST
    Call<SuborderRespBean> getSuborder(@Url String url, @Body SuborderReqBean reqBean);

    /**
     * 购卡支付
     */
    @POST
    Call<PayforCardResp> payForCard(@Url String urlmode, @Body PayforCardReq request);

    /**
     * 获取动图链接
     */
    @GET
    Call<MediaGIFBean> getMediaGif(@Url String urlmode);

    /**
     * 获取广告列表
     */
    @POST
    Call<PayforCardResp> getAdList(@Url String urlmode, @Body GetAdListReq getAdListReq);

    /**
     * 获取所有者信息
     */
    @POST
    Call<HumanOwnerResp> getHumanOwner(@Url String urlmode, @Body HumanOwnerReq humanOwnerReq);

    /**
     * 分享到群组
     */
    @POST
    Call<ShareToGroupResp> shareToGroup(@Url String urlmode, @Body ShareToGroupReq shareToGroupReq);

    /**
     *  已支付订单
     */
    @POST
    Call<PaidOrderResp> paidOrder(@Url String urlmode, @Body PaidOrderReq req);

    /**
     * 改变所有者信息
     */
    @POST
    Call<HumanOwnerChangeResp> changeHumanOwner(@Url String urlmode, @Body HumanOwnerChangeReq humanOwnerReq);

}
