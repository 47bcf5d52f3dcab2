/*
 * Serializable value holder for one document entry, with plain getters and setters that store
 * values unchanged. Every string field except documentId starts as an empty string, flagged starts
 * false and order starts at 0.
 */
package com.jalrolix.voffice.document.detail;

import java.io.Serializable;

public class DocumentInfo implements Serializable {

	/**
	 * documentId has no default, so getDocumentId returns null until setDocumentId is called,
	 * unlike every other string here.
	 */
	String documentId;
	String sender = "";
	String subject = "";
	String createdDate = "";
	String status = "";
	String attachmentUrl = "";
	String receiver = "";
	boolean flagged = false;
	String content = "";
	String note = "";
	String comment = "";
	/**
	 * setOrder accepts any int, including negatives, and getOrder returns it as stored.
	 */
	int order = 0;

	public void setOrder(int order) {
		this.order = order;
	}

	public String getSubject() {
		return subject;
	}

	public String getNote() {
		return note;
	}

	public String getAttachmentUrl() {
		return attachmentUrl;
	}

	public String getComment() {
		return comment;
	}

	public String getDocumentId() {
		return documentId;
	}

	public String getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public int getOrder() {
		return order;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

}
