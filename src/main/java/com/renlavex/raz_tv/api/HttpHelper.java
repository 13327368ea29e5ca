/*
 * Runs single HTTP requests and returns the response body text, or null. Every method builds its
 * own DefaultHttpClient with 20-second connect and read timeouts and executes one request. It then
 * aborts the request and shuts down the connection manager in finally, so no connection outlives
 * the call. fetchJson issues a GET and keeps only status 200, postForm sends UTF-8 form fields and
 * keeps 200 or 401, and postFormIgnoreStatus keeps the body whatever the status. Any exception is
 * printed and yields null.
 */
package com.renlavex.raz_tv.api;

import com.mob.tools.utils.JsonValidator;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

	/**
	 * 执行GET请求
	 */
	public static String fetchJson(String urlinput) {
		HttpGet httpget = new HttpGet(urlinput);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		String result = null;
		try {

			final HttpParams httpParameters = httpClient.getParams();
			final int CONNECTION_TIMEOUT_MS = 1000 * 20;
			final int SOCKET_TIMEOUT_MS = 1000 * 20;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTION_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(httpParameters,
					SOCKET_TIMEOUT_MS);

			HttpResponse httpResponse = httpClient.execute(httpget);
			int status_code = httpResponse.getStatusLine().getStatusCode();
			if (status_code == 200) { // OK
				String str = EntityUtils.toString(httpResponse.getEntity());
				// Trims to the span from the first '{' to the last '}', e.g. x{"a":1} plus a
				// newline becomes {"a":1}. A body of one character or less leaves null, and a body
				// without '{' throws inside substring, which is caught and also yields null.
				if (str.length() > 1) {
					result = str.substring(str.indexOf("{"),
							str.lastIndexOf("}") + 1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpget.abort();
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 执行Post请求
	 */
	public String postForm(String urlinput, List<NameValuePair> paramsInput) {
		String result = null;
		HttpPost httppost = new HttpPost(urlinput);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// With null params no entity is set, so the POST has no body.
			if (paramsInput != null) {
				httppost.setEntity(new UrlEncodedFormEntity(paramsInput, "UTF-8"));
			}
			final HttpParams httpParameters = httpClient.getParams();
			final int CONNECTION_TIMEOUT_MS = 1000 * 20;
			final int SOCKET_TIMEOUT_MS = 1000 * 20;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTION_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(httpParameters,
					SOCKET_TIMEOUT_MS);

			HttpResponse httpResponse = httpClient.execute(httppost);
			System.out.println("httpResponse.getStatusLine().getStatusCode() :"
					+ httpResponse.getStatusLine().getStatusCode());
			int status_code = httpResponse.getStatusLine().getStatusCode();
			// A 401 reply's body is handled exactly like a success, so callers receive its text
			// too if it validates.
			if (status_code == 200 || status_code == 401) { // OK and
															// UNAUTHORIZED
				String resultStr = EntityUtils.toString(httpResponse
						.getEntity());
				// Bodies of three characters or fewer are dropped. Trimming to the outer braces
				// happens only when the body already starts with '{', so other text, such as an
				// array, is validated as is.
				if (resultStr.length() > 3) {
					if (resultStr.substring(0, 1).equals("{"))
						resultStr = resultStr.substring(resultStr.indexOf("{"),
								resultStr.lastIndexOf("}") + 1);
					JsonValidator jsonValidator = new JsonValidator();
					// Text that JsonValidator rejects leaves result null.
					if (jsonValidator.validate(resultStr)) {
						result = resultStr;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httppost.abort();
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Same steps as postForm without the status check: the body of any reply, e.g. a 500 carrying
	 * JSON, is returned if it validates.
	 */
	public String postFormIgnoreStatus(String urlinput,
			List<NameValuePair> paramsInput) {
		String result = null;
		HttpPost httppost = new HttpPost(urlinput);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			if (paramsInput != null) {
				httppost.setEntity(new UrlEncodedFormEntity(paramsInput, "UTF-8"));
			}
			final HttpParams httpParameters = httpClient.getParams();
			final int CONNECTION_TIMEOUT_MS = 1000 * 20;
			final int SOCKET_TIMEOUT_MS = 1000 * 20;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					CONNECTION_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(httpParameters,
					SOCKET_TIMEOUT_MS);

			HttpResponse httpResponse = httpClient.execute(httppost);
			System.out.println("httpResponse.getStatusLine().getStatusCode() :"
					+ httpResponse.getStatusLine().getStatusCode());
			String resultStr = EntityUtils.toString(httpResponse.getEntity());
			if (resultStr.length() > 3) {
				if (resultStr.substring(0, 1).equals("{"))
					resultStr = resultStr.substring(resultStr.indexOf("{"),
							resultStr.lastIndexOf("}") + 1);
				JsonValidator jsonValidator = new JsonValidator();
				if (jsonValidator.validate(resultStr)) {
					result = resultStr;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httppost.abort();
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
