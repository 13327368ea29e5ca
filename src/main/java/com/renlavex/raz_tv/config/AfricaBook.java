/*
 * Keeps a fixed catalogue of twenty books as rows of three strings, plus a plain bean holding a
 * path and a title that the shown code never fills from the catalogue.
 */
package com.renlavex.raz_tv.config;

public class AfricaBook {

	// 0=图片名,1=书名，显示用，2=资源名
	public static String[][] books = { 
		{ "africa_book1.png", "Bird Goes Home", "BirdGoesHome"},
		{ "africa_book2.png", "Hamster Home_A", "HamsterHome_A"},
		{ "africa_book3.png", "He Runs", "HeRuns"},
		{ "africa_book4.png", "I Can", "ICan"},
		{ "africa_book5.png", "I See My Colors", "ISeeMyColors"},
		{ "africa_book6.png", "My Dog", "MyDog" },
		{ "africa_book7.png", "My Hair", "MyHair"},
		{ "africa_book8.png", "My Room", "MyRoom" },
		{ "africa_book9.png", "Pond Animals", "PondAnimals" },
		{ "africa_book10.png", "The Forest","TheForest" },
		{ "africa_book11.png", "These Shoes", "TheseShoes" },
		{ "africa_book12.png", "What I Like", "WhatILike"},
		{ "africa_book13.png", "Baa Baa Black Sheep", "BaaBaaBlackSheep"},
		{ "africa_book14.png", "Carlos Counts Kittens", "CarlosCountsKittens"},
		{ "africa_book15.png", "Carlos Goes To School", "CarlosGoesToSchool"},
		{ "africa_book16.png", "Humpty Dumpty", "HumptyDumpty"},
		{ "africa_book17.png", "I Had A Little Hen", "IHadALittleHen"},
		{ "africa_book18.png", "In and Out", "InandOut"},
		{ "africa_book19.png", "The Big Cat", "TheBigCat"},
		{ "africa_book20.png", "Up and Down", "UpandDown"}
	};

	private String path, title;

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
