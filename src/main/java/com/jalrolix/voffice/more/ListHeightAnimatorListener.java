/*
 * Applies each animated integer as the pixel height of the activity's reviewSignList; setting the
 * layout params back makes the list lay out again at that height.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ListHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final StatistisDocDetail_Activity activity;


    ListHeightAnimatorListener(StatistisDocDetail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = activity.reviewSignList.getLayoutParams();
        layoutParams.height = value.intValue();
        activity.reviewSignList.setLayoutParams(layoutParams);
    }
}
