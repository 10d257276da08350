/*
 * Reports the final payment outcome. On success it tells the page the order number through the
 * moneyPayFunId callback and sends message 1 to the handler; otherwise it sends message 2. Either
 * way it shows a toast and clears payPalFlag.
 */
package com.ixvevan.client.business.cloud.purchase;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ixvevan.client.R;

class OrderPaidRunnable implements Runnable {
    final CloudView view;
    final boolean success;
    final int failResId;

    OrderPaidRunnable(@NonNull CloudView view, boolean success, @StringRes int failResId) {
        this.view = view;
        this.success = success;
        this.failResId = failResId;
    }

    @Override
    public void run() {
        int paidMessageResId = R.string.order_paid_fail;
        if (success) {
            paidMessageResId = R.string.order_paid_success;
            //js回调购买成功
            JsCallbackInvoker.getInstance().notifySuccessWithOrder(view.webview, view.curOrderNo, view.moneyPayFunId);
            view.handler.sendEmptyMessage(1);
        } else {
            // A failResId of 0 means no specific reason and keeps the generic order_paid_fail
            // text.
            if (failResId != 0) {
                paidMessageResId = failResId;
            }
            view.handler.sendEmptyMessage(2);
        }
        view.showToast(paidMessageResId);
        view.payPalFlag = false;
    }
}
