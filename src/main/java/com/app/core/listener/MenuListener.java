/*
 * Declares callbacks for a menu item click with id and key, a MessageDetail option, and
 * no-argument confirm, back, cancel and dismiss events.
 */
package com.app.core.listener;

import com.prilaria.list.MessageDetail;

public interface MenuListener {
    void onMenuItemClick(int itemId, String key);

    void onOptionSelected(MessageDetail item);

    void onConfirm();

    void onBack();

    void onCancel();

    void onDismiss();
}
