/*
 * Serializable record of one file attached to a message: a set of string fields plus downloaded
 * and isPrivate flags, read and written only through plain getters and setters with no checks. The
 * constructor starts every string as empty and both flags as false, so a fresh instance returns no
 * nulls until a setter stores one. MessageDetail.parseFromJson creates these, filling mimeType
 * with the message id and fileName and path from each JSON attachment entry.
 */
package com.prilaria.list;

import java.io.Serializable;

public class Attachment implements Serializable {
	String fileName;
	String path;
	String url;
	String thumbnail;
	String mimeType;
	/**
	 * Size is kept as text, so callers get whatever string was set, empty by default.
	 */
	String size;
	String checksum;
	String uploadId;
	String displayName;
	String downloadUrl;
	String hash;
	boolean downloaded;
	String description;
	boolean isPrivate;
	public Attachment() {
		downloaded = false;
		checksum = "";
		displayName = "";
		downloadUrl = "";
		hash = "";
		uploadId = "";
		fileName = "";
		path = "";
		url = "";
		thumbnail = "";
		mimeType = "";
		size = "";
		description = "";
		isPrivate = false;
		
		// These calls store the same empty strings already assigned above, so fileName, path and
		// url stay empty after construction.
		setFileName("");
		setPath("");
		setUrl("");
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getChecksum() {
		return checksum;
	}
	public String getThumbnail() {
		return thumbnail;
	}	
	public String getMimeType() {
		return mimeType;
	}
	public String getUploadId() {
		return uploadId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getFileName() {
		return fileName;
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getSize() {
		return size;
	}
	
	public String getPath() {
		return path;
	}
	public String getUrl() {
		return url;
	}
	public String getHash() {
		return hash;
	}
	public String getDescription() {
		return description;
	}
	public boolean isDownloaded() {
		return downloaded;
	}	
	public boolean isPrivate() {
		return isPrivate;
	}
	
	
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setSize(String size) {
		this.size = size;
	}
}
