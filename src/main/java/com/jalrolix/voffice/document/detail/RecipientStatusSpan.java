/*
 * A clickable text span for one recipient, whose color and click action depend on that recipient's
 * status and order values.
 */
package com.jalrolix.voffice.document.detail;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class RecipientStatusSpan extends ClickableSpan {
    final RecipientListAdapter owner;
    final int position;

    RecipientStatusSpan(RecipientListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View widget) {
        // Only status 1 with order 1 opens the processed detail; owner.activity must be a
        // DocumentDetailActivity or the cast throws.
        if (owner.recipients.get(position).getStatus() == 1 && owner.recipients.get(position).getOrder() == 1) {
            ((DocumentDetailActivity) owner.activity).loadProcessedDetail(owner.recipients.get(position));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // set to false to remove underline
        // For a null or empty list, coloring is skipped and the link color from super stays. Black
        // needs status 0 or order 0; anything else is blue, so status 2 with order 1 is blue even
        // though clicking it does nothing.
        if (owner.recipients != null && owner.recipients.size() > 0) {
            Resources resources = owner.activity.getResources();
            if (owner.recipients.get(position).getStatus() == 0 || owner.recipients.get(position).getOrder() == 0) {
                ds.setColor(resources.getColor(R.color.BLACK_COLOR));
            } else {
                ds.setColor(resources.getColor(R.color.BLUE_COLOR));
            }
        }
    }
}
