package com.jalrolix.voffice.pdfview;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

/**
 * Opens the guest settings menu once per vof2UserId, then stores false so later runs skip it.
 */
class PdfCloseSettingTask implements Runnable {
    final PdfViewerFragment fragment;

    PdfCloseSettingTask(PdfViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Preference key is per vof2UserId; the default of true makes the first run for a new vof2UserId
        // show the menu.
        if (VofficeUtils.getBooleanPref(this.fragment.viewActivity, "setting_pdf_close_ON_OFF" + GlobalInfo.vof2UserId, true)) {
            if (!this.fragment.settingsHelper.isShowing()) {
                this.fragment.settingsHelper.show(this.fragment.guestSettingImage);
            }
            // Saved after showing so the menu appears only on the first run for this vof2UserId.
            VofficeUtils.saveBoolean(this.fragment.viewActivity, "setting_pdf_close_ON_OFF" + GlobalInfo.vof2UserId, false);
        }
    }
}
