/*
 * Shows a department tree as a flat, indented list in a dialog and opens child rows beneath their
 * parents on demand. A row's children are the source regions whose shortName equals the row's
 * name, so expandItem inserts them right after the parent and collapseChildren walks the same link
 * to count the rows to remove. All state is static: show sets the callback, source list and views,
 * builds the top rows, opens the path to the selected region and the remaining top rows, then
 * scrolls to the row that updateSelectedMarker locked. The other methods rely on show having run
 * first.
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

import com.jalrolix.voffice.adapter.DepartPopupAdapter;
import com.app.core.listener.RequestCodes;
import com.weltania.model.Region;
import com.weltania.model.RegionList;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.ChartFragment;

import java.util.ArrayList;
import java.util.List;

public class DepartMapPopup {
    public static Dialog dialog;
    static ListView listView;
    static LinearLayout rootLayout;
    public static TextView titleView;
    static RegionList tempList;
    /**
     * The full region list passed to show; expandItem, collapseChildren, restoreChildren and
     * pushParent search it for child or parent rows.
     */
    static RegionList sourceList;
    /**
     * Count of rows inserted by addDepartItems and expandItem; addDepartItems resets it to 0 and
     * uses it as the insert position for top rows.
     */
    public static int expandCount;
    static TextView closeButton;
    /**
     * Rows currently shown; the adapter is bound to this list's regions, so inserts and removes
     * here reach the ListView after notifyDataSetChanged.
     */
    static RegionList displayList;
    public static DepartPopupAdapter adapter;
    /**
     * Filled by collapseChildren with one entry per descendant it hides; only its size is read, as
     * the number of rows to remove.
     */
    public static List<Integer> collapsedMarks = new ArrayList<>();

    /**
     * Row index of the row that updateSelectedMarker last locked; it stays 0 when no row has
     * matched since show reset it.
     */
    public static int selectedPosition = 0;
    /**
     * Ancestors of the selected region, root first, as built by pushParent.
     */
    public static List<Region> parentItems = new ArrayList<Region>();

    public static RequestCodes callback;


    public static void show(Context context, Activity activity, RegionList dataList, final Region selectedRegion, View.OnClickListener closeListener, RequestCodes handler) {

        callback = handler;
        selectedPosition = 0;
        sourceList = dataList;

        /** Get display width and height, then make dialog enough space */
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        final int popupWidth = screenWidth * 90 / 100;
        final int popupHeight = screenHeight * 90 / 100;

        /** Set content inside dialog */
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.popup_choose_depart_map, null, false);

        /** Create a new dialog and setup style */
        dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(popupWidth, popupHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);

        /** Init views inside dialog */
        closeButton = view.findViewById(R.id.btn_closepopup);
        titleView = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.lv_depart_map);

        closeButton.setOnClickListener(closeListener);

        String rootCode = "0";
        // Runs after listView is assigned because initAdapter sets the new adapter on it, and
        // after callback is stored because the adapter is built with it; "0" picks the regions
        // whose parentCode is "0" as top rows.
        addDepartItems(context, dataList, rootCode);
        // parentItems is static, so it is cleared before the ancestors of this selection are collected.
        parentItems.clear();
        pushParent(selectedRegion);
        // Ancestors are ordered root first, so opening each one inserts the next ancestor's row,
        // which the next pass then finds by name. For a selected region under B under A,
        // parentItems is [A, B]: opening A inserts B's row, and opening B inserts the selected
        // region's row.
        for (int i = 0; i < parentItems.size(); i++) {
            for (int j = 0; j < displayList.getRegions().size(); j++) {
                Region region = displayList.getRegions().get(j);
                if (region.getName().equals(parentItems.get(i).getName())) {
                    // enabled true makes expandItem take its opening branch rather than the
                    // collapsing one.
                    region.setEnabled(true);
                    expandItem(region, true);
                    break;
                }
            }
        }

        markDefaultItems();
        // Scrolls to the row before the locked one so the locked row is shown with one row above
        // it; a locked row 5 gives setSelection(4), and row 0 has no row above it.
        if (selectedPosition != 0) {
            listView.setSelection(selectedPosition - 1);
        } else {
            listView.setSelection(selectedPosition);
        }

        listView.requestFocus();
    }

    /**
     * hide keeps the dialog and all static state, so showAgain can display it again at the same
     * position.
     */
    public static void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public static void showAgain() {
        if (dialog != null) {
            dialog.show();

            // Restores the same scroll target that show uses, taken from selectedPosition.
            if (selectedPosition != 0) {
                listView.setSelection(selectedPosition - 1);
            } else {
                listView.setSelection(selectedPosition);
            }
            listView.requestFocus();
        }

    }

    /**
     * Recomputes the 90% window size for the current screen, for example after rotation; does
     * nothing before show.
     */
    public static void resize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            final int popupWidth = screenWidth * 90 / 100;
            final int popupHeight = screenHeight * 90 / 100;
            dialog.getWindow().setLayout(popupWidth, popupHeight);
        }
    }

    /**
     * Unlocks every row in the source and display lists and redraws; rows keep their selected and
     * enabled flags.
     */
    public static void resetSelection() {
        if (sourceList != null && sourceList.getRegions() != null) {
            for (int i = 0; i < sourceList.getRegions().size(); i++) {
                sourceList.getRegions().get(i).setLocked(false);
            }
        }
        if (displayList != null && sourceList != null && sourceList.getRegions() != null) {
            for (int j = 0; j < displayList.getRegions().size(); j++) {
                displayList.getRegions().get(j).setLocked(false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Locks only the row whose name equals ChartFragment.departmentCode and records its row as
     * the scroll target.
     */
    public static void updateSelectedMarker() {
        // displayList must already be set by show or initAdapter. If several rows share the name,
        // all of them are locked and the last one sets selectedPosition.
        for (int j = 0; j < displayList.getRegions().size(); j++) {
            Region region = displayList.getRegions().get(j);
            if (region.getName().equals(ChartFragment.departmentCode)) {
                region.setLocked(true);
                selectedPosition = j;
            } else {
                region.setLocked(false);
            }
        }
    }

    /**
     * Rebuilds the display list from scratch with copies of the regions whose parentCode equals
     * parentCode, in source order. Each copy gets a depth and row equal to its order, so the third
     * matching region goes to row 2. Top rows are copies, so flags set on them do not touch
     * sourceList.
     */
    private static void addDepartItems(Context context, RegionList regionList, String parentCode) {

        initAdapter(context);

        expandCount = 0;

        for (int i = 0; i < regionList.getRegions().size(); i++) {
            Region region = regionList.getRegions().get(i);

            if (region.getParentCode().equals(parentCode)) {
                Region tempRegion = new Region();
                tempRegion.setChartCode(region.getChartCode());
                tempRegion.setLevel(region.getLevel());
                tempRegion.setCode(region.getCode());
                tempRegion.setSortKey(region.getSortKey());
                tempRegion.setParentCode(region.getParentCode());
                tempRegion.setDescription(region.getDescription());
                tempRegion.setShortName(region.getShortName());
                tempRegion.setName(region.getName());
                tempRegion.setType(region.getType());

                tempRegion.setDepth(expandCount);
                tempRegion.setEnabled(true);
                tempRegion.setSelected(true);
                tempRegion.setLocked(false);

                displayList.getRegions().add(expandCount, tempRegion);
                adapter.notifyDataSetChanged();

                expandCount++;

                // drop the copy from the temporary list
                tempList.getRegions().remove(tempRegion);
            }
        }
        updateSelectedMarker();
    }

    /**
     * Replaces the temp and display lists and the adapter, which drops any rows shown before;
     * listView must already be set.
     */
    public static void initAdapter(Context c) {
        tempList = new RegionList();
        displayList = new RegionList();
        adapter = new DepartPopupAdapter(c, displayList.getRegions(), callback);
        listView.setAdapter(adapter);
    }

    private static void markDefaultItems() {
        // Top rows of the list are opened, except those the selected path has opened already.
        for (int i = 0; i < displayList.getRegions().size(); i++) {
            Region region = displayList.getRegions().get(i);
            // With rows [A, a1, B] where a1's parentCode is not "0", A is skipped as already
            // opened and B, the last row, is opened. Rows inserted during the loop are visited
            // too, because the size is read again on every pass.
            boolean opened = i + 1 < displayList.getRegions().size()
                    && !displayList.getRegions().get(i + 1).getParentCode().equals("0");
            if (region.getParentCode().equals("0") && !opened) {
                region.setEnabled(true);
                expandItem(region, false);
            }
        }
        updateSelectedMarker();
    }

    /**
     * Opens or closes parentItem in place depending on its enabled flag, which callers set
     * beforehand; the flag itself is not changed here. A row not found in displayList by reference
     * is ignored, and no scrolling happens for it.
     */
    public static void expandItem(final Region parentItem, Boolean isSelected) {
        int depth = indexInDisplay(parentItem);
        if (depth < 0) {
            return;
        }

        if (parentItem.getEnabled()) {
            int newDepth = depth;
            for (int i = 0; i < sourceList.getRegions().size(); i++) {
                Region region = sourceList.getRegions().get(i);
                if (region.getShortName().equals(parentItem.getName())) {
                    // Each child goes right after the previous one, so children keep sourceList
                    // order below the parent: a parent at row 3 gets children at rows 4, 5 and 6.
                    // Children start with enabled false.
                    newDepth++;
                    expandCount++;

                    region.setDepth(newDepth);
                    region.setSelected(true);
                    region.setLocked(false);
                    region.setEnabled(false);

                    // insert the item to the working list
                    displayList.getRegions().add(newDepth, region);
                    // notify UI changes
                    adapter.notifyDataSetChanged();
                }
            }
            updateSelectedMarker();
        } else {
            // reset collapsedMarks
            collapsedMarks.clear();
            // remove items
            collapseChildren(parentItem);
            int size = collapsedMarks.size();
            for (int i = 0; i < size; i++) {
                displayList.getRegions().remove(depth + 1);
                adapter.notifyDataSetChanged();
            }
        }
        // Scrolls the list to the toggled row and gives the list focus.
        listView.setSelection(depth);
        listView.requestFocus();
        updateSelectedMarker();
    }

    /**
     * Returns the row of item found by reference, or -1; a different object with the same fields
     * is not found.
     */
    private static int indexInDisplay(Region item) {
        for (int i = 0; i < displayList.getRegions().size(); i++) {
            if (displayList.getRegions().get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Recurses through the shortName-to-name link. Only descendants that are still selected are
     * counted, so rows already closed are not removed twice.
     */
    public static void collapseChildren(Region parentItem) {
        for (int i = 0; i < sourceList.getRegions().size(); i++) {
            Region region = sourceList.getRegions().get(i);
            if (region.getShortName().equals(parentItem.getName()) && region.getSelected()) {
                collapsedMarks.add(1);
                region.setSelected(false);

                collapseChildren(region);
            }
        }
    }

    /**
     * Re-inserts children under each enabled row of tempList. offSet counts the children already
     * inserted, so each later row's stored depth is shifted by that many. With rows at depths 0
     * and 1, where the first gets two children, those children go to rows 1 and 2, and the second
     * row's children start at 1 + 2 + 1 = 4. Restored children are marked enabled true, unlike in
     * expandItem.
     */
    public static void restoreChildren() {
        int originDepth;
        int newDepth;
        Region tempRegion;
        int offSet = 0;
        for (int i = 0; i < tempList.getRegions().size(); i++) {
            tempRegion = tempList.getRegions().get(i);
            originDepth = tempRegion.getDepth();
            newDepth = originDepth + offSet;
            if (tempRegion.getEnabled()) {
                for (int j = 0; j < sourceList.getRegions().size(); j++) {
                    Region region = sourceList.getRegions().get(j);
                    if (region.getShortName().equals(tempRegion.getName())) {
                        newDepth++;
                        offSet++;
                        region.setSelected(true);
                        region.setEnabled(true);
                        region.setDepth(newDepth);
                        // insert the item to the working list
                        displayList.getRegions().add(newDepth, region);
                        // notify UI changes
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            updateSelectedMarker();
        }
    }

    /**
     * Walks up from child through sourceList, each time taking the first region whose name equals
     * the current shortName, and adds it at the front so parentItems ends root first. It stops at
     * a region with no match and adds onto whatever parentItems already holds, so callers clear
     * the list first.
     */
    public static void pushParent(Region child) {
        for (int i = 0; i < sourceList.getRegions().size(); i++) {
            Region itemParent = sourceList.getRegions().get(i);
            if (child.getShortName().equals(itemParent.getName())) {
                parentItems.add(0, itemParent);
                pushParent(itemParent);
                break;
            }
        }
    }
}
