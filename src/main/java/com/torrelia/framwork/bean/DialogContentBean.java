/*
 * Each setter stores its value and then calls notifyChange, which signals a change of every
 * property, so one setter call makes every binding of the layout read its getter again, not only
 * the one field. setContentTextVisible stores nothing of its own and only flips the rename box
 * flag.
 */
package com.torrelia.framwork.bean;

import android.graphics.Color;

import androidx.databinding.BaseObservable;

/**
 * What propmt_dialog_layout shows: title (with its icon), content, a rename box (file name, hint,
 * clear button), a loading state and two buttons with their texts and colours. Bound views follow
 * each change.
 */
public class DialogContentBean extends BaseObservable {

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;
    /**
     * Button texts are black until a colour is set.
     */
    private int leftBtnTextColor = Color.BLACK;
    private int rightBtnTextColor = Color.BLACK;
    private String fileName;
    private String editTextHint;
    /**
     * All four flags start false: a new bean shows no title icon, no rename box, no loading state
     * and no clear button.
     */
    private boolean titleImageVisible;
    private boolean renameEditVisible;
    private boolean loadingVisible;
    private boolean clearVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // notifyChange rather than a per-property notice, so any bound expression reading this
        // bean is evaluated again.
        notifyChange();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        notifyChange();
    }

    public String getLeftBtnText() {
        return leftBtnText;
    }

    public void setLeftBtnText(String leftBtnText) {
        this.leftBtnText = leftBtnText;
        notifyChange();
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
        notifyChange();
    }

    public int getLeftBtnTextColor() {
        return leftBtnTextColor;
    }

    public void setLeftBtnTextColor(int leftBtnTextColor) {
        this.leftBtnTextColor = leftBtnTextColor;
        notifyChange();
    }

    public int getRightBtnTextColor() {
        return rightBtnTextColor;
    }

    public void setRightBtnTextColor(int rightBtnTextColor) {
        this.rightBtnTextColor = rightBtnTextColor;
        notifyChange();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        notifyChange();
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
        notifyChange();
    }

    public boolean isTitleImageVisible() {
        return titleImageVisible;
    }

    public void setTitleImageVisible(boolean titleImageVisible) {
        this.titleImageVisible = titleImageVisible;
        notifyChange();
    }

    public boolean isRenameEditVisible() {
        return renameEditVisible;
    }

    public void setRenameEditVisible(boolean renameEditVisible) {
        this.renameEditVisible = renameEditVisible;
        notifyChange();
    }

    /**
     * The prompt shows either the message or the rename box, so the message shows unless the
     * rename box does.
     */
    public void setContentTextVisible(boolean contentTextVisible) {
        // There is no matching getter: setContentTextVisible(true) hides the rename box, false
        // shows it, and isRenameEditVisible reports the result.
        setRenameEditVisible(!contentTextVisible);
    }

    public boolean isLoadingVisible() {
        return loadingVisible;
    }

    /** The loading state replaces the buttons while a request runs. */
    public void setLoadingVisible(boolean loadingVisible) {
        this.loadingVisible = loadingVisible;
        notifyChange();
    }

    public boolean isClearVisible() {
        return clearVisible;
    }

    public void setClearVisisble(boolean clearVisible) {
        this.clearVisible = clearVisible;
        notifyChange();
    }
}
