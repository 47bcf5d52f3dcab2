/*
 * Orders DisplayEntry objects by ascending count.
 */
package com.jalrolix.voffice.more;

import com.app.core.model.DisplayEntry;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator<DisplayEntry> {

    final ChartFragment owner;
    public ItemOrderComparator(ChartFragment owner) {
        this.owner = owner;
    }

    @Override

    public int compare(DisplayEntry left, DisplayEntry right) {
        int leftVal = left.getCount();
        int rightVal = right.getCount();
        // Example: counts 3 and 7 give -4, so the entry with count 3 sorts first.
        return leftVal - rightVal;
    }
}
