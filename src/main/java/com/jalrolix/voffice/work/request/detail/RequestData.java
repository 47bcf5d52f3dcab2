/*
 * Holds the fields of one request as plain String properties, each with a getter and a setter and
 * no logic between them. Every field starts as an empty string except resultCode, which starts as
 * "0". A new instance therefore returns no null until a setter is given null. Setters store the
 * value as given, with no trimming, validation or cross-field checks.
 */
package com.jalrolix.voffice.work.request.detail;

import java.io.Serializable;

/**
 * Every field is a String, so standard Java serialization writes the whole object without custom
 * code.
 */
public class RequestData implements Serializable {

	/**
	 * Empty-string defaults let callers use length() or equals() on a fresh instance's values
	 * without null checks.
	 */
	private String requestType = "";
    private String createdBy = "";
    private String subject = "";
    private String reporter = "";
    private String dueDate = "";
    private String priority = "";
    private String category = "";
    private String reference = "";
    private String processCode = "";
    private String title = "";
    private String status = "";
    private String department = "";
    private String unitName = "";
    /**
     * fileList is a single String, not a collection; any list format inside it is left to callers.
     */
    private String fileList = "";
    private String assignee = "";
    private String content = "";
    private String remark = "";
    private String comment = "";
    private String note = "";
    /**
     * deadline, dueDate and endDate are separate fields; setting one leaves the others unchanged.
     */
    private String deadline = "";
    private String approver = "";
    private String approveNote = "";
    /**
     * startDate and endDate are free-form strings, and nothing checks that one comes before the
     * other.
     */
    private String startDate = "";
    private String endDate = "";
    private String signer = "";
    /**
     * This is the only non-empty default: a fresh instance reports "0" until setResultCode is
     * called.
     */
    private String resultCode = "0";
    private String requestId = "";
    private String curOrgName = "";

    public String getAssignee() {
        return assignee;
    }

    public String getFileList() {
        return fileList;
    }

    public String getComment() {
        return comment;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setApproveNote(String approveNote) {
        this.approveNote = approveNote;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Accepts any string, including null, and replaces the "0" default.
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

	public void setReporter(String reporter) {
		this.reporter = reporter;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setDepartment(String department) {
		this.department = department;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public void setRemark(String remark){
		this.remark = remark;
	}
	
	public String getSubject(){
		return subject;
	}

	/**
	 * assignee, approver and signer are independent fields; setting one does not fill the others.
	 */
	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
	
	public String getReference() {
		return reference;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

	public String getContent() {
		return content;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDeadline() {
		return deadline;
	}

	public String getNote() {
		return note;
	}

    public String getStartDate() {
        return startDate;
    }

	public String getEndDate() {
		return endDate;
	}

	public String getApprover() {
		return approver;
	}

	public String getApproveNote() {
		return approveNote;
	}

	public String getSigner() {
		return signer;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getReporter() {
		return reporter;
	}

	public String getTitle() {
		return title;
	}

	public String getRequestType() {
		return requestType;
	}

	public String getPriority() {
		return priority;
	}
	
	public String getProcessCode() {
		return processCode;
	}
	
	public String getCategory() {
		return category;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getDepartment() {
		return department;
	}

	public String getStatus() {
		return status;
	}

	public String getUnitName() {
		return unitName;
	}

	public String getRemark(){
		return remark;
	}
	
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * curOrgName has its own getter and setter and is not derived from department or unitName.
	 */
	public String getCurOrgName() {
		return curOrgName;
	}

	public void setCurOrgName(String curOrgName) {
		this.curOrgName = curOrgName;
	}
}
