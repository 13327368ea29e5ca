// Stand-in for the TV platform pay SDK (com.letv.tvos.paysdk) and its pay service. It keeps the orders
// made through it and answers unpaid: an order is paid only for a product a test recorded with
// recordPurchase, which also tells the app's notify address (the setting "letv.pay.notify", the
// address the app registered with the platform) of it. Nothing is charged.
package com.letv.tvos.paysdk;

import android.app.Activity;
import android.widget.Toast;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvHistoryOrder;
import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;
import com.letv.tvos.paysdk.appmodule.pay.model.PoItem;
import com.letv.tvos.paysdk.appmodule.paynew.model.PayParamsModel;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LetvPaySdk {
    /** onPayFailed code: the payment was not made */
    public static final int PAY_FAILED_UNPAID = 1;
    /** onCheckFailed code: no account is signed in */
    public static final int CHECK_FAILED_NOT_LOGIN = 2;

    private static LetvPaySdk mInstance;
    private final List<LetvHistoryOrder> mOrders = new ArrayList<LetvHistoryOrder>();
    private final Set<String> mPurchased = new HashSet<String>();

    public static synchronized LetvPaySdk getInstance() {
        if (mInstance == null) {
            mInstance = new LetvPaySdk();
        }
        return mInstance;
    }

    /**
     * For a test's own call only: the next payment for this product goes through, and the app's
     * notify address (unset: none) hears of it as paid; the app pays its server's order with its
     * out_trade_no as the product id.
     */
    public synchronized void recordPurchase(String productId) throws IOException {
        mPurchased.add(productId);
        String notifyUrl = System.getProperty("letv.pay.notify");
        if (notifyUrl != null) {
            new URL(notifyUrl + "?out_trade_no=" + URLEncoder.encode(productId, "UTF-8")).openStream().close();
        }
    }

    public synchronized void pay(Activity activity, PayParamsModel params, LetvOnPayListener listener) {
        LetvHistoryOrder order = new LetvHistoryOrder();
        order.order = new LetvOrder();
        order.order.orderId = String.valueOf(mOrders.size() + 1);
        order.order.productId = params.productId != null ? params.productId : params.productKey;
        PoItem item = new PoItem();
        item.productId = order.order.productId;
        item.productName = params.productName;
        item.price = params.productPrice;
        item.quantity = params.quantity;
        order.items = Collections.singletonList(item);
        mOrders.add(order);
        if (mPurchased.remove(order.order.productId)) {
            order.order.status = OrderStatus.LETVPAY_ORDERSTATUS_PAID;
            listener.onPaySuccess(order.order);
        } else {
            order.order.status = OrderStatus.LETVPAY_ORDERSTATUS_UNPAID;
            listener.onPayFailed(order.order, PAY_FAILED_UNPAID);
        }
    }

    public void buyVip(Activity activity, PayParamsModel params, LetvOnPayListener listener) {
        pay(activity, params, listener);
    }

    /** LeCoin top-up has no counter here: it says so and charges nothing. */
    public void buyLeCoin(Activity activity) {
        Toast.makeText(activity, "乐币充值不可用", Toast.LENGTH_SHORT).show();
    }

    public void checkUnFinishedOrder(Activity activity, boolean isLogin, LetvOnCheckUnfinishedOrderListener listener) {
        if (!isLogin) {
            listener.onCheckFailed(CHECK_FAILED_NOT_LOGIN);
            return;
        }
        listener.onCheckSuccess(orders(OrderStatus.LETVPAY_ORDERSTATUS_UNPAID), OrderStatus.LETVPAY_ORDERSTATUS_UNPAID);
    }

    public void getHistoryOrderByOrderStatus(Activity activity, boolean isLogin, String orderStatus,
            LetvOnGetHistoryOrderByOrderStatusListener listener) {
        if (!isLogin) {
            listener.onCheckFailed(CHECK_FAILED_NOT_LOGIN);
            return;
        }
        listener.onCheckSuccess(orders(orderStatus), orderStatus);
    }

    private synchronized List<LetvHistoryOrder> orders(String orderStatus) {
        List<LetvHistoryOrder> list = new ArrayList<LetvHistoryOrder>();
        for (LetvHistoryOrder order : mOrders) {
            if (OrderStatus.LETVPAY_ORDERSTATUS_ALL.equals(orderStatus) || order.order.status.equals(orderStatus)) {
                list.add(order);
            }
        }
        return list;
    }
}
