/*
 * Orders ContactInfo items newest first by timestamp and breaks ties by higher count first. For
 * example, timestamps 9 and 4 put the first item ahead, while equal timestamps with counts 2 and 7
 * put the second item ahead.
 */
package com.jalrolix.voffice.utils;

import com.app.core.model.ContactInfo;

import java.util.Comparator;

final class SecondaryItemComparator implements Comparator<ContactInfo> {
    @Override
    public int compare(ContactInfo contactItem1, ContactInfo contactItem2) {
        if(contactItem1.getTimestamp() > contactItem2.getTimestamp()){
            return -1;
        }else if(contactItem1.getTimestamp() < contactItem2.getTimestamp()){
            return 1;
        }else if(contactItem1.getCount() > contactItem2.getCount()){
            return -1;
        }else if(contactItem1.getCount() < contactItem2.getCount()){
            return 1;
        }else{
            return 0;
        }
    }
}
