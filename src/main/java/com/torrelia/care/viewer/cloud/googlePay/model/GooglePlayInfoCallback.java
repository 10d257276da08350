/*
 * Callback that receives a possibly null list of GooglePlayInfo products in a single call.
 */
package com.torrelia.care.viewer.cloud.googlePay.model;

import com.torrelia.care.pay.GooglePlayInfo;

import java.util.ArrayList;

public interface GooglePlayInfoCallback {
    void onGooglePlayInfos(@androidx.annotation.Nullable ArrayList<GooglePlayInfo> products);
}
