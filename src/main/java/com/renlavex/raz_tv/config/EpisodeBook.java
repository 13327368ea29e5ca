/*
 * Lists twenty episode books as three-string rows beside a bean with a path and a title; this code
 * does not link the bean to the table.
 */
package com.renlavex.raz_tv.config;

public class EpisodeBook {

	// 0=图片名,1=书名，显示用，2=资源名
	public static String[][] books = { 
		{ "ep_book1.png", "Go Go Go", "gogogog" },
		{ "ep_book2.png", "Little", "little" },
		{ "ep_book3.png", "Summer", "summer" },
		{ "ep_book4.png", "Big", "big" },
		{ "ep_book5.png", "Winter", "winter" },
		{ "ep_book6.png", "The Supermarket", "supermarket" },
		{ "ep_book7.png", "The Ocean", "the ocean" },
		{ "ep_book8.png", "The Garden", "garden" },
		{ "ep_book9.png", "Colorful Eggs", "colorful eggs" },
		{ "ep_book10.png", "It Is Fall", "it is fall" },
		{ "ep_book11.png", "Lunch at School", "lunch at school" },
		{ "ep_book12.png", "Spring", "spring" },
		{ "ep_book13.png", "The Coast", "the coast" },
		{ "ep_book14.png", "The City", "city" },
		{ "ep_book15.png", "The Trip", "trip" },
		{ "ep_book16.png", "We Build", "we build" },
		{ "ep_book17.png", "Farm Animals", "farm animals" },
		{ "ep_book18.png", "The Backyard", "backyard" },
		{ "ep_book19.png", "In", "in" },
		{ "ep_book20.png", "Out", "out" } };

	/**
	 * These fields are public, so callers can set them directly as well as through the setters.
	 */
	public String path, title;

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
