/*
 * Parses server JSON rows into document list items and holds each item's fields for display. A
 * DocumentItem plays two roles: the parse methods run on one instance used as a parser and return
 * new DocumentItem objects, while that parser instance keeps shared state. That state includes
 * currentUserId, which must be set before parseDetailed or parseUnique so they can mark the
 * current user's rows, and processedIds, which parseUnique reads and grows for de-duplication. For
 * most string fields the parsers turn a JSON text "null" into "", and the remaining members are
 * plain field reads and writes.
 */
package com.weltania.model;

import com.app.core.listener.ChoiceListener;
import com.prilaria.list.Attachment;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.RequestKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.zalrato.android.LoginActivity;

public class DocumentItem implements Serializable {
	
	String subject;
	String content;
    String category;
	String senderId;
	String code;



	String receiveDate;
	String dueDate;
	
	/**
	 * Holds the raw NUMBER_HTIME or TIME_PROCESS text; the parsers derive urgent from this same
	 * text.
	 */
	String percent;

    String senderName = "";
	Boolean urgent;
	int index;
	int count;
	/**
	 * Comma-wrapped list of userId+signerName keys that parseUnique has seen, stored on the parser
	 * instance; parseList sets it to separator instead.
	 */
	String processedIds;
	/**
	 * Set during parsing when a row's senderId equals the parser's currentUserId; isCurrent and
	 * isSelf both return it.
	 */
	boolean current;
	/**
	 * True when a row's ORDER_NUMBER differs from its ORDER_NUMBER_MAX.
	 */
	boolean changed;
	List<Attachment> attachments;
	/**
	 * Starts as ","; parseList copies it into processedIds.
	 */
	String separator;

	String signerName;
	List<Attachment> recipients;
    String summary;

	String comment;
	Boolean flagged;
	/**
	 * Compared with each parsed row's senderId; only the parser instance's value matters, because
	 * every new item starts with "".
	 */
	private String currentUserId;
	Boolean starred;
	ChoiceListener signer;
	/**
	 * Also starts as ","; only getDelimiter and setDelimiter touch it.
	 */
	String delimiter;
	String note;
	int level;
	boolean visible;
	boolean completed;
    boolean pinned;
	Boolean highlighted;

    /**
     * Defaults make a new item read as empty text and false flags; senderName is already "" at its
     * declaration, and attachments, recipients and signer stay null until a setter runs.
     */
    public DocumentItem()
    {
    	highlighted = false;
		urgent = false;
		flagged = false;
		starred = false;
		pinned = false;
		subject = "";
		content = "";
		category = "";
		senderId = "";
		code = "";
		receiveDate = "";
		dueDate = "";
		percent = "";
        summary = "";
        signerName = "";
        note = "";
        separator = ",";
			this.delimiter = ",";
			count = 0;
		comment = "";
		processedIds = "";
        currentUserId = "";
        visible = false;
        completed = false;
    }

    public static long getVersion() {
        return 1L;
    }

    private static final long VERSION = 1L;
    
    /**
     * Builds one item per array element: title goes to subject, TEXT_ID to senderId, DOCUMENT_ID
     * to dueDate and receiveDate to receiveDate. A null array returns null rather than an empty
     * list, and an empty array returns an empty list.
     */
    public List<DocumentItem> parseList(JSONArray array) throws Exception {
        if(array == null)
        	return null;
    	List<DocumentItem> items = new ArrayList<DocumentItem>();
        for(int i = 0;i < array.length();i++){
        	JSONObject object = array.getJSONObject(i);
        	DocumentItem item = new DocumentItem();
        	// Only the literal "null" maps to "". A missing TITLE reaches getString, which
        	// org.json throws on for an absent key, and that ends the whole parse.
        	if(object.has(RequestKeys.TITLE) && object.getString(RequestKeys.TITLE).equals("null"))
        		item.setSubject("");
        	else 
        		item.setSubject(object.getString(RequestKeys.TITLE));
        	if(object.has(RequestKeys.TEXT_ID) && object.getString(RequestKeys.TEXT_ID).equals("null"))
        		item.setSenderId("");
        	else
        		item.setSenderId(object.getString(RequestKeys.TEXT_ID));
        	// DOCUMENT_ID is copied as read, so a literal "null" is kept; when the key is absent
        	// dueDate stays "".
        	if(object.has(RequestKeys.DOCUMENT_ID))
        		item.setDueDate(object.getString(RequestKeys.DOCUMENT_ID));
        	if(object.has("receiveDate") && !object.getString("receiveDate").equals("null"))
        		item.setReceiveDate(object.getString("receiveDate"));
        	else
        		item.setReceiveDate("");
            items.add(item);
    	}
        // Puts "," into this parser's processedIds, which is the empty form of the comma-wrapped
        // list parseUnique matches against.
        processedIds = separator;
        return items;
    }
    
    /**
     * Reads the LIST_TEXT array and returns null when json is null or LIST_TEXT is missing or JSON
     * null. Otherwise it returns one item per row, so an empty array gives an empty list. Most
     * keys are read without has(), so a row lacking TITLE, STATE, TEXT_ID, CREATE_DATE,
     * MAIN_STATUS, DOCUMENT_ID, SIGNATURE_TYPE or ATTACK throws out of the method.
     */
    public List<DocumentItem> parseDetailed(JSONObject json) throws Exception {
    	
    	List<DocumentItem> items = new ArrayList<DocumentItem>();
    	
    	
        if(json == null)
        	return null;
        // isNull is true both for an absent key and for a JSON null value.
        if(json.isNull(RequestKeys.LIST_TEXT))
			return null;
    	JSONArray array = json.getJSONArray(RequestKeys.LIST_TEXT);


        
        for(int i = 0;i < array.length();i++){
        	JSONObject object = array.getJSONObject(i);
            DocumentItem item = new DocumentItem();
        	if(object.getString(RequestKeys.SIGNATURE_TYPE).equals("null"))
        		item.setSenderName("");
        	else
        		item.setSenderName(object.getString(RequestKeys.SIGNATURE_TYPE));
        	if(object.getString(RequestKeys.TITLE).equals("null"))
        		item.setSubject("");
        	else 
        		item.setSubject(object.getString(RequestKeys.TITLE));
        	if(object.getString(RequestKeys.STATE).equals("null"))
        		item.setContent("");
        	else
        		item.setContent(object.getString(RequestKeys.STATE));
        	// This key is optional. Its "null" text gives count 0; any other value must parse
        	// through getInt.
        	if(object.has(RequestKeys.IS_TRANFER_SIGN_COMMENT)) {
				if(object.getString(RequestKeys.IS_TRANFER_SIGN_COMMENT).equals("null"))
					item.setCount(0);
				else
					item.setCount(object.getInt(RequestKeys.IS_TRANFER_SIGN_COMMENT));
			}
			if(object.getString(RequestKeys.TEXT_ID).equals("null"))
				item.setSenderId("");
			else
				item.setSenderId(object.getString(RequestKeys.TEXT_ID));
			// Writes this instance's current flag and the item's. After the loop the instance flag
			// reflects only the last row.
			if(item.getSenderId().equals(currentUserId))
        		current = true;
        	else 
        		current = false;
        	item.setCurrent(current);
			if(object.getString(RequestKeys.CREATE_DATE).equals("null"))
				item.setReceiveDate("");
			else 
				item.setReceiveDate(object.getString(RequestKeys.CREATE_DATE));
			if(object.getString(RequestKeys.MAIN_STATUS).equals("null"))
				item.setCategory("");
			else
				item.setCategory(object.getString(RequestKeys.MAIN_STATUS));
			if(object.getString(RequestKeys.DOCUMENT_ID).equals("null"))
				item.setDueDate("");
			else
				item.setDueDate(object.getString(RequestKeys.DOCUMENT_ID));



            // Each order number is read in its own try, so a non-numeric value only logs and
            // leaves that number at 0 without aborting the row. Example: max 3 and order 2 give
            // changed true, while both keys absent give 0 and 0, so changed is false.
            int maxOrderNumber = 0;
            try {
                if (object.has(RequestKeys.ORDER_NUMBER_MAX))
                    maxOrderNumber = object.getInt(RequestKeys.ORDER_NUMBER_MAX);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            int orderNumber = 0;
            try {
                if (object.has(RequestKeys.ORDER_NUMBER))
                    orderNumber = object.getInt(RequestKeys.ORDER_NUMBER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

			// This also overwrites the parser's own changed field, which after the loop holds the
			// last row's value.
			if(maxOrderNumber != orderNumber)
        		changed = true;
        	else
        		changed = false;
        	item.setChanged(changed);
        	// This local shadows the percent field; the item gets its copy through setPercent.
        	String percent;
        	if(object.has(RequestKeys.NUMBER_HTIME))
        		percent = object.getString(RequestKeys.NUMBER_HTIME);
        	else 
        		percent = "";
        	// A row is urgent when the text parses to at least 120, so "150" and "120" are urgent
        	// while "119.5" and "" are not. Text that Float.valueOf cannot parse throws
        	// NumberFormatException and aborts the whole parse.
        	item.setUrgent((percent != null && percent.length() != 0 && Float.valueOf(percent).floatValue() >= 120.0 ? true : false));
        	item.setPercent(percent); 
        	// The name, path and attachId keys map to fileName, path and thumbnail; parseUnique
        	// reads the same data from differently named keys.
        	JSONArray atatches = object.getJSONArray(RequestKeys.ATTACK);
        	List<Attachment> attaches = new ArrayList<Attachment>();
        	for(int k = 0;k < atatches.length();k++){
        		JSONObject attachObject = atatches.getJSONObject(k);
        		Attachment attach = new Attachment();
        		if(attachObject.getString("name").equals("null"))
        			attach.setFileName("");
        		else 
        			attach.setFileName(attachObject.getString("name"));
        		if(attachObject.getString("path").equals("null"))
        			attach.setPath("");
        		else 
        			attach.setPath(attachObject.getString("path"));
        		if(attachObject.getString("attachId").equals("null"))
        			attach.setThumbnail("");
        		else 
        			attach.setThumbnail(attachObject.getString("attachId"));
        		attaches.add(attach);
        	}
        	item.setAttachments(attaches);
        	item.setHighlighted(false);
            items.add(item);

    	}
        
        return items;
    }
    
/**
 * Lighter parse of LIST_TEXT_TIME_PROCESS that fills only senderId and percent, taken from
 * TIME_PROCESS. Urgent, current and changed keep their constructor defaults. Returns null for a
 * null response or for a missing or JSON-null array.
 */
public List<DocumentItem> parseBasic(JSONObject json) throws Exception {
    	
    	List<DocumentItem> items = new ArrayList<DocumentItem>();
    	
    	
        if(json == null)
        	return null;
        
        if(json.isNull(RequestKeys.LIST_TEXT_TIME_PROCESS))
			return null;
    	JSONArray array = json.getJSONArray(RequestKeys.LIST_TEXT_TIME_PROCESS);


        for(int i = 0;i < array.length();i++){
        	
        	JSONObject object = array.getJSONObject(i);
            DocumentItem item = new DocumentItem();
        	
        	if(object.getString(RequestKeys.TEXT_ID).equals("null"))
				item.setSenderId("");
			else
				item.setSenderId(object.getString(RequestKeys.TEXT_ID));
        	if(object.getString(RequestKeys.TIME_PROCESS).equals("null"))
				item.setPercent("");
			else
				item.setPercent(object.getString(RequestKeys.TIME_PROCESS));

            items.add(item);

    	}
        
        return items;
    }

	/**
	 * Parses rows like parseDetailed but with optional keys, another attachment format, a
	 * deep-link filter and de-duplication. idList must be comma-wrapped, such as "," or ",u1A,",
	 * because each key is matched as ","+key+",". The grown list ends up in processedIds, where
	 * getProcessedIds can hand it to the next call. A null array returns null.
	 */
	public List<DocumentItem> parseUnique(JSONArray array, String idList) throws Exception {
		List<DocumentItem> items = new ArrayList<DocumentItem>();
		if(array == null)
			return null;
		for(int i = 0;i < array.length();i++){
			JSONObject object = array.getJSONObject(i);
			DocumentItem item = new DocumentItem();
			// Stays "" when SIGNATURE_TYPE is absent or "null"; it forms the second half of the
			// de-duplication key.
			String signerName = "";
			if(object.has(RequestKeys.SIGNATURE_TYPE))
				if(object.getString(RequestKeys.SIGNATURE_TYPE).equals("null")) {
					item.setSenderName("");
				}
				else {
					signerName = object.getString(RequestKeys.SIGNATURE_TYPE);
					item.setSenderName(signerName);
				}
			if(object.getString(RequestKeys.TITLE).equals("null"))
				item.setSubject("");
			else
				item.setSubject(object.getString(RequestKeys.TITLE));
			if(object.has(RequestKeys.STATE)) {
				if(object.getString(RequestKeys.STATE).equals("null"))
					item.setContent("");
				else
					item.setContent(object.getString(RequestKeys.STATE));
			}
			if(object.has(RequestKeys.IS_TRANFER_SIGN_COMMENT)) {
				if(object.getString(RequestKeys.IS_TRANFER_SIGN_COMMENT).equals("null"))
					item.setCount(0);
				else
					item.setCount(object.getInt(RequestKeys.IS_TRANFER_SIGN_COMMENT));
			}
			// Stays "" when TEXT_ID is "null", and such a row is then exempt from the deep-link
			// filter below.
			String userId = "";
			if(object.getString(RequestKeys.TEXT_ID).equals("null"))
				item.setSenderId("");
			else {
				userId = object.getString(RequestKeys.TEXT_ID);
				item.setSenderId(userId);
			}
			// when opened from a deep link, only rows of the linked user are kept
			boolean add = true;
			if(LoginActivity.fromDeepLink && userId.length() > 0 && !LoginActivity.linkId.equals(userId))
				add = false;
			// skip rows whose user/signature pair was already seen
			String rowId = userId.trim() + signerName.trim();
			// Trace: with idList "," and a row of userId "u1" and signer "A", the key is "u1A".
			// Since ",u1A," is not found, idList becomes ",u1A,", and a later identical row is
			// skipped before any more of its fields are read.
			if(idList.contains("," + rowId + ","))
				continue;
			// The key is recorded even when add is false, so a row dropped by the deep-link filter
			// still blocks later duplicates.
			idList += rowId + ",";
			if(item.getSenderId().equals(currentUserId))
				current = true;
			else
				current = false;
			item.setCurrent(current);
			if(object.has("receiveDate") && !object.getString("receiveDate").equals("null"))
				item.setReceiveDate(object.getString("receiveDate"));
			else
				item.setReceiveDate("");
			// createDate fills receiveDate only when receiveDate was absent or "null", and its
			// value is stored exactly as read.
			if(object.has("createDate") && item.getReceiveDate().length() == 0)
				item.setReceiveDate(object.getString("createDate"));
			if(object.has(RequestKeys.MAIN_STATUS))
				if(object.getString(RequestKeys.MAIN_STATUS).equals("null"))
					item.setCategory("");
				else
					item.setCategory(object.getString(RequestKeys.MAIN_STATUS));
			if(object.has(RequestKeys.DOCUMENT_ID) && !object.getString(RequestKeys.DOCUMENT_ID).equals("null"))
				item.setDueDate(object.getString(RequestKeys.DOCUMENT_ID));
			else
				item.setDueDate("");

			int maxOrderNumber = 0;
			try {
				if (object.has(RequestKeys.ORDER_NUMBER_MAX))
					maxOrderNumber = object.getInt(RequestKeys.ORDER_NUMBER_MAX);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			int orderNumber = 0;
			try {
				if (object.has(RequestKeys.ORDER_NUMBER))
					orderNumber = object.getInt(RequestKeys.ORDER_NUMBER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}


			if(maxOrderNumber != orderNumber)
				changed = true;
			else
				changed = false;
			item.setChanged(changed);
			String percent;
			if(object.has(RequestKeys.NUMBER_HTIME))
				percent = object.getString(RequestKeys.NUMBER_HTIME);
			else
				percent = "";
			// Same urgency rule as parseDetailed: the text must parse as a float of at least 120,
			// or the parse aborts.
			item.setUrgent((percent != null && percent.length() != 0 && Float.valueOf(percent).floatValue() >= 120.0 ? true : false));
			item.setPercent(percent);
			// listFileSignMain is required, and its entries use the fileName, filePath and
			// fileAttachmentId keys.
			JSONArray atatches = object.getJSONArray("listFileSignMain");
			List<Attachment> attaches = new ArrayList<Attachment>();
			for(int k = 0;k < atatches.length();k++){
				JSONObject attachObject = atatches.getJSONObject(k);
				Attachment attach = new Attachment();
				if(attachObject.getString("fileName").equals("null"))
					attach.setFileName("");
				else
					attach.setFileName(attachObject.getString("fileName"));
				if(attachObject.getString("filePath").equals("null"))
					attach.setPath("");
				else
					attach.setPath(attachObject.getString("filePath"));
				if(attachObject.getString("fileAttachmentId").equals("null"))
					attach.setThumbnail("");
				else
					attach.setThumbnail(attachObject.getString("fileAttachmentId"));
				attaches.add(attach);
			}
			// senderId2 goes into signerName unless it equals Constants.NO_SENDER_ID, which clears
			// it; without the key signerName stays "".
			if(object.has("senderId2")) {
				if (object.getString("senderId2").equals(Constants.NO_SENDER_ID))
					item.setSignerName("");
				else
					item.setSignerName(object.getString("senderId2"));
			}
			item.setAttachments(attaches);
			item.setHighlighted(false);
			// A row removed by the deep-link filter is still fully parsed but is not returned.
			if(add)
				items.add(item);

		}
		// Stores the grown list on this parser, where callers read it back with getProcessedIds.
		processedIds = idList;
		return items;
	}
    
    
   
	public void setCode(String code) {
		this.code = code;
	}

	public String getProcessedIds() {
		return processedIds;
	}

	public void setHighlighted(Boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setCurrent(boolean current) {
		this.current = current;
	}

	/**
	 * Returns the same field as isCurrent.
	 */
	public boolean isSelf() {
		return current;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

    public boolean isPinned() {
        return pinned;
    }

	/**
	 * Call this, or setCurrentUser, on the parser instance before parseDetailed or parseUnique so
	 * rows can be matched to the user.
	 */
	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	/**
	 * Builds a new item through the constructor and copies subject, content, category, sender name
	 * and id, code, receive date, percent and urgency. The attachments list reference is passed
	 * across, so both items share one list. Every other field takes the constructor default.
	 */
	@Override
	public DocumentItem clone(){
		DocumentItem item = new DocumentItem();
		item.setSubject(getSubject());
		item.setContent(getContent());
		item.setCategory(getCategory());
		item.setSenderName(getSenderName());
		item.setSenderId(getSenderId());
		item.setCode(getCode());
		item.setReceiveDate(getReceiveDate());
		item.setAttachments(getAttachments());
		item.setSubject(getSubject());
		item.setPercent(getPercent());
        item.setUrgent(getUrgent());
		return item;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return code;
	}

	public void setFlagged(Boolean flagged) {
		this.flagged = flagged;
	}



	/**
	 * Returns the same field as getHighlighted.
	 */
	public Boolean getHighlightedValue() {
		return highlighted;
	}


	public void setStarred(Boolean starred) {
		this.starred = starred;
	}

	public String getSummary() {
		return summary;
	}
	
	public void setUrgent(Boolean urgent) {
		this.urgent = urgent;
	}


	public String getReceiveDate() {
		return receiveDate;
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}
	
	public String getPercent() {
		return percent;
	}

	public int getIndex() {
		return index;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRecipients(List<Attachment> recipients) {
		this.recipients = recipients;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setSignerName(String signerName) {
		this.signerName = signerName;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setSigner(ChoiceListener signer) {
		this.signer = signer;
	}

	public boolean isCurrent() {
		return current;
	}

	public boolean isChanged() {
		return changed;
	}

	/**
	 * Alias of getPercent over the same field.
	 */
	public String getPercentText() {
		return percent;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public boolean isCompleted() {
		return completed;
	}

	public Boolean getUrgent() {
		return urgent;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getNote() {
		return note;
	}
	
	public List<Attachment> getRecipients() {
		return recipients;
	}
	
	public Boolean getFlagged() {
		return flagged;
	}

    public Boolean getStarred() {
        return starred;
    }
	
	public String getSubject() {
		return subject;
	}

	public void setProcessedIds(String processedIds) {
		this.processedIds = processedIds;
	}

	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * Alias of setCurrentUserId that writes the same field.
	 */
	public void setCurrentUser(String currentUser) {
		this.currentUserId = currentUser;
	}

	/**
	 * Alias of setPercent that writes the same field.
	 */
	public void setPercentText(String percent) {
		this.percent = percent;
	}

	public ChoiceListener getSigner() {
		return signer;
	}

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public int getCount() {
		return count;
	}


	public String getSenderName() {
		return senderName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setAttachments(List<Attachment> attachments) {
		this.attachments = attachments;
	}

    public String getCategory() {
        return category;
    }

	public String getContent() {
		return content;
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public List<Attachment> getAttachments() {
		return attachments;
	}
	
	public String getSignerName() {
		return signerName;
	}
	
	public Boolean getHighlighted() {
		return highlighted;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public String getSenderId() {
		return senderId;
	}
	

    
}
