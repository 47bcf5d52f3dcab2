/*
 * Click handler that dismisses the dialog the given ExpandableGroupHolder holds at click time, not
 * at construction.
 */
package com.cydanix.picker;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final ExpandableGroupHolder holder;

    DismissDialogClickListener(ExpandableGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.dialog.dismiss();
    }
}
