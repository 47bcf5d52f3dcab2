/*
 * Turns the app's color-choice resource strings into packed ARGB ints and supplies opaque white.
 */
package com.jalrolix.voffice.utils;

import android.content.Context;
import android.graphics.Color;

import com.jalrolix.voffice.flc.R;

/**
 * Provides color helpers
 */
public class ColorUtils {

    /**
     * Returns null rather than an empty array when the resource array is empty. Color.parseColor
     * throws IllegalArgumentException on any entry it cannot read.
     */
    public static int[] getColorChoices(Context context) {
        int[] colorChoices = null;
        String[] colorStrs = context.getResources().getStringArray(R.array.default_color_choice_values);
        if (colorStrs != null && colorStrs.length > 0) {
            colorChoices = new int[colorStrs.length];
            for (int i = 0; i < colorStrs.length; i++) {
                colorChoices[i] = Color.parseColor(colorStrs[i]);
            }
        }
        return colorChoices;
    }

    public static int getWhiteColor() {
        // Parses to 0xFFFFFFFF, which as an int is -1.
        return Color.parseColor("#FFFFFF");
    }
}
