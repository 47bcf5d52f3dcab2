/*
 * Applies a group-search result to StaffPickerDialog by writing its fields directly. A search-box
 * result only shows or hides the clear-department button. An empty id list shows a delayed alert.
 * Otherwise the handler sets the multiSelect and selectAll flags, rebuilds the department label
 * and comma-joined group ids, resets paging, clears the list and calls loadStaff().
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
    public void onFilterApplied(StaffInfo staff, List<Long> ids, List<String> groupNames,
                                List<Long> listUserSelecteds, Boolean isSearchBox, Boolean isLeafGroupSearch) {
        if (isSearchBox) {
            // The clear button is visible only while a department name is set.
            if (!VofficeUtils.equalsIgnoreCase(owner.selectedDepartName, ""))  {
                this.owner.clearDepartButton.setImageResource(R.drawable.ic_remove);
                this.owner.clearDepartButton.setVisibility(View.VISIBLE);
            } else {
                this.owner.clearDepartButton.setVisibility(View.GONE);
            }
        } else if (ids.size() <= 0) {
            DelayedDialogHelper.showMessageDelayed(this.owner.context, this.owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
        } else {
            // multiSelect follows the search's leaf flag, except in mode 1 or with singleChoice
            // set, where it is forced false.
            this.owner.multiSelect = this.owner.mode != 1 && !this.owner.singleChoice
                    ? isLeafGroupSearch : Boolean.valueOf(false);
            // When exactly the root group is chosen, the stored "isLeafGroup" int preference
            // decides multiSelect instead; any nonzero value means true.
            if (ids.size() == 1 && this.owner.rootGroupId.equals("" + String.valueOf(ids.get(0)))) {
                this.owner.multiSelect = VofficeUtils.getIntPreference(this.owner.activity, "isLeafGroup", 0) == 0 ? Boolean.valueOf(false) : Boolean.valueOf(true);
            }
            // selectAll ends true only for a single id equal to extraMode while multiSelect holds
            // outside modes 1 and 2. Example: ids [9] with extraMode 9 gives true; ids [9, 3]
            // gives false.
            if (this.owner.multiSelect && this.owner.mode != 1 && this.owner.mode != 2
                    && !this.owner.singleChoice) {
                if (ids == null || ids.size() != 1) {
                    this.owner.selectAll = Boolean.valueOf(false);
                } else {
                    if (this.owner.selectedDepartmentIds == null || this.owner.selectedDepartmentIds.size() != 1
                            || this.owner.selectedDepartmentIds.get(0) != ids.get(0)) {
                        this.owner.selectAll = Boolean.valueOf(false);
                    }
                    if (ids.get(0).longValue() == this.owner.extraMode) {
                        this.owner.selectAll = Boolean.valueOf(true);
                    } else {
                        this.owner.selectAll = Boolean.valueOf(false);
                    }
                }
            } else {
                this.owner.selectAll = Boolean.valueOf(false);
                this.owner.multiSelect = Boolean.valueOf(false);
            }
            // In multi-select mode everything is fetched in one 20000-row page; otherwise pages
            // hold 20.
            this.owner.pageSize = this.owner.multiSelect ? 20000 : 20;
            this.owner.clearDepartButton.setImageResource(R.drawable.ic_remove);
            this.owner.clearDepartButton.setVisibility(View.VISIBLE);
            this.owner.selectedDepartName = "";
            this.owner.currentGroupId = "";
            this.owner.selectedDepartmentIds = new ArrayList();
            this.owner.selectedDepartmentNames = new ArrayList();
            if (groupNames == null) {
                groupNames = new ArrayList();
            }
            this.owner.selectedDepartmentNames.addAll(groupNames);
            // groupFlag is "1" only when the single id equals rootGroupId.
            this.owner.groupFlag = ids.size() == 1 && String.valueOf(ids.get(0)).equals(this.owner.rootGroupId) ? "1" : "0";
            // Names are appended with a trailing "; " and ids are comma-joined. Example: ids [4,
            // 8] with names ["X"] give "X; " and "4,8", because the second id has no name.
            for (int i = 0; i < ids.size(); i++) {
                if (this.owner.selectedDepartmentNames.size() > i) {
                    this.owner.selectedDepartName = this.owner.selectedDepartName + ((String) groupNames.get(i)) + "; ";
                }
                if (this.owner.currentGroupId.length() > 0) {
                    this.owner.currentGroupId = this.owner.currentGroupId + "," + ids.get(i);
                } else {
                    this.owner.currentGroupId = this.owner.currentGroupId + ids.get(i);
                }
                this.owner.selectedDepartmentIds.add(ids.get(i));
            }
            this.owner.setDepartName(this.owner.selectedDepartName);
            // Fallback when no group id was built: rootGroupId in mode 2, otherwise
            // GlobalInfo.rootCodeAlt.
            if (this.owner.currentGroupId.trim().length() <= 0 && this.owner.currentGroupId.trim().length() <= 0) {
                if (this.owner.mode == 2) {
                    this.owner.currentGroupId = this.owner.rootGroupId;
                } else if (this.owner.leafGroup) {
                    this.owner.currentGroupId = GlobalInfo.rootCodeAlt;
                } else {
                    this.owner.currentGroupId = GlobalInfo.rootCodeAlt;
                }
            }
            // Resets to the first page with the trimmed keyword and empties the list before
            // loadStaff(), so the new rows replace the old ones.
            this.owner.pageOffset = 0;
            this.owner.keyword = this.owner.searchEdit.getText().toString().trim();
            this.owner.staffList.clear();
            this.owner.adapter.notifyDataSetChanged();
            this.owner.loadStaff();
        }
    }
}
