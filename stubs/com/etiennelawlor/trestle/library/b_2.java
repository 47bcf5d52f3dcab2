package com.etiennelawlor.trestle.library;

/**
 * Stand-in for the trestle text-span library's span builder (not served): a text, the words to
 * highlight in it (y), their text colour (t) and background colour (q); r ends the building.
 */
public class b_2 {
	final String text;
	a highlight;
	Integer foreground, background;

	public b_2(String text) {
		this.text = text;
	}

	public b_2 y(a highlight) {
		this.highlight = highlight;
		return this;
	}

	public b_2 t(int color) {
		foreground = color;
		return this;
	}

	public b_2 q(int color) {
		background = color;
		return this;
	}

	public b_2 r() {
		return this;
	}
}
