/*
 * Serializable value object for one document extent, rendered by DocumentExtentAdapter and handed
 * to ExtentDialogHelper: ten strings plus an integer count. Every string starts empty and count
 * starts at 0, so a new instance renders without null checks. The adapter calls length() and
 * split() on the dates and truncates title and content, so setting those to null breaks row
 * rendering.
 */
package com.jalrolix.voffice.document.detail;

import java.io.Serializable;

public class DocumentExtent implements Serializable{
	String author = "";
	String title = "";
	String content = ""; 
	/**
	 * The adapter shows only the text before the first space of each date, so "A B" is displayed
	 * as A.
	 */
	String createDate = "";
	String receiveDate = "";
	String fileName = "";
	String comment = "";
	int count = 0;
	String toName = "";
	String status = "";
	String fromName = "";
	public String getComment() {
		return comment;
	}
	public String getTitle() {
		return title;
	}
	public int getCount() {
		return count;
	}
	public String getToName() {
		return toName;
	}
	public String getFromName() {
		return fromName;
	}
	public String getStatus() {
		return status;
	}
	public String getContent() {
		return content;
	}
	public String getAuthor() {
		return author;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public String getFileName() {
		return fileName;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setToName(String toName) {
		this.toName = toName;
	}
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
