/*
 * On a long press, shows the title_write_and_send string as a toast placed above the pressed view.
 */
package com.jalrolix.voffice.work;

import android.content.res.Resources;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class TitleLongClickListener implements View.OnLongClickListener {

    final CreateConclusionActivity activity;

    TitleLongClickListener(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Resources res = activity.getResources();
        VofficeUtils.showToastAboveView(activity, res.getString(R.string.title_write_and_send), v);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
