/*
 * Holds one action sheet row as fixed values, read back through getters.
 */
package com.jalrolix.voffice.common;

import android.graphics.drawable.Drawable;

/** One row of an ActionSheetDialog: the action id handed to its listener, its title, an optional second line and its icon. */
public class ActionSheetItem {

    private final int actionId;
    private final CharSequence title, position;
    private final Drawable icon;

    /**
     * Rows built here have no second line, so position stays null.
     */
    public ActionSheetItem(int actionId, CharSequence title, Drawable icon) {
        this(actionId, title, null, icon);
    }

    public ActionSheetItem(int actionId, CharSequence title, CharSequence position, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.position = position;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Returns null for rows built without a second line.
     */
    public CharSequence getPosition() {
        return position;
    }

    public Drawable getIcon() {
        return icon;
    }
}
