/*
 * Click handler that shows a long toast with the text_about_mark_sync string from the activity's
 * resources. It changes no fragment state.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

class MarkSyncInfoClick implements View.OnClickListener {
    final PdfViewerFragment fragment;

    MarkSyncInfoClick(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Toast.makeText(this.fragment.viewActivity, this.fragment.viewActivity.getResources().getString(R.string.text_about_mark_sync), Toast.LENGTH_LONG).show();
    }
}
