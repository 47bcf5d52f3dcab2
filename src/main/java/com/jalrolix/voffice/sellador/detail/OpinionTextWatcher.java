/*
 * Keeps a counter label in step with an opinion input: it formats the characters left out of 2000
 * into the opinion_title string resource and renders the result as HTML into counterView.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class OpinionTextWatcher implements TextWatcher {
    TextView counterView;
    SellaDorDetailItemActivity activity;
    EditText inputText;

    OpinionTextWatcher(SellaDorDetailItemActivity signDetailItemActivity, TextView textView, EditText editText) {
        activity = signDetailItemActivity;
        counterView = textView;
        inputText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Before a change, inputText still holds the old text, so this shows the count from before
        // the edit; onTextChanged then replaces it.
        counterView
                .setText(Html.fromHtml(activity
                        .getResources()
                        .getString(
                                R.string.opinion_title,
                                (2000 - inputText
                                        .getText().toString()
                                        .length() + "")
                        ))
                );
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads inputText rather than s, so the count is right only when this watcher is attached
        // to that same EditText; for example 1995 characters gives "5".
        counterView
                .setText(Html.fromHtml(activity
                        .getResources()
                        .getString(
                                R.string.opinion_title,
                                (2000 - inputText
                                        .getText().toString()
                                        .length() + "")
                        ))
                );
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
