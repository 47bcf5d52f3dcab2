/*
 * Click handler holding a card position fixed at construction.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

/**
 * A tap on a card's sign label marks that card as the selected one.
 */
class TaskItemClickListener3 implements View.OnClickListener {
    final AssignCardAdapter owner;
    final int position;

    TaskItemClickListener3(AssignCardAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.setSelectedPosition(position);
        // Every card is redrawn, so both the previously selected card and the new one repaint.
        owner.notifyDataSetChanged();
    }
}
