/*
 * Holds one attachment's descriptive strings (id, name, type, size, url, extension, path) as a
 * plain mutable bean, with nothing computed or validated. Every field starts null, and each getter
 * returns exactly what its setter last stored, so size stays whatever text the caller supplied.
 */
package com.weltania.model;

public class AttachmentInfo {
	String id;
	String name;
	String type;
	String size;
	String url;
	String extension;
	String path;

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getSize() {
		return size;
	}

	public String getExtension() {
		return extension;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}
}
