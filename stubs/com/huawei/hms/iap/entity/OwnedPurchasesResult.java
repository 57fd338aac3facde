// Stand-in for HMS in-app purchases (not served here): purchases and their signatures, at the same index.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * No continuation token exists here, so one result holds every match, unlike the real paged
 * answer.
 */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<>();
    private final List<String> inAppSignature = new ArrayList<>();

    public void add(String data, String signature) {
        inAppPurchaseDataList.add(data);
        inAppSignature.add(signature);
    }

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    @Override
    public String toString() {
        return "OwnedPurchasesResult" + inAppPurchaseDataList;
    }
}
