package com.jalrolix.voffice.pdfview;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class GuideCloseClickListener implements View.OnClickListener {
	final PdfViewerFragment fragment;
	final RelativeLayout guideLayout;

	GuideCloseClickListener(PdfViewerFragment f, RelativeLayout l) {
		fragment = f;
		guideLayout = l;
	}

	@Override
	public void onClick(View v) {
		guideLayout.setVisibility(View.GONE);
		// The guide flag is keyed by vof2UserId, the key setupGuide reads, so the guide shows once.
		VofficeUtils.saveBoolean(fragment.viewActivity, "showedGuide"
				+ GlobalInfo.vof2UserId, true);
		// The close setting is keyed only by vof2UserId and defaults to true when unset.
		if (VofficeUtils.getBooleanPref(fragment.viewActivity,
				"setting_pdf_close" + GlobalInfo.vof2UserId, true))
			fragment.viewActivity.getSwipeableLayout().enableSwipe();
		else
			fragment.viewActivity.getSwipeableLayout().disableSwipe();
		// The settings hint shows once; the flag is then saved as false.
		if (VofficeUtils.getBooleanPref(fragment.viewActivity,
				"setting_pdf_close_ON_OFF" + GlobalInfo.vof2UserId, true)) {
			if (!fragment.settingsHelper.isShowing())
				fragment.settingsHelper.show(fragment.guestSettingImage);
			VofficeUtils.saveBoolean(fragment.viewActivity,
					"setting_pdf_close_ON_OFF" + GlobalInfo.vof2UserId, false);
		}
	}
}
