/*
 * Serializable value object describing one document: nine string fields (id, date, status, code,
 * title, type and three signer fields) plus lists of attachments, receivers, copies and sign
 * steps. Callers fill it through setters and read it through getters, and nothing is computed or
 * checked. Because the class is Serializable, the list contents must also be serializable for the
 * whole object to be written out, for example into an Intent or Bundle.
 */
package com.sellador.ui;

import com.prilaria.list.Attachment;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellaDorData implements Serializable {
    /**
     * Declared as ArrayList rather than List, so setAttachments accepts only that concrete type.
     */
    private ArrayList<DocumentInfo> attachments;
    private String documentId;
    private String date;
    private List<Attachment> receivers;
    private List<Attachment> copies;
    private List<DocumentDetailInfo> signSteps;
    private String signerTitle, signerName, signerPosition, documentType,
            documentCode, title, status;

    /**
     * All nine strings start empty, so their getters return "" rather than null before any setter
     * runs. The four lists get no default and stay null until they are set.
     */
    public SellaDorData() {
        documentId = "";
        date = "";
        status = "";
        documentCode = "";
        title = "";
        signerTitle = "";
        signerName = "";
        signerPosition = "";
        documentType = "";
    }

    public void setSignerName(String name) {
        signerName = name;
    }

    public void setSignerPosition(String position) {
        signerPosition = position;
    }

    public void setDocumentType(String type) {
        documentType = type;
    }

    public ArrayList<DocumentInfo> getAttachments() {
        return attachments;
    }

    public List<DocumentDetailInfo> getSignSteps() {
        return signSteps;
    }

    public List<Attachment> getReceivers() {
        return receivers;
    }

    public List<Attachment> getCopies() {
        return copies;
    }

    public String getTitle() {
        return title;
    }

    public String getDocumentCode() {
        return documentCode;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getSignerTitle() {
        return signerTitle;
    }

    public String getSignerName() {
        return signerName;
    }

    public String getSignerPosition() {
        return signerPosition;
    }

    public String getDocumentType() {
        return documentType;
    }

    /**
     * Stores the caller's list itself, so a change made through either reference is seen through
     * the other. The same holds for the other list setters.
     */
    public void setAttachments(ArrayList<DocumentInfo> attachments) {
        this.attachments = attachments;
    }

    public void setSignSteps(List<DocumentDetailInfo> signSteps) {
        this.signSteps = signSteps;
    }

    public void setReceivers(List<Attachment> receivers) {
        this.receivers = receivers;
    }

    public void setCopies(List<Attachment> copies) {
        this.copies = copies;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDocumentCode(String documentCode) {
        this.documentCode = documentCode;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSignerTitle(String signerTitle) {
        this.signerTitle = signerTitle;
    }
}
