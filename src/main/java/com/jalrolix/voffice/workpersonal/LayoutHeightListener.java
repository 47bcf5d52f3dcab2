/*
 * Applies each frame of a rating section's height animation to the given layout.
 */
package com.jalrolix.voffice.workpersonal;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Sets the section's item block to each animated height.
 */
class LayoutHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final RatingAdapter owner;
    final LinearLayout layout;

    LayoutHeightListener(RatingAdapter owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The animator must yield Integer values, e.g. from ValueAnimator.ofInt; float values
        // would fail this cast.
        params.height = (Integer) animation.getAnimatedValue();
        // Reassigning the params makes the layout re-measure at the new height.
        layout.setLayoutParams(params);
    }
}
