/*
 * Pager adapter for the work-personal tabs. The constructor picks one of three title arrays from
 * GlobalInfo, getCount follows that array, and getItem lazily creates and caches one fragment per
 * position 0 to 2. refreshFragment later reaches those cached fragments, so it depends on getItem
 * having run for that index. Every page is reported as changed, so notifyDataSetChanged rebuilds
 * the pages.
 */
package com.jalrolix.voffice.workpersonal;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.viewpagerindicator.IconPagerAdapter;
import com.app.core.listener.IndexedActionListener;

import java.util.HashMap;

public class WorkPersonalPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter, IndexedActionListener {

    /**
     * Its length is the page count and its entries are the page titles. Replacing it through
     * setTabTitles takes effect on the pager only after notifyDataSetChanged.
     */
    private String[] tabTitles;
    private Context context;
    /**
     * Each tab fragment is null until getItem first asks for its position, and the same instance
     * is reused afterward.
     */
    private WorkPersonalFragment firstFragment;
    private WorkTabFragment pendingFragment;
    private CardAssignFragment secondFragment;
    private RatingFragment thirdFragment;

    private WorkSearchFragment callback;

    public WorkPersonalPagerAdapter(FragmentManager fragmentManager, Context context, WorkSearchFragment callback) {
        super(fragmentManager);
        this.context = context;
        this.callback = callback;

        // An empty managementOrgs selects the staff title set. Otherwise the set depends on whether any
        // entry's department equals GlobalInfo.rootCode, and getDepartment must not return null or
        // equals throws.
        boolean result = GlobalInfo.managementOrgs.size() > 0;
        if (result) {
            // The tab set depends on whether any listed unit matches the root code
            boolean found = false;
            // For example, with rootCode "A" and values "B","A", the loop stops at index 1 and the
            // ldtd titles are used, while values "B" alone give the plain set.
            for (int i = 0; i < GlobalInfo.managementOrgs.size(); i++) {
                String ptcode = GlobalInfo.managementOrgs.get(i).getValue();
                if (ptcode.equals(GlobalInfo.rootCode)) {
                    found = true;
                    break;
                }
            }
            Resources res = this.context.getResources();
            if (found) {
                this.tabTitles = res.getStringArray(R.array.tab_work_personal_ldtd);
            } else {
                this.tabTitles = res.getStringArray(R.array.tab_work_personal);
            }
        } else {
            this.tabTitles = this.context.getResources().getStringArray(R.array.tab_work_personal_staff);
        }
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    public void setTabTitles(String[] tabTitles) {
        this.tabTitles = tabTitles;
    }

    @Override
    public int getIconResId(int index) {
        // No tab has an icon, so every index gets 0.
        return 0;
    }

    public void initTabs(HashMap<String, Integer> countMap) {
        for (int i = 0; i <= 7; i++) {
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no adapter state to restore, so saved fragment states
        // aren't carried across a rebuild of the host.
        return null;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The base class calls this when it instantiates a page, and createFragment hands back the
        // cached instance for that position.
        return createFragment(position);
    }

    /**
     * Repeats the constructor's root-code match against the current GlobalInfo state, so the
     * result can differ if managementOrgs changed after construction.
     */
    private Fragment createFragment(int position) {
        boolean result = GlobalInfo.managementOrgs.size() > 0;
        boolean found = false;
        if (result) {
            for (int i = 0; i < GlobalInfo.managementOrgs.size(); i++) {
                String ptcode = GlobalInfo.managementOrgs.get(i).getValue();
                if (ptcode.equals(GlobalInfo.rootCode)) {
                    found = true;
                    break;
                }
            }
        }
        // Either result maps 0, 1 and 2 to the same cached fragments, and any other position gets
        // null.
        if (result && found) {
            switch (position) {
                case 0: {
                    if (firstFragment == null) {
                        firstFragment = WorkPersonalFragment.newInstance();
                    }
                    return firstFragment;
                }
                case 1: {
                    if (secondFragment == null) {
                        secondFragment = CardAssignFragment.newInstance();
                    }
                    return secondFragment;
                }
                case 2: {
                    if (thirdFragment == null) {
                        thirdFragment = RatingFragment.newInstance();
                    }
                    return thirdFragment;
                }
                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0: {
                    if (firstFragment == null) {
                        firstFragment = WorkPersonalFragment.newInstance();
                    }
                    return firstFragment;
                }
                case 1: {
                    if (secondFragment == null) {
                        secondFragment = CardAssignFragment.newInstance();
                    }
                    return secondFragment;
                }
                case 2: {
                    if (thirdFragment == null) {
                        thirdFragment = RatingFragment.newInstance();
                    }
                    return thirdFragment;
                }
                default:
                    return null;
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager each page object is gone, so it tears down and re-adds
        // every page; the caching hands back the same fragment instances.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position at or beyond tabTitles.length throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Index 0 calls refreshData, and 1 and 2 call reapplyFilter; other indexes do nothing. The
     * matching field must already be set by getItem, or a NullPointerException follows.
     */
    public void refreshFragment(int index) {
        boolean result = GlobalInfo.managementOrgs.size() > 0;
        boolean found = false;
        if (result) {
            for (int i = 0; i < GlobalInfo.managementOrgs.size(); i++) {
                String ptcode = GlobalInfo.managementOrgs.get(i).getValue();
                if (ptcode.equals(GlobalInfo.rootCode)) {
                    found = true;
                    break;
                }
            }
        }
        // Both branches dispatch each index to the same fragment method.
        if (result && found) {
            switch (index) {
                case 0:
                    firstFragment.refreshData();
                    break;
                case 1:
                    secondFragment.reapplyFilter();
                    break;
                case 2:
                    thirdFragment.reapplyFilter();
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    firstFragment.refreshData();
                    break;
                case 1:
                    secondFragment.reapplyFilter();
                    break;
                case 2:
                    thirdFragment.reapplyFilter();
                    break;
            }
        }
    }

    @Override
    public void onIndexMoved(int index, int count) {

    }

    @Override
    public void onIndexSwapped(int count, int index) {

    }

    @Override
    public void onNamedAction(int index, String action) {

    }
}
