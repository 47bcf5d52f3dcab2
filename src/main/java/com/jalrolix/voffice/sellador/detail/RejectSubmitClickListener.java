/*
 * Validates a reject action on SellaDorDetailItemActivity and asks for confirmation through
 * showLogoutPopup. The branch, and so the messages, depends on global state: review rejection when
 * the pending count is exactly 1 and sign mode is 0, sign rejection otherwise. Both branches
 * require either a typed comment or an attached comment file.
 */
package com.jalrolix.voffice.sellador.detail;

import android.content.res.Resources;
import android.view.View;

import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class RejectSubmitClickListener implements View.OnClickListener {
    final SellaDorDetailItemActivity activity;

    RejectSubmitClickListener(SellaDorDetailItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SellaDorDetailItemActivity target;
        Resources resources;
        int messageId;
        // Only the review branch also refuses while the activity is processing, showing a message
        // instead.
        if (GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
            if (this.activity.isProcessing) {
                this.activity.showMessage(this.activity.getResources().getString(R.string.documetSign_reviewdoing));
                return;
            }
            String comment = this.activity.commentInput2.getText().toString().trim();
            // The input is trimmed, so a comment of only spaces counts as empty; hasCommentFile
            // being true skips this check. For example, with pendingCount 1, signMode 0, an empty
            // comment and no file, the review alert shows and no popup opens.
            if (!SellaDorDetailItemActivity.hasCommentFile && (comment == null || comment.length() <= 0)) {
                DelayedDialogHelper.showActivityMessageDelayed(this.activity, this.activity.getResources().getString(R.string.documetSign_itemdetail_alert_emtynotenotreview));
                return;
            }
            target = this.activity;
            resources = target.getResources();
            messageId = R.string.sellaDor_alert_confirmrejectreview;
        } else {
            String comment = this.activity.commentInput2.getText().toString().trim();
            if (!SellaDorDetailItemActivity.hasCommentFile && (comment == null || comment.length() <= 0)) {
                DelayedDialogHelper.showActivityMessageDelayed(this.activity, this.activity.getResources().getString(R.string.documetSign_itemdetail_alert_emtynotenotsign));
                return;
            }
            target = this.activity;
            resources = target.getResources();
            messageId = R.string.sellaDor_alert_confirmrejectsign;
        }
        // Reached only after validation passes; the popup shows the confirm string chosen by the
        // branch.
        target.showLogoutPopup(resources.getString(messageId));
    }
}
