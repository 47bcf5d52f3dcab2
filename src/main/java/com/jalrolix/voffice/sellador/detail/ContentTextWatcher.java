/*
 * Only onTextChanged does any work: after every edit it formats the noi_dung_ban_hanh string with
 * the current length as text, e.g. "3" after three characters are typed, and puts the result in
 * tvCountContent.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrolix.voffice.flc.R;

/**
 * Keeps the enact screen's content counter at the typed length.
 */
class ContentTextWatcher implements TextWatcher {
    final EnactActivity activity;

    ContentTextWatcher(EnactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.tvCountContent.setText(activity.getResources().getString(R.string.noi_dung_ban_hanh, "" + s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
