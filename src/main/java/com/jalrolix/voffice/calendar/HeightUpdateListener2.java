/*
 * Sets the layout's height to every value produced by an int ValueAnimator, so the layout grows or
 * shrinks in step with the animation.
 */
package com.jalrolix.voffice.calendar;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class HeightUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final CalendarAdapter owner;
    final LinearLayout layout;
    HeightUpdateListener2(CalendarAdapter owner, LinearLayout layout){
        this.owner = owner;
        this.layout = layout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value must be an Integer, as produced by ValueAnimator.ofInt.
        int val = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = val;
        layout.setLayoutParams(layoutParams);
    }
}
