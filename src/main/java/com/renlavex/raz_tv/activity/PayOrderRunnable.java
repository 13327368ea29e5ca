/*
 * Creates a payment order on a worker thread and stores it in BuyDialog2Activity.payment; with a
 * null id no order is made and payment keeps its earlier value.
 */
package com.renlavex.raz_tv.activity;

import com.renlavex.raz_tv.base.PayMent;

class PayOrderRunnable implements Runnable {
	final BuyDialog2Activity activity;
	private final String id;

	PayOrderRunnable(BuyDialog2Activity buyDialog2Activity, String id) {
		activity = buyDialog2Activity;
		this.id = id;
	}

	@Override
	public void run() {
		if (id != null) {
			activity.payment = new PayMent().paymentCreateOrder(activity.context, id, "1");
		}

	}
}
