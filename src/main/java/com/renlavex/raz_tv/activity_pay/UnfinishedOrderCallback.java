/*
 * Receives the SDK's unfinished-order check for the pay screen. It goes through each returned
 * order and its items, then toasts how many orders came back and returns true. Failure codes are
 * ignored.
 */
package com.renlavex.raz_tv.activity_pay;

import android.widget.Toast;

import com.letv.tvos.paysdk.LetvOnCheckUnfinishedOrderListener;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;
import com.letv.tvos.paysdk.appmodule.pay.model.PoItem;

import java.util.List;

class UnfinishedOrderCallback implements LetvOnCheckUnfinishedOrderListener {

    final LetvPayActivity activity;

    UnfinishedOrderCallback(LetvPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCheckSuccess(List<LetvHistoryOrder> paramList,
                                  String paramString) {
        // paramList is dereferenced without a null check; an empty list skips the loop and toasts
        // 0.
        for (int i = 0; i < paramList.size(); i++) {
            LetvHistoryOrder localLetvHistoryOrder = (LetvHistoryOrder) paramList
                    .get(i);
            // Orders with null or empty items are skipped before the inner loop.
            if ((localLetvHistoryOrder.items != null)
                    && (localLetvHistoryOrder.items.size() > 0)) {
                for (int j = 0; j < localLetvHistoryOrder.items.size(); j++) {
                    PoItem localPoItem = (PoItem) localLetvHistoryOrder.items
                            .get(j);

                }

            }

        }

        Toast.makeText(activity.appContext, "" + paramList.size() + "",
                Toast.LENGTH_SHORT).show();

        return true;
    }

    @Override
    public void onCheckFailed(int paramInt) {

    }
}
