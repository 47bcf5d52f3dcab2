/*
 * Makes a tappable link span that passes the fragment's activity, the shared static
 * ElectronicSignFragment.currentStatus and the fragment itself to
 * DocFilterPopup.showDocStatusDialog, and draws the link in BLUE_COLOR with no underline.
 */
package com.pelrito.list;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydanix.picker.DocFilterPopup;
import com.jalrolix.voffice.flc.R;

class AttachmentLinkSpan extends ClickableSpan {
    final ElectronicSignFragment header;

    AttachmentLinkSpan(ElectronicSignFragment fragment) {
        this.header = fragment;
    }

    @Override
    public void onClick(View view) {
        DocFilterPopup.showDocStatusDialog(header.activity, ElectronicSignFragment.currentStatus, header);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(header.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
