// Stand-in for HMS in-app purchases (not served here): a product of the app's catalogue.
package com.huawei.hms.iap.entity;

public class ProductInfo {
}
