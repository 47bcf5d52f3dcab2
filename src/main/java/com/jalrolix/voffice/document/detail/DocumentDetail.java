package com.jalrolix.voffice.document.detail;

import java.util.ArrayList;

/**
 * Plain holder for the fields and sub-lists of one document's detail.
 */
public class DocumentDetail {
    String docMode;
    String docCode;
    String docSubject;
    String docFormat;
    String docNumber;
    String docDate;
    String docSummary;
    String docSender;
    String docIssuer;
    String docReceiver;
    String docLanguage;
    String docPages;
    String docNote;
    String docExtra;
    String docNoteText;
    String docRemark;
    String docType;
    String docSecurity;
    String docPriority;
    String docUrgency;
    String docKind;
    String docTag;
    String docDeadline;
    String docContext;
    String docAddress;
    String docStatus;
    String docOwner;
    String docLocation;
    String docEffectiveDate;
    String docSign;
    String docDisplayName;
    String docRevision;
    String docApprover;
    String docPublishPlace;
    String docDeliveryDate;
    String docSearchKey;
    String docReviewer;
    String docAssignee;
    String docCategory;
    ArrayList<CommentItem> historyItems;
    ArrayList<SignDetailInfo> opinionsD;
    ArrayList<SignDetailInfo> opinionsC;
    ArrayList<SignDetailInfo> opinionsB;
    ArrayList<SignDetailInfo> opinionsA;
    ArrayList<DocumentInfo2> groupItems;
    ArrayList<Recipient> flowItems;
    ArrayList<RecipientItem> recipients;
    ArrayList<RecipientItem> attachments;
    ArrayList<DocumentInfo> fileItems;
    ArrayList<DocumentInfo> extraItem;
    ArrayList<DocumentDetailInfo> labels;
    String docTitle;
    String docRef;
    String docAuthor;

    /**
     * docMode starts at "0", and these text fields start empty rather than null. Every other
     * field, including all the lists, stays null until it is set.
     */
    public DocumentDetail() {
        this.docMode = "0";
        this.docNoteText = "";
        this.docRemark = "";
        this.docTag = "";
        this.docSearchKey = "";
        this.docExtra = "";
    }

    public String getDocTitle() {
        return this.docTitle;
    }

    public String getDocReceiver() {
        return this.docReceiver;
    }

    public String getDocPages() {
        return this.docPages;
    }

    public String getDocNumber() {
        return this.docNumber;
    }

    public String getDocCode() {
        return this.docCode;
    }

    public String getDocNote() {
        return this.docNote;
    }

    public String getDocMode() {
        return this.docMode;
    }

    public String getDocLanguage() {
        return this.docLanguage;
    }

    public String getDocSubject() {
        return this.docSubject;
    }

    public String getDocFormat() {
        return this.docFormat;
    }

    /**
     * Each list getter returns the stored list itself, not a copy, and is null until its setter is
     * called. Callers should check for null.
     */
    public ArrayList<DocumentDetailInfo> getLabels() {
        return this.labels;
    }

    public String getDocRemark() {
        return this.docRemark;
    }

    public String getDocSummary() {
        return this.docSummary;
    }

    public String getDocAuthor() {
        return this.docAuthor;
    }

    public String getDocExtra() {
        return this.docExtra;
    }

    public String getDocContext() {
        return this.docContext;
    }

    public String getDocRevision() {
        return this.docRevision;
    }

    public String getDocUrgency() {
        return this.docUrgency;
    }

    public String getDocPriority() {
        return this.docPriority;
    }

    public String getDocType() {
        return this.docType;
    }

    public String getDocKind() {
        return this.docKind;
    }

    public String getDocSecurity() {
        return this.docSecurity;
    }

    public String getDocStatus() {
        return this.docStatus;
    }

    public String getDocOwner() {
        return this.docOwner;
    }

    public String getDocLocation() {
        return this.docLocation;
    }

    public String getDocRef() {
        return this.docRef;
    }

    public String getDocSearchKey() {
        return this.docSearchKey;
    }

    public String getDocNoteText() {
        return this.docNoteText;
    }

    public String getDocTag() {
        return this.docTag;
    }

    public String getDocDate() {
        return this.docDate;
    }

    public ArrayList<SignDetailInfo> getOpinionsD() {
        return this.opinionsD;
    }

    public ArrayList<CommentItem> getHistoryItems() {
        return this.historyItems;
    }

    public ArrayList<DocumentInfo> getFileItems() {
        return this.fileItems;
    }

    public ArrayList<DocumentInfo> getExtraItem() {
        return this.extraItem;
    }

    public ArrayList<Recipient> getFlowItems() {
        return this.flowItems;
    }

    public ArrayList<SignDetailInfo> getOpinionsC() {
        return this.opinionsC;
    }

    public ArrayList<SignDetailInfo> getOpinionsB() {
        return this.opinionsB;
    }

    public ArrayList<SignDetailInfo> getOpinionsA() {
        return this.opinionsA;
    }

    public ArrayList<RecipientItem> getAttachments() {
        return this.attachments;
    }

    public ArrayList<DocumentInfo2> getGroupItems() {
        return this.groupItems;
    }

    public ArrayList<RecipientItem> getRecipients() {
        return this.recipients;
    }

    public String getDocSender() {
        return this.docSender;
    }

    public String getDocCategory() {
        return this.docCategory;
    }

    public String getDocDeadline() {
        return this.docDeadline;
    }

    public String getDocAddress() {
        return this.docAddress;
    }

    public String getDocEffectiveDate() {
        return this.docEffectiveDate;
    }

    public String getDocDisplayName() {
        return this.docDisplayName;
    }

    public String getDocApprover() {
        return this.docApprover;
    }

    public String getDocPublishPlace() {
        return this.docPublishPlace;
    }

    public String getDocAssignee() {
        return this.docAssignee;
    }

    public String getDocDeliveryDate() {
        return this.docDeliveryDate;
    }

    public String getDocReviewer() {
        return this.docReviewer;
    }

    public String getDocIssuer() {
        return this.docIssuer;
    }

    public String getDocSign() {
        return this.docSign;
    }

    /**
     * The setters store references as given. Lists are not copied, and null is accepted.
     */
    public void setDocIssuer(String docIssuer) {
        this.docIssuer = docIssuer;
    }

    public void setDocSign(String docSign) {
        this.docSign = docSign;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDocReceiver(String docReceiver) {
        this.docReceiver = docReceiver;
    }

    public void setDocPages(String docPages) {
        this.docPages = docPages;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public void setDocNote(String docNote) {
        this.docNote = docNote;
    }

    public void setDocMode(String docMode) {
        this.docMode = docMode;
    }

    public void setDocLanguage(String docLanguage) {
        this.docLanguage = docLanguage;
    }

    public void setDocSubject(String docSubject) {
        this.docSubject = docSubject;
    }

    public void setDocFormat(String docFormat) {
        this.docFormat = docFormat;
    }

    public void setLabels(ArrayList<DocumentDetailInfo> labels) {
        this.labels = labels;
    }

    public void setDocRemark(String docRemark) {
        this.docRemark = docRemark;
    }

    public void setDocSummary(String docSummary) {
        this.docSummary = docSummary;
    }

    public void setDocAuthor(String docAuthor) {
        this.docAuthor = docAuthor;
    }

    public void setDocExtra(String docExtra) {
        this.docExtra = docExtra;
    }

    public void setDocContext(String docContext) {
        this.docContext = docContext;
    }

    public void setDocRevision(String docRevision) {
        this.docRevision = docRevision;
    }

    public void setDocUrgency(String docUrgency) {
        this.docUrgency = docUrgency;
    }

    public void setDocPriority(String docPriority) {
        this.docPriority = docPriority;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocKind(String docKind) {
        this.docKind = docKind;
    }

    public void setDocSecurity(String docSecurity) {
        this.docSecurity = docSecurity;
    }

    public void setDocStatus(String docStatus) {
        this.docStatus = docStatus;
    }

    public void setDocOwner(String docOwner) {
        this.docOwner = docOwner;
    }

    public void setDocLocation(String docLocation) {
        this.docLocation = docLocation;
    }

    public void setDocRef(String docRef) {
        this.docRef = docRef;
    }

    public void setDocSearchKey(String docSearchKey) {
        this.docSearchKey = docSearchKey;
    }

    public void setDocNoteText(String docNoteText) {
        this.docNoteText = docNoteText;
    }

    public void setDocTag(String docTag) {
        this.docTag = docTag;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setOpinionsD(ArrayList<SignDetailInfo> opinionsD) {
        this.opinionsD = opinionsD;
    }

    public void setHistoryItems(ArrayList<CommentItem> historyItems) {
        this.historyItems = historyItems;
    }

    public void setFileItems(ArrayList<DocumentInfo> fileItems) {
        this.fileItems = fileItems;
    }

    public void setExtraItem(ArrayList<DocumentInfo> extraItem) {
        this.extraItem = extraItem;
    }

    public void setFlowItems(ArrayList<Recipient> flowItems) {
        this.flowItems = flowItems;
    }

    public void setOpinionsC(ArrayList<SignDetailInfo> opinionsC) {
        this.opinionsC = opinionsC;
    }

    public void setOpinionsB(ArrayList<SignDetailInfo> opinionsB) {
        this.opinionsB = opinionsB;
    }

    public void setOpinionsA(ArrayList<SignDetailInfo> opinionsA) {
        this.opinionsA = opinionsA;
    }

    public void setAttachments(ArrayList<RecipientItem> attachments) {
        this.attachments = attachments;
    }

    public void setGroupItems(ArrayList<DocumentInfo2> groupItems) {
        this.groupItems = groupItems;
    }

    public void setRecipients(ArrayList<RecipientItem> recipients) {
        this.recipients = recipients;
    }

    public void setDocSender(String docSender) {
        this.docSender = docSender;
    }

    public void setDocCategory(String docCategory) {
        this.docCategory = docCategory;
    }

    public void setDocDeadline(String docDeadline) {
        this.docDeadline = docDeadline;
    }

    public void setDocAddress(String docAddress) {
        this.docAddress = docAddress;
    }

    public void setDocEffectiveDate(String docEffectiveDate) {
        this.docEffectiveDate = docEffectiveDate;
    }

    public void setDocDisplayName(String docDisplayName) {
        this.docDisplayName = docDisplayName;
    }

    public void setDocApprover(String docApprover) {
        this.docApprover = docApprover;
    }

    public void setDocPublishPlace(String docPublishPlace) {
        this.docPublishPlace = docPublishPlace;
    }

    public void setDocAssignee(String docAssignee) {
        this.docAssignee = docAssignee;
    }

    public void setDocDeliveryDate(String docDeliveryDate) {
        this.docDeliveryDate = docDeliveryDate;
    }

    public void setDocReviewer(String docReviewer) {
        this.docReviewer = docReviewer;
    }
}
