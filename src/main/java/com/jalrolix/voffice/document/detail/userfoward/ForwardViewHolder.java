/*
 * Caches the views of one inflated forward row so ForwardAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package com.jalrolix.voffice.document.detail.userfoward;

import android.widget.LinearLayout;
import android.widget.TextView;

class ForwardViewHolder {
	final ForwardAdapter owner;
	ForwardViewHolder(ForwardAdapter owner){
		this.owner = owner;
	}
	TextView receiverName;
	TextView time;
	TextView email;
	TextView isRead;
	TextView isProcessed;
	TextView depart;
	TextView comment;
	TextView showDetail;
	LinearLayout container;
}
