/*
 * Handles a pick in the unit list: the row is marked in the adapter, stored as selectedUnit, the
 * dialog is closed and selectUnit is applied to it.
 */
package com.jalrolix.voffice.more;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

    final SettingListActivity activity;


    SettingItemClickListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.unitAdapter.setSelectedIndex(pos);
        // Redrawing the rows moves the mark to the new row.
        activity.unitAdapter.notifyDataSetChanged();
        activity.selectedUnit = pos;
        activity.unitDialog.dismiss();
        activity.selectUnit(activity.selectedUnit);
    }
}
