/*
 * Holds one contact's text details, a count and three yes/no flags as a plain mutable bean, with a
 * getter and setter per field and no logic of its own. Nothing is validated or derived, so
 * whatever a caller sets is returned unchanged.
 */
package com.weltania.model;

public class ContactInfo {

    /**
     * Stays 0, and the String fields stay null, until a setter is called, because no constructor
     * fills them.
     */
    int count;
    String title;
    String address;
    String code;
    String unit;
    String phone;
    String description;
    String website;
    String role;
    /**
     * The flags are Boolean wrappers that start false, but their setters accept null. After that,
     * isVerified, isLocked or isSynced return null, and unboxing that result into a boolean throws
     * NullPointerException.
     */
    Boolean verified = false;
    Boolean locked = false;
    Boolean synced = false;


    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public Boolean isSynced() {
        return synced;
    }

    public Boolean isVerified() {
        return verified;
    }

    public String getRole() {
        return role;
    }

    public Boolean isLocked() {
        return locked;
    }

    public String getWebsite() {
        return website;
    }

    public int getCount() {
        return count;
    }

    public String getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setSynced(Boolean synced) {
        this.synced = synced;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
