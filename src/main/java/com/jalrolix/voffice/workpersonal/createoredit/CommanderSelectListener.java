/*
 * Handles a commander picked from the suggestion drop-down. It finds the matching UserItem in the
 * activity's userList by code, adds it through onItemsAdded and then clears the input box.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.lib.common.OnRecipientAddedListener;

import java.util.Collections;

/**
 * A commander picked from the drop-down becomes the assigner (found in userList by code).
 */
class CommanderSelectListener implements OnRecipientAddedListener {
    final CreateOrEditWorkActivity activity;

    CommanderSelectListener(CreateOrEditWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecipientAdded(DocumentInfo item) {
        // Linear scan that stops at the first user whose code equals the picked item's code; users
        // with a null code are skipped.
        for (UserItem user : activity.userList) {
            if (user.getCode() != null && user.getCode().equals(item.getCode())) {
                // Wrapped in a one-element list because onItemsAdded takes a list.
                activity.onItemsAdded(1, Collections.singletonList(user));
                break;
            }
        }
        // Runs whether or not a match was found, so an unmatched pick is dropped silently.
        activity.userAutoComplete.setText("");
    }
}
