/*
 * Handles a group-filter result for a UserPickerDialog, largely through static UserPickerDialog
 * fields shared with the other handlers. When states is true it only shows or hides the depart
 * clear icon, depending on whether a depart name is set. Otherwise it rejects an empty group list
 * with a delayed message and decides whether the check-all icon is shown and checked. It then
 * rebuilds the depart name, the comma-joined depart id and the static selectedGroupIds from the
 * chosen groups. Finally it clears the staff list and reloads it from the start using the current
 * search text.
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

class GroupSelectHandler implements FilterListener {
    final UserPickerDialog host;

    GroupSelectHandler(UserPickerDialog picker) {
        this.host = picker;
    }

    @Override
    public void onFilterApplied(StaffInfo staffInfo, List<Long> groupIds, List<String> selectedGroups, List<Long> indexes, Boolean states, Boolean withCheckAll) {
        if (states) {
            if (!VofficeUtils.equalsIgnoreCase(this.host.departName, "")) {
                UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
                UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
            } else {
                UserPickerDialog.checkDepartIcon.setVisibility(View.GONE);
            }
        } else {
            // A null groupIds throws here. An empty list shows the delayed alert and returns
            // before any picker state changes.
            if (groupIds.size() <= 0) {
                DelayedDialogHelper.showMessageDelayed(UserPickerDialog.context, this.host.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
                return;
            }

            // Mode 1 and select-only pickers never get check-all; other modes start from the
            // caller's withCheckAll.
            if (this.host.mode == 1 || this.host.selectOnly) {
                UserPickerDialog.showCheckAll = false;
                UserPickerDialog.checkAllIcon.setVisibility(View.GONE);
            } else {
                UserPickerDialog.showCheckAll = withCheckAll;
            }

            // the root group alone: check-all depends on the stored leaf flag
            if (groupIds.size() == 1 && host.rootDepartId.equals("" + groupIds.get(0))) {
                // An isLeafGroup preference of 0, which is also the default when unset, gives
                // false, and any other value gives true. This replaces the choice made above, but
                // the next check still hides check-all in modes 1 and 2 and in select-only.
                UserPickerDialog.showCheckAll = (VofficeUtils.getIntPreference(this.host.activity, "isLeafGroup", 0) == 0) ? false : true;
            }

            // This is the final gate. Whenever check-all ends up off, the icon is hidden and both
            // allChecked and showCheckAll are cleared together.
            if (!UserPickerDialog.showCheckAll || this.host.mode == 1 || this.host.mode==2 || this.host.selectOnly) {
                UserPickerDialog.checkAllIcon.setVisibility(View.GONE);
                UserPickerDialog.allChecked = false;
                UserPickerDialog.showCheckAll = false;
            } else {
                if (groupIds != null && groupIds.size() == 1) {
                    if (UserPickerDialog.selectedGroupIds == null || UserPickerDialog.selectedGroupIds.size() != 1 || UserPickerDialog.selectedGroupIds.get(0) != groupIds.get(0)) {
                        UserPickerDialog.allChecked = false;
                        UserPickerDialog.checkAllIcon.setImageResource(R.drawable.ic_uncheck);
                    }
                    // Whatever the check above decided, this fully decides allChecked for a single
                    // group. It is true only when the id matches firstCheckedId.
                    if (groupIds.get(0).longValue() == this.host.firstCheckedId) {
                        UserPickerDialog.allChecked = true;
                        UserPickerDialog.checkAllIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
                    } else {
                        UserPickerDialog.allChecked = false;
                        UserPickerDialog.checkAllIcon.setImageResource(R.drawable.ic_uncheck);
                    }
                } else {
                    // With several groups, check-all always starts unchecked.
                    UserPickerDialog.allChecked = false;
                    UserPickerDialog.checkAllIcon.setImageResource(R.drawable.ic_uncheck);
                }
            }

            // From here on, the previous depart selection is discarded and rebuilt only from this
            // result.
            UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
            UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
            this.host.departName = "";
            this.host.departId = "";
            UserPickerDialog.selectedGroupIds = new ArrayList<>();
            this.host.selectedDepartIds = new ArrayList<>();
            // A null name list becomes empty, so addAll works and the loop below adds ids without
            // names.
            if (selectedGroups == null) selectedGroups = new ArrayList<String>();

            this.host.selectedDepartIds.addAll(selectedGroups);

            // The flag is "1" only for exactly one group whose id text equals startDepartId, for
            // example groupIds [5] with startDepartId "5"; it is "0" otherwise.
            this.host.departFlag = (groupIds.size() == 1 && String.valueOf(groupIds.get(0)).equals(this.host.startDepartId)) ? "1" : "0";
            // Worked example: groupIds [3, 7] with names ["A", "B"] gives departName "A; B; " and
            // departId "3,7". Names are appended only while the index is below the name count, so
            // with one name only "A; " is added, but both ids are still used.
            for (int i = 0; i < groupIds.size(); i++) {
                if (this.host.selectedDepartIds.size() > i) {
                    this.host.departName = this.host.departName + selectedGroups.get(i) + "; ";
                }
                this.host.departId = (this.host.departId.length() > 0 ? this.host.departId + "," : "") + groupIds.get(i);
                UserPickerDialog.selectedGroupIds.add(groupIds.get(i));
            }

            this.host.setDepartName(this.host.departName);

            // If departId is empty, mode 2 falls back to startDepartId; other modes fall back to
            // GlobalInfo.orgId when multiGroup is set, else to GlobalInfo.groupId.
            if (this.host.departId.trim().length() <= 0 && this.host.departId.trim().length() <= 0) {
                if (this.host.mode == 2) {
                    this.host.departId = this.host.startDepartId;
                } else this.host.departId = this.host.multiGroup ? GlobalInfo.orgId : GlobalInfo.groupId;
            }

            // Paging is reset to 0 and the shown list is cleared and refreshed before
            // loadStaffList, so the results for the new groups start from an empty list.
            this.host.loadedCount = 0;
            this.host.searchText = UserPickerDialog.searchEdit.getText().toString().trim();
            UserPickerDialog.userList.getStaffs().clear();
            this.host.userAdapter.notifyDataSetChanged();
            this.host.loadStaffList();
        }
    }
}
