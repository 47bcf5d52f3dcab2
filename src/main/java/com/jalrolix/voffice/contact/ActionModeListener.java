package com.jalrolix.voffice.contact;

/**
 * Callback when an action has been performed
 */
public interface ActionModeListener {

	/**
	 * state is the new checked state of the item.
	 */
	void onItemChecked(boolean state);
}
