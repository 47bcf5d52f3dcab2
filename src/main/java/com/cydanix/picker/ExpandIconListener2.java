/*
 * Its a(boolean) sets the coordination icon of the owning MissionEditDialog to ic_tru_black_06
 * only when expanded is true and coordinationUnits is non-empty; otherwise it sets
 * ic_cong_black_03.
 */
package com.cydanix.picker;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;

class ExpandIconListener2 implements m{
    final MissionEditDialog owner;

    ExpandIconListener2(MissionEditDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void a(boolean expanded) {
        if (expanded && owner.coordinationUnits.size() > 0)
            this.owner.coordinationIcon.setImageResource(R.drawable.ic_tru_black_06);
        else this.owner.coordinationIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
