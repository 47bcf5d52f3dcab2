/*
 * Holds one node of a group or department tree: numeric group and parent ids, descriptive text,
 * and display flags such as expanded, selected and checked. parseGroup and parseDepart fill the
 * ids and name from the object under listTreeGroup or listTreeDepart in a server response, and
 * parseDepart also fills description. Every other field is set by callers through setters. The
 * constructor gives most flags a fixed starting value, and clone copies only the identity fields
 * onto a fresh node, so every other field in a clone holds those defaults.
 * DepartmentNodeComparator orders these nodes by name and level.
 */
package com.weltania.model;

import org.json.JSONObject;

public class DepartmentNode {
    /**
     * Both ids are long, but the parse methods read them with getInt, so parsed values arrive as
     * int and are widened.
     */
    long groupId;
    long parentId;
    /**
     * Fields have no access modifier, so classes in the same package can read and write them
     * directly without going through the setters.
     */
    String name;
    String alias;
    String code;
    String email;
    String status;
    /**
     * level stays null until setLevel runs, and while either side's level is null,
     * DepartmentNodeComparator falls back to comparing names.
     */
    String level;
    String shortName;
    String address;
    String phone;
    String path;
    String description;
    /**
     * index and order are not set in the constructor and keep Java's default 0 until their setters
     * run.
     */
    int sortOrder;
    int index;
    /**
     * Flags are boxed Boolean and can hold null; flagged is the one flag the constructor leaves
     * null.
     */
    Boolean editable;
    int order;
    int depth;
    Boolean expanded;
    int childCount;
    Boolean selected;
    Boolean marked;
    Boolean enabled;
    Boolean leaf;
    Boolean deletable;
    Boolean checked;
    Boolean visible;
    Boolean flagged;
    Boolean hidden;

    /**
     * Starts the node with visible and enabled true, every other initialized flag false, and
     * depth, childCount and sortOrder at 0. clone relies on these values for every field it does
     * not copy.
     */
    public DepartmentNode() {
        this.hidden = false;
        this.depth = 0;
        this.expanded = false;
        this.childCount = 0;
        this.selected = false;
        this.checked = false;
        this.visible = true;
        this.enabled = true;
        this.leaf = false;
        this.editable = false;
        this.deletable = false;
        this.marked = false;
        this.sortOrder = 0;
    }

    public long getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Returns null until setFlagged is called; unboxing that null in a boolean test throws
     * NullPointerException.
     */
    public Boolean getFlagged() {
        return flagged;
    }

    /**
     * Copies groupId, parentId and name from the listTreeGroup object of a response and leaves
     * every other field as it was.
     */
    public void parseGroup(JSONObject res) throws Exception {
        // A null response, or a listTreeGroup that is missing or JSON null, leaves the node
        // unchanged instead of throwing.
        if (res == null) {
            return;
        }
        if (res.isNull("listTreeGroup")) {
            return;
        } else {
            JSONObject node = res.getJSONObject("listTreeGroup");
            // getInt throws JSONException when a key is absent or cannot be read as a number.
            // groupId is stored before parentID is read, so a bad parentID leaves groupId updated
            // and the rest unchanged.
            setGroupId(node.getInt("groupID"));
            setParentId(node.getInt("parentID"));
            // A name equal to the literal text "null" becomes an empty string: {"name":"null"}
            // gives "", while {"name":"Sales"} gives "Sales". A missing name makes getString
            // throw.
            setName(node.getString("name").equals("null") ? "" : node.getString("name"));

        }
    }

    /**
     * Works like parseGroup but reads listTreeDepart and also fills description, mapping the text
     * "null" to an empty string for both name and description.
     */
    public void parseDepart(JSONObject res) throws Exception {
        if (res == null) {
            return;
        }
        if (res.isNull("listTreeDepart")) {
            return;
        } else {
            JSONObject node = res.getJSONObject("listTreeDepart");
            setGroupId(node.getInt("groupID"));
            setParentId(node.getInt("parentID"));
            if (node.getString("name").equals("null")) {
                setName("");
            } else {
                setName(node.getString("name"));
            }
            // description is required. If it is missing, getString throws after the ids and name
            // have already been set.
            if(node.getString("description").equals("null")) {
            	setDescription("");
            }else {
            	setDescription(node.getString("description"));
            }

        }
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }


    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    /**
     * Setters store the given Boolean as is, including null, which bypasses the constructor
     * defaults.
     */
    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies only groupId, parentId and name. Flags, depth, description and the remaining fields
     * come from the constructor, so a clone of a selected node has selected false. Object.clone is
     * not called, so no CloneNotSupportedException arises.
     */
    @Override
    public DepartmentNode clone() {
    	 DepartmentNode clone = new  DepartmentNode();
        clone.setGroupId(this.getGroupId());
        clone.setParentId(this.getParentId());
        clone.setName(this.getName());
        return clone;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }


    public int getDepth() {
        return depth;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public String getAlias() {
        return alias;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getLevel() {
        return level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getGroupId() {
        return groupId;
    }


    public void setFlagged(Boolean flagged) {
        this.flagged = flagged;
    }


    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }


    public String getPhone() {
        return phone;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getShortName() {
        return shortName;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getEditable() {
        return editable;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getMarked() {
        return marked;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getDeletable() {
        return deletable;
    }

    public Boolean getLeaf() {
        return leaf;
    }

    public Boolean getSelected() {
        return selected;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

}
