/*
 * Per-frame animation listener that resizes EnactActivity's fileAttachList, taking each new height
 * from the animator's current integer value.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class AttachmentHeightAnimatorAlt implements ValueAnimator.AnimatorUpdateListener{
    EnactActivity activity;

    AttachmentHeightAnimatorAlt(EnactActivity enactActivity) {
        activity = enactActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.fileAttachList.getLayoutParams();
        layoutParams.height = val;
        // The edited params are written back with setLayoutParams so the view lays out again at
        // the new height.
        activity.fileAttachList.setLayoutParams(layoutParams);
    }
}
