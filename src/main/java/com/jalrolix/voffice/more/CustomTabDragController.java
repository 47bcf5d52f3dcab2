/*
 * Supplies the floating row for drags in the tab list of CustomTabActivity, drawn through that
 * activity's adapter, and turns the activity's OK button on whenever one is built.
 */
package com.jalrolix.voffice.more;

import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.jalrolix.voffice.flc.R;

/**
 * Drag controller for the tab list that enables the OK button once an item is dragged.
 */
class CustomTabDragController extends DragSortController {

    DragSortListView listView;
    final CustomTabActivity tabActivity;


    public CustomTabDragController(CustomTabActivity activity, DragSortListView dragSortListView) {
        super(dragSortListView);
        tabActivity = activity;
        r(R.id.ll_tab);
        this.listView = dragSortListView;
    }

    @Override
    public View b(int position) {
        // The float view is a fresh view from the adapter rather than the row on screen; 10000 is
        // the top of the 0–10000 Drawable level range.
        View v = tabActivity.adapter.getView(position, null, listView);
        v.getBackground().setLevel(10000);
        tabActivity.okButton.setVisibility(android.view.View.VISIBLE);
        tabActivity.okButton.setAlpha(255);
        tabActivity.okButton.setEnabled(true);
        return v;
    }

    @Override
    public void a(View floatView) {
    }

    @Override
    public int y(MotionEvent ev) {
        return super.k(ev);
    }
}
