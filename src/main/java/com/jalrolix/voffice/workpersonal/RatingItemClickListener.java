/*
 * Opens the task detail screen for a tapped row of the activity's registrationTasks. It passes the
 * WorkItemData as ITEM_RATE, its getComment() value as KEY_TASK_ID, and 2 for both TYPE_BUNDLE and
 * KEY_FROM.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.linearlistview.LinearListView;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.workpersonal.detail.TaskPersionDetaiActivity;

import java.io.Serializable;

class RatingItemClickListener implements LinearListView.OnItemClickListener {

    final RatingWorkActivity owner;

    RatingItemClickListener(RatingWorkActivity owner) {
        this.owner = owner;
    }

    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // This listener sets isTemplateLoaded true and isCommentSaved false;
        // RatingWorkItemClickListener sets the opposite pair. After startActivity, the owner's
        // flags therefore record which of the two lists was tapped.
        owner.isTemplateLoaded = true;
        owner.isCommentSaved = false;
        Intent intent = new Intent(owner, TaskPersionDetaiActivity.class);
        Bundle bundle = new Bundle();
        // The position must index registrationTasks, and the element must be a WorkItemData or the
        // cast fails.
        bundle.putSerializable("ITEM_RATE", (Serializable) owner.registrationTasks.get(position));
        bundle.putString("KEY_TASK_ID", ((WorkItemData) owner.registrationTasks.get(position)).getComment());
        bundle.putInt("TYPE_BUNDLE", 2);
        bundle.putInt("KEY_FROM", 2);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
