/*
 * Holds one image entry as five plain strings with no logic; the ImageReportList parsers fill
 * every field and store an empty string for any key that is missing.
 */
package com.weltania.model;

public class ImageReport
{
	/**
	 * Filled from the strUrlImg key, not from a key named id.
	 */
	String id;
	String title;
	String path;
	String fileName;
	String description;
	
	public String getTitle() {
		return title;
	}
	public String getFileName() {
		return fileName;
	}
	public String getDescription() {
		return description;
	}
	public String getPath() {
		return path;
	}
	public String getId() {
		return id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	 
}
