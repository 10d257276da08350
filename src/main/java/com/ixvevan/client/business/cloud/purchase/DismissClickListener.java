/*
 * Dialog button listener: on any button it creates a dialog from the stored builder and dismisses
 * that dialog, whichever button was pressed.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CloudView view;
    final AlertDialog.Builder builder;

    DismissClickListener(@NonNull CloudView view, AlertDialog.Builder builder) {
        this.view = view;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        builder.create().dismiss();
    }
}
