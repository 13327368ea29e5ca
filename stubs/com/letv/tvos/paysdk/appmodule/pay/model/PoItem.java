// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): one item of an order.
package com.letv.tvos.paysdk.appmodule.pay.model;

public class PoItem {
    public String productId;
    public String productName;
    public String price;
    public int quantity;
}
