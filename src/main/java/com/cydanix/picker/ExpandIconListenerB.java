/*
 * Its a(boolean) sets the perform icon of the owning MissionEditDialog to ic_tru_black_06 only
 * when expanded is true and performUnits is non-empty, otherwise ic_cong_black_03.
 */
package com.cydanix.picker;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandIconListenerB implements m {
    final MissionEditDialog owner;

    ExpandIconListenerB(MissionEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded && owner.performUnits.size() > 0)
            this.owner.performIcon.setImageResource(R.drawable.ic_tru_black_06);
        else this.owner.performIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
