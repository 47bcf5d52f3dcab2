/*
 * Click handler that closes the fragment's type dialog; typeDialog must already exist when the
 * click arrives.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final WorkPersonalFragment owner;

    CloseClickListener2(WorkPersonalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.typeDialog.dismiss();
    }
}
