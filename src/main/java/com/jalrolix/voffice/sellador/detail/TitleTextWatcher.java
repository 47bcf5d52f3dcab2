/*
 * Each edit rebuilds the activity's counter label from a string resource, with the text's length
 * as the format argument. The before and after callbacks do nothing.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Keeps the enact screen's summary counter at the typed length.
 */
class TitleTextWatcher implements TextWatcher {
    final EnactActivity activity;

    TitleTextWatcher(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This uses s.length(), the length of the whole text after the change, rather than count.
        // Pasting 5 characters into a 10-character title therefore shows 15.
        activity.tvCountTitle.setText(activity.getResources().getString(R.string.trich_yeu_noi_dung, "" + s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
