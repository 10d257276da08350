/*
 * Hides the loading dialog, then shows the string resource messageId as a short toast using the
 * view's context; a Toast needs a thread with a Looper.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

class ToastRunnable implements Runnable {
    final CloudView view;
    final int messageId;

    ToastRunnable(@NonNull CloudView view, @StringRes int messageId) {
        this.view = view;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        view.loadingDialogCallback.onHideLodingDialog();
        Toast.makeText(view.context, messageId, Toast.LENGTH_SHORT).show();
    }
}
