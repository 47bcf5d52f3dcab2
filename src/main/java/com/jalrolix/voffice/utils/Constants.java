/*
 * Holds string codes that are compared against server JSON, and two helpers: isEmpty delegates to
 * EmptyCheck, and normalize folds text for accent-insensitive matching. Many constants are aliases
 * of one value, so equal-valued names are interchangeable.
 */
package com.jalrolix.voffice.utils;

import java.text.Normalizer;

/** Values the server answers with, the keys of its answers, and the search-text rule. */
public class Constants {

	/** The server writes absent values as the text "null". */
	public static final String NULL_STRING = "null", NULL_VALUE = NULL_STRING, NULL_TEXT = NULL_STRING,
			nullText = NULL_STRING, EMPTY_VALUE = NULL_STRING, NO_SENDER_ID = NULL_STRING;
	public static final String TRUE_TEXT = "1", TRUE_VALUE = "1", FALSE_FLAG = "0";
	public static final boolean DEFAULT_FLAG = false, defaultMarked = false;
	public static final String defaultSenderId = "";

	/**
	 * RESULT, ERROR_CODE and RESPONSE are each repeated under several alias names. Changing one
	 * literal changes every alias with it.
	 */
	public static final String RESULT = "result", RESPONSE_RESULT = RESULT, ERROR_CODE = "errorCode",
			RESPONSE_CODE = ERROR_CODE, RESPONSE = "response", RESPONSE_DATA = RESPONSE, responseKey = RESPONSE;

	/**
	 * All three aliases give a slash-separated pattern for SimpleDateFormat: two-digit zero-padded
	 * day, then month, then a four-digit year.
	 */
	public static final String DATE_PATTERN = "dd/MM/yyyy", DATE_FORMAT = DATE_PATTERN, DATETIME_FORMAT_2 = DATE_PATTERN;

	/** Chart periods "1" month, "2" quarter, "3" year; chart type "0" line, "1" column. */
	public static final String MONTHLY = "1", QUARTERLY = "2", MONTH_TYPE = MONTHLY, QUARTER_TYPE = QUARTERLY,
			YEAR_TYPE = "3", LINE_CHART = "0";
	public static final String PARAM_TYPE_PERIOD = "1", PARAM_TYPE_YEAR = "2", PARAM_TYPE_UNIT = "3";
	/**
	 * CRITERIA_REPORT and PREVIOUS_YEARS share "3", so a comparison against either one matches the
	 * same input.
	 */
	public static final String YEARLY_REPORT = "1", MULTI_YEAR_REPORT = "2", CRITERIA_REPORT = "3", PREVIOUS_YEARS = "3";
	public static final String defaultReportCode = "1";

	/** Tree nodes: the isLeaf value of a node with children ("0"), the top tree level, and the sort key of an expandable node. */
	public static final String ROOT_LEVEL = "0", LEVEL_TREE_ROOT = "1", rootParentId = "0", EXPANDABLE_NODE = "0",
			EXPANDABLE_TYPE = "1";

	public static final String STATUS_NOT_STARTED = "0", STATUS_IN_PROGRESS = "1", STATUS_COMPLETED = "2";
	public static final String SECRETARY_TRUE = "1", SECRETARY_FALSE = "0", MARKED_EXTRA = "1";
	public static final String FLASH_SIGN_CODE = "KYNHANH", FLASH_REVIEW_CODE = "DUYETNHANH", FLASH_ASSIGN_CODE = "GIAONHANH";

	public static boolean isEmpty(String text) {
		return EmptyCheck.isNullOrBlank(text);
	}

	/** Drops the Vietnamese accents (and đ), so searches match typed text with or without them. */
	public static String normalize(String text) {
		// Null gives an empty string, so callers can feed the result to other string calls without
		// a check.
		if (text == null)
			return "";
		// NFD splits each accented letter into a base letter followed by combining marks, and the
		// regex deletes those marks. đ and Đ have no decomposition, so they are replaced by hand.
		// For example, "Tiếng Việt" becomes "Tieng Viet".
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
				.replace('đ', 'd').replace('Đ', 'D');
	}
}
