/*
 * Opens the processed detail for one forward entry by passing the entry at its captured position
 * to the hosting UserFowardDocActivity, which the adapter's context must be.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.view.View;

class ForwardDetailClickListener implements View.OnClickListener {
    final ForwardAdapter adapter;
    final int position;
    ForwardDetailClickListener(ForwardAdapter adapter,int position){
        this.adapter= adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        ((UserFowardDocActivity)adapter.context).requestProcessedDetail(adapter.entries.get(this.position));
    }
}
