/*
 * Holds one report entry as nine strings, each starting empty, with plain getters and setters and
 * no parsing, validation or formatting.
 */
package com.weltania.model;

public class ReportItem
{
	/**
	 * Because of the empty-string defaults, unset fields read as "" rather than null.
	 */
	String code="";
	String name="";
	String parentCode="";
	String type="";
    String status="";
    /**
     * Kept as text with no format check, so any string a caller sets comes back unchanged;
     * comparing dates as strings orders them by characters, not by time.
     */
    String date="";
    String note="";
    String remark="";
    String extra="";
	
	
	
    public String getType() {
		return type;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getExtra() {
		return extra;
	}
	public String getStatus() {
		return status;
	}
	public String getDate() {
		return date;
	}
	public String getNote() {
		return note;
	}
	public String getRemark() {
		return remark;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	

    
}
