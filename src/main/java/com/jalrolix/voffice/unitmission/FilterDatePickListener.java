/*
 * Applies a date picked in the unit-missions screen to the start or end of its range. The change
 * is reverted when the start would fall after the end. Otherwise the picker closes, the loaded
 * missions are emptied and the count and first-page requests restart from scratch.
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
 * Same flow as DatePickListener but for UnitMissionFragment, where isEndDate writes endDate and
 * otherwise startDate.
 */
class FilterDatePickListener implements com.app.core.listener.RequestCodes {

    final UnitMissionFragment owner;
    final boolean isEndDate;

    FilterDatePickListener(UnitMissionFragment owner, boolean isEndDate) {
        this.owner = owner;
        this.isEndDate = isEndDate;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // Reset before anything else so the link span can open a picker again even if this pick is
        // rejected.
        owner.dialogBusy = false;

        // Keeps the value being replaced, for rollback.
        String previousDate = "";
        if (isEndDate) {
            previousDate = owner.endDate;
            Date d = (Date) result;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(d);
            // Day and one-based month are padded to two digits, so day 9 of Calendar month 0
            // becomes "09/01/" followed by the year.
            String day = String.valueOf(cal.get(Calendar.DATE));
            if (day.length() < 2) day = "0" + day;
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(cal.get(Calendar.YEAR));
            owner.endDate = day + "/" + month + "/" + year;
        } else {
            previousDate = owner.startDate;
            Date d = (Date) result;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(d);
            String day = String.valueOf(cal.get(Calendar.DATE));
            if (day.length() < 2) day = "0" + day;
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(cal.get(Calendar.YEAR));
            owner.startDate = day + "/" + month + "/" + year;
        }
        // A start or end that cannot be parsed as dd/MM/yyyy ends up in the catch, which prints
        // the error and leaves the new value in place.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date from = format.parse(owner.startDate);
            Date to = format.parse(owner.endDate);
            // Start after end is the only rejected case; the field just changed is restored and an
            // alert toast is shown, without dismissing dateLoader.
            if (from.compareTo(to) > 0) {
                if (isEndDate)
                    owner.endDate = previousDate;
                else
                    owner.startDate = previousDate;
                Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.alert_value_date), Toast.LENGTH_SHORT).show();
            } else {
                owner.dateLoader.dismiss();
                owner.setupDateText();

                // Emptying the lists and notifying the adapter first keeps missions of the old
                // range off screen while new ones load.
                if (owner.missions != null)
                    owner.missions.clear();
                if (owner.filteredMissions != null)
                    owner.filteredMissions.clear();
                if (owner.missionAdapter != null)
                    owner.missionAdapter.notifyDataSetChanged();

                owner.showStatusCount(owner.defaultStatusText);
                owner.emptyView.setVisibility(View.GONE);

                // Requests are sent only when units exist; otherwise the screen is left with empty
                // lists and the empty view hidden.
                if (owner.units.size() > 0) {
                    owner.loadingLayout.setVisibility(View.GONE);
                    owner.progressBar.setVisibility(View.VISIBLE);
                    owner.emptyView.setVisibility(View.GONE);
                    if (owner.units.size() == 0) {
                        owner.emptyView.setVisibility(View.VISIBLE);
                        owner.emptyVisible = true;
                        owner.loadingLayout.setVisibility(View.GONE);
                        owner.progressBar.setVisibility(View.GONE);
                    } else {
                        // Several units show the unit label and trigger updateLayout; a single
                        // unit hides the label.
                        if (owner.units.size() > 1) {
                            owner.showUnitLabel();
                            owner.updateLayout();
                        } else {
                            owner.unitLabel.setVisibility(View.GONE);
                        }

                        owner.emptyView.setVisibility(View.GONE);
                        owner.emptyVisible = false;

                        // Counts reload first, then page one: with a searchKey the filtered list
                        // restarts at offset 0, otherwise the full list does.
                        owner.loadMissionCount();
                        if (owner.searchKey != null && owner.searchKey.length() > 0) {
                            owner.filteredOffset = 0;
                            owner.requestMissions(owner.searchKey, owner.filteredOffset);
                        } else {
                            owner.missionOffset = 0;
                            owner.requestMissions("", owner.missionOffset);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
