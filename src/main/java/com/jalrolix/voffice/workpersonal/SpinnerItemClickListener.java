/*
 * Applies a unit chosen in CardAssignFragment's unit dialog. It stores the position, closes the
 * dialog, empties the filtered list, clears emptyList and loading, and starts fetchEmployees. It
 * then loads the ratio configuration for that unit's code.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.utils.GlobalInfo;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final CardAssignFragment owner;

    SpinnerItemClickListener(CardAssignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.unitAdapter.setSelected(position);
        owner.unitAdapter.notifyDataSetChanged();
        owner.unitIndex = position;
        owner.unitDialog.dismiss();
        owner.filteredItems.clear();
        // The adapter may not exist yet on an early pick, hence the null check.
        if (owner.employeeAdapter != null) {
            owner.employeeAdapter.notifyDataSetChanged();
        }

        owner.updateUnitLabel();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.noDataText.setVisibility(View.GONE);
        // Both flags are reset before fetchEmployees so the new unit's load starts fresh.
        owner.emptyList = false;
        owner.loading = false;
        owner.fetchEmployees();
        // unitIndex indexes GlobalInfo.managementOrgs directly, so the dialog's rows must match that
        // list one to one and in order.
        String ptCode = GlobalInfo.managementOrgs.get(owner.unitIndex).getValue();
        owner.loadRatioConfig(ptCode);
    }
}
