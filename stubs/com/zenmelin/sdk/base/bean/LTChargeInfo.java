// Stand-in for the host SDK's charge info of the current order, as the game hands it to the host.
package com.zenmelin.sdk.base.bean;

public class LTChargeInfo {
    private final String orderId, propId, propName, currencyPrice;

    /** currencyPrice is in hundredths of the currency unit. */
    public LTChargeInfo(String orderId, String propId, String propName, String currencyPrice) {
        this.orderId = orderId;
        this.propId = propId;
        this.propName = propName;
        this.currencyPrice = currencyPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }
}
