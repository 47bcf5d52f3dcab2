/*
 * Sets activity.iconFour to ic_tru_black_06 only when a(true) is called and the file list is
 * non-empty; any other call, including a(true) with no files, sets ic_cong_black_03.
 */
package com.jalrolix.voffice.document.detail;

import com.jalrolix.voffice.flc.R;

class FileToggleListener implements com.andexert.expandablelayout.library.m {
    final DocumentDetailActivity activity;

    FileToggleListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        if (isExpanded && activity.fileList.size() > 0) {
            activity.iconFour.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.iconFour.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
