/*
 * Holds one report row as mutable fields with non-null defaults; ReportData fills the criteria,
 * time, year, unit, value, file-path and haveChild fields, while level, note, label and selected
 * are never set by it.
 */
package com.weltania.model;

public class ReportItem2 {
    String criteriaCode = "";
    /**
     * ReportData stores the value already formatted for display, e.g. "1 234.57", or "" when
     * absent, so it is text rather than a number.
     */
    String value = "";
    String timeTitle = "";
    String criteriaName = "";
    String timeCode = "";
    String year = "";
    /**
     * Boolean wrappers accept null through their setters; unboxing a null from the getter would
     * throw NullPointerException.
     */
    Boolean haveChild = false;
    String unit = "";
    String filePath = "";
    /**
     * level defaults to 0 and only changes through setLevel.
     */
    int level = 0;
    String note = "";
    String label = "";
    Boolean selected = false;

    /**
     * The no-argument constructor leaves every field at its default, which ReportData relies on
     * for its header row that sets only filePath.
     */
    public ReportItem2() {
    }

    public String getCriteriaCode() {
        return this.criteriaCode;
    }

    public String getTimeCode() {
        return this.timeCode;
    }

    public Boolean getHaveChild() {
        return this.haveChild;
    }

    public Boolean getSelected() {
        return this.selected;
    }

    public String getNote() {
        return this.note;
    }

    public String getCriteriaName() {
        return this.criteriaName;
    }

    public String getLabel() {
        return this.label;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getLevel() {
        return this.level;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getTimeTitle() {
        return this.timeTitle;
    }

    public String getValue() {
        return this.value;
    }

    public String getYear() {
        return this.year;
    }

    public void setCriteriaCode(String criteriaCode) {
        this.criteriaCode = criteriaCode;
    }

    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    public void setHaveChild(Boolean haveChild) {
        this.haveChild = haveChild;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCriteriaName(String criteriaName) {
        this.criteriaName = criteriaName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
