/*
 * Sets issuedSignList's layout height to each frame's integer value from a ValueAnimator, as
 * DetailHeightUpdater does.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class DetailHeightUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    DetailHeightUpdaterAlt(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        int height = ((Integer) valueanimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutparams = activity.issuedSignList.getLayoutParams();
        layoutparams.height = height;
        // Writing the params back requests a layout; changing the height field alone would not.
        activity.issuedSignList.setLayoutParams(layoutparams);
    }
}
