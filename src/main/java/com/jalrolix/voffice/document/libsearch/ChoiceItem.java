/*
 * Pairs a title with a value for one choice row; ChoiceAdapter displays only the title.
 */
package com.jalrolix.voffice.document.libsearch;

public class ChoiceItem {
	String title;
	String value;
	
	public String getTitle() {
		return title;
	}
	public String getValue() {
		return value;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
