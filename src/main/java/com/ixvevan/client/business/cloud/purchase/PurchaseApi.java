/*
 * Retrofit endpoints for creating a suborder and confirming a paid order; each call takes a full
 * URL through @Url, which overrides the base URL, and sends its bean as a Gson JSON body.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface PurchaseApi {

    @POST
    Call<SuborderRespBean> postSuborder(@Url String url, @Body SuborderReqBean params);

    @POST
    Call<PaidOrderResp> postPaidOrder(@Url String url, @Body PaidOrderReq params);
}
