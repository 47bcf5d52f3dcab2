/*
 * Swaps the static AttachFilePopup.stateIcon between two drawables: ic_tru_black_06 when a() gets
 * true and the given list is non-empty, and ic_cong_black_03 otherwise, including for an empty
 * list.
 */
package com.cydanix.picker;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

class ExpandArrowListener implements m {
    final AttachFilePopup owner;
    final ArrayList items;

    ExpandArrowListener(AttachFilePopup owner,
                        ArrayList targetList) {
        this.owner = owner;
        items = targetList;
    }

    @Override
    public void a(boolean isOpen) {
        if (isOpen && items.size() > 0) {
            AttachFilePopup.stateIcon.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            AttachFilePopup.stateIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
