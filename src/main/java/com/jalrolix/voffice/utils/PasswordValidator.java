/*
 * Instances come only from create. isValid checks for null, then both length bounds (inclusive),
 * then each requested character class with a regex. \p{L} counts letters from any script. The
 * special class is anything that is neither a letter nor a digit, spaces included.
 */
package com.jalrolix.voffice.utils;

/** A password rule: a length range and, when asked for, at least one letter, digit or other sign. */
public class PasswordValidator {

	private boolean letter, digit, special;
	private int minLength, maxLength;

	public static PasswordValidator create(boolean letter, boolean digit, boolean special, int minLength, int maxLength) {
		PasswordValidator validator = new PasswordValidator();
		validator.letter = letter;
		validator.digit = digit;
		validator.special = special;
		validator.minLength = minLength;
		validator.maxLength = maxLength;
		return validator;
	}

	public boolean isValid(String password) {
		// Example with a letter and a digit required and a length of 6 to 12: "abc123" passes,
		// "abcdef" fails for lack of a digit, and "ab1" fails on length.
		return password != null && password.length() >= minLength && password.length() <= maxLength
				&& (!letter || password.matches(".*\\p{L}.*")) && (!digit || password.matches(".*\\d.*"))
				&& (!special || password.matches(".*[^\\p{L}\\d].*"));
	}
}
