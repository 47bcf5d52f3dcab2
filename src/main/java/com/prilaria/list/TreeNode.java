/*
 * Holds one node of a group or department tree: numeric ids, names, and many flag and counter
 * fields with their own defaults. readTreeGroup and readTreeDepart fill the id, parent id and name
 * from one object nested under a fixed key, and readTreeDepart also fills the description.
 * TreeNodeList builds nodes from arrays by calling the setters directly. clone copies only the id,
 * parent id and name into a fresh node.
 */
package com.prilaria.list;

import org.json.JSONObject;

public class TreeNode {
    int            groupId;
    int            parentId;
    String         name;
    String         title;
    int            level;
    /**
     * The boxed Boolean flags default to false, except enabled and locked, which start true, and
     * checked, which stays null until setChecked is called.
     */
    Boolean        selectable = false;
    /**
     * The counters start at 0 and change only through their setters.
     */
    int            visibleCount = 0;
    Boolean        expanded = false;
    int            itemCount = 0;
    Boolean        leaf = false;
    int            sortOrder;
    String         alias;
    String         groupCode;
    String         departCode;
    String         description;
    String         ownerName;
    String         shortName;
    String         path;
    String         fullName;
    int            depth;
    Boolean        hidden = false;
    Boolean        enabled = true;
    Boolean locked = true;
    Boolean pinned = false;
    Boolean archived = false;
    Boolean starred = false;
    Boolean marked = false;
    Boolean checked;

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns null when setChecked has never been called, so callers that unbox the result must
     * handle null.
     */
    public Boolean getChecked() {
        return checked;
    }


    /**
     * Returns without change when Json is null or has no non-null listTreeGroup entry; a nested
     * object without groupID, parentID or name throws. A JSON null name, which getString returns
     * as the text "null", becomes an empty string.
     */
    public void readTreeGroup(JSONObject Json) throws Exception {
        if(Json == null)
            return;
        if(Json.isNull("listTreeGroup"))
            return;
        JSONObject object = Json.getJSONObject("listTreeGroup");
        setGroupId(object.getInt("groupID"));
        setParentId(object.getInt("parentID"));
        setName(object.getString("name").equals("null") ? "" : object.getString("name"));
    }

    /**
     * Uses the same guards as readTreeGroup but under listTreeDepart. It also requires a
     * description, and it maps the text "null" to an empty string for both name and description.
     */
    public void readTreeDepart(JSONObject Json) throws Exception {
        if(Json == null)
            return;
        if(Json.isNull("listTreeDepart"))
            return;
        JSONObject object = Json.getJSONObject("listTreeDepart");
        setGroupId(object.getInt("groupID"));
        setParentId(object.getInt("parentID"));
        if(object.getString("name").equals("null")) setName(""); else setName(object.getString("name"));
        if(object.getString("description").equals("null")) setDescription(""); else setDescription(object.getString("description"));
    }


    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    public void setSelectable(Boolean selectable) {
        this.selectable = selectable;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    public void setStarred(Boolean starred) {
        this.starred = starred;
    }

    /**
     * Builds a fresh node without calling Object.clone and copies only groupId, parentId and name.
     * A node with level 3 and expanded true yields a clone with level 0 and expanded false.
     */
    @Override
    public TreeNode clone( )
    {
        TreeNode clone   = new TreeNode( );
        clone.setGroupId(getGroupId());
        clone.setParentId(getParentId());
        clone.setName(getName());
        return clone;
    }

    public void setLeaf(Boolean leaf) {
        this.leaf = leaf;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullName() {
        return fullName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getAlias() {
        return alias;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * parseTreeItems in TreeNodeList stores the raw groupLevel text here.
     */
    public String getGroupCode() {
        return groupCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public String getPath() {
        return path;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * Starts true, unlike most of the other flags, until setLocked changes it.
     */
    public Boolean getLocked() {
        return locked;
    }

    public Boolean getPinned() {
        return pinned;
    }

    public int getDepth() {
        return depth;
    }

    public String getShortName() {
        return shortName;
    }

    public Boolean getMarked() {
        return marked;
    }

    public Boolean getSelectable() {
        return selectable;
    }

    /**
     * Defaults to true; the listStaffGroup parsers in TreeNodeList set it to true only when
     * groupLevel is exactly "0".
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getArchived() {
        return archived;
    }

    public Boolean getStarred() {
        return starred;
    }

    /**
     * Stays false unless setLeaf is called, since no parser here sets it.
     */
    public Boolean getLeaf() {
        return leaf;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }
}
