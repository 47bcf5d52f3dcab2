package com.weltania.model;

import java.io.Serializable;
import java.util.ArrayList;

// Represents an enforcement record
public class EnforcementRecord implements Serializable {
    /**
     * All text fields default to empty strings, except statusCount, which starts at "0" so it can
     * be shown as a count before data arrives.
     */
    String startDate = "";        // Khởi tạo ngày bắt đầu
    String endDate = "";          // Khởi tạo ngày kết thúc
    String reportDate = "";       // Khởi tạo ngày báo cáo
    String createdBy = "";        // Khởi tạo người tạo
    String approvedBy = "";       // Khởi tạo người phê duyệt
    String title = "";            // Khởi tạo tiêu đề
    String description = "";      // Khởi tạo mô tả
    String status = "";           // Khởi tạo trạng thái
    String priority = "";         // Khởi tạo mức độ ưu tiên
    String category = "";         // Khởi tạo danh mục
    String enforcementUnit = "";  // Khởi tạo đơn vị thực hiện
    String unitCode = "";         // Khởi tạo mã đơn vị
    String locationName = "";     // Khởi tạo tên địa điểm
    String latitude = "";         // Khởi tạo vĩ độ
    String longitude = "";        // Khởi tạo kinh độ
    String timeStamp = "";        // Khởi tạo dấu thời gian
    String totalCount = "";       // Khởi tạo tổng số
    /**
     * A count kept as text. Callers must parse it themselves, and it is not kept in step with
     * totalCount.
     */
    String statusCount = "0";     // Khởi tạo số lượng trạng thái
    String typeName = "";         // Khởi tạo tên loại

    // Additional fields
    private String unitId = "";        // ID đơn vị
    private String commanderId = "";   // ID chỉ huy
    private String commanderName = ""; // Tên chỉ huy
    private String targetId = "";      // ID mục tiêu
    private String targetName = "";    // Tên mục tiêu
    private String outcome = "";       // Kết quả
    private String remarks = "";       // Ghi chú
    String sourceName = "";            // Tên nguồn
    String reference = "";             // Tham chiếu
    /**
     * Flags start false until set.
     */
    boolean overdue = false;           // Trạng thái quá hạn
    boolean closed = false;            // Trạng thái đóng
    boolean sent = false;              // Trạng thái đã gửi
    /**
     * Starts as an empty list, but setFileEntries can replace it with null.
     */
    ArrayList<FileEntry> fileEntries = new ArrayList<>(); // Danh sách tệp đính kèm

    // Getter methods
    public String getTypeName() {
        return typeName;
    }

    public String getEnforcementUnit() {
        return enforcementUnit;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getReference() {
        return reference;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getCommanderName() {
        return commanderName;
    }

    /**
     * Returns the live list, so changes by the caller change this record.
     */
    public ArrayList<FileEntry> getFileEntries() {
        return fileEntries;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isSent() {
        return sent;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getStatusCount() {
        return statusCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getCommanderId() {
        return commanderId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getStatus() {
        return status;
    }

    public String getPriority() {
        return priority;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getCategory() {
        return category;
    }

    // Setter methods
    public void setFileEntries(ArrayList<FileEntry> fileEntries) {
        // Stores the given list itself; later changes to it show here.
        this.fileEntries = fileEntries;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setStatusCount(String statusCount) {
        this.statusCount = statusCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setCommanderId(String commanderId) {
        this.commanderId = commanderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setEnforcementUnit(String enforcementUnit) {
        this.enforcementUnit = enforcementUnit;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCommanderName(String commanderName) {
        this.commanderName = commanderName;
    }
}
