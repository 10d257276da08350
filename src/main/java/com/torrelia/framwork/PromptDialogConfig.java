/*
 * Unlike DialogContentBean it notifies no one when a value changes; it only holds values and
 * forwards button clicks. A new config shows just the confirm button, with no title and no cancel
 * button, and can be dismissed by back but not by a touch outside.
 */
package com.torrelia.framwork;

import android.graphics.Color;
import android.view.View;

/**
 * What root_dialog_layout shows: title, content, a confirm and a cancel button with their texts,
 * colours and visibility. Both buttons report to the one click listener with the clicked view.
 */
public class PromptDialogConfig {

    private String titleText;
    /**
     * The title colours and the cancel background have getters only, so they keep these black on
     * white values.
     */
    private int titleTextColor = Color.BLACK;
    private int titleBackgroundColor = Color.WHITE;
    private String content;
    private String confirmText;
    private int confirmTextColor = Color.BLACK;
    private String cancelText;
    private int cancelTextColor = Color.BLACK;
    private int cancelBackgroundColor = Color.WHITE;
    private boolean titleVisible;
    private boolean confirmVisible = true;
    private boolean cancelVisible;
    /**
     * Back dismisses by default; a touch outside does not unless set.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private View.OnClickListener onClickListener;

    /**
     * Both buttons call this with the view that was clicked, which is how the one listener tells
     * them apart; with no listener set a click does nothing here.
     */
    public void onButtonClick(View view) {
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isContentVisible() {
        // An empty string hides the content just as null does.
        return content != null && !content.isEmpty();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public int getCancelBackgroundColor() {
        return cancelBackgroundColor;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setConfirmVisible(boolean confirmVisible) {
        this.confirmVisible = confirmVisible;
    }

    public boolean isConfirmVisible() {
        return confirmVisible;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public boolean isCancelVisible() {
        return cancelVisible;
    }

    /** Only the confirm button. */
    public void setSingleButton(boolean singleButton) {
        // setSingleButton(false) shows both buttons; either call leaves confirm visible,
        // overriding an earlier setConfirmVisible(false).
        this.cancelVisible = !singleButton;
        this.confirmVisible = true;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
