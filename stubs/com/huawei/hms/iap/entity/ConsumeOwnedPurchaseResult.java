// Stand-in for HMS in-app purchases (not served here): the consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final String consumePurchaseData, dataSignature;

    public ConsumeOwnedPurchaseResult(String consumePurchaseData, String dataSignature) {
        this.consumePurchaseData = consumePurchaseData;
        this.dataSignature = dataSignature;
    }

    public String getDataSignature() {
        return dataSignature;
    }

    @Override
    public String toString() {
        return "ConsumeOwnedPurchaseResult{" + consumePurchaseData + "}";
    }
}
