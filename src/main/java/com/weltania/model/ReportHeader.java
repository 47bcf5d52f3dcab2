/*
 * Holds one report's descriptive text fields, each stored and returned as a plain String with no
 * parsing, validation or derived values; every accessor just reads or writes its own field.
 */
package com.weltania.model;

public class ReportHeader {
    /**
     * Every field starts as an empty string, so a fresh header returns "" rather than null until a
     * setter stores something else, null included.
     */
    String code = "";
    String name = "";
    String filePath = "";
    String fileType = "";
    /**
     * Start and end dates are kept as raw text; nothing here checks their format or that the start
     * comes before the end.
     */
    String startDate = "";
    String endDate = "";
    String unit = "";
    String note = "";
    String status = "";
    String period = "";
    String summary = "";
    /**
     * year is text, so it is stored and returned as a string and never converted to a number here.
     */
    String year = "";
    String author = "";
    /**
     * reportCode is separate from code; each has its own setter and getter and nothing links their
     * values.
     */
    String reportCode = "";
    String unitName = "";
    String remark = "";

    /**
     * Setters store the argument as given, with no trimming or null check.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    /**
     * Getters return the stored reference directly; since only Strings are held, callers cannot
     * change the header through them.
     */
    public String getName() {
        return this.name;
    }

    public String getPeriod() {
        return this.period;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getYear() {
        return this.year;
    }

    public String getCode() {
        return this.code;
    }

    public String getNote() {
        return this.note;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getReportCode() {
        return this.reportCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
