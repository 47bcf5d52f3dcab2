/*
 * Long-press handler for the add button: shows a hint toast above the pressed view. It returns
 * true, so the press is consumed and no ordinary click follows.
 */
package com.jalrolix.templatecomment;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class TemplateLongClickListener implements View.OnLongClickListener {
    final CommentTemplateActivity activity;

    TemplateLongClickListener(CommentTemplateActivity commentTemplateActivity) {
        activity = commentTemplateActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        VofficeUtils.showToastAboveView(activity, activity.getResources().getString(R.string.them_moi_template), v);
        return true;
    }
}
