/*
 * Action-sheet callback that shows options[pos] in tvLimit and stores pos + 1 in scopeIndex, so
 * the first option gives 1, not 0.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class EnactOptionSelectListener implements ItemCheckCallback
{
    private final EnactActivity activity;
    private final String[] options;

    EnactOptionSelectListener(EnactActivity activity, String[] options)
    {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheet, int pos, int size)
    {
        activity.scopeIndex = pos + 1;
        activity.tvLimit.setText(options[pos]);
    }
}
