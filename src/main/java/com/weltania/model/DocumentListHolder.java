/*
 * Turns server JSON responses into MessageDetail and Attachment objects. parseDocuments and
 * parseDocSync each read one array from the response, set count to that array's length, and append
 * one MessageDetail per element to items. Neither method clears items, so repeated calls add to
 * the list while count holds only the length of the last array. Any field whose string equals
 * Constants.NULL_VALUE becomes an empty string or a default flag. parseTextAttachments instead
 * returns a new list and leaves the holder's state unchanged.
 */
package com.weltania.model;

import com.prilaria.list.Attachment;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.MessageDetail;
import com.prilaria.list.Note;
import com.jalrolix.voffice.utils.Constants;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentListHolder implements Serializable{

	/**
	 * Starts empty; the parse methods append to it and setItems replaces the reference.
	 */
	List<MessageDetail> items = new ArrayList<MessageDetail>();
	/**
	 * Length of the most recently parsed array, not necessarily items.size(); for example, two
	 * parses of 3 and 2 elements leave 5 items but a count of 2.
	 */
	int count = 0;

	public DocumentListHolder() {
		super();
	}

	public List<MessageDetail> getItems() {
		return items;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Parse JSONObject to get the attachments list
	 * 
	 * @param json
	 *            that contains JSON result from server
	 * @return list of attachments
	 * @throws JSONException
	 * */

	public List<Attachment> parseTextAttachments(JSONObject json)
			throws JSONException {
		// A null or absent array gives null rather than an empty list, so callers must check for
		// null.
		if (json == null)
			return null;

		// isNull is true both for a missing key and for an explicit JSON null.
		if (json.isNull("listTextTextAttach"))
			return null;

		// Each element must carry all four keys read below; getString throws JSONException on a
		// missing key and aborts the whole list.
		final JSONArray array = json.getJSONArray("listTextTextAttach");
		List<Attachment> data = new ArrayList<Attachment>();
		for (int i = 0; i < array.length(); i++) {
			final JSONObject obj = array.getJSONObject(i);
			final Attachment item = new Attachment();

			// The server's null marker string is mapped to "" so the attachment never holds the
			// marker text.
			if (obj.getString(DocumentParams.nameKey).equals(Constants.NULL_VALUE)) {
				item.setFileName("");
			} else {
				item.setFileName(obj.getString(DocumentParams.nameKey));
			}

			if (obj.getString(DocumentParams.attachmentKey).equals(Constants.NULL_VALUE)) {
				item.setPath("");
			} else {
				item.setPath(obj.getString(DocumentParams.attachmentKey));
			}
			if (obj.getString(DocumentParams.documentIdKey).equals(Constants.NULL_VALUE)) {
				item.setUploadId("");
			} else {
				item.setUploadId(obj.getString(DocumentParams.documentIdKey));
				// The mime type receives the same document id string as the upload id, and stays
				// unset when the id is the null marker.
				item.setMimeType(obj.getString(DocumentParams.documentIdKey));
			}
			if (obj.getString(DocumentParams.fileAttachmentIdKey).equals(Constants.NULL_VALUE)) {
				item.setDisplayName("");
			} else {
				item.setDisplayName(obj.getString(DocumentParams.fileAttachmentIdKey));
			}

			data.add(item);
		}
		return data;
	}

	
	
	/**
	 * Parse JSONObject to get the documents list and add them to the items
	 * 
	 * @param json
	 *            that contains JSON result from server
	 * @throws JSONException
	 * @throws ParseException 
	 * */

	public void parseDocuments(JSONObject json) throws JSONException, ParseException {
		// Returns without touching items or count when there is nothing to parse.
		if (json == null)
			return;

		if (json.isNull(DocumentParams.listDocKey))
			return;
		final JSONArray array = json.getJSONArray(DocumentParams.listDocKey);
		// The loop bound below reads count back, so count must be set to the array length before
		// iterating.
		setCount(array.length());
		for (int i = 0; i < getCount(); i++) {

			final JSONObject obj = array.getJSONObject(i);
			final MessageDetail item = new MessageDetail();
			// Runs first, so any field it sets that the setters below also set ends up with the
			// value from the setter.
			item.parseFromJson(obj);

			// getInt throws when the id is missing or not numeric, which stops parsing at this
			// element.
			item.setMessageId(obj.getInt(DocumentParams.documentIdKey));

			// When the value is the null marker, the attachment total keeps whatever MessageDetail
			// holds by default.
			if(!obj.getString(DocumentParams.idDocumentInStaffKey).equals(Constants.NULL_VALUE)) {
				item.setAttachmentTotal(obj.getInt(DocumentParams.idDocumentInStaffKey));
			}
		 
			if (obj.getString(DocumentParams.titleKey).equals(Constants.NULL_VALUE)) {
				item.setSummary("");
			} else {
				item.setSummary(obj.getString(DocumentParams.titleKey));
			}
			if (obj.getString(DocumentParams.signerKey).equals(Constants.NULL_VALUE)) {
				item.setSubject("");
			} else {
				item.setSubject(obj.getString(DocumentParams.signerKey));
			}
			
			if (obj.getString(DocumentParams.staffIdParamKey).equals(Constants.NULL_VALUE)) {
				item.setModifiedBy("");
			} else {
				item.setModifiedBy(obj.getString(DocumentParams.staffIdParamKey));
			}
			if (obj.getString(DocumentParams.contentKey).equals(
					Constants.NULL_VALUE)) {
				item.setSubtitle("");
			} else {
				item.setSubtitle(obj.getString(DocumentParams.contentKey));
			}
			// Three cases: the null marker gives Constants.DEFAULT_FLAG and leaves read-only
			// untouched, TRUE_VALUE makes the item pinned and read-only, and any other value
			// clears both.
			if (obj.getString(DocumentParams.isMarkKey).equals(Constants.NULL_VALUE)) {
				item.setPinned(Constants.DEFAULT_FLAG);
			} else if (obj.getString(DocumentParams.isMarkKey).equals(Constants.TRUE_VALUE)) {
				item.setPinned(true);
				item.setReadOnly(true);
			} else {
				item.setPinned(false);
				item.setReadOnly(false);
			}
			// Same three-way mapping as above, applied only to the expanded flag.
			if (obj.getString(DocumentParams.isReadKey).equals(Constants.NULL_VALUE)) {
				item.setExpanded(Constants.DEFAULT_FLAG);
			} else if (obj.getString(DocumentParams.isReadKey).equals(Constants.TRUE_VALUE)) {
				item.setExpanded(true);
			} else {
				item.setExpanded(false);
			}
			
			// The title keeps the raw received-date string. The body gets the weekday number from
			// Calendar, from 1 for Sunday to 7 for Saturday, so a date falling on a Monday yields
			// "2".
			if( obj.getString(DocumentParams.revcDateKey).equals(Constants.NULL_VALUE) ){
				item.setTitle("");
			}else{
				item.setTitle(obj.getString(DocumentParams.revcDateKey));
				SimpleDateFormat  formater = new SimpleDateFormat(Constants.DATE_FORMAT);
				Date obtainDate = new Date();
				// Parses the trimmed string, while the title keeps it untrimmed. A date that does
				// not match Constants.DATE_FORMAT throws ParseException, which leaves items
				// holding only the earlier elements.
				obtainDate =  formater.parse(obj.getString(DocumentParams.revcDateKey).trim());
				// Both the formatter and the Calendar use the default time zone, so the weekday is
				// computed in that zone.
				Calendar cal = Calendar.getInstance();
				cal.setTime(obtainDate);
				item.setBody(String.valueOf(cal.get(Calendar.DAY_OF_WEEK)));
			}
			
			item.setVersion(obj.getInt(DocumentParams.statusKey));
			if (obj.getString(DocumentParams.documentExtraKey).equals(Constants.NULL_VALUE)) {
				item.setContentText("");
			} else {
				item.setContentText(obj.getString(DocumentParams.documentExtraKey));
			}
			if (obj.getString(DocumentParams.confirmDateKey).equals(Constants.NULL_VALUE)) {
				item.setDraft("");
			} else {
				item.setDraft(obj.getString(DocumentParams.confirmDateKey));
			}

			if (obj.getString(DocumentParams.codeKey).equals(Constants.NULL_VALUE)) {
				item.setFooter("");
			} else {
				item.setFooter(obj.getString(DocumentParams.codeKey));
			}
			if (obj.getString(DocumentParams.isProcessingKey).equals(Constants.NULL_VALUE)) {
				item.setExtra("");
			} else {
				item.setExtra(obj.getString(DocumentParams.isProcessingKey));
			}
			// The author is also emptied for a blank string, a check made for this field only.
			if (obj.getString(DocumentParams.processTimeKey).equals(Constants.NULL_VALUE) || obj.getString(DocumentParams.processTimeKey).equals("")) {
				item.setAuthor("");
			} else {
	    		item.setAuthor(obj.getString(DocumentParams.processTimeKey));
			}

			// Unlike the top-level list, the attachment array is required; getJSONArray throws
			// when it is missing.
			final JSONArray dataArray = obj.getJSONArray(DocumentParams.attackKey);
			List<Attachment> data = new ArrayList<Attachment>();
			for (int j = 0; j < dataArray.length(); j++) {
				final JSONObject dataObj = dataArray.getJSONObject(j);
				Attachment att = new Attachment();
				if (dataObj.getString(DocumentParams.fileNameKey).equals(Constants.NULL_VALUE)) {
					att.setFileName("");
				} else {
					att.setFileName(dataObj.getString(DocumentParams.fileNameKey));
				}
				if (dataObj.getString(DocumentParams.pathKey).equals(Constants.NULL_VALUE)) {
					att.setPath("");
				} else {
					att.setPath(dataObj.getString(DocumentParams.pathKey));
				}
				data.add(att);
			}
			item.setAttachments(data);
			
			// Notes are attached only when the array has entries; an empty array leaves the item's
			// notes at their default.
			final JSONArray noteArray = obj.getJSONArray(DocumentParams.noteKey);
			List<Note> notes = new ArrayList<Note>();
			if(noteArray != null && noteArray.length() > 0 ){
				for (int j = 0; j < noteArray.length(); j++) {
					final JSONObject noteObj = noteArray.getJSONObject(j);
					 Note note = new Note();
					 
					 note.setNoteId(noteObj.getInt(DocumentParams.noteIdKey));
					 if (noteObj.getString(DocumentParams.contentKey).equals(Constants.NULL_VALUE)) {
						 note.setContent("");
					 } else {
						 note.setContent(noteObj.getString(DocumentParams.contentKey));
					 }
					 notes.add(note);					 
				}
				item.setNotes(notes);
			}
			// Each item is appended only after it is fully built, so an exception mid-element
			// leaves earlier items in place.
			getItems().add(item);
		}
	}

	
	/**
	 * Parse JSONObject to get the synced documents list and add them to the items
	 * 
	 * @param json
	 *            that contains JSON result from server
	 * @throws JSONException
	 * */

	public void parseDocSync(JSONObject json) throws JSONException {
		// Follows the same pattern as parseDocuments, with several differences: it skips
		// modifiedBy, the weekday body, extra and author. It also compares isMark to "1" without
		// setting read-only, stamps each attachment with the document id, and always sets notes.
		if (json == null)
			return;

		if (json.isNull("listDocSync"))
			return;
		final JSONArray array = json.getJSONArray("listDocSync");
		setCount(array.length());
		for (int i = 0; i < getCount(); i++) {

			final JSONObject obj = array.getJSONObject(i);
			final MessageDetail item = new MessageDetail();
			item.parseFromJson(obj);

			item.setMessageId(obj.getInt("documentId"));

			if(!obj.getString("idDocumentInStaff").equals(Constants.NULL_VALUE)) {
				item.setAttachmentTotal(obj.getInt("idDocumentInStaff"));
			}
		 
			if (obj.getString("title").equals(Constants.NULL_VALUE)) {
				item.setSummary("");
			} else {
				item.setSummary(obj.getString("title"));
			}
			if (obj.getString("signer").equals(Constants.NULL_VALUE)) {
				item.setSubject("");
			} else {
				item.setSubject(obj.getString("signer"));
			}
			
			if (obj.getString(DocumentParams.contentKey).equals(
					Constants.NULL_VALUE)) {
				item.setSubtitle("");
			} else {
				item.setSubtitle(obj.getString(DocumentParams.contentKey));
			}
			// Here the pinned flag is true only for the literal "1"; read-only is never set.
			if (obj.getString("isMark").equals(Constants.NULL_VALUE)) {
				item.setPinned(Constants.DEFAULT_FLAG);
			} else if (obj.getString("isMark").equals("1")) {
				item.setPinned(true);
			} else {
				item.setPinned(false);
			}
			
			// Only the raw date string is stored; no weekday is derived on this path.
			if( obj.getString(DocumentParams.revcDateKey).equals(Constants.NULL_VALUE) ){
				item.setTitle("");
			}else{
				item.setTitle(obj.getString(DocumentParams.revcDateKey));
			}
			
			item.setVersion(obj.getInt(DocumentParams.statusKey));
			if (obj.getString(DocumentParams.documentExtraKey).equals(Constants.NULL_VALUE)) {
				item.setContentText("");
			} else {
				item.setContentText(obj.getString(DocumentParams.documentExtraKey));
			}
			if (obj.getString(DocumentParams.confirmDateKey).equals(Constants.NULL_VALUE)) {
				item.setDraft("");
			} else {
				item.setDraft(obj.getString(DocumentParams.confirmDateKey));
			}
			if (obj.getString(DocumentParams.codeKey).equals(Constants.NULL_VALUE)) {
				item.setFooter("");
			} else {
				item.setFooter(obj.getString(DocumentParams.codeKey));
			}

			final JSONArray dataArray = obj.getJSONArray(DocumentParams.attackKey);
			List<Attachment> data = new ArrayList<Attachment>();
			for (int j = 0; j < dataArray.length(); j++) {
				final JSONObject dataObj = dataArray.getJSONObject(j);
				Attachment att = new Attachment();
				// Each attachment's mime type holds the parent document id as text, so a document
				// id of 42 gives "42".
				att.setMimeType(String.valueOf(item.getMessageId()));
				if (dataObj.getString(DocumentParams.fileNameKey).equals(Constants.NULL_VALUE)) {
					att.setFileName("");
				} else {
					att.setFileName(dataObj.getString(DocumentParams.fileNameKey));
				}
				if (dataObj.getString(DocumentParams.pathKey).equals(Constants.NULL_VALUE)) {
					att.setPath("");
				} else {
					att.setPath(dataObj.getString(DocumentParams.pathKey));
				}
				data.add(att);
			}
			item.setAttachments(data);
			
			final JSONArray noteArray = obj.getJSONArray(DocumentParams.noteKey);
			List<Note> notes = new ArrayList<Note>();
			
			// Notes are set even when the array is empty, giving the item an empty list rather
			// than its default.
			for (int j = 0; j < noteArray.length(); j++) {
					final JSONObject noteObj = noteArray.getJSONObject(j);
					 Note note = new Note();
					 
					 note.setNoteId(noteObj.getInt(DocumentParams.noteIdKey));
					 if (noteObj.getString(DocumentParams.contentKey).equals(Constants.NULL_VALUE)) {
						 note.setContent("");
					 } else {
						 note.setContent(noteObj.getString(DocumentParams.contentKey));
					 }
					 notes.add(note);					 
				}
				item.setNotes(notes);
			
			getItems().add(item);
		}
	}

	/**
	 * Stores the caller's list itself, so later parses append into that same list.
	 */
	public void setItems(List<MessageDetail> items) {
		this.items = items;
	}

	/**
	 * Changes only the counter; items is not resized or cleared.
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
