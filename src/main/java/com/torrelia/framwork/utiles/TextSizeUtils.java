package com.torrelia.framwork.utiles;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Text that must fit: labels shrunk to their width, names capped at a measured length (a
 * character outside ASCII counts two).
 */
public class TextSizeUtils {

    private static final float MIN_TEXT_SIZE = 8f;
    /** Measured length of the text last given to limitText. */
    private static int textLength;

    /** Once laid out, lowers the text size from maxSize until the text fits on one line. */
    public static void adjustTextSize(TextView textView, float maxSize) {
        textView.post(() -> {
            int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            String text = textView.getText().toString();
            if (width <= 0 || TextUtils.isEmpty(text)) {
                return;
            }
            Paint paint = new Paint(textView.getPaint());
            float size = maxSize;
            paint.setTextSize(size);
            while (size > MIN_TEXT_SIZE && paint.measureText(text) > width) {
                paint.setTextSize(--size);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        });
    }

    /** The longest start of text whose measured length is at most max. */
    public static String limitText(String text, int max) {
        int length = 0;
        int end = -1;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
            if (length > max && end < 0) {
                end = i;
            }
        }
        textLength = length;
        return end < 0 ? text : text.substring(0, end);
    }

    public static int getTextLength() {
        return textLength;
    }

    /** The clear button shows while the box holds text and empties it when tapped. */
    public static void bindClearButton(EditText editText, ImageView clearButton) {
        clearButton.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
