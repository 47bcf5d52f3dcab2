/*
 * Applies a department filter chosen in a StaffPickerDialog2. A search-box call only shows or
 * hides the remove icon, depending on whether departId is empty. A call with ids rewrites the
 * owner's selection state, page size and search keyword, clears the staff list and calls
 * loadStaffList to load from the start. A call with an empty id list only shows a message.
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

class DepartSelectHandler implements FilterListener {
    final StaffPickerDialog2 owner;

    DepartSelectHandler(StaffPickerDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterApplied(StaffInfo staffInfo, List<Long> ids, List<String> names, List<Long> parentIds, Boolean isSearchBox, Boolean isLeafGroupSearch) {
        if (isSearchBox) {
            if (!VofficeUtils.equalsIgnoreCase(this.owner.departId, "")) {
                this.owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
                this.owner.departCheckIcon.setVisibility(View.VISIBLE);
            } else {
                this.owner.departCheckIcon.setVisibility(View.GONE);
            }
        } else if (ids.size() > 0) {
            // Leaf groups load with a page size of 20000 and other groups with 20; the select
            // layout is hidden in both cases.
            owner.isLeafGroup = isLeafGroupSearch;
            if (owner.isLeafGroup) {
                owner.pageSize = 20000;
                owner.selectLayout.setVisibility(View.GONE);
            } else {
                owner.selectLayout.setVisibility(View.GONE);
                owner.pageSize = 20;
            }
            // isSelectAll ends true only for a single id of a leaf group, outside picker mode 2
            // and leaf-only mode, when that id equals searchSection. Ids [7] with searchSection 7
            // give true, while [7, 8] always give false.
            if (owner.isLeafGroup && owner.pickerMode != 2 && !owner.isLeafOnly && ids != null && ids.size() == 1) {
                if (owner.selectedGroupIds == null || owner.selectedGroupIds.size() != 1 || owner.selectedGroupIds.get(0) != ids.get(0)) {
                    owner.isSelectAll = false;
                }
                owner.isSelectAll = ids.get(0).longValue() == owner.searchSection;
            } else {
                owner.isSelectAll = false;
            }
            owner.departCheckIcon.setImageResource(R.drawable.ic_remove);
            owner.departCheckIcon.setVisibility(View.VISIBLE);
            owner.departId = "";
            owner.groupId = "";
            owner.selectedGroupIds = new ArrayList<>();
            owner.selectedGroupNames = new ArrayList<>();
            // An id without a matching entry in names adds an empty name in the loop below.
            if (names == null) {
                names = new ArrayList<>();
            }
            owner.selectedGroupNames.addAll(names);
            owner.groupFlag = "0";
            // groupFlag becomes "1" only when exactly one id is chosen and its decimal text equals
            // initialGroupId.
            if (ids.size() == 1 && String.valueOf(ids.get(0)).equals(owner.initialGroupId)) {
                owner.groupFlag = "1";
            }
            // departId becomes each name followed by "; ", and groupId becomes the ids joined by
            // commas. Ids [12, 34] with names ["Sales", "HR"] give "Sales; HR; " and "12,34",
            // while names ["Sales"] give "Sales; ; ".
            for (int i = 0; i < ids.size(); i++) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(owner.departId);
                stringBuilder.append(i < names.size() ? names.get(i) : "");
                stringBuilder.append("; ");
                owner.departId = stringBuilder.toString();
                if (owner.groupId.length() > 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(owner.groupId);
                    stringBuilder.append(",");
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                }
                stringBuilder.append(ids.get(i));
                owner.groupId = stringBuilder.toString();
                owner.selectedGroupIds.add(ids.get(i));
            }
            owner.setDepartName(owner.departId);
            // Falls back when no group id was built: initialGroupId in picker mode 2, otherwise
            // GlobalInfo.orgId in group mode, otherwise GlobalInfo.groupId.
            if (owner.groupId.trim().length() <= 0) {
                if (owner.groupId.trim().length() <= 0) {
                    if (owner.pickerMode == 2) {
                        owner.groupId = owner.initialGroupId;
                    } else if (owner.isGroupMode) {
                        owner.groupId = GlobalInfo.orgId;
                    } else {
                        owner.groupId = GlobalInfo.groupId;
                    }
                }
            }
            // Paging restarts at 0 with the current trimmed search text, and the list is cleared
            // and redrawn before loadStaffList runs.
            owner.loadedCount = 0;
            owner.searchKeyword = owner.searchEdit.getText().toString().trim();
            owner.staffItems.clear();
            owner.adapter.notifyDataSetChanged();
            owner.loadStaffList();
        } else {
            DelayedDialogHelper.showMessageDelayed(this.owner.context, this.owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
        }
    }
}
