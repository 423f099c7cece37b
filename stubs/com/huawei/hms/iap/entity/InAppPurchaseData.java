// Stand-in for HMS: a purchase's data, read from its JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        json = new JSONObject(purchaseData);
    }

    public String getOrderID() { return json.optString("orderId"); }

    public int getPurchaseState() { return json.optInt("purchaseState", -1); }

    public long getPrice() { return json.optLong("price"); }

    public String getDeveloperPayload() { return json.optString("developerPayload"); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }
}
