/*
 * Models one video entry that Gson fills from JSON, and also fetches the basic MV list.
 * loadBasicMv downloads JSON from Constant.mvVideo and stores the raw text in shared preferences.
 * saveMvPaths then parses the text's items array into VideoItem objects and saves their video URLs
 * as one comma-joined string through CommonUtil.spSetMvPath.
 */
package com.renlavex.raz_tv.model;

import android.content.Context;

import com.renlavex.raz_tv.api.HttpHelper;
import com.renlavex.raz_tv.utils.CommonSharePreferences;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.Constant;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoItem{
	private String id;
	private String name;
	private String videoUrl;
	private String picUrl;
	private String youkuId;
	private String isVip;
	
	private void saveMvPaths(Context context,String json) {
		
		// Null or empty input returns before any parsing, so the saved path string is left as it
		// was.
		if(json==null||json.equals("")){
			return ;
		}
		
		
		List<VideoItem> videos = new ArrayList<VideoItem>();

		try {
			JSONObject json1 = new JSONObject(json);

			// VideoListType carries the generic LinkedList<VideoItem> type, so Gson builds
			// VideoItem elements rather than plain maps.
			Type type = new VideoListType(this).getType();
			Gson gson = new Gson();
			LinkedList<VideoItem> linkList = gson.fromJson(json1
					.getJSONArray("items").toString(), type);

			for (VideoItem item : linkList) {
				videos.add(item);
			}
		} catch (JSONException e) {
			// A JSON error, including a missing items array, leaves videos empty, so nothing is
			// saved.
			e.printStackTrace();
		}
		if (videos != null) {
			if(videos.size()>0){
				String  strUrlPath="";
				// Joins the URLs with commas but none after the last. For URLs a, b and c this
				// gives "a,b,c", and a null URL is appended as the text "null".
				for(int i = 0;i<videos.size();i++){
		        	strUrlPath+=videos.get(i).getVideo_url();
		        	if(i!=videos.size()-1){
		        	strUrlPath+=",";	
		        	}
				}
				
				System.out.println("strUrlPath :" +strUrlPath);
				
				// A result of "" happens only when every URL is empty, and then the saved value is
				// not overwritten.
				if(strUrlPath!=null&&strUrlPath.equals("")){
					return;
				}
				
				
				CommonUtil.spSetMvPath(context, strUrlPath);
			}
		}
		
	}
	public void loadBasicMv(Context context) {
		String strJson = HttpHelper.fetchJson(Constant.mvVideo);
      
		// The raw reply is stored before parsing, so it is kept even when saveMvPaths later
		// rejects it.
		CommonSharePreferences.setBasicMv(context, strJson);
		System.out.println("+++++++basicmv+++++++ :" +strJson);
		
		saveMvPaths(context, strJson);
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getVideo_url() {
		return videoUrl;
	}
	public String getPic_url() {
		return picUrl;
	}
	public String getYoukuid() {
		return youkuId;
	}
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setVideo_url(String video_url) {
		this.videoUrl = video_url;
	}
	public void setPic_url(String pic_url) {
		this.picUrl = pic_url;
	}
	public void setYoukuid(String youkuid) {
		this.youkuId = youkuid;
	}
}
