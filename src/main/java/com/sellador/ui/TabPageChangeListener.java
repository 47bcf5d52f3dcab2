/*
 * Updates SignTabFragment's filter controls each time a tab page is selected. While tabsLoaded is
 * false it first asks again for the counts of the first two tabs. Which controls show depends on
 * managementOrgs, currentTab, the pager's current item and the page title. Each branch that shows
 * the status filter refreshes its own label on the owner.
 */
package com.sellador.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SignTabFragment owner;

    TabPageChangeListener(SignTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection made before the tabs are marked loaded resets loadCount and sends both
        // count requests again, with request codes 1740000 and 1740001.
        if (!owner.tabsLoaded) {
            owner.loadCount = 0;
            owner.requestCount(0, 1740000);
            owner.requestCount(1, 1740001);
        }
        // Page 7 shows the status filter only when managementOrgs has entries and currentTab is not 1.
        // When currentTab is 1 the filter is always hidden.
        if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0 && owner.viewPager.getCurrentItem() == 7 && owner.currentTab != 1) {
            owner.filterLayout.setVisibility(View.VISIBLE);
            owner.docStatusText.setVisibility(View.VISIBLE);
            owner.filterText.setVisibility(View.GONE);
            owner.updateSignStatusLabel();
        } else if (owner.currentTab == 1) {
            owner.filterLayout.setVisibility(View.GONE);
        } else if (owner.firstAdapter.getPageTitle(position).contains(owner.getResources().getString(R.string.receive_to_know_tab_title))) {
            owner.docStatusText.setVisibility(View.VISIBLE);
            owner.filterText.setVisibility(View.GONE);
            owner.filterLayout.setVisibility(View.VISIBLE);
            owner.updateViewStatusLabel();

        } else if (owner.firstAdapter.getPageTitle(position).contains(owner.getResources().getString(R.string.process_doc_title))) {
            owner.docStatusText.setVisibility(View.VISIBLE);
            owner.filterText.setVisibility(View.GONE);
            owner.filterLayout.setVisibility(View.VISIBLE);
            owner.updateProcessStatusLabel();

        } else {
            // Any other page hides the status filter and shows the plain filter text instead.
            owner.docStatusText.setVisibility(View.GONE);
            owner.filterText.setVisibility(View.VISIBLE);
            owner.filterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
