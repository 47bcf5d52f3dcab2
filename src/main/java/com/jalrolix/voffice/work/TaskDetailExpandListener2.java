/*
 * Keeps TaskDitailActivity's expandIcon in step with the boolean passed to a, reading the
 * activity's isAnimating flag and expandableItems list at call time.
 */
package com.jalrolix.voffice.work;

import com.jalrolix.voffice.flc.R;

/**
 * Does nothing while isAnimating is set; otherwise minus icon only when expanded with
 * items.
 */
class TaskDetailExpandListener2 implements com.andexert.expandablelayout.library.m {
    final TaskDitailActivity activity;

    TaskDetailExpandListener2(TaskDitailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean expanded) {
        if (!this.activity.isAnimating) {
            // Non-empty expandableItems with a true flag gives ic_tru_black_06; every other
            // non-animating case gets ic_cong_black_03.
            if ((expanded) && (this.activity.expandableItems.size() > 0)) {
                this.activity.expandIcon.setImageResource(R.drawable.ic_tru_black_06);
                return;
            }
            this.activity.expandIcon.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
