package com.viewpagerindicator;

/**
 * getCount gives the number of items; a() takes an index, presumably in the range 0 to getCount()
 * - 1.
 */
public interface e_2 {
    int a(int index);

    int getCount();
}
