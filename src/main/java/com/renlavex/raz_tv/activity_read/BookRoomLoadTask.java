/*
 * Fetches the payment product list from RazApi on a background thread and saves its ebook prices
 * through ProgressParser. The prices are saved only when the response is non-null and has no
 * "error_code" text. In that case the task result is the raw response; otherwise it is null.
 * onPostExecute passes the result to handleResult, which only calls the base implementation.
 */
package com.renlavex.raz_tv.activity_read;

import android.os.AsyncTask;

import com.renlavex.raz_tv.api.RazApi;
import com.renlavex.raz_tv.parser.ProgressParser;

class BookRoomLoadTask extends AsyncTask<Object, Object, String> {
	/*
	 * Loads data from the server and caches it unless the response contains an error code.
	 */
	final BookRoomActivity activity;

	BookRoomLoadTask(BookRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String fetchAndCache(Object... params) {
		String response = RazApi.getPaymentProducts(activity.context);
		String result = null;
		if (response != null && !response.contains("error_code")) {
			new ProgressParser().saveEbookPrices(activity.context, response);
			result = response;
		}
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Object... params) {
		return fetchAndCache(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
