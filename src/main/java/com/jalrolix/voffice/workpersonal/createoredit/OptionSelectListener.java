/*
 * Handles a pick from the action sheet for one row: that row gets the picked index plus one as its
 * process position, every other row gets "2", and the list is then redrawn.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class OptionSelectListener implements ItemCheckCallback {
    final WorkUserAdapter adapter;

    final int position;

    OptionSelectListener(WorkUserAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }
    @Override
    public void onItemSelected(ActionSheetDialog d, int index, int currentControlView) {//cancel other select
        for (int i = 0; i < adapter.files.size(); i++) {
            String s;
            UserItem userItem;
            if (this.position == i) {
                userItem = adapter.files.get(this.position);
                // The sheet index starts at 0, so with three rows and this row at 1, picking index
                // 0 leaves the rows as "2", "1", "2".
                s = "" + (index + 1);
            } else {
                userItem = adapter.files.get(i);
                s = "2";
            }
            userItem.setProcessPosition(s);
        }
        adapter.notifyDataSetChanged();
    }
}
