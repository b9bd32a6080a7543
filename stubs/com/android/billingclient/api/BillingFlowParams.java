package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingFlowParams (Play Billing is not served here). */
public final class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The product is dropped here, while Play Billing's purchase flow uses it.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
