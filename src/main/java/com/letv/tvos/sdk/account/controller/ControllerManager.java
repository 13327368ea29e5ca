/*
 * Sends account-service HTTP requests, described by UrlSet$Url, through the shared NetManager.
 * doRequest first takes the SDK context and checks connectivity, reporting any failure to the
 * callback. GET requests get their params appended as an encoded query string, while other methods
 * post the params as a body. Each request carries headers built fresh from the context, including
 * a bearer token when the SDK reports a logged-in user and the current timestamp.
 */
package com.letv.tvos.sdk.account.controller;

import android.content.Context;

import com.letv.net.NetManager;
import com.letv.net.RequestHttpCallback;
import com.letv.net.tools.LetvLog;
import com.letv.tvos.sdk.account.LetvAccountSdk;
import com.letv.tvos.sdk.account.constant.ChannelManager;
import com.letv.tvos.sdk.account.constant.ConstValues;
import com.letv.tvos.sdk.account.utils.AppUtils;
import com.letv.tvos.sdk.account.utils.DeviceUtil;
import com.letv.tvos.sdk.account.utils.ShareProfenceUtils;
import com.letv.tvos.sdk.account.utils.StringUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ControllerManager {
	
	/**
	 * Returns true only when the callback and context are non-null and the network is up.
	 * Otherwise the callback gets code 12 for no network, or 21 when the SDK has no context yet. A
	 * null callback yields false with nothing reported, so no request is made.
	 */
	private static  <T> boolean checkIsNetConnected(Context context,RequestHttpCallback<T> callback){
		if(callback != null){
			if(context != null){
				boolean isNetAvailable = DeviceUtil.isNetAvailable(context);
				if(!isNetAvailable){
					callback.onFailure(ConstValues.RESULT_STATE_NETWORK_ERROE, ConstValues.RESULT_STATE_NETWORK_MSG);
				}
				return isNetAvailable;
			}else{
				callback.onFailure(ConstValues.RESULT_STATE_NOT_INIT, ConstValues.NOT_INIT_MSG);
			}
			
		}
		return false;
	}
	
	/**
	 * isSynchonize is passed only to doPost; GET requests ignore it.
	 */
	public static <T> void doRequest(UrlSet$Url urlInfo, RequestHttpCallback<T> callback,boolean isSynchonize) {
		Context mContext=LetvAccountSdk.getInstance().getContext();
		if(checkIsNetConnected( mContext, callback)){
			NetManager netManager = NetManager.getInstance();
			if(ControllerManager$RequestMethod.GET == urlInfo.getMethod()){
				String url = urlInfo.getUrl();
				Map<String, String> params = urlInfo.getParams();
				url = withUrlSuffix(url, params);
				netManager.doGet(url, getRequestHeader(),callback);
				
				LetvLog.d("get url:"+url);
			}else{
				netManager.doPost(urlInfo.getUrl(),getRequestHeader(),urlInfo.getParams(), callback,isSynchonize);
				String url = urlInfo == null ? "":urlInfo.getUrl();
				LetvLog.d("post url:"+url);
			}
		}
		
	}
	/**
	 * Defaults the synchronous flag to true.
	 */
	public static <T> void doRequest(UrlSet$Url urlInfo, RequestHttpCallback<T> callback) {
		
		doRequest( urlInfo,  callback,true);
	}
	
	
	public static void download(String url, String saveFile,
			RequestHttpCallback<String> callback) {
		NetManager netManager = NetManager.getInstance();
		netManager.download(url, saveFile, callback);
	}
	/**
	 * Appends params as ?k=v&k=v, with values URL-encoded in UTF-8 and keys left as they are, in
	 * the map's iteration order. For example, url /a with {x="1 2"} gives /a?x=1+2. If any step
	 * throws, the exception is caught and url comes back unchanged, without a query string.
	 */
	private static String withUrlSuffix(String url,
			Map<String, String> paramsMap) {
		try {
			if(paramsMap != null && paramsMap.size() > 0){
				Set<Map.Entry<String,String>> entrySet = paramsMap.entrySet();
				StringBuilder sb = new StringBuilder(url);
				if(entrySet != null){
					sb.append("?");
				}
				
				int pos = 0;
				for (Map.Entry<String, String> entry : entrySet) {
					if(pos > 0){
						sb.append('&');
					}
					/**
					 * 请求的参数转换成所需的格式
					 */
					String key = entry.getKey();
					String value = entry.getValue();
					LetvLog.d("key："+key +"---value:"+value);
					sb.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
					pos++;
				}
				url = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 *   返回一个请求的公共配置头
	 */
	private static Map<String, String> getRequestHeader(){
		Context context= LetvAccountSdk.getInstance().getContext();
		HashMap<String, String> map = new HashMap<String, String>();
		// Without a context no headers are added and an empty map is returned.
		if(context!=null){
			// Authorization is added only for a logged-in user, as "bearer " followed by the
			// stored token.
			if(LetvAccountSdk.getInstance().isLogin()){
				//Authorization
				StringBuffer sb=new StringBuffer();
				sb.append("bearer ");
				sb.append(ShareProfenceUtils.getInstance(context).getAccountToken());
				
				map.put("Authorization",StringUtil.changeNullToEmpty(sb.toString()));
			}
			//gc-mac
			map.put("gc-mac", StringUtil.changeNullToEmpty(DeviceUtil.getMacAddress(context)));
			//gc-appkey
			map.put("gc-appkey",StringUtil.changeNullToEmpty(ShareProfenceUtils.getInstance(context).getAppKey()));
			//gc-imei
			map.put("gc-imei",StringUtil.changeNullToEmpty(DeviceUtil.getIMEI(context)));
			//gc-appVersion
			map.put("gc-appVersion",StringUtil.changeNullToEmpty("100"));
			//gc-channelNo
			map.put("gc-channelNo","20");
			//gc-deviceChannelName
			map.put("gc-deviceChannelName",StringUtil.changeNullToEmpty(ChannelManager.getDeviceChannelName(context)));
			//gc-3rdAppVersion
			map.put("gc-3rdAppVersion",StringUtil.changeNullToEmpty(String.valueOf(AppUtils.getVersionCode(context))));
			//gc-deviceInfo
			map.put("gc-deviceInfo",StringUtil.changeNullToEmpty(DeviceUtil.getDeviceName()));
			//gc-osVersion
			map.put("gc-osVersion",StringUtil.changeNullToEmpty(DeviceUtil.getOSVersion()));
			//gc-timeStamp
			map.put("gc-timeStamp",StringUtil.changeNullToEmpty(String.valueOf(System.currentTimeMillis())));
		}
		LetvLog.d("header-parms:"+map.toString());
		return map;
	}
}
