/*
 * Supplies the work screen's tab pages and titles. The page set depends on whether
 * GlobalInfo.taskList has entries. With entries, createFragment serves WorkSummaryFragment,
 * SpecializedManagementFragment and ConclusionListFragment at positions 0 to 2; without, it serves
 * WorkSummaryFragment and ConclusionListFragment at 0 and 1. refreshFragment and updateTabTitle
 * repeat that same branch. Each page fragment is created once, cached in a field and returned
 * again on later getItem calls, with this adapter attached as its listener. Pages report totals
 * through onIndexSwapped, which rewrites the matching title as "Name (n)" and sends it to the tab
 * strip, so setTabStrip must be called before any total arrives.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.jalrolix.voffice.unitmission.SpecializedManagementFragment;
import com.app.core.listener.IndexedActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.HashMap;

public class WorkPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter, IndexedActionListener {
    /**
     * Context
     */
    private Context context;
    /**
     * Tab titles
     */
    private String[] tabTitles;
    /**
     * Maps a key to the last total written by updateTabTitle: "0" for the first tab, "" otherwise.
     * setTabPositions replaces the whole map.
     */
    private HashMap<String, Integer> tabPositions;
    /**
     * Tab strip;
     * use to change tab label when having new data
     */
    private PagerSlidingTabStrip tabStrip;

    /**
     * Page fragments are created on first use and then reused, so each keeps its state and
     * receives this adapter again on every getItem.
     */
    WorkSummaryFragment taskFragment;

    int selectedIndex = 0;

    SpecializedManagementFragment requestFragment;
    ConclusionListFragment conclusionFragment;

    public WorkPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The title array is chosen once here, and its length becomes the page count. It must
        // match the branch that createFragment takes for the same taskList state.
        if (GlobalInfo.taskList.size() > 0) {
            tabTitles = context.getResources().getStringArray(R.array.tab_work_specialized);
        } else {
            tabTitles = context.getResources().getStringArray(R.array.tab_work);
        }
        tabPositions = new HashMap<>();
    }

    private Fragment createFragment(int position) {
        // taskList is read again on every call, so positions assume its emptiness has not changed
        // since the titles were chosen.
        if (GlobalInfo.taskList.size() > 0) {
            switch (position) {
                case 0: {
                    if (taskFragment == null) {
                        taskFragment = WorkSummaryFragment.newInstance();
                    }
                    // The summary page gets current tab 1 and the request page below gets 6. Each
                    // receives this adapter, as listener or as page selector.
                    taskFragment.setCurrentTab(1);
                    taskFragment.setListener(this);
                    return taskFragment;
                }
                case 1: {
                    if (requestFragment == null) {
                        requestFragment = SpecializedManagementFragment.newInstance();
                    }
                    requestFragment.setCurrentTab(6);
                    requestFragment.setPageSelector(this);
                    return requestFragment;
                }
                case 2: {
                    if (conclusionFragment == null) {
                        // A new ConclusionListFragment takes this adapter in its constructor, and
                        // a cached one gets it again through setCallback.
                        conclusionFragment = new ConclusionListFragment(this);
                    } else {
                        conclusionFragment.setCallback(this);
                    }
                    return conclusionFragment;
                }
                default:
                    // Any position without a known page yields null.
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    if (taskFragment == null) {
                        taskFragment = WorkSummaryFragment.newInstance();
                    }
                    taskFragment.setCurrentTab(1);
                    taskFragment.setListener(this);
                    return taskFragment;
                case 1:
                    if (conclusionFragment == null) {
                        conclusionFragment = new ConclusionListFragment(this);
                    } else {
                        conclusionFragment.setCallback(this);
                    }
                    return conclusionFragment;
                default:
                    return null;
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void onIndexMoved(int state, int progress) {
    }

    public void setTabPositions(HashMap<String, Integer> tabPositions) {
        // The caller's map is used as is, so later updateTabTitle calls write straight into it.
        this.tabPositions = tabPositions;
        for (int i = 0; i <= 7; i++) {
        }
    }

    @Override
    public int getIconResId(int index) {
        // No tab has an icon; every index returns 0.
        return 0;
    }

    /**
     * Set tab strip
     */
    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        // Required before the first onIndexSwapped, because updateTabTitle calls setTabTitle on
        // this strip.
        this.tabStrip = tabStrip;
    }

    /**
     * Set tab titles
     */
    public void setTabTitles(String[] tabTitles) {
        // Replacing the titles also changes the page count. updateTabTitle edits this array in
        // place.
        this.tabTitles = tabTitles;
    }

    @Override
    public void onNamedAction(int position, String tag) {
    }

    @Override
    public void onIndexSwapped(int total, int index) {
        // Pages report their total with their index, and the only effect is the matching tab title
        // and the stored total.
        updateTabTitle(total, index);
    }

    /**
     * Update tab title
     * and force tab strip refresh corresponding tab title
     */
    void updateTabTitle(int total, int index) {
        String key;
        int nTab;
        if (GlobalInfo.taskList.size() > 0) {
            if (index == 0) {
                // Text from the first "(" onward is replaced, so "Tasks (3)" with total 5 becomes
                // "Tasks (5)", while a title without "(" gets " (5)" appended.
                if (tabTitles[0].contains("(")) {
                    String[] titles = tabTitles[0].split("\\(");
                    tabTitles[0] = titles[0].trim() + " (" + total + ")";
                } else {
                    tabTitles[0] += " (" + total + ")";
                }
                key = "0";
                nTab = 0;
            } else if (index == 1) {
                if (tabTitles[1].contains("(")) {
                    String[] titles = tabTitles[1].split("\\(");
                    tabTitles[1] = titles[0].trim() + " (" + total + ")";
                } else {
                    tabTitles[1] += " (" + total + ")";
                }
                key = "";
                nTab = 1;
            } else if (index == 2) {
                if (tabTitles[2].contains("(")) {
                    String[] titles = tabTitles[2].split("\\(");
                    tabTitles[2] = titles[0].trim() + " (" + total + ")";
                } else {
                    tabTitles[2] += " (" + total + ")";
                }
                key = "";
                nTab = 2;
            } else {
                // Any other index leaves every title unchanged but still stores total under "" and
                // re-sends tab 0's current title.
                key = "";
                nTab = 0;
            }
        } else {
            if (index == 0) {
                if (tabTitles[0].contains("(")) {
                    String[] titles = tabTitles[0].split("\\(");
                    tabTitles[0] = titles[0].trim() + " (" + total + ")";
                } else {
                    tabTitles[0] += " (" + total + ")";
                }
                key = "0";
                nTab = 0;
            } else if (index == 2) {
                if (tabTitles[1].contains("(")) {
                    String[] titles = tabTitles[1].split("\\(");
                    tabTitles[1] = titles[0].trim() + " (" + total + ")";
                } else {
                    tabTitles[1] += " (" + total + ")";
                }
                key = "";
                nTab = 1;
            } else {
                key = "";
                nTab = 0;
            }
        }
        // The same total is stored under the chosen key, overwriting the value kept from earlier
        // calls with that key.
        tabPositions.put(key, total);
        // tabTitles has already been changed in place, so getTabTitles returns the new text too.
        tabStrip.setTabTitle(nTab, tabTitles[nTab]);
    }

    @Override
    public Parcelable saveState() {
        // Returning null skips the base class's saving of the page fragments' states.
        return null;
    }

    public String[] getTabTitles() {
        return tabTitles;
    }

    /**
     * Refresh fragment on page
     */
    public void refreshFragment(int position) {
        // Only fragments already created are refreshed. A page never built, or an unknown
        // position, returns without action.
        if (GlobalInfo.taskList.size() > 0) {
            switch (position) {
                case 0:
                    if (taskFragment == null)
                        return;
                    taskFragment.reloadFragments();
                    break;
                case 1:
                    if (requestFragment == null)
                        return;
                    requestFragment.refresh();
                    break;
                case 2:
                    if (conclusionFragment == null)
                        return;
                    conclusionFragment.refresh();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    if (taskFragment == null)
                        return;
                    taskFragment.reloadFragments();
                    break;
                case 1:
                    if (conclusionFragment == null)
                        return;
                    conclusionFragment.refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        // The page count follows the title array chosen in the constructor or set through
        // setTabTitles.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are fetched again through getItem, which returns the cached fragments.
        return POSITION_NONE;
    }

}
