// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): what a payment buys.
package com.letv.tvos.paysdk.appmodule.paynew.model;

public class PayParamsModel {
    public String productKey;
    public String productId;
    public String productName;
    public String productPrice;
    public int quantity;
    public String productDesc;

    public PayParamsModel(String productKey, int quantity, boolean isNew) {
        this.productKey = productKey;
        this.quantity = quantity;
    }

    public PayParamsModel(String productId, String productName, String productPrice, int quantity,
            String productDesc, boolean isNew) {
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.quantity = quantity;
        this.productDesc = productDesc;
    }

    /** a VIP membership */
    public PayParamsModel(int quantity) {
        this.productId = "vip";
        this.quantity = quantity;
    }
}
