/*
 * Handles a date chosen in the assigned-missions picker by formatting it and storing it as one end
 * of the range. A range whose start falls after its end is rejected. Otherwise the picker is
 * dismissed, the loaded lists are emptied and the count and first-page mission requests start
 * again.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Receives a picked date and stores it as "dd/MM/yyyy" in the owner's range, where isEndDate
 * writes toDate and otherwise fromDate.
 */
class DatePickListener implements com.app.core.listener.RequestCodes {

    final UnitsAssignedFragment owner;
    final boolean isEndDate;

    DatePickListener(UnitsAssignedFragment owner, boolean isEndDate) {
        this.owner = owner;
        this.isEndDate = isEndDate;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // Cleared first so a picker can be reopened even when this date is rejected or the range
        // fails to parse.
        owner.dialogBusy = false;

        // Keeps the field's old value so a rejected pick can be rolled back.
        String previousDate = "";
        if (isEndDate) {
            previousDate = owner.toDate;
            Date d = (Date) result;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(d);
            String day = String.valueOf(cal.get(Calendar.DATE));
            // Manual zero-padding: day 5 becomes "05", and Calendar's zero-based MONTH 2 becomes
            // "03", giving "05/03/" followed by the four-digit year.
            if (day.length() < 2) day = "0" + day;
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(cal.get(Calendar.YEAR));
            owner.toDate = day + "/" + month + "/" + year;
        } else {
            previousDate = owner.fromDate;
            Date d = (Date) result;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(d);
            String day = String.valueOf(cal.get(Calendar.DATE));
            if (day.length() < 2) day = "0" + day;
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(cal.get(Calendar.YEAR));
            owner.fromDate = day + "/" + month + "/" + year;
        }
        // Both fields are reparsed as dd/MM/yyyy; if either does not parse, the exception is only
        // printed, the new value stays stored and the picker stays open.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date from = format.parse(owner.fromDate);
            Date to = format.parse(owner.toDate);
            // Only a start strictly after the end is rejected, so equal dates pass; the changed
            // field reverts and a toast is shown while the picker stays open.
            if (from.compareTo(to) > 0) {
                if (isEndDate)
                    owner.toDate = previousDate;
                else
                    owner.fromDate = previousDate;
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.alert_value_date), Toast.LENGTH_SHORT).show();
            } else {
                owner.dateHelper.dismiss();
                owner.setDateRangeText();

                // Old results are dropped before reloading so rows from the previous range are not
                // shown under the new one.
                if (owner.missions != null)
                    owner.missions.clear();
                if (owner.filteredMissions != null)
                    owner.filteredMissions.clear();
                if (owner.missionAdapter != null)
                    owner.missionAdapter.notifyDataSetChanged();

                owner.updateStatusText(owner.defaultStatusText);
                owner.emptyView.setVisibility(View.GONE);

                // With no units nothing is requested, leaving the lists empty and the empty view
                // hidden.
                if (owner.units.size() <= 0)
                    return;
                owner.loadingLayout.setVisibility(View.GONE);
                owner.loadingBar.setVisibility(View.VISIBLE);
                owner.emptyView.setVisibility(View.GONE);
                if (owner.units.size() == 0) {
                    owner.emptyView.setVisibility(View.VISIBLE);
                    owner.emptyShown = true;
                    owner.loadingLayout.setVisibility(View.GONE);
                    owner.loadingBar.setVisibility(View.GONE);
                } else {
                    // The unit label and top-bar layout apply only when more than one unit is
                    // available.
                    if (owner.units.size() > 1) {
                        owner.showUnitLabel();
                        owner.layoutTopBar();
                    } else {
                        owner.unitLabel.setVisibility(View.GONE);
                    }

                    owner.emptyView.setVisibility(View.GONE);
                    owner.emptyShown = false;

                    // The count request goes out alongside the first page; a non-empty search text
                    // pages the filtered list from index 0, otherwise the plain list from offset
                    // 0.
                    owner.requestMissionCount();
                    if (owner.searchText != null && owner.searchText.length() > 0) {
                        owner.filteredIndex = 0;
                        owner.requestMissions(owner.searchText, owner.filteredIndex);
                    } else {
                        owner.missionOffset = 0;
                        owner.requestMissions("", owner.missionOffset);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
