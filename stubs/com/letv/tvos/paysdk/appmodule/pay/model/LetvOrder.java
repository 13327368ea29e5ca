// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): one order.
package com.letv.tvos.paysdk.appmodule.pay.model;

public class LetvOrder {
    public String orderId;
    public String productId;
    public String status;
}
