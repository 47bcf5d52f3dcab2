/*
 * Holds one report record as fourteen text fields that start empty, plus an owner profile and a
 * list of child messages, both of which stay null until set. It has no logic, and its getters and
 * setters pass values and references through unchanged.
 */
package com.weltania.model;

import java.util.ArrayList;

public class ReportRecord
{
	String title = "";
	String region ="";
	String code="";
	String date="";
	String place ="";
	String content ="";
	String phone = "";
	String email = "";
	String address = "";
	String status="";
	String reason="";
	/**
	 * total is text, so the caller has to parse it before doing arithmetic; a blank total makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	String total="";
	String fileName ="";
	String note ="";
	
	
	
	ProfileInfo owner;
	/**
	 * Starts as null, so check getChildren for null before iterating over a record whose children
	 * were never set.
	 */
	ArrayList<MailMessage> children;
	public void setContent(String content) {
		this.content = content;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setOwner(ProfileInfo owner) {
		this.owner = owner;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCode() {
		return code;
	}
	public String getStatus() {
		return status;
	}
	public String getTotal() {
		return total;
	}
	public String getFileName() {
		return fileName;
	}
	public String getPlace() {
		return place;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * record.
	 */
	public ArrayList<MailMessage> getChildren() {
		return children;
	}
	public String getDate() {
		return date;
	}
	public String getReason() {
		return reason;
	}
	
	public String getContent() {
		return content;
	}
	public String getRegion() {
		return region;
	}
	public String getTitle() {
		return title;
	}
	public String getAddress() {
		return address;
	}
	public ProfileInfo getOwner() {
		return owner;
	}
	public String getNote() {
		return note;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list show up here.
	 */
	public void setChildren(ArrayList<MailMessage> children) {
		this.children = children;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
}
