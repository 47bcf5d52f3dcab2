/*
 * Click handler that rotates the reader view right, passes the new rotation to the page adapter
 * and refreshes the adapter.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

class RotateClickListener2 implements View.OnClickListener {
    final PdfViewerFragment fragment;

    RotateClickListener2(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens before the reader view exists. Any exception during rotation is printed
        // and the click ends.
        if (this.fragment.pdfReaderView != null) {
            try {
                this.fragment.pdfReaderView.rotateRight();
                // The rotation is read back from the view, so the adapter and the view hold the
                // same value.
                this.fragment.pageAdapter.setRotate(this.fragment.pdfReaderView.getRotate());
                this.fragment.pageAdapter.notifyDataSetChanged();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
