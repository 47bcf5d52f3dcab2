/*
 * Item click handler for a list of Recipient entries: tapping a row asks the activity to load
 * staff for that recipient's department. Taps are ignored while a DocumentDetailDialogs detail
 * dialog is showing or a staff load is running.
 */
package com.jalrolix.voffice.sellador.detail;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.Recipient;

import java.util.List;

class DocumentItemClickListener implements AdapterView.OnItemClickListener
{
    private final SellaDorDetailItemActivity activity;
    private final List items;

    DocumentItemClickListener(SellaDorDetailItemActivity activity, List items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id)
    {
        if (DocumentDetailDialogs.detailDialog != null && DocumentDetailDialogs.detailDialog.isShowing())
        {
            return;
        }
        if (activity.isLoadingStaff == false)
        {
            // items is a raw List, so every entry must be a Recipient or this cast fails at
            // runtime.
            activity.loadReceiverStaffInDepartment((Recipient) items.get(pos));
        }
    }
}
