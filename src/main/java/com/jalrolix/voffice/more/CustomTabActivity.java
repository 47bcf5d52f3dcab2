/*
 * Builds the list of main tabs for reordering, puts it in the order stored in preferences, and
 * writes the user's new order back. setupList picks one of four stored-order getters, based on
 * GlobalInfo.pendingCount and on whether managementOrgs or assistantOrgs has entries. It then
 * calls buildTabItems and applyTabOrder in that order, since applyTabOrder indexes into the rows
 * buildTabItems has just made. tabItems is the one list shared by these methods and the
 * TabAdapter, so reordering it reorders the screen. saveTabOrder branches on the same GlobalInfo
 * state, so loading and saving agree only while that state is unchanged.
 */
package com.jalrolix.voffice.more;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.weltania.model.RowInfo;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen that lets the user reorder the main tabs by drag and drop. The number of tabs
 * depends on GlobalInfo.pendingCount and on whether managementOrgs or assistantOrgs has entries.
 */
public class CustomTabActivity extends DSLVFragment {

    /**
     * Rows in display order: cleared and refilled by buildTabItems and applyTabOrder, and passed
     * as is to the adapter in setupList.
     */
    private List<RowInfo> tabItems = new ArrayList<>();
    private Toast toast;
    /**
     * Stored ids last read by setupList, in display order.
     */
    int[] tabIndexes;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(CustomTabActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already sets the locale, inflates the layout and calls setupList, so the
        // list exists before this line runs.
        super.onCreate(savedInstanceState);
        VofficeUtils.setAppLocale(CustomTabActivity.this);
    }

    /**
     * Fills tabItems with one row per title, using the array index as the row id. The icon and
     * title arrays are parallel, eight entries each, and must stay the same length. Outside review
     * mode (pendingCount other than 1) index 0 is skipped, leaving seven rows with ids 1 to 7 at
     * positions 0 to 6. In review mode all eight rows keep an id equal to their position.
     */
    private void buildTabItems() {
        int[] tabIcons = {R.drawable.ic_kyvanban, R.drawable.ic_kyvanban, R.drawable.ic_congvan, R.drawable.ic_danhba, R.drawable.ic_lichhop, R.drawable.ic_folder, R.drawable.ic_congvieccanhan_gray, R.drawable.ic_search_gray};
        String tabTitles[] = {getString(R.string.title_document_review), getString(R.string.title_tab_sign),
                getString(R.string.lable_congvan), getString(R.string.lable_danhba), getString(R.string.lable_lich), getString(R.string.title_tab_work), getString(R.string.work_personal_title),
                getString(R.string.search_title)};
        tabItems.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            RowInfo rowInfo;
            if (GlobalInfo.pendingCount != 1) {
                if (i == 0)
                    continue;
                rowInfo = new RowInfo(i, tabIcons[i], tabTitles[i]);
            } else
                rowInfo = new RowInfo(i, tabIcons[i], tabTitles[i]);

            tabItems.add(rowInfo);
        }
    }

    /**
     * Rebuilds tabItems in the order of the given ids. In review mode an id is its row's position.
     * Otherwise row 0 was skipped, so each id is shifted down by one: with pendingCount 2, order
     * {3, 1, ...} takes positions 2 and then 0, the rows with ids 3 and 1. An id beyond the list
     * makes get throw IndexOutOfBoundsException.
     */
    private void applyTabOrder(int[] order) {
        List<RowInfo> sortItems = new ArrayList<>();
        if (GlobalInfo.pendingCount == 1) {
            for (int j = 0; j < order.length; j++) {
                int k = order[j];
                sortItems.add(tabItems.get(k));
            }
        } else {
            for (int j = 0; j < order.length; j++) {
                int k = order[j] - 1;
                sortItems.add(tabItems.get(k));
            }
        }
        // Rows the stored order leaves out (the defaults hold one id fewer than a save) follow it.
        for (RowInfo row : tabItems) if (!sortItems.contains(row)) sortItems.add(row);
        tabItems.clear();
        tabItems.addAll(sortItems);
    }

    @Override
    public DragSortController createDragController(DragSortListView listView) {
        // Replaces the base controller, so the handle ids and flag fields set up in
        // DSLVFragment.createDragController are not applied here.
        return new CustomTabDragController(this, listView);
    }

    @Override
    public void saveTabOrder() {
        // The saved length must match what the matching getter in setupList returns. It is 8 or 7
        // in review mode and 7 or 6 otherwise, one fewer when both managementOrgs and assistantOrgs are
        // empty. Only the first N rows of tabItems are saved.
        if (GlobalInfo.pendingCount == 1) {
            if (GlobalInfo.managementOrgs.size() > 0 || GlobalInfo.assistantOrgs.size() > 0) {
                savedTabOrder = new int[8];
                for (int i = 0; i < savedTabOrder.length; i++) {
                    savedTabOrder[i] = tabItems.get(i).getCount();
                }
                VofficeUtils.saveTabIds(this, savedTabOrder);
            } else {
                savedTabOrder = new int[7];
                for (int i = 0; i < savedTabOrder.length; i++) {
                    savedTabOrder[i] = tabItems.get(i).getCount();
                }
                VofficeUtils.saveTaskTabIds(this, savedTabOrder);
            }
        } else {
            if (GlobalInfo.managementOrgs.size() > 0 || GlobalInfo.assistantOrgs.size() > 0) {
                savedTabOrder = new int[7];
                for (int i = 0; i < savedTabOrder.length; i++) {
                    savedTabOrder[i] = tabItems.get(i).getCount();
                }
                VofficeUtils.saveTabIds(this, savedTabOrder);
            } else {
                savedTabOrder = new int[6];
                for (int i = 0; i < savedTabOrder.length; i++) {
                    savedTabOrder[i] = tabItems.get(i).getCount();
                }
                VofficeUtils.saveTaskTabIds(this, savedTabOrder);
            }
        }
        // Cancelling the previous toast keeps repeated saves from stacking messages on screen.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, getResources().getString(R.string.setting_sussec), Toast.LENGTH_LONG);
        toast.show();
        // Returns OK to the dimmed, disabled state it has after DSLVFragment.onCreate.
        okButton.setAlpha(155);
        okButton.setEnabled(false);

    }

    /**
     * Last order written by saveTabOrder; a new array is made on every save.
     */
    int[] savedTabOrder;

    @Override
    public void setupList() {
        // Four stored orders exist: orgs present selects the tab-id getters, orgs absent the
        // task-tab-id getters, and pendingCount == 1 selects the longer form of each. saveTabOrder
        // branches on the same two tests.
        if (GlobalInfo.managementOrgs.size() > 0 || GlobalInfo.assistantOrgs.size() > 0) {
            if (GlobalInfo.pendingCount == 1) {
                tabIndexes = VofficeUtils.getTabIdsOrDefault(this);
            } else {
                tabIndexes = VofficeUtils.getTabIdsOrDefault6(this);
            }
        } else {
            if (GlobalInfo.pendingCount == 1) {
                tabIndexes = VofficeUtils.getTaskTabIds(this);
            } else {
                tabIndexes = VofficeUtils.getTaskTabIdsFive(this);
            }
        }
        buildTabItems();
        applyTabOrder(tabIndexes);
        adapter = new TabAdapter(this, getLayoutId(), tabItems);
        listView.setAdapter(adapter);
    }
}
