/*
 * Animation update listener that copies each integer value of the animator into infoList's height
 * and reapplies the layout params, resizing the list every frame.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class PanelHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    PanelHeightUpdateListener(StatistisDocDetail_Activity activity) {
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
