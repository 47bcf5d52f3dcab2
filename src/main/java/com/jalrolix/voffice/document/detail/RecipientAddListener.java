/*
 * Adds a recipient to chosenGroupUsers unless one with the same code is already there, then clears
 * groupUserInput and refreshes the group list and the activity's other adapters.
 */
package com.jalrolix.voffice.document.detail;

import com.prilaria.list.DocumentInfo;
import com.jalrolix.voffice.lib.common.OnRecipientAddedListener;

class RecipientAddListener implements OnRecipientAddedListener {
    final DocumentSendActivity activity;

    RecipientAddListener(DocumentSendActivity activity) {
        this.activity = activity;
    }

    public void onRecipientAdded(DocumentInfo item) {
        if (this.activity.chosenGroupUsers.size() == 0) {
            this.activity.chosenGroupUsers.add(item);
        } else {
            boolean canAdd = true;
            // Linear scan by getCode: with codes A and B present, adding B leaves the list
            // unchanged, but the input is still cleared and the adapters refreshed.
            for (int i = 0; i < this.activity.chosenGroupUsers.size(); i++) {
                if (this.activity.chosenGroupUsers.get(i).getCode().equals(item.getCode())) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                this.activity.chosenGroupUsers.add(item);
            }
        }
        this.activity.groupUserInput.setText("");
        this.activity.groupListAdapter.notifyDataSetChanged();
        this.activity.refreshAdapters();
    }
}
