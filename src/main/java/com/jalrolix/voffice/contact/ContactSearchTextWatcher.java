/*
 * Reacts to edits of the contact search box. While the box holds text, the side button shows a
 * cancel icon; when it becomes empty, the full list is restored and the button shows an info icon.
 * Restoring copies the cached list in allContacts when it has entries; otherwise it starts a fresh
 * search from offset zero and hides the keyboard. The viewCreated flag skips the restore for one
 * empty-text change and is cleared on every empty-text change.
 */
package com.jalrolix.voffice.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

class ContactSearchTextWatcher implements TextWatcher {

    final ContactListFragment owner;

    ContactSearchTextWatcher(ContactListFragment owner){
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the edit box itself rather than s. The cancel icon gets 10 dp padding and the info
        // icon 8 dp.
        if (owner.searchEdit.getText().toString().length() > 0) {
            owner.clearSearchButton.setVisibility(View.VISIBLE);
            owner.clearSearchButton.setImageResource(R.drawable.ic_cancel_03);
            int padding = VofficeUtils.dpToPx(10, owner.activity);
            owner.clearSearchButton.setPadding(padding, padding, padding, padding);


        } else {

            if (!owner.viewCreated) {

                // Selection mode is ended before the list it refers to is cleared and refilled.
                if (owner.adapter != null && owner.adapter.isSelectionMode()) {
                    owner.exitMultiSelect();
                }

                owner.searchKeyword = "";
                owner.contacts.getStaffs().clear();

                if (owner.allContacts != null && owner.allContacts.getStaffs().size() > 0) {

                    owner.contacts.getStaffs().addAll(owner.allContacts.getStaffs());
                    owner.offset = owner.contacts.getStaffs().size();
                } else {
                    owner.offset = 0;
                    owner.searchEmployees();
                    DialogUtils.hideKeyboard(owner.activity, true);
                }

                if (owner.adapter != null)
                    owner.adapter.notifyDataSetChanged();

                // When a cached list exists, this overwrites both offsets set above with its size.
                if (owner.allContacts != null)
                    owner.offset = owner.allContacts.getStaffs().size();

            }
            owner.clearSearchButton.setVisibility(View.VISIBLE);
            owner.clearSearchButton.setImageResource(R.drawable.icon_info);
            int padding = VofficeUtils.dpToPx(8, owner.activity);
            owner.clearSearchButton.setPadding(padding, padding, padding, padding);
            owner.viewCreated = false;

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
