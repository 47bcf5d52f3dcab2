/*
 * Serializable holder for one rejection record, with five string fields and plain getters and
 * setters. RejectDocumentAdapter reads date, docStatus and content from it.
 */
package com.jalrolix.voffice.sellador.detail;

import java.io.Serializable;

public class DocumentRejectItem implements Serializable
{

    /**
     * Every field starts as an empty string rather than null, but the setters accept null.
     */
    String docCode="";
    String date="";
    String docStatus="";
    String content="";
    String user="";

    public String getContent()
    {
        return content;
    }

    public String getDate()
    {
        return date;
    }

    public String getDocCode()
    {
        return docCode;
    }

    public String getUser()
    {
        return user;
    }

    public String getDocStatus()
    {
        return docStatus;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setDocCode(String docCode)
    {
        this.docCode = docCode;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public void setDocStatus(String docStatus)
    {
        this.docStatus = docStatus;
    }



}
