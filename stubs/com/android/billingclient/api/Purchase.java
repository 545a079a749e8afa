package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Stands for Play Billing's Purchase, read from the purchase JSON as the library does. */
public class Purchase {
    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }

    /** The purchase state: 1 purchased, 2 pending (JSON purchaseState 4). */
    public int a() {
        return c.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }
}
