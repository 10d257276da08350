package com.torrelia.framwork.utiles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.databinding.PromptDialogLayoutBinding;

import listeners.DialogCallback;

/**
 * A centred prompt (propmt_dialog_layout) filled from a DialogContentBean: title or icon, message
 * or rename box, and two buttons reported to a DialogCallback. The dialog stays up until the
 * caller dismisses it; switchLoadingView swaps the confirm button for a progress circle.
 */
public class PromptDialog {

    private final Activity activity;
    private Dialog dialog;
    private PromptDialogLayoutBinding binding;
    private DialogContentBean content;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showPrompt(Context context, DialogContentBean content, DialogCallback callback) {
        this.content = content;
        binding = PromptDialogLayoutBinding.inflate(LayoutInflater.from(context));
        binding.setDialogContent(content);
        binding.setListener(callback);
        // The clear button of the rename box empties it.
        binding.iconView.setVisibility(content.isClearVisible() ? View.VISIBLE : View.GONE);
        binding.iconView.setOnClickListener(v -> binding.inputText.setText(""));
        dialog = new Dialog(activity, R.style.dialogNoBg);
        dialog.setCancelable(false);
        dialog.setContentView(binding.getRoot());
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void switchLoadingView(boolean loading) {
        if (binding != null) {
            content.setLoadingVisible(loading);
            binding.setDialogContent(content);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
