package com.android.vending.billing.util;

import android.content.Intent;

/**
 * Stand-in for the old in-app billing helper (Play Billing v3, not to be had here). The app keeps
 * a field of this type but never creates one; this one starts no purchase and handles no result.
 */
public class BillingHandler {
    public void doGooglePay(String productId, String orderNo) {
    }

    public boolean verifyGooglePay(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void destroy() {
    }
}
