/*
 * Keeps the task-state arrow icon in step with the expandable layout. The library calls a(boolean)
 * with the new expanded state, and the icon is set from it.
 */
package com.jalrolix.voffice.workpersonal;

import com.andexert.expandablelayout.library.m;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.EmptyCheck;

class ExpandArrowListener
        implements m {

    final CardAssignActivity owner;

    ExpandArrowListener(CardAssignActivity owner) {
        this.owner = owner;
    }

    public void a(boolean expanded) {
        // ic_cong_black is shown when the layout is collapsed, and also when it is expanded while
        // tasks is null or empty. ic_tru_black appears only when it is expanded with at least one
        // task.
        if (!expanded || EmptyCheck.isNullOrEmptyList(owner.tasks)) {
            owner.taskStateIcon.setImageResource(R.drawable.ic_cong_black);
        } else {
            owner.taskStateIcon.setImageResource(R.drawable.ic_tru_black);
        }
    }
}
