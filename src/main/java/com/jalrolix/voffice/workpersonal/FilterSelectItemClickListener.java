/*
 * Applies a unit picked in a RatingFragment. It marks the row in unitAdapter, stores its index,
 * closes the dialog, resets the empty and busy flags, and reloads employees and the ratio config
 * for that unit.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.utils.GlobalInfo;

class FilterSelectItemClickListener implements AdapterView.OnItemClickListener {
    final RatingFragment owner;

    FilterSelectItemClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.unitAdapter.setSelected(position);
        owner.unitAdapter.notifyDataSetChanged();
        // The stored index is used again on the last line to look up GlobalInfo.managementOrgs, so that
        // list must hold at least position+1 entries.
        owner.selectedUnitIndex = position;
        owner.unitDialog.dismiss();

        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }

        owner.updateUnitText();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.emptyText.setVisibility(View.GONE);
        // Both empty and busy are cleared before loadEmployees is called.
        owner.empty = false;
        owner.busy = false;
        owner.loadEmployees();
        // The value comes from the managementOrgs entry at the stored index. For example, index 2
        // uses the third org's getValue().
        owner.loadRatioConfig(GlobalInfo.managementOrgs.get(owner.selectedUnitIndex).getValue());
    }
}
