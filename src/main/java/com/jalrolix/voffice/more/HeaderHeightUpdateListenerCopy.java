/*
 * Animation update listener that sets mainSignList's height to each animated integer and reapplies
 * the layout params; it requires an int-valued animator for the cast.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeaderHeightUpdateListenerCopy implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    HeaderHeightUpdateListenerCopy(StatistisDocDetail_Activity activity) {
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
