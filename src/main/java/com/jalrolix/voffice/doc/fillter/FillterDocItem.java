/*
 * Mutable holder for one filter-list entry: a display name, a numeric id, a page count and a
 * selection flag, each read and written through plain getters and setters.
 */
package com.jalrolix.voffice.doc.fillter;

public class FillterDocItem {

    String name;

    long id;

    /**
     * Items made with the no-argument constructor start unselected with zero pages; the
     * four-argument constructor sets all four values.
     */
    boolean selected = false;

    int pages = 0;

    public FillterDocItem() {

    }

    public FillterDocItem(String name, long id, int pages, boolean selected) {
        this.name = name;
        this.id = id;
        this.pages = pages;
        this.selected = selected;
    }

    public int getPages() {
        return pages;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


}
