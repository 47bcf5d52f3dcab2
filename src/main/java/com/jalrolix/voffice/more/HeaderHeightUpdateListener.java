/*
 * Animation update listener that copies each integer value of the animator into the height of
 * mainSignList's layout params and reapplies them, resizing the view every frame.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeaderHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    HeaderHeightUpdateListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int headerHeight = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams cvLp = activity.mainSignList.getLayoutParams();
        cvLp.height = headerHeight;
        activity.mainSignList.setLayoutParams(cvLp);
    }

}
