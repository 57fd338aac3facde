// Stand-in for HMS in-app purchases (not served here): the products found.
package com.huawei.hms.iap.entity;

/**
 * Holds no product list, unlike the real result's getProductInfoList.
 */
public class ProductInfoResult {
}
