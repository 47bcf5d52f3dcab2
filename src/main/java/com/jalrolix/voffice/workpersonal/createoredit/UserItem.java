/*
 * Serializable user record that adapters and listeners in this package match by code. It extends
 * DocumentInfo and returns the name from getContent, so it can stand in wherever a DocumentInfo's
 * content text is shown. The adapters keep a row's check mark in the selected flag, and
 * processPosition holds the processer role that WorkUserAdapter reads as "1" or otherwise.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

public class UserItem extends com.prilaria.list.DocumentInfo implements java.io.Serializable {
    /**
     * Matching key; WorkUserAdapter and CommanderSelectListener compare users by equals on this
     * value and treat null as no match.
     */
    private String code;
    private String name;
    private String email;
    private String avatar;
    private String status;
    private String title;
    private String position;
    /**
     * Role text that WorkUserAdapter compares with "1"; any other value, null included, is shown
     * as the second role.
     */
    private String processPosition;
    private boolean required;
    /**
     * Check state shown by WorkUserAdapter; read through isChecked.
     */
    private boolean selected;

    public UserItem() {
    }

    /**
     * Parameter order differs from field order: processPosition comes first and email before name.
     */
    public UserItem(String processPosition, String code, String email, String name, String title) {
        this.processPosition = processPosition;
        this.code = code;
        this.email = email;
        this.name = name;
        this.title = title;
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    /**
     * Returns the name, so DocumentInfo users such as the commander drop-down display and filter
     * by the user's name.
     */
    @Override
    public String getContent() { return name; }
    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setStatus(String status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getProcessPosition() { return processPosition; }
    public void setProcessPosition(String processPosition) { this.processPosition = processPosition; }
    public void setRequired(boolean required) { this.required = required; }
    public boolean isChecked() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
