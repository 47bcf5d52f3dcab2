package com.cydanix.picker;

import android.view.View;

import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the department filter to the contact list; with isClear set only the icon is updated.
 */
class DepartSearchCallback implements FilterListener {
	final ListFragment owner;

	DepartSearchCallback(
		ListFragment listFragment) {
		owner = listFragment;
	}

	@Override
	public void onFilterApplied(StaffInfo selectedItem,
			List<Long> selectedIds, List<String> selectedNames,
			List<Long> selectedRoles, Boolean isClear, Boolean isFilter) {

		if (isClear) {

			if (ListFragment.loadingDialog != null)
				ListFragment.loadingDialog.show();

			// The remove icon is shown only while a department name is set.
			boolean hasFilter = !VofficeUtils
					.equalsIgnoreCase2(owner.departName, "");
			if (!hasFilter) {

				ListFragment.departIcon.setVisibility(View.GONE);
			} else {

				ListFragment.departIcon.setImageResource(R.drawable.ic_remove);
				ListFragment.departIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (selectedIds.size() > 0) {
				if (ListFragment.loadingDialog != null)
					ListFragment.loadingDialog.show();
				ListFragment.departIcon.setImageResource(R.drawable.ic_remove);
				ListFragment.departIcon.setVisibility(View.VISIBLE);
				owner.departName = "";
				owner.unitCode = "";
				ListFragment.departIds = new ArrayList<Long>();
				owner.departNames = new ArrayList<String>();
				// A null names list is replaced by an empty one, but names are still read by index
				// for each id, so the names list must be at least as long as the id list.
				if (selectedNames == null)
					selectedNames = new ArrayList<String>();

				owner.departNames.addAll(selectedNames);
				for (int i = 0; i < selectedIds.size(); i++) {

					// Both strings end in a separator, for example ids 3 and 7 give "3,7,".
					owner.departName += selectedNames.get(i) + "; ";

					owner.unitCode += String.valueOf(selectedIds.get(i))
							+ ",";
					ListFragment.departIds.add(selectedIds.get(i));

				}

				owner.setDepartText(owner.departName);

				// With no unit codes, the search falls back to GlobalInfo.docType.
				if (owner.unitCode.trim().length() <= 0)
					owner.unitCode = GlobalInfo.docType;
				// The search restarts from the first page with a cleared list.
				owner.pageOffset = 0;
				owner.searchKeyword = ListFragment.searchEdit.getText().toString().trim();
				ListFragment.contactList.getItems().clear();
				ListFragment.contactAdapter.notifyDataSetChanged();
				owner.loadUsers();
			} else {
				AlertHelper
						.showMessageDelayed(
								ListFragment.appContext,
								owner.activity
										.getResources()
										.getString(
												R.string.documentsendocgroupsearch_alert_emty));
			}
		}

	}
}
