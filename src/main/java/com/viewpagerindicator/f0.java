package com.viewpagerindicator;

// Lowers the indicator's alpha step by step until it is fully transparent.
class f0 implements Runnable {

    final UnderlinePageIndicator a;
    
    f0(UnderlinePageIndicator indicator) {
        this.a = indicator;
    }

    public void run() {
        // When a.b is false, stops without touching alpha, and no further run is scheduled.
        if (!a.b) {
            return;
        }
        
        // Clamped at 0 so that a step larger than the remaining alpha never passes a negative
        // value to setAlpha.
        int alpha = Math.max(a.a.getAlpha() - a.e, 0);
        a.a.setAlpha(alpha);
        a.invalidate();
        if (alpha > 0) {
            // Rescheduling only while alpha is above 0 ends the chain on its own once the value
            // hits zero.
            a.postDelayed(this, 30L);
        }
    }
}
