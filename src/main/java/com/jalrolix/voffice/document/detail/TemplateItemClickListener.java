/*
 * Opens the sign-detail dialog for the tapped signer, using the SignDetailInfo at that position in
 * the activity's signers. A tap is ignored while DocumentDetailDialogs.detailDialog exists and is
 * showing, so repeated taps do not stack dialogs.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.AdapterView;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {

    final DocumentDetailActivity activity;

    TemplateItemClickListener(DocumentDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((DocumentDetailDialogs.detailDialog == null) || !DocumentDetailDialogs.detailDialog.isShowing()) {
            SignDetailInfo item = activity.signers.get(position);

            DocumentDetailDialogs.showSignDialog(activity.activity, item);
        }
    }
}
