/*
 * Click handler that ignores the clicked view and calls ZoomImagePopup's static dismissPopup.
 */
package com.cydanix.picker;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	@Override
    public void onClick(View view) {
        ZoomImagePopup.dismissPopup();
    }
}
