// Stand-in for HMS: consumes the owned purchase with this token.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseReq {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }
}
