/*
 * Click listener with no state that calls LogoutDialog.dismissLogout on every click.
 */
package com.cydanix.picker;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    DismissClickListener() {
    }

    @Override
    public void onClick(View v) {
        LogoutDialog.dismissLogout();
    }
}
