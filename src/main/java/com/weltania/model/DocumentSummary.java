/*
 * Holds a serializable summary of one document as ten string fields with plain getters and
 * setters. status and flag start as "0", and title, date and note start as empty strings, while
 * sender and receiver start null.
 */
package com.weltania.model;

import java.io.Serializable;

public class DocumentSummary implements Serializable {
	String docId;
	String docType;
	String docName;
	String sender;
	String receiver;
	String status = "0";
	String title = "";
	String date = "";
	String note = "";
	String flag = "0";

	/**
	 * Sets docId, docType and docName to "" through their setters, so those three are never null
	 * on a new instance, unlike sender and receiver.
	 */
	public DocumentSummary() {
		setDocId("");
		setDocType("");
		setDocName("");
	}

	public String getTitle() {
		return title;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public String getDocId() {
		return docId;
	}

	public String getFlag() {
		return flag;
	}

	public String getStatus() {
		return status;
	}

	public String getDocType() {
		return docType;
	}

	public String getDocName() {
		return docName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDocType(String docType) {
		this.docType = docType;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}
}
