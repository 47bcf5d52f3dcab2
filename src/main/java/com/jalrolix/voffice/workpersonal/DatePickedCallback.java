/*
 * Date-picker result for WorkPersonalFragment. It pairs the picked date with the stored bound,
 * refuses a reversed pair, otherwise stores both dates, redraws the range, empties the task lists
 * and calls reloadSearch.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.Toast;

import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A picked date (true: the end date, false: the start date) as dd/MM/yyyy. A range whose start
 * falls after its end is refused and the old date kept; else the list reloads from page one.
 */
class DatePickedCallback implements RequestCodes {
    final WorkPersonalFragment owner;
    final boolean endDate;

    DatePickedCallback(WorkPersonalFragment owner, boolean endDate) {
        this.owner = owner;
        this.endDate = endDate;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // clickLocked is reset before any check, so it is false even when the pick is refused or
        // fails to parse.
        owner.clickLocked = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String picked = sdf.format((Date) result);
        // With endDate true the stored startDate stays the start and the picked date becomes the
        // end; with endDate false the picked date becomes the start.
        String start = endDate ? owner.startDate : picked;
        String end = endDate ? picked : owner.endDate;
        try {
            // Whole days are compared, since the format carries no time: the same day on both
            // sides gives 0 and is accepted, and an unparsable stored date is dropped in the
            // catch.
            if (sdf.parse(start).compareTo(sdf.parse(end)) > 0) {
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.alert_value_date), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Both dates are written only after validation, so a refused pick changes nothing on the
        // owner.
        owner.startDate = start;
        owner.endDate = end;
        owner.showDateRange();
        if (owner.tasks != null) {
            owner.tasks.clear();
        }
        if (owner.searchTasks != null) {
            owner.searchTasks.clear();
        }
        owner.taskAdapter.notifyDataSetChanged();
        // loadingLayout and noDataText are hidden and progressBar is shown while reloadSearch
        // runs.
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
        owner.reloadSearch();
    }
}
