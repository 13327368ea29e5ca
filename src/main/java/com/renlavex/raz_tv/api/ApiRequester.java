/*
 * Builds server URLs that carry the stored access token as the first query parameter. It then
 * returns the URL (get), fetches it by GET (getJson) or posts form fields to it (post), and all
 * three go through buildGetUrl.
 */
package com.renlavex.raz_tv.api;

import android.content.Context;

import com.renlavex.raz_tv.base.AccessToken;
import com.renlavex.raz_tv.utils.Constant;

import java.util.List;

import org.apache.http.NameValuePair;

public class ApiRequester {

	public String get(Context context, String path) {
		return buildGetUrl(context,path,"");
	}
	
	public String post(Context context, String path,List<NameValuePair> params) {
		String url = get(context,path);
		HttpHelper httpHelper = new HttpHelper();
		return httpHelper.postForm(url,params);
	}
	public String buildGetUrl(Context context, String path,String extrapar) {
		AccessToken token = new AccessToken();
		String accessToken = token.getAccessToken(context);
		String url = Constant.serverName(context) + path + "?"+"access_token="+accessToken;
		// The access token is masked in the logged copy of the url
		String loggedUrl = Constant.serverName(context) + path + "?"+"access_token=***";
		// Extras must already be key=value pairs joined by & and are appended unencoded, e.g.
		// baby_id=7 gives ...?access_token=T&baby_id=7; null or empty adds nothing.
		if(extrapar!=null&&!extrapar.equals("")&&extrapar.length()>0){
			url+="&"+extrapar;
			loggedUrl+="&"+extrapar;
		}
		System.out.println("getUrlForGet url :"+loggedUrl);
		return url;
	}
	
	public String getJson(Context context, String path,String extrapar) {
		String url = buildGetUrl(context,path,extrapar);
		return HttpHelper.fetchJson(url);
	}
}
