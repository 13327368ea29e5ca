// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): an order as the queries list it.
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.util.List;

public class LetvHistoryOrder {
    public LetvOrder order;
    public List<PoItem> items;
}
