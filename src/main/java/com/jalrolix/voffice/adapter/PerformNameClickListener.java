/*
 * Handles a tap on a process history name by starting an employee search through VofficeUtils for
 * the unit name of the ReportHeader bound to that row.
 */
package com.jalrolix.voffice.adapter;

import android.view.View;

import com.weltania.model.ReportHeader;
import com.jalrolix.voffice.utils.VofficeUtils;

class PerformNameClickListener implements View.OnClickListener {

    final ProcessHistoryAdapter adapter;
    final ReportHeader item;

    PerformNameClickListener(ProcessHistoryAdapter adapter, ReportHeader item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VofficeUtils.searchEmployees(adapter.activity, item.getUnitName());
    }
}
