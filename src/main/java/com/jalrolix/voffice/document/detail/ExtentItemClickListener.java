/*
 * Row click handler for the extent list: it fetches the DocumentExtent at the clicked position
 * from the adapter's current items and shows it with ExtentDialogHelper.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.cydanix.picker.ExtentDialogHelper;
import com.linearlistview.LinearListView;

class ExtentItemClickListener implements LinearListView.OnItemClickListener{
	final DocumentExtentAdapter adapter;
	ExtentItemClickListener(DocumentExtentAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(LinearListView parent, View view, int position, long id) {
		DocumentExtent extent = adapter.items.get(position);
		ExtentDialogHelper.showExtentDialog(adapter.activity, extent);
	}
}
