package com.jalrolix.voffice.contact;

/**
 * Callback when selection should be entered
 */
public interface SelectionListener {

	/**
	 * Called when the list should enter multi-select mode.
	 */
	void onSelectionStarted();
}
