/*
 * Swaps the file section's state icon when the expandable layout opens or closes. The expanded
 * icon appears only when the layout opens and EmptyCheck reports a non-empty attachment list. A
 * collapse, or an empty or null list, shows the other icon.
 */
package com.jalrolix.voffice.workpersonal;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.EmptyCheck;

class CardAssignExpandListener implements m {
    final CardAssignActivity activity;

    CardAssignExpandListener(CardAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean isExpanded) {
        if (isExpanded && !EmptyCheck.isNullOrEmptyList(activity.fileAttachments)) {
            activity.fileStateIcon.setImageResource(R.drawable.ic_tru_black);
        } else {
            activity.fileStateIcon.setImageResource(R.drawable.ic_cong_black);
        }
    }
}
