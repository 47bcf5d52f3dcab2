/*
 * Per-frame animation listener that sets the height of EnactActivity's fileAttachList to the
 * animator's current integer value.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class AttachmentHeightAnimator implements ValueAnimator.AnimatorUpdateListener{
    EnactActivity activity;

    AttachmentHeightAnimator(EnactActivity enactActivity) {
        activity = enactActivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes an int-valued animator, such as one from ValueAnimator.ofInt; other
        // value types throw ClassCastException.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.fileAttachList.getLayoutParams();
        layoutParams.height = val;
        activity.fileAttachList.setLayoutParams(layoutParams);
    }
}
