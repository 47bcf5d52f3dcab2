/*
 * Handles cancel of a dialog on the task detail screen with an empty body, so nothing extra runs.
 */
package com.jalrolix.voffice.work;

import android.content.DialogInterface;

class DetailTaskCancelListener implements DialogInterface.OnCancelListener {
    final DetailSourceOrientedTask task;

    DetailTaskCancelListener(DetailSourceOrientedTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {}
}
