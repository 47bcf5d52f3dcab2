/*
 * Handles a group-filter result that also closes the depart tree. When states is true it only
 * toggles the depart clear icon by whether a depart name is set. A non-empty group list rebuilds
 * the depart name, the comma-joined ids and the static selectedGroupIds, dismisses
 * DepartTreePopup2, and reloads staff from the start. An empty or null list shows a titled delayed
 * message instead. This handler never changes the check-all icon; it only copies withCheckAll into
 * showCheckAll at the end.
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

class GroupSelectReturnHandler implements FilterListener {
    final UserPickerDialog host;

    GroupSelectReturnHandler(UserPickerDialog picker) {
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
            // This handler checks for null before size, so a null list takes the alert branch
            // instead of throwing.
            if (groupIds != null && groupIds.size() > 0) {
                UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
                UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
                this.host.departName = "";
                this.host.departId = "";
                UserPickerDialog.selectedGroupIds = new ArrayList<>();
                this.host.selectedDepartIds = new ArrayList<>();
                // A null name list becomes empty, so ids are still collected without names.
                if (selectedGroups == null) selectedGroups = new ArrayList<String>();

                this.host.selectedDepartIds.addAll(selectedGroups);

                // "1" only when exactly one group is chosen and its id text equals startDepartId;
                // otherwise "0".
                this.host.departFlag = (groupIds.size() == 1 && String.valueOf(groupIds.get(0)).equals(this.host.startDepartId)) ? "1" : "0";
                // Example: ids [3, 7] with names ["A", "B"] give departName "A; B; " and departId
                // "3,7". A name is added only while its index is below the name count.
                for (int i = 0; i < groupIds.size(); i++) {
                    if (this.host.selectedDepartIds.size() > i) {
                        this.host.departName = this.host.departName + selectedGroups.get(i) + "; ";
                    }
                    this.host.departId = (this.host.departId.length() > 0 ? this.host.departId + "," : "") + groupIds.get(i);
                    UserPickerDialog.selectedGroupIds.add(groupIds.get(i));
                }
                this.host.setDepartName(this.host.departName);

                // The tree popup is closed only after the picker's selection is rebuilt, and
                // before the reload starts.
                DepartTreePopup2.dismissPopup();

                // An empty departId falls back to startDepartId in mode 2, otherwise to orgId or
                // groupId depending on multiGroup.
                if (this.host.departId.trim().length() <= 0 && this.host.departId.trim().length() <= 0) {
                    if (this.host.mode == 2) {
                        this.host.departId = this.host.startDepartId;
                    } else this.host.departId = this.host.multiGroup ? GlobalInfo.orgId : GlobalInfo.groupId;

                }

                // Paging is reset and the shown list cleared before loadStaffList, so the new
                // results replace the old ones.
                this.host.loadedCount = 0;
                this.host.searchText = UserPickerDialog.searchEdit.getText().toString().trim();
                UserPickerDialog.userList.getStaffs().clear();
                this.host.userAdapter.notifyDataSetChanged();
                this.host.loadStaffList();

            } else {
                // The argument order puts the empty-group alert in the title slot and the close
                // label in the message slot of showTitledMessageDelayed.
                DelayedDialogHelper.showTitledMessageDelayed(this.host.activity, this.host.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty), this.host.activity.getResources().getString(R.string.btn_close));
                return;
            }
        }
        // Reached after the states branch and after a successful reload, but not after the
        // empty-list return, which leaves showCheckAll unchanged.
        UserPickerDialog.showCheckAll = withCheckAll;
    }
}
