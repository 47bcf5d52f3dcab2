/*
 * Runnable that posts the indicator's q_2 runnable through the indicator's post, but only while
 * its field b is true.
 */
package com.viewpagerindicator;

class g0 implements Runnable {
    final UnderlinePageIndicator a;
    
    g0(UnderlinePageIndicator indicator) {
        this.a = indicator;
    }

    public void run() {
        if (a.b) {
            a.post(a.q_2);
        }
    }
}
