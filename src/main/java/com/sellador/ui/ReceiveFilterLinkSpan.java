/*
 * Clickable text span that opens the receive-to-know dialog, passing it the static
 * SignTabFragment.viewFilter and the fragment itself. The link is drawn in the app's blue without
 * an underline.
 */
package com.sellador.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydanix.picker.DocFilterPopup;
import com.jalrolix.voffice.flc.R;

class ReceiveFilterLinkSpan extends ClickableSpan {
    final SignTabFragment appState;

    ReceiveFilterLinkSpan(SignTabFragment appState) {
        this.appState = appState;
    }

    @Override
    public void onClick(View view) {
        DocFilterPopup.showReceiveToKnowDialog(SignTabFragment.activity, SignTabFragment.viewFilter, this.appState);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        // Reads the colour through the static SignTabFragment.activity, which must be set before
        // the span is drawn.
        textPaint.setColor(SignTabFragment.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
