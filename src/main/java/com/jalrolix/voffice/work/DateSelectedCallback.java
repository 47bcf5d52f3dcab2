/*
 * Takes the Date chosen in the host's picker and stores it as dd/MM/yyyy text in either toDate or
 * fromDate, depending on isEndDate. The two stored dates are then parsed and compared. If the
 * start falls after the end, the previous text is restored and a toast is shown. Otherwise
 * requestHelper is dismissed, and the range label, the cleared mission lists and the status text
 * are refreshed. The mission count and the first page of missions are then requested again, or the
 * empty view is shown when the host has no units.
 */
package com.jalrolix.voffice.work;

import android.view.View;
import android.widget.Toast;

import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Callback for selected date
 */
class DateSelectedCallback implements RequestCodes {

    final UnitsAssignedFragment host;
    /**
     * True when this callback writes host.toDate, false when it writes host.fromDate.
     */
    final boolean isEndDate;

    DateSelectedCallback(UnitsAssignedFragment host, boolean isEndDate) {
        this.host = host;
        this.isEndDate = isEndDate;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        // The flag is cleared before any validation, so the picker can be opened again even when
        // the chosen date is rejected.
        host.datePickerShowing = false;
        // Holds the text the changed date had before, so it can be put back if the new range is
        // invalid.
        String backup;
        if (isEndDate) {
            backup = host.toDate;
            Date d = (Date) result;
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.setTime(d);
            String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            // Pads to two digits so the text fits the dd/MM/yyyy pattern parsed below; day 7
            // becomes "07".
            if (day.length() < 2) day = "0" + day;
            // Calendar.MONTH counts from 0, so index 0 becomes "1" and then "01" after padding.
            String month = String.valueOf(c.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(c.get(Calendar.YEAR));
            host.toDate = day + "/" + month + "/" + year;
        } else {
            backup = host.fromDate;
            Date d = (Date) result;
            Calendar c = Calendar.getInstance(Locale.getDefault());
            c.setTime(d);
            String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
            if (day.length() < 2) day = "0" + day;
            String month = String.valueOf(c.get(Calendar.MONTH) + 1);
            if (month.length() < 2) month = "0" + month;
            String year = String.valueOf(c.get(Calendar.YEAR));
            host.fromDate = day + "/" + month + "/" + year;
        }

        try {
            // The texts are parsed back into dates because day-first strings do not sort in
            // calendar order when compared as text.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date start = sdf.parse(host.fromDate);
            Date end = sdf.parse(host.toDate);
            int res = start.compareTo(end);
            // A positive compareTo means the start is after the end. Equal dates count as a valid
            // range.
            if (res > 0) {
                if (isEndDate)
                    host.toDate = backup;
                else
                    host.fromDate = backup;
                Toast.makeText(host.activity, host.activity.getResources().getString(R.string.alert_value_date), Toast.LENGTH_SHORT).show();
            } else {
                host.requestHelper.dismiss();

                host.setDateRangeText();
                // Earlier results no longer match the new range, so each list that exists is
                // emptied and the adapter is told about it.
                if (host.allMissions != null) {
                    host.allMissions.clear();
                }
                if (host.searchMissions != null) {
                    host.searchMissions.clear();
                }
                if (host.missionAdapter != null) {
                    host.missionAdapter.notifyDataSetChanged();
                }
                host.setStatusText(host.defaultStatusCode);
                host.emptyView.setVisibility(View.GONE);
                host.loadingLayout.setVisibility(View.GONE);
                host.loadingProgress.setVisibility(View.VISIBLE);
                host.emptyView.setVisibility(View.GONE);
                // With no units there is nothing to request, so the empty view replaces the
                // loading indicators.
                if (host.units.size() == 0) {
                    host.emptyView.setVisibility(View.VISIBLE);
                    host.emptyShown = true;
                    host.loadingLayout.setVisibility(View.GONE);
                    host.loadingProgress.setVisibility(View.GONE);
                } else {
                    // The unit label and the top bar are updated only when there are two or more
                    // units. A single unit hides tvUnit instead.
                    if (host.units.size() > 1) {
                        host.setUnitText();
                        host.updateTopBarLayout();
                    } else {
                        host.tvUnit.setVisibility(View.GONE);
                    }
                    host.emptyView.setVisibility(View.GONE);
                    host.emptyShown = false;
                    host.requestMissionCount();
                    // A non-empty search keyword restarts the search page from offset 0. Otherwise
                    // the unfiltered list restarts from offset 0, with an empty keyword.
                    if (host.searchKeyword != null && host.searchKeyword.length() > 0) {
                        host.searchOffset = 0;
                        host.requestMissionsPage(host.searchKeyword, host.searchOffset);
                    } else {
                        host.allPageOffset = 0;
                        host.requestMissionsPage("", host.allPageOffset);
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure only prints the trace. The new date text stays stored and no reload
            // follows.
            e.printStackTrace();
        }
    }
}
