/*
 * Takes the result of a staff search and, when not in single mode, makes the first picked entry
 * the only manager on the conclusion screen, updating its lists, fields and label.
 */
package com.jalrolix.voffice.work;

import android.view.View;

import com.weltania.model.StaffRecord;
import com.app.core.listener.SearchListener;

import java.util.List;

class ConclusionSelectCallback implements SearchListener {
    final CreateConclusionActivity activity;

    ConclusionSelectCallback(CreateConclusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRequested(StaffRecord staff, List<Long> chosenList, List<String> dataList, List<Long> availableList, List<String> allData, Boolean isSingle, Boolean canSelectMultiple) {
        // isSingle is unboxed here, so it must not be null; when it is true nothing changes.
        if (!isSingle) {
            activity.performNames.clear();
            activity.managerIds.clear();
            activity.fieldNames.clear();
            activity.coordinationIds.clear();

            // Each of the three source lists needs at least one entry, or get(0) throws; only the
            // first entry is kept.
            activity.fieldNames.add(allData.get(0));
            activity.managerIds.add(chosenList.get(0));
            activity.performNames.add(dataList.get(0));
            activity.managerName = dataList.get(0);
            // Concatenation turns the Long into text, e.g. 42 becomes "42".
            activity.managerIdSelected = "" + chosenList.get(0);
            activity.managerText.setText(activity.managerName);

            // The cancel icon is only made visible here and never hidden, so an empty name leaves
            // its visibility as it was.
            if (!activity.managerText.getText().toString().equals("")) {
                activity.cancelImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
