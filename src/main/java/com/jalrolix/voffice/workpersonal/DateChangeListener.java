/*
 * Period callback for CardAssignFragment: it builds rawPeriod from the picked year-month and day,
 * stores it and its formatted form, refreshes the label, empties the list and calls
 * fetchEmployees.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

import com.app.core.listener.FlagListener;

/**
 * A picked period: the list is cleared and the employees of that period are loaded.
 */
class DateChangeListener implements FlagListener {
    final CardAssignFragment owner;

    DateChangeListener(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPeriodSelected(String day, String yearMonth, boolean changed) {
        // Days below 10 get a leading zero, so "5" becomes "05" and rawPeriod always ends in two
        // digits; day must be numeric or parseInt throws.
        if (Integer.parseInt(day) < 10) {
            day = "0" + day;
        }
        owner.rawPeriod = yearMonth + day;
        owner.periodText = owner.formatPeriod(owner.rawPeriod);
        owner.updateStatusLabel();
        owner.filteredItems.clear();
        if (owner.employeeAdapter != null) {
            owner.employeeAdapter.notifyDataSetChanged();
        }
        owner.noDataText.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.fetchEmployees();
    }
}
