/*
 * Stacks three rows vertically: the 44dp tab row, a 1-pixel line, and a frame that holds the
 * content, a dimming mask and the menu views, drawn in that order so a menu sits above the mask.
 * currentTabPosition ties them together: it is the tab-row child index of the open tab, or -1 when
 * none is open. setDropDownMenu must be called once before any tap, since the mask and the menu
 * frame only join the layout there.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrelia.care.viewer.R;

import java.util.List;

/**
 * A row of tabs over a content view. Tapping a tab drops its menu view over the content (tapping
 * it again, or the dimmed content, closes it). Tabs and the dividers between them are children of
 * the tab row, so tab i is child 2 * i: setCurTabPosition takes that child index, and setTabText
 * writes to the tab it names.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * isShowing and setTabText read this; switchMenu sets it and closeMenu resets it.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The line's height is 1 pixel, not converted through dp.
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88000000"));
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(v -> closeMenu(true));
        popupMenuViews = new FrameLayout(context);
        // Both start hidden; switchMenu shows them and closeMenu hides them.
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * tabTexts and popupViews go in the same order: the menu of tab i is popupViews.get(i).
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(14);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tab.setOnClickListener(this::switchMenu);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            // Dividers go only between tabs, so 3 tabs make 5 children: tabs at 0, 2, 4 and
            // dividers at 1, 3.
            if (i < tabTexts.size() - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                LayoutParams params = new LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = params.bottomMargin = dp(12);
                tabMenuView.addView(divider, params);
            }
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // popupViews needs at least one view per tab: switchMenu shows menu child i / 2 for tab
        // child i.
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(View target) {
        // With no menu open, getChildAt(-1) returns null, which never equals a tapped tab, so the
        // loop below runs.
        if (tabMenuView.getChildAt(currentTabPosition) == target) {
            closeMenu(true);
            return;
        }
        // Steps of 2 visit only tabs. Tapping child 4 colours it, shows menu 2, hides the rest and
        // sets the position to 4.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            boolean selected = tabMenuView.getChildAt(i) == target;
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.message_text_selected : R.color.color_333333));
            popupMenuViews.getChildAt(i / 2).setVisibility(selected ? VISIBLE : GONE);
            if (selected) {
                currentTabPosition = i;
            }
        }
        // Stops a fade still running from closeMenu, so its end action, which hides the menus and
        // resets alpha, doesn't run after this open; alpha is set back to 1 by hand.
        popupMenuViews.animate().cancel();
        popupMenuViews.setAlpha(1f);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /**
     * Takes a tab-row child index (tab 1 is 2), not a tab number, and makes isShowing true without
     * opening a menu.
     */
    public void setCurTabPosition(int position) {
        currentTabPosition = position;
    }

    public void setTabText(String text) {
        // closeMenu sets the position to -1, so a call made after it changes no tab.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * Hides the open menu, fading it out when animate is true.
     */
    public void closeMenu(boolean animate) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        maskView.setVisibility(GONE);
        // Only a visible menu frame fades; the end action hides it and restores alpha so the next
        // open starts opaque.
        if (animate && popupMenuViews.getVisibility() == VISIBLE) {
            popupMenuViews.animate().alpha(0f).setDuration(200).withEndAction(() -> {
                popupMenuViews.setVisibility(GONE);
                popupMenuViews.setAlpha(1f);
            });
        } else {
            popupMenuViews.setVisibility(GONE);
        }
        currentTabPosition = -1;
    }

    private int dp(float value) {
        // Rounds to nearest: 12dp at density 2.625 is 31.5, and adding 0.5 makes 32 after
        // truncation.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
