/*
 * Serializable holder for the details of one request: the requester's contact data, its workflow
 * state and dates, and a list of RequestDetailInfo rows. Every text field starts as an empty
 * string, so the getters return "" rather than null unless a setter is given null. The items list
 * starts empty, and the accessors hand the list itself back and forth. Serialization writes the
 * list's elements too, so they must be Serializable as well.
 */
package com.jalrolix.voffice.work.request.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestDetail
implements
Serializable
{
/**
 * Each field defaults to "" so display code can use a value without a null check until a setter
 * stores something else.
 */
private String fullName = "";
private String email = "";
private String phone = "";
private String address = "";
private String orgName = "";
private String status = "";
private String priority = "";
private String deadline = "";
private String requestType = "";
private String department = "";
private String handler = "";
private String category = "";
private String createdDate = "";
private String requestCode = "";
private String note = "";
private String description = "";
private String reporter = "";
private String reference = "";
private String title = "";
private String solution = "";
private String approver = "";
private String content = "";
private String sendDate = "";
private String receiver = "";
private String sender = "";
/**
 * Starts as an empty list, so getItems never returns null before setItems is called.
 */
private ArrayList<RequestDetailInfo> items = new ArrayList<RequestDetailInfo>();
private String updatedBy = "";
private String completedDate = "";
private String startDate = "";
private String updateDate = "";

public String getApprover() {
	return approver;
}
public String getEmail() {
	return email;
}
public String getAddress() {
	return address;
}
public String getPhone() {
	return phone;
}

public String getDepartment() {
	return department;
}
public String getHandler() {
	return handler;
}
public String getOrgName() {
	return orgName;
}

/**
 * Status, priority and deadline are kept as raw strings, with no parsing or validation here.
 */
public String getStatus() {
return status;
}
public String getReporter() {
return reporter;
}
public String getDescription() {
return description;
}
public String getReference() {
return reference;
}
public String getDeadline() {
return deadline;
}
public String getPriority() {
return priority;
}
public String getUpdateDate() {
return updateDate;
}
public String getCompletedDate() {
return completedDate;
}
public String getStartDate() {
return startDate;
}
public String getUpdatedBy() {
return updatedBy;
}
/**
 * Returns the stored list itself, so changes made by the caller appear in this object.
 */
public ArrayList<RequestDetailInfo> getItems() {
return items;
}
public String getRequestCode() {
return requestCode;
}
public String getCategory() {
return category;
}
public String getNote() {
return note;
}
public String getCreatedDate() {
return createdDate;
}
public String getTitle() {
return title;
}
public String getFullName() {
return fullName;
}
public String getRequestType() {
return requestType;
}
public String getSolution() {
	return solution;
}
public String getReceiver() {
	return receiver;
}
public String getSender() {
	return sender;
}
public String getContent() {
	return content;
}
public String getSendDate() {
	return sendDate;
}

/**
 * Setters store the value as given. Passing null replaces the "" default, and the matching getter
 * then returns null.
 */
public void setStatus(String status) {
this.status = status;
}


public void setReporter(String reporter) {
this.reporter = reporter;
}
public void setDescription(String description) {
this.description = description;
}


public void setReference(String reference) {
this.reference = reference;
}


public void setDeadline(String deadline) {
this.deadline = deadline;
}


public void setPriority(String priority) {
this.priority = priority;
}


public void setUpdateDate(String updateDate) {
this.updateDate = updateDate;
}


public void setCompletedDate(String completedDate) {
this.completedDate = completedDate;
}


public void setStartDate(String startDate) {
this.startDate = startDate;
}


public void setUpdatedBy(String updatedBy) {
this.updatedBy = updatedBy;
}


/**
 * Stores the caller's list by reference; later changes to that list change this object's items,
 * and null is kept as is.
 */
public void setItems(ArrayList<RequestDetailInfo> items) {
this.items = items;
}


public void setRequestCode(String requestCode) {
this.requestCode = requestCode;
}


public void setCategory(String category) {
this.category = category;
}


public void setNote(String note) {
this.note = note;
}

/**
 * The date fields are plain strings, so their format is whatever the caller stores.
 */
public void setCreatedDate(String createdDate) {
this.createdDate = createdDate;
}

public void setTitle(String title) {
this.title = title;
}


public void setFullName(String fullName) {
this.fullName = fullName;
}


public void setRequestType(String requestType) {
this.requestType = requestType;
}


public void setSolution(String solution) {
	this.solution = solution;
}


public void setReceiver(String receiver) {
	this.receiver = receiver;
}


public void setSender(String sender) {
	this.sender = sender;
}


public void setContent(String content) {
	this.content = content;
}


public void setSendDate(String sendDate) {
	this.sendDate = sendDate;
}


public void setApprover(String approver) {
	this.approver = approver;
}

public void setEmail(String email) {
	this.email = email;
}
public void setAddress(String address) {
	this.address = address;
}
public void setPhone(String phone) {
	this.phone = phone;
}

public void setDepartment(String department) {
	this.department = department;
}
public void setHandler(String handler) {
	this.handler = handler;
}
public void setOrgName(String orgName) {
	this.orgName = orgName;
}
}
