/*
 * Serializable record for one row of a request, made of seven text properties that are read and
 * written only through plain getters and setters, with no checks or derived values.
 */
package com.jalrolix.voffice.work.request.detail;

import java.io.Serializable;

public class RequestItem implements Serializable {
    private String code;
    private String name;
    private String type;
    private String value;
    private String note;
    private String status;
    private String extra;

    /**
     * Every property starts as an empty string, so a new item returns non-null values until a
     * setter is given null, and these strings are written along with the item whenever it is
     * serialized.
     */
    public RequestItem() {
        this.code = "";
        this.name = "";
        this.type = "";
        this.value = "";
        this.note = "";
        this.status = "";
        this.extra = "";
    }

    public String getValue() {
        return value;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
