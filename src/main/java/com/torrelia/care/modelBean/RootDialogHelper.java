/*
 * Carries the settings for a dialog with a title, a content text and two buttons: visibility
 * flags, texts, background and text colors for each button, and one click listener. The dialog
 * side reads the values through the getters and reports presses through onBtnClick, which forwards
 * them to the listener set by setCallBack.
 */
package com.torrelia.care.modelBean;

import android.view.View;

public class RootDialogHelper {
	private boolean leftBtnVisible;
	private boolean rightBtnVisible;
	private boolean titleVisible;
	private String title;
	private String content;
	private String leftBtnText;
	private String rightBtnText;
	/**
	 * One listener is kept for every press routed through onBtnClick, and a later setCallBack
	 * replaces it.
	 */
	private View.OnClickListener callback;
	/**
	 * Colors are plain ints and default to 0, and the visibility flags default to false, until
	 * they are set.
	 */
	private int leftBtnBgColor;
	private int leftBtnTextColor;
	private int rightBtnBgColor;
	private int rightBtnTextColor;

	public String getContent() {
		return content;
	}

	public int getLeftBtnBgColor() {
		return leftBtnBgColor;
	}

	public String getLeftBtnText() {
		return leftBtnText;
	}

	public int getLeftBtnTextColor() {
		return leftBtnTextColor;
	}

	public int getRightBtnBgColor() {
		return rightBtnBgColor;
	}

	public String getRightBtnText() {
		return rightBtnText;
	}

	public int getRightBtnTextColor() {
		return rightBtnTextColor;
	}

	public String getTitle() {
		return title;
	}

	public boolean isLeftBtnVisible() {
		return leftBtnVisible;
	}

	public boolean isRightBtnVisible() {
		return rightBtnVisible;
	}

	public boolean isTitleVisible() {
		return titleVisible;
	}

	/**
	 * Does nothing when no listener has been set, so presses before setCallBack, or after it is
	 * given null, are ignored.
	 */
	public void onBtnClick(View view) {
		if (callback != null) {
			callback.onClick(view);
		}
	}

	public void setCallBack(View.OnClickListener callback) {
		this.callback = callback;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLeftBtnBgColor(int leftBtnBgColor) {
		this.leftBtnBgColor = leftBtnBgColor;
	}

	public void setLeftBtnText(String leftBtnText) {
		this.leftBtnText = leftBtnText;
	}

	public void setLeftBtnTextColor(int leftBtnTextColor) {
		this.leftBtnTextColor = leftBtnTextColor;
	}

	public void setLeftBtnVisible(boolean leftBtnVisible) {
		this.leftBtnVisible = leftBtnVisible;
	}

	public void setRightBtnBgColor(int rightBtnBgColor) {
		this.rightBtnBgColor = rightBtnBgColor;
	}

	public void setRightBtnText(String rightBtnText) {
		this.rightBtnText = rightBtnText;
	}

	public void setRightBtnTextColor(int rightBtnTextColor) {
		this.rightBtnTextColor = rightBtnTextColor;
	}

	public void setRightBtnVisible(boolean rightBtnVisible) {
		this.rightBtnVisible = rightBtnVisible;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
	}
}
