/*
 * Each click on the attached view calls onBackPressed on the DSLVFragment given at construction.
 */
package com.jalrolix.voffice.more;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {

    final DSLVFragment fragment;


    BackButtonClickListener(DSLVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
