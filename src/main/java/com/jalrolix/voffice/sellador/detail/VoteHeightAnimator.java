/*
 * Per-frame listener that sets the height of DetailVote's attachContainer to the animator's
 * current integer value.
 */
package com.jalrolix.voffice.sellador.detail;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class VoteHeightAnimator implements ValueAnimator.AnimatorUpdateListener{
    DetailVote vote;

    VoteHeightAnimator(DetailVote detailVote) {
        vote=detailVote;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires Integer values; for example ofInt(0, 200) grows the container from 0
        // to 200 pixels.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = vote.attachContainer.getLayoutParams();
        layoutParams.height = val;
        vote.attachContainer.setLayoutParams(layoutParams);
    }
}
