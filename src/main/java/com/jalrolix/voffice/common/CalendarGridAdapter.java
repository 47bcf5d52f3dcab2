/*
 * Lays out one month as a grid of day cells. The weekday of the month's first day fixes how many
 * blank cells come first, and each day cell gets a click listener that builds a Date for that day.
 * The selected date counts only when it falls in this month, and that day is drawn red. The time
 * string is read when a cell is clicked, so setTime can change it after the grid is shown.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.core.listener.RequestCodes;

import java.util.Calendar;
import java.util.Date;

/**
 * The day cells of one month (m is 1-based), Monday first, blank cells before the 1st. A tapped day
 * is handed to the listener as a Date carrying the time last given to setTime ("HH:mm").
 */
class CalendarGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * offset is the number of blank leading cells (0 to 6), and days is the month's length.
     * selectedDay is 0 when this month has no highlighted day.
     */
    private final int cellId, month, year, offset, days, selectedDay;
    private final RequestCodes listener;
    private String time = "";

    CalendarGridAdapter(Context context, int cellId, int month, int year, Date selected, RequestCodes listener) {
        this.context = context;
        this.cellId = cellId;
        this.month = month;
        this.year = year;
        this.listener = listener;
        Calendar first = Calendar.getInstance();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Monday gives (2+5)%7=0 and Sunday gives
        // (1+5)%7=6, so a month starting on a Wednesday gets (4+5)%7=2 blank cells.
        offset = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar sel = Calendar.getInstance();
        if (selected != null)
            sel.setTime(selected);
        // Day numbers start at 1, so 0 matches no cell and nothing is red when the selection is
        // null or in another month.
        selectedDay = selected != null && sel.get(Calendar.YEAR) == year && sel.get(Calendar.MONTH) == month - 1
                ? sel.get(Calendar.DAY_OF_MONTH) : 0;
    }

    void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getCount() {
        // For example, 2 blank cells plus 30 days give 32 cells.
        return offset + days;
    }

    @Override
    public Object getItem(int position) {
        // Blank cells have no item. With an offset of 2, position 2 is day 1.
        return position < offset ? null : position - offset + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setId(cellId);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        if (position < offset) {
            cell.setText("");
            // A recycled day cell would keep its old listener, so blank cells clear it here.
            cell.setOnClickListener(null);
            return cell;
        }
        final int day = position - offset + 1;
        cell.setText(String.valueOf(day));
        cell.setTextColor(day == selectedDay ? Color.RED : Color.BLACK);
        cell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month - 1, day, 0, 0, 0);
                // "9:05" gives 09:05, and any other form keeps midnight. A value such as "25:70"
                // also matches, and the lenient calendar rolls it forward.
                if (time.matches("\\d{1,2}:\\d{2}")) {
                    picked.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
                    picked.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
                }
                listener.dispatchResult(158111109, picked.getTime());
            }
        });
        return cell;
    }
}
