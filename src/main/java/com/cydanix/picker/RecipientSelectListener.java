/*
 * Handles a group filter result for StaffPickerDialog2 by writing straight into the owner's
 * fields. It first records the leaf-group flag and sets pageSize to 20000 for leaf-group searches
 * or 20 otherwise. A search-box result only updates the department check icon, and a null or empty
 * id list shows a delayed message. Any other result rebuilds the department label, the
 * comma-joined group id string and the selected id and name lists. It then closes
 * DepartTreePopup2, clears the current staff list and calls loadStaffList.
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

class RecipientSelectListener implements FilterListener {
    final StaffPickerDialog2 owner;
    RecipientSelectListener(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    /**
     * isLeafGroupSearch and isSearchBox are unboxed, so neither may be null.
     */
    @Override
    public void onFilterApplied(StaffInfo staffInfo, List<Long> groupIds, List<String> groupNames, List<Long> parentIds, Boolean isSearchBox, Boolean isLeafGroupSearch) {
        this.owner.isLeafGroup = isLeafGroupSearch;
        if (this.owner.isLeafGroup.booleanValue()) {
            this.owner.pageSize = 20000;
            this.owner.selectLayout.setVisibility(View.GONE);
        } else {
            this.owner.selectLayout.setVisibility(View.GONE);
            this.owner.pageSize = 20;
        }
        if (isSearchBox.booleanValue()) {
            // departId doubles as the shown department label; an empty label hides the icon, and
            // any other label shows the remove icon.
            if (VofficeUtils.equalsIgnoreCase(this.owner.departId, "")) {
                this.owner.departCheckIcon.setVisibility(View.GONE);
            } else {
                this.owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
                this.owner.departCheckIcon.setVisibility(View.VISIBLE);
            }
        } else if (groupIds == null || groupIds.size() <= 0) {
            DelayedDialogHelper.showTitledMessageDelayed(this.owner.activity, this.owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty), this.owner.activity.getResources().getString(R.string.btn_close));
        } else {
            this.owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
            this.owner.departCheckIcon.setVisibility(View.VISIBLE);
            this.owner.departId = "";
            this.owner.groupId = "";
            // Fresh lists replace the earlier selection rather than adding to it.
            this.owner.selectedGroupIds = new ArrayList();
            this.owner.selectedGroupNames = new ArrayList();
            // A null name list becomes empty; the loop below adds a name to the label only where
            // groupNames has one for that index.
            if (groupNames == null) {
                groupNames = new ArrayList();
            }
            this.owner.selectedGroupNames.addAll(groupNames);
            // groupFlag is "1" only when exactly one group is chosen and its id, as text, equals
            // initialGroupId: [5] with initialGroupId "5" gives "1", and [5, 8] gives "0".
            if (groupIds.size() == 1) {
                if (String.valueOf(groupIds.get(0)).equals(this.owner.initialGroupId)) {
                    this.owner.groupFlag = "1";
                } else {
                    this.owner.groupFlag = "0";
                }
            } else {
                this.owner.groupFlag = "0";
            }
            // For ids [5, 8] and names ["A", "B"], this builds departId "A; B; " and groupId
            // "5,8"; with names ["A"] only, departId is "A; " while both ids are still kept.
            for (int i = 0; i < groupIds.size(); i++) {
                if (i < groupNames.size()) {
                    this.owner.departId = this.owner.departId + ((String) groupNames.get(i)) + "; ";
                }
                if (this.owner.groupId.length() > 0) {
                    this.owner.groupId = this.owner.groupId + "," + groupIds.get(i);
                } else {
                    this.owner.groupId = this.owner.groupId + groupIds.get(i);
                }
                this.owner.selectedGroupIds.add(groupIds.get(i));
            }
            this.owner.setDepartName(this.owner.departId);
            DepartTreePopup2.dismissPopup();
            // A blank id string falls back to initialGroupId in pickerMode 2 and to
            // GlobalInfo.rootCodeAlt otherwise.
            if (this.owner.groupId.trim().length() <= 0) {
                if (this.owner.groupId.trim().length() <= 0) {
                    if (this.owner.pickerMode == 2) {
                        this.owner.groupId = this.owner.initialGroupId;
                    } else if (this.owner.isGroupMode) {
                        this.owner.groupId = GlobalInfo.rootCodeAlt;
                    } else {
                        this.owner.groupId = GlobalInfo.rootCodeAlt;
                    }
                }
            }
            // The counter, keyword and shown list are reset before loadStaffList, so new results
            // go into an empty list and use the current search text.
            this.owner.loadedCount = 0;
            this.owner.searchKeyword = this.owner.searchEdit.getText().toString().trim();
            this.owner.staffItems.clear();
            this.owner.adapter.notifyDataSetChanged();
            this.owner.loadStaffList();
        }
    }
}
