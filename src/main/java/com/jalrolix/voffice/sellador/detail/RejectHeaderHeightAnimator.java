/*
 * Listener that drives the height of the activity's layoutSignMain from an integer ValueAnimator,
 * writing every animated value into the view's layout params.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeaderHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final DocumentRejectDetailActivity activity;

    RejectHeaderHeightAnimator(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only Integer values are accepted; an animator built with ofFloat would throw
        // ClassCastException on this cast.
        int value = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.layoutSignMain.getLayoutParams();
        layoutParams.height = value;
        // Passing the params back requests a relayout so the changed height is shown.
        activity.layoutSignMain.setLayoutParams(layoutParams);
    }
}
