/*
 * Shows a department tree as a flat, expandable list in a dialog sized to 90% of the screen. All
 * state is static: sourceList holds every node, departList holds the rows currently shown by the
 * adapter, and after each change every row's level is reset to its index in departList.
 * showDepartMap adds the root rows, collects the current item's ancestors through selectParents
 * and expands them root first through toggleItem, then scrolls to the row matching
 * ChartFragment.indicatorCode. toggleItem and updateSelection need departList, adapter and
 * listView, so they depend on showDepartMap having run.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.DepartItemAdapter;
import com.app.core.listener.RequestCodes;
import com.weltania.model.ReportType;
import com.weltania.model.ReportTypeList;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.ChartFragment;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DepartMapDialog {
    public static TextView titleView;
    public static Dialog dialog;
    static ListView listView;
    static TextView closeButton;
    static LinearLayout container;
    public static DepartItemAdapter adapter;
    /**
     * Visible rows in display order; the adapter is built over this list's items, so edits show
     * after notifyDataSetChanged.
     */
    static ReportTypeList departList;
    /**
     * Every node passed to showDepartMap; a child is linked to its parent when its
     * getReportCodeParent equals the parent's getCode.
     */
    static ReportTypeList sourceList;
    /**
     * Row index of the indicator row, set by updateSelection; it is reset to 0 in showDepartMap
     * and keeps its last value when no row matches.
     */
    public static int selectedPosition;
    public static RequestCodes selectListener;
    /**
     * One entry per descendant hidden by collapseChildren; only its size is used, as the number of
     * rows to remove.
     */
    public static List<Integer> removedCounts = new ArrayList<>();
    /**
     * Ancestors of the current item with the root first; filled by selectParents and reset by
     * initAdapter.
     */
    public static List<ReportType> selectedItems = new ArrayList<>();

    // Expands the item by inserting its children below it, or collapses it by removing its visible descendants
    public static void toggleItem(ReportType item) {
        // Because levels are renumbered to row indices after every change, level is the item's
        // current row.
        int level = item.getLevel();
        // The expanded flag is read as the request and is set by the caller beforehand: true
        // inserts the children, false removes the visible descendants.
        if (item.getExpanded()) {
            // Children go in one after another directly below the parent, in sourceList order:
            // with the parent at row 3 the first child lands at 4 and the next at 5. Each is
            // marked selected, which is how collapseChildren later recognises it as shown, and
            // starts unexpanded.
            int position = level;
            for (int index = 0; index < sourceList.getItems().size(); index++) {
                ReportType currentItem = (ReportType) sourceList.getItems().get(index);
                if (currentItem.getReportCodeParent().equals(item.getCode())) {
                    position++;
                    currentItem.setSelected(Boolean.TRUE);
                    currentItem.setExpanded(Boolean.FALSE);
                    currentItem.setLevel(position);
                    departList.getItems().add(position, currentItem);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // collapseChildren counts and unmarks every shown descendant; that many rows are then
            // removed at level + 1. This relies on the visible descendants occupying the rows
            // directly below the item. For example, two children, one of them with an expanded
            // grandchild, give three removals at row level + 1.
            removedCounts.clear();
            collapseChildren(item);
            int size = removedCounts.size();
            for (int i = 0; i < size; i++) {
                departList.getItems().remove(level + 1);
                adapter.notifyDataSetChanged();
            }
        }
        // Renumber each row's level to its index, so the next toggle can use level as the insert
        // or remove position.
        for (int i = 0; i < departList.getItems().size(); i++) {
            ((ReportType) departList.getItems().get(i)).setLevel(i);
        }
        // Scroll to the toggled row, then refresh which row is flagged as the indicator.
        listView.setSelection(level);
        listView.requestFocus();
        updateSelection();
    }

    /**
     * Depth-first walk over sourceList: each child of department that is still marked selected is
     * counted once, unmarked and then descended into. Children that are not marked are skipped
     * along with their subtrees.
     */
    public static void collapseChildren(ReportType department) {
        for (int i = 0; i < sourceList.getItems().size(); i++) {
            ReportType currentItem = (ReportType) sourceList.getItems().get(i);
            if (currentItem.getReportCodeParent().equals(department.getCode()) && currentItem.getSelected()) {
                removedCounts.add(1);
                currentItem.setSelected(Boolean.FALSE);
                collapseChildren(currentItem);
            }
        }
    }

    /**
     * Hides rather than dismisses, so showDialog can bring back the same dialog with its list
     * intact.
     */
    public static void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    // Collects the chain of ancestors of the item, root first
    public static void selectParents(ReportType item) {
        for (int index = 0; index < sourceList.getItems().size(); index++) {
            ReportType parentItem = (ReportType) sourceList.getItems().get(index);
            // The match is the first node whose code equals the item's parent code, and items with
            // an empty parent code match nothing. The parent goes to the front of selectedItems
            // and the search continues from it, so the root ends up first. The item itself is not
            // added: starting at C in A > B > C gives [A, B].
            if (!(
                    item.getReportCodeParent().length() <= 0
                            || !item.getReportCodeParent().equals(parentItem.getCode()))) {
                selectedItems.add(0, parentItem);
                selectParents(parentItem);
                return;
            }
        }
    }

    /**
     * Starts a fresh visible list and ancestor list and binds a new adapter to listView. listView
     * and selectListener must already be set, as showDepartMap does before calling addRootItems.
     */
    public static void initAdapter(Context context) {
        departList = new ReportTypeList();
        selectedItems = new ArrayList<>();
        adapter = new DepartItemAdapter(context, departList.getItems(), selectListener);
        listView.setAdapter(adapter);
    }

    public static void showDepartMap(Context context, Activity activity, ReportTypeList reports, ReportType currentItem, View.OnClickListener closeListener, RequestCodes selectListener) {
        DepartMapDialog.selectListener = selectListener;
        selectedPosition = 0;
        sourceList = reports;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_choose_depart_map, null);
        // The popup is 90% of the screen in pixels: on a 1080 by 1920 screen that is 972 by 1728.
        int popupWidth = (metrics.widthPixels * 90) / 100;
        int popupHeight = (metrics.heightPixels * 90) / 100;
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.show();
        // The size is applied after show(); updateDialogSize repeats the same calculation.
        dialog.getWindow().setLayout(popupWidth, popupHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        closeButton = (TextView) popupView.findViewById(R.id.btn_closepopup);
        closeButton.setOnClickListener(closeListener);
        listView = (ListView) popupView.findViewById(R.id.lv_depart_map);
        titleView = (TextView) popupView.findViewById(R.id.tv_title);
        // addRootItems runs initAdapter, which empties selectedItems before selectParents fills
        // it.
        addRootItems(context, reports);
        selectParents(currentItem);
        // Expand the path from the root down to the current item
        for (int selectedIndex = 0; selectedIndex < selectedItems.size(); selectedIndex++) {
            for (int j = 0; j < departList.getItems().size(); j++) {
                ReportType item = (ReportType) departList.getItems().get(j);
                // Each ancestor is looked up among the rows now shown; it is present because its
                // parent was expanded in the previous pass. It is forced to expanded so that
                // toggleItem inserts its children.
                if (item.getCode().equals(((ReportType) selectedItems.get(selectedIndex)).getCode())) {
                    item.setExpanded(Boolean.TRUE);
                    toggleItem(item);
                    break;
                }
            }
        }
        // When the indicator row is not the first, the list scrolls to the row above it, so
        // selectedPosition 5 scrolls to row 4 and keeps one row of context above.
        if (selectedPosition == 0) {
            listView.setSelection(DepartMapDialog.selectedPosition);
        } else {
            listView.setSelection(DepartMapDialog.selectedPosition - 1);
        }
        listView.requestFocus();
    }

    /**
     * Recomputes the 90% size from the given context's current display metrics, and does nothing
     * before a dialog has been created.
     */
    public static void updateDialogSize(Context context) {
        if (dialog != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int popupWidth = (metrics.widthPixels * 90) / 100;
            int popupHeight = (metrics.heightPixels * 90) / 100;
            dialog.getWindow().setLayout(popupWidth, popupHeight);
        }
    }

    /**
     * Flags as visible only the rows whose code equals ChartFragment.indicatorCode and clears the
     * flag on the rest. selectedPosition takes the level, which is the row index, of the last
     * matching row.
     */
    public static void updateSelection() {
        for (int i = 0; i < departList.getItems().size(); i++) {
            ReportType currentItem = (ReportType) departList.getItems().get(i);
            if (currentItem.getCode().equals(ChartFragment.indicatorCode)) {
                currentItem.setVisible(Boolean.TRUE);

                selectedPosition = currentItem.getLevel();
            } else {
                currentItem.setVisible(Boolean.FALSE);
            }
        }
    }

    /**
     * Adds copies of the root nodes rather than the sourceList objects, in source order with
     * levels 0, 1, 2 and so on; each copy starts collapsed and marked selected. The sourceList
     * parameter hides the static field of the same name, but showDepartMap passes the same list to
     * both.
     */
    private static void addRootItems(Context context, ReportTypeList sourceList) {
        initAdapter(context);
        int rootLevel = 0;
        for (int index = 0; index < sourceList.getItems().size(); index++) {
            ReportType currentItem = (ReportType) sourceList.getItems().get(index);
            if (currentItem.getLevelTree().equals(Constants.LEVEL_TREE_ROOT)) {
                ReportType rootItem = new ReportType();
                rootItem.setCode(currentItem.getCode());
                rootItem.setLeaf(currentItem.getLeaf());
                rootItem.setLevelTree(currentItem.getLevelTree());
                rootItem.setParentPath(currentItem.getParentPath());
                rootItem.setBreadcrumb(currentItem.getBreadcrumb());
                rootItem.setStrName(currentItem.getStrName());
                rootItem.setLevel(rootLevel);
                rootItem.setExpanded(Boolean.FALSE);
                rootItem.setSelected(Boolean.TRUE);
                rootItem.setReportCodeParent(currentItem.getReportCodeParent());
                rootItem.setReportOrder(currentItem.getReportOrder());
                rootItem.setReportType(currentItem.getReportType());
                rootItem.setListImageId(currentItem.getListImageId());
                departList.getItems().add(rootLevel, rootItem);
                rootLevel++;
                adapter.notifyDataSetChanged();
            }
        }
        updateSelection();
    }

    /**
     * Re-shows the dialog kept by hideDialog and applies the same scroll rule as showDepartMap.
     */
    public static void showDialog() {
        if (dialog != null) {
            dialog.show();
            if (selectedPosition == 0) {
                listView.setSelection(DepartMapDialog.selectedPosition);
            } else {
                listView.setSelection(DepartMapDialog.selectedPosition - 1);
            }
            listView.requestFocus();
        }
    }
}
