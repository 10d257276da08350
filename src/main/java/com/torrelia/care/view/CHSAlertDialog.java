package com.torrelia.care.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialog: its Builder is the platform AlertDialog.Builder, so callers chain
 * setTitle, setMessage, the three buttons and show or create as usual.
 */
public class CHSAlertDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
