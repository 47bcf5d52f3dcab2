package com.jalrolix.voffice.pdfview;

import android.app.Dialog;
import android.view.View;

import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.utils.GlobalInfo;

class ConfirmClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;
	final Dialog dialog;

	ConfirmClickListener(PdfViewerFragment f, Dialog d) {
		fragment = f;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		if (fragment.signDialog != null)
			fragment.signDialog.dismiss();
		// With exactly one pending item and signMode 0, the reject goes through rejectSignByVt,
		// otherwise through rejectSignDocument. The sign dialog is dismissed first in both
		// cases.
		if (GlobalInfo.pendingCount == 1
				&& SellaDorDetailItemActivity.signMode == 0) {
			fragment.rejectSignByVt();
			if (dialog != null)
				dialog.dismiss();
		} else {
			fragment.rejectSignDocument();
			if (dialog != null)
				dialog.dismiss();
		}
	}
}
