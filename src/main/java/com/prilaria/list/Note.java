/*
 * Parses note entries from a JSON object into id-and-text pairs. The no-argument constructor
 * leaves noteId at -1 and content empty.
 */
package com.prilaria.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Note implements Serializable {
	int noteId = -1;
	String content = "";
	
	/**
	 * Never returns null: a null object, or an absent or JSON-null "note", gives an empty list. A
	 * missing noteId or content throws JSONException, and content text "null" becomes empty.
	 */
	public static List<Note> parseNotes(JSONObject jsonObject) throws JSONException {
		List<Note> arrayListReal = new ArrayList();

		if (jsonObject == null)
			return arrayListReal;
		
		if(jsonObject.isNull("note"))
			return arrayListReal;

		JSONArray jsonArray = jsonObject.getJSONArray("note");
		int count = jsonArray.length();
		for (int i = 0; i < count ; i++) {
			JSONObject document = jsonArray.getJSONObject(i);
			Note object = new Note();
			object.setNoteId(document.getInt("noteId"));
			object.setContent(document.getString("content").equals("null") ? "" : document.getString("content"));
			arrayListReal.add(object);
		}

		return arrayListReal;
	}
	
	public Note() {
	}
	
	public Note(int noteId, String content) {
		this.noteId = noteId;
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	
	public int getNoteId() {
		return noteId;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}
}
