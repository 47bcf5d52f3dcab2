/*
 * Models one document record with its text fields, attachment lists and recipients, and builds
 * instances from a JSON object. fromJson reads a fixed set of string keys and two arrays, turns
 * the literal text "null" into an empty string, and copies each value through setters into a fresh
 * record, leaving the receiving instance untouched. Every key except four contact fields is
 * required, so a missing one makes org.json throw JSONException and no record is returned. Fields
 * the parser never reads keep their declared defaults until a setter is called.
 */
package com.weltania.model;

import com.prilaria.list.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentRecord implements Serializable {
	/**
	 * Filled by fromJson from the "attach" array, one Attachment per element in array order; null
	 * on a record built directly with new.
	 */
	List<Attachment> attachments;

	/**
	 * Filled by fromJson from the "OtherAttach" array, with elements mapped the same way as
	 * attachments.
	 */
	List<Attachment>otherAttachments ;

	/**
	 * Never filled by fromJson; stays null until setRecipients is called.
	 */
	List<EnforcementRecord> recipients;

	String state = "";

	String textId = "";

	String officePublishedName = "";

	String areaId = "";

	/**
	 * Starts null rather than empty, unlike most text fields; on a record built by fromJson it
	 * holds the key's text or "" when that text is "null".
	 */
	String officeSenderId = null;

	String title = "";

	String recieverPlace = "";

	String description = "";

	String priorityName = "";

	String priorityId = "";

	String createDate = "";

	String publishDate = "";

	String loginName = "";

	String signLevel = "";

	String receiverName = "";

	/**
	 * Also starts null; fromJson replaces it with the "creatorId" text, or "" for "null".
	 */
	String creatorId = null;

	String officeSender = "";

	String code = "";

	String remark = "";

	String typeName = "";

	/**
	 * sentAttachments, draftAttachments and signAttachments are set only through their setters and
	 * stay null on a parsed record.
	 */
	List<Attachment>sentAttachments;

	String sTypeName = "";

	String creatorName = "";

	String areaName = "";

	String stypeId = "";

	String registerNumber = "";

	String senderName = "";

	String documentId = "";

	String assignerComment = "";

	String assignerName = "";

	String email = "";
	String mobile = "";
	String assignerEmail = "";

	String signDate = "";
	String subject = "";
	/**
	 * Defaults to "0" rather than empty and is not read by fromJson, so every parsed record
	 * carries "0" here.
	 */
	private String urgency = "0";
	List<Attachment>draftAttachments;
	List<Attachment>signAttachments;
	String documentType = "";
	String referenceNumber = "";
	String assignerMobile = "";
	String archiveCode = "";
	String archiveNumber = "";

	String stampNumber = "";
	String registrationCode = "";
	String deadline = "";
	String folderName = "";
	String deliveryMethod = "";
	String pageCount = "";
	/**
	 * These private fields, like subject, signDate, deadline and the other unparsed fields, keep
	 * their defaults on a record produced by fromJson.
	 */
	private String securityLevel = "";
	private String viewerName = "";
	private String copyCount = "";
	private String enactPaperNumber = "";
	private String sendDate = "";
	private String receiveDate = "";
	private String sharingLevel = "";

	public List<EnforcementRecord> getRecipients() {
		return recipients;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setSharingLevel(String sharingLevel) {
		this.sharingLevel = sharingLevel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getArchiveNumber() {
		return archiveNumber;
	}

	public void setSignAttachments(List<Attachment> signAttachments) {
		this.signAttachments = signAttachments;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public void setSentAttachments(List<Attachment> sentAttachments) {
		this.sentAttachments = sentAttachments;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setDraftAttachments(List<Attachment> draftAttachments) {
		this.draftAttachments = draftAttachments;
	}

	public String getOfficePublishedName() {
		return officePublishedName;
	}

	public void setOfficePublishedName(String officePublishedName) {
		this.officePublishedName = officePublishedName;
	}

	public void setRecipients(List<EnforcementRecord> recipients) {
		this.recipients = recipients;
	}

	public String getOfficeSender() {
		return officeSender;
	}

	public void setOfficeSender(String officeSender) {
		this.officeSender = officeSender;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getOfficeSenderId() {
		return officeSenderId;
	}

	public void setOfficeSenderId(String officeSenderId) {
		this.officeSenderId = officeSenderId;
	}

	public String getPriorityId() {
		return priorityId;
	}

	public void setPriorityId(String priorityId) {
		this.priorityId = priorityId;
	}

	public String getPriorityName() {
		return priorityName;
	}

	public void setPriorityName(String priorityName) {
		this.priorityName = priorityName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getViewerName() {
		return viewerName;
	}

	public void setArchiveNumber(String archiveNumber) {
		this.archiveNumber = archiveNumber;
	}

	public String getFolderName() {
		return folderName;
	}

	public String getRecieverPlace() {
		return recieverPlace;
	}

	public void setRecieverPlace(String recieverPlace) {
		this.recieverPlace = recieverPlace;
	}

	public void setViewerName(String viewerName) {
		this.viewerName = viewerName;
	}

	public String getRegisterNumber() {
		return registerNumber;
	}

	public void setRegisterNumber(String registerNumber) {
		this.registerNumber = registerNumber;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getRegistrationCode() {
		return registrationCode;
	}

	public void setRegistrationCode(String registrationCode) {
		this.registrationCode = registrationCode;
	}

	public String getSignLevel() {
		return signLevel;
	}

	public void setSignLevel(String signLevel) {
		this.signLevel = signLevel;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public String getUrgency() {
		return urgency;
	}

	public String getStypeId() {
		return stypeId;
	}

	public void setStypeId(String stypeId) {
		this.stypeId = stypeId;
	}

	public String getTextId() {
		return textId;
	}

	public String getCopyCount() {
		return copyCount;
	}

	public String getEnactPaperNumber() {
		return enactPaperNumber;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getTitle() {
		return title;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}

	public String getAssignerComment() {
		return assignerComment;
	}

	public void setAssignerComment(String assignerComment) {
		this.assignerComment = assignerComment;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setUrgency(String urgency) {
		this.urgency = urgency;
	}

	public String getAssignerEmail() {
		return assignerEmail;
	}

	public String getArchiveCode() {
		return archiveCode;
	}

	public void setArchiveCode(String archiveCode) {
		this.archiveCode = archiveCode;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getAssignerName() {
		return assignerName;
	}

	public List<Attachment> getOtherAttachments() {
		return otherAttachments;
	}

	public void setTextId(String textId) {
		this.textId = textId;
	}

	public String getAssignerMobile() {
		return assignerMobile;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}

	public void setCopyCount(String copyCount) {
		this.copyCount = copyCount;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStampNumber() {
		return stampNumber;
	}

	// Values that arrive as the string "null" are stored as empty strings.
	public DocumentRecord fromJson(JSONObject rec) throws JSONException {
		DocumentRecord documentRecord = new DocumentRecord();   
		
		// A null argument yields null instead of an exception, so callers must handle both a null
		// result and JSONException.
		if(rec==null)
		return null;
		
		// Values go into this new record, not into the instance the method was called on, so any
		// instance can serve as the receiver.
		DocumentRecord item = new DocumentRecord();		
			// Each required key follows one pattern: getString throws JSONException if the key is
			// absent, and text that is exactly "null" becomes "". For example, {"state":"null"}
			// gives state "", while {"state":"Open"} gives "Open".
			if (rec.getString("state").equals("null"))
				item.setState("");
			else
				item.setState(rec.getString("state"));
			// The test compares text, so a genuine value spelled null is blanked too; equals is
			// case-sensitive, so "NULL" is kept as it is.
			if (rec.getString("textId").equals("null"))
				item.setTextId("");
			else
				item.setTextId(rec.getString("textId"));
			if (rec.getString("officePublishedName").equals("null"))
				item.setOfficePublishedName("");
			else
				item.setOfficePublishedName(rec.getString("officePublishedName"));
			if (rec.getString("areaId").equals("null"))
				item.setAreaId("");
			else
				item.setAreaId(rec.getString("areaId"));
			// Here a "null" text leaves officeSenderId as "" rather than its declared null
			// default.
			if (rec.getString("officeSenderId").equals("null"))
				item.setOfficeSenderId("");
			else
				item.setOfficeSenderId(rec.getString("officeSenderId"));
			if (rec.getString("officeSender").equals("null"))
				item.setOfficeSender("");
			else
				item.setOfficeSender(rec.getString("officeSender"));
			if (rec.getString("title").equals("null"))
				item.setTitle("");
			else
				item.setTitle(rec.getString("title"));
			if (rec.getString("recieverPlace").equals("null"))
				item.setRecieverPlace("");
			else
				item.setRecieverPlace(rec.getString("recieverPlace"));
			if (rec.getString("description").equals("null"))
				item.setDescription("");
			else
				item.setDescription(rec.getString("description"));
			if (rec.getString("priorityName").equals("null"))
				item.setPriorityName("");
			else
				item.setPriorityName(rec.getString("priorityName"));
			if (rec.getString("priorityId").equals("null"))
				item.setPriorityId("");
			else
				item.setPriorityId(rec.getString("priorityId"));
			if (rec.getString("createDate").equals("null"))
				item.setCreateDate("");
			else
				item.setCreateDate(rec.getString("createDate"));
			if (rec.getString("publishDate").equals("null"))
				item.setPublishDate("");
			else
				item.setPublishDate(rec.getString("publishDate"));
			if (rec.getString("loginName").equals("null"))
				item.setLoginName("");
			else
				item.setLoginName(rec.getString("loginName"));

			if (rec.getString("signLevel").equals("null"))
				item.setSignLevel("");
			else
				item.setSignLevel(rec.getString("signLevel"));			
		
			if (rec.getString("creatorId").equals("null"))
				item.setCreatorId("");
			else
				item.setCreatorId(rec.getString("creatorId"));
			if (rec.getString("code").equals("null"))
				item.setCode("");
			else
				item.setCode(rec.getString("code"));
			if (rec.getString("typeName").equals("null"))
				item.setTypeName("");
			else
				item.setTypeName(rec.getString("typeName"));
			// The key sTypeName fills sTypeName and is separate from stypeId read below; both keys
			// are required.
			if (rec.getString("sTypeName").equals("null"))
				item.setSTypeName("");
			else
				item.setSTypeName(rec.getString("sTypeName"));
			if (rec.getString("creatorName").equals("null"))
				item.setCreatorName("");
			else
				item.setCreatorName(rec.getString("creatorName"));
			if (rec.getString("areaName").equals("null"))
				item.setAreaName("");
			else
				item.setAreaName(rec.getString("areaName"));
			if (rec.getString("stypeId").equals("null"))
				item.setStypeId("");
			else
				item.setStypeId(rec.getString("stypeId"));
			if (rec.getString("registerNumber").equals("null"))
				item.setRegisterNumber("");
			else
				item.setRegisterNumber(rec.getString("registerNumber"));

			if (rec.getString("documentId").equals("null"))
				item.setDocumentId("");
			else
				item.setDocumentId(rec.getString("documentId"));

			if (rec.getString("assignerComment").equals("null"))
				item.setAssignerComment("");
			else
				item.setAssignerComment(rec.getString("assignerComment"));

			if (rec.getString("assignerName").equals("null"))
				item.setAssignerName("");
			else
				item.setAssignerName(rec.getString("assignerName"));

			// The four contact keys are optional: when a key is absent, has returns false and the
			// field keeps its empty-string default, so a record without "email" still parses.
			if (rec.has("email")) {
				if (rec.getString("email").equals("null"))
					item.setEmail("");
				else
					item.setEmail(rec.getString("email"));
			}
			if (rec.has("mobile")) {
				if (rec.getString("mobile").equals("null"))
					item.setMobile("");
				else
					item.setMobile(rec.getString("mobile"));
			}

			if (rec.has("assignerMobile")) {
				if (rec.getString("assignerMobile").equals("null"))
					item.setAssignerMobile("");
				else
					item.setAssignerMobile(rec.getString("assignerMobile"));
			}
			if (rec.has("assignerEmail")) {
				if (rec.getString("assignerEmail").equals("null"))
					item.setAssignerEmail("");
				else
					item.setAssignerEmail(rec.getString("assignerEmail"));
			}

			// The "attach" array is required; getJSONArray throws JSONException when it is missing
			// or not an array, and the partly filled record is discarded.
			JSONArray attachList = rec.getJSONArray("attach");
			List<Attachment> attachments = new ArrayList<Attachment>();

			// An empty array gives an empty list, not null, so a parsed record always has a
			// non-null attachments list.
			for (int j = 0; j < attachList.length(); j++) {
				JSONObject attachmentItemData = attachList.getJSONObject(j);
				Attachment attachmentItem = new Attachment();

				// Each element must carry name, path and attachId; a missing one throws from
				// getString like the top-level keys.
				if (attachmentItemData.getString("name").equals("null"))
					attachmentItem.setFileName("");
				else
					attachmentItem.setFileName(attachmentItemData.getString("name"));
				if (attachmentItemData.getString("path").equals("null"))
					attachmentItem.setPath("");
				else
					attachmentItem.setPath(attachmentItemData.getString("path"));

				// attachId is stored through setThumbnail, so the Attachment's thumbnail value
				// holds the id text, or "" when it reads "null".
				if (attachmentItemData.getString("attachId").equals("null"))
					attachmentItem.setThumbnail("");
				else
					attachmentItem.setThumbnail(attachmentItemData.getString("attachId"));

				attachments.add(attachmentItem);

			}

			item.setAttachments(attachments);

			// Key lookup is case-sensitive: this required array must be named "OtherAttach" with
			// capitals, unlike "attach" above.
			JSONArray otherAttachList = rec.getJSONArray("OtherAttach");
			List<Attachment> otherAttachments = new ArrayList<Attachment>();

			// Elements are mapped exactly as in the attach loop, so a change to one mapping should
			// be made in both loops.
			for (int j = 0; j < otherAttachList.length(); j++) {
				JSONObject attachmentItemData = otherAttachList.getJSONObject(j);
				Attachment attachmentItem = new Attachment();

				if (attachmentItemData.getString("name").equals("null"))
					attachmentItem.setFileName("");
				else
					attachmentItem.setFileName(attachmentItemData.getString("name"));

				if (attachmentItemData.getString("path").equals("null"))
					attachmentItem.setPath("");
				else
					attachmentItem.setPath(attachmentItemData.getString("path"));

				if (attachmentItemData.getString("attachId").equals("null"))
					attachmentItem.setThumbnail("");
				else
					attachmentItem.setThumbnail(attachmentItemData.getString("attachId"));

				otherAttachments.add(attachmentItem);
			}
			item.setOtherAttachments(otherAttachments);

		// Reached only when every required key and both arrays were present, so the result has
		// non-null attachments and otherAttachments lists.
		return item;
	}

	public String getSTypeName() {
		return sTypeName;
	}

	public void setSTypeName(String sTypeName) {
		this.sTypeName = sTypeName;
	}

	public void setAssignerMobile(String assignerMobile) {
		this.assignerMobile = assignerMobile;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	/**
	 * Accepts null, which restores the field's initial state.
	 */
	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setOtherAttachments(List<Attachment> otherAttachments) {
		this.otherAttachments = otherAttachments;
	}

	public void setAssignerEmail(String assignerEmail) {
		this.assignerEmail = assignerEmail;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list are visible through
	 * getAttachments.
	 */
	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;

	}

	public String getCode() {
		return code;
	}

	public void setAssignerName(String assignerName) {
		this.assignerName = assignerName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;

	}

	public void setEmail(String email) {
		this.email = email;

	}

	public String getCreateDate() {
		return createDate;
	}

	public void setStampNumber(String stampNumber) {
		this.stampNumber = stampNumber;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getDescription() {
		return description;
	}

	public String getDeliveryMethod() {
		return deliveryMethod;
	}

	public void setDeliveryMethod(String deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
	}

	public String getEmail() {
		return email;
	}

	public void setCode(String code) {
		this.code = code;

	}

	public String getSignDate() {
		return signDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;

	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getSubject() {
		return subject;
	}

	public String getSharingLevel() {
		return sharingLevel;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDescription(String description) {
		this.description = description;

	}

	public List<Attachment> getSignAttachments() {
		return signAttachments;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;

	}

	public List<Attachment> getSentAttachments() {
		return sentAttachments;
	}

	public List<Attachment> getDraftAttachments() {
		return draftAttachments;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
}
