/*
 * Broadcast receiver that applies a sign result to the popup fragment. It shows the intent's
 * message when asked. On success it removes the matching document from the adapter and lowers the
 * popup's document count, reporting the new count to the callback and to the activity badge.
 */
package com.sellador.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydanix.picker.DelayedDialogHelper;

class SignResultReceiver extends BroadcastReceiver {
    final SellaDorFragment popup;

    SignResultReceiver(final SellaDorFragment sellaDorFragment) {
        popup = sellaDorFragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Boolean showPopup = intent.getBooleanExtra("isShowPopup", false);
        final Boolean result = intent.getBooleanExtra("isOk", false);
        final String mess = intent.getStringExtra("mess");
        final int position = intent.getIntExtra("index", -1);
        final int categoryId = intent.getIntExtra("type", -1);
        final String id = intent.getStringExtra("id");
        if (showPopup) {
            DelayedDialogHelper.showMessageDelayed(popup.activity, mess);
        }
        if (result && position != -1) {
            // Scans backward from the sent index. An index past the list end throws, is caught,
            // and the scan moves down, so index 5 on a 3-item list first checks item 2.
            for (int i = position; i >= 0; --i) {
                try {
                    if (popup.adapter.getItems().get(i).getSenderId().equals(id)) {
                        popup.adapter.getItems().remove(i);
                        popup.adapter.notifyDataSetChanged();
                        // With the count already at 0, the item is still removed but no counts are
                        // reported.
                        if (popup.documentCount == 0) {
                            break;
                        }
                        --popup.documentCount;
                        popup.callback.onIndexSwapped(popup.documentCount, 0);
                        popup.callback.onIndexMoved(0, categoryId);
                        popup.activity.updateSignBadge(popup.documentCount, popup.categoryId);
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
