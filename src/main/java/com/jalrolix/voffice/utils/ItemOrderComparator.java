/*
 * Orders DocumentInfo items by newest updatedTime first, then by higher level first; items equal
 * on both values compare as 0.
 */
package com.jalrolix.voffice.utils;

import com.prilaria.list.DocumentInfo;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<DocumentInfo> {
    @Override
    public int compare(DocumentInfo first, DocumentInfo second) {
        return first.getUpdatedTime() > second.getUpdatedTime() ? -1 : (first.getUpdatedTime() < second.getUpdatedTime() ? 1 : (first.getLevel() > second.getLevel() ? -1 : (first.getLevel() < second.getLevel() ? 1 : 0)));
    }
}
