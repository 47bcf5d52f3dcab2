package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;

class ExpandToggleListener3 implements com.andexert.expandablelayout.library.m {
    final DocumentDetailActivity activity;
    ExpandToggleListener3(DocumentDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(boolean expandState) {
        // Shows the collapse icon only when the layout is expanded and extents has items.
        // An expanded but empty list still shows the expand icon.
        if (expandState && activity.extents.size() > 0) {
            activity.imgStateListDocumentExtend.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.imgStateListDocumentExtend.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
