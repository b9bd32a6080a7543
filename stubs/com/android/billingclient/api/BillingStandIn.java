/*
 * Play Billing has no such class: purchases live in static lists shared by every BillingClient in
 * the process, so they last across tests until reset, and completePurchase calls each client's
 * listener on the caller's thread.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Not part of Play Billing: the stand-in's state. Nothing is owned until a test calls one of the public methods. */
public final class BillingStandIn {
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<BillingClient> clients = new ArrayList<>();

    private BillingStandIn() {
    }

    /** Test call: the user owns these purchases. */
    public static synchronized void setOwnedPurchases(List<Purchase> purchases) {
        owned.clear();
        owned.addAll(purchases);
    }

    /** Test call: a purchase flow ended with this purchase; every connected client hears of it. */
    public static void completePurchase(Purchase purchase) {
        List<BillingClient> connected;
        synchronized (BillingStandIn.class) {
            owned.add(purchase);
            connected = new ArrayList<>(clients);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        for (BillingClient client : connected) {
            client.notifyPurchases(purchases);
        }
    }

    /** Test call: back to the start state (nothing owned, no clients). */
    public static synchronized void reset() {
        owned.clear();
        clients.clear();
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    static synchronized void connect(BillingClient client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase purchase = owned.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    owned.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    static SkuDetails skuDetails(String sku) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("title", sku);
            json.put("price", "");
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
