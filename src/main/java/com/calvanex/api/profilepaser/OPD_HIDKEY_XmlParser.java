package com.calvanex.api.profilepaser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OPD_HIDKEY_XmlParser extends Thread{

	private OPD_HIDKEY_XmlParser.onParserCompletedListener completedListener;
	
	public interface onParserCompletedListener{
		public void parserCompleted(OPD_HIDKEY_XmlParser.CalvanexHID_MAPPING parserResult);
	}
	
	private Context mContext;

	private CalvanexHID_MAPPING calvanexHID_MAPPING;
	
	private static final String START_TAG = "Calvanex_HID";
	private static final String VERSION_TAG = "version";
	private static final String CONTENT_TAG = "content_infomation";
	private static final String OPD_TAG = "KeyMapping";

	public static class CalvanexHID_MAPPING{
		public String calvanex_version;
		public String config_version;
		
		public String game_cnname;
		public String game_ename;
		public String game_version;
		public String game_packagename;

		public HashMap<Integer, Integer> opd2androidKeyCodeMap;
	}

	private String profilePath;


	public OPD_HIDKEY_XmlParser(Context context, String filePath){
		mContext = context;
		profilePath = filePath;
	}

	private  HashMap<String, String> parseXML(InputStream inStream) throws
    IOException, XmlPullParserException{
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(inStream, "UTF-8");

        int event_type = parser.getEventType();
        HashMap<String, String> opdAndroidMapping = new HashMap<String, String>();
        while(event_type != XmlPullParser.END_DOCUMENT){
        	switch(event_type){
              case XmlPullParser.START_TAG:
            	   if(START_TAG.equals(parser.getName())){
            		   calvanexHID_MAPPING = new CalvanexHID_MAPPING();
            		   calvanexHID_MAPPING.calvanex_version = parser.getAttributeValue(0);
            	   }
            	   else if(VERSION_TAG.equals(parser.getName())){ 
             		   calvanexHID_MAPPING.config_version = parser.nextText();
            	   }
            	   else if(CONTENT_TAG.equals(parser.getName())){
                		calvanexHID_MAPPING.game_cnname = parser.getAttributeValue(0);
                		calvanexHID_MAPPING.game_ename = parser.getAttributeValue(1);
                		calvanexHID_MAPPING.game_version = parser.getAttributeValue(2);
                		calvanexHID_MAPPING.game_packagename = parser.getAttributeValue(3);
            	   }
            	   else if(OPD_TAG.equals(parser.getName())){
            		   String androidCode = parser.getAttributeValue(0);
            		   String opdCode = parser.getAttributeValue(1);
            		   opdAndroidMapping.put(opdCode, androidCode);
            	   }
            	 	
    			   break;
    		   }
            	   event_type = parser.next();
        }

       return opdAndroidMapping;
	}
	
	private HashMap<Integer, Integer> transformOPDMapping(HashMap<String, String> mapping){
		HashMap<Integer, Integer> opd2androidKeyCodeMap = new HashMap<Integer, Integer>();
		OPD_KeyCodeMapping keyCodeMapping = new OPD_KeyCodeMapping();
		HashMap<String, Integer> androidKeyCodeMap = keyCodeMapping.getAndroidKeyNameCodeMap();
		HashMap<String, Integer> opdKeyCodeMap = keyCodeMapping.getOpdKeyNameCodeMap();
		for(String opdKey:mapping.keySet()){
			int opdKeyCode = opdKeyCodeMap.get(opdKey).intValue();
			int androidKeyCode = androidKeyCodeMap.get(mapping.get(opdKey)).intValue();
			opd2androidKeyCodeMap.put(opdKeyCode, androidKeyCode);
		}
		
		return opd2androidKeyCodeMap;
	}

	@Override
	public void run(){
		if(mContext != null){
			try{
				InputStream inStream = mContext.getAssets().open(profilePath);
				HashMap<String, String> opdAndroidMapping;
				try{
					opdAndroidMapping = parseXML(inStream);
				}finally{
					inStream.close();
				}
				HashMap<Integer, Integer> opdAndroidKeyMappingCode = transformOPDMapping(opdAndroidMapping);
				calvanexHID_MAPPING.opd2androidKeyCodeMap = opdAndroidKeyMappingCode;
			
				//parser done callback call
				completedListener.parserCompleted(calvanexHID_MAPPING);
			}catch(Exception e){
				Log.e("error", profilePath + "xml parse error:" + "\n" + e.getMessage());
			}
		}
	}
	
	public void setOnParserCompletedListener(OPD_HIDKEY_XmlParser.onParserCompletedListener listener){
		completedListener = listener;
	}
	
}
