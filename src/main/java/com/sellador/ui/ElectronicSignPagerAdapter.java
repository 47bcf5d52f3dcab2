/*
 * Supplies the pages of a tabbed view pager for electronic signing. Each tab position maps to one
 * list fragment that is created on first use and then cached. The normal layout has ten fragment
 * slots; the manager layout has eleven, adding SignListFragment2 at position 7 and shifting the
 * later fragments down by one. The adapter registers itself as the listener of every fragment it
 * builds, so refresh, load-more and count callbacks come back through onIndexMoved and
 * onIndexSwapped. Tab titles live in a mutable array loaded from resources and are rewritten in
 * place with a " (n)" count suffix, then pushed to the tab strip when tabs are enabled.
 * setTabCounts builds every page before applying counts, and clearFragments plus the POSITION_NONE
 * answer from getItemPosition make the pager rebuild all pages.
 */
package com.sellador.ui;

import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXTREJECTD;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_ALL;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_ENACT;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_REJECT_INITIAL;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_SIGNED;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_SIGNED_INITIAL;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_SIGN_REJECT_BY_LEADER;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_WAITING_INITIAL;
import static com.jalrolix.voffice.utils.RequestKeys.COUNT_TEXT_WAIT_SIGN;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.app.core.listener.IndexedActionListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.HashMap;

/**
 * Acts both as the pager's page source and as the single callback target for all of its fragments,
 * routing refresh and count events back to the matching cached fragment or tab title.
 */
public class ElectronicSignPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter, IndexedActionListener {

    /**
     * Tab labels, one per page; getCount uses its length, and updateTitle* and updateBadgeNormal
     * overwrite entries in place with count suffixes, so the array always holds the currently
     * displayed text.
     */
    private String[] titles;
    private SellaDorFragment sellaDorFragment;
    private SellaDorListFragment sellaDorListFragment;
    private SellaDorFragment2 sellaDorFragment2;
    private SignListFragment signListFragment;
    private SellaDorListFragment2 sellaDorListFragment2;
    private SellaDorListFragment4 sellaDorListFragment4;
    private SignListFragment4 signListFragment4;
    private SignListFragment2 signListFragment2;
    private SellaDorListFragment3 sellaDorListFragment3;
    private SignListFragment3 signListFragment3;
    private SellaDorFragment3 sellaDorFragment3;

    /**
     * Passed unchanged to every fragment on each getItem call, through whichever setter that
     * fragment exposes (category, filter, group, section and so on).
     */
    private int pageType = 0;
    int counter = 0;
    /**
     * When false, titles are still rewritten in the array but are not pushed to the tab strip.
     */
    private boolean tabsEnabled = true;
    /**
     * Must be set through setTabStrip before any count update runs while tabsEnabled is true,
     * since the update methods call it without a null check.
     */
    private PagerSlidingTabStrip tabStrip;
    private Context context;
    /**
     * Chooses the title array in the constructor and, afterwards, which fragment factory, title
     * updater and reload method apply to a position.
     */
    private boolean managerMode;
    /**
     * Counts keyed by RequestKeys constants; read by updateTitle* and written back by
     * updateBadgeNormal, so badge updates survive a later title refresh.
     */
    private HashMap<String, Integer> tabCounts;

    public ElectronicSignPagerAdapter(FragmentManager fm, Context context, int pageType, boolean managerMode) {
        super(fm);
        this.context = context;
        this.pageType = pageType;
        this.managerMode = managerMode;
        Resources resources = context.getResources();

        // The two resource arrays decide how many tabs exist, because getCount returns
        // titles.length.
        if (managerMode) {
            titles = resources.getStringArray(R.array.tab_electronic_sign_manager);
        } else {
            titles = resources.getStringArray(R.array.tab_electronic_sign);
        }
        // Starts empty, so any title update before setTabCounts finds every key missing and leaves
        // the titles unchanged.
        tabCounts = new HashMap<>();
    }

    /**
     * Normal-layout factory: for positions 0 to 9 it reuses the cached fragment or creates it,
     * then re-applies pageType and registers this adapter as its callback on every call. Because
     * of this, the pager can ask for the same position repeatedly without losing the listener
     * wiring.
     */
    private Fragment createFragment(int position) {
        String title = titles[position];

        switch (position) {
            case 0:
                if (sellaDorFragment == null) {
                    sellaDorFragment = SellaDorFragment.newInstance();
                    // The class-wide flag is reset only when a new instance is made, not when the
                    // cached one is handed out again.
                    SellaDorFragment.isVisible = false;
                }
                sellaDorFragment.setCategoryId(pageType);
                sellaDorFragment.setCallback(this);
                return sellaDorFragment;
            case 1:
                if (sellaDorFragment3 == null) {
                    sellaDorFragment3 = SellaDorFragment3.newInstance();
                    // As with tab 0, the static flag is cleared only on first creation.
                    SellaDorFragment3.isInited = false;
                }
                sellaDorFragment3.setFilterId(pageType);
                sellaDorFragment3.setLoadMoreListener(this);
                return sellaDorFragment3;

            case 2:
                if (sellaDorFragment2 == null) {
                    sellaDorFragment2 = SellaDorFragment2.newInstance();
                }
                sellaDorFragment2.setCategoryId(pageType);
                sellaDorFragment2.setListener(this);
                return sellaDorFragment2;

            case 3:

                if (sellaDorListFragment == null) {
                    sellaDorListFragment = SellaDorListFragment.newInstance();
                }
                sellaDorListFragment.setFilterId(pageType);
                sellaDorListFragment.setCallback(this);
                return sellaDorListFragment;

            case 4:
                if (sellaDorListFragment2 == null) {
                    sellaDorListFragment2 = SellaDorListFragment2.newInstance();
                }
                sellaDorListFragment2.setSearchPage(pageType);
                sellaDorListFragment2.setPagingController(this);
                return sellaDorListFragment2;

            case 5:
                if (signListFragment == null) {
                    signListFragment = SignListFragment.newInstance();
                }
                signListFragment.setFilterType(pageType);
                signListFragment.setPagingCallback(this);
                return signListFragment;

            case 6:
                if (signListFragment4 == null) {
                    signListFragment4 = SignListFragment4.newInstance();
                }
                signListFragment4.setCountListener(this);
                signListFragment4.setCategoryId(pageType);
                return signListFragment4;

            case 7:

                if (sellaDorListFragment3 == null) {
                    sellaDorListFragment3 = SellaDorListFragment3.newInstance();
                }
                sellaDorListFragment3.setCountListener(this);
                sellaDorListFragment3.setGroupId(pageType);
                return sellaDorListFragment3;

            case 8:
                if (signListFragment3 == null) {
                    signListFragment3 = SignListFragment3.newInstance();
                }
                signListFragment3.setCallback(this);
                signListFragment3.setTabPosition(pageType);
                return signListFragment3;
            case 9:

                if (sellaDorListFragment4 == null) {
                    sellaDorListFragment4 = SellaDorListFragment4.newInstance();
                }
                sellaDorListFragment4.setLoadCallback(this);
                sellaDorListFragment4.setSectionIndex(pageType);
                return sellaDorListFragment4;
            // A position past 9 yields no fragment; the pager only asks for positions below
            // getCount, which comes from the resource array.
            default:
                return null;
        }
    }

    /**
     * Manager-layout factory: positions 0 to 6 match createFragment, position 7 is
     * SignListFragment2, and the fragments at normal positions 7 to 9 move to 8 to 10. Every later
     * switch that depends on the layout follows this shift.
     */
    private Fragment createManagerFragment(int position) {
        switch (position) {
            case 0:
                if (sellaDorFragment == null) {
                    sellaDorFragment = SellaDorFragment.newInstance();
                    SellaDorFragment.isVisible = false;
                }
                sellaDorFragment.setCategoryId(pageType);
                sellaDorFragment.setCallback(this);
                return sellaDorFragment;
            case 1:
                if (sellaDorFragment3 == null) {
                    sellaDorFragment3 = SellaDorFragment3.newInstance();
                    SellaDorFragment3.isInited = false;
                }
                sellaDorFragment3.setFilterId(pageType);
                sellaDorFragment3.setLoadMoreListener(this);
                return sellaDorFragment3;

            case 2:
                if (sellaDorFragment2 == null) {
                    sellaDorFragment2 = SellaDorFragment2.newInstance();
                }
                sellaDorFragment2.setCategoryId(pageType);
                sellaDorFragment2.setListener(this);
                return sellaDorFragment2;

            case 3:

                if (sellaDorListFragment == null) {
                    sellaDorListFragment = SellaDorListFragment.newInstance();
                }
                sellaDorListFragment.setFilterId(pageType);
                sellaDorListFragment.setCallback(this);
                return sellaDorListFragment;

            case 4:
                if (sellaDorListFragment2 == null) {
                    sellaDorListFragment2 = SellaDorListFragment2.newInstance();
                }
                sellaDorListFragment2.setSearchPage(pageType);
                sellaDorListFragment2.setPagingController(this);
                return sellaDorListFragment2;

            case 5:
                if (signListFragment == null) {
                    signListFragment = SignListFragment.newInstance();
                }
                signListFragment.setFilterType(pageType);
                signListFragment.setPagingCallback(this);
                return signListFragment;

            case 6:
                if (signListFragment4 == null) {
                    signListFragment4 = SignListFragment4.newInstance();
                }
                signListFragment4.setCountListener(this);
                signListFragment4.setCategoryId(pageType);
                return signListFragment4;

            case 7:
                if (signListFragment2 == null) {
                    signListFragment2 = SignListFragment2.newInstance();
                }
                // SignListFragment2 is created only here, so refreshSignListFragment2 has nothing
                // to act on in the normal layout.
                signListFragment2.setPagingListener(this);
                // This fragment receives pageType through onTabSelected rather than through a
                // plain setter.
                signListFragment2.onTabSelected(pageType);
                return signListFragment2;

            case 8:

                if (sellaDorListFragment3 == null) {
                    sellaDorListFragment3 = SellaDorListFragment3.newInstance();
                }
                sellaDorListFragment3.setCountListener(this);
                sellaDorListFragment3.setGroupId(pageType);
                return sellaDorListFragment3;

            case 9:
                if (signListFragment3 == null) {
                    signListFragment3 = SignListFragment3.newInstance();
                }
                signListFragment3.setCallback(this);
                signListFragment3.setTabPosition(pageType);
                return signListFragment3;
            case 10:

                if (sellaDorListFragment4 == null) {
                    sellaDorListFragment4 = SellaDorListFragment4.newInstance();
                }
                sellaDorListFragment4.setLoadCallback(this);
                sellaDorListFragment4.setSectionIndex(pageType);
                return sellaDorListFragment4;
            // Positions beyond 10 produce no fragment.
            default:
                return null;
        }
    }

    @Override
    public int getIconResId(int index) {
        // Returns 0 for every tab.
        return 0;
    }

    /**
     * Forwards a select-all toggle to tab 0 or tab 1; every other tab position is ignored, as is a
     * tab whose fragment has not been built yet.
     */
    public void updateSelection(int tabPosition, boolean checked) {
        switch (tabPosition) {
            case 0:
                if (sellaDorFragment != null) {
                    sellaDorFragment.setAllChecked(checked);
                }
                break;
            case 1:
                if (sellaDorFragment3 != null) {
                    sellaDorFragment3.setSelectAll(checked);
                }
                break;
        }

    }

    @Override
    public void onNamedAction(int tabPosition, String actionName) {

    }

    /**
     * Handles paging events from fragments: state -1 starts a pull refresh and state 1 loads or
     * refreshes the next data. Any other state value does nothing.
     */
    @Override
    public void onIndexMoved(int tabPosition, int state) {
        switch (tabPosition) {
            case 0:
                // On tab 0, state -1 refreshes the list fragment at position 4 when it exists. If
                // that fragment is missing, control continues to the tab 5 checks below.
                if (state == -1) {
                    if (sellaDorListFragment2 != null) {
                        sellaDorListFragment2.startRefresh();
                        return;
                    }
                }
                // On tab 0, state 1 refreshes the position-2 fragment; the early return keeps the
                // tab 5 block from also reacting.
                if (state == 1) {
                    if (sellaDorFragment2 != null) {
                        sellaDorFragment2.refresh();
                        return;
                    }
                }
                // nothing handled for tab 0: continue with the tab 5 handling
            case 5:
                // Reached both for tab 5 and for tab 0 events that nothing above handled, so a
                // tab-0 state -1 can end up calling onPullRefresh on the position-5 fragment.
                if (state == -1) {
                    if (signListFragment != null) {
                        signListFragment.onPullRefresh();
                        return;
                    }
                }
                // State 1 here asks the position-3 list fragment for more items; no return is
                // needed because the switch ends right after.
                if (state == 1) {
                    if (sellaDorListFragment != null) {
                        sellaDorListFragment.loadMore();
                    }
                }
                break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Called by a fragment with a fresh item count and a numeric type; both layouts hand the pair
     * to updateBadgeNormal, which maps the type to a tab.
     */
    @Override
    public void onIndexSwapped(int count, int indexType) {
        if (managerMode) {
            updateBadgeNormal(count, indexType);
        } else {
            updateBadgeNormal(count, indexType);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Delegates to the factory for the active layout, so the same position can mean a different
     * fragment in manager mode (for example, position 7).
     */
    @Override
    public Fragment getItem(int position) {
        if (managerMode) {
            return createManagerFragment(position);
        } else {
            return createFragment(position);
        }
    }

    /**
     * Answering POSITION_NONE for every object makes notifyDataSetChanged drop and re-request all
     * pages, which clearFragments relies on to rebuild them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Restarts the manager-only SignListFragment2 from its first page when it has been built.
     */
    public void refreshSignListFragment2() {
        if (signListFragment2 != null) {
            signListFragment2.reloadFromStart();
        }
    }

    public void refreshSellaDorListFragment3() {
        if (sellaDorListFragment3 != null) {
            sellaDorListFragment3.reload();
        }
    }

    public void refreshSignListFragment3() {
        if (signListFragment3 != null) {
            signListFragment3.reload();
        }
    }

    public void refreshSellaDorFragment3() {
        if (sellaDorFragment3 != null) {
            sellaDorFragment3.reload();
        }
    }

    /**
     * Reads the document count held by the tab-0 fragment, so position 0 must have been built
     * through getItem first.
     */
    public int getFirstFragmentCount() {
        return sellaDorFragment.documentCount;
    }

    @Override
    public String getPageTitle(int position) {
        // Returns the live title, including any " (n)" suffix added by the count updates.
        return titles[position];
    }

    /**
     * Returns the adapter's own array, so writes to it change the labels this adapter reports.
     */
    public String[] getTitles() {
        return titles;
    }

    /**
     * Forgets every cached fragment and then notifies the pager. Because getItemPosition answers
     * POSITION_NONE, the pager discards its pages and calls getItem again, which creates fresh
     * instances since all the fields are now null.
     */
    public void clearFragments(int currentIndex) {
        this.sellaDorFragment = null;
        this.sellaDorFragment3 = null;
        this.sellaDorListFragment = null;
        this.sellaDorFragment2 = null;
        this.signListFragment = null;
        this.sellaDorListFragment2 = null;
        this.sellaDorListFragment4 = null;
        this.signListFragment4 = null;
        this.signListFragment2 = null;
        this.sellaDorListFragment3 = null;
        this.signListFragment3 = null;
        notifyDataSetChanged();
    }

    /**
     * Reloads the page at a normal-layout position, using whatever reload call each fragment
     * offers. Only position 0 is guarded against an unbuilt fragment.
     */
    public void reloadTabNormal(int position) {
        switch (position) {
            case 0:
                if (sellaDorFragment != null) {
                    sellaDorFragment.reloadList();
                }
                break;
            case 1:
                sellaDorFragment3.resetAndReload();
                break;
            case 2:
                sellaDorFragment2.search();
                break;
            case 3:
                sellaDorListFragment.resetSearch();
                break;
            case 4:
                sellaDorListFragment2.refreshAll();
                break;
            case 5:
                signListFragment.resetAndReload();
                break;
            case 6:
                signListFragment4.resetAndReload();
                break;
            case 7:
                sellaDorListFragment3.reset();
                break;
            case 8:
                signListFragment3.resetList();
                break;
            case 9:
                sellaDorListFragment4.reloadAll();
                break;
        }
    }

    /**
     * Manager-layout counterpart of reloadTabNormal: position 7 refreshes SignListFragment2,
     * positions 8 to 10 hit the fragments that sit at 7 to 9 in the normal layout, and only
     * positions 0 and 10 are null-checked.
     */
    public void reloadTabManager(int position) {
        switch (position) {
            case 0:
                if (sellaDorFragment != null) {
                    sellaDorFragment.reloadList();
                }
                break;
            case 1:
                sellaDorFragment3.resetAndReload();
                break;
            case 2:
                sellaDorFragment2.search();
                break;
            case 3:
                sellaDorListFragment.resetSearch();
                break;
            case 4:
                sellaDorListFragment2.refreshAll();
                break;
            case 5:
                signListFragment.resetAndReload();
                break;
            case 6:
                signListFragment4.resetAndReload();
                break;
            case 7:
                signListFragment2.refreshSearch();
                break;
            case 8:
                sellaDorListFragment3.reset();
                break;
            case 9:
                signListFragment3.resetList();
                break;
            case 10:
                if (sellaDorListFragment4 != null) {
                    sellaDorListFragment4.reloadAll();
                }
                break;
        }
    }

    /**
     * Stores the new count map and refreshes every tab title from it through the updater for the
     * active layout.
     */
    public void setTabCounts(HashMap<String, Integer> tabCounts) {
        this.tabCounts = tabCounts;

        int count = titles.length;
        // Calling getItem for every position first ensures each cached fragment exists, so the
        // updateTitle* calls below can hand counts to the fragments directly.
        for (int i = 0; i < count; i++)
            getItem(i);
        // Titles are updated one position at a time; positions the updater has no case for are
        // left untouched.
        for (int i = 0; i < count; i++) {
            if (managerMode) {
                updateTitleManager(i);
            } else {
                updateTitleNormal(i);
            }
        }
    }

    public void setTabsEnabled(boolean tabsEnabled) {
        this.tabsEnabled = tabsEnabled;
    }

    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    /**
     * Replacing the array also changes getCount, so the caller must keep it in step with the
     * fragments the pager shows.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    /**
     * Rebuilds one normal-layout title from tabCounts and forwards the count to that tab's
     * fragment. Example: a count of 12 for "Waiting" gives "Waiting (12)"; a later count of 15
     * finds the "(" and gives "Waiting" + " (15)". Positions 7 and 8 have no case, so nothing
     * changes for them.
     */
    public void updateTitleNormal(int position) {
        String countText = "";
        switch (position) {
            case 0:
                // String.valueOf on a missing (null) entry yields the text "null", not an empty
                // string, so countText is never empty once a case has run.
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_WAIT_SIGN));
                // The null check protects the unboxing of intValue. The length test always passes
                // here, so the fragment update depends only on the key being present.
                if (tabCounts.get(COUNT_TEXT_WAIT_SIGN) != null && countText.length() > 0)
                    sellaDorFragment.setTotalCount(tabCounts.get(COUNT_TEXT_WAIT_SIGN).intValue());
                // Skips rewriting the title when the key was missing, which shows up as the "null"
                // text.
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    // Everything from the first "(" onward is replaced, so repeated updates never
                    // stack suffixes such as "Waiting (12) (15)".
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 1:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_WAITING_INITIAL));

                if (tabCounts.get(COUNT_TEXT_WAITING_INITIAL) != null && countText.length() > 0)
                    sellaDorFragment3.saveScrollPosition(tabCounts.get(COUNT_TEXT_WAITING_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 2:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGNED));
                if (tabCounts.get(COUNT_TEXT_SIGNED) != null && countText.length() > 0)
                    sellaDorFragment2.setSearchPosition(tabCounts.get(COUNT_TEXT_SIGNED).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 3:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGNED_INITIAL));
                if (tabCounts.get(COUNT_TEXT_SIGNED_INITIAL) != null && countText.length() > 0)
                    sellaDorListFragment.setSearchPosition(tabCounts.get(COUNT_TEXT_SIGNED_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 4:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXTREJECTD));
                if (tabCounts.get(COUNT_TEXTREJECTD) != null && countText.length() > 0)
                    sellaDorListFragment2.setCount(tabCounts.get(COUNT_TEXTREJECTD).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 5:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_REJECT_INITIAL));
                if (tabCounts.get(COUNT_TEXT_REJECT_INITIAL) != null && countText.length() > 0)
                    signListFragment.setOffset(tabCounts.get(COUNT_TEXT_REJECT_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 6:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER));
                if (tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER) != null && countText.length() > 0)
                    signListFragment4.setCurrentCount(tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        // With the English preference on, this title keeps its own first bracketed
                        // part and replaces only what follows. Example: "Rejected (by leader) (4)"
                        // splits into "Rejected ", "by leader) " and "4)", giving "Rejected(by
                        // leader) (7)" for a count of 7.
                        try {
                            if (VofficeUtils.getBooleanPreference(context, context.getResources().getString(R.string.english_text), false))
                                titles[6] = titles[6].split("\\(")[0].trim() + "(" + titles[6].split("\\(")[1].trim() + " (" + countText + ")";
                            else
                                titles[6] = titles[6].split("\\(")[0].trim() + " (" + countText + ")";
                        } catch (Exception e) {
                            // If the split has no second part (for example, a title that ends in
                            // "("), the index throws and the count is simply appended to the
                            // current title instead.
                            e.printStackTrace();
                            titles[position] = titles[position] + " (" + countText + ")";
                        }
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            // The overall count belongs to position 9, the last of the ten normal slots; the
            // fragment is created here if the pager has not yet asked for that page.
            case 9:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_ALL));
                if (tabCounts.get(COUNT_TEXT_ALL) != null && countText.length() > 0) {
                    if (sellaDorListFragment4 == null) {
                        sellaDorListFragment4 = SellaDorListFragment4.newInstance();
                    }
                    sellaDorListFragment4.setStartPosition(tabCounts.get(COUNT_TEXT_ALL).intValue());
                }
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
        }
        // countText stays empty only when no case matched the position, so unhandled positions
        // return without touching the tab strip. A missing key still reaches the strip, with the
        // title unchanged.
        if (countText.length() == 0)
            return;

        // Pushes the rewritten title into the strip at the same index it has in the array.
        if (tabsEnabled) {
            tabStrip.setTabTitle(position, titles[position]);
        }
    }

    /**
     * Rebuilds one manager-layout title with the same keys and suffix rules as updateTitleNormal
     * for positions 0 to 6. Manager positions 7, 8 and 10 have no case and are left as they are.
     */
    public void updateTitleManager(int position) {
        String countText = "";
        switch (position) {
            case 0:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_WAIT_SIGN));
                if (tabCounts.get(COUNT_TEXT_WAIT_SIGN) != null && countText.length() > 0)
                    sellaDorFragment.setTotalCount(tabCounts.get(COUNT_TEXT_WAIT_SIGN).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 1:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_WAITING_INITIAL));

                if (tabCounts.get(COUNT_TEXT_WAITING_INITIAL) != null && countText.length() > 0)
                    sellaDorFragment3.saveScrollPosition(tabCounts.get(COUNT_TEXT_WAITING_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 2:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGNED));
                if (tabCounts.get(COUNT_TEXT_SIGNED) != null && countText.length() > 0)
                    sellaDorFragment2.setSearchPosition(tabCounts.get(COUNT_TEXT_SIGNED).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 3:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGNED_INITIAL));
                if (tabCounts.get(COUNT_TEXT_SIGNED_INITIAL) != null && countText.length() > 0)
                    sellaDorListFragment.setSearchPosition(tabCounts.get(COUNT_TEXT_SIGNED_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 4:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXTREJECTD));
                if (tabCounts.get(COUNT_TEXTREJECTD) != null && countText.length() > 0)
                    sellaDorListFragment2.setCount(tabCounts.get(COUNT_TEXTREJECTD).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 5:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_REJECT_INITIAL));
                if (tabCounts.get(COUNT_TEXT_REJECT_INITIAL) != null && countText.length() > 0)
                    signListFragment.setOffset(tabCounts.get(COUNT_TEXT_REJECT_INITIAL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    if (titles[position].contains("(")) {
                        titles[position] = titles[position].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 6:
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER));
                if (tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER) != null && countText.length() > 0)
                    signListFragment4.setCurrentCount(tabCounts.get(COUNT_TEXT_SIGN_REJECT_BY_LEADER).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    // Same English-preference handling and fallback as the normal layout; here
                    // position 6 is again the SignListFragment4 tab.
                    if (titles[position].contains("(")) {
                        try {
                            if (VofficeUtils.getBooleanPreference(context, context.getResources().getString(R.string.english_text), false))
                                titles[6] = titles[6].split("\\(")[0].trim() + "(" + titles[6].split("\\(")[1].trim() + " (" + countText + ")";
                            else
                                titles[6] = titles[6].split("\\(")[0].trim() + " (" + countText + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                            titles[position] = titles[position] + " (" + countText + ")";
                        }
                    } else {
                        titles[position] = titles[position] + " (" + countText + ")";
                    }
                }
                break;
            case 9:
                // the overall count belongs to the last tab
                countText = countText + String.valueOf(tabCounts.get(COUNT_TEXT_ALL));
                // In the manager layout, sellaDorListFragment4 sits at position 10, so the
                // COUNT_TEXT_ALL value reaches that fragment even though the switch is on 9.
                if (tabCounts.get(COUNT_TEXT_ALL) != null && countText.length() > 0)
                    sellaDorListFragment4.setStartPosition(tabCounts.get(COUNT_TEXT_ALL).intValue());
                if (countText != null && !(countText.equals("null") || countText.equals(""))) {
                    // Writes the suffix into the final array entry rather than into titles[9], so
                    // the overall count follows whatever the last tab is.
                    if (titles[titles.length - 1].contains("(")) {
                        titles[titles.length - 1] = titles[titles.length - 1].split("\\(")[0].trim() + " (" + countText + ")";
                    } else {
                        titles[titles.length - 1] = titles[titles.length - 1] + " (" + countText + ")";
                    }
                }
                break;
        }
        if (countText.length() == 0)
            return;

        if (tabsEnabled) {
            // Remaps the strip index the same way, so a manager array of eleven titles updates tab
            // 10 rather than tab 9.
            if (position == 9)
                position = titles.length - 1;
            tabStrip.setTabTitle(position, titles[position]);
        }
    }

    /**
     * Applies a count reported by a fragment callback. indexType selects the tab (5 to 1, 0 to 0,
     * 4 to 2, 45 to 3, 2 to 4), and the matching key is rewritten in tabCounts. Example: indexType
     * 45 with count 3 turns title 3 into "<label> (3)" and stores 3 under
     * COUNT_TEXT_SIGNED_INITIAL.
     */
    void updateBadgeNormal(int count, int indexType) {

        String key = "";
        int position = 0;
        switch (indexType) {
            case 5:
                position = 1;
                if (titles[position].contains("(")) {
                    titles[position] = titles[position].split("\\(")[0].trim() + " (" + count + ")";
                } else {
                    titles[position] = titles[position] + " (" + count + ")";
                }
                key = COUNT_TEXT_WAITING_INITIAL;
                break;
            case 0:
                position = 0;
                if (titles[position].contains("(")) {
                    titles[position] = titles[position].split("\\(")[0].trim() + " (" + count + ")";
                } else {
                    titles[position] = titles[position] + " (" + count + ")";
                }
                key = COUNT_TEXT_WAIT_SIGN;
                break;
            case 4:
                position = 2;
                if (titles[position].contains("(")) {
                    titles[position] = titles[position].split("\\(")[0].trim() + " (" + count + ")";
                } else {
                    titles[position] = titles[position] + " (" + count + ")";
                }
                key = COUNT_TEXT_SIGNED;
                break;
            case 45:
                position = 3;
                if (titles[position].contains("(")) {
                    titles[position] = titles[position].split("\\(")[0].trim() + " (" + count + ")";
                } else {
                    titles[position] = titles[position] + " (" + count + ")";
                }
                key = COUNT_TEXT_SIGNED_INITIAL;
                break;
            case 2:
                position = 4;
                if (titles[position].contains("(")) {
                    titles[position] = titles[position].split("\\(")[0].trim() + " (" + count + ")";
                } else {
                    titles[position] = titles[position] + " (" + count + ")";
                }
                key = COUNT_TEXTREJECTD;
                break;
        }
        // Any other indexType leaves key empty and returns without touching titles, the map or the
        // strip.
        if (key.length() == 0)
            return;
        // Writing the count back keeps tabCounts in step, so a later updateTitle* call shows this
        // value rather than an older one.
        tabCounts.put(key, count);
        // Unlike updateTitleManager, no index remapping is done here, since every mapped position
        // is below 5 and means the same tab in both layouts.
        if (tabsEnabled) {
            tabStrip.setTabTitle(position, titles[position]);
        }
    }
}
