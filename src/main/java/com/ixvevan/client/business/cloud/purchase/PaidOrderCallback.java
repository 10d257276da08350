/*
 * Handles the paid-order confirmation response: only an HTTP success whose body has code 1000
 * counts as paid. A null body, another code, an HTTP error or a network failure all report
 * failure.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.NonNull;

import com.torrelia.care.network.bean.PaidOrderResp;

import retrofit2.Response;

class PaidOrderCallback implements retrofit2.Callback<PaidOrderResp> {
    final CloudView view;

    PaidOrderCallback(@NonNull CloudView view) {
        this.view = view;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<PaidOrderResp> call, Response<PaidOrderResp> response) {
        if (response.isSuccessful()) {
            PaidOrderResp body = response.body();
            if (body != null && body.getCode() == 1000) {
                view.showOrderToast(true, 0);
            }else {
                // 0 means no specific failure message.
                view.showOrderToast(false, 0);
            }
        } else {
            view.showOrderToast(false, 0);
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<PaidOrderResp> call, @NonNull Throwable t) {
        view.showOrderToast(false, 0);
    }
}
