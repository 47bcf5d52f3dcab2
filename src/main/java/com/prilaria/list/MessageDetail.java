/*
 * Serializable detail of one document, holding many string, int and boolean fields filled from a
 * server reply by parseFromJson or set directly through getters and setters. The constructor fixes
 * defaults: empty strings, messageId -1, version 1, pageMode 1, pageSize 10, and empty attachment
 * and note lists. parseFromJson reads the object under Constants.responseKey field by field, then
 * appends one Attachment per entry of its "attack" array and one Note per entry of its "note"
 * array. Some accessors share a field: getKind and setKind use category, and four attachment count
 * accessors use attachmentTotal. parseDate is a standalone helper that touches no field.
 */
package com.prilaria.list;

import android.widget.LinearLayout;

import com.jalrolix.voffice.utils.Constants;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetail implements Serializable {
	/**
	 * Defaults to 10; nothing here checks it, so zero or negative values are stored as given.
	 */
	int pageSize;
	/**
	 * Private, unlike the other fields, so other code in this package must go through getPageIndex
	 * and setPageIndex.
	 */
	private int pageIndex;
	int version;
	String draft;
	String date;
	String summary;
	String subject;
	boolean read;
	boolean pinned;
	int messageId;
	int type;
	String subtitle;
	/**
	 * parseFromJson appends to whatever list is stored here, so after setAttachments it must hold
	 * a modifiable, non-null list; reparsing the same instance adds the entries again.
	 */
	List<Attachment> attachments;
	List<Note> notes;
	String title;
	String footer;
	String category;

	/**
	 * Not assigned by the constructor or parseFromJson, so it stays false until setReadOnly is
	 * called.
	 */
	boolean readOnly;
	String contentText;
	/**
	 * Backs getAttachmentTotal, getAttachmentCount and both matching setters; parseFromJson sets
	 * it from idDocumentInStaffKey.
	 */
	int attachmentTotal;
	String header;
	String signature;
	String fromAddress;
	String toAddress;
	String extra;
	int priority;
	/**
	 * Transient, so serialization skips this view and a deserialized copy has null here; nothing
	 * in this class sets it except setContainer.
	 */
	transient LinearLayout container;
	String recipient;
	String reference;
	String ccAddress;
	String bccAddress;
	String createdBy;
	String deliveredTo;
	String modifiedBy;
	String subjectPrefix;
	String label;
	String comment;
	String extraInfo;
	String extraValue;
	String roleName;
	int sortIndex;
	boolean expanded;
	int pageMode;
	/**
	 * Several fields are assigned more than once; the last assignment decides, so body, footer,
	 * subject and the other repeated strings end empty. readOnly and expanded are not touched and
	 * stay false. senderName, author, replyType and body are declared further down, which Java
	 * allows.
	 */
	public MessageDetail() {
		this.type = 0;
		this.pageSize = 10;
		this.pageIndex = 0;
		this.priority = 0;
		this.recipient = "";
		this.extra = "";
		this.messageId = 0;
		this.reference = "";
		this.version = 0;
		this.contentText = "";
		this.signature = "";
		this.attachmentTotal = 0;
		this.header = "";
		this.priority = 0;
		this.ccAddress = "";
		this.bccAddress = "";
		this.createdBy = "";
		this.deliveredTo = "";
		this.modifiedBy = "";
		this.sortIndex = 0;
		this.pageMode = 1;
		// These overwrite the 0 values set earlier, so a new instance reports messageId -1 and
		// version 1.
		this.messageId = -1;
		this.version = 1;
		this.subjectPrefix = "";
		
		this.label = "";
		this.comment = "";
		this.read = false;
		this.pinned = false;
		this.category = "";
		this.summary = "";
		this.subject = "";
		this.subtitle = "";
		this.title = "";
		this.fromAddress = "";
		this.toAddress = "";
		this.extra = "";
		this.date = "";
		this.draft = "";
		this.extraInfo = "";
		this.extraValue = "";
		this.senderName = "";
		this.roleName = "";
		// Both lists start empty and modifiable so parseFromJson can append to them without setup.
		this.attachments = new ArrayList<Attachment>();
		this.notes = new ArrayList<Note>();
		this.footer = "";
		this.replyType = 0;
		this.author = "";
		this.reference = "";
		this.contentText = "";
		this.recipient = "";
		this.date = "";
		this.header = "";
		this.signature = "";
		this.subtitle = "";
		this.ccAddress = "";
		this.bccAddress = "";
		this.deliveredTo = "";
		this.subjectPrefix = "";
		this.modifiedBy = "";
		this.footer = "";
		this.subject = "";
		this.body = "";
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	String senderName;

	public String getSenderName() {
		return senderName;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	String author;
	int replyType;
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getSubjectPrefix() {
		return subjectPrefix;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public String getReference() {
		return reference;
	}
	public void setSubjectPrefix(String subjectPrefix) {
		this.subjectPrefix = subjectPrefix;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getBccAddress() {
		return bccAddress;
	}
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public String getModifiedBy() {
		return modifiedBy;
	}
	public void setBccAddress(String bccAddress) {
		this.bccAddress = bccAddress;
	}
	public String getDeliveredTo() {
		return deliveredTo;
	}
	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
	public int getSortIndex() {
		return sortIndex;
	}
	public void setDeliveredTo(String deliveredTo) {
		this.deliveredTo = deliveredTo;
	}
	public String getRecipient() {
		return recipient;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public String getCategory() {
		return category;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public String getComment() {
		return comment;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getSummary() {
		return summary;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCcAddress() {
		return ccAddress;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public int getReplyType() {
		return replyType;
	}
	public void setCcAddress(String ccAddress) {
		this.ccAddress = ccAddress;
	}
	public String getSubject() {
		return subject;
	}
	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}
	public List<Note> getNotes() {
		return notes;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public List<Attachment> getAttachments() {
		return attachments;
	}
	public void setNotes(List<Note> notes) {
		this.notes = notes;
	}
	public boolean isRead() {
		return read;
	}
	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Picks the pattern by how many slash-separated parts the text has: "05/03/2021" splits into 3
	 * parts and uses dd/MM/yyyy, while "2021" has 1 part and uses yyyy, giving the start of that
	 * year. Parsing uses the default locale and time zone; text that fails to match throws
	 * ParseException, and a null argument throws NullPointerException at split.
	 */
	public Date parseDate(String dateString)
			throws ParseException {
		SimpleDateFormat sdf;
		if (dateString.split("/").length > 2){
			sdf = new SimpleDateFormat("dd/MM/yyyy");

		}else{
			sdf = new SimpleDateFormat("yyyy");
		}

		return sdf.parse(dateString);

	}
	public boolean isPinned() {
		return pinned;
	}

	/**
	 * False until setExpanded is called, since the constructor leaves it unset.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Returns without change when the argument is null or has no usable "response" entry.
	 * Otherwise each field is set in order, so a missing key or wrong type throws JSONException
	 * midway and leaves the fields set so far updated. Android's getString returns JSON null as
	 * the text "null", which is why most fields compare against that text and store an empty
	 * string instead.
	 */
	public void parseFromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;

		if (jsonObject.isNull("response"))
			return;

		JSONObject msg = jsonObject.getJSONObject(Constants.responseKey);
		// Set first because each attachment below copies this id; getInt also accepts numeric text
		// such as "42", other text throws.
		setMessageId(msg.getInt(DocumentParams.documentIdKey));
		if (msg.getString(DocumentParams.revcDateKey).equals("null")){
			setReference("");
		} else {
			setReference(msg.getString(DocumentParams.revcDateKey));
		}
		if (msg.getString(DocumentParams.deadlineDateKey).equals("null")){
			setDate("");
		} else {
			setDate(msg.getString(DocumentParams.deadlineDateKey));
		}
		if (msg.getString(DocumentParams.statusKey).equals("null")){
			setRecipient("");
		} else {
			setRecipient(msg.getString(DocumentParams.statusKey));
		}
		if (msg.getString(DocumentParams.isNewKey).equals("null")){
			setFromAddress("");
		} else {
			setFromAddress(msg.getString(DocumentParams.isNewKey));
		}
		if (msg.getString(DocumentParams.officeSenderKey).equals("null")){
			setToAddress("");
		} else {
			setToAddress(msg.getString(DocumentParams.officeSenderKey));
		}
		if (msg.getString(DocumentParams.toDateKey).equals("null")){
			setCcAddress("");
		} else {
			setCcAddress(msg.getString(DocumentParams.toDateKey));
		}
		if (msg.getString(DocumentParams.contentKey).equals("null")){
			setSubtitle("");
		} else {
			setSubtitle(msg.getString(DocumentParams.contentKey));
		}
		// The value under titleKey goes into summary; the title field is not touched by this
		// method.
		if (msg.getString(DocumentParams.titleKey).equals("null")){
			setSummary("");
		} else {
			setSummary(msg.getString(DocumentParams.titleKey));
		}
		if (msg.getString(DocumentParams.signerKey).equals("null")){
			setBccAddress("");
		} else {
			setBccAddress(msg.getString(DocumentParams.signerKey));
		}
		if (msg.getString(DocumentParams.promulgateDateKey).equals("null")){
			setCreatedBy("");
		} else {
			setCreatedBy(msg.getString(DocumentParams.promulgateDateKey));
		}
		if (msg.getString(DocumentParams.staffNameKey).equals("null")){
			setDeliveredTo("");
		} else {
			setDeliveredTo(msg.getString(DocumentParams.staffNameKey));
		}
		if (msg.getString(DocumentParams.staffNameKey).equals("null")){
			setDeliveredTo("");
		} else {
			setDeliveredTo(msg.getString(DocumentParams.staffNameKey));
		}
		// These two fields test for an empty string rather than "null"; an empty value is replaced
		// by Constants.defaultSenderId.
		if (msg.getString(DocumentParams.staffIdParamKey).equals("")){
			setModifiedBy(Constants.defaultSenderId);
		} else {
			setModifiedBy(msg.getString(DocumentParams.staffIdParamKey));
		}
		if (msg.getString("senderId2").equals("")){
			setExtraInfo(Constants.defaultSenderId);
		} else {
			setExtraInfo(msg.getString("senderId2"));
		}
		// Three cases: "null" takes Constants.defaultMarked, "1" (a JSON number 1 or the string
		// "1") pins, and anything else, such as "0" or "true", unpins.
		if (msg.getString(DocumentParams.isMarkKey).equals("null")){
			setPinned(Constants.defaultMarked);
		} else if (msg.getString(DocumentParams.isMarkKey).equals("1")) {
			setPinned(true);
		}else{
			setPinned(false);
		}
		if (msg.getString(DocumentParams.registerNumberKey).equals("null")){
			setSubjectPrefix("");
		} else {
			setSubjectPrefix(msg.getString(DocumentParams.registerNumberKey));
		}
		// An empty value is treated like "null" here, and both get a fixed placeholder text
		// instead of an empty string.
		if (msg.getString(DocumentParams.documentExtraKey).equals("null") || msg.getString(DocumentParams.documentExtraKey).length() == 0){
			setContentText( " không có.");
		} else {
			setContentText(msg.getString(DocumentParams.documentExtraKey));
		}
		if (msg.getString(DocumentParams.docCodeKey).equals("null")){
			setFooter("");
		} else {
			setFooter(msg.getString(DocumentParams.docCodeKey));
		}
		if (msg.getString(DocumentParams.isLockKey).equals("null")){
			setHeader("");
		} else {
			setHeader(msg.getString(DocumentParams.isLockKey));
		}
		if (msg.getString(DocumentParams.commentContentKey).equals("null")){
			setLabel("");
		} else {
			setLabel(msg.getString(DocumentParams.commentContentKey));
		}
		// When the value is "null" the count is left as it was, 0 for a fresh instance;
		// non-numeric text makes getInt throw.
		if (!msg.getString(DocumentParams.idDocumentInStaffKey).equals("null")) {
			setAttachmentTotal(msg.getInt(DocumentParams.idDocumentInStaffKey));
		}
		
		
		
		// Both arrays are required: a missing "attack" or "note" key throws after all the scalar
		// fields above have been set.
		JSONArray attachmentArray = msg.getJSONArray("attack");
		for (int i = 0; i < attachmentArray.length(); i++){
			JSONObject aObj = attachmentArray.getJSONObject(i);
			Attachment a = new Attachment();
			// The attachment's mimeType holds the message id as text, e.g. id 42 gives "42", so
			// this must follow setMessageId.
			a.setMimeType(String.valueOf(getMessageId()));				
			
			if (aObj.getString("fileName").equals("null")){
				a.setFileName("");
			} else {
				a.setFileName(aObj.getString("fileName"));
			}
			
			if (aObj.getString("path").equals("null")){
				a.setPath("");
			} else {
				a.setPath(aObj.getString("path"));
			}
			
			
			// Appended, not replaced, so calling parseFromJson twice on one instance lists each
			// attachment twice.
			getAttachments().add(a);
		}
		
		JSONArray noteArray = msg.getJSONArray("note");
		for (int i = 0; i < noteArray.length(); i++){
			JSONObject aObj = noteArray.getJSONObject(i);
			Note n = new Note();
			// noteId must be numeric; a JSON null here makes getInt throw.
			n.setNoteId(aObj.getInt("noteId"));				
			
			if (aObj.getString("content").equals("null")){
				n.setContent("");
			} else {
				n.setContent(aObj.getString("content"));
			}
			
			
			
			
			getNotes().add(n);
		}
	}
	/**
	 * Another name for category; setKind and setCategory write the same field.
	 */
	public String getKind() {
		return category;
	}
	
	public void setRead(boolean read) {
		this.read = read;
	}
	public String getLabel() {
		return label;
	}
	
	public void setKind(String kind) {
		this.category = kind;
	}
	public String getDraft() {
		return draft;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setDraft(String draft) {
		this.draft = draft;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	String body;
	public void setBody(String body) {
		this.body = body;
	}
	public String getTitle() {
		return title;
	}	
	public String getBody() {
		return body;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDate() {
		return date;
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public String getFooter() {
		return footer;
	}
	
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public String getContentText() {
		return contentText;
	}
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	/**
	 * Same field as setAttachmentCount.
	 */
	public void setAttachmentTotal(int attachmentCount) {
		this.attachmentTotal = attachmentCount;
	}
	public int getMessageId() {
		return messageId;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * Returns the same value as getAttachmentTotal.
	 */
	public int getAttachmentCount() {
		return attachmentTotal;
	}
	
	public void setAttachmentCount(int attachmentCount) {
		this.attachmentTotal = attachmentCount;
	}
	public int getVersion() {
		return version;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	
	public int getAttachmentTotal() {
		return attachmentTotal;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getHeader() {
		return header;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getSignature() {
		return signature;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getPriority() {
		return priority;
	}
	/**
	 * The view is not serialized, so it must be set again on any deserialized copy.
	 */
	public void setContainer(LinearLayout container) {
		this.container = container;
	}
	public LinearLayout getContainer() {
		return container;
	}
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public int getPageMode() {
		return pageMode;
	}
	public void setPageMode(int pageMode) {
		this.pageMode = pageMode;
	}
}
