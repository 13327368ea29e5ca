/*
 * Holds one static table of twenty book rows, each with three strings in fixed column order: an
 * image file name, a display title and a lowercase text form of that title.
 */
package com.renlavex.raz_tv.utils;

/**
 * @Description 书Id
 * 
 *
 */
public class ConstantBook {
	
	/**
	 * Each row is read by position, so every row keeps three columns in this order: image name,
	 * title, lowercase text; the text is not always the title lowercased in full.
	 */
	public static String[][] dataLevelAAArray = {
		{"ep_book1.png","Go Go Go","gogogog"},{"ep_book2.png","Little","little"},
		{"ep_book3.png","Summer","summer"},{"ep_book4.png","Big","big"},
		{"ep_book5.png","Winter","winter"},{"ep_book6.png","The Supermarket","supermarket"},
		{"ep_book7.png","The Ocean","the ocean"},{"ep_book8.png","The Garden","garden"},
		{"ep_book9.png","Colorful Eggs","colorful eggs"},{"ep_book10.png","It Is Fall","it is fall"},
		{"ep_book11.png","Lunch at School","lunch at school"},{"ep_book12.png","Spring","spring"},
		{"ep_book13.png","The Coast","the coast"},{"ep_book14.png","The City","city"},
		{"ep_book15.png","The Trip","trip"},{"ep_book16.png","We Build","we build"},
		{"ep_book17.png","Farm Animals","farm animals"},{"ep_book18.png","The Backyard","backyard"},
		{"ep_book19.png","In","in"},{"ep_book20.png","Out","out"}};
}
