package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Billing's BillingClient (not served here): it lists every product asked for (no
 * price), the user owns nothing and a purchase flow answers BILLING_UNAVAILABLE; only a test's own
 * call to BillingStandIn may give the user a purchase.
 */
public class BillingClient {
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike Play Billing, which connects to the Play Store asynchronously and may later call
     * onBillingServiceDisconnected, this stub is ready at once, answers OK on the calling thread
     * before returning, and never reports a disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        BillingStandIn.connect(this);
        stateListener.onBillingSetupFinished(BillingStandIn.result(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(BillingStandIn.skuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(BillingStandIn.result(BillingResponseCode.OK), details);
    }

    /**
     * The type is ignored here, so every owned purchase comes back whatever type is asked for.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(BillingStandIn.result(BillingResponseCode.OK), BillingStandIn.ownedPurchases());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingStandIn.result(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(BillingStandIn.result(
                BillingStandIn.acknowledge(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    void notifyPurchases(List<Purchase> purchases) {
        listener.onPurchasesUpdated(BillingStandIn.result(BillingResponseCode.OK), purchases);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }
}
