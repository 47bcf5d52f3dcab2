/*
 * Sets EditConclusionActivity's coordination state icon. When the flag is true and the
 * coordination list has items, it shows ic_tru_black_06; otherwise it shows ic_cong_black_03, so
 * an empty list always gets the latter.
 */
package com.jalrolix.voffice.work;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandIconListener implements m {
    final EditConclusionActivity activity;

    ExpandIconListener(EditConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        ImageView view;
        int icon;
        if (expanded && activity.coordinationItems.size() > 0) {
            view = activity.coordinationStateIcon;
            icon = R.drawable.ic_tru_black_06;
        } else {
            view = activity.coordinationStateIcon;
            icon = R.drawable.ic_cong_black_03;
        }
        view.setImageResource(icon);
    }
}
