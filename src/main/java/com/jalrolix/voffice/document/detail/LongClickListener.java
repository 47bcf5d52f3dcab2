/*
 * On a long press, passes the row's SignerInfo and its layout to the owning adapter's
 * callback.onItemRendered.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.prilaria.list.SignerInfo;

class LongClickListener implements android.view.View.OnLongClickListener {
    final GroupUserSendAdapter owner;
    final SignerInfo item;
    final LinearLayout layout;
    LongClickListener(GroupUserSendAdapter owner, SignerInfo item, LinearLayout layout) {
        this.owner = owner;
        this.item = item;
        this.layout = layout;
    }
    @Override
    public boolean onLongClick(View view) {
        owner.callback.onItemRendered(item, layout);
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still follow it.
        return false;
    }
}
