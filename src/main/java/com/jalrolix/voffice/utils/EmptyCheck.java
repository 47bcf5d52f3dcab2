/*
 * Static null-or-empty tests for strings, lists, maps and object arrays. Each test returns true on
 * null.
 */
package com.jalrolix.voffice.utils;

import java.util.List;
import java.util.Map;

/**
 * Checks if a collection, a String... are null, empty or blank
 */
public class EmptyCheck {

	private EmptyCheck() {
	}

	/**
	 * trim drops characters up to U+0020, so a string of only spaces or tabs counts as blank.
	 */
	public static boolean isNullOrBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNullOrEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNullOrEmptyMap(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isNullOrEmptyArray(Object[] arr) {
		return arr == null || arr.length == 0;
	}

}
