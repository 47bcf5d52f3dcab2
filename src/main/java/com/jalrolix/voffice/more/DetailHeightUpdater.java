/*
 * Animates the height of the activity's issuedSignList: each ValueAnimator frame's integer value
 * becomes the list's layout height.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class DetailHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final StatistisDocDetail_Activity activity;

    DetailHeightUpdater(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        // The animator must be built with ofInt, or this cast throws ClassCastException.
        int height = ((Integer) valueanimator.getAnimatedValue()).intValue();
        ViewGroup.LayoutParams layoutparams = activity.issuedSignList.getLayoutParams();
        layoutparams.height = height;
        activity.issuedSignList.setLayoutParams(layoutparams);
    }
}
