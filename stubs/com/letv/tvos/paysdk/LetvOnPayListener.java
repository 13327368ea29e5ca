// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk): pay result listener.
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;

public interface LetvOnPayListener {
    void onPaySuccess(LetvOrder order);

    void onPayFailed(LetvOrder order, int code);
}
