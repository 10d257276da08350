/*
 * Shows confirm dialogs built with CHSAlertDialog for a given context. Each button handler
 * dismisses the dialog first and then calls the caller's listener if one was given, so a null
 * listener just closes the dialog. showConfirmDialog is the two-button form with cancelling
 * allowed and no action on the negative button. The three-button form adds a neutral button whose
 * label the caller supplies.
 */
package com.torrelia.care.viewer.manager;

import android.content.Context;
import android.content.DialogInterface;

import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;

public class DialogHelper {

    private Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * Only a positive click reaches listener. The negative button just dismisses.
     */
    public void showConfirmDialog(String title, String tip, DialogInterface.OnClickListener listener) {
        showTwoButtonDialog(title, tip, true, listener, null);
    }


    /**
     * The positive and negative labels are fixed to the ok and cancel string resources. Only the
     * title, message, cancelability and listeners vary between calls.
     */
    public void showTwoButtonDialog(String title, String tip, boolean isCancel, DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeClickListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(tip)
                .setCancelable(isCancel)
                .setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before delegating means the listener runs with the dialog
                        // already closing and does not need to dismiss it itself.
                        dialog.dismiss();
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onClick(dialog, which);
                        }
                    }

                });
        builder.show();
    }
    /**
     * Behaves like the two-button form plus a neutral button. Unlike the other two labels, the
     * neutral label is plain text from the caller rather than a resource.
     */
    public void showThreeButtonDialog(String title, String tip, boolean isCancel, String neutralText, DialogInterface.OnClickListener onPositiveClickListener
            , DialogInterface.OnClickListener onNegativeClickListener, DialogInterface.OnClickListener onNeutralClickListener) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(tip)
                .setCancelable(isCancel)
                .setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onPositiveClickListener != null) {
                            onPositiveClickListener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onNegativeClickListener != null) {
                            onNegativeClickListener.onClick(dialog, which);
                        }
                    }

                })
                .setNeutralButton(neutralText, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (onNeutralClickListener != null) {
                            onNeutralClickListener.onClick(dialog, which);
                        }
                    }
                });
        builder.show();
    }
}
