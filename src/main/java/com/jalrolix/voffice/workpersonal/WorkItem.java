/*
 * A Serializable record of one assigned work item, held as 22 String fields with a getter and
 * setter for each. The constructor starts every field at the empty string, so getters return
 * non-null text until a setter stores null. Setters store the given reference as is, with no
 * parsing or checks. Dates, status, priority and rating are all kept as text, so callers must
 * parse them themselves.
 */
package com.jalrolix.voffice.workpersonal;

import java.io.Serializable;

/**
 * base object to hold info of a work/task
 */

public class WorkItem implements Serializable
{
	/**
	 * The fields are package-private, so classes in this package can read or write them directly
	 * without going through the accessors.
	 */
	String assignId;
	String assignerName;
	String recipientName;
	String documentCode;
	String createDate;
	String expiredDate;
	String statusCode;
	String statusName;
	String sendDate;
	String sendByName;
	String priorityLevel;
	String priorityName;
	String receiveDate;
	String rateValue;
	String commentText;
	String pointText;
	String completeStatus;
	String recipientRole;
	String handlerName;
	String approveDate;
	String finishDate;
	/**
	 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
	 * or retyping a field makes previously serialized instances fail to deserialize.
	 */
	String finishNote;

	/**
	 * Every field gets "" here, so a freshly built item can be shown or compared without null
	 * checks.
	 */
	public WorkItem()
	{
		assignId = "";
		assignerName = "";
		recipientName = "";
		documentCode = "";
		createDate = "";
		expiredDate = "";
		statusCode = "";
		statusName = "";
		sendDate = "";
		sendByName = "";
		priorityLevel = "";
		priorityName = "";
		receiveDate = "";
		rateValue = "";
		commentText = "";
		pointText = "";
		completeStatus = "";
		recipientRole = "";
		handlerName = "";
		approveDate = "";
		finishDate = "";
		finishNote = "";
	}


	/**
	 * The setters accept null as well, which undoes the empty-string default for that field.
	 */
	public void setSendDate(String sendDate) { this.sendDate = sendDate; }

	public void setPointText(String pointText)
	{
		this.pointText = pointText;
	}

	public void setApproveDate(String approveDate)
	{
		this.approveDate = approveDate;
	}

	public void setCommentText(String commentText)
	{
		this.commentText = commentText;
	}

	public void setHandlerName(String handlerName)
	{
		this.handlerName = handlerName;
	}

	public void setRateValue(String rateValue)
	{
		this.rateValue = rateValue;
	}

	public void setRecipientRole(String recipientRole)
	{
		this.recipientRole = recipientRole;
	}

	public void setReceiveDate(String receiveDate) { this.receiveDate = receiveDate; }

	public void setCompleteStatus(String completeStatus)
	{
		this.completeStatus = completeStatus;
	}

	public void setCreateDate(String createDate)
	{
		this.createDate = createDate;
	}

	public void setExpiredDate(String expiredDate)
	{
		this.expiredDate = expiredDate;
	}

	public void setFinishNote(String finishNote)
	{
		this.finishNote = finishNote;
	}

	public void setAssignerName(String assignerName)
	{
		this.assignerName = assignerName;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public void setStatusName(String statusName)
	{
		this.statusName = statusName;
	}

	public void setRecipientName(String recipientName)
	{
		this.recipientName = recipientName;
	}

	public void setAssignId(String assignId)
	{
		this.assignId = assignId;
	}

	public void setPriorityLevel(String priorityLevel)
	{
		this.priorityLevel = priorityLevel;
	}

	public void setPriorityName(String priorityName)
	{
		this.priorityName = priorityName;
	}

	public void setSendByName(String sendByName)
	{
		this.sendByName = sendByName;
	}

	public void setFinishDate(String finishDate)
	{
		this.finishDate = finishDate;
	}

	public String getDocumentCode()
	{
		return documentCode;
	}

	public String getSendDate() { return sendDate; }

	public String getPointText()
	{
		return pointText;
	}

	public String getApproveDate()
	{
		return approveDate;
	}

	public String getCommentText()
	{
		return commentText;
	}

	public String getHandlerName()
	{
		return handlerName;
	}

	/**
	 * The rate value stays text; WorkListAdapter puts it into a string resource without converting
	 * it.
	 */
	public String getRateValue()
	{
		return rateValue;
	}

	public String getRecipientRole()
	{
		return recipientRole;
	}

	public String getReceiveDate() { return receiveDate; }

	public String getCompleteStatus()
	{
		return completeStatus;
	}

	public String getCreateDate()
	{
		return createDate;
	}

	public String getExpiredDate()
	{
		return expiredDate;
	}

	public String getFinishNote()
	{
		return finishNote;
	}

	public String getAssignerName()
	{
		return assignerName;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public String getStatusName()
	{
		return statusName;
	}

	/**
	 * WorkListAdapter reads each row's recipient name, rate value, sender name and expiry date
	 * through these getters.
	 */
	public String getRecipientName()
	{
		return recipientName;
	}

	public String getAssignId()
	{
		return assignId;
	}

	public String getPriorityLevel()
	{
		return priorityLevel;
	}

	public String getPriorityName()
	{
		return priorityName;
	}

	public String getSendByName()
	{
		return sendByName;
	}

	public String getFinishDate()
	{
		return finishDate;
	}

	/**
	 * Unlike the other setters, its parameter is named field, but it stores the value the same
	 * way.
	 */
	public void setDocumentCode(String field)
	{
		this.documentCode = field;
	}
}
