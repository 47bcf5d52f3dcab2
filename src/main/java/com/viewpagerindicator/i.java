/*
 * Extends ViewPager's page-change listener with methods taking a pager (optionally with an initial
 * position), an item index, another listener, and a no-argument d.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface i extends ViewPager.OnPageChangeListener {
    void f(ViewPager viewPager);

    void a(ViewPager viewPager, int initialPosition);
    
    void d();

    void b(int item);

    void e(ViewPager.OnPageChangeListener listener);
}
