package com.cydanix.picker;

import android.view.View;

import com.app.core.listener.FilterListener;
import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a group filter choice: sets the page size, builds the group id list and reloads staff
 * from the first page.
 */
class ContactSelectionCallback implements FilterListener {
	final StaffPickerDialog owner;

	ContactSelectionCallback(StaffPickerDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFilterApplied(StaffInfo staffInfo, List<Long> groupIds, List<String> groupNames, List<Long> uids, Boolean resetFilter, Boolean leafGroup) {
		owner.isLeafGroup = leafGroup;
		if (owner.isLeafGroup) {
			// A leaf group loads everything in one page of 20000; otherwise pages of 20.
			owner.pageSize = 20000;
			owner.selectLayout.setVisibility(View.VISIBLE);
		} else {
			owner.selectLayout.setVisibility(View.GONE);
			owner.pageSize = 20;
		}
		if (resetFilter) {
			if (!VofficeUtils.equalsIgnoreCase(owner.departmentName,"")){
				owner.departmentIcon.setImageResource(R.drawable.ic_remove);
				owner.departmentIcon.setVisibility(View.VISIBLE);
			}else{
				owner.departmentIcon.setVisibility(View.GONE);
			}
		} else {
			if (groupIds != null && groupIds.size() > 0) {
				owner.departmentIcon.setImageResource(R.drawable.ic_remove);
				owner.departmentIcon.setVisibility(View.VISIBLE);

				// fill the groupIds to current groupId
				owner.departmentName = "";
				owner.groupId = "";
				owner.selectedGroupIds = new ArrayList<Long>();
				owner.selectedGroupNames = new ArrayList<String>();
				// Missing names are treated as empty, but the loop below still indexes names for
				// every id, so names must match ids in count.
				if (groupNames == null) {
					groupNames = new ArrayList<String>();
				}
				owner.selectedGroupNames.addAll(groupNames);

				// The flag is "1" only when the only group chosen is the initial group.
				if (groupIds.size() == 1 && groupIds.get(0).equals(owner.initialGroupId)) {
					owner.initialFlag = "1";
				} else {
					owner.initialFlag = "0";
				}

				for (int index = 0; index < groupIds.size(); index++) {

					// Names are joined with "; " and ids with ",", e.g. ids 3 and 7 give "3,7".
					owner.departmentName += groupNames.get(index) + "; ";
					if (owner.groupId.length() > 0) {
						owner.groupId += "," + groupIds.get(index);
					} else {
						owner.groupId = "" + groupIds.get(index);
					}

					owner.selectedGroupIds.add(groupIds.get(index));
				}

				owner.setDepartmentName(owner.departmentName);
				GroupPickerDialog.dismissPopup();

				if (owner.groupId.trim().length() <= 0 && owner.groupId.trim().length() <= 0) {

					// Fallback when no id was built; it depends on the pick mode and leaf flag.
					if (owner.pickMode == 2) {
						owner.groupId = owner.initialGroupId;
					} else if (owner.isLeafGroupArg) {
						owner.groupId = GlobalInfo.docType;
					} else {
						owner.groupId = GlobalInfo.fullName;
					}

				}

				owner.pageOffset = 0;
				owner.searchKeyword = owner.searchEditText.getText().toString().trim();
				owner.staffItems.clear();
				owner.staffAdapter.notifyDataSetChanged();
				owner.requestStaffPage();
			} else {
				// An empty choice with no reset shows an alert and leaves the list as it is.
				AlertHelper.showTitledMessageDelayed(owner.activity, owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty), owner.activity.getResources().getString(R.string.btn_close));
			}
			
		}
	}
}
