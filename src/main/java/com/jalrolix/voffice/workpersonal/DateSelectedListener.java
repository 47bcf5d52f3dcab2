/*
 * Applies a period picked on the rating screen. It builds the new period string, sets the header
 * text, refreshes the status views, empties the employee list and starts loadEmployees for that
 * period.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Html;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.app.core.listener.FlagListener;

class DateSelectedListener implements FlagListener {
    final RatingFragment fragment;

    DateSelectedListener(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPeriodSelected(String day, String yearMonth, boolean canGoBack) {
        // parseInt throws on a non-numeric day. Values below 10 get a leading zero, so day "7"
        // with yearMonth "202403" gives currentPeriod "20240307".
        int dayInt = Integer.parseInt(day);
        if (dayInt < 10) {
            day = "0" + day;
        }

        fragment.currentPeriod = yearMonth + day;
        fragment.period = fragment.formatPeriod(fragment.currentPeriod);
        fragment.firstLoad = canGoBack;
        fragment.statusIndex = 2;

        // statusIndex is set to 2 just above, so the clickable title branch is the one that runs.
        if (fragment.statusIndex == 2) {
            fragment.periodText.setClickable(true);
            String text = fragment.activity.getResources().getString(R.string.text_time_card_assign_title, fragment.period);
            fragment.periodText.setText(Html.fromHtml(text));
        } else {
            fragment.periodText.setClickable(false);
            String text = fragment.activity.getResources().getString(R.string.text_time_card_assign_title_black, fragment.period);
            fragment.periodText.setText(Html.fromHtml(text));
        }

        fragment.statusAdapter.notifyDataSetChanged();
        fragment.updateStatusText();
        // The old rows are cleared and the spinner shown before loadEmployees, so stale entries
        // for the previous period aren't shown while loading.
        fragment.filteredEmployees.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.emptyText.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.loadEmployees();
    }
}
