/*
 * Animation update listener that writes each animated integer into the attachment list layout's
 * height and reapplies the params, so it resizes every frame.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ContentViewHeightListenerCopy implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    ContentViewHeightListenerCopy(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values, as ValueAnimator.ofInt does.
        int contentViewHeight = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams cvLp = activity.attachListLayout.getLayoutParams();
        cvLp.height = contentViewHeight;
        activity.attachListLayout.setLayoutParams(cvLp);
    }

}
