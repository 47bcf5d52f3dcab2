/*
 * Records a staff member picked from the search popup in the activity's four index-aligned
 * selection lists, then refreshes the receiver list and resets the search input. An already
 * selected user only has their role replaced.
 */
package com.jalrolix.voffice.document.detail;

import com.app.core.model.UserProfile;
import com.jalrolix.voffice.lib.common.StaffRoleCallback;

final class ItemUpdateCallback implements StaffRoleCallback {
	final ShowSearchPopupRunnable owner;

	ItemUpdateCallback(ShowSearchPopupRunnable holder) {
		owner = holder;
	}

	@Override
	public void onStaffSelected(UserProfile view, String role) {
		// When the loop breaks on a match, index keeps the matched position, which the else branch
		// relies on.
		int index = 0;
		boolean added = true;
		// An already selected user only gets the new role; anyone else is appended to all lists
		if (owner.activity.selectedUserIds.size() > 0) {
			for (index = 0; index < owner.activity.selectedUserIds.size(); ++index) {
				// Users are matched by comparing the profile subtitle with each stored id rendered
				// in decimal, e.g. subtitle "42" matches id 42L.
				if (view.getSubtitle().equals(
						Long.toString(owner.activity.selectedUserIds.get(index)))) {
					added = false;
					owner.activity.selectedStaffGroupIds.set(index, role);
					break;
				}
			}
		}
		
		// All four lists grow together so one index refers to the same user in each; parseLong
		// throws NumberFormatException if subtitle or code is not a decimal number.
		if (added) {
			owner.activity.selectedStaffNames.add(view.getEmail());
			owner.activity.selectedUserIds.add(Long.parseLong(view.getSubtitle()));
			owner.activity.selectedUserOrgIds.add(Long.parseLong(view.getCode()));
			owner.activity.selectedStaffGroupIds.add(role);
		} else {
			owner.activity.selectedStaffGroupIds.set(index, role);
		}
		
		owner.activity.userAdapterView.notifyDataSetChanged();                            
		// True when at least one group or one user is selected.
		owner.activity.hasReceivers = 
			(owner.activity.selectedGroupIds.size() != 0 || owner.activity.selectedUserIds.size() != 0) ?
				true : false;
		// Clears the typed query and marks the dropdown closed before hiding the keyboard.
		owner.activity.userInput.setText("");
		owner.activity.dropDownShown = false;
		owner.activity.hideKeyboardAndDisableInput();
	}
}
