/*
 * Holds one text entry. Every string starts empty and count starts at 0, so getters return
 * non-null values unless a setter is given null. TextItemList fills id, type, title, date and
 * author from JSON; url and count are left for callers to set.
 */
package com.weltania.model;

public class TextItem {
	String url = "";
	String id = "";
	String type = "";
	String title = "";
	String date = "";
	String author = "";
	int count = 0;

	public String getAuthor() {
		return author;
	}

	public String getId() {

		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public int getCount() {
		return count;
	}

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
