/*
 * Serializable holder of four strings with plain getters and setters. Every field starts null, and
 * the setters accept any value, null included. With no serialVersionUID declared, its serialized
 * form depends on the default id computed from the class.
 */
package com.weltania.model;

import java.io.Serializable;

/**
 * A source (origin) row of a task or conclusion: phone holds the source type code, name the data
 * map id, title the data id and email the shown text.
 */
public class ContactInfo2 implements Serializable {

    String name;
    String phone;
    String email;
    String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
