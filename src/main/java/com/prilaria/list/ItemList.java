/*
 * Turns server JSON into MessageDetail rows and Attachment lists for the document list. parseItems
 * reads a bare array of summary entries and tolerates most missing keys. While a deep link is
 * active, it keeps only the linked entry. parseItemsDetailed reads the array under listDocKey,
 * starts each row from MessageDetail.parseFromJson and requires several keys. Both append to the
 * shared items list and overwrite count with the array length, so repeated calls add up rows while
 * count reflects only the latest array. parseAttachments builds a standalone list and touches
 * neither items nor count.
 */
package com.prilaria.list;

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
import org.zalrato.android.LoginActivity;

public class ItemList implements Serializable {
	/**
	 * Rows accumulate here across parse calls. Nothing in this class clears the list, and setItems
	 * replaces the reference outright.
	 */
	List<MessageDetail> items = new ArrayList();
	/**
	 * Holds the length of the last parsed array, not the number of kept rows. With the deep-link
	 * filter, three entries of which one matches give count 3 but only one new row.
	 */
	int count = 0;

	public List<MessageDetail> getItems() {
		return this.items;
	}

	public int getCount() {
		return this.count;
	}
	
	/**
	 * Returns null when the object is null or listTextTextAttach is absent or JSON null. Otherwise
	 * it returns one Attachment per element, or an empty list for an empty array. Every element
	 * must carry all four keys, because getString throws JSONException on a missing key and aborts
	 * the whole call.
	 */
	public List<Attachment> parseAttachments(JSONObject jsonObject)
            throws JSONException {
		
		if (jsonObject == null)
            return null;
		else if(jsonObject.isNull("listTextTextAttach"))
        	return null;
        JSONArray jsonArray = jsonObject
                .getJSONArray("listTextTextAttach");
        List<Attachment> listAttachment = new ArrayList<Attachment>();
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject jsonObj = jsonArray.getJSONObject(j);
            Attachment attachment = new Attachment();
            // Each field maps a value equal to Constants.NULL_TEXT to an empty string and copies
            // any other text unchanged.
            if (jsonObj.getString(DocumentParams.nameKey).equals(
                    Constants.NULL_TEXT))
                attachment.setFileName("");
            else
                attachment.setFileName(jsonObj
                        .getString(DocumentParams.nameKey));
            if (jsonObj.getString(DocumentParams.attachmentKey).equals(
                    Constants.NULL_TEXT))
                attachment.setPath("");
            else
                attachment.setPath(jsonObj
                        .getString(DocumentParams.attachmentKey));
            if (jsonObj.getString(DocumentParams.documentIdKey).equals(
                    Constants.NULL_TEXT))
                attachment.setUploadId("");
            else {
                attachment.setUploadId(jsonObj
                        .getString(DocumentParams.documentIdKey));
                attachment.setMimeType(jsonObj
                        .getString(DocumentParams.documentIdKey));
            }

            if (jsonObj.getString(DocumentParams.fileAttachmentIdKey).equals(
                    Constants.NULL_TEXT))
                attachment.setDisplayName("");
            else
                attachment.setDisplayName(jsonObj
                        .getString(DocumentParams.fileAttachmentIdKey));
            listAttachment.add(attachment);
        }
        return listAttachment;
    }

	
	/**
	 * Parses a bare array of document summaries; a null array returns with items and count
	 * untouched. A JSONException from a required read, or a ParseException from a bad date under
	 * revcDateKey, propagates out. The rows parsed before the failure stay in items.
	 */
	public void parseItems(JSONArray jsonArray) throws JSONException,
			ParseException {
		if (jsonArray == null)
			return;
		// count is set to the full array length before the loop, and the loop bound reads it back
		// through getCount.
		setCount(jsonArray.length());
		for (int i = 0; i < getCount(); i++) {
			JSONObject jsonDocument = jsonArray.getJSONObject(i);
			MessageDetail doc = new MessageDetail();
			// The id is the one key every entry must carry as a number; getInt throws
			// JSONException otherwise.
			int msgId = jsonDocument.getInt(DocumentParams.documentIdKey);
			doc.setMessageId(msgId);
			// when opened through a link, only the linked item is kept
			boolean acceptThis = true;
			// While the link flag is set, only the entry whose id string equals LoginActivity.linkId is
			// added. Every entry is still parsed, so a malformed one still throws.
			if (LoginActivity.fromDeepLink) {
				if (!LoginActivity.linkId.equals(Integer.toString(msgId))) {
					acceptThis = false;
				}
			}

			// For the string fields below, an absent key or NULL_TEXT yields an empty string. The
			// JSON key and the setter differ, e.g. titleKey fills summary.
			if (jsonDocument.has(DocumentParams.titleKey)){
				if(jsonDocument.getString(DocumentParams.titleKey).equals(Constants.NULL_TEXT))
					doc.setSummary("");
				else
					doc.setSummary(jsonDocument.getString(DocumentParams.titleKey));
			}
			else
				doc.setSummary("");
			
			// attachmentTotal is set only for a present, non-NULL_TEXT value. getInt must read
			// that value as a number, or the whole parse fails.
			if (jsonDocument.has("documentInStaffId")){
				if(!jsonDocument.getString("documentInStaffId").equals(Constants.NULL_TEXT))
					doc.setAttachmentTotal(jsonDocument.getInt("documentInStaffId"));
			}
			
			if (jsonDocument.has("senderId2")){
				if(jsonDocument.getString("senderId2").equals(Constants.NULL_TEXT))
					doc.setExtraInfo("");
				else
					doc.setExtraInfo(jsonDocument.getString("senderId2"));
			}
			else
				doc.setExtraInfo("");
			
			if (jsonDocument.has(DocumentParams.signerKey)){
				if(jsonDocument.getString(DocumentParams.signerKey).equals(Constants.NULL_TEXT))
					doc.setSubject("");
				else
					doc.setSubject(jsonDocument.getString(DocumentParams.signerKey));
			}
			else
				doc.setSubject("");
			
			if (jsonDocument.has(DocumentParams.staffIdParamKey)) {
				if(jsonDocument.getString(DocumentParams.staffIdParamKey).equals(Constants.NULL_TEXT))
					doc.setModifiedBy("");
				else
					doc.setModifiedBy(jsonDocument
							.getString(DocumentParams.staffIdParamKey));
			}
			else
				doc.setModifiedBy("");
			// Three-way flag. NULL_TEXT sets pinned to Constants.DEFAULT_FLAG and leaves readOnly
			// alone. TRUE_TEXT sets both to true, and any other text sets both to false. An absent
			// key leaves both at MessageDetail's defaults.
			if (jsonDocument.has(DocumentParams.isMarkKey)){
				if(jsonDocument.getString(DocumentParams.isMarkKey).equals(Constants.NULL_TEXT))
					doc.setPinned(Constants.DEFAULT_FLAG);
				else if (jsonDocument.getString(DocumentParams.isMarkKey).equals(Constants.TRUE_TEXT)) {
					doc.setPinned(true);
					doc.setReadOnly(true);
				} else{
					doc.setPinned(false);
					doc.setReadOnly(false);
				}
			}
			
			if (jsonDocument.has("priorityId") ){
				if(jsonDocument.getString("priorityId").equals(Constants.NULL_TEXT))
					doc.setSenderName("");
				else
					doc.setSenderName(jsonDocument
							.getString("priorityId"));
			}
			else
				doc.setSenderName("");
			
			// Same three-way rule for expanded, with no paired readOnly update; an absent key
			// leaves expanded unchanged.
			if (jsonDocument.has(DocumentParams.isReadKey)){
				if (jsonDocument.getString(DocumentParams.isReadKey).equals(Constants.NULL_TEXT)) 
					doc.setExpanded(Constants.DEFAULT_FLAG);
				else if(jsonDocument.getString(DocumentParams.isReadKey).equals(Constants.TRUE_TEXT))
					doc.setExpanded(true);
				else
					doc.setExpanded(false);
			}
			
			// title keeps the raw date text and body gets its weekday number. In this branch an
			// unparseable date throws ParseException out of the method, while the receiveDate
			// branch below catches it.
			if (jsonDocument.has(DocumentParams.revcDateKey)){	
				if (jsonDocument.getString(DocumentParams.revcDateKey)
						.equals(Constants.NULL_TEXT))
					doc.setTitle("");
				else {
					try {
						doc.setTitle(jsonDocument
								.getString(DocumentParams.revcDateKey));
					} catch (Exception e) {
						e.printStackTrace();
					}
		
					// Parsing and the Calendar both use the device's default locale and time zone.
					// parse also accepts text that merely starts with a matching date.
					SimpleDateFormat sdf = new SimpleDateFormat(
							Constants.DATE_PATTERN);
		
					Date dateVal = new Date();
					dateVal = sdf.parse(jsonDocument.getString(DocumentParams.revcDateKey)
							.trim());
					Calendar cal = Calendar.getInstance();
					cal.setTime(dateVal);
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a date falling on a
					// Wednesday stores body "4".
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		
					doc.setBody(String.valueOf(dayOfWeek));
				}
			}
			else{
				// Fallback when revcDateKey is absent: any failure here is only logged. A missing
				// receiveDate leaves title and body unset, and a bad date leaves title set without
				// body.
				try {
					doc.setTitle(jsonDocument.getString("receiveDate"));
					SimpleDateFormat sdf = new SimpleDateFormat(
							Constants.DATE_PATTERN);
		
					Date dateVal = new Date();
					dateVal = sdf.parse(jsonDocument.getString("receiveDate")
							.trim());
					Calendar cal = Calendar.getInstance();
					cal.setTime(dateVal);
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		
					doc.setBody(String.valueOf(dayOfWeek));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			
			// extra and author stay unchanged when their keys are absent. author maps both
			// NULL_TEXT and an empty string to an empty string.
			if (jsonDocument.has(DocumentParams.isProcessingKey)){
				if (jsonDocument.getString(DocumentParams.isProcessingKey)
						.equals(Constants.NULL_TEXT))
					doc.setExtra("");
				else
					doc.setExtra(jsonDocument
							.getString(DocumentParams.isProcessingKey));
			}
			
			if (jsonDocument.has(DocumentParams.processTimeKey))
                if (jsonDocument.getString(DocumentParams.processTimeKey).equals(
                        Constants.NULL_TEXT)
                        || jsonDocument.getString(DocumentParams.processTimeKey)
                        .equals(""))
                    doc.setAuthor("");
                else
                    doc.setAuthor(jsonDocument
                            .getString(DocumentParams.processTimeKey));
			
			
			// Unlike parseAttachments, each key here is optional and defaults to an empty string,
			// storage feeds hash, and mimeType is never set. attachments is replaced only when
			// listAttachment is present.
			if (jsonDocument.has("listAttachment")){
				JSONArray jsonListAttachment = jsonDocument.getJSONArray("listAttachment");
				List<Attachment> listAttachment = new ArrayList<Attachment>();
	            for (int j = 0; j < jsonListAttachment.length(); j++) {
	                JSONObject jsonObj = jsonListAttachment.getJSONObject(j);
	                Attachment attachment = new Attachment();
	                if (jsonObj.has("name")){
	                	if (jsonObj.getString("name").equals(
		                        Constants.NULL_TEXT))
		                    attachment.setFileName("");
		                else
		                    attachment.setFileName(jsonObj
		                            .getString("name"));
	                }
	                else
	                	attachment.setFileName("");
	                if (jsonObj.has("attachment")){
	                	if (jsonObj.getString("attachment").equals(
		                        Constants.NULL_TEXT))
		                    attachment.setPath("");
		                else
		                    attachment.setPath(jsonObj
		                            .getString("attachment"));
	                }
	                else
	                	attachment.setPath("");
	               
	                if (jsonObj.has("documentId")){
	                	if (jsonObj.getString("documentId").equals(
		                        Constants.NULL_TEXT))
		                    attachment.setUploadId("");
		                else
		                    attachment.setUploadId(jsonObj
		                            .getString("documentId"));
	                }
	                else
	                	attachment.setUploadId("");
	                
	                if (jsonObj.has("fileAttachmentId")){
	                	if (jsonObj.getString("fileAttachmentId").equals(
		                        Constants.NULL_TEXT))
		                    attachment.setDisplayName("");
		                else
		                    attachment.setDisplayName(jsonObj
		                            .getString("fileAttachmentId"));
	                }
	                else
	                	attachment.setDisplayName("");
	                
	                if (jsonObj.has("storage")){
	                	if (jsonObj.getString("storage").equals(
		                        Constants.NULL_TEXT))
		                    attachment.setHash("");
		                else
		                    attachment.setHash(jsonObj
		                            .getString("storage"));
	                }
	                else
	                	attachment.setHash("");
	                
	                listAttachment.add(attachment);
	            }
	            doc.setAttachments(listAttachment);
			}
			
			
			// Failures reading total or status, such as non-numeric values, are caught and logged
			// so the rest of the entry still parses.
			if (jsonDocument.has("total"))	
			try {
                doc.setReplyType(jsonDocument.getInt("total"));
            } catch (Exception e) {
                e.printStackTrace();
            }
			
			if(jsonDocument.has("status"))
	            try {
	            	// status is read as an int and stored as its decimal text, e.g. 7 becomes "7".
	            	String str = "" + jsonDocument.getInt("status");
	                doc.setRecipient(str);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
			if(jsonDocument.has("sendType"))
				doc.setRoleName(jsonDocument.getString("sendType"));
			
			if (acceptThis) {
				getItems().add(doc);
			}
		}
	}

	
	/**
	 * Parses the document array under listDocKey and returns with no change when the object is
	 * null or that key is absent or JSON null. There is no deep-link filter here, so every entry
	 * becomes a row. Any failure aborts the call, and earlier rows stay in items.
	 */
	public void parseItemsDetailed(JSONObject jsonObject) throws JSONException,
			ParseException {
		if (jsonObject == null)
			return;
		else if(jsonObject.isNull(DocumentParams.listDocKey))
        	return;
        JSONArray jsonArray = jsonObject
                .getJSONArray(DocumentParams.listDocKey);
        setCount(jsonArray.length());
        for (int i = 0; i < getCount(); i++) {
            JSONObject jsonDocument = jsonArray.getJSONObject(i);
            MessageDetail doc = new MessageDetail();
            // parseFromJson runs first so the explicit setters below take precedence over whatever
            // it filled.
            doc.parseFromJson(jsonDocument);
            doc.setMessageId(jsonDocument.getInt(DocumentParams.documentIdKey));
            
            if (jsonDocument.has(DocumentParams.titleKey)){
            	if(jsonDocument.getString(DocumentParams.titleKey).equals(Constants.NULL_TEXT))
                    doc.setSummary("");
            	else
            		doc.setSummary(jsonDocument.getString(DocumentParams.titleKey));
            }
            else
            	doc.setSummary("");
            
            if (jsonDocument.has(DocumentParams.signerKey)){
            	if(jsonDocument.getString(DocumentParams.signerKey).equals(Constants.NULL_TEXT))
                    doc.setSubject("");
            	else
            		doc.setSubject(jsonDocument.getString(DocumentParams.signerKey));
            }
            else
            	doc.setSubject("");
            
            if (jsonDocument.has(DocumentParams.staffIdParamKey)) {
                if(jsonDocument.getString(DocumentParams.staffIdParamKey).equals(Constants.NULL_TEXT))
                    doc.setModifiedBy("");
                else
                	doc.setModifiedBy(jsonDocument
                            .getString(DocumentParams.staffIdParamKey));
            }
            else
            	doc.setModifiedBy("");
            
            // isMarkKey, isReadKey, isProcessingKey and processTimeKey are read without a has
            // check, so an entry lacking any of them throws JSONException. The flag rules match
            // parseItems.
            if (jsonDocument.getString(DocumentParams.isMarkKey).equals(Constants.NULL_TEXT))
                doc.setPinned(Constants.DEFAULT_FLAG);
            else if (jsonDocument.getString(DocumentParams.isMarkKey).equals(
                    Constants.TRUE_TEXT)) {
                doc.setPinned(true);
                doc.setReadOnly(true);
            } else{
                doc.setPinned(false);
                doc.setReadOnly(false);
            }
            
            
            
            if (jsonDocument.getString(DocumentParams.isReadKey).equals(Constants.NULL_TEXT))
                doc.setExpanded(Constants.DEFAULT_FLAG);
            else if (jsonDocument.getString(DocumentParams.isReadKey).equals(
                    Constants.TRUE_TEXT))
                doc.setExpanded(true);
            else
                doc.setExpanded(false);
            
            // Both date branches let ParseException propagate, and a missing receiveDate throws
            // JSONException; parseItems instead logs its fallback failure.
            if (jsonDocument.has(DocumentParams.revcDateKey)){
                if (jsonDocument.getString(DocumentParams.revcDateKey).equals(
                        Constants.NULL_TEXT))
                    doc.setTitle("");
                else {
                	try {
	                	doc.setTitle(jsonDocument.getString(DocumentParams.revcDateKey));
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
					
					SimpleDateFormat sdf = new SimpleDateFormat(
							Constants.DATE_PATTERN);
					
					Date dateVal = new Date();
					dateVal = sdf.parse(jsonDocument.getString(DocumentParams.revcDateKey)
							.trim());
					Calendar cal = Calendar.getInstance();
					cal.setTime(dateVal);
					int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
					
					doc.setBody(String.valueOf(dayOfWeek));
                }
            }
            else{
            	// Without the date key, "receiveDate" is used instead.
            	doc.setTitle(jsonDocument.getString("receiveDate"));
            	SimpleDateFormat sdf = new SimpleDateFormat(
						Constants.DATE_PATTERN);
	
				Date dateVal = new Date();
				dateVal = sdf.parse(jsonDocument.getString("receiveDate")
						.trim());
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateVal);
				int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
				doc.setBody(String.valueOf(dayOfWeek));
            }

            
            if (jsonDocument.getString(DocumentParams.isProcessingKey).equals(Constants.NULL_TEXT))
                doc.setExtra("");
            else
                doc.setExtra(jsonDocument.getString(DocumentParams.isProcessingKey));
            
            if (jsonDocument.getString(DocumentParams.processTimeKey).equals(
                    Constants.NULL_TEXT)
                    || jsonDocument.getString(DocumentParams.processTimeKey).equals(""))
                doc.setAuthor("");
            else
                doc.setAuthor(jsonDocument
                        .getString(DocumentParams.processTimeKey));
            
            // Attachments here take only name and path, and both are required per element. Upload
            // id, display name and hash stay at Attachment's defaults.
            if (jsonDocument.has(DocumentParams.listAttachmentKey)) {
            	
                JSONArray jsonListAttachment = jsonDocument
                        .getJSONArray(DocumentParams.listAttachmentKey);
                List<Attachment> listAttachment = new ArrayList<Attachment>();
                for (int j = 0; j < jsonListAttachment.length(); j++) {
                    JSONObject jsonObj = jsonListAttachment.getJSONObject(j);
                    Attachment attachment = new Attachment();
                    if (jsonObj.getString(DocumentParams.nameKey).equals(
                            Constants.NULL_TEXT))
                        attachment.setFileName("");
                    else
                        attachment.setFileName(jsonObj
                                .getString(DocumentParams.nameKey));
                    if (jsonObj.getString(DocumentParams.attachmentKey).equals(
                            Constants.NULL_TEXT))
                        attachment.setPath("");
                    else
                        attachment.setPath(jsonObj
                                .getString(DocumentParams.attachmentKey));
                    listAttachment.add(attachment);
                }
                
                doc.setAttachments(listAttachment);
            }
            // Every parsed entry is appended, so after a clean run items has grown by exactly
            // count.
            getItems().add(doc);
        }
	}
	
	/**
	 * Replaces the list reference; later parse calls append into the list given here.
	 */
	public void setItems(List<MessageDetail> items) {
		this.items = items;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
