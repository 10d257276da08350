/*
 * Applies page-loading and purchase-result events to a CloudView on the thread of the looper it is
 * built with, keyed by Message.what: -1 is a load failure, 0 is progress in arg1, 1 and 2 are the
 * purchase outcome sent by OrderPaidRunnable, and 10 reveals the title line.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

class CloudHandler extends Handler {
    final CloudView view;

    CloudHandler(@NonNull CloudView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops every message once the activity is finishing, so no view or callback is touched;
        // view.context must be an Activity or the cast throws.
        if (((Activity)view.context).isFinishing()) {
            return;
        }
        switch (msg.what) {
            case -1:
                view.loadFail = true;
                view.finsh_flag = false;
                view.load_fail_layout.setVisibility(View.VISIBLE);
                break;
            case 0:
                int progress = msg.arg1;
                view.webview_pb.setProgress(progress);
                // finsh_flag is cleared by a -1 message, so reaching 100 after a failure hides the
                // bar but leaves the fail layout visible.
                if (progress >= 100) {
                    view.webview_pb.setVisibility(View.GONE);
                    if (view.finsh_flag) {
                        view.load_fail_layout.setVisibility(View.GONE);
                    }
                } else {
                    view.webview_pb.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                view.buySucess = true;
                view.purchaseCallback.onPurchaseSuccess();
                break;
            case 2:
                view.buySucess = false;
                view.purchaseCallback.onPurchaseFail();
                break;
            case 10:
                if (view.finsh_flag) {
                    view.load_fail_layout.setVisibility(View.GONE);
                    view.title_line.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
