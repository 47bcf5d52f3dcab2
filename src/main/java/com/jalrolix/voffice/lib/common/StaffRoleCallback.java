package com.jalrolix.voffice.lib.common;

import com.app.core.model.UserProfile;

/**
 * Told which staff row was picked and as which role ("1" to, "2" cc).
 */
public interface StaffRoleCallback {
	void onStaffSelected(UserProfile staff, String role);
}
