/*
 * Caches the four text views of one extent row so getView avoids repeating findViewById on
 * recycled rows.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.TextView;

class ExtentViewHolder {
	TextView titleText, contentText, dateText, senderText;
	final DocumentExtentAdapter adapter;
	ExtentViewHolder(DocumentExtentAdapter adapter) {
		this.adapter = adapter;
	}
}
