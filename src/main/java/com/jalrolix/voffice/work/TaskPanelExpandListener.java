/*
 * Sets AddTaskView's stateCoordinationIcon from the boolean passed to a, reading the panel's
 * coordinationUnits list at call time.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class TaskPanelExpandListener implements com.andexert.expandablelayout.library.m {
    final AddTaskView panel;

    TaskPanelExpandListener(AddTaskView panel) {
        this.panel = panel;
    }

    @Override
    public void a(boolean expanded) {
        // The first image needs both a true flag and a non-empty coordinationUnits; any other case
        // gets ic_cong_black_03.
        if ((expanded) && (this.panel.coordinationUnits.size() > 0)) {
            this.panel.stateCoordinationIcon.setImageResource(R.drawable.ic_tru_black_06);
            return;
        }
        this.panel.stateCoordinationIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
