/*
 * Holds one mail message as six strings (sender, receiver, subject, date, content, note), all
 * starting empty, with getters and setters that store and return values unchanged. Nothing is
 * parsed or checked, so date is whatever text the caller supplied, and a fresh message yields
 * empty strings rather than null from every getter.
 */
package com.weltania.model;

public class MailMessage {
	String sender = "";
	String receiver = "";
	String subject = "";
	String date = "";
	String content = "";
	String note = "";

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getContent() {
		return content;
	}

	public String getSubject() {
		return subject;
	}

	public String getDate() {
		return date;
	}

	public String getNote() {
		return note;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
