/*
 * Mutable bean for one document recipient: id, name, email, department, position, role and
 * comment. Only name and comment start as empty strings; the rest start null. RecipientAdapter
 * calls equals and replace on the comment, so it must not be set to null.
 */
package com.jalrolix.voffice.document.detail;

public class Recipient {
	String recipientId;
	String name = "";
	String email;
	String department;
	String position;
	String role;
	String comment = "";
	public String getComment() {
		return comment;
	}
	public String getPosition() {
		return position;
	}
	public String getName() {
		return name;
	}
	public String getEmail() {
		return email;
	}
	public String getDepartment() {
		return department;
	}
	public String getRole() {
		return role;
	}
	public String getRecipientId() {
		return recipientId;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}
}
