/*
 * Updates a counter label as a reason field changes, filling title_reason_html with the characters
 * left out of 2000 and rendering it as HTML.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class ReasonTextWatcher implements TextWatcher{
    SellaDorDetailItemActivity activity;
    TextView counterView;

    ReasonTextWatcher(SellaDorDetailItemActivity signDetailActivity, TextView textView) {
        activity = signDetailActivity;
        counterView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the new text s, so 150 characters shows 1850; over 2000 the number goes negative
        // since input is not capped here.
        counterView
                .setText(Html.fromHtml(
                        activity.getResources()
                                .getString(
                                        R.string.title_reason_html,
                                        Integer.toString(2000 - s.length())))
                );
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
