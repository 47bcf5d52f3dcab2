/*
 * A single-method callback, so callers can pass an anonymous class; the role arrives as text, not
 * as a number.
 */
package com.jalrolix.voffice.lib.common;

import com.app.core.model.ContactInfo;

/**
 * Told which group row was picked and as which role ("1" to, "2" cc).
 */
public interface ContactPickCallback {
	void onContactPicked(ContactInfo contact, String role);
}
