/*
 * Sends the tapped employee, the selected unit, the period and the ratio config to
 * RatingWorkActivity in one Bundle.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.utils.GlobalInfo;

/**
 * Opens the rating sheet of the tapped employee for the chosen unit and period. Position 0 is
 * the pull-to-refresh header.
 */
class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final RatingFragment owner;

    ProcessItemClickListener(RatingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 1) {
            return;
        }
        Bundle bundle = new Bundle();
        // position - 1 maps list rows to filteredEmployees: tapping the first employee gives
        // position 1 and index 0.
        bundle.putSerializable("BUNDLE_DATA_ITEM_TASK", owner.filteredEmployees.get(position - 1));
        // selectedUnitIndex must be valid in GlobalInfo.managementOrgs; that entry's value is sent
        // as the department id and its key as the name.
        bundle.putString("id_depart", GlobalInfo.managementOrgs.get(owner.selectedUnitIndex).getValue());
        bundle.putString("name_depart", GlobalInfo.managementOrgs.get(owner.selectedUnitIndex).getKey());
        bundle.putString("period", owner.currentPeriod);
        bundle.putString("arrayListRatioConfig", owner.ratioConfig);
        Intent intent = new Intent(owner.activity, RatingWorkActivity.class);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }
}
