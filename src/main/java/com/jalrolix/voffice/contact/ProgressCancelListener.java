/*
 * Cancel listener for the progress dialog shown while a department tree row loads its subtree; it
 * holds a reference to that row.
 */
package com.jalrolix.voffice.contact;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final DepartmentTreeItemView itemView;

    ProgressCancelListener(DepartmentTreeItemView itemView){
        this.itemView = itemView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
