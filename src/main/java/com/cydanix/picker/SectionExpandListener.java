/*
 * Its a(boolean) sets expandIcon2 of an ExpandableGroupHolder for one DocumentDetailData section:
 * ic_tru_black_06 when expanded is true, ic_cong_black_03 when false. This happens only when the
 * section has at least one selectable item, recipient or attachment; if all three are empty, the
 * icon is left as it is.
 */
package com.cydanix.picker;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.flc.R;

class SectionExpandListener implements m {
    final ExpandableGroupHolder holder;
    final DocumentDetailData section;

    SectionExpandListener(ExpandableGroupHolder holder, DocumentDetailData section) {
        this.holder = holder;
        this.section = section;
    }

    @Override
    public void a(boolean expanded) {
        // All three getters must return non-null lists, since size is called on each in turn.
        if (section.getSelectableItems().size() > 0 || section.getRecipients().size() > 0 || section.getAttachments().size() > 0) {
            if (expanded)
                this.holder.expandIcon2.setImageResource(R.drawable.ic_tru_black_06);
            else this.holder.expandIcon2.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
