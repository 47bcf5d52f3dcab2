/*
 * Plain holder of five lists for a document's detail screen: work items, personal items,
 * attachment comment groups, recipients and selectable recipient items. Getters hand back the very
 * list instances that were set, so a caller that edits a returned list edits the holder's
 * contents. Every field stays null until its setter runs, and setters accept null too.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;

import java.util.ArrayList;

public class DocumentDetailData {
	ArrayList<MissionItem> workItems;
	ArrayList<TaskDetailInfo> personalItems;
	ArrayList<CommentGroup> attachments;
	ArrayList<Recipient> recipients;
	ArrayList<RecipientItem> selectableItems;
	public ArrayList<MissionItem> getWorkItems() {
		return workItems;
	}
	public ArrayList<TaskDetailInfo> getPersonalItems() {
		return personalItems;
	}
	public ArrayList<CommentGroup> getAttachments() {
		return attachments;
	}
	public ArrayList<Recipient> getRecipients() {
		return recipients;
	}
	public ArrayList<RecipientItem> getSelectableItems() {
		return selectableItems;
	}
	public void setWorkItems(ArrayList<MissionItem> workItems) {
		this.workItems = workItems;
	}
	public void setPersonalItems(ArrayList<TaskDetailInfo> personalItems) {
		this.personalItems = personalItems;
	}
	public void setAttachments(ArrayList<CommentGroup> attachments) {
		this.attachments = attachments;
	}
	public void setRecipients(ArrayList<Recipient> recipients) {
		this.recipients = recipients;
	}
	public void setSelectableItems(ArrayList<RecipientItem> selectableItems) {
		this.selectableItems = selectableItems;
	}
}
