/*
 * Holds the state of a screen's title bar for data binding: each setter stores its value and then
 * calls notifyChange, so the layout re-reads every property, whichever one changed. The setters
 * may be called in any order.
 */
package com.torrelia.framwork.bean;

import android.graphics.Color;

import androidx.databinding.BaseObservable;

/**
 * The title bar of a screen (title_layout): the title, the back button and the right-hand text
 * that runs nextStep. Bound views follow each change.
 */
public class TitleStatus extends BaseObservable {

    private String title;
    private String rightText;
    private int rightTextColor = Color.BLACK;
    private boolean titleVisible = true;
    private boolean backVisible = true;
    /**
     * False by default, so the right-hand text stays hidden until a screen calls
     * setNextStepVisible(true), while the title and back button start visible.
     */
    private boolean nextStepVisible;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        // No getter carries @Bindable, so there are no per-property ids to notify; notifyChange
        // refreshes every bound expression on this object.
        notifyChange();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        notifyChange();
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        notifyChange();
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        notifyChange();
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
        notifyChange();
    }

    public boolean isNextStepVisible() {
        return nextStepVisible;
    }

    public void setNextStepVisible(boolean nextStepVisible) {
        this.nextStepVisible = nextStepVisible;
        notifyChange();
    }
}
