/*
 * Shows a month-grid date picker, optionally with an "HH:mm" time row, inside one Dialog that is
 * created on the first show and reused after that. showDatePicker and showDateTimePicker set the
 * time flag and call showView. showView seeds month, year, hour and minute from the given date or
 * from today, binds the views, installs a CalendarGridAdapter, draws the title and time through
 * refreshDisplay, and sizes the window. The prev and next listeners change the month and year
 * fields directly and redraw through showMonth. The time listener opens a TimePickerDialog, and
 * TimeSetListener writes the picked time back into timeText and dayAdapter.
 */
package com.jalrolix.voffice.common;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.app.core.listener.RequestCodes;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarPickerDialog {
    /**
     * The key passed by the caller of the picker.
     */
    public static String userKey = "";
    /**
     * Set by showView and read by TimeViewClickListener to build the TimePickerDialog.
     */
    Context context;
    /**
     * The dialog.
     */
    Dialog dialog;
    /**
     * The current month.
     */
    int month;
    /**
     * The day adapter.
     */
    CalendarGridAdapter dayAdapter;
    /**
     * The current year.
     */
    int year;
    /**
     * The current hour.
     */
    int hour = -1;
    /**
     * The current minute.
     */
    int minute = 0;
    /**
     * The calendar.
     */
    private Calendar calendar;
    /**
     * The prev month.
     */
    private ImageView prevButton;
    /**
     * The current month label.
     */
    private TextView monthLabel;
    /**
     * The next month.
     */
    private ImageView nextButton;
    /**
     * The day grid.
     */
    private GridView calendarGrid;
    /**
     * The month format.
     */
    private final String monthFormat = "MMMM yyyy";
    /**
     * Hidden by refreshDisplay while timeEnabled is 0.
     */
    private LinearLayout timeRow;
    /**
     * Holds the shown "HH:mm" text; showMonth copies it into each new adapter so that changing the
     * month keeps the chosen time.
     */
    TextView timeText;
    /**
     * 0 hides the time row; showDateTimePicker copies timeActive into it and showDatePicker resets
     * it to 0.
     */
    private int timeEnabled = 0;
    private int timeActive = 1;
    /**
     * Only mode 1, with userKey equal to GlobalInfo.toDateKey and no hour set, gives the 17:30
     * default.
     */
    int mode = 0;

    /**
     * Refresh display.
     *
     * @param updateDate the update date
     */
    private void refreshDisplay(Date updateDate) {
        // A null date titles the grid from the calendar field; a non-null date titles it from a
        // fresh Calendar set to that date.
        Calendar toCalendar = calendar;
        TextView datePickerTitle = monthLabel;
        if (updateDate != null) {
            toCalendar = Calendar.getInstance();
            toCalendar.setTime(updateDate);
            datePickerTitle = monthLabel;
        }
        datePickerTitle.setText(DateFormat.format(monthFormat, toCalendar.getTime()).toString().toUpperCase());

        if (timeEnabled == 0) {
            timeRow.setVisibility(View.GONE);
        } else {
            timeRow.setVisibility(View.VISIBLE);
            // Returns before the hour is touched, so hour stays at -1 after the 17:30 default is
            // shown.
            if (hour == -1 && mode == 1 && userKey.equals(GlobalInfo.toDateKey)) {
                timeText.setText("17:30");
                dayAdapter.setTime("17:30");
                return;

            }
            // Outside the 17:30 case an unset time starts at midnight.
            if (hour == -1) {
                hour = 0;
            }
            StringBuffer sb = new StringBuffer();
            // Zero-pads to "HH:mm", so hour 8 and minute 0 give "08:00".
            if (hour < 10) {
                sb.append('0');
            }
            sb.append(hour);

            if (minute < 10) {
                sb.append(":0");
            } else {
                sb.append(':');
            }
            sb.append(minute);
            timeText.setText(sb);
            dayAdapter.setTime(sb.toString());
        }
    }

    /**
     * Show month.
     *
     * @param context             the context
     * @param m                   the month
     * @param y                   the year
     * @param date                the current date
     * @param selectDateInterface the select date interface
     */
    final void showMonth(Context context, int m, int y, Date date,
                         RequestCodes selectDateInterface) {
        // A fresh adapter is built for each month shown; the old one is replaced when it is set on
        // the grid below.
        dayAdapter = new CalendarGridAdapter(context, R.id.calendar_day_gridcell,
                m, y, date, selectDateInterface);
        // the new month's days carry the time that the picker shows
        dayAdapter.setTime(timeText.getText().toString());

        // m is 1-based and Calendar months are 0-based, so m = 12 is stored as Calendar month 11.
        // The day of the month is kept.
        calendar.set(y, m - 1, calendar.get(Calendar.DAY_OF_MONTH));
        monthLabel.setText(DateFormat.format(monthFormat, calendar.getTime())
                .toString().toUpperCase());
        dayAdapter.notifyDataSetChanged();

        calendarGrid.setAdapter(dayAdapter);
    }

    /**
     * Called only from showView, when the dialog is first created; it looks up the views that the
     * other methods use.
     */
    private void bindViews(Context context, View v, Date date,
                           RequestCodes selectDateInterface) {
        prevButton = (ImageView) v.findViewById(R.id.prevMonth);
        monthLabel = (TextView) v.findViewById(R.id.currentMonth);
        nextButton = (ImageView) v.findViewById(R.id.nextMonth);
        calendarGrid = (GridView) v.findViewById(R.id.calendar);

        prevButton.setOnClickListener(new PrevMonthClickListener(this, context,
                date, selectDateInterface));
        nextButton.setOnClickListener(new NextMonthClickListener(this, context,
                date, selectDateInterface));

        timeRow = (LinearLayout) v.findViewById(R.id.lnTime);
        timeText = (TextView) v.findViewById(R.id.tvTime);
        timeText.setOnClickListener(new TimeViewClickListener(this));

    }

    /**
     * Hides the dialog without clearing it, so the next show reuses the same Dialog and views.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Resets timeEnabled so that a previous date-time show does not leave the time row visible.
     */
    public void showDatePicker(Context context, String key, Date date,
                               RequestCodes selectDateInterface) {
        timeEnabled = 0;
        showView(context, key, date, selectDateInterface, false);
    }


    public void showDateTimePicker(Context context, String key, Date date,
                                   RequestCodes datePickerInterface, int mode) {
        timeEnabled = timeActive;
        this.mode = mode;
        showView(context, key, date, datePickerInterface, true);
    }

    /**
     * Applies the same sizing as showView. In portrait, a 1080 x 1920 screen gives 1080*90/100 =
     * 972 by 1920*50/100 = 960 pixels; in landscape the window takes 70% of the width and 80% of
     * the height.
     */
    public void updateWindowSize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            Window window = dialog.getWindow();
            if (width > height) {
                int widthPlusLvMonth = width * 70 / 100;
                int heightPlusLvMonth = height * 80;
                window.setLayout(widthPlusLvMonth, heightPlusLvMonth / 100);
            } else {
                int widthPlusLvMonth = width * 90 / 100;
                int heightPlusLvMonth = height * 50;
                window.setLayout(widthPlusLvMonth, heightPlusLvMonth / 100);
            }
        }
    }

    private void showView(Context context, String key, Date date,
                          RequestCodes selectDateInterface, boolean withTime) {
        // Stored before refreshDisplay so that the 17:30 check sees this call's key.
        userKey = key;
        this.context = context;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Locale language = Locale.getDefault();
        // todayCal and calendar start as the same instance; a non-null date swaps calendar for a
        // new one, and todayCal keeps today.
        Calendar todayCal = calendar = Calendar.getInstance(language);

        if (date != null) {
            calendar = Calendar.getInstance(language);
            calendar.setTime(date);
            // Stored 1-based (1 to 12); the prev and next listeners keep that range.
            month = calendar.get(Calendar.MONTH) + 1;
            year = calendar.get(Calendar.YEAR);
            // The hour is taken for both pickers, but the minute only for the date-time picker;
            // otherwise minute keeps its earlier value.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            // only the date-time picker keeps the minute of the given date
            if (withTime) {
                minute = calendar.get(Calendar.MINUTE);
            }
        } else {
            month = todayCal.get(Calendar.MONTH) + 1;
            // In this branch calendar is still todayCal, so this gives the current year.
            year = calendar.get(Calendar.YEAR);
            if (withTime) {
                // The -1 sentinel marks an unset time, which refreshDisplay replaces with 17:30
                // or 00:00.
                hour = -1;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated on every call, but only used when the dialog is first created.
        View layout = inflater.inflate(R.layout.popupcalendarcustom, null);

        // Views are bound only on the first show; the month listeners are set again on every show
        // so they use this call's date and interface.
        if (dialog == null) {

            dialog = new Dialog(context, R.style.MyDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);

            bindViews(context, layout, date, selectDateInterface);
        }
        prevButton.setOnClickListener(new PrevMonthClickListener(this, context,
                date, selectDateInterface));
        nextButton.setOnClickListener(new NextMonthClickListener(this, context,
                date, selectDateInterface));
        // Built before refreshDisplay, which pushes the time text into this adapter.
        dayAdapter = new CalendarGridAdapter(context, R.id.calendar_day_gridcell, month,
                year, date, selectDateInterface);

        calendarGrid.setAdapter(dayAdapter);
        refreshDisplay(date);

        // The window layout is set after show, using the screen metrics read above.
        dialog.show();

        Window window = dialog.getWindow();
        if (width > height) {
            int widthPlusLvMonth = width * 70 / 100;
            int heightPlusLvMonth = height * 80;
            window.setLayout(widthPlusLvMonth, heightPlusLvMonth / 100);
        } else {
            int widthPlusLvMonth = width * 90 / 100;
            int heightPlusLvMonth = height * 50;
            window.setLayout(widthPlusLvMonth, heightPlusLvMonth / 100);
        }
    }

}
