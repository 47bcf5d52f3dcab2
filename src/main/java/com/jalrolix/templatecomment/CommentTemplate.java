/*
 * Mutable holder for one comment template: its text, the server id as a string, a selected flag
 * that the row check icons toggle, plus a type id and an order value.
 */
package com.jalrolix.templatecomment;

public class CommentTemplate {
    private String content;
    private boolean selected;
    private String id;
    private int typeId;
    private int order;
    /**
     * Leaves every field at its default: null strings, false and 0.
     */
    public CommentTemplate(){

    }
    /**
     * Form used by the save dialog; typeId and order stay 0 here.
     */
    public CommentTemplate(String content, boolean selected, String id) {
        super();
        this.content = content;
        this.selected = selected;
        this.id = id;
    }

    public CommentTemplate(String content, boolean selected, String id, int typeId, int order) {
        this.content = content;
        this.selected = selected;
        this.id = id;
        this.typeId = typeId;
        this.order = order;
    }

    public String getContent() {
        return content;
    }

    public int getOrder() {
        return order;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
