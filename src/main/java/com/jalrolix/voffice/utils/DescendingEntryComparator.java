/*
 * Orders ContactInfo newest first: a larger timestamp sorts earlier, and on equal timestamps a
 * larger count sorts earlier; entries equal in both compare as 0, so a stable sort keeps their
 * input order.
 */
package com.jalrolix.voffice.utils;

import com.app.core.model.ContactInfo;

import java.util.Comparator;

final class DescendingEntryComparator implements Comparator<ContactInfo> {
    DescendingEntryComparator() {
    }

    public int compare(ContactInfo contactInfo, ContactInfo contactInfo2) {
        if (contactInfo.getTimestamp() > contactInfo2.getTimestamp()) {
            return -1;
        }
        if (contactInfo.getTimestamp() < contactInfo2.getTimestamp()) {
            return 1;
        }
        if (contactInfo.getCount() > contactInfo2.getCount()) {
            return -1;
        }
        if (contactInfo.getCount() < contactInfo2.getCount()) {
            return 1;
        }
        return 0;
    }
}
