/*
 * A single-method callback that passes the picked row as a DocumentInfo.
 */
package com.jalrolix.voffice.lib.common;

import com.prilaria.list.DocumentInfo;

/**
 * Told which recipient row was picked from the drop-down.
 */
public interface OnRecipientAddedListener {
	void onRecipientAdded(DocumentInfo item);
}
