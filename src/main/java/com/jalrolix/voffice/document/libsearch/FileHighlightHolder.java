/*
 * Holds the views of one attachment row and turns a SearchMatches object into a flat keyword list.
 * collectHighlights clears the list, then walks fifteen match lists in a fixed order and skips
 * null ones. For each string, extractHighlights pulls out every <b>...</b> fragment.
 * FileSearchAdapter reads the keywords right after collection, when it builds the row's title and
 * content.
 */
package com.jalrolix.voffice.document.libsearch;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FileHighlightHolder {
	ImageView iconView;
	TextView titleView;
	TextView sizeView;
	TextView contentView;
	final FileSearchAdapter adapter;
	/**
	 * Keywords are reset on each collection, so a recycled holder highlights only the current
	 * row's words.
	 */
	ArrayList<String> keywords;

	FileHighlightHolder(FileSearchAdapter owner) {
		adapter = owner;
		keywords = new ArrayList<String>();
	}

	// Collects the text wrapped in <b>...</b> tags as highlight keywords
	private void extractHighlights(ArrayList<String> matches) {
		String text = null;
		String keyword = null;
		Pattern pattern = null;
		for (int i = 0; i < matches.size(); i += 1) {
			text = matches.get(i);
			// The reluctant group stops at the first closing tag, so "<b>tax</b> and <b>fee</b>"
			// yields "tax" and "fee" rather than one span. Empty tags and tags spanning a line
			// break do not match.
			pattern = Pattern.compile("<b>(.+?)</b>");
			Matcher matcher = pattern.matcher(text);
			while (matcher.find()) {
				keyword = matcher.group(1);
				// Trimming turns "<b> tax </b>" into "tax". Duplicates across lists are kept.
				keywords.add(keyword.trim());
			}
		}
	}

	/**
	 * The keyword list follows the order of the checks below, title matches first and number
	 * matches last.
	 */
	final void collectHighlights(SearchMatches documentInfo) {
		keywords.clear();
		if (documentInfo.getTitleMatches() != null) {
			extractHighlights(documentInfo.getTitleMatches());
		}
		if (documentInfo.getSubjectMatches() != null) {
			extractHighlights(documentInfo.getSubjectMatches());
		}
		if (documentInfo.getDateMatches() != null) {
			extractHighlights(documentInfo.getDateMatches());
		}
		if (documentInfo.getSignatureMatches() != null) {
			extractHighlights(documentInfo.getSignatureMatches());
		}
		if (documentInfo.getStatusMatches() != null) {
			extractHighlights(documentInfo.getStatusMatches());
		}
		if (documentInfo.getDepartmentMatches() != null) {
			extractHighlights(documentInfo.getDepartmentMatches());
		}
		if (documentInfo.getAttachMatches() != null) {
			extractHighlights(documentInfo.getAttachMatches());
		}
		if (documentInfo.getSummaryMatches() != null) {
			extractHighlights(documentInfo.getSummaryMatches());
		}
		if (documentInfo.getTypeMatches() != null) {
			extractHighlights(documentInfo.getTypeMatches());
		}
		if (documentInfo.getCodeMatches() != null) {
			extractHighlights(documentInfo.getCodeMatches());
		}
		if (documentInfo.getContentMatches() != null) {
			extractHighlights(documentInfo.getContentMatches());
		}
		if (documentInfo.getSenderMatches() != null) {
			extractHighlights(documentInfo.getSenderMatches());
		}
		if (documentInfo.getSignerMatches() != null) {
			extractHighlights(documentInfo.getSignerMatches());
		}
		if (documentInfo.getReceiverMatches() != null) {
			extractHighlights(documentInfo.getReceiverMatches());
		}
		if (documentInfo.getNumberMatches() != null) {
			extractHighlights(documentInfo.getNumberMatches());
		}
	}
}
