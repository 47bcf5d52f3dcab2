/*
 * A single-method callback; the user arrives as a UserItem and the place as a plain string.
 */
package com.jalrolix.voffice.lib.common;

import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

/**
 * Told which user was added, with a tag saying where.
 */
public interface ItemAddedListener {
	void onItemAdded(UserItem userItem, String tag);
}
