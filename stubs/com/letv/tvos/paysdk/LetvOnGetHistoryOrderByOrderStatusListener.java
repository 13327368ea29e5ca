// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): order-history query listener.
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;

import java.util.List;

public interface LetvOnGetHistoryOrderByOrderStatusListener {
    void onCheckSuccess(List<LetvHistoryOrder> orders, String orderStatus);

    void onCheckFailed(int code);
}
