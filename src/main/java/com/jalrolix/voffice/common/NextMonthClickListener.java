/*
 * Moves the owning picker forward one month and redraws the grid through showMonth. It writes the
 * owner's month and year fields directly and passes along the date and callback captured when the
 * listener was created.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.view.View;

import com.app.core.listener.RequestCodes;

import java.util.Date;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarPickerDialog owner;
    final Context context;
    final Date currentDate;
    final RequestCodes selectDateDialog;

    NextMonthClickListener(CalendarPickerDialog calendarPickerDialog, Context context, Date date,
                           RequestCodes listener) {
        owner = calendarPickerDialog;
        this.context = context;
        this.currentDate = date;
        this.selectDateDialog = listener;
    }

    @Override
    public void onClick(View v) {
        // month is 1-based, so a value above 11 means December: 12 wraps to 1 and the year goes up
        // by one.
        if (owner.month > 11) {
            owner.month = 1;
            owner.year++;
        } else {
            owner.month++;
        }
        owner.showMonth(context, owner.month, owner.year, currentDate, selectDateDialog);
    }
}
