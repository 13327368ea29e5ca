/*
 * Calls the server through ApiRequester to check book purchases and to redeem gift codes, and
 * parses the JSON replies. paymentInfo and unClockInfo each make the request and pass the raw text
 * to the matching parse method.
 */
package com.renlavex.raz_tv.utils;

import android.content.Context;

import com.renlavex.raz_tv.api.ApiRequester;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 支付 提取支付成功与否信息
 * 
 */
public class PaymentInterface {
	public PaymentInterface() {
	}

	/**
	 * Returns true when any entry in the "purchases" array has an "id" equal to bookID in decimal,
	 * so 12 matches "12". A null reply, malformed JSON or a missing array gives false.
	 */
	public boolean parsePaymentInfo(String resultString, int bookID) {
		boolean flag = false;
		if (resultString != null) {
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				JSONArray jsonArray = jsonObject.optJSONArray("purchases");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.optJSONObject(i);
						String productId = json.optString("id");
						if (productId != null && !productId.equals("") && productId.equals(bookID + "")) {
							flag = true;
							break;
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return flag;
	}

	public String unClockInfo(Context context, String gift_code) {
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		paramsList.add(new BasicNameValuePair("gift_code", gift_code));
		String resultUnclock = new ApiRequester().post(context, "giftcodes/exchange", paramsList);
		return parseUnclock(resultUnclock);
	}

	/**
	 * Returns the "error" text when "error_code" is non-empty, otherwise the "id" value; both come
	 * back as a plain string. A null or malformed reply gives "".
	 */
	public String parseUnclock(String resultString) {
		String str = "";
		if (resultString != null) {
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				String error_code = jsonObject.optString("error_code");
				if (error_code != null && !error_code.equals("")) {
					return jsonObject.optString("error");
				}
				str = jsonObject.optString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	/**
	 * Prints the raw reply to standard output before parsing it.
	 */
	public boolean paymentInfo(Context context, int bookID) {
		String getJson = new ApiRequester().getJson(context,"raz/purchases", "");
		System.out.println("---paymentInfo---result :" + getJson);
		return parsePaymentInfo(getJson, bookID);
	}
}
