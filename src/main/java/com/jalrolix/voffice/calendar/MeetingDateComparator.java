/*
 * Orders meetings by userFullName using case-sensitive String.compareTo; a null name in the first
 * meeting throws NullPointerException.
 */
package com.jalrolix.voffice.calendar;

import java.util.Comparator;

public class MeetingDateComparator implements Comparator<Meeting> {

	@Override
	public int compare(Meeting meeting1, Meeting meeting2) {
		return meeting1.getUserFullName().compareTo(meeting2.getUserFullName());
	}
  
}
