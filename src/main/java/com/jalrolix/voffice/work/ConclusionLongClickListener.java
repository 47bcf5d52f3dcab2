/*
 * On a long press, shows the title_add_mission string as a toast placed above the pressed view.
 * Returning true marks the long click as consumed, so no ordinary click follows it.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class ConclusionLongClickListener implements View.OnLongClickListener {

    final ConclusionDetailActivity activity;

    ConclusionLongClickListener(ConclusionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        VofficeUtils.showToastAboveView(activity, activity.getResources()
                .getString(R.string.title_add_mission), view);
        return true;
    }
}
