/*
 * Handles a tap in the download option list: marks the row selected in the adapter and redraws it,
 * stores the position, closes the dialog, then applies the option through selectDownloadOption.
 */
package com.jalrolix.voffice.more;

import android.view.View;
import android.widget.AdapterView;

class SettingListItemClickListener implements AdapterView.OnItemClickListener {
    final SettingListActivity activity;

    SettingListItemClickListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.optionAdapter.setSelectedIndex(position);
        activity.optionAdapter.notifyDataSetChanged();

        activity.selectedDownloadOption = position;

        activity.downloadOptionDialog.dismiss();

        activity.selectDownloadOption(activity.selectedDownloadOption);

    }
}
