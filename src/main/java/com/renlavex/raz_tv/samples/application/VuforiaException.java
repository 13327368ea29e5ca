package com.renlavex.raz_tv.samples.application;

/**
 * Error of the AR session (start-up, licence, camera); getString() is the message shown.
 */
public class VuforiaException extends Exception {

	private final String string;

	public VuforiaException(String string) {
		super(string);
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
