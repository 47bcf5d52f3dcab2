/*
 * Collapses a layout by writing each integer value from the animator into the layout's height.
 */
package com.jalrolix.voffice.calendar;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class CollapseHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final MeetingGroupAdapter parent;

    final LinearLayout layout;

    CollapseHeightListener(MeetingGroupAdapter parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; other value types
        // fail this cast.
        int height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        android.view.ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = height;
        // Setting the params again asks the layout to measure and draw at the new height.
        layout.setLayoutParams(layoutParams);
    }
}
