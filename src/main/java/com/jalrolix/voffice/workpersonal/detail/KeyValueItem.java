/*
 * Plain holder for four strings (value, title, note and code), each starting as the empty string
 * and changed only through its setter; it has no parsing or behaviour of its own.
 */
package com.jalrolix.voffice.workpersonal.detail;

public class KeyValueItem {
    private String value = "";
    private String title = "";
    private String note = "";

    private String code = "";
    
	public String getValue() {
		return value;
	}
	public String getTitle() {
		return title;
	}
	public String getNote() {
		return note;
	}
	
	
	public String getCode() {
		return code;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
	
	public void setCode(String code) {
		this.code = code;
	}
	
	
}
