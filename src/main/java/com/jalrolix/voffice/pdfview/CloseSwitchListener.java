/*
 * Each toggle of the switch flips a per-user boolean preference, keyed by setting_pdf_close plus
 * GlobalInfo.vof2UserId and defaulting to true, then applies the new value to the viewer
 * activity's swipeable layout.
 */
package com.jalrolix.voffice.pdfview;

import com.kyleduo.switchbutton.ChangeSwitchButtonListener;
import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

class CloseSwitchListener implements ChangeSwitchButtonListener {
	private final PdfViewerFragment host;

	CloseSwitchListener(PdfViewerFragment host) { this.host = host; }

	@Override
	public void onToggle(SlideSwitch slideSwitch, String state) {
		// The stored value, not the state argument, sets the direction: true becomes false and
		// disables swipe, and false becomes true and enables it.
		boolean closePref = VofficeUtils.getBooleanPref(host.viewActivity,
				                                               "setting_pdf_close" + GlobalInfo.vof2UserId, true);
		if(closePref) {
			VofficeUtils.saveBoolean(host.viewActivity, "setting_pdf_close" + GlobalInfo.vof2UserId, false);
			host.viewActivity.getSwipeableLayout().disableSwipe();
		} else {
			VofficeUtils.saveBoolean(host.viewActivity, "setting_pdf_close" + GlobalInfo.vof2UserId, true);
			host.viewActivity.getSwipeableLayout().enableSwipe();
		}
	}
}
