/*
 * Handles a color picked for a user being added. It stores the color as the activity's
 * selectedColor, repaints the dialog swatch as a solid 48 dp circle, and recolors editingUser when
 * that is set.
 */
package com.jalrolix.voffice.doc.fillter;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;

import com.jalrolix.voffice.utils.VofficeUtils;

import it.gmariotti.android.example.colorpicker.calendarstock.a;

// color picker dialog callback
class ColorPickerListener implements a {
    final FillterDocActivity activity;

    ColorPickerListener(FillterDocActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void a(int color) {
        activity.selectedColor = color;
        GradientDrawable gd = new GradientDrawable();
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setGradientRadius(VofficeUtils.dpToPx(45, activity));
        gd.setShape(GradientDrawable.OVAL);
        gd.setColors(new int[]{activity.selectedColor, activity.selectedColor,
                activity.selectedColor, activity.selectedColor});
        gd.setSize(VofficeUtils.dpToPx(48, activity), VofficeUtils.dpToPx(48, activity));
        // selectColorView comes from the add-user dialog, so this only works once
        // showAddUserDialog has built that dialog.
        activity.selectColorView.setBackground(gd);
        if (activity.editingUser != null) {
            activity.editingUser.setPages(activity.selectedColor);
        }
    }
}
