/*
 * Adds a picked contact to DocumentSendActivity's four selected-group lists unless its address is
 * already listed, then refreshes the group view, recomputes hasReceivers from group and user ids,
 * and clears the group input.
 */
package com.jalrolix.voffice.document.detail;

import com.app.core.model.ContactInfo;
import com.jalrolix.voffice.lib.common.ContactPickCallback;

class RecipientPickCallback implements ContactPickCallback{
	final DocumentSendActivity activity;
	RecipientPickCallback(DocumentSendActivity activity) {		
		this.activity = activity;
	}
	@Override
	public void onContactPicked(ContactInfo info, String email) {
		// exist stays true only when no selected name equals the address, so a repeat pick adds
		// nothing.
		boolean exist = true;
		// Check each item in the selection
		if (activity.selectedGroupNames.size() > 0) {
			for (int j = 0; j < activity.selectedGroupNames.size(); j++) {
				if (info.getAddress().equals(activity.selectedGroupNames.get(j))) {
					exist = false;
					break;
				}
			}
		}
		
		if(exist){
			activity.selectedGroupNames.add(info.getAddress());
			activity.selectedGroupFlags.add(email);
			// The contact's email field is parsed as a long for both ids, so non-numeric text
			// throws NumberFormatException.
			activity.selectedGroupIds.add(Long.parseLong(info.getEmail()));
			activity.selectedGroupOrgIds.add(Long.parseLong(info.getEmail()));
			}

		activity.groupAdapterView .notifyDataSetChanged();

		if ((activity.selectedGroupIds.size() == 0)&& (activity.selectedUserIds.size() == 0)) {
			activity.hasReceivers = false;
		} else {
			activity.hasReceivers = true;
		}
		activity.groupInput.setText("");
	}
}
