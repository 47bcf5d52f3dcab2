/*
 * Swaps attachStateImage when its expandable section toggles. The first icon shows only when the
 * section is open and attachItems is non-empty; any other case shows the second icon.
 */
package com.jalrolix.voffice.workpersonal.detail;

import com.jalrolix.voffice.flc.R;

class MembersExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    MembersExpandListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean open) {
        if(open && activity.attachItems.size() > 0){
            activity.attachStateImage.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.attachStateImage.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
