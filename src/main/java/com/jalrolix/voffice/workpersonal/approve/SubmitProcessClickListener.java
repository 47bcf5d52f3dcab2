/*
 * Validates the progress typed into a TaskUpdateDialog. It then packs the dialog's status, result
 * text, progress and mark into one KeyValueItem, hands it to the ProcessCallback and closes the
 * dialog. Validation happens before anything is built, so a refused value sends nothing and leaves
 * the dialog open.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.workpersonal.detail.KeyValueItem;
import com.jalrolix.voffice.workpersonal.detail.ProcessCallback;

/**
 * Sends the update: status, result, progress (0 to 100) and mark. A missing or out-of-range
 * progress is refused with a message and the dialog stays open.
 */
class SubmitProcessClickListener implements View.OnClickListener {
    final TaskUpdateDialog owner;
    final ProcessCallback listener;
    final Activity activity;

    SubmitProcessClickListener(TaskUpdateDialog owner, ProcessCallback listener, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String progress = owner.processEdit.getText().toString().trim();
        // -1 marks "no number", so an empty or non-numeric entry falls into the range check below.
        int percent = -1;
        try {
            percent = Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: "abc" leaves -1 and is refused, "101" is refused, while "0" and "100" pass.
        if (percent < 0 || percent > 100) {
            DialogUtils.showError(-100, activity.getResources().getString(R.string.percent) + " 0 - 100", activity);
            return;
        }
        // The fields are reused: code carries the status, note the trimmed result, value the
        // progress and title the mark.
        KeyValueItem item = new KeyValueItem();
        item.setCode(String.valueOf(owner.currentStatus));
        item.setNote(owner.resultEdit.getText().toString().trim());
        // The trimmed text is sent, not the parsed int, so "007" goes out as "007".
        item.setValue(progress);
        item.setTitle(String.valueOf(owner.currentMark));
        listener.onProcessUpdated(item);
        // Closes only after the callback has received the item.
        owner.close();
    }
}
