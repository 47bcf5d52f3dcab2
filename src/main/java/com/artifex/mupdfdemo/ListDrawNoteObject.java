/*
 * Groups the note objects for one page number in a serializable list that starts out empty. The
 * setter replaces the list reference rather than copying it.
 */
package com.artifex.mupdfdemo;

import java.io.Serializable;
import java.util.ArrayList;

public class ListDrawNoteObject implements Serializable {
	int page = 0;
	ArrayList<DrawNoteObject> arrayListDrawNote = new ArrayList<DrawNoteObject>();
	public ArrayList<DrawNoteObject> getArrayListDrawNote() {
		return arrayListDrawNote;
	}
	public void setArrayListDrawNote(ArrayList<DrawNoteObject> arrayListDrawNote) {
		this.arrayListDrawNote = arrayListDrawNote;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
}
