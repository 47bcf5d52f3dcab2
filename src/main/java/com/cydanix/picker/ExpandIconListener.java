/*
 * Switches an expand arrow's image between two drawables when a section reports that it has opened
 * or closed.
 */
package com.cydanix.picker;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

import java.util.List;

/**
 * Shows a minus icon while a comment section with comments is open, otherwise a plus icon.
 */
class ExpandIconListener implements m {
    final ImageView icon;
    final List items;

    ExpandIconListener(ImageView icon, List items) {
        this.icon = icon;
        this.items = items;
    }

    @Override
    public void a(boolean expanded) {
        // An open section with an empty list keeps the closed icon, so the minus icon appears only
        // when there is something to show.
        icon.setImageResource(expanded && items.size() > 0 ? R.drawable.ic_tru_black_06 : R.drawable.ic_cong_black_03);
    }
}
