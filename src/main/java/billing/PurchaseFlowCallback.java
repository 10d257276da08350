package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Result of one Google Play purchase flow (also imported as billing.PurchaseListener,
 * billing.GooglePayListener and b2.PaymentListener).
 */
public interface PurchaseFlowCallback {
    void onUserCancelled();

    void onError(int responseCode, @NonNull String debugMessage);

    void onPurchasesUpdated(@NonNull List<? extends Purchase> purchases, @NonNull String orderNo);

    void onResponseCode(int responseCode);
}
