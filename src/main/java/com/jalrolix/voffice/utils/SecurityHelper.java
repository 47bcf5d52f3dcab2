/*
 * Static password helpers: a Base64-encoded SHA-1 digest of the UTF-8 bytes of a text, a
 * complexity check, and a lazily created singleton that holds no state.
 */
package com.jalrolix.voffice.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash password
 *
 */
public class SecurityHelper {

	private static SecurityHelper instance;

	private SecurityHelper() {

	}

	/**
	 * Hash password with SHA-1
	 */
	public static synchronized String hashSha1(String plainText)
			throws Exception {

		MessageDigest msdDigest = null;
		String result = "";
		try {
			msdDigest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		try {
			if (msdDigest != null) {
				// A null plainText throws NullPointerException here.
				msdDigest.update(plainText.getBytes("UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If SHA-1 was unavailable the digest stays null, and an empty string is returned instead
		// of an error.
		if (msdDigest != null) {
			byte[] sha1hash = msdDigest.digest();
			result = new String(org.apache.commons.codec.binary.Base64.encodeBase64(sha1hash));
		}

		return result;
	}

	public static synchronized SecurityHelper getInstance() {
		if (instance == null) {
			instance = new SecurityHelper();
		}
		return instance;
	}

	public static Boolean isValidPassword(String password) {
		// Needs 8 to 30 characters with at least one digit, lowercase letter, uppercase letter and
		// listed symbol; for example, "Abcdef1!" passes and "abcdef1!" fails.
		String md5Pattern = "(?=^.{8,30}$)(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*()_+}{\"\":;'?/>.<,]).*$";
		return password.matches(md5Pattern);
	}
}
