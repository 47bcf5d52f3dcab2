/*
 * Applies the result of a department filter to StaffPickerDialog by writing straight into the
 * picker's fields. The leafGroup flag selects multi-select mode and page size. A reset only
 * refreshes the clear button, while a new group selection rebuilds the selected ids and names,
 * closes the tree popup and reloads staff from the first page. An empty selection shows a message
 * instead.
 */
package com.cydanix.picker;

import android.view.View;

import com.app.core.listener.FilterListener;
import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

class ContactSelectionCallback implements FilterListener {
	final StaffPickerDialog owner;

	ContactSelectionCallback(StaffPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFilterApplied(StaffInfo staffInfo, List<Long> groupIds, List<String> groupNames, List<Long> uids, Boolean resetFilter, Boolean leafGroup) {
		// Leaf groups allow multi-select and load up to 20000 staff per page so that the
		// select-all row can cover everyone. Otherwise pages hold 20 entries and select-all is
		// hidden.
		owner.multiSelect = leafGroup;
		if (owner.multiSelect) {
			owner.pageSize = 20000;
			owner.selectAllLayout.setVisibility(View.VISIBLE);
		} else {
			owner.selectAllLayout.setVisibility(View.GONE);
			owner.pageSize = 20;
		}
		// On reset, the remove button stays visible only if a department name is already selected.
		if (resetFilter) {
			if (!VofficeUtils.equalsIgnoreCase(owner.selectedDepartName,"")){
				owner.clearDepartButton.setImageResource(R.drawable.ic_remove);
				owner.clearDepartButton.setVisibility(View.VISIBLE);
			}else{
				owner.clearDepartButton.setVisibility(View.GONE);
			}
		} else {
			if (groupIds != null && groupIds.size() > 0) {
				owner.clearDepartButton.setImageResource(R.drawable.ic_remove);
				owner.clearDepartButton.setVisibility(View.VISIBLE);

				// fill the groupIds to current groupId
				owner.selectedDepartName = "";
				owner.currentGroupId = "";
				owner.selectedDepartmentIds = new ArrayList<Long>();
				owner.selectedDepartmentNames = new ArrayList<String>();
				// Missing names are treated as empty, and the loop below uses an empty name for
				// any id without a matching name.
				if (groupNames == null) {
					groupNames = new ArrayList<String>();
				}
				owner.selectedDepartmentNames.addAll(groupNames);

				// The flag is "1" only when exactly one group is chosen and it is the root. For
				// example, ids [5] with rootGroupId "5" give "1", while [5,7] give "0".
				if (groupIds.size() == 1 && String.valueOf(groupIds.get(0)).equals(owner.rootGroupId)) {
					owner.groupFlag = "1";
				} else {
					owner.groupFlag = "0";
				}

				// Names are joined with "; " and ids with ",". For example, ids [5,7] with names
				// ["A"] give the name "A; ; " and the group id "5,7".
				for (int index = 0; index < groupIds.size(); index++) {

					owner.selectedDepartName += (index < groupNames.size() ? groupNames.get(index) : "") + "; ";
					if (owner.currentGroupId.length() > 0) {
						owner.currentGroupId += "," + groupIds.get(index);
					} else {
						owner.currentGroupId = "" + groupIds.get(index);
					}

					owner.selectedDepartmentIds.add(groupIds.get(index));
				}

				owner.setDepartName(owner.selectedDepartName);
				DepartTreePopup2.dismissPopup();

				// If the joined id string is blank, a default is chosen: the root group in mode 2,
				// otherwise the organisation id for leaf groups, and the user's group id in every
				// other case.
				if (owner.currentGroupId.trim().length() <= 0 && owner.currentGroupId.trim().length() <= 0) {

					if (owner.mode == 2) {
						owner.currentGroupId = owner.rootGroupId;
					} else if (owner.leafGroup) {
						owner.currentGroupId = GlobalInfo.orgId;
					} else {
						owner.currentGroupId = GlobalInfo.groupId;
					}

				}

				// Paging, keyword and list are reset before loadStaff so that results start from
				// offset 0 under the new department.
				owner.pageOffset = 0;
				owner.keyword = owner.searchEdit.getText().toString().trim();
				owner.staffList.clear();
				owner.adapter.notifyDataSetChanged();
				owner.loadStaff();
			} else {
				// No group ids and no reset means nothing was chosen, so a delayed message with a
				// close button is shown and the staff list is left as it was.
				DelayedDialogHelper.showTitledMessageDelayed(owner.activity, owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty), owner.activity.getResources().getString(R.string.btn_close));
			}
			
		}
	}
}
