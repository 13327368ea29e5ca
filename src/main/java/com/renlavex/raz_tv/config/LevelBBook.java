/*
 * Holds the level B reading list as twenty rows of image, display title and resource name, plus a
 * separate bean that carries one path and title.
 */
package com.renlavex.raz_tv.config;

public class LevelBBook {

	// 0=图片名,1=书名，显示用，2=资源名
	public static String[][] books = { 
		{ "book_levelb1.png", "Applesauce", "Applesauce" },
		{ "book_levelb2.png", "I Pick Up", "IPickUp" },
		{ "book_levelb3.png", "I Read A Book", "IReadABook" },
		{ "book_levelb4.png", "The Picnic", "ThePicnic" },
		{ "book_levelb5.png", "We Make Cookies", "WeMakeCookies" },
		{ "book_levelb6.png", "Birthday Party", "BirthdayParty" },
		{ "book_levelb7.png", "How Many", "HowMany" },
		{ "book_levelb8.png", "On The Farm", "OnTheFarm" },
		{ "book_levelb9.png", "I Love Art Class", "ILoveArtClass" },
		{ "book_levelb10.png", "Three Baby Birds", "ThreeBabyBirds" },
		{ "book_levelb11.png", "Go Animals Go", "GoAnimalsGo" },
		{ "book_levelb12.png", "Games We Play", "GamesWePlay" },
		{ "book_levelb13.png", "Where", "Where" },
		{ "book_levelb14.png", "Playful Puppy", "PlayfulPuppy" },
		{ "book_levelb15.png", "You And I", "YouAndI" },
		{ "book_levelb16.png", "You Can Go", "YouCanGo" },
		{ "book_levelb17.png", "The Hungry Goat", "TheHungryGoat" },
		{ "book_levelb18.png", "Carlos And His Teacher", "CarlosAndHisTeacher" },
		{ "book_levelb19.png", "It Is Spring", "ItIsSpring" },
		{ "book_levelb20.png", "The Big Game", "TheBigGame" } };

	/**
	 * Both fields stay null until a setter is called, so the getters return null on a fresh
	 * instance.
	 */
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
