/*
 * Handles a group-filter result for a UserPickerDialog in the same way as GroupSelectHandler, with
 * a simpler check-all rule. When states is true it only toggles the depart clear icon. Otherwise
 * an empty group list gets a delayed alert. A non-empty list sets check-all from withCheckAll
 * alone, with no root-group preference and no special case for mode 1, and makes the icon visible
 * when it applies. It then rebuilds the depart name, the comma-joined ids and the static
 * selectedGroupIds, and reloads staff from the first item.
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

class GroupSelectHandlerB implements FilterListener {
    final UserPickerDialog host;

    GroupSelectHandlerB(UserPickerDialog picker) {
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
            // A null groupIds throws here. An empty list shows the delayed alert and returns with
            // picker state unchanged.
            if (groupIds.size() <= 0) {
                DelayedDialogHelper.showMessageDelayed(UserPickerDialog.context, this.host.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty));
                return;
            } else {
                UserPickerDialog.showCheckAll = withCheckAll;
                // Check-all is hidden when the caller disallows it, in mode 2, or for select-only
                // pickers. Unlike the hide branch in GroupSelectHandler, this one leaves
                // showCheckAll as withCheckAll gave it.
                if (!UserPickerDialog.showCheckAll || this.host.mode == 2 || this.host.selectOnly) {
                    UserPickerDialog.checkAllIcon.setVisibility(View.GONE);
                    UserPickerDialog.allChecked = false;
                } else {
                    // The icon is made visible explicitly here, since an earlier result may have
                    // hidden it.
                    UserPickerDialog.checkAllIcon.setVisibility(View.VISIBLE);
                    if (groupIds != null && groupIds.size() == 1) {

                        if (UserPickerDialog.selectedGroupIds == null || UserPickerDialog.selectedGroupIds.size() != 1 || UserPickerDialog.selectedGroupIds.get(0) != groupIds.get(0)) {
                            UserPickerDialog.allChecked = false;
                            UserPickerDialog.checkAllIcon.setImageResource(R.drawable.ic_uncheck);
                        }
                        // Whatever the check above decided, this fully decides allChecked for a
                        // single group.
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
            }

            UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
            UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
            this.host.departName = "";
            this.host.departId = "";
            UserPickerDialog.selectedGroupIds = new ArrayList<>();
            this.host.selectedDepartIds = new ArrayList<>();
            // A null name list becomes empty, so addAll works and ids are still added without
            // names.
            if (selectedGroups == null) selectedGroups = new ArrayList<String>();

            this.host.selectedDepartIds.addAll(selectedGroups);

            // "1" only when the sole group's id text equals startDepartId, for example [5] with
            // "5"; "0" otherwise.
            this.host.departFlag = (groupIds.size() == 1 && String.valueOf(groupIds.get(0)).equals(this.host.startDepartId)) ? "1" : "0";
            // Example: ids [3, 7] with names ["A"] give departName "A; " and departId "3,7". A
            // name is appended only while its index is below the name count.
            for (int i = 0; i < groupIds.size(); i++) {
                if (this.host.selectedDepartIds.size() > i) {
                    this.host.departName = this.host.departName + selectedGroups.get(i) + "; ";
                }
                this.host.departId = (this.host.departId.length() > 0 ? this.host.departId + "," : "") + groupIds.get(i);
                UserPickerDialog.selectedGroupIds.add(groupIds.get(i));
            }
            this.host.setDepartName(this.host.departName);

            // An empty departId falls back to startDepartId in mode 2, otherwise to orgId or
            // groupId depending on multiGroup.
            if (this.host.departId.trim().length() <= 0 && this.host.departId.trim().length() <= 0) {
                if (this.host.mode == 2) {
                    this.host.departId = this.host.startDepartId;
                } else this.host.departId = this.host.multiGroup ? GlobalInfo.orgId : GlobalInfo.groupId;

            }

            // Paging and the shown list are reset before reloading, so new results do not follow
            // the previous ones.
            this.host.loadedCount = 0;
            this.host.searchText = UserPickerDialog.searchEdit.getText().toString().trim();
            UserPickerDialog.userList.getStaffs().clear();
            this.host.userAdapter.notifyDataSetChanged();
            this.host.loadStaffList();
        }
    }
}
