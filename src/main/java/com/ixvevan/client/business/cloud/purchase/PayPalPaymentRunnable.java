/*
 * Runs after a PayPal suborder is created: it marks the PayPal flow as in progress, shows the
 * paying dialog, hides the loading dialog and hands the suborder data to the page through the
 * webPayFunId callback. OrderPaidRunnable later clears payPalFlag.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.ixvevan.client.R;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.bean.SuborderRespData;

class PayPalPaymentRunnable implements Runnable {
    final CloudView view;
    final SuborderRespData data;

    PayPalPaymentRunnable(CloudView view, SuborderRespData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        view.payPalFlag = true;
        view.openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
        view.loadingDialogCallback.onHideLodingDialog();
        HmLog.i(view.TAG, "paypal curOrderNo=======" + view.curOrderNo);
        JsCallbackInvoker.getInstance().notifyPayPalSuccess(view.webview, view.webPayFunId, data);
    }
}
