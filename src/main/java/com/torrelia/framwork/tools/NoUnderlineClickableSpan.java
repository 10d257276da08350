/*
 * A clickable text span drawn in the message_text_selected color with its underline removed;
 * clicking it does nothing here.
 */
package com.torrelia.framwork.tools;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torrelia.framwork.R;

public class NoUnderlineClickableSpan extends ClickableSpan {
    /**
     * Used only to look up the color each time the span is drawn.
     */
    private final Context context;

    public NoUnderlineClickableSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(context.getResources().getColor(R.color.message_text_selected));
        // 去除超链接的下划线
        ds.setUnderlineText(false);
    }
}
