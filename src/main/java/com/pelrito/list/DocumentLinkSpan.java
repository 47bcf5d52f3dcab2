/*
 * Makes a tappable link span that passes the fragment's activity, the shared static
 * ElectronicSignFragment.filterType and the fragment itself to DocFilterPopup.showDocFilterDialog,
 * and draws the link in BLUE_COLOR with no underline.
 */
package com.pelrito.list;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydanix.picker.DocFilterPopup;
import com.jalrolix.voffice.flc.R;

class DocumentLinkSpan extends ClickableSpan {
    final ElectronicSignFragment header;

    DocumentLinkSpan(ElectronicSignFragment fragment) {
        this.header = fragment;
    }

    @Override
    public void onClick(View view) {
        DocFilterPopup.showDocFilterDialog(header.activity, ElectronicSignFragment.filterType, header);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(header.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
