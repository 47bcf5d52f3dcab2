/*
 * Shows a long toast when tapped; its message depends on whether the shared
 * GlobalInfo.selectedUser is set. The holder runnable's activity supplies both the context and the
 * string resources.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class FindInGroupClickListener
    implements View.OnClickListener {
    final ShowSearchPopupRunnable holder;

    FindInGroupClickListener(ShowSearchPopupRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (GlobalInfo.selectedUser != null) {
            Toast.makeText(holder.activity, holder.activity.getResources().getString(R.string.info_find_in_group2), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(holder.activity, holder.activity.getResources().getString(R.string.info_find_in_group), Toast.LENGTH_LONG).show();
        }
    }
}
