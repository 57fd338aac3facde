// Stand-in for HMS in-app purchases (not served here): a purchase at a price the app gives.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseIntentWithPriceReq {
    private int priceType;
    private String productId, productName, amount, country, currency, sdkChannel, serviceCatalog, developerPayload;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    /** The payment data of this request. */
    public JSONObject toJson() {
        try {
            return new JSONObject().put("priceType", priceType).put("productId", productId)
                    .put("productName", productName).put("amount", amount).put("country", country)
                    .put("currency", currency).put("sdkChannel", sdkChannel)
                    .put("serviceCatalog", serviceCatalog).put("developerPayload", developerPayload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
