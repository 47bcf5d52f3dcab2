/*
 * Removes one entry from a RecipientAdapter when its delete icon is tapped, notifies the adapter,
 * then after 200 ms runs RefreshViewRunnable to redraw and re-measure the container.
 */
package com.jalrolix.voffice.adapter;

import android.os.Handler;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final int position;
    final RecipientAdapter adapter;

    DeleteClickListener(RecipientAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        new Handler().postDelayed(new RefreshViewRunnable(this), 200);
    }
}
