/*
 * Clickable text span that opens the document filter dialog for the current static type filter,
 * passing its fragment along. It draws the link in the app's blue color without an underline.
 */
package com.sellador.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cydanix.picker.DocFilterPopup;
import com.jalrolix.voffice.flc.R;

class LinkClickSpan extends ClickableSpan {
    final SignTabFragment pageConfig;

    LinkClickSpan(final SignTabFragment signTabFragment) {
        pageConfig = signTabFragment;
    }

    @Override
    public void onClick(final View widget) {
        DocFilterPopup.showDocFilterDialog(SignTabFragment.activity,
                SignTabFragment.typeFilter, pageConfig);
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        // Base styling is applied first so the underline and color set below override it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        final int patternid = R.color.BLUE_COLOR;
        ds.setColor(SignTabFragment.activity.getResources().getColor(patternid));
    }
}
