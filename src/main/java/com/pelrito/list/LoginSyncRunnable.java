/*
 * When login came through a deep link of the matching type, puts the link id into the shared
 * search text and the search box, then posts a jump to the pager's last page 500 ms later.
 */
package com.pelrito.list;

import com.jalrolix.voffice.utils.VofficeUtils;

import org.zalrato.android.LoginActivity;

class LoginSyncRunnable implements Runnable {
    final ElectronicSignFragment owner;

    LoginSyncRunnable(ElectronicSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoginActivity.fromDeepLink && VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ky")) {
            ElectronicSignFragment.searchText = LoginActivity.linkId;
            owner.searchEditText.setText(ElectronicSignFragment.searchText);
            owner.mViewPager.postDelayed(new ScrollToLastPageRunnable(this), 500);
        }
    }
}
