/*
 * Pager adapter for five document tabs. It creates each list fragment once and keeps it, so it can
 * pass on reloads, filter changes and named actions. The fragments report back through this
 * adapter, which rewrites the counts in the tab titles and redraws the tab strip. setTabStrip must
 * run before any count arrives, because both title updaters call the strip. onRequest takes a
 * count reply with request id 10 and shows it on tab 3.
 */
package com.prilaria.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.core.listener.IndexedActionListener;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.viewpagerindicator.IconPagerAdapter;

public class DocumentTabsAdapter extends FragmentStatePagerAdapter
        implements IconPagerAdapter, IndexedActionListener, RequestListener {

    private PagerSlidingTabStrip tabStrip;
    private String[] tabTitles;
    private Context context;
    /**
     * Same value as the request id that onRequest accepts.
     */
    private final int requestType = 10;

    DocumentListFragment3 inboxFragment;
    DocumentListFragment processingFragment;
    DocumentListFragment5 draftFragment;
    DocumentListFragment2 savedFragment;
    DocumentListFragment4 trackingFragment;

    public DocumentTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
        // The array needs five entries: the title updaters write positions 0 to 4, and getItem
        // returns null for any position past 4.
        tabTitles = context.getResources().getStringArray(R.array.tab_electronic_document);

    }

    /**
     * Requests with any other id are ignored. The parsed name is read as an integer; text that
     * does not parse shows as 0. An empty or null name leaves the titles unchanged.
     */
    @Override
    public void onRequest(HttpRequest response) throws Exception {
        DocumentApi apiCall = new DocumentApi();
        ItemWrapper resultData = new ItemWrapper();
        if (response.getRequestId() == 10) {
            try {
                resultData = apiCall.parseDetailResponse(response, context);
                if (resultData.getName() != null && resultData.getName().length() > 0) {
                    int total = 0;
                    try {
                        total = Integer.parseInt(resultData.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Code 3 lands on tab position 3, so a name of "7" turns a title such as
                    // "Saved" into "Saved (7)".
                    refreshTabCount(total, 3);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(ResponseReader response) throws Exception {
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    /**
     * index is the tab position. Positions 0 to 3 call their fragments without a null check, so
     * getItem must have created that fragment first; only position 4 is checked.
     */
    public void reloadTab(String searchText, int index) {
        switch (index) {
            case 0: {
                inboxFragment.refresh();
                break;
            }
            case 1: {
                draftFragment.refreshDocuments();
                break;
            }
            case 2: {
                processingFragment.refreshList();
                break;
            }
            case 3: {
                savedFragment.reloadList();
                break;
            }
            case 4:
                if (trackingFragment != null) {
                    trackingFragment.refreshOnUserChange();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes each of the four action codes to every fragment created so far. processingFragment
     * receives only 20451801 and 20451804. Other codes are ignored.
     */
    @Override
    public void onNamedAction(int action, String value) {
        switch (action) {
            case 20451801: {
                if (inboxFragment != null) {
                    inboxFragment.onActionResult(20451801, value);
                }
                if (processingFragment != null) {
                    processingFragment.onNamedAction(20451801, value);
                }
                if (draftFragment != null) {
                    draftFragment.handleAction(20451801, value);
                }
                if (savedFragment != null) {
                    savedFragment.onActionEvent(20451801, value);
                }
                if (trackingFragment != null) {
                    trackingFragment.handleEventResult(20451801, value);
                }
                break;
            }
            case 20451802: {

                if (inboxFragment != null) {
                    inboxFragment.onActionResult(20451802, value);
                }
                if (draftFragment != null) {
                    draftFragment.handleAction(20451802, value);
                }
                if (savedFragment != null) {
                    savedFragment.onActionEvent(20451802, value);
                }
                if (trackingFragment != null) {
                    trackingFragment.handleEventResult(20451802, value);
                }

                break;
            }
            case 20451803: {
                if (inboxFragment != null) {
                    inboxFragment.onActionResult(20451803, value);
                }
                if (savedFragment != null) {
                    savedFragment.onActionEvent(20451803, value);
                }
                if (trackingFragment != null) {
                    trackingFragment.handleEventResult(20451803, value);
                }
                if (draftFragment != null) {
                    draftFragment.handleAction(20451803, value);
                }
                break;
            }
            case 20451804: {
                if (inboxFragment != null) {
                    inboxFragment.onActionResult(20451804, value);
                }
                if (draftFragment != null) {
                    draftFragment.handleAction(20451804, value);
                }
                if (processingFragment != null) {
                    processingFragment.onNamedAction(20451804, value);
                }
                if (trackingFragment != null) {
                    trackingFragment.handleEventResult(20451804, value);
                }
                if (savedFragment != null) {
                    savedFragment.onActionEvent(20451804, value);
                }
            }
        }
    }

    @Override
    public void onIndexMoved(int newIndex, int oldIndex) {

    }

    // Count type -1, 0, 1, 2, 3 maps to tab 1, 4, 0, 2, 3.
    @Override
    public void onIndexSwapped(int count, int index) {
        // A title that already contains "(" keeps the text before its first "(" and gets the new
        // count; otherwise " (count)" is appended. For example, "Inbox" becomes "Inbox (5)", and a
        // later 8 splits off "Inbox " to give "Inbox (8)". An unknown code changes no title but
        // still redraws.
        switch (index) {
            case -1: {
                if (tabTitles[1].contains("(")) {
                    tabTitles[1] = tabTitles[1].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[1] += " (" + count + ")";
                }
                break;
            }
            case 0: {
                if (tabTitles[4].contains("(")) {
                    tabTitles[4] = tabTitles[4].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[4] += " (" + count + ")";
                }
                break;
            }
            case 1: {
                if (tabTitles[0].contains("(")) {
                    tabTitles[0] = tabTitles[0].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[0] += " (" + count + ")";
                }
                break;
            }
            case 2: {
                if (tabTitles[2].contains("(")) {
                    tabTitles[2] = tabTitles[2].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[2] += " (" + count + ")";
                }
                break;
            }
            case 3: {
                if (tabTitles[3].contains("(")) {
                    tabTitles[3] = tabTitles[3].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[3] += " (" + count + ")";
                }
                break;
            }
            default:
                break;
        }
        // getPageTitle reads tabTitles, so the strip has to be told to redraw before the new count
        // shows.
        tabStrip.notifyDataSetChanged();
    }

    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    /**
     * Same code-to-tab mapping and title format as onIndexSwapped; onRequest uses it for the code
     * 3 count.
     */
    public void refreshTabCount(int count, int index) {
        switch (index) {
            case -1: {
                if (tabTitles[1].contains("(")) {
                    tabTitles[1] = tabTitles[1].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[1] += " (" + count + ")";
                }

                break;
            }
            case 0: {
                if (tabTitles[4].contains("(")) {
                    tabTitles[4] = tabTitles[4].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[4] += " (" + count + ")";
                }
                break;
            }
            case 1: {
                if (tabTitles[0].contains("(")) {
                    tabTitles[0] = tabTitles[0].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[0] += " (" + count + ")";
                }

                break;
            }
            case 2: {
                if (tabTitles[2].contains("(")) {
                    tabTitles[2] = tabTitles[2].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[2] += " (" + count + ")";
                }

                break;
            }
            case 3: {
                if (tabTitles[3].contains("(")) {
                    tabTitles[3] = tabTitles[3].split("\\(")[0] + "(" + count + ")";
                } else {
                    tabTitles[3] += " (" + count + ")";
                }
                break;
            }
            default:
                break;
        }
        tabStrip.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0: {
                if (inboxFragment == null) {
                    inboxFragment = DocumentListFragment3.newInstance(1);
                }
                inboxFragment.setCallback(this);
                return inboxFragment;
            }
            case 1: {
                if (draftFragment == null) {
                    draftFragment = DocumentListFragment5.newInstance(-1);
                }
                draftFragment.setCallback(this);
                return draftFragment;
            }
            case 2: {
                if (processingFragment == null) {
                    processingFragment = DocumentListFragment.newInstance(2);
                }
                processingFragment.setActionListener(this);
                return processingFragment;
            }
            case 3: {
                if (savedFragment == null) {
                    savedFragment = DocumentListFragment2.newInstance(3);
                }
                savedFragment.setResultListener(this);
                return savedFragment;
            }

            case 4: {
                if (trackingFragment == null) {
                    trackingFragment = DocumentListFragment4.newInstance(0);
                }
                trackingFragment.setCallback(this);
                return trackingFragment;
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    /**
     * positionItem is passed to the fragment at tab position. Tabs not yet created are skipped.
     */
    public void notifyItemChanged(int positionItem, int position) {
        switch (position) {
            case 0: {
                if (inboxFragment != null) {
                    inboxFragment.onFilterChanged(positionItem);
                }
                break;
            }
            case 1: {
                if (draftFragment != null) {
                    draftFragment.reloadAfterEdit(positionItem);
                }
                break;
            }
            case 2: {
                if (processingFragment != null) {
                    processingFragment.onFilterChanged(positionItem);
                }
                break;
            }
            case 3: {
                if (savedFragment != null) {
                    savedFragment.onEditResult(positionItem);
                }
                break;
            }

            case 4: {
                if (trackingFragment != null) {
                    trackingFragment.onFilterChanged(positionItem);
                }
            }
        }
    }
}
