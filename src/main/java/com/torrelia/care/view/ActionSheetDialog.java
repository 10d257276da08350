/*
 * builder() must run first: it creates both the dialog and the layout that rows go into, and
 * setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use them. Rows then stack in
 * a white rounded card in the order they are added, and show puts the whole sheet at the bottom of
 * the window, full width.
 */
package com.torrelia.care.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.tools.DensityUtils;

/**
 * A sheet of choices sliding up from the bottom, with a Cancel row under them. Choosing a row
 * closes the sheet and calls its listener with the row's index (0 for the first added).
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Care("#007AFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds root (8dp padding on every side), the item card, and the Cancel row as its own card
     * 8dp below; the dialog's window is then pinned to the bottom and stretched to the full width.
     */
    public ActionSheetDialog builder() {
        int margin = DensityUtils.dpToPx(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackground(card());
        root.addView(itemLayout);
        TextView cancel = row(context.getString(R.string.cancel_btn), SheetItemColor.Care);
        cancel.setBackground(card());
        // Cancel only closes the sheet; no item listener is called.
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = margin;
        root.addView(cancel, params);

        dialog = new Dialog(context, R.style.dialogNoBg);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // getWindow may be null, in which case the sheet keeps the dialog's default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        // The index is the row count before this one is added: a third call gets 2. It is captured
        // now, so later rows don't change it.
        final int which = itemLayout.getChildCount();
        TextView item = row(text, color);
        item.setOnClickListener(v -> {
            // The sheet closes first, and a null listener just closes it.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        itemLayout.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, SheetItemColor color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor(color.color));
        view.setMinHeight(DensityUtils.dpToPx(context, 48));
        return view;
    }

    /**
     * Returns a new drawable on each call, so the item card and the Cancel row don't share one.
     */
    private GradientDrawable card() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dpToPx(context, 10));
        return drawable;
    }
}
