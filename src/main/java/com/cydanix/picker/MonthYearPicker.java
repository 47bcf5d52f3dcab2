/*
 * Shows a month/year picker dialog and reports the chosen period to a FlagListener. show parses
 * the starting period, which becomes the upper bound through currentMonth and currentYear, while
 * minYear is the lower bound. Arrow clicks read the displayed texts, step the month or year and
 * hide arrows that would cross a bound. Confirm rejects a month after the starting one in the
 * starting year, and reset returns the starting period. The other methods need the views that show
 * binds; dismiss, showDialog and adjustDialogLayout do nothing before it.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.listener.FlagListener;
import com.jalrolix.voffice.flc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MonthYearPicker implements View.OnClickListener {
    Activity activity;
    Dialog dialog;
    TextView monthText;
    TextView yearText;
    ImageButton monthUpButton;
    ImageButton yearUpButton;
    ImageButton monthDownButton;
    ImageButton yearDownButton;
    LinearLayout monthUpLayout;
    LinearLayout yearUpLayout;
    LinearLayout monthDownLayout;
    LinearLayout yearDownLayout;
    TextView closeText;
    TextView confirmText;
    View resetDivider;
    TextView resetText;
    /**
     * Lower bound for arrows; together with month 1, it hides the month-down arrow.
     */
    int minYear = 2015;
    /**
     * The period passed to show, used as the upper bound and as the reset target; 0 until a parse
     * succeeds.
     */
    int currentYear;
    int currentMonth;

    FlagListener listener;

    /**
     * Each arrow is hidden and made unclickable with its surrounding layout, so neither area can
     * step past a bound. The month-up arrow stops only at December of currentYear, not at
     * currentMonth, so later months in that year stay reachable and are caught by
     * confirmSelection.
     */
    private void updateButtonVisibility(int month, int year) {
        if (year >= currentYear) {
            yearUpButton.setVisibility(View.INVISIBLE);
            yearUpButton.setClickable(false);
            yearUpLayout.setVisibility(View.INVISIBLE);
            yearUpLayout.setClickable(false);
        }
        else {
            yearUpButton.setVisibility(View.VISIBLE);
            yearUpButton.setClickable(true);
            yearUpLayout.setVisibility(View.VISIBLE);
            yearUpLayout.setClickable(true);
        }
        if (year <= minYear) {
            yearDownButton.setVisibility(View.INVISIBLE);
            yearDownButton.setClickable(false);
            yearDownLayout.setVisibility(View.INVISIBLE);
            yearDownLayout.setClickable(false);
        }
        else {
            yearDownButton.setVisibility(View.VISIBLE);
            yearDownButton.setClickable(true);
            yearDownLayout.setVisibility(View.VISIBLE);
            yearDownLayout.setClickable(true);
        }
        if (year >= currentYear && month >= 12) {
            monthUpButton.setVisibility(View.INVISIBLE);
            monthUpButton.setClickable(false);
            monthUpLayout.setVisibility(View.INVISIBLE);
            monthUpLayout.setClickable(false);
        }
        else {
            monthUpButton.setVisibility(View.VISIBLE);
            monthUpButton.setClickable(true);
            monthUpLayout.setVisibility(View.VISIBLE);
            monthUpLayout.setClickable(true);
        }
        if (year <= minYear && month <= 1) {
            monthDownButton.setVisibility(View.INVISIBLE);
            monthDownButton.setClickable(false);
            monthDownLayout.setVisibility(View.INVISIBLE);
            monthDownLayout.setClickable(false);

        }
        else {
            monthDownButton.setVisibility(View.VISIBLE);
            monthDownButton.setClickable(true);
            monthDownLayout.setVisibility(View.VISIBLE);
            monthDownLayout.setClickable(true);
        }
    }

    /**
     * Reads the displayed texts, so it works from whatever is on screen; January wraps to December
     * of the year before, e.g. 1/2020 becomes 12/2019.
     */
    private void previousMonth() {
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int selectedMonth = currentMonth - 1;
        int selectedYear = currentYear;

        if (selectedMonth == 0) {
            selectedMonth = 12;
            selectedYear = currentYear - 1;
        }

        updateButtonVisibility(selectedMonth, selectedYear);
        monthText.setText(String.valueOf(selectedMonth));
        yearText.setText(String.valueOf(selectedYear));
    }

    /**
     * December wraps to January of the next year, e.g. 12/2023 becomes 1/2024.
     */
    private void nextMonth() {
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int selectedMonth = currentMonth + 1;
        int selectedYear = currentYear;

        if (selectedMonth == 13) {
            selectedMonth = 1;
            selectedYear = currentYear + 1;
        }

        updateButtonVisibility(selectedMonth, selectedYear);
        monthText.setText(String.valueOf(selectedMonth));
        yearText.setText(String.valueOf(selectedYear));
    }

    /**
     * Keeps the month and moves one year back; the hidden down arrow at minYear is the only guard.
     */
    private void previousYear() {
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int selectedYear = currentYear - 1;

        yearText.setText(String.valueOf(selectedYear));
        updateButtonVisibility(currentMonth, selectedYear);
    }

    /**
     * Keeps the month, so with a start of 03/2024 a selection of 11/2023 steps to 11/2024, which
     * confirm then rejects.
     */
    private void nextYear() {
        int currentMonth = Integer.parseInt(monthText.getText().toString());
        int currentYear = Integer.parseInt(yearText.getText().toString());
        int selectedYear = currentYear + 1;

        yearText.setText(String.valueOf(selectedYear));
        updateButtonVisibility(currentMonth, selectedYear);
    }

    /**
     * A selection is rejected with a toast only when its year equals currentYear and its month is
     * later; e.g. with a start of 03/2024, 05/2024 is rejected and 12/2023 passes.
     */
    private void confirmSelection() {
        boolean isValid = true;
        int currentM = Integer.parseInt(monthText.getText().toString());
        int currentY = Integer.parseInt(yearText.getText().toString());
        if (currentY == currentYear) {
            if (currentM > currentMonth) {
                isValid = false;
            }
        }
        if (!isValid) {
            Toast.makeText(activity, activity.getResources().getString(R.string.title_cf_period), Toast.LENGTH_LONG).show();
        }
        else {
            dismiss();
            // The flag is reused: after the dialog closes it tells the listener whether the chosen
            // period equals the current one, false when it is an earlier month or year.
            isValid = currentY == currentYear;
            if (currentY == currentYear) {
                if (currentM < currentMonth) {
                    isValid = false;
                }
            }
            // The texts are passed as displayed: right after show the month is zero-padded like
            // "03", but after an arrow click it is written as "3".
            if (listener != null) {
                listener.onPeriodSelected(monthText.getText()
                        .toString(), yearText.getText()
                        .toString(), isValid);
            }
        }
    }

    /**
     * The dialog is hidden first, then the texts are reset so a later showDialog displays the
     * starting period; the listener gets an unpadded month and true.
     */
    private void resetToCurrent() {
        dismiss();
        monthText.setText(String.valueOf(currentMonth));
        yearText.setText(String.valueOf(currentYear));
        if (listener != null) {
            listener.onPeriodSelected(Integer.toString(currentMonth) , Integer.toString(currentYear), true);
        }
    }

    /**
     * hide keeps the dialog object, so showDialog can bring it back with its current texts.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Every call inflates a new view and dialog, and the dialog is shown before its window is
     * sized and centred.
     */
    public void show(Activity activity, String selectedPeriod, FlagListener listener) {
        this.listener = listener;
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.datepicker_month_year, null);
        this.dialog = new Dialog(activity, R.style.MyDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(dialogView);
        this.dialog.show();
        this.dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.monthUpButton = (ImageButton) dialogView.findViewById(R.id.imtb_month_up);
        this.yearUpButton = (ImageButton) dialogView.findViewById(R.id.imtb_year_up);
        this.monthDownButton = (ImageButton) dialogView.findViewById(R.id.imtb_month_down);
        this.yearDownButton = (ImageButton) dialogView.findViewById(R.id.imtb_year_down);
        this.monthUpLayout = (LinearLayout) dialogView.findViewById(R.id.ll_month_up);
        this.yearUpLayout = (LinearLayout) dialogView.findViewById(R.id.ll_year_up);
        this.monthDownLayout = (LinearLayout) dialogView.findViewById(R.id.ll_month_down);
        this.yearDownLayout = (LinearLayout) dialogView.findViewById(R.id.ll_year_down);
        this.monthText = (TextView) dialogView.findViewById(R.id.tv_month);
        this.yearText = (TextView) dialogView.findViewById(R.id.tv_year);
        this.closeText = (TextView) dialogView.findViewById(R.id.tv_close);
        this.confirmText = (TextView) dialogView.findViewById(R.id.tv_confirm);
        this.resetText = (TextView) dialogView.findViewById(R.id.tv_reset);
        this.resetText.setVisibility(View.VISIBLE);
        this.resetDivider = dialogView.findViewById(R.id.v_reset);
        this.resetDivider.setVisibility(View.VISIBLE);
        this.monthUpButton.setOnClickListener(this);
        this.yearUpButton.setOnClickListener(this);
        this.monthDownButton.setOnClickListener(this);
        this.yearDownButton.setOnClickListener(this);
        this.monthUpLayout.setOnClickListener(this);
        this.yearUpLayout.setOnClickListener(this);
        this.monthDownLayout.setOnClickListener(this);
        this.yearDownLayout.setOnClickListener(this);
        this.closeText.setOnClickListener(this);
        this.confirmText.setOnClickListener(this);
        this.resetText.setOnClickListener(this);

        // The period must match "MM/yyyy", e.g. "03/2024" gives month "03" and year "2024".
        // SimpleDateFormat is lenient by default, so "13/2024" rolls over to 01/2025.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(selectedPeriod);
            String month = new SimpleDateFormat("MM").format(date);
            String year = new SimpleDateFormat("yyyy").format(date);
            currentYear = Integer.parseInt(year);
            currentMonth = Integer.parseInt(month);
            monthText.setText(month);
            yearText.setText(year);
            updateButtonVisibility(currentMonth, currentYear);
        }
        catch (Exception e) {
            e.printStackTrace();
            monthText.setText("");
            yearText.setText("");
        }
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Reapplies the wrap-content size and centre gravity set in show; it does nothing before show.
     */
    public void adjustDialogLayout() {
        if (this.dialog != null) {
            this.dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void showDialog() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Each arrow's button and layout share one action, so a tap on either area steps the
        // value; close only hides the dialog and does not call the listener.
        switch (view.getId()) {
            case R.id.ll_month_up:
            case R.id.imtb_month_up:
                nextMonth();
                break;
            case R.id.ll_year_up:
            case R.id.imtb_year_up:
                nextYear();
                break;
            case R.id.ll_month_down:
            case R.id.imtb_month_down:
                previousMonth();
                break;
            case R.id.ll_year_down:
            case R.id.imtb_year_down:
                previousYear();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirmSelection();
                break;
            case R.id.tv_reset:
                resetToCurrent();
                break;
        }
    }
}
