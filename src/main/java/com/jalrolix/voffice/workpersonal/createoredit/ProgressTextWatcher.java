package com.jalrolix.voffice.workpersonal.createoredit;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

class ProgressTextWatcher implements TextWatcher {

    final CreateOrEditWorkActivity activity;

    ProgressTextWatcher(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int progress = 0;
        try {
            // Text that is not an integer, including empty text, leaves progress at 0 after the
            // parse error is printed.
            progress = Integer.parseInt(s.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Values of 100 or more clamp to 100 and set status 3; below that, status becomes 2 unless
        // it is 1, e.g. "45" with status 3 gives 2.
        if (progress >= 100) {
            progress = 100;
            activity.statusIndex = 3;
        } else {
            if (activity.statusIndex != 1) {
                activity.statusIndex = 2;
            }
        }
        // statusIndex is one-based, so it is shifted down by one to index the status string array.
        activity.statusText.setText(activity.getResources()
                .getStringArray(R.array.menu_status)[activity.statusIndex - 1]);

        activity.defaultProcess = Integer.toString(progress);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
