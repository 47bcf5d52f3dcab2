/*
 * Animator callback that writes each animated int value into the given layout's height, so an
 * animator built with ofInt resizes the layout frame by frame.
 */
package com.jalrolix.voffice.calendar;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CalendarAdapter owner;
    final LinearLayout layout;
    HeightUpdateListener(CalendarAdapter owner, LinearLayout layout){
        this.owner = owner;
        this.layout = layout;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs an animator built with ofInt, whose animated values are Integers.
        int val = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = val;
        layout.setLayoutParams(layoutParams);
    }
}
