/*
 * Per-frame listener that sets the height of DocumentRejectDetailActivity's attachList to the
 * animator's current integer value, so the list can grow or shrink smoothly.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeightAnimator implements ValueAnimator.AnimatorUpdateListener {

    DocumentRejectDetailActivity activity;

    RejectHeightAnimator(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity = documentRejectDetailActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires Integer values, for example from ofInt(0, 400), which moves the height
        // from 0 to 400 pixels.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachList.getLayoutParams();
        layoutParams.height = val;
        activity.attachList.setLayoutParams(layoutParams);
    }
}
