/*
 * Hashes a string's default-charset bytes with MD5 and returns the digest as 32 lowercase hex
 * digits, or null if MD5 is unavailable.
 */
package com.letv.tvos.statistics.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class MD5Utils {

	public static String md5(String text) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("md5");
			byte[] magestd5 = md5.digest(text.getBytes());
			// Signum 1 keeps the value non-negative, so no minus sign appears.
			BigInteger bigInteger = new BigInteger(1, magestd5);

			/**
			 * java使用md5加密时，如果结果数据是由0开始的话，就会缺失（少）开头的0。
			 */
			return String.format("%032x", bigInteger);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}
