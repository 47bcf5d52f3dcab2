/*
 * Click handler for a process-history row that starts an employee search for that row's
 * enforcement email, using the activity held by the adapter that built it.
 */
package com.jalrolix.voffice.workpersonal.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class ProcessClickListener implements View.OnClickListener {
    final ProcessHistoryAdapter adapter;
    final TaskProcess item;

    ProcessClickListener(ProcessHistoryAdapter adapter, TaskProcess item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        VofficeUtils.searchEmployees(adapter.activity,
                item.getEnforcementEmail());
    }
}
