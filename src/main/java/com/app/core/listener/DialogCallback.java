/*
 * Declares positive and negative callbacks, each given the DialogInterface and a which value.
 */
package com.app.core.listener;

import android.content.DialogInterface;

public interface DialogCallback {
    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);
}
