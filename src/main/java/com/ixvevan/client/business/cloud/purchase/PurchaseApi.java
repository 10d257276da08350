package com.ixvevan.client.business.cloud.purchase;

import g5.y_2;

import retrofit2.Call;

interface PurchaseApi {

    @g5.o_2
    Call<SuborderRespBean> postSuborder(@y_2 String url, @g5.a_2 SuborderReqBean params);

    @g5.o_2
    Call<PaidOrderResp> postPaidOrder(@y_2 String url, @g5.a_2 PaidOrderReq params);
}
