package com.renlavex.raz_tv.config;

/**
 * A book of a level's list (ProgressParser.parseBookList): local code and name, server video.
 */
public class BookEntry {
	public String code;
	public String name;
	public String url;
	public String youkuId;
	public int index;
}
