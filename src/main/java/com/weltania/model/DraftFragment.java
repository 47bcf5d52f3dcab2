/*
 * Serializable value object with four public string fields plus getters and setters. Because the
 * fields are public, callers can read or write them without the accessors.
 */
package com.weltania.model;

import java.io.Serializable;

/**
 * Serializable holder for a name, phone number, e-mail and title.
 */

public class DraftFragment implements Serializable {
    /**
     * Defaults are empty strings; the setters accept null and store it unchanged.
     */
    public String name = "";
    public String phone = "";
    public String email = "";
    public String title = "";

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }


    public void setTitle(String new_value) {
        title = new_value;
    }

    public void setName(String new_value) {
        name = new_value;
    }

    public void setEmail(String new_value) {
        email = new_value;
    }

    public void setPhone(String new_value) {
        phone = new_value;
    }
}
