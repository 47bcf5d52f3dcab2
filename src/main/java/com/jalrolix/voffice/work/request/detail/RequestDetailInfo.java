/*
 * Serializable holder for a request's title, subtitle and list of RequestItem rows, read and
 * written through plain getters and setters.
 */
package com.jalrolix.voffice.work.request.detail;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestDetailInfo implements Serializable {
    private String title;
    private String subtitle;
    private ArrayList<RequestItem> items;

    /**
     * Fields start as empty strings and an empty list, so a fresh instance returns no null from
     * its getters until a setter stores one.
     */
    public RequestDetailInfo() {
        this.title = "";
        this.subtitle = "";
        this.items = new ArrayList<>();
    }

    public ArrayList<RequestItem> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setItems(ArrayList<RequestItem> items) {
        this.items = items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
