/*
 * Handles the create-suborder response. On an HTTP success with code 1000 and data present, it
 * stores the order and its number on the view and starts payment for the chosen platform; every
 * other outcome calls createOrderFail.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.NonNull;

import com.torrelia.care.network.bean.PayInfoBean;

import retrofit2.Response;

class SuborderCallback implements retrofit2.Callback<SuborderRespBean> {
    final CloudView view;
    final PayInfoBean payInfo;

    SuborderCallback(@NonNull CloudView view, PayInfoBean payInfo) {
        this.view = view;
        this.payInfo = payInfo;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<SuborderRespBean> call, Response<SuborderRespBean> response) {
        if (response.isSuccessful()) {
            SuborderRespBean body = response.body();
            if (body != null && body.getCode() == 1000) {
                if (body.getData() != null) {
                    view.orderInfo = body.getData();
                    view.curOrderNo = view.orderInfo.getOrderno();
                    // Only "paypal" starts a payment; any other platform keeps the stored order
                    // and returns without reporting failure.
                    switch (payInfo.getPlatform()) {
                        case "paypal":
                            view.startPayPal(view.orderInfo);
                            break;
                        default:
                            break;
                    }
                    // Returning here keeps the success path from reaching createOrderFail.
                    return;
                }
            }
        }
        view.createOrderFail();
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<SuborderRespBean> call, @NonNull Throwable t) {
        view.createOrderFail();
        t.printStackTrace();
    }
}
