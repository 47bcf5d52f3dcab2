/*
 * A list of meetings shown together under one header, with expanded and selected flags. The static
 * group method builds these from a flat meeting list. MeetingGroupAdapter reads getItems and
 * isExpanded while binding, and it flips expanded in toggleGroup.
 */
package com.jalrolix.voffice.calendar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeetingGroup implements Serializable {
	ArrayList<Meeting> items;

	boolean selected = false;

	boolean expanded;

	/**
	 * Leaves items null and expanded false until the setters are called.
	 */
	public MeetingGroup(){
		
	}

	/**
	 * One expanded group per distinct trimmed day of week (byDay) or person's name, in order of
	 * first appearance; a null list gives no groups.
	 */
	static ArrayList<MeetingGroup> group(List<Meeting> meetings, boolean byDay) {
		LinkedHashMap<String, ArrayList<Meeting>> map = new LinkedHashMap<String, ArrayList<Meeting>>();
		if (meetings != null) {
			for (Meeting m : meetings) {
				// String.valueOf turns a null day or name into the key "null", so such meetings
				// share one group instead of failing at trim. The keys "A " and "A" merge into one
				// group.
				String key = String.valueOf(byDay ? m.getDayOfWeek() : m.getUserFullName()).trim();
				if (!map.containsKey(key)) map.put(key, new ArrayList<Meeting>());
				map.get(key).add(m);
			}
		}
		ArrayList<MeetingGroup> groups = new ArrayList<MeetingGroup>();
		for (ArrayList<Meeting> items : map.values()) groups.add(new MeetingGroup(items, true));
		return groups;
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
