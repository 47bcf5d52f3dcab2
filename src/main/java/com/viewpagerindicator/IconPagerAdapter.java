/*
 * An indicator can draw one icon per page by asking getCount first and then using it to bound the
 * index passed to getIconResId.
 */
package com.viewpagerindicator;

/**
 * A pager adapter that gives an icon for each page: getCount gives the number of pages,
 * getIconResId the icon of the page at index 0 to getCount() - 1.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
