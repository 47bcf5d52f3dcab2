/*
 * Each recognised link type follows one of two routes. When the matching tab or fragment exists, a
 * new fragment built with true is switched to as that tab. Otherwise the more tab is opened, with
 * its fragment created if needed, and a new fragment built with false is shown over it under the
 * tab_document key. Link types that match no case do nothing.
 */
package com.jalrolix.activity;

import com.prilaria.list.DocumentTabsFragment;
import com.pelrito.list.ElectronicSignFragment;
import com.sellador.ui.SignTabFragment;
import com.jalrolix.voffice.more.ShowMoreFragment;
import com.jalrolix.voffice.utils.VofficeUtils;

import org.zalrato.android.LoginActivity;

/**
 * Opens the tab that matches the deep link type held in LoginActivity.linkType, and only while
 * LoginActivity.fromDeepLink is set.
 */
class VOfficeTabSelector implements Runnable {
    final VOfficeActivity activity;

    VOfficeTabSelector(VOfficeActivity activity) {
        this.activity = activity;
    }

    // Opens the tab that matches the type of the incoming deep link
    @Override
    public void run() {
        // Neither fromDeepLink nor linkType is cleared here, so running this again repeats the
        // same switch.
        if (LoginActivity.fromDeepLink) {
            if (VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "vb")) {
                // For vb links the route depends on whether documentTab is present.
                if (this.activity.documentTab != null) {
                    // A new fragment replaces any documentFragment already held.
                    this.activity.documentFragment = DocumentTabsFragment.newInstance(true);
                    this.activity.switchTabNoBack("tab_document", this.activity.documentFragment);
                } else {
                    // The more fragment is created once and reused by later links of any type.
                    if (this.activity.moreFragment == null) {
                        this.activity.moreFragment = ShowMoreFragment.newInstance();
                    }
                    this.activity.switchTabNoBack("tab_more", this.activity.moreFragment);
                    this.activity.documentFragment = DocumentTabsFragment.newInstance(false);
                    this.activity.showFragment("tab_document", this.activity.documentFragment);
                }
            } else if (VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ky") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "bh_c") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "bh_d") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "kyct") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ctbh_c") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ctbh_d")) {
                // The route is chosen by signTab, in the same way that documentTab is used above.
                if (this.activity.signTab != null) {
                    this.activity.signFragment = SignTabFragment.newInstance(true);
                    this.activity.switchTabNoBack("tab_sign", this.activity.signFragment);
                } else {
                    if (this.activity.moreFragment == null) {
                        this.activity.moreFragment = ShowMoreFragment.newInstance();
                    }
                    this.activity.switchTabNoBack("tab_more", this.activity.moreFragment);
                    this.activity.signFragment = SignTabFragment.newInstance(false);
                    this.activity.showFragment("tab_document", this.activity.signFragment);
                }
            } else if (VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "xd") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "xdbh_c") || VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "xdbh_d")) {
                // Here the route depends on reviewFragment itself. The first such link with no
                // review fragment takes the more-tab route and sets reviewFragment, so later links
                // take the direct route.
                if (this.activity.reviewFragment != null) {
                    this.activity.reviewFragment = ElectronicSignFragment.newInstance(true);
                    this.activity.switchTabNoBack("tab_review", this.activity.reviewFragment);
                } else {
                    if (this.activity.moreFragment == null) {
                        this.activity.moreFragment = ShowMoreFragment.newInstance();
                    }
                    this.activity.switchTabNoBack("tab_more", this.activity.moreFragment);
                    this.activity.reviewFragment = ElectronicSignFragment.newInstance(false);
                    this.activity.showFragment("tab_document", this.activity.reviewFragment);
                }
            }
        }
    }
}
