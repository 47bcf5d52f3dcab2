/*
 * Date-picker result for WorkPersonalFragment2's filter. It merges the picked date with the stored
 * bound, checks the pair, writes both bounds back, then empties the request lists and calls
 * refreshData.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.Toast;

import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A picked date as dd/MM/yyyy: true sets fromDate (the end of the range), false sets toDate (its
 * start). A range whose start falls after its end is refused and the old date kept; else the
 * list reloads from page one.
 */
class DateFilterCallback implements RequestCodes {
    final WorkPersonalFragment2 owner;
    final boolean fromDate;

    DateFilterCallback(WorkPersonalFragment2 owner, boolean fromDate) {
        this.owner = owner;
        this.fromDate = fromDate;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // Formatting and then parsing with one pattern drops the time of day, so the check
        // compares whole days and equal days pass.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String picked = sdf.format((Date) result);
        // The bound that was not picked is read from the owner, e.g. with fromDate true the stored
        // toDate stays the start and the picked date becomes the end.
        String start = fromDate ? owner.toDate : picked;
        String end = fromDate ? picked : owner.fromDate;
        try {
            // compareTo is positive only when start is a later day; a stored bound that cannot be
            // parsed goes to the catch, and the pick is dropped without a message.
            if (sdf.parse(start).compareTo(sdf.parse(end)) > 0) {
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.alert_value_date), Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Both fields are set only after the check passes, so a refused pick leaves the owner
        // unchanged.
        owner.toDate = start;
        owner.fromDate = end;
        owner.setupDateRange();
        // The lists and adapter are each null-checked before use.
        if (owner.requests != null) {
            owner.requests.clear();
        }
        if (owner.searchResults != null) {
            owner.searchResults.clear();
        }
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        owner.loadingProgress.setVisibility(View.VISIBLE);
        owner.emptyView.setVisibility(View.GONE);
        owner.refreshData();
    }
}
