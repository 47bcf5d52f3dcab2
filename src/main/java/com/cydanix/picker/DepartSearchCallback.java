/*
 * Receives the departments chosen in a filter and restarts the user search of UserPickerDialog2
 * with them. A clear event only closes the wait dialog and shows the remove icon if a department
 * name is still set. A non-empty selection rebuilds departName as names joined with "; ", unitCode
 * as ids joined with ",", and the static departIds list. It then resets paging, empties the shown
 * staff and calls loadUsers. An empty selection only shows a message.
 */
package com.cydanix.picker;

import android.view.View;

import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

class DepartSearchCallback implements FilterListener {
	final UserPickerDialog2 owner;

	DepartSearchCallback(
		UserPickerDialog2 listFragment) {
		owner = listFragment;
	}

	@Override
	public void onFilterApplied(StaffInfo selectedItem,
			List<Long> selectedIds, List<String> selectedNames,
			List<Long> selectedRoles, Boolean isClear, Boolean isFilter) {

		if (isClear) {

			if (UserPickerDialog2.waitDialog != null)
				UserPickerDialog2.waitDialog.dismiss();

			// After a clear, the icon stays only when departName still holds text; an empty name
			// hides it.
			boolean hasFilter = !VofficeUtils
					.equalsIgnoreCase(owner.departName, "");
			if (!hasFilter) {

				UserPickerDialog2.departIcon.setVisibility(View.GONE);
			} else {

				UserPickerDialog2.departIcon.setImageResource(R.drawable.ic_remove);
				UserPickerDialog2.departIcon.setVisibility(View.VISIBLE);
			}
		} else {
			if (selectedIds.size() > 0) {
				if (UserPickerDialog2.waitDialog != null)
					UserPickerDialog2.waitDialog.show();
				UserPickerDialog2.departIcon.setImageResource(R.drawable.ic_remove);
				UserPickerDialog2.departIcon.setVisibility(View.VISIBLE);
				// All department state is rebuilt from scratch, so a new selection replaces the
				// previous one instead of adding to it.
				owner.departName = "";
				owner.unitCode = "";
				UserPickerDialog2.departIds = new ArrayList<Long>();
				owner.departNames = new ArrayList<String>();
				// A null names list is replaced by an empty one; names are read by index
				// for each id, and an id without a matching name adds an empty name.
				if (selectedNames == null)
					selectedNames = new ArrayList<String>();

				owner.departNames.addAll(selectedNames);
				// For example, ids 4 and 7 with names A and B give departName "A; B; " and
				// unitCode "4,7,".
				for (int i = 0; i < selectedIds.size(); i++) {

					owner.departName += (i < selectedNames.size() ? selectedNames.get(i) : "") + "; ";

					owner.unitCode += String.valueOf(selectedIds.get(i))
							+ ",";
					UserPickerDialog2.departIds.add(selectedIds.get(i));

				}

				owner.setDepartText(owner.departName);

				// With no unit codes, the search falls back to GlobalInfo.orgId.
				if (owner.unitCode.trim().length() <= 0)
					owner.unitCode = GlobalInfo.orgId;
				// Paging restarts at 0 and the shown list is emptied before loadUsers, so rows
				// from the previous filter are not kept.
				owner.pageOffset = 0;
				owner.searchKeyword = UserPickerDialog2.searchEdit.getText().toString().trim();
				UserPickerDialog2.contactList.getStaffs().clear();
				UserPickerDialog2.contactAdapter.notifyDataSetChanged();
				owner.loadUsers();
			} else {
				DelayedDialogHelper
						.showMessageDelayed(
								UserPickerDialog2.appContext,
								owner.activity
										.getResources()
										.getString(
												R.string.documentsendocgroupsearch_alert_emty));
			}
		}

	}
}
