/*
 * Carries the details of one document as a mutable, serializable bean: three nested parts typed
 * NamedText, ContactDetail and TextQuad, a list of ContactInfo2 entries, thirty-five public text
 * fields and two int counters. Nothing is derived or checked; each setter overwrites one field and
 * the matching getter returns it unchanged. Because the text fields are public, code can write
 * them directly or through setters with the same effect. Text fields start as empty strings and
 * the counters at zero, while the four object-valued fields start null until their setters run.
 */
package com.weltania.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentDetail implements Serializable {
	/**
	 * Null until setHeader runs; getHeader hands back this same object, so changes made through
	 * the returned reference show up in this detail.
	 */
	NamedText header;
	/**
	 * Null until setContent runs; no default instance is created, so getContent can return null.
	 */
	ContactDetail content;
	/**
	 * Null until setFooter runs, and no empty footer is supplied in its place.
	 */
	TextQuad footer;
	/**
	 * Holds the caller's list itself rather than a copy, so adding to the list passed to
	 * setAttachments later also changes what getAttachments returns; null until set.
	 */
	ArrayList<ContactInfo2> attachments;

	/**
	 * Every public text field starts as an empty string, so reading one before any assignment
	 * yields "" rather than null, unless null is stored explicitly.
	 */
	public String docNumber = "";
	public String docSubject = "";
	public String docCode = "";
	public String docFolder = "";
	public String docState = "";
	public String docRank = "";
	public String docPriority = "";
	public String docSender = "";
	public String docReceiver = "";
	public String docRegister = "";
	public String docDeadline = "";
	public String docFileNo = "";
	public String docSecurity = "";
	public String docUrgency = "";
	public String docLevel = "";
	public String docHeading = "";
	public String docComment = "";
	public String docPreview = "";
	public String docSignature = "";
	public String docMessage = "";

	/**
	 * Package-private counter with no bounds check; setDocVersion accepts any int, including
	 * negatives, and the value starts at 0.
	 */
	int docVersion = 0;
	/**
	 * Starts at 0 and changes only through setDocCount or direct package access; nothing in this
	 * class increments it.
	 */
	int docCount = 0;

	/**
	 * Second group of public text fields, also defaulting to empty strings and written either
	 * directly or through setters.
	 */
	public String docFormat = "";
	public String docKind = "";
	public String docOwner = "";
	public String docAuthor = "";
	public String docDate = "";
	public String docType = "";
	public String docRoute = "";
	public String docVisibility = "";
	public String docCategory = "";
	public String docGroup = "";
	public String docStamp = "";
	public String docSummary = "";
	public String docTag = "";
	public String docChannel = "";
	public String docExtra = "";

    public String getDocCategory() {
        return docCategory;
    }

    /**
     * Replaces any earlier footer; passing null returns the field to its initial state.
     */
    public void setFooter(TextQuad footer) {
        this.footer = footer;
    }

    public String getDocSummary() {
        return docSummary;
    }

    public void setDocUrgency(String docUrgency) {
        this.docUrgency = docUrgency;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocRoute(String docRoute) {
        this.docRoute = docRoute;
    }

    public String getDocTag() {
        return docTag;
    }

    public void setDocVisibility(String docVisibility) {
        this.docVisibility = docVisibility;
    }

    public String getDocReceiver() {
        return docReceiver;
    }

    public void setDocLevel(String docLevel) {
        this.docLevel = docLevel;
    }

    public String getDocRank() {
        return docRank;
    }

    public void setDocDeadline(String docDeadline) {
        this.docDeadline = docDeadline;
    }

    public String getDocCode() {
        return docCode;
    }

    /**
     * Stores the value as given; a count of -1 is kept as -1 and returned unchanged by
     * getDocCount.
     */
    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public String getDocSender() {
        return docSender;
    }

    public String getDocMessage() {
        return docMessage;
    }

    /**
     * Returns null for a detail whose content was never set, so callers must check before
     * dereferencing.
     */
    public ContactDetail getContent() {
        return content;
    }

    public NamedText getHeader() {
        return header;
    }

    public TextQuad getFooter() {
        return footer;
    }

    public String getDocUrgency() {
        return docUrgency;
    }

    public String getDocRoute() {
        return docRoute;
    }

    public String getDocVisibility() {
        return docVisibility;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public String getDocDeadline() {
        return docDeadline;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setAttachments(ArrayList<ContactInfo2> attachments) {
        this.attachments = attachments;
    }

    public void setDocAuthor(String docAuthor) {
        this.docAuthor = docAuthor;
    }

    public void setDocFileNo(String docFileNo) {
        this.docFileNo = docFileNo;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setDocRegister(String docRegister) {
        this.docRegister = docRegister;
    }

    public void setDocStamp(String docStamp) {
        this.docStamp = docStamp;
    }

    public void setDocGroup(String docGroup) {
        this.docGroup = docGroup;
    }

    public void setDocPriority(String docPriority) {
        this.docPriority = docPriority;
    }

    /**
     * Returns the stored list reference, or null if setAttachments was never called; callers that
     * modify the result modify this detail's list.
     */
    public ArrayList<ContactInfo2> getAttachments() {
        return attachments;
    }

    public void setDocKind(String docKind) {
        this.docKind = docKind;
    }

    public String getDocAuthor() {
        return docAuthor;
    }

    public void setDocOwner(String docOwner) {
        this.docOwner = docOwner;
    }

    public String getDocFileNo() {
        return docFileNo;
    }

    public void setDocFormat(String docFormat) {
        this.docFormat = docFormat;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocSecurity(String docSecurity) {
        this.docSecurity = docSecurity;
    }

    public String getDocRegister() {
        return docRegister;
    }

    public void setDocState(String docState) {
        this.docState = docState;
    }

    public String getDocStamp() {
        return docStamp;
    }

    /**
     * Overwrites the version as given; nothing compares it with the previous value or enforces
     * that it grows.
     */
    public void setDocVersion(int docVersion) {
        this.docVersion = docVersion;
    }

    public void setDocHeading(String docHeading) {
        this.docHeading = docHeading;
    }

    public String getDocGroup() {
        return docGroup;
    }

    public void setDocChannel(String docChannel) {
        this.docChannel = docChannel;
    }

    public void setDocFolder(String docFolder) {
        this.docFolder = docFolder;
    }

    public String getDocPriority() {
        return docPriority;
    }

    public void setDocExtra(String docExtra) {
        this.docExtra = docExtra;
    }

    public String getDocKind() {
        return docKind;
    }

    public void setDocSignature(String docSignature) {
        this.docSignature = docSignature;
    }

    public String getDocOwner() {
        return docOwner;
    }

    public void setDocComment(String docComment) {
        this.docComment = docComment;
    }

    public String getDocFormat() {
        return docFormat;
    }

    public void setDocPreview(String docPreview) {
        this.docPreview = docPreview;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getDocSecurity() {
        return docSecurity;
    }

    public void setDocSubject(String docSubject) {
        this.docSubject = docSubject;
    }

    public String getDocState() {
        return docState;
    }

    public void setDocCategory(String docCategory) {
        this.docCategory = docCategory;
    }

    public int getDocVersion() {
        return docVersion;
    }

    public void setDocSummary(String docSummary) {
        this.docSummary = docSummary;
    }

    public String getDocHeading() {
        return docHeading;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocChannel() {
        return docChannel;
    }

    public void setDocTag(String docTag) {
        this.docTag = docTag;
    }

    public String getDocFolder() {
        return docFolder;
    }

    public void setDocReceiver(String docReceiver) {
        this.docReceiver = docReceiver;
    }

    public String getDocExtra() {
        return docExtra;
    }

    public void setDocRank(String docRank) {
        this.docRank = docRank;
    }

    public String getDocSignature() {
        return docSignature;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocComment() {
        return docComment;
    }

    public void setDocSender(String docSender) {
        this.docSender = docSender;
    }

    public String getDocPreview() {
        return docPreview;
    }

    public void setDocMessage(String docMessage) {
        this.docMessage = docMessage;
    }

    public String getDocNumber() {
        return docNumber;
    }

    /**
     * Replaces any earlier content object; passing null clears it back to the initial state.
     */
    public void setContent(ContactDetail content) {
        this.content = content;
    }

    public String getDocSubject() {
        return docSubject;
    }

    /**
     * Replaces any earlier header; the object is kept by reference, so later changes the caller
     * makes to it remain visible here.
     */
    public void setHeader(NamedText header) {
        this.header = header;
    }
}
