/*
 * Each click calls saveTabOrder on the DSLVFragment given at construction.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final DSLVFragment fragment;


    ReloadClickListener(DSLVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveTabOrder();
    }
}
