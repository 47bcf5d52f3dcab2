/*
 * Swaps sourceStateImage when its expandable section toggles. The first icon shows only when the
 * section is open and sourceItems is non-empty; any other case shows the second icon.
 */
package com.jalrolix.voffice.workpersonal.detail;

import com.jalrolix.voffice.flc.R;

class ProgressExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    ProgressExpandListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean open) {
        if(open && activity.sourceItems.size() > 0){
            activity.sourceStateImage.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.sourceStateImage.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
