package com.cydanix.picker;

import com.weltania.model.StaffInfo;
import com.app.core.listener.FilterListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.List;

class GroupSearchResultHandler implements FilterListener {
    final StaffPickerDialog owner;

    GroupSearchResultHandler(StaffPickerDialog staffPickerDialog) {
        super();
        this.owner = staffPickerDialog;
    }

    /**
     * Applies the groups chosen in the group search: updates the department label,
     * the selected group ids and reloads the staff list.
     */
    @Override
    public void onFilterApplied(StaffInfo sendDocEnforcementStaff1, List<Long> ids, List<String> groupNames,
                                List<Long> listUserSelecteds, Boolean isSearchBox, Boolean isLeafGroupSearch) {
        // In search-box mode only the department clear icon is updated; nothing is reloaded.
        if (isSearchBox) {
            if (!VofficeUtils.equalsIgnoreCase2(owner.departmentName, ""))  {
                this.owner.departmentIcon.setImageResource(R.drawable.ic_remove);
                this.owner.departmentIcon.setVisibility(0);
            } else {
                this.owner.departmentIcon.setVisibility(8);
            }
        } else if (ids.size() <= 0) {
            // An empty selection shows an alert and leaves the current filter untouched.
            AlertHelper.showMessageDelayed(this.owner.context, this.owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
        } else {
            // Pick mode 1 or single-select always forces non-leaf mode.
            this.owner.isLeafGroup = this.owner.pickMode != 1 && !this.owner.singleSelectOnly
                    ? isLeafGroupSearch : Boolean.valueOf(false);
            // For the single root group, the stored "isLeafGroup" preference overrides the search
            // result.
            if (ids.size() == 1 && this.owner.rootGroupId.equals("" + String.valueOf(ids.get(0)))) {
                this.owner.isLeafGroup = VofficeUtils.getIntPreference(this.owner.activity, "isLeafGroup", 0) == 0 ? Boolean.valueOf(false) : Boolean.valueOf(true);
            }
            if (this.owner.isLeafGroup && this.owner.pickMode != 1 && this.owner.pickMode != 2
                    && !this.owner.singleSelectOnly) {
                if (ids == null || ids.size() != 1) {
                    this.owner.selectAllFlag = Boolean.valueOf(false);
                } else {
                    // Compares boxed Longs by reference; the flag is overwritten just below in any
                    // case.
                    if (this.owner.selectedGroupIds == null || this.owner.selectedGroupIds.size() != 1
                            || this.owner.selectedGroupIds.get(0) != ids.get(0)) {
                        this.owner.selectAllFlag = Boolean.valueOf(false);
                    }
                    // Select-all is on only when the one chosen group equals targetGroupId.
                    if (ids.get(0).longValue() == this.owner.targetGroupId) {
                        this.owner.selectAllFlag = Boolean.valueOf(true);
                    } else {
                        this.owner.selectAllFlag = Boolean.valueOf(false);
                    }
                }
            } else {
                this.owner.selectAllFlag = Boolean.valueOf(false);
                this.owner.isLeafGroup = Boolean.valueOf(false);
            }
            // Leaf groups are loaded in one page of up to 20000; otherwise pages of 20.
            this.owner.pageSize = this.owner.isLeafGroup ? 20000 : 20;
            this.owner.departmentIcon.setImageResource(R.drawable.ic_remove);
            this.owner.departmentIcon.setVisibility(0);
            this.owner.departmentName = "";
            this.owner.groupId = "";
            this.owner.selectedGroupIds = new ArrayList();
            this.owner.selectedGroupNames = new ArrayList();
            if (groupNames == null) {
                groupNames = new ArrayList();
            }
            this.owner.selectedGroupNames.addAll(groupNames);
            // "1" only when exactly the initial group was chosen.
            this.owner.initialFlag = ids.size() == 1 && ids.get(0).equals(this.owner.initialGroupId) ? "1" : "0";
            // Builds a "name; " label and a comma-joined id list, e.g. ids 5 and 9 give groupId
            // "5,9".
            for (int i = 0; i < ids.size(); i++) {
                // Names may be fewer than ids; the size check avoids an IndexOutOfBounds on
                // groupNames.
                if (this.owner.selectedGroupNames.size() > i) {
                    StaffPickerDialog staffPickerDialog = this.owner;
                    staffPickerDialog.departmentName = staffPickerDialog.departmentName + ((String) groupNames.get(i)) + "; ";
                }
                StaffPickerDialog staffPickerDialog2;
                if (this.owner.groupId.length() > 0) {
                    staffPickerDialog2 = this.owner;
                    staffPickerDialog2.groupId = staffPickerDialog2.groupId + "," + ids.get(i);
                } else {
                    StaffPickerDialog staffPickerDialog3 = this.owner;
                    staffPickerDialog3.groupId = staffPickerDialog3.groupId + ids.get(i);
                }
                this.owner.selectedGroupIds.add(ids.get(i));
            }
            this.owner.setDepartmentName(this.owner.departmentName);
            // With no id collected, fall back to the initial group in pick mode 2, else a global
            // default.
            if (this.owner.groupId.trim().length() <= 0 && this.owner.groupId.trim().length() <= 0) {
                if (this.owner.pickMode == 2) {
                    StaffPickerDialog staffPickerDialog4 = this.owner;
                    staffPickerDialog4.groupId = staffPickerDialog4.initialGroupId;
                } else if (this.owner.isLeafGroupArg) {
                    StaffPickerDialog staffPickerDialog5 = this.owner;
                    staffPickerDialog5.groupId = GlobalInfo.alternateGroupId;
                } else {
                    StaffPickerDialog staffPickerDialog6 = this.owner;
                    staffPickerDialog6.groupId = GlobalInfo.defaultGroupId;
                }
            }
            // Clearing the list and offset before the request keeps pages from being appended to
            // the old results.
            this.owner.pageOffset = 0;
            this.owner.searchKeyword = this.owner.searchEditText.getText().toString().trim();
            this.owner.staffItems.clear();
            this.owner.staffAdapter.notifyDataSetChanged();
            this.owner.requestStaffPage();
        }
    }
}
