/*
 * Serializable holder for one note placed on a page: its ids, page index, title and text,
 * position, size and time string, plus flags for whether it is new and whether it goes with a
 * drawing. Fields default to zero, empty strings or false. The three-argument constructor sets
 * only the note id and position, leaving the rest at those defaults. Getters and setters read and
 * write each field directly, with no checks.
 */
package com.artifex.mupdfdemo;

import java.io.Serializable;

/**
 * Since it is Serializable, a whole note can be written out; ListDrawNoteObject keeps a list of
 * these for each page.
 */
public class DrawNoteObject implements Serializable {
	long textNoteId  = 0;
	long attachId    = 0;
	int page         = 0;
	String title     = "";
	String content   = "";
	float xCoordi    = 0;
	float yCoordi    = 0;
	/**
	 * The time is stored as a plain string, so no format is checked here.
	 */
	String noteTime  = "";
	float width      = 0;
	boolean isNew    = false;
	float height     = 0;
	boolean isNoteWithDraw = false;
	public DrawNoteObject() {
	}
	public DrawNoteObject(long textNoteId, float xCoordi, float yCoordi) {
		this.textNoteId = textNoteId;
		this.xCoordi = xCoordi;
		this.yCoordi = yCoordi;
	}
	public long getTextNoteId() {
		return textNoteId;
	}
	public void setTextNoteId(long noteId) {
		this.textNoteId = noteId;
	}
	public long getAttachId() {
		return attachId;
	}
	public void setAttachId(long attachId) {
		this.attachId = attachId;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public float getxCoordi() {
		return xCoordi;
	}
	public void setxCoordi(float xCoordi) {
		this.xCoordi = xCoordi;
	}
	public float getyCoordi() {
		return yCoordi;
	}
	public void setyCoordi(float yCoordi) {
		this.yCoordi = yCoordi;
	}
	public String getNoteTime() {
		return noteTime;
	}
	public void setNoteTime(String noteTime) {
		this.noteTime = noteTime;
	}
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public boolean isNoteWithDraw() {
		return isNoteWithDraw;
	}
	public void setNoteWithDraw(boolean isNoteWithDraw) {
		this.isNoteWithDraw = isNoteWithDraw;
	}

	
}
