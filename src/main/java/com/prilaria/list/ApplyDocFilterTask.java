package com.prilaria.list;

import android.app.Activity;

import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import org.zalrato.android.LoginActivity;

/**
 * Applies the "all documents" filter when the app was opened from a document link.
 */
class ApplyDocFilterTask implements Runnable {

    final DocumentTabsFragment fragment;

    ApplyDocFilterTask(DocumentTabsFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        // Runs only when the app was opened from a deep link whose link type is "vb". Any other
        // launch leaves the stored filter untouched.
        if (LoginActivity.fromDeepLink && VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "vb")) {
            // Preference keys get a per-user suffix. It is the userId when one is set, otherwise
            // the vof2UserId, so the two branches write different keys.
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                VofficeUtils.saveBoolean(this.fragment.hostActivity, "fillter_all_doc" + GlobalInfo.userId, true);
                VofficeUtils.saveInt(this.fragment.hostActivity, "type_fillter_document" + GlobalInfo.userId, 0);
            } else {
                VofficeUtils.saveBoolean(this.fragment.hostActivity, "fillter_all_doc" + GlobalInfo.vof2UserId, true);
                VofficeUtils.saveInt(this.fragment.hostActivity, "type_fillter_document" + GlobalInfo.vof2UserId, 0);
            }
            // Refreshes with position -1 before the delayed tab update. The update is posted on
            // the pager so it runs after the refresh has been queued.
            this.fragment.refreshTab(-1);
            this.fragment.viewPager.postDelayed(new LoginTabUpdater(this), 500L);
        }
    }
}
