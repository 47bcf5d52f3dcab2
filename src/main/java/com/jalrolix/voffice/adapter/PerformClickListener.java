/*
 * Click handler for a report's name line in ImpactAdapter; it starts an employee search in the
 * adapter's activity using the report's email.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.weltania.model.TaskReport;
import com.jalrolix.voffice.utils.VofficeUtils;

class PerformClickListener implements View.OnClickListener {
    final ImpactAdapter owner;
    final TaskReport item;

    PerformClickListener(ImpactAdapter owner, TaskReport item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.searchEmployees(owner.activity, item.getEmail());
    }
}
