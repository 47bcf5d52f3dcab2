/*
 * Handles a unit-filter result for UserPickerDialog2 and shares state through the host's fields
 * and UserPickerDialog2's static views. With opCode true it only shows or hides the department
 * clear icon, depending on whether a department name is already set. With opCode false and a
 * non-empty id list it rebuilds the department filter, clears the contact list and calls loadUsers
 * for a fresh first page. With no ids it shows an empty-selection alert and returns before
 * checkAllEnabled is set.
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

class GroupSelectCallback implements FilterListener {
    private final UserPickerDialog2 host;

    GroupSelectCallback(UserPickerDialog2 host) {
        this.host = host;
    }

    @Override
    public void onFilterApplied(StaffInfo staff,
                                List<Long> unitIds,
                                List<String> unitNames,
                                List<Long> orgIds,
                                Boolean opCode,
                                Boolean source) {

        if (opCode) {
            if (UserPickerDialog2.waitDialog != null) {
                UserPickerDialog2.waitDialog.show();
            }

            // The clear icon appears only when a department name is already set; an empty name
            // hides it.
            if (!VofficeUtils.equalsIgnoreCase(host.departName, "")) {
                UserPickerDialog2.departIcon.setImageResource(R.drawable.ic_remove);
                UserPickerDialog2.departIcon.setVisibility(View.VISIBLE);
            } else {
                UserPickerDialog2.departIcon.setVisibility(View.GONE);
            }

            if (UserPickerDialog2.waitDialog != null) {
                UserPickerDialog2.waitDialog.dismiss();
            }
        } else {
            if (unitIds != null && unitIds.size() > 0) {

                if (UserPickerDialog2.waitDialog != null) {
                    UserPickerDialog2.waitDialog.show();
                }

                // checkAllEnabled is set here before the reload and again at the end, both times
                // from source.
                UserPickerDialog2.checkAllEnabled = source;
                UserPickerDialog2.departIcon.setImageResource(R.drawable.ic_remove);
                UserPickerDialog2.departIcon.setVisibility(View.VISIBLE);
                host.departName = "";
                host.unitCode = "";
                UserPickerDialog2.departIds = new ArrayList<>();
                host.departNames = new ArrayList<>();
                // A null name list becomes empty, and ids without a matching name add an empty
                // name in the loop below.
                if (unitNames == null) {
                    unitNames = new ArrayList<>();
                }

                host.departNames
                        .addAll(unitNames);
                // Names are joined with "; " and ids with ","; for ids [5, 7] and names ["A"] this
                // gives departName "A; ; " and unitCode "5,7,".
                for (int i = 0; i < unitIds.size(); i++) {
                    host.departName += (i < unitNames.size() ? unitNames.get(i) : "") + "; ";
                    host.unitCode += unitIds.get(i) + ",";
                    UserPickerDialog2.departIds.add(unitIds.get(i));
                }
                host.setDepartText(host.departName);
                DepartTreePopup2.dismissPopup();
                // If no id text was gathered, the unit code falls back to GlobalInfo.orgId.
                if (host.unitCode.trim().length() <= 0) {
                    host.unitCode = GlobalInfo.orgId;
                }
                // The offset goes back to 0 and the keyword is re-read from the search box, so
                // loadUsers starts from the first page with the current text.
                host.pageOffset = 0;
                host.searchKeyword = UserPickerDialog2.searchEdit.getText()
                        .toString().trim();

                // The old rows are cleared and the adapter notified before loading, so earlier
                // results do not stay on screen.
                UserPickerDialog2.contactList.getStaffs()
                        .clear();
                UserPickerDialog2.contactAdapter.notifyDataSetChanged();
                host.loadUsers();
            } else {
                DelayedDialogHelper.showTitledMessageDelayed(host.activity,
                        this.host.activity.getResources().getString(R.string.documentsendocgroupsearch_alert_emty),
                        host.activity.getResources().getString(R.string.btn_close));
                // Returning here skips the checkAllEnabled assignment below.
                return;
            }
        }
        UserPickerDialog2.checkAllEnabled = source;


    }
}
