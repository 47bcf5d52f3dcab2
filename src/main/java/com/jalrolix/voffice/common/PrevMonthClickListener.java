/*
 * Moves the owning picker back one month and redraws the grid through showMonth. It writes the
 * owner's month and year fields directly and passes along the date and callback captured when the
 * listener was created.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.view.View;

import com.app.core.listener.RequestCodes;

import java.util.Date;

class PrevMonthClickListener implements View.OnClickListener {
    final CalendarPickerDialog owner;
    final Context context;
    final Date currentDate;
    final RequestCodes selectDateDialog;

    PrevMonthClickListener(CalendarPickerDialog calendarPickerDialog, Context context, Date date,
                           RequestCodes listener) {
        owner = calendarPickerDialog;
        this.context = context;
        this.currentDate = date;
        this.selectDateDialog = listener;
    }

    @Override
    public void onClick(View v) {
        // month is 1-based, so January (1) wraps to 12 and the year drops by one; any other month
        // just decreases.
        if (owner.month <= 1) {
            owner.month = 12;
            owner.year--;
        } else {
            owner.month--;
        }
        owner.showMonth(context, owner.month, owner.year, currentDate, selectDateDialog);
    }
}
