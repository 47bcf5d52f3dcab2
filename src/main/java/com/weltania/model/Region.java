/*
 * Holds one region as a mutable bean with no logic of its own. Strings start empty and flags start
 * false, so a fresh instance returns no null until a setter stores one. RegionList fills it from
 * JSON, and RegionComparator orders instances by description.
 */
package com.weltania.model;

public class Region
{
	String code="";
	String parentCode="";
	String name="";
	String shortName="";
	String chartCode = "";
    String description="";
    String type="";
    String level = "";
    String sortKey="";
    /**
     * These are boxed Booleans, so a setter may store null, and a caller that unboxes the getter
     * result would then throw NullPointerException.
     */
    Boolean enabled=false;
    Boolean selected=false;
    Boolean locked=false;
    /**
     * parseRegionArray never sets this field, so the default of 10000 stays. parseRegionJson
     * overrides it with the JSON value, or with 0 when the key is absent.
     */
    int orderIndex = 10000;
    public int getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	/**
	 * A primitive int that defaults to 0; neither RegionList parser sets it.
	 */
	int depth;
    
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDepth(int depth) {
		this.depth = depth;
	}
	
	public String getChartCode() {
		return chartCode;
	}
	public String getLevel() {
		return level;
	}
	public Boolean getLocked() {
		return locked;
	}
	public Boolean getEnabled() {
		return enabled;
	}
	public String getCode() {
		return code;
	}
	public String getSortKey() {
		return sortKey;
	}
	public Boolean getSelected() {
		return selected;
	}
	public String getParentCode() {
		return parentCode;
	}
	public String getDescription() {
		return description;
	}
	public String getShortName() {
		return shortName;
	}
	public int getDepth() {
		return depth;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public void setChartCode(String chartCode) {
		this.chartCode = chartCode;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLocked(Boolean locked) {
		this.locked = locked;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	
    
    
}
