package com.etiennelawlor.trestle.library;

import java.util.List;

/** Stand-in for the trestle text-span library's highlight (not served): the words to pick out and their typeface style. */
public class a {
	final List<String> words;
	final int style;

	public a(List<String> words, int style) {
		this.words = words;
		this.style = style;
	}
}
