/*
 * Turns game indices and download keys into readable labels and sends analytics events through
 * TCAgent.onEvent, each with a small map of parameters. getCountryName and getIslandName fall back
 * to a default label for any input they do not match, so they never return null. getLevelSound
 * picks a row from one of two book tables according to the level.
 */
package com.renlavex.raz_tv.config;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class StatsHelper {
	/**
	 * Any index without a branch gets the default "England". That covers 5, negative numbers and
	 * anything above 15, so getCountryName(5) returns "England".
	 */
	public static String getCountryName(int index) {
		String statsString = "England";
		if (index == 0) {
			statsString = "England";
		} else if (index == 1) {
			statsString = "Spain";
		} else if (index == 2) {
			statsString = "France";
		} else if (index == 3) {
			statsString = "Netherlands";
		} else if (index == 4) {
			statsString = "Italy";
		} else if (index == 6) {
			statsString = "Egypt";
		} else if (index == 7) {
			statsString = "Kenya";
		} else if (index == 8) {
			statsString = "Namibia";
		} else if (index == 9) {
			statsString = "Madagascar";
		} else if (index == 10) {
			statsString = "Mauritius";
		} else if (index == 11) {
			statsString = "Singapore";
		} else if (index == 12) {
			statsString = "Thailand";
		} else if (index == 13) {
			statsString = "India";
		} else if (index == 14) {
			statsString = "China";
		} else if (index == 15) {
			statsString = "Japan";
		} 
		return statsString;
	}
	/**
	 * Matching uses equals, so it is case-sensitive. A null key and an unknown key both give
	 * "island0", the same label as "raz01".
	 */
	public static String getIslandName(String islandName) {
		String statsString = "island0";
		if (islandName != null) {
			if (islandName.equals("raz01")) {
				statsString = "island0";
			} else if (islandName.equals("raz02")) {
				statsString = "island1";
			} else if (islandName.equals("raz03")) {
				statsString = "island2";
			} else if (islandName.equals("raz04")) {
				statsString = "island3";
			} else if (islandName.equals("reading01")) {
				statsString = "Europe";
			} else if (islandName.equals("reaEbook01")) {
				statsString = "ebook1";
			}
		}
		return statsString;
	}
	
	/**
	 * The Event argument goes in as the event label under the fixed event id "CountryGamePlay",
	 * while Label becomes the map value under "Game".
	 */
	public static void trackGamePlay(Context context ,String Event,String Label){
		Map<String, String> map = new HashMap<String, String>();  
        map.put("Game", Label);  
		TCAgent.onEvent(context, "CountryGamePlay", Event, map);
	}
	
	public static void trackReadingEntrance(Context context ,String Event,String index,String Label){
		// Sends the fixed event id "Reading", with Event as the label and the index and entrance
		// values as map entries.
		trackEvent(context, "Reading", Event, "index", index, "entrance", Label);
	}
	
	/**
	 * If key1 equals key2, the second put replaces the first, so the map ends up with one entry.
	 */
	public static void trackEvent(Context context ,String Event,String Label, String key1, String value1, String key2, String value2){
		Map<String, String> map = new HashMap<String, String>();  
        map.put(key1, value1);  
        map.put(key2, value2);
		TCAgent.onEvent(context, Event, Label, map);
	}
	
	public static String getLevelSound(int level) {
		String sound = "Go Go Go";
		// Uses integer division, so each block of ten levels maps to one row. Level 15 gives
		// levelIndex 1 and reads EpisodeBook.books[0][1]. Level 25 switches to AfricaBook and
		// reads row 1, provided that table has more than two rows. Levels 0 to 9 and negative
		// levels keep the default.
		int levelIndex = level / 10;
		String[][] bookList = EpisodeBook.books;
		if (level > 20) {
			bookList = AfricaBook.books;
		}
		if (levelIndex > 0 && levelIndex < bookList.length) {
			sound = bookList[levelIndex - 1][1];
		}
		return sound;
	}
	
	public static void trackLibraryBook(Context context ,String Event,String Label){
		Map<String, String> map = new HashMap<String, String>();  
        map.put("Book", Label);  
		TCAgent.onEvent(context, "LibraryBook", Event, map);
	}
	
	public static void trackMapDownload(Context context,String Event,String downloadMap){
		Map<String, String> map = new HashMap<String, String>();  
        map.put("MapName", downloadMap);  
		TCAgent.onEvent(context, "MapDownload", Event, map);
	}
}
