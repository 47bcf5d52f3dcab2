/*
 * Serializable record of one search hit: title, time, sender and other text fields, the attachment
 * list, a read status and the SearchMatches detail. Every field starts non-null, with text as ""
 * and flag as "0", so getters return a value even when no setter was called. SearchResultAdapter
 * reads the title, time and read status, and treats a status of "0" differently from any other
 * value.
 */
package com.jalrolix.voffice.document.libsearch;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResult implements Serializable{
	String size ="";
	String type ="";
	String title ="";
	String sender ="";
	String time ="";
	String summary ="";
	String code ="";
	String deadline="";
	String label="";
	ArrayList<AttachmentItem> attachments = new ArrayList<>();
	/**
	 * An empty default is not "0", so an unset status is drawn like any status other than "0" in
	 * SearchResultAdapter.
	 */
	String readStatus = "";
	String flag = "0";
	
	/**
	 * Defaults to an empty SearchMatches, so getDetail returns an object rather than null unless
	 * setDetail is given null.
	 */
	SearchMatches detail = new SearchMatches();
	
	public void setLabel(String label) {
		this.label = label;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public String getSender() {
		return sender;
	}

	public SearchMatches getDetail() {
		return detail;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public ArrayList<AttachmentItem> getAttachments() {
		return attachments;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getFlag() {
		return flag;
	}	

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setDetail(SearchMatches detail) {
		this.detail = detail;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public void setAttachments(ArrayList<AttachmentItem> attachments) {
		this.attachments = attachments;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
