/*
 * Text watcher that keeps a title TextView showing how many characters remain for noteContent,
 * formatted through the HTML opinion_title string.
 */
package com.jalrolix.voffice.pdfview;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

class OpinionTextWatcher implements TextWatcher {
    final TextView textView;
    final EditText noteContent;
    final PdfViewerFragment fragment;

    OpinionTextWatcher(PdfViewerFragment fragment, TextView textView, EditText noteContent) {
        this.fragment = fragment;
        this.textView = textView;
        this.noteContent = noteContent;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Called before the edit is applied, so the count here reflects the old text.
        // onTextChanged then overwrites it with the new count.
        this.textView.setText(Html.fromHtml(this.fragment.getResources().getString(R.string.opinion_title, "" + (2000 - this.noteContent.getText().toString().length()))));
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining is 2000 minus the current length: 15 characters shows "1985". Past 2000
        // characters the value goes negative, since nothing clamps it.
        this.textView.setText(Html.fromHtml(this.fragment.getResources().getString(R.string.opinion_title, "" + (2000 - this.noteContent.getText().toString().length()))));
    }
}
