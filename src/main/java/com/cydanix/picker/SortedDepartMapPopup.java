/*
 * Shows a department tree from a RegionTree as an indented list in a dialog, like DepartMapPopup
 * but with its own linking rules. A node's children are the source nodes whose parentCode equals
 * the node's name and whose numeric code is at least the node's; top rows are the nodes whose code
 * is "0". show sorts the source list, adds each top row followed at once by its children, then
 * scrolls to the row that updateSelectedMarker locks for FinancialDataFragment.orgId. All state is
 * static and set by show, which must run before the other methods.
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

import com.jalrolix.voffice.adapter.DepartmentListAdapter;
import com.app.core.listener.RequestCodes;
import com.weltania.model.RegionTree;
import com.weltania.model.RegionTreeComparator;
import com.weltania.model.RegionTreeNode;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.FinancialDataFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortedDepartMapPopup {
    public static Dialog dialog;
    static ListView listView;
    static LinearLayout rootLayout;
    public static TextView titleView;
    static RegionTree tempList;
    /**
     * The tree passed to show, sorted in place by addDepartItems; child rows in the list are these
     * same objects, not copies.
     */
    static RegionTree sourceList;
    public static int expandCount;
    static TextView closeButton;
    static RegionTree displayList;
    public static DepartmentListAdapter adapter;
    public static List<Integer> collapsedMarks = new ArrayList<>();

    /**
     * orderIndex of the locked row, which need not equal its position in the list; it stays 0 when
     * no row matched.
     */
    public static int selectedPosition = 0;

    public static RequestCodes callback;


    public static void show(Context context, Activity activity, RegionTree dataList, View.OnClickListener closeListener, RequestCodes handler) {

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
        // listView and callback are set before this call because initAdapter binds a new adapter
        // built with callback to listView.
        addDepartItems(context, dataList, rootCode);

        // Scrolls to the row before the locked one, so orderIndex 5 gives setSelection(4).
        if (selectedPosition != 0) {
            listView.setSelection(selectedPosition - 1);
        } else {
            listView.setSelection(selectedPosition);
        }

        listView.requestFocus();
    }

    public static void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * Sets the scroll position before showing the dialog again; does nothing before show.
     */
    public static void reshow() {
        if (dialog != null) {

            if (selectedPosition != 0) {
                listView.setSelection(selectedPosition - 1);
            } else {
                listView.setSelection(selectedPosition);
            }
            listView.requestFocus();

            dialog.show();
        }

    }

    /**
     * Recomputes the 90% window size for the current screen, for example after rotation.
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
     * Compares names with FinancialDataFragment.orgId; when several rows match, all of them are
     * locked and the last one's orderIndex wins.
     */
    public static void updateSelectedMarker() {
        for (int j = 0; j < displayList.getRegions().size(); j++) {
            RegionTreeNode region = displayList.getRegions().get(j);
            if (region.getName().equals(FinancialDataFragment.orgId)) {
                region.setLocked(true);
                selectedPosition = region.getOrderIndex();
            } else {
                region.setLocked(false);
            }
        }
    }

    /**
     * Clears the display list and rebuilds it from every node whose code equals parentCode. The
     * order follows RegionTreeComparator, because regionList is sorted in place first.
     */
    private static void addDepartItems(Context context, RegionTree regionList, String parentCode) {

        initAdapter(context);

        expandCount = 0;

        if (regionList.getRegions().size() > 1) {
            Collections.sort(regionList.getRegions(), new RegionTreeComparator());
        }

        for (int i = 0; i < regionList.getRegions().size(); i++) {
            RegionTreeNode region = regionList.getRegions().get(i);

            if (region.getCode().equals(parentCode)) {
                RegionTreeNode tempRegion = new RegionTreeNode();
                tempRegion.setType(region.getType());
                tempRegion.setCode(region.getCode());
                tempRegion.setShortName(region.getShortName());
                tempRegion.setName(region.getName());
                tempRegion.setParentCode(region.getParentCode());
                tempRegion.setDescription(region.getDescription());
                tempRegion.setRegionLevel(region.getRegionLevel());

                // expandCount is the next free row here because each earlier top row and its
                // children have already been counted; a first top row with two children puts the
                // second top row at 3.
                tempRegion.setOrderIndex(expandCount);
                tempRegion.setEnabled(true);
                tempRegion.setSelected(true);
                tempRegion.setLocked(false);

                displayList.getRegions().add(expandCount, tempRegion);
                adapter.notifyDataSetChanged();

                // Only one level is opened: the children get enabled false and are not expanded
                // further here.
                expandItem(tempRegion, true);

                // Adds one for the top row itself, so the next top row goes after it and its
                // children.
                expandCount++;

                // drop the copy from the temporary list
                tempList.getRegions().remove(tempRegion);
            }
        }
        updateSelectedMarker();
    }

    public static void initAdapter(Context c) {
        tempList = new RegionTree();
        displayList = new RegionTree();
        adapter = new DepartmentListAdapter(c, displayList.getRegions(), callback);
        listView.setAdapter(adapter);
    }

    /**
     * Uses the stored orderIndex as the parent's row, so it works only while that index matches
     * the node's position in displayList. The enabled flag, set by the caller, picks opening over
     * closing and is not changed here.
     */
    public static void expandItem(final RegionTreeNode parentItem, Boolean isSelected) {
        int orderIndex = parentItem.getOrderIndex();

        if (parentItem.getEnabled()) {
            int newOrderIndex = orderIndex;
            for (int i = 0; i < sourceList.getRegions().size(); i++) {
                RegionTreeNode region = sourceList.getRegions().get(i);
                // Both codes go through Integer.parseInt, so a non-numeric code throws
                // NumberFormatException. A parent with code "0" accepts children with any code
                // from 0 up, while a parent with code "5" skips a child with code "3".
                if (region.getParentCode().equals(parentItem.getName()) && Integer.parseInt(region.getCode()) >= Integer.parseInt(parentItem.getCode())) {
                    // Children are placed one after another below the parent in sorted source
                    // order, and each gets its row as its orderIndex.
                    newOrderIndex++;
                    expandCount++;

                    region.setOrderIndex(newOrderIndex);
                    region.setSelected(true);
                    region.setLocked(false);
                    region.setEnabled(false);

                    // insert the item to the working list
                    displayList.getRegions().add(newOrderIndex, region);
                }
                // notify UI changes
                adapter.notifyDataSetChanged();
            }
        } else {
            // reset collapsedMarks
            collapsedMarks.clear();
            // remove items
            collapseChildren(parentItem);
            int size = collapsedMarks.size();
            for (int i = 0; i < size; i++) {
                displayList.getRegions().remove(orderIndex + 1);

            }
            adapter.notifyDataSetChanged();
        }
        listView.setSelection(orderIndex);
        listView.requestFocus();
        updateSelectedMarker();
    }

    /**
     * Follows the parentCode-to-name link recursively and clears selected on each counted node, so
     * nodes already closed add nothing.
     */
    public static void collapseChildren(RegionTreeNode parentItem) {
        for (int i = 0; i < sourceList.getRegions().size(); i++) {
            RegionTreeNode region = sourceList.getRegions().get(i);
            if (region.getParentCode().equals(parentItem.getName()) && region.getSelected()) {
                collapsedMarks.add(1);
                region.setSelected(false);

                collapseChildren(region);
            }
        }
    }

    /**
     * Re-inserts the children of each enabled tempList node, shifting each stored orderIndex by
     * the number of children inserted before it. With nodes at 0 and 1, where the first gets two
     * children, those children go to rows 1 and 2, and the second node's children start at 4.
     * Restored children are marked enabled true.
     */
    public static void restoreChildren() {
        int originDepth;
        int newDepth;
        RegionTreeNode tempRegion;
        int offSet = 0;
        for (int i = 0; i < tempList.getRegions().size(); i++) {
            tempRegion = tempList.getRegions().get(i);
            originDepth = tempRegion.getOrderIndex();
            newDepth = originDepth + offSet;
            if (tempRegion.getEnabled()) {
                for (int j = 0; j < sourceList.getRegions().size(); j++) {
                    RegionTreeNode region = sourceList.getRegions().get(j);
                    if (region.getParentCode().equals(tempRegion.getName())) {
                        newDepth++;
                        offSet++;
                        region.setSelected(true);
                        region.setEnabled(true);
                        region.setOrderIndex(newDepth);
                        // insert the item to the working list
                        displayList.getRegions().add(newDepth, region);
                        // notify UI changes
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
