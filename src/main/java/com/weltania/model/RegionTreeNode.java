/*
 * Holds one region tree entry as a mutable bean with no logic; strings start empty and flags start
 * false. RegionTree fills the seven string fields from JSON, and RegionTreeComparator sorts on
 * shortName.
 */
package com.weltania.model;

public class RegionTreeNode
{
	String code="";
	String parentCode="";
	String name="";
	String shortName="";
    String description="";
    String type="";
    /**
     * The RegionTree parsers never set these three flags, so parsed nodes keep false.
     */
    Boolean enabled=false;
    Boolean selected=false;
    Boolean locked=false;
    /**
     * A primitive int that defaults to 0, unlike Region's 10000; RegionTree never sets it, so
     * every parsed node reports 0.
     */
    int orderIndex;
	/**
	 * Both RegionTree parsers store the hasChild value here as text.
	 */
	String regionLevel = "";
	public int getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	public String getType() {
		return type;
	}
	public String getRegionLevel() {
		return regionLevel;
	}
	public Boolean getLocked() {
		return locked;
	}
	public Boolean getEnabled() {
		return enabled;
	}
	public Boolean getSelected() {
		return selected;
	}
	public String getCode() {
		return code;
	}
	public String getShortName() {
		return shortName;
	}
	public String getName() {
		return name;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getDescription() {
		return description;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRegionLevel(String regionLevel) {
		this.regionLevel = regionLevel;
	}
	public void setLocked(Boolean locked) {
		this.locked = locked;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
}
