// Stand-in for HMS in-app purchases (not served here): a purchase intent: the checkout page to open, and for a purchase at a given price its payment
// data and signature.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;
    private final String paymentData, paymentSignature;

    public PurchaseIntentResult(Status status, String paymentData, String paymentSignature) {
        this.status = status;
        this.paymentData = paymentData;
        this.paymentSignature = paymentSignature;
    }

    public Status getStatus() {
        return status;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentSignature() {
        return paymentSignature;
    }

    @Override
    public String toString() {
        return "PurchaseIntentResult{" + paymentData + "}";
    }
}
