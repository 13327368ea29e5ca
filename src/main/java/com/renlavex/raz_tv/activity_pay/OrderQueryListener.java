/*
 * Receives the pay SDK's history-order query result for LetvPayActivity and reports it in a long
 * toast: the order count when the list is non-empty, otherwise a no-orders message. A failed check
 * shows nothing.
 */
package com.renlavex.raz_tv.activity_pay;

import android.widget.Toast;

import com.letv.tvos.paysdk.LetvOnGetHistoryOrderByOrderStatusListener;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;

import java.util.List;

class OrderQueryListener implements LetvOnGetHistoryOrderByOrderStatusListener
{
  final LetvPayActivity activity;

  OrderQueryListener(LetvPayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckFailed(int result)
  {
  }

  @Override
  public void onCheckSuccess(List<LetvHistoryOrder> orderList, String orderStatus)
  {
    if (orderList != null && orderList.size() > 0)
      Toast.makeText(this.activity.getApplicationContext(), "获取到的订单个数：" + orderList.size(), 1).show();
    else
      Toast.makeText(this.activity.getApplicationContext(), "您好没有任何订单", 1).show();
  }
}
