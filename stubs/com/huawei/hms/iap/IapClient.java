// Stand-in for HMS in-app purchases. The payment screen answers unpaid (60000, the user cancels) unless a
// test set HmsState.paidPrice; a paid purchase stays owned until it is consumed.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.HmsState;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IapClient {
    public static final int USER_CANCEL = 60000, PRODUCT_NOT_OWNED = 60052;

    /** Its status opens the payment screen, whose intent carries the request. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent payment = new Intent("com.huawei.hms.iap.pay")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return HmsState.call("iap.purchase", 0, new PurchaseIntentResult(new Status(0, payment)));
    }

    /**
     * Unlike HMS, which reads the payment screen's result from the intent, this builds it from
     * HmsState; the signature is a hex hash, not a real signature.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = USER_CANCEL;
        String purchaseData = null, signature = null;
        if (HmsState.paidPrice >= 0) {
            returnCode = 0;
            String token = UUID.randomUUID().toString();
            Map<String, Object> purchase = new HashMap<>();
            purchase.put("orderId", UUID.randomUUID().toString());
            purchase.put("purchaseState", HmsState.nextPurchaseState == null ? 0 : HmsState.nextPurchaseState);
            purchase.put("price", HmsState.paidPrice);
            purchase.put("productId", data.getStringExtra("productId"));
            purchase.put("developerPayload", data.getStringExtra("developerPayload"));
            purchase.put("purchaseToken", token);
            purchaseData = new JSONObject(purchase).toString();
            signature = Integer.toHexString(purchaseData.hashCode());
            HmsState.owned.put(token, new String[]{purchaseData, signature});
        }
        if (HmsState.nextReturnCode != null) {
            returnCode = HmsState.nextReturnCode;
        }
        HmsState.paidPrice = -1;
        HmsState.nextReturnCode = HmsState.nextPurchaseState = null;
        return new PurchaseResultInfo(returnCode, purchaseData, signature);
    }

    /**
     * Ignores the request: HMS returns only purchases of the requested price type, page by page,
     * while this returns every owned one.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<>(), signatures = new ArrayList<>();
        for (String[] purchase : HmsState.owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        return HmsState.call("iap.owned", 0, new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        boolean owned = HmsState.owned.containsKey(req.getPurchaseToken());
        Task<ConsumeOwnedPurchaseResult> task = HmsState.call("iap.consume", owned ? 0 : PRODUCT_NOT_OWNED, new ConsumeOwnedPurchaseResult());
        if (task.isSuccessful()) {
            HmsState.owned.remove(req.getPurchaseToken());
        }
        return task;
    }
}
