/*
 * Reacts to a broadcast about a removed item. It can show the broadcast's message, then drops the
 * matching row from the fragment's list and updates the pending count through the load-more
 * listener.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydanix.picker.DelayedDialogHelper;

class ItemRemovedReceiver extends BroadcastReceiver {
    final SellaDorFragment3 fragment;

    ItemRemovedReceiver(SellaDorFragment3 parfa) {
        super();
        fragment = parfa;
    }

    @Override
    public void onReceive(Context parContext, Intent parIntent) {

        Boolean isShowPopup = parIntent.getBooleanExtra("isShowPopup",
                false);
        Boolean isOk = parIntent.getBooleanExtra("isOk", false);
        String mess = parIntent.getStringExtra("mess");
        int exIndex = parIntent.getIntExtra("index", -1);
        int type = parIntent.getIntExtra("type", -1);
        String id = parIntent.getStringExtra("id");

        if (isShowPopup)
            DelayedDialogHelper.showMessageDelayed(fragment.activity, mess);

        // Scans backward from the reported index for the first row whose sender id equals the
        // broadcast id, and removes only that row.
        if (isOk && exIndex != -1) {

            for (; exIndex >= 0; exIndex--) {
                // An out-of-range index or a null sender id throws here; the exception is printed
                // and the scan moves on to the next lower index.
                try {
                    if (fragment.listAdapter.getItems().get(exIndex)
                            .getSenderId().equals(id)) {
                        fragment.listAdapter.getItems().remove(exIndex);

                        fragment.listAdapter.notifyDataSetChanged();

                        //Remove from count
                        if (fragment.pendingCount == 0)
                            return;
                        // The count is lowered only when it is above zero, because the zero case
                        // returns just before this, so it never goes negative.
                        fragment.pendingCount--;
                        fragment.loadMoreListener.onIndexSwapped(fragment.pendingCount, 5);
                        fragment.loadMoreListener.onIndexMoved(5, type);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
