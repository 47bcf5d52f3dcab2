/*
 * Toggles a forward entry's comment between its full text and a truncated form when the row's
 * show-detail view is tapped, flipping the entry's viewed flag and the toggle's label to match.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class ExpandToggleListener implements View.OnClickListener {
    final ForwardAdapter adapter;
    /**
     * ForwardAdapter.getView captures the position and holder when it binds a row and installs a
     * new listener on each bind, so both match the row being shown.
     */
    final int position;
    final ForwardViewHolder holder;

    ExpandToggleListener(ForwardAdapter adapter,int position, ForwardViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        // Entries with a null comment are left as they are; each tap flips isViewed, so a second
        // tap undoes the first.
        if (adapter.entries.get(this.position).getComment() != null) {
            if (!adapter.entries.get(this.position).isViewed()) {
                holder.comment.setText(adapter.context.getResources().getString(R.string.content) + " " + adapter.entries.get(this.position).getComment());
                adapter.entries.get(this.position).setViewed(true);
                holder.showDetail.setText(adapter.context.getResources().getString(R.string.thu_gon));
            } else {
                // The collapsed text is cut to 60 characters, the same limit ForwardAdapter uses
                // for the comment line.
                holder.comment.setText(VofficeUtils.truncateText(adapter.context.getResources().getString(R.string.content)+" " +
                        adapter.entries.get(this.position).getComment(), 60));
                adapter.entries.get(this.position).setViewed(false);
                holder.showDetail.setText(adapter.context.getResources().getString(R.string.show_more));
            }
        }
    }
}
