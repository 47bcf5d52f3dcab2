/*
 * Turns a time picked in the TimePickerDialog into zero-padded "HH:mm" and writes it to the
 * picker's timeText and to its current dayAdapter, reaching the picker through
 * TimeViewClickListener.owner.
 */
package com.jalrolix.voffice.common;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final TimeViewClickListener owner;

    TimeSetListener(TimeViewClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        StringBuffer sb = new StringBuffer();
        if (hourOfDay < 10) {
            sb.append('0');
        }
        sb.append(hourOfDay);

        // Pads both parts, so hour 9 and minute 5 give "09:05".
        if (minute < 10) {
            sb.append(":0");
        } else {
            sb.append(':');
        }
        sb.append(minute);

        owner.owner.timeText.setText(sb);
        owner.owner.dayAdapter.setTime(sb.toString());
    }

}
