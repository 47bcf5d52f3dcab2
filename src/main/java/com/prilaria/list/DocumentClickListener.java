/*
 * Opens the detail screen for the document at a fixed adapter position, passing it the entry and
 * the adapter's menu listener.
 */
package com.prilaria.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrolix.voffice.document.detail.DocumentDetailActivity;

class DocumentClickListener implements View.OnClickListener {
    private final DocumentAdapter adapter;
    private final int             position;

    DocumentClickListener(final DocumentAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Entries whose recipient is "0" are not opened, and selectedPosition is left unchanged
        // for them.
        if ("0".equals(((MessageDetail) adapter.items.get(position)).getRecipient())) {
            return;
        }

        final Bundle mBundle = new Bundle();
        mBundle.putSerializable("oject", (MessageDetail) adapter.getItem(position));
        adapter.selectedPosition = position;
        // The callback is set statically on DocumentDetailActivity before startActivity, so it is
        // already set when the detail screen is created.
        DocumentDetailActivity.setCallback(adapter.listener);
        final Intent detailIntent = new Intent(adapter.context, DocumentDetailActivity.class);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.putExtras(mBundle);
        adapter.context.startActivity(detailIntent);
    }
}
