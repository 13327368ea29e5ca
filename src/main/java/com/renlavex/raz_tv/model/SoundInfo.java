/*
 * Records one sound loaded into a SoundPool: its position in the source path array and the id
 * SoundPool.load returned. loadSounds builds these in path order and leaves path unset.
 */
package com.renlavex.raz_tv.model;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

public class SoundInfo {
	 public int index;     //下标
	 public int  soundId;  //声音Id
	 public String path;   //声音路径
	 
	 
	/**
	 * 加载声音
	 * @param pools       声音池
	 * @param paths       要加载的声音路径数组
	 * @return            加载好后返回声音加载信息
	 */
	public static List<SoundInfo> loadSounds(String[] paths,SoundPool pools){
		  SoundInfo info=new SoundInfo();
		  List<SoundInfo> sounds=new ArrayList<SoundInfo>();
		  for(int i=0;i<paths.length;i++){
			   info=new SoundInfo();
			   info.index=i;
			   // Each sound is loaded with priority 1. SoundPool.load returns the id at once while
			   // loading continues in the background, so a sound may not be playable yet when this
			   // list is returned.
			   info.soundId=pools.load(paths[i], 1);
			   sounds.add(info); 
		  }
		   return  sounds;
	}
	
	 
	
}
