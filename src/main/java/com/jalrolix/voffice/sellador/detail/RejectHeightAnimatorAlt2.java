/*
 * Per-frame listener that sets the height of DocumentRejectDetailActivity's layoutInfo to the
 * animator's current integer value.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeightAnimatorAlt2 implements ValueAnimator.AnimatorUpdateListener {

    DocumentRejectDetailActivity activity;

    RejectHeightAnimatorAlt2(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity = documentRejectDetailActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects an int-valued animator; for example ofInt(250, 0) collapses layoutInfo from 250
        // pixels down to zero.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.layoutInfo.getLayoutParams();
        layoutParams.height = val;
        activity.layoutInfo.setLayoutParams(layoutParams);
    }
}
