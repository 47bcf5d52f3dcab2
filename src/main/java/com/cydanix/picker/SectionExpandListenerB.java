/*
 * Its a(boolean) sets expandIcon of an ExpandableGroupHolder to ic_tru_black_06 when expanded is
 * true and ic_cong_black_03 when false. This happens only when the DocumentDetailData section has
 * work items; with none, the icon is left untouched.
 */
package com.cydanix.picker;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.flc.R;

class SectionExpandListenerB implements m {
    final ExpandableGroupHolder holder;
    final DocumentDetailData section;

    SectionExpandListenerB(ExpandableGroupHolder holder, DocumentDetailData section) {
        this.holder = holder;
        this.section = section;
    }

    @Override
    public void a(boolean expanded) {
        if (section.getWorkItems().size() > 0) {
            if (expanded)
                this.holder.expandIcon.setImageResource(R.drawable.ic_tru_black_06);
            else this.holder.expandIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
