/*
 * Owns one PopupWindow per menu, created from the given context. preShow configures the window and
 * dismiss closes it. Closing reaches whatever listener was passed to setOnDismissListener.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup menu: one PopupWindow that closes on a touch outside it, and the window manager the menus
 * read the screen size from. setContentView must run before preShow.
 */
public class BaseMenu {

    protected PopupWindow popupWindow;
    protected WindowManager windowManager;

    public BaseMenu(Context context) {
        popupWindow = new PopupWindow(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void preShow() {
        // The window gets a transparent background because older platform versions only close a
        // PopupWindow on outside touches when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Being focusable lets the popup take key input, so the back key closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public void setContentView(View root) {
        popupWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
