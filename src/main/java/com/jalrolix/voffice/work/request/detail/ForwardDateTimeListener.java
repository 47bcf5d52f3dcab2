/*
 * Turns a picked Date into day/month/year text with a zero-padded 24-hour time, writes it into
 * ForwardRequestActivity's endDateView, then dismisses datePicker.
 */
package com.jalrolix.voffice.work.request.detail;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.app.core.listener.RequestCodes;

class ForwardDateTimeListener implements RequestCodes {

    final ForwardRequestActivity activity;

    ForwardDateTimeListener(ForwardRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchResult(int requestCode, Object result) {
        String dateStr;
        // requestCode is ignored, and result must be a Date or the cast fails.
        Date date = (Date) result;

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date);
        // Calendar.MONTH counts from 0, hence the +1; day and month are not padded, so day 5 with
        // month index 2 gives "5/3/" before the year.
        dateStr = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "/" + String.valueOf(c.get(Calendar.MONTH) + 1) + "/" + String.valueOf(c.get(Calendar.YEAR));
        // Hours and minutes below 10 get a leading zero: hour 9 and minute 7 append " 09:07",
        // while hour 14 and minute 30 append " 14:30".
        if (c.get(Calendar.HOUR_OF_DAY) < 10)
            dateStr += " 0" + String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        else dateStr += " " + String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        if (c.get(Calendar.MINUTE) < 10)
            dateStr += ":0" + String.valueOf(c.get(Calendar.MINUTE));
        else
            dateStr += ":" + String.valueOf(c.get(Calendar.MINUTE));
        activity.endDateView.setText(dateStr);
        activity.datePicker.dismiss();
    }
}
