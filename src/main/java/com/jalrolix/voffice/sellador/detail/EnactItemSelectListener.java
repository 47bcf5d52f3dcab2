/*
 * Action-sheet callback that stores the id of the urgency entry at the chosen position in
 * urgencyId and shows that entry's name in tvEmergency; pos must index into urgencyList.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class EnactItemSelectListener implements ItemCheckCallback
{
    private final EnactActivity activity;

    EnactItemSelectListener(EnactActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheet, int pos, int size)
    {
        activity.urgencyId = activity.urgencyList.get(pos).getId();
        activity.tvEmergency.setText(activity.urgencyList.get(pos).getName());
    }
}
