/*
 * Per-frame listener that copies each integer value of a ValueAnimator into the height of
 * DocumentRejectDetailActivity's attachList.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RejectHeightAnimatorAlt implements ValueAnimator.AnimatorUpdateListener {

    DocumentRejectDetailActivity activity;

    RejectHeightAnimatorAlt(DocumentRejectDetailActivity documentRejectDetailActivity) {
        activity = documentRejectDetailActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.attachList.getLayoutParams();
        layoutParams.height = val;
        // Writing the params back through setLayoutParams makes the list lay out again; changing
        // the height field alone does not resize it.
        activity.attachList.setLayoutParams(layoutParams);
    }
}
