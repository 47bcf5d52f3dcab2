/*
 * Sets AddTaskView's stateUnperformIcon from the boolean passed to a, reading the panel's
 * performUnits list at call time.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

class SecondaryPanelExpandListener implements com.andexert.expandablelayout.library.m {
    final AddTaskView panel;

    SecondaryPanelExpandListener(AddTaskView panel) {
        this.panel = panel;
    }

    @Override
    public void a(boolean expanded) {
        // The first image needs both a true flag and a non-empty performUnits; any other case gets
        // ic_cong_black_03.
        if ((expanded) && (this.panel.performUnits.size() > 0)) {
            this.panel.stateUnperformIcon.setImageResource(R.drawable.ic_tru_black_06);
            return;
        }
        this.panel.stateUnperformIcon.setImageResource(R.drawable.ic_cong_black_03);
    }
}
