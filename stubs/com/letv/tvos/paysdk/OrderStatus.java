// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): order states.
package com.letv.tvos.paysdk;

public class OrderStatus {
    public static final String LETVPAY_ORDERSTATUS_ALL = "all";
    public static final String LETVPAY_ORDERSTATUS_UNPAID = "unpaid";
    public static final String LETVPAY_ORDERSTATUS_PAID = "paid";
}
