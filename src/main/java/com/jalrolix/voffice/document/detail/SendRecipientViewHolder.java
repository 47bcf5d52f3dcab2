/*
 * Caches one send row's recipient text and delete icon; SendRecipientAdapter keeps it as the row
 * tag.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.ImageView;
import android.widget.TextView;

class SendRecipientViewHolder {
	TextView recipientText;
	ImageView deleteIcon;
	final SendRecipientAdapter adapter;
	SendRecipientViewHolder(SendRecipientAdapter adapter) {
		this.adapter = adapter;
	}
}
