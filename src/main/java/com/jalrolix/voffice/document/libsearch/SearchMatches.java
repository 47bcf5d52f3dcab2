/*
 * Serializable set of fifteen match lists for one search result, one per document field such as
 * title, subject, date, sender, signer or attachments. SearchDetailActivity goes through every
 * list, takes the terms wrapped in <b>…</b> tags and highlights them in the matching rows. Being
 * Serializable lets it travel inside AttachmentItem, which is itself Serializable and holds a
 * SearchMatches field. The class only stores and returns lists; it never builds, filters or checks
 * their contents.
 */
package com.jalrolix.voffice.document.libsearch;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchMatches implements Serializable {

    /**
     * Each field stays null until its setter runs, since none is initialised; package-private
     * access lets other classes in this package read or assign them directly.
     */
    ArrayList<String> titleMatches;
    ArrayList<String> subjectMatches;
    ArrayList<String> dateMatches;
    ArrayList<String> signatureMatches;
    ArrayList<String> statusMatches;
    ArrayList<String> departmentMatches;
    ArrayList<String> attachMatches;
    ArrayList<String> summaryMatches;
    ArrayList<String> typeMatches;
    ArrayList<String> codeMatches;
    ArrayList<String> contentMatches;
    ArrayList<String> senderMatches;
    ArrayList<String> signerMatches;
    ArrayList<String> receiverMatches;
    ArrayList<String> numberMatches;

    /**
     * Setters keep the caller's list reference, including null; a null list makes
     * SearchDetailActivity skip that field when collecting highlight terms.
     */
    public void setSignerMatches(ArrayList<String> signerMatches) {
        this.signerMatches = signerMatches;
    }

    public void setNumberMatches(ArrayList<String> numberMatches) {
        this.numberMatches = numberMatches;
    }

    public void setReceiverMatches(ArrayList<String> receiverMatches) {
        this.receiverMatches = receiverMatches;
    }

    public void setSignatureMatches(ArrayList<String> signatureMatches) {
        this.signatureMatches = signatureMatches;
    }

    public void setStatusMatches(ArrayList<String> statusMatches) {
        this.statusMatches = statusMatches;
    }

    public void setTypeMatches(ArrayList<String> typeMatches) {
        this.typeMatches = typeMatches;
    }

    public void setDepartmentMatches(ArrayList<String> departmentMatches) {
        this.departmentMatches = departmentMatches;
    }

    /**
     * Getters hand back the stored list itself, so adding to or clearing the returned list changes
     * this object's contents.
     */
    public ArrayList<String> getContentMatches() {
        return contentMatches;
    }

    public ArrayList<String> getTitleMatches() {

        return titleMatches;
    }

    public ArrayList<String> getCodeMatches() {
        return codeMatches;
    }

    public ArrayList<String> getDateMatches() {
        return dateMatches;
    }

    public ArrayList<String> getSenderMatches() {
        return senderMatches;
    }

    public ArrayList<String> getSubjectMatches() {
        return subjectMatches;
    }

    public ArrayList<String> getSummaryMatches() {
        return summaryMatches;
    }

    public ArrayList<String> getAttachMatches() {
        return attachMatches;
    }

    public ArrayList<String> getSignerMatches() {
        return signerMatches;
    }

    public ArrayList<String> getNumberMatches() {
        return numberMatches;
    }

    public ArrayList<String> getReceiverMatches() {
        return receiverMatches;
    }

    public ArrayList<String> getSignatureMatches() {
        return signatureMatches;
    }

    public ArrayList<String> getStatusMatches() {
        return statusMatches;
    }

    public ArrayList<String> getTypeMatches() {
        return typeMatches;
    }

    public ArrayList<String> getDepartmentMatches() {
        return departmentMatches;
    }

    public void setContentMatches(ArrayList<String> contentMatches) {
        this.contentMatches = contentMatches;
    }

    public void setTitleMatches(ArrayList<String> titleMatches) {
        this.titleMatches = titleMatches;
    }

    public void setCodeMatches(ArrayList<String> codeMatches) {
        this.codeMatches = codeMatches;
    }

    public void setDateMatches(ArrayList<String> dateMatches) {
        this.dateMatches = dateMatches;
    }

    public void setSenderMatches(ArrayList<String> senderMatches) {
        this.senderMatches = senderMatches;
    }

    public void setSubjectMatches(ArrayList<String> subjectMatches) {
        this.subjectMatches = subjectMatches;
    }

    public void setSummaryMatches(ArrayList<String> summaryMatches) {
        this.summaryMatches = summaryMatches;
    }

    public void setAttachMatches(ArrayList<String> attachMatches) {
        this.attachMatches = attachMatches;
    }
}
