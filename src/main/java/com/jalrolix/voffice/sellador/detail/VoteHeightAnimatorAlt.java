/*
 * Per-frame listener that copies each integer value of a ValueAnimator into the height of
 * DetailVote's attachContainer.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class VoteHeightAnimatorAlt implements ValueAnimator.AnimatorUpdateListener{
    DetailVote vote;

    VoteHeightAnimatorAlt(DetailVote detailVote) {
        vote=detailVote;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = vote.attachContainer.getLayoutParams();
        layoutParams.height = val;
        // setLayoutParams is called after the edit so the container lays out again at the new
        // height.
        vote.attachContainer.setLayoutParams(layoutParams);
    }
}
