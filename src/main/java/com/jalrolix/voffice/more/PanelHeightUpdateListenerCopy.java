/*
 * Animation update listener that sets infoList's height to each animated integer and reapplies the
 * layout params; it requires an int-valued animator.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class PanelHeightUpdateListenerCopy implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    PanelHeightUpdateListenerCopy(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int infoListHeight = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams cvLp = activity.infoList.getLayoutParams();
        cvLp.height = infoListHeight;
        activity.infoList.setLayoutParams(cvLp);
    }

}
