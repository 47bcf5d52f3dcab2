/*
 * Handles the broadcast from the signing screen. It first sends an "afterReviewAtTabAll" broadcast
 * and, if asked, shows the message after a delay. It then walks the owner's adapter rows backwards
 * from the given index and marks the first row whose sender id matches the intent's "id" by
 * setting its content to "1".
 */
package com.pelrito.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydanix.picker.DelayedDialogHelper;
import com.weltania.model.DocumentItem;

/**
 * Nhận tín hiệu từ màn kí số để xử lí
 */

class ReviewResultReceiver extends BroadcastReceiver {
    final SellaDorListFragment owner;

    ReviewResultReceiver(SellaDorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        Intent intentRelaod = new Intent("afterReviewAtTabAll");
        owner.activity.sendBroadcast(intentRelaod);
        Boolean showPopup = intent.getBooleanExtra("isShowPopup",false);
        String mess = intent.getStringExtra("mess");
        // A missing index extra gives -1, so the loop below runs zero times and no row is marked.
        int index = intent.getIntExtra("index",-1);
        String sender = intent.getStringExtra("id");
        if(showPopup)
            DelayedDialogHelper.showMessageDelayed(owner.activity, mess);
        for(int i = index; i >=0; i--){
            // A failure on one row, such as an index past the end or a null sender id, is printed
            // and the scan moves on to the next lower index.
            try {
                if (((DocumentItem) owner.adapter.getItems().get(i)).getSenderId().equals(sender)) {
                    ((DocumentItem) owner.adapter.getItems().get(i)).setContent("1");
                    owner.adapter.notifyDataSetChanged();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
