/*
 * Applies the result of a group search to StaffPickerDialog2 by writing its fields directly. A
 * search-box result only toggles the remove icon. An empty id list shows a delayed alert.
 * Otherwise the callback decides leaf-group and select-all flags, rebuilds the department label
 * and the comma-joined group ids, resets paging and reloads the staff list from scratch.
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

class GroupSearchResultCallback implements FilterListener {
    final StaffPickerDialog2 owner;

    GroupSearchResultCallback(StaffPickerDialog2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Applies the groups chosen in the group search: updates the department label,
     * the selected group ids and reloads the staff list.
     */
    @Override
    public void onFilterApplied(StaffInfo staff, List<Long> ids, List<String> groupNames,
                                List<Long> listUserSelecteds, Boolean isSearchBox, Boolean isLeafGroupSearch) {
        if (isSearchBox) {
            // The remove icon is shown only while a department label is set.
            if (!VofficeUtils.equalsIgnoreCase(owner.departId, ""))  {
                this.owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
                this.owner.departCheckIcon.setVisibility(View.VISIBLE);
            } else {
                this.owner.departCheckIcon.setVisibility(View.GONE);
            }
        } else if (ids.size() <= 0) {
            DelayedDialogHelper.showMessageDelayed(this.owner.context, this.owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
        } else {
            // Leaf-group mode follows the search result, except in pickerMode 1 or when isLeafOnly
            // is set; in those cases it is always false.
            this.owner.isLeafGroup = this.owner.pickerMode != 1 && !this.owner.isLeafOnly
                    ? isLeafGroupSearch : Boolean.valueOf(false);
            // Picking exactly the initial group takes the leaf flag from the stored "isLeafGroup"
            // int preference instead, where any nonzero value means true.
            if (ids.size() == 1 && this.owner.initialGroupId.equals("" + String.valueOf(ids.get(0)))) {
                this.owner.isLeafGroup = VofficeUtils.getIntPreference(this.owner.activity, "isLeafGroup", 0) == 0 ? Boolean.valueOf(false) : Boolean.valueOf(true);
            }
            // Select-all can only become true here, for one id equal to searchSection. Example:
            // ids [42] with searchSection 42 gives true, and [42, 7] gives false.
            if (this.owner.isLeafGroup && this.owner.pickerMode != 1 && this.owner.pickerMode != 2
                    && !this.owner.isLeafOnly) {
                if (ids == null || ids.size() != 1) {
                    this.owner.isSelectAll = Boolean.valueOf(false);
                } else {
                    if (this.owner.selectedGroupIds == null || this.owner.selectedGroupIds.size() != 1
                            || this.owner.selectedGroupIds.get(0) != ids.get(0)) {
                        this.owner.isSelectAll = Boolean.valueOf(false);
                    }
                    if (ids.get(0).longValue() == this.owner.searchSection) {
                        this.owner.isSelectAll = Boolean.valueOf(true);
                    } else {
                        this.owner.isSelectAll = Boolean.valueOf(false);
                    }
                }
            } else {
                this.owner.isSelectAll = Boolean.valueOf(false);
                this.owner.isLeafGroup = Boolean.valueOf(false);
            }
            // Leaf groups load up to 20000 rows in one page; other groups page by 20.
            this.owner.pageSize = this.owner.isLeafGroup ? 20000 : 20;
            this.owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
            this.owner.departCheckIcon.setVisibility(View.VISIBLE);
            this.owner.departId = "";
            this.owner.groupId = "";
            this.owner.selectedGroupIds = new ArrayList();
            this.owner.selectedGroupNames = new ArrayList();
            if (groupNames == null) {
                groupNames = new ArrayList();
            }
            this.owner.selectedGroupNames.addAll(groupNames);
            // groupFlag is "1" only when the single chosen id is the initial group.
            this.owner.groupFlag = ids.size() == 1 && String.valueOf(ids.get(0)).equals(this.owner.initialGroupId) ? "1" : "0";
            // Builds the label with "; " after each name and joins ids with commas. Example: ids
            // [5, 7] and names ["A", "B"] give "A; B; " and "5,7". An id without a matching name
            // adds nothing to the label.
            for (int i = 0; i < ids.size(); i++) {
                if (this.owner.selectedGroupNames.size() > i) {
                    this.owner.departId = this.owner.departId + ((String) groupNames.get(i)) + "; ";
                }
                if (this.owner.groupId.length() > 0) {
                    this.owner.groupId = this.owner.groupId + "," + ids.get(i);
                } else {
                    this.owner.groupId = this.owner.groupId + ids.get(i);
                }
                this.owner.selectedGroupIds.add(ids.get(i));
            }
            this.owner.setDepartName(this.owner.departId);
            // Fallback group when no ids were joined: the initial group in pickerMode 2, otherwise
            // GlobalInfo.rootCodeAlt.
            if (this.owner.groupId.trim().length() <= 0 && this.owner.groupId.trim().length() <= 0) {
                if (this.owner.pickerMode == 2) {
                    this.owner.groupId = this.owner.initialGroupId;
                } else if (this.owner.isGroupMode) {
                    this.owner.groupId = GlobalInfo.rootCodeAlt;
                } else {
                    this.owner.groupId = GlobalInfo.rootCodeAlt;
                }
            }
            // Paging restarts at zero with the trimmed search text, and the old rows are cleared
            // before loading, so results are not appended to stale items.
            this.owner.loadedCount = 0;
            this.owner.searchKeyword = this.owner.searchEdit.getText().toString().trim();
            this.owner.staffItems.clear();
            this.owner.adapter.notifyDataSetChanged();
            this.owner.loadStaffList();
        }
    }
}
