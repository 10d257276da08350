/*
 * Caps the character count of an edit box, replacing any input filters it already had.
 */
package com.torrelia.framwork.utiles;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input limits of edit boxes.
 */
public class EditTextUtils {

    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
