/*
 * Subclass of CloudPayHelper that moves each overridden call onto a chosen thread. Dialogs, toasts
 * and the start of each payment flow are queued to the main thread, while creating and verifying
 * orders runs on a background executor. Each override delegates to the same method in
 * CloudPayHelper, so the payment logic itself stays there. Instances come from the static create
 * methods, and the context and extra are only stored.
 */
package com.torrelia.care.viewer.cloud;

import android.content.Context;

import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.framwork.bean.SuborderRespData;

import org.androidannotations.api.UiThreadExecutor;

public final class CloudBuyHelper
    extends CloudPayHelper
{
    private Context context;
    private Object extra;

    private CloudBuyHelper(Context context) {
        this.context = context;
        init();
    }

    private CloudBuyHelper(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        init();
    }

    private void init() {
    }

    public static CloudBuyHelper create(Context context) {
        return new CloudBuyHelper(context);
    }

    public static CloudBuyHelper createWithExtra(Context context, Object extra) {
        return new CloudBuyHelper(context, extra);
    }

    public void setContext(Context context) {
        this.context = context;
        init();
    }

    @Override
    void dismissProgressDialog() {
        // runTask with an empty id and zero delay queues the parent call on the main thread, so
        // this method returns before the dialog is dismissed.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.dismissProgressDialog();
            }
        }, 0);
    }

    @Override
    void requestNewOrder(final PayInfoBean payInfo, final boolean isGooglePay) {
        // Runs on a background thread. The caller has already returned, so any throwable from the
        // parent call goes to the default uncaught-exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    CloudBuyHelper.super.requestNewOrder(payInfo, isGooglePay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showOrderToast(final boolean isSucc, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.showOrderToast(isSucc, type);
            }
        }, 0);
    }

    @Override
    void showProgressDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.showProgressDialog();
            }
        }, 0);
    }

    @Override
    public void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.showToast(msg);
            }
        }, 0);
    }

    @Override
    public void showToast(final int msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.showToast(msg);
            }
        }, 0);
    }

    @Override
    void startGooglePay(final String prodId) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.startGooglePay(prodId);
            }
        }, 0);
    }

    @Override
    void startPayPal(final SuborderRespData individualOrder) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.startPayPal(individualOrder);
            }
        }, 0);
    }

    @Override
    void startWeiXinPay(final SuborderRespData payInfo) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                CloudBuyHelper.super.startWeiXinPay(payInfo);
            }
        }, 0);
    }

    @Override
    void verifyOrder(final String payload, final String productId, final String orderId) {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    CloudBuyHelper.super.verifyOrder(payload, productId, orderId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
