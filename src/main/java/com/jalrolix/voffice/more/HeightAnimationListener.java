/*
 * On each animation frame, reads the animator's Integer value and writes it as the height of the
 * activity's flashSignContainer. The animator must therefore produce int values, or the cast
 * fails.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    HeightAnimationListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutParams = this.activity.flashSignContainer.getLayoutParams();
        layoutParams.height = intValue;
        // Passing the params back through setLayoutParams is what makes the new height take effect
        // in layout.
        this.activity.flashSignContainer.setLayoutParams(layoutParams);
    }
}
