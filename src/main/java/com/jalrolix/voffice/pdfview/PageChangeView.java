/*
 * Reader view that, on each page move, syncs the fragment's thumbnail strip, hides the page UI,
 * applies the swipe setting and updates the page index text, then lets the base class handle the
 * move. It shares pageChangeGuard with PageSpinnerListener so that a move started by one widget
 * does not bounce back from the other.
 */
package com.jalrolix.voffice.pdfview;

import android.content.Context;
import android.view.View;

import com.artifex.mupdfdemo.MuPDFReaderView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

class PageChangeView extends MuPDFReaderView {
    final PdfViewerFragment fragment;

    PageChangeView(PdfViewerFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onMoveToChild(int pageNumber) {
        // Without a document core there is no page count for the label, so the move is ignored,
        // including the super call.
        if (this.fragment.pdfCore == null) {
            return;
        }
        // A clear guard means the move did not come from the strip, so the guard is set before
        // coverFlow.setSelection can call back into PageSpinnerListener.
        if (!this.fragment.pageChangeGuard) {
            this.fragment.pageChangeGuard = true;
            // The strip selection only moves for pages below renderPage, which already have
            // thumbnails.
            if (this.fragment.renderPage > pageNumber) {
                this.fragment.coverFlow.setSelection(pageNumber, true);
            }
            // Within 5 pages of the rendered edge, more thumbnails are rendered: with renderPage
            // 20, page 15 or higher triggers it.
            if (pageNumber >= this.fragment.renderPage - 5) {
                this.fragment.renderThumbnails(false);
            }
            if (!this.fragment.isUiHidden) {
                this.fragment.isUiHidden = true;
                this.fragment.coverFlow.setVisibility(View.GONE);
                this.fragment.pageIndexText.setVisibility(View.GONE);
                this.fragment.readerBar.setVisibility(View.GONE);
            }
            // Per-vof2UserId setting picks which swipe mode the layout uses; absent setting means
            // enableSwipe().
            if (VofficeUtils.getBooleanPref(this.fragment.viewActivity, "setting_pdf_close" + GlobalInfo.vof2UserId, true)) {
                this.fragment.viewActivity.getSwipeableLayout().enableSwipe();
            } else {
                this.fragment.viewActivity.getSwipeableLayout().disableSwipe();
            }
        } else {
            // A set guard means this move was started by PageSpinnerListener; clearing it here
            // restores normal handling for the next move.
            this.fragment.pageChangeGuard = false;
        }
        // The label is 1-based: pageNumber 0 of a 12-page file shows "1" and "12".
        this.fragment.pageIndexText.setText(this.fragment.viewActivity.getString(R.string.page_content, new Object[]{Integer.toString(pageNumber + 1), Integer.toString(this.fragment.pdfCore.countPages())}));
        super.onMoveToChild(pageNumber);
    }
}
