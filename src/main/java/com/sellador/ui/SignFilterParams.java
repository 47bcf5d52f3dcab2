/*
 * Mutable holder for four filter strings: sign status, keyword, sender and deadline. Each starts
 * as "", so a getter returns null only after a setter stores null. The fields are package-private,
 * so code in this package can also read or write them directly.
 */
package com.sellador.ui;

public class SignFilterParams {
    String signStatus;
    String keyword;
    String sender;
    String deadline;
    public SignFilterParams(){
        signStatus = "";
        keyword = "";
        sender = "";
        deadline = "";
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSender() {
        return sender;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
