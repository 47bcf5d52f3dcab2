/*
 * Sets the arrow icon of a history dialog's attachment section from the boolean it is given. It
 * uses ic_tru_black_06 only when that value is true and the attachment list is non-empty, and
 * ic_cong_black_03 otherwise.
 */
package com.jalrolix.voffice.work.request.detail;

import android.widget.ImageView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

class AttachmentExpandListener implements com.andexert.expandablelayout.library.m {
    final RequestDetailHelper helper;
    final ArrayList attachments;
    final ImageView arrowView;

    AttachmentExpandListener(RequestDetailHelper help_helper, ArrayList attach_array, ImageView img_view) {
        helper = help_helper;
        attachments = attach_array;
        arrowView = img_view;
    }

    @Override
    public void a(boolean expanded) {
        // The list is read each time this runs, so items added after construction count, and an
        // empty list keeps the ic_cong_black_03 icon.
        if (expanded && attachments.size() > 0) {
            arrowView.setImageResource(R.drawable.ic_tru_black_06);
        } else {
            arrowView.setImageResource(R.drawable.ic_cong_black_03);
        }
    }
}
