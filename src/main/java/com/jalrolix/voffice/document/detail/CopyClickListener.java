/*
 * Runs an employee search from the shared DocumentDetailDialogs activity with a sign detail item's
 * content as the query, without checking whether that content is empty.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

final class CopyClickListener implements View.OnClickListener {
	
	final SignDetailInfo item;
	
	CopyClickListener(SignDetailInfo item){
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		VofficeUtils.searchEmployees(DocumentDetailDialogs.activity, item.getContent());
	}
}
