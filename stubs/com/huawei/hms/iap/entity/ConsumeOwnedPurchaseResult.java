// Stand-in for HMS in-app purchases (not served here): the consumed purchase.
package com.huawei.hms.iap.entity;

/**
 * Unlike the real class, it offers no getters for the data or its signature.
 */
public class ConsumeOwnedPurchaseResult {
    private final String consumePurchaseData;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData) {
        this.consumePurchaseData = consumePurchaseData;
    }

    @Override
    public String toString() {
        return "ConsumeOwnedPurchaseResult{" + consumePurchaseData + "}";
    }
}
