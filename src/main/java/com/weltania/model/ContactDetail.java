/*
 * Plain serializable value object with six string fields, each with a getter and a setter. Setters
 * store the given value as is, with no checks.
 */
package com.weltania.model;

import java.io.Serializable;

/**
 * Serializable holder for an id, name, date, content, note and owner.
 */

public class ContactDetail implements Serializable {
    /**
     * Each field starts as an empty string, so getters return "" rather than null until a setter
     * stores null. The fields are package-private, so other classes in this package can read them
     * directly.
     */
    String id = "";
    String name = "";
    String date = "";
    String content = "";
    String note = "";
    String owner = "";

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getOwner() {
        return owner;
    }

    public void setId(String new_value) {
        id = new_value;
    }

    public void setNote(String new_value) {
        note = new_value;
    }

    public void setName(String new_value) {
        name = new_value;
    }

    public void setContent(String new_value) {
        content = new_value;
    }

    public void setDate(String new_value) {
        date = new_value;
    }

    public void setOwner(String new_value) {
        owner = new_value;
    }
}
