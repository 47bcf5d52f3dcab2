/*
 * Opens the task detail screen for a tapped row of the activity's additionalTasks, using the same
 * bundle keys and values as RatingItemClickListener.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

import java.io.Serializable;

class RatingWorkItemClickListener
        implements LinearListView.OnItemClickListener {

    final RatingWorkActivity owner;

    RatingWorkItemClickListener(RatingWorkActivity owner) {
        this.owner = owner;
    }

    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // These flags are the reverse of those set for registrationTasks rows, so the owner can
        // tell which list the detail screen was opened from.
        owner.isCommentSaved = true;
        owner.isTemplateLoaded = false;
        Intent intent = new Intent(owner, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        // The position must index additionalTasks, and the element must be a WorkItemData.
        bundle.putSerializable("ITEM_RATE", (Serializable) owner.additionalTasks.get(position));
        bundle.putString("KEY_TASK_ID", ((WorkItemData) owner.additionalTasks.get(position)).getComment());
        bundle.putInt("TYPE_BUNDLE", 2);
        bundle.putInt("KEY_FROM", 2);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
