/*
 * Orders DocumentInfo by updated time, latest first, breaking ties by level with the higher level
 * first; for example, equal times with levels 2 and 1 put the level-2 item ahead, and full ties
 * return 0.
 */
package com.jalrolix.voffice.utils;

import com.prilaria.list.DocumentInfo;

import java.util.Comparator;

final class DescendingItemComparator implements Comparator<DocumentInfo> {
    DescendingItemComparator() {
    }

    public int compare(DocumentInfo documentInfo, DocumentInfo documentInfo2) {
        if (documentInfo.getUpdatedTime() > documentInfo2.getUpdatedTime()) {
            return -1;
        }
        if (documentInfo.getUpdatedTime() < documentInfo2.getUpdatedTime()) {
            return 1;
        }
        if (documentInfo.getLevel() > documentInfo2.getLevel()) {
            return -1;
        }
        if (documentInfo.getLevel() < documentInfo2.getLevel()) {
            return 1;
        }
        return 0;
    }
}
