/*
 * Action-sheet callback for document types that stores the zero-based position, unlike the scope
 * selector's pos + 1, in docTypeIndex and shows options[pos] in tvDocType.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ItemCheckCallback;

class EnactSpinnerSelectListener implements ItemCheckCallback
{
    private final EnactActivity activity;
    private final String[] options;

    EnactSpinnerSelectListener(EnactActivity activity, String[] options)
    {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onItemSelected(ActionSheetDialog sheet, int pos, int size)
    {
        activity.docTypeIndex = pos;
        activity.tvDocType.setText(options[pos]);
    }
}
