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

import kotlin.Metadata;

import retrofit2.Call;

@Metadata(
        mv = {1, 9, 0},
        k = 1,
        d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J$\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u00052\u0014\b\u0001\u0010\u0004\u001a\u000e\u0012\u0004\u0012\u00020\u0003\u0012\u0004\u0012\u00020\u00030\u0002H'J\u0018\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\u00052\b\b\u0001\u0010\t\u001a\u00020\bH'J\u0018\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\u00052\b\b\u0001\u0010\r\u001a\u00020\fH'J\u0018\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u00130\u00122\b\b\u0001\u0010\u0011\u001a\u00020\u0010H'J\u0018\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00130\u00052\b\b\u0001\u0010\u0011\u001a\u00020\u0010H'J\u001c\u0010\u0019\u001a\n\u0012\u0004\u0012\u00020\u0018\u0018\u00010\u00122\n\b\u0001\u0010\u0017\u001a\u0004\u0018\u00010\u0016H'\u00a8\u0006\u001a"},
        d2 = {"Lu2/a;", "", "", "", "map", "Lio/reactivex/z;", "Lcom/torrelia/framwork/network/model/DataPlanInformationResp;", "a", "Lcom/torrelia/framwork/network/model/AdvertisingRequst;", "advertisingRequst", "Lcom/torrelia/framwork/network/model/AdvertisingResp;", "e", "Lcom/torrelia/framwork/bean/CloudServiceByOrderReq;", "repayorderJson", "Lcom/torrelia/framwork/bean/SuborderRespBean;", "c", "Lcom/torrelia/framwork/bean/AddDeviceConfigPackageReq;", "requestBean", "Lretrofit2/b;", "Lcom/torrelia/framwork/bean/AddDeviceConfigPackageResp1;", "b", "f", "Lcom/torrelia/framwork/bean/GoodsCollectionReq;", "goodsCollectionReq", "Lcom/torrelia/framwork/bean/UseRootModel;", "d", "lib_framwork_googleplayRelease"}
)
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
