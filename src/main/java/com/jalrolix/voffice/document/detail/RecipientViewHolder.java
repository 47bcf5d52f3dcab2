/*
 * Caches a recipient row's four text views; RecipientAdapter stores it as the row tag.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.TextView;

class RecipientViewHolder {
	TextView nameText, infoText, commentText, showMoreText;
	final RecipientAdapter adapter;
	RecipientViewHolder(RecipientAdapter adapter) {
		this.adapter = adapter;
	}
}
