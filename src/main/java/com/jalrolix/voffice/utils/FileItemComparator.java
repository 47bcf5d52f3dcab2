/*
 * Sorts UserProfile entries with larger timestamps first and, when timestamps are equal, larger
 * counts first; equal timestamps and counts return 0, so a stable sort keeps their input order.
 */
package com.jalrolix.voffice.utils;

import com.app.core.model.UserProfile;

import java.util.Comparator;

final class FileItemComparator implements Comparator<UserProfile> {
    @Override
    public int compare(UserProfile fileItem1, UserProfile fileItem2) {
        if(fileItem1.getTimestamp() > fileItem2.getTimestamp()){
            return -1;
        }else if(fileItem1.getTimestamp() < fileItem2.getTimestamp()){
            return 1;
        }else if(fileItem1.getCount() > fileItem2.getCount()){
            return -1;
        }else if(fileItem1.getCount() < fileItem2.getCount()){
            return 1;
        }else{
            return 0;
        }
    }
}
