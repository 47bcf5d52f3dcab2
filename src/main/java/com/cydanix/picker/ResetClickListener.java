/*
 * Click handler that closes ContactPhotoPopup through its static dismiss method.
 */
package com.cydanix.picker;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ContactPhotoPopup.dismiss();
    }
}
