/*
 * Applies a department filter result to its owning UserPickerDialog. A deselect only updates the
 * remove icon. A non-empty selection rebuilds the owner's department name, comma-joined id string,
 * departFlag and the static selectedGroupIds, closes DepartTreePopup2, then empties and reloads
 * the staff list with the trimmed search text. A null or empty selection shows a delayed alert
 * instead.
 */
package com.cydanix.picker;

import android.view.View;

import com.app.core.listener.FilterListener;
import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

class DepartSearchHandler implements FilterListener {

    final UserPickerDialog owner;

    DepartSearchHandler(UserPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterApplied(StaffInfo staff, List<Long> selectedIds, List<String> departCodes, List<Long> parentIds, Boolean isDeselect, Boolean fromClear) {
        // On deselect, the remove icon stays visible only while owner.departName is non-empty.
        if (isDeselect) {
            if (!VofficeUtils.equalsIgnoreCase(owner.departName ,"")) {
                UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
                UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
            } else {
                UserPickerDialog.checkDepartIcon.setVisibility(View.GONE);
            }

        } else if (selectedIds != null && selectedIds.size() > 0) {
            UserPickerDialog.checkDepartIcon.setImageResource(R.drawable.ic_remove);
            UserPickerDialog.checkDepartIcon.setVisibility(View.VISIBLE);
            owner.departName = "";
            owner.departId = "";
            UserPickerDialog.selectedGroupIds = new ArrayList<>();
            owner.selectedDepartIds = new ArrayList<>();
            if (departCodes != null) {
                owner.selectedDepartIds.addAll(departCodes);
            } else {
                departCodes = new ArrayList<>();
            }

            // departFlag is "1" only when exactly one id was chosen and it equals startDepartId;
            // otherwise it is "0".
            if (selectedIds.size() == 1 && String.valueOf(selectedIds.get(0)).equals(owner.startDepartId)) {
                owner.departFlag = "1";
            } else {
                owner.departFlag = "0";
            }

            // Ids 12 and 34 with codes X and Y give departId "12,34" and departName "X; Y; ". A
            // name is appended only for indexes that the code list covers, so a shorter or null
            // code list leaves names out.
            for (int index = 0; index < selectedIds.size(); index++) {
                if (owner.selectedDepartIds.size() > index)
                    owner.departName += departCodes.get(index) + "; ";
                if (owner.departId.length() > 0)
                    owner.departId += "," + selectedIds.get(index);
                else
                    owner.departId += "" + selectedIds.get(index);
                UserPickerDialog.selectedGroupIds.add(selectedIds.get(index));
            }
            owner.setDepartName(owner.departName);
            DepartTreePopup2.dismissPopup();
            // Fall back to a default department when nothing usable was selected
            if (owner.departId.trim().length() <= 0) {
                if (owner.mode == 2)
                    owner.departId = owner.startDepartId;
                else if (owner.multiGroup)
                    owner.departId = GlobalInfo.orgId;
                else
                    owner.departId = GlobalInfo.groupId;
            }
            // Paging restarts at zero and the shown list is emptied before loadStaffList, so
            // results for the new department replace the old ones.
            owner.loadedCount = 0;
            owner.searchText = UserPickerDialog.searchEdit.getText().toString().trim();
            UserPickerDialog.userList.getStaffs().clear();
            UserPickerDialog.userAdapter.notifyDataSetChanged();
            owner.loadStaffList();
        } else {
            DelayedDialogHelper.showTitledMessageDelayed(owner.activity, owner.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty),
                    owner.activity.getResources().getString(R.string.btn_close));
        }
    }
}
