/*
 * Plain holder for a label, a count, a size and a url. The three-argument constructor leaves label
 * null, and the empty one leaves every field at its Java default.
 */
package com.weltania.model;

public class RowInfo {
	String label;
	int count;
	int size;
	String url;

	public RowInfo() {

	}

	public RowInfo(int count, int size, String url) {
		this.count = count;
		this.size = size;
		this.url = url;
	}

	public int getCount() {
		return count;
	}

	public String getLabel() {
		return label;
	}

	public int getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
