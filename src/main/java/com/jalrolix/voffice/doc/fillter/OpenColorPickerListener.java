/*
 * Opens the activity's color picker when the swatch in the add-user dialog is tapped.
 */
package com.jalrolix.voffice.doc.fillter;

import android.view.View;

class OpenColorPickerListener implements View.OnClickListener {
    final FillterDocActivity activity;

    OpenColorPickerListener(FillterDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showColorPicker();
    }
}
