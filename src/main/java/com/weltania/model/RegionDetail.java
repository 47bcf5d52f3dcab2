/*
 * Holds a region's detail record as eleven strings, each starting empty, with plain getters and
 * setters and no parsing or validation.
 */
package com.weltania.model;

public class RegionDetail
{
	/**
	 * Because of the empty-string defaults, an unset field reads as "" rather than null; a setter
	 * can still store null.
	 */
	String code="";
	String name="";
	String shortName="";
	String parentCode="";
	String level="";
    String description="";
    String type="";
    String status="";
    String note="";
    /**
     * Stored as text, so sorting these values as strings puts "10" before "9"; convert them to
     * numbers before sorting numerically.
     */
    String orderNo="";
    String extra="";
	
	
	
    public String getNote() {
		return note;
	}
	public String getLevel() {
		return level;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getShortName() {
		return shortName;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getDescription() {
		return description;
	}
	public String getExtra() {
		return extra;
	}
	public String getType() {
		return type;
	}
	public String getStatus() {
		return status;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setStatus(String status) {
		this.status = status;
	}
    
    
}
