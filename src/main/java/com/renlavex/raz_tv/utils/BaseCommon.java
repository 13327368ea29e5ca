package com.renlavex.raz_tv.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BaseCommon {

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public String MD5HexDigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
}
