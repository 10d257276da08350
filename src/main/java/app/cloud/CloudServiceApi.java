/*
 * Declares Retrofit endpoints for package queries, device package configuration, order repayment,
 * goods collection and the ad list. Some methods return RxJava Observables, which send the request
 * only when subscribed and need an RxJava call adapter on the Retrofit instance; the others return
 * Calls run with execute or enqueue. Every path starts with "/", so Retrofit resolves it against
 * the host of the base URL and drops any path the base URL carries.
 */
package app.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.framwork.bean.AddDeviceConfigPackageReq;
import com.torrelia.framwork.bean.AddDeviceConfigPackageResp1;
import com.torrelia.framwork.bean.CloudServiceByOrderReq;
import com.torrelia.framwork.bean.GoodsCollectionReq;
import com.torrelia.framwork.bean.SuborderRespBean;
import com.torrelia.framwork.bean.UseRootModel;
import com.torrelia.framwork.network.model.AdvertisingRequst;
import com.torrelia.framwork.network.model.AdvertisingResp;
import com.torrelia.framwork.network.model.DataPlanInformationResp;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;

/**
 * addDeviceConfig and addDeviceConfigRx post the same body to the same path and differ only in
 * return type; queryDataPlan sends each map entry as a query parameter.
 */
public interface CloudServiceApi {

    /**
     * 查询套餐
     */
    @NonNull
    @GET("/query/package")
    Observable<com.torrelia.framwork.network.model.DataPlanInformationResp> queryDataPlan(@QueryMap @NonNull Map<String, String> map);

    /**
     *  添加设备配置套餐
     */
    @NonNull
    @POST("/carewebin/store/goodsinfos")
    Call<AddDeviceConfigPackageResp1> addDeviceConfig(@NonNull @Body AddDeviceConfigPackageReq requestBean);

    /**
     *  再付一单
     */
    @NonNull
    @POST("/order/repayorder")
    Observable<SuborderRespBean> repayOrder(@NonNull @Body CloudServiceByOrderReq repayorderJson);

    /**
     *  商品收藏
     */
    @Nullable
    @POST("/carewebin/store/goodscollection")
    Call<UseRootModel> collectGoods(@Nullable @Body GoodsCollectionReq goodsCollectionReq);

    /**
     * 说明:获取广告列表
     */
    @NonNull
    @POST("/getAdList")
    Observable<AdvertisingResp> getAdvertising(@NonNull @Body AdvertisingRequst advertisingRequst);

    /**
     *  添加设备配置套餐
     */
    @NonNull
    @POST("/carewebin/store/goodsinfos")
    Observable<AddDeviceConfigPackageResp1> addDeviceConfigRx(@NonNull @Body AddDeviceConfigPackageReq requestBean);
}
