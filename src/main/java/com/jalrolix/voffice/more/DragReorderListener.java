/*
 * Moves a dragged row in DSLVFragment's adapter from index from to index to by removing it and
 * inserting it at the target; equal indexes change nothing.
 */
package com.jalrolix.voffice.more;

import com.weltania.model.RowInfo;

class DragReorderListener implements com.mobeta.android.dslv.q {

    final DSLVFragment fragment;


    DragReorderListener(DSLVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(int from, int to) {
        if (from != to) {
            RowInfo item = fragment.adapter.getItem(from);
            fragment.adapter.remove(item);
            fragment.adapter.insert(item, to);
        }
    }
}
