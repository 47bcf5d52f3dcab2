/*
 * Holds one document's detail as a plain data object: forty-one String fields and thirteen lists
 * of related records, with no logic beyond getters and setters. Each setter stores the reference
 * it is given and each getter returns the stored reference, so a list handed out by a getter is
 * the same object this holder keeps, and changes to it show through. Nothing is initialised, so
 * every field reads as null until it is set.
 */
package com.jalrolix.voffice.document.detail;

import java.util.ArrayList;

public class DocumentDetail {
    /**
     * Counts, amounts, flags and dates such as commentCount, money, isLock and deadlineDate are
     * kept as text, so callers must parse them before doing arithmetic or comparisons and must
     * allow for null as well as empty strings. The fields are package-private, so classes in this
     * package can read or write them directly without the accessors.
     */
    String title, documentId, areaId, docExtra, docNumber, sendUserName, email, mobile, isLock, money, currencyUnit, priority, security, signerName, content, signDate, sendDate, sendDepartmentName, commentCount, transferCount, receivedCount, processedCount, deliveryTypeName, processName, processType, result, documentCode, quantityTasks, attachCount, docAttachCount, docAttachGroupCount, deadlineDate, isCorporation, isArrive, publicerId, isForwardAgent, creatorId, url, incomingNumber, toDate, total;
    /**
     * Four lists take SignDetailInfo elements, opinions and docAttachFiles both take DocumentInfo,
     * and recipients and receivers both take RecipientItem, so the compiler will not catch a list
     * stored in the wrong field of the same type.
     */
    ArrayList<SignDetailInfo> signers;
    ArrayList<SignDetailInfo> mainReceivers;
    ArrayList<SignDetailInfo> commentsList;
    ArrayList<SignDetailInfo> attachments;
    ArrayList<DocumentInfo> opinions;
    ArrayList<DocumentInfo> docAttachFiles;
    ArrayList<DocumentDetailInfo> groupItems;
    ArrayList<RecipientItem> recipients;
    ArrayList<RecipientItem> receivers;
    /**
     * opinionList holds Recipient objects while opinions holds DocumentInfo; they are separate
     * lists and nothing here keeps them in step.
     */
    ArrayList<Recipient> opinionList;
    /**
     * comments holds CommentItem entries and commentsList holds SignDetailInfo entries;
     * commentCount is a separate string and is not derived from either list's size.
     */
    ArrayList<CommentItem> comments;
    ArrayList<DocumentInfo2> sentItems;
    ArrayList<DocumentReference> references;

    /**
     * Scalar accessors return exactly what was stored, including null; no trimming, defaulting or
     * validation happens on either side.
     */
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    /**
     * documentId has a setter but no getter, so outside this package it can be written but not
     * read back.
     */
    public void setDocumentId(String documentId) { this.documentId = documentId; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getDocExtra() { return docExtra; }
    public void setDocExtra(String docExtra) { this.docExtra = docExtra; }
    public String getDocNumber() { return docNumber; }
    public void setDocNumber(String docNumber) { this.docNumber = docNumber; }
    public String getSendUserName() { return sendUserName; }
    public void setSendUserName(String sendUserName) { this.sendUserName = sendUserName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getIsLock() { return isLock; }
    public void setIsLock(String isLock) { this.isLock = isLock; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getCurrencyUnit() { return currencyUnit; }
    public void setCurrencyUnit(String currencyUnit) { this.currencyUnit = currencyUnit; }
    public String getPriority() { return priority; }
    public void setPriority(String priority) { this.priority = priority; }
    public String getSecurity() { return security; }
    public void setSecurity(String security) { this.security = security; }
    public String getSignerName() { return signerName; }
    public void setSignerName(String signerName) { this.signerName = signerName; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getSignDate() { return signDate; }
    public void setSignDate(String signDate) { this.signDate = signDate; }
    public String getSendDate() { return sendDate; }
    public void setSendDate(String sendDate) { this.sendDate = sendDate; }
    public String getSendDepartmentName() { return sendDepartmentName; }
    public void setSendDepartmentName(String sendDepartmentName) { this.sendDepartmentName = sendDepartmentName; }
    /**
     * The count getters return the text as stored, so an empty or non-numeric value reaches the
     * caller unchanged.
     */
    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public String getTransferCount() { return transferCount; }
    public void setTransferCount(String transferCount) { this.transferCount = transferCount; }
    public String getReceivedCount() { return receivedCount; }
    public void setReceivedCount(String receivedCount) { this.receivedCount = receivedCount; }
    public String getProcessedCount() { return processedCount; }
    public void setProcessedCount(String processedCount) { this.processedCount = processedCount; }
    public String getDeliveryTypeName() { return deliveryTypeName; }
    public void setDeliveryTypeName(String deliveryTypeName) { this.deliveryTypeName = deliveryTypeName; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public String getProcessType() { return processType; }
    public void setProcessType(String processType) { this.processType = processType; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getDocumentCode() { return documentCode; }
    public void setDocumentCode(String documentCode) { this.documentCode = documentCode; }
    /**
     * From here to setTotal every field except docAttachGroupCount is write-only through
     * accessors; docAttachFiles, receivers and references below are the same.
     */
    public void setQuantityTasks(String quantityTasks) { this.quantityTasks = quantityTasks; }
    public void setAttachCount(String attachCount) { this.attachCount = attachCount; }
    public void setDocAttachCount(String docAttachCount) { this.docAttachCount = docAttachCount; }
    public void setDocAttachGroupCount(String docAttachGroupCount) { this.docAttachGroupCount = docAttachGroupCount; }
    public String getDocAttachGroupCount() { return docAttachGroupCount; }
    public void setDeadlineDate(String deadlineDate) { this.deadlineDate = deadlineDate; }
    public void setIsCorporation(String isCorporation) { this.isCorporation = isCorporation; }
    public void setIsArrive(String isArrive) { this.isArrive = isArrive; }
    public void setPublicerId(String publicerId) { this.publicerId = publicerId; }
    public void setIsForwardAgent(String isForwardAgent) { this.isForwardAgent = isForwardAgent; }
    public void setCreatorId(String creatorId) { this.creatorId = creatorId; }
    public void setUrl(String url) { this.url = url; }
    public void setIncomingNumber(String incomingNumber) { this.incomingNumber = incomingNumber; }
    public void setToDate(String toDate) { this.toDate = toDate; }
    public void setTotal(String total) { this.total = total; }
    /**
     * List accessors pass the reference both ways: adding to the list returned by getSigners
     * changes this object's signers, and a getter on a list never set returns null.
     */
    public ArrayList<SignDetailInfo> getSigners() { return signers; }
    public void setSigners(ArrayList<SignDetailInfo> signers) { this.signers = signers; }
    public ArrayList<SignDetailInfo> getMainReceivers() { return mainReceivers; }
    public void setMainReceivers(ArrayList<SignDetailInfo> mainReceivers) { this.mainReceivers = mainReceivers; }
    public ArrayList<SignDetailInfo> getCommentsList() { return commentsList; }
    public void setCommentsList(ArrayList<SignDetailInfo> commentsList) { this.commentsList = commentsList; }
    public ArrayList<SignDetailInfo> getAttachments() { return attachments; }
    public void setAttachments(ArrayList<SignDetailInfo> attachments) { this.attachments = attachments; }
    public ArrayList<DocumentInfo> getOpinions() { return opinions; }
    public void setOpinions(ArrayList<DocumentInfo> opinions) { this.opinions = opinions; }
    public void setDocAttachFiles(ArrayList<DocumentInfo> docAttachFiles) { this.docAttachFiles = docAttachFiles; }
    public ArrayList<DocumentDetailInfo> getGroupItems() { return groupItems; }
    public void setGroupItems(ArrayList<DocumentDetailInfo> groupItems) { this.groupItems = groupItems; }
    public ArrayList<RecipientItem> getRecipients() { return recipients; }
    public void setRecipients(ArrayList<RecipientItem> recipients) { this.recipients = recipients; }
    public void setReceivers(ArrayList<RecipientItem> receivers) { this.receivers = receivers; }
    public ArrayList<Recipient> getOpinionList() { return opinionList; }
    public void setOpinionList(ArrayList<Recipient> opinionList) { this.opinionList = opinionList; }
    public ArrayList<CommentItem> getComments() { return comments; }
    public void setComments(ArrayList<CommentItem> comments) { this.comments = comments; }
    /**
     * sentItems has a getter but no setter, so it stays null unless code in this package assigns
     * the field directly.
     */
    public ArrayList<DocumentInfo2> getSentItems() { return sentItems; }
    public void setReferences(ArrayList<DocumentReference> references) { this.references = references; }
}
