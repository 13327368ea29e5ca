package com.renlavex.raz_tv.base;

import android.content.Context;

import com.google.gson.Gson;
import com.renlavex.raz_tv.api.ApiRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * An order of the app server (payment/create_order), as gson reads it.
 */
public class PayMent {

	private String out_trade_no;
	private float price;
	private String callback_url;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public float getPrice() {
		return price;
	}

	public String getCallback_url() {
		return callback_url;
	}

	/**
	 * 创建订单; null when the server made none.
	 */
	public PayMent paymentCreateOrder(Context context, String productId, String quantity) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("product_id", productId));
		params.add(new BasicNameValuePair("quantity", quantity));
		String reply = new ApiRequester().post(context, "payment/create_order", params);
		if (reply == null || reply.contains("error_code")) {
			return null;
		}
		return new Gson().fromJson(reply, PayMent.class);
	}
}
