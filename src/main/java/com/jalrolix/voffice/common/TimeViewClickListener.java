/*
 * Opens an Android TimePickerDialog seeded with the picker's hour and minute fields, using the
 * holo light theme and the device's 24-hour setting. The picked time goes to a TimeSetListener,
 * which writes it back to the picker.
 */
package com.jalrolix.voffice.common;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;

class TimeViewClickListener implements View.OnClickListener {
    final CalendarPickerDialog owner;

    TimeViewClickListener(CalendarPickerDialog calendarPickerDialog) {
        owner = calendarPickerDialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode == 1) {
            CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey);
        }

        // The 24-hour flag follows the device's setting, while TimeSetListener formats the result
        // as "HH:mm" in every case.
        TimePickerDialog timePicker = new TimePickerDialog(owner.context, AlertDialog.THEME_HOLO_LIGHT, new TimeSetListener(this),
                owner.hour, owner.minute, DateFormat.is24HourFormat(owner.context));
        timePicker.show();
    }
}
