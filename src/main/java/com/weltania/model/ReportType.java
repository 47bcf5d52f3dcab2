/*
 * Mutable bean for one report entry that ReportTypeList fills from JSON and links into a tree
 * through code, reportCodeParent, parentPath and breadcrumb.
 */
package com.weltania.model;

public class ReportType {

    /**
     * Every String field except parentPath starts null; levelTree and isLeaf hold text, not
     * numbers or booleans.
     */
    String strName, levelTree,code,description,breadcrumb,isLeaf,listImageId,parentPath,reportCodeParent;
    int reportType,reportOrder,level;
    /**
     * The flags are boxed and default to false; passing null to a setter makes the getter return
     * null, and unboxing that throws NullPointerException.
     */
    Boolean visible = false;
    Boolean expanded = false;
    Boolean selected =false;

    public ReportType()
    {
        // parentPath starts empty rather than null, so ReportTypeList.linkParents builds a child
        // path as "" plus "," plus the parent code, for example ",A" under a root whose code is A.
        this.parentPath="";
    }

    public void setLevel(int level) {
        this.level=level;
    }

    public void setReportCodeParent(String reportCodeParent){
        this.reportCodeParent=reportCodeParent;
    }


    public void setReportOrder(int reportOrder){
        this.reportOrder=reportOrder;
    }

    public void setReportType(int reportType){
        this.reportType=reportType;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getBreadcrumb() {
        return breadcrumb;
    }

    public Boolean getVisible() {
        return visible;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public Boolean getSelected() {
        return selected;
    }

    /**
     * getLeaf and setLeaf read and write the isLeaf field.
     */
    public String getLeaf() {
        return isLeaf;
    }

    public String getLevelTree() {
        return levelTree;
    }

    public String getListImageId() {
        return listImageId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getStrName() {
        return strName;
    }

    public int getLevel(){
        return this.level;
    }

    /**
     * Stays null until set; ReportTypeList.linkParents calls equals on it, so every item that
     * method walks needs a value here.
     */
    public String getReportCodeParent() {
        return reportCodeParent;
    }


    public int getReportOrder() {
        return reportOrder;
    }

    public int getReportType() {
        return reportType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBreadcrumb(String breadcrumb) {
        this.breadcrumb = breadcrumb;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setLeaf(String isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLevelTree(String levelTree) {
        this.levelTree = levelTree;
    }

    public void setListImageId(String listImageId) {
        this.listImageId = listImageId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }
}
