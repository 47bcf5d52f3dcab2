/*
 * Passes every staff record whose expanded flag is set to the fragment's saveContact when the
 * add-contacts dialog is confirmed. It then leaves multi-select and shows a toast with
 * owner.savedCount.
 */
package com.jalrolix.voffice.contact;

import android.view.View;
import android.widget.Toast;

import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.flc.R;

class AddContactsClickListener implements View.OnClickListener {

    final ContactListFragment owner;

    AddContactsClickListener(ContactListFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.addContactDialog.dismiss();
        // Reset before the loop so the count in the toast starts from zero for this batch.
        owner.savedCount = 0;

        for (int i = 0; i < owner.contacts.getStaffs().size(); i++) {
            // The expanded flag is the selection mark that ContactItemView toggles in selection
            // mode.
            if (owner.contacts.getStaffs().get(i).isExpanded()) {
                StaffInfo contactInfo = owner.contacts.getStaffs().get(i);
                owner.saveContact(contactInfo.getFullName(), contactInfo.getMobile(),contactInfo.getEmail(), contactInfo.getAvatar());
            }
        }
        owner.exitMultiSelect();
        Toast.makeText(owner.activity, owner.activity.getResources().getString(R.string.confirm_addContactDone, owner.savedCount), Toast.LENGTH_SHORT).show();
    }
}
