/*
 * Animation update listener that sets the attachment list layout's height to each value of the
 * animator and reapplies the params, resizing it frame by frame.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ContentViewHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    ContentViewHeightListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an int-valued animator; a float animator would throw ClassCastException
        // here.
        int contentViewHeight = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams cvLp = activity.attachListLayout.getLayoutParams();
        cvLp.height = contentViewHeight;
        activity.attachListLayout.setLayoutParams(cvLp);
    }

}
