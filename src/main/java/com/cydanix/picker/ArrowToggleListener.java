/*
 * Sets the owning AttachmentPopup's stateIcon image whenever a is called with an expand flag,
 * reading the shared items list at each call.
 */
package com.cydanix.picker;

import android.widget.ImageView;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

import java.util.List;

class ArrowToggleListener implements m {

    final AttachmentPopup owner;
    final List items;

    ArrowToggleListener(AttachmentPopup owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void a(boolean isExpand) {
        // An expanded state with an empty list shows the collapsed image too.
        if(isExpand && items.size() > 0) {
            owner.stateIcon.setImageResource(R.drawable.ic_tru_black_06);
        }
        else {
            owner.stateIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
