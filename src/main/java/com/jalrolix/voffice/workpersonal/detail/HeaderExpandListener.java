/*
 * Sets contentImage to the open or closed icon to match the expandable layout each time it
 * toggles, with no check on any item count.
 */
package com.jalrolix.voffice.workpersonal.detail;

import com.jalrolix.voffice.flc.R;

class HeaderExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    HeaderExpandListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean open) {
        if(open){
            activity.contentImage.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.contentImage.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
