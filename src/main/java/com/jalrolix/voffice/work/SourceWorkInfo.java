/*
 * Plain data holder for a source work entry. Text fields start as empty strings and both lists
 * start as empty ArrayLists, so getters return non-null values until a setter is given null. The
 * list setters keep the caller's list itself and the getters return the stored list, so changes
 * made through either reference show through the other.
 */
package com.jalrolix.voffice.work;

import java.util.ArrayList;
import java.util.List;

public class SourceWorkInfo {

    private String title = "";
    private String summary = "";
    private String key = "";
    private String date = "";
    private String location = "";
    private List<String> attachmentNames = new ArrayList<String>();
    private List<IdNamePair> items= new ArrayList<IdNamePair>();
    private String code = "";

    public String getLocation() {
        return location;
    }

    public String getSummary() {
        return summary;
    }

    public String getCode() {
        return code;
    }

    public List<IdNamePair> getItems() {
        return items;
    }

    public List<String> getAttachmentNames() {
        return attachmentNames;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getKey() {
        return key;
    }

    public void setLocation(String loc) {
        location = loc;
    }

    public void setSummary(String summ) {
        summary = summ;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setItems(List<IdNamePair> arr) {
        items = arr;
    }

    public void setAttachmentNames(List<String> arr) {
        attachmentNames = arr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
