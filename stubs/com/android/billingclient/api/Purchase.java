// Stand-in for Play Billing's Purchase: a purchase read from the stand-in's own JSON, e.g.
// {"productIds":["ad_free"],"purchaseState":1,"acknowledged":true,"purchaseToken":"t1"}.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> products = new ArrayList<>();
    private final int purchaseState;
    private final boolean acknowledged;
    private final String purchaseToken;

    /** The signature is not checked by the stand-in. */
    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Every key is read with a get method, so a missing one throws JSONException here, whereas
        // Play Billing's Purchase reads its fields leniently.
        JSONArray productIds = object.getJSONArray("productIds");
        for (int i = 0; i < productIds.length(); i++) {
            products.add(productIds.getString(i));
        }
        purchaseState = object.getInt("purchaseState");
        acknowledged = object.getBoolean("acknowledged");
        purchaseToken = object.getString("purchaseToken");
    }

    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
