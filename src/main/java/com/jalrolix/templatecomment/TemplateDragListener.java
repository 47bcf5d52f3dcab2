/*
 * Drag-sort callback for the template list. When b receives different from and to indexes, it
 * stores them in the activity, shows progress and sends the move request; equal indexes do
 * nothing.
 */
package com.jalrolix.templatecomment;

import com.mobeta.android.dslv.q;
import com.jalrolix.voffice.flc.R;

class TemplateDragListener implements q {
    final CommentTemplateActivity activity;

    TemplateDragListener(CommentTemplateActivity commentTemplateActivity) {
        activity = commentTemplateActivity;
    }

    @Override
    public void b(int from, int to) {
        if (from != to) {
            activity.selectedPosition = from;
            activity.targetPosition = to;
            activity.showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
            activity.sendMoveRequest();
        }
    }
}
