package com.jalrolix.voffice.calendar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A person's list of meetings together with its expanded state, which the adapter uses to choose
 * the row's height and icon.
 */
public class MeetingGroup implements Serializable {
	ArrayList<Meeting> items;

	boolean selected = false;

	boolean expanded;

	/**
	 * With this constructor items stays null, and the adapter's getItems().size() call would
	 * throw.
	 */
	public MeetingGroup(){
		
	}

	public MeetingGroup(ArrayList<Meeting> items, boolean expanded) {
		this.items = items;
		this.expanded = expanded;
	}

	public ArrayList<Meeting> getItems() {
		return items;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setItems(ArrayList<Meeting> items) {
		this.items = items;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
