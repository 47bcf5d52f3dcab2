/*
 * Checks a reject request before asking for confirmation. The trimmed comment goes into
 * host.commentValue, and an empty comment is refused with a delayed message unless
 * SellaDorDetailItemActivity.hasCommentFile is set. Requests that pass open host.showLogoutDialog
 * with a confirm message.
 */
package com.jalrolix.voffice.pdfview;

import android.view.View;

import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.cydanix.picker.DelayedDialogHelper;

class RejectConfirmClickListener implements android.view.View.OnClickListener {
	private final PdfViewerFragment host;

	RejectConfirmClickListener(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onClick(View view) {
		// A single pending item in signMode 0 takes the review branch, which also stops while
		// PdfViewerFragment.isSigning is set and uses review wording. Every other case uses sign
		// wording and has no isSigning check.
		if(GlobalInfo.pendingCount == 1 && SellaDorDetailItemActivity.signMode == 0) {
			if(PdfViewerFragment.isSigning) {
				host.showMessage(host.viewActivity.getResources().getString(R.string.documetSign_reviewdoing));
				return;
			}
			// commentValue is written even when the request is then refused.
			host.commentValue = host.commentInput.getText().toString().trim();
			if(!SellaDorDetailItemActivity.hasCommentFile &&
					(host.commentValue == null || host.commentValue.length() <= 0)) {
				DelayedDialogHelper.showActivityMessageDelayed(host.viewActivity,
						host.viewActivity.getResources().getString(R.string.documetSign_itemdetail_alert_emtynotenotreview));
				return;
			}
			host.showLogoutDialog(host.viewActivity,
					host.viewActivity.getResources().getString(R.string.sellaDor_alert_confirmrejectreview));
		} else {
			host.commentValue = host.commentInput.getText().toString().trim();
			if(!SellaDorDetailItemActivity.hasCommentFile &&
					(host.commentValue == null || host.commentValue.length() <= 0)) {
				DelayedDialogHelper.showActivityMessageDelayed(host.viewActivity,
						host.viewActivity.getResources().getString(R.string.documetSign_itemdetail_alert_emtynotenotsign));
				return;
			}
			host.showLogoutDialog(host.viewActivity,
					host.viewActivity.getResources().getString(R.string.sellaDor_alert_confirmrejectsign));
		}
	}
}
