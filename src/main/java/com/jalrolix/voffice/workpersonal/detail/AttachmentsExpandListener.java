/*
 * Swaps historyStateImage whenever its expandable section toggles. The first icon shows only when
 * the section is expanded and historyItems is non-empty. Any other case, including an open but
 * empty list, shows the second icon.
 */
package com.jalrolix.voffice.workpersonal.detail;

import com.jalrolix.voffice.flc.R;

class AttachmentsExpandListener implements com.andexert.expandablelayout.library.m {
    final TaskPersionDetaiActivity activity;

    AttachmentsExpandListener(TaskPersionDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if(expanded && activity.historyItems.size() > 0){
            activity.historyStateImage.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            activity.historyStateImage.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
