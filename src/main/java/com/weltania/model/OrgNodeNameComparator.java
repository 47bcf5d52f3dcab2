/*
 * Orders ContactInfo records by address, after Constants.normalize and lowercasing, for the sort
 * in OrgNodeList.parseJsonArray.
 */
package com.weltania.model;

import com.jalrolix.voffice.utils.Constants;

import java.util.Comparator;

public class OrgNodeNameComparator implements Comparator<ContactInfo> {

    final OrgNodeList parent;

    public OrgNodeNameComparator(OrgNodeList parent) {
        this.parent = parent;
    }

    @Override
    public int compare(ContactInfo first, ContactInfo second) {
        String strFirst = Constants.normalize(first.getAddress()).toLowerCase();
        String strSecond = Constants.normalize(second.getAddress()).toLowerCase();

        // String.compareTo compares by UTF-16 code unit, so a shorter prefix sorts first.
        return strFirst.compareTo(strSecond);
    }

}
