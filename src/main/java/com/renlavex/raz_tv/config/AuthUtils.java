package com.renlavex.raz_tv.config;

import android.content.Context;

import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthUtils {
	/**
	 * Request authentication code
	 * @param phoneNumer mobile phone number
	 * @return the error field of the response
	 */
	public static String requestAuthCode(Context context,String phoneNumer){
		String url = Constant.serverName(context)+"oauth2/authcode?";
		List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
		BasicNameValuePair nameValuePair = new BasicNameValuePair("phone", phoneNumer);
		nameValues.add(nameValuePair);
		BasicNameValuePair nameValuePair1 = new BasicNameValuePair("client_id", "YOUR_CLIENT_ID");
		nameValues.add(nameValuePair1);
		String response = new HttpHelper().postForm(url, nameValues);
		// Null here means the reply was empty or not JSON. It does not mean the request succeeded.
		String errorMessage = parseAuthError(response);
		return errorMessage;
	}
	
	/**
	 * parse authentication error string
	 * @param response postForm response string
	 * @return parsed error string
	 */
	public static String parseAuthError(String response){
		//return null if response is empty or not valid JSON
		String result=null;
		if(response==null || response.equals("") ||response.length()<=0) return result;
		JSONObject json;
		try {
			json = new JSONObject(response);
			// optString gives "" when there is no error key, so a JSON reply without one yields an
			// empty string rather than null.
			String error = json.optString("error");
			result = error;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
