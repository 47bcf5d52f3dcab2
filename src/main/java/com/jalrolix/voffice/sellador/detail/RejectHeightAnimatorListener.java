/*
 * Drives a height animation of the reject screen's attachList: on each frame, the animator's
 * current value becomes the new height and the layout params are reapplied.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeightAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    private final DocumentRejectDetailActivity activity;

    RejectHeightAnimatorListener(DocumentRejectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int-valued animator.
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachList.getLayoutParams();
        layoutParams.height = animatedValue;
        activity.attachList.setLayoutParams(layoutParams);
    }
}
