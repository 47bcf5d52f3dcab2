/*
 * Holds one organisation unit with string ids, naming and path text, tree display flags and two
 * counters. parseGroup fills id, parentId and name from the listTreeGroup object of a response,
 * reading the ids as strings. OrgUnitList instead builds units through the setters. clone copies
 * only id, parentId and name onto a new unit, so the remaining fields take constructor defaults.
 */
package com.weltania.model;

import org.json.JSONObject;

public class OrgUnit {
    
	/**
	 * Ids are strings here, unlike the long ids of DepartmentNode and TreeNode, so comparing two
	 * of them needs equals rather than ==.
	 */
	String id;     
	String level ;   
	String code;        
	String name;     
	String alias;       
	String parentId;    
	String shortName;                    
	String fullName ;                    
	String path;        
	Boolean visible;    
	/**
	 * expanded is not set in the constructor and stays null until setExpanded runs; unboxing it
	 * before then throws NullPointerException.
	 */
	Boolean expanded;                  
	/**
	 * depth and sortOrder keep Java's default 0 unless set.
	 */
	int depth;                           
	String parentCode ;                 
	String parentName;                 
    Boolean leaf  ;                      
	Boolean editable;                    
	int sortOrder ;   
	/**
	 * OrgUnitList sets active to true when the unit's level text is "0"; otherwise it keeps the
	 * false set by the constructor.
	 */
	Boolean active;
	int childCount ;
	
	Boolean selected;
	int count;
	/**
	 * Sets visible to true; active, leaf, editable and selected to false; and childCount and count
	 * to 0.
	 */
	public OrgUnit() {
		this.childCount = 0;	        
		this.selected = false;
	    this. count = 0;	        

		this.visible = true;
		this.active = false;
		this.leaf = false;
		this.editable = false;
		
  	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * The copy has only id, parentId and name. Flags such as selected and active revert to the
	 * constructor values, and level, path and the counters are not carried over.
	 */
	@Override
	public OrgUnit clone() {
    	 OrgUnit clone = new  OrgUnit();
        clone.setId(this.getId());
        clone.setParentId(this.getParentId());
        clone.setName(this.getName());
        return clone;
    }


	public Boolean getSelected() {
		return selected;
	}

	public int getCount() {
		return count;
	}

	public int getChildCount() {
		return childCount;
	}

	public String getParentName() {
		return parentName;
	}

	public String getParentCode() {
		return parentCode;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getCode() {
		return code;
	}

	public String getAlias() {
		return alias;
	}

	public String getShortName() {
		return shortName;
	}

	public Boolean getVisible() {
		return visible;
	}

	public Boolean getExpanded() {
		return expanded;
	}

	public String getFullName() {
		return fullName;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public Boolean getEditable() {
		return editable;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public String getPath() {
		return path;
	}

	public int getDepth() {
		return depth;
	}

	public Boolean getActive() {
		return active;
	}


	 /**
	  * Returns with the unit unchanged for a null response or a missing or JSON-null
	  * listTreeGroup. Otherwise groupID, parentID and name are required, and getString throws
	  * JSONException if one is absent.
	  */
	 public void parseGroup(JSONObject res) throws Exception {
	        if (res == null) {
	            return;
	        }
	        if (res.isNull("listTreeGroup")) {
	            return;
	        } else {
	            JSONObject node = res.getJSONObject("listTreeGroup");
	            setId(node.getString("groupID"));
	            setParentId(node.getString("parentID"));
	            // The text "null" is stored as an empty name.
	            setName(node.getString("name").equals("null") ? "" : node.getString("name"));

	        }
	    }
	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
}
