package com.calvanex.api.profilepaser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OPD_GAMEPADTouch_XmlParser extends Thread {
private OPD_GAMEPADTouch_XmlParser.onParserCompletedListener completedListener;
	
	public interface onParserCompletedListener{
		public void parserCompleted(OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING parserResult);
	}

private Context mContext;

private static final String START_TAG = "Calvanex_Touch";
private static final String VERSION_TAG = "version";
private static final String CONTENT_TAG = "content_infomation";
private static final String RESOLUTION_TAG = "resolution";
private static final String KEYPOSITION_TAG = "KeyPosition";

//base info
private String resolutionW;
private String resolutionH;

public static class GAMEPAD_MAPPING{
	public String calvanex_version;
	public String config_version;
	
	public String game_cnname;
	public String game_ename;
	public String game_version;
	public String game_packagename;

	public ArrayList<OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO> keyinfos;
}

public static class GAMEPAD_KEYINFO{
	public String resolutionW;
	public String resolutionH;
	public String key_name;
	public int x_axis;
	public int y_axis;
	public int radius;
}

private String configFilePath;


public OPD_GAMEPADTouch_XmlParser(Context context, String filePath){
	mContext = context;
	configFilePath = filePath;
}

private  GAMEPAD_MAPPING parseXML(InputStream inStream) throws
    IOException, XmlPullParserException{
    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
    parser.setInput(inStream, "UTF-8");

    int event_type = parser.getEventType();
    OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING gamepadMapping = null;
    ArrayList<OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO> infos = new ArrayList<OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO>();
    while(event_type != XmlPullParser.END_DOCUMENT){
    	switch(event_type){
        case XmlPullParser.START_TAG:
       	   if(START_TAG.equals(parser.getName())){
       		gamepadMapping = new OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING();
       		gamepadMapping.calvanex_version = parser.getAttributeValue(0);
       	   }
       	   else if(VERSION_TAG.equals(parser.getName())){ 
       		gamepadMapping.config_version = parser.nextText();
       	   }
       	   else if(CONTENT_TAG.equals(parser.getName())){
       		gamepadMapping.game_cnname = parser.getAttributeValue(0);
       		gamepadMapping.game_ename = parser.getAttributeValue(1);
       		gamepadMapping.game_version = parser.getAttributeValue(2);
       		gamepadMapping.game_packagename = parser.getAttributeValue(3);
       	   }
       	   else if(RESOLUTION_TAG.equals(parser.getName())){ 
       		resolutionW = parser.getAttributeValue(0);
       		resolutionH = parser.getAttributeValue(1);
       	   }
       	   else if(KEYPOSITION_TAG.equals(parser.getName())){
           	OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO tempInfo = new OPD_GAMEPADTouch_XmlParser.GAMEPAD_KEYINFO();
           	tempInfo.resolutionW = resolutionW;
           	tempInfo.resolutionH = resolutionH;
           	tempInfo.key_name = parser.getAttributeValue(0);
       		tempInfo.x_axis = Integer.valueOf(parser.getAttributeValue(1));
       		tempInfo.y_axis = Integer.valueOf(parser.getAttributeValue(2));
       		tempInfo.radius = Integer.valueOf(parser.getAttributeValue(3));
       		infos.add(tempInfo);
       	   }   	   		 
			   break;
		   }
       	   event_type = parser.next();
       }
        //parser ended, write back the parse info
    gamepadMapping.keyinfos = infos;
   
    return gamepadMapping;
	}


@Override
public void run(){
	if(mContext != null){
		try{
			InputStream inStream = mContext.getAssets().open(configFilePath);
			OPD_GAMEPADTouch_XmlParser.GAMEPAD_MAPPING gamepadInformation;
			try{
				gamepadInformation = parseXML(inStream);
			}finally{
				inStream.close();
			}
			if(completedListener != null){
				completedListener.parserCompleted(gamepadInformation);
			}
		}catch(Exception e){
			Log.e("error", configFilePath + " ERROR on xml parse:" + "\n" + e.getMessage());
		}
	}
}

public void setOnParserCompletedListener(OPD_GAMEPADTouch_XmlParser.onParserCompletedListener listener){
	completedListener = listener;
}
}
