/*
 * Click handler for a rated-task row that starts TaskPersionDetaiActivity with the row's
 * WorkItemData and fixed mode values in one Bundle.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

/**
 * Opens the detail of a rated task (its id is kept in comment).
 */
class OpenTaskDetailListener implements View.OnClickListener {
    final RatingAdapter owner;
    final WorkItemData data;

    OpenTaskDetailListener(RatingAdapter owner, WorkItemData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        // The whole item travels as a Serializable, so WorkItemData and its fields must stay
        // serializable.
        bundle.putSerializable("ITEM_RATE", data);
        bundle.putString("KEY_TASK_ID", data.getComment());
        // Both TYPE_BUNDLE and KEY_FROM are fixed at 2 for every row opened from this adapter.
        bundle.putInt("TYPE_BUNDLE", 2);
        bundle.putInt("KEY_FROM", 2);
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
