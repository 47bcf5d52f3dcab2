/*
 * Shows a tree of organization nodes as a flat, expandable list in a dialog. showPopup builds the
 * dialog; loadItems fills displayList with copies of the root nodes from sourceList;
 * collectParents finds the path above the given item; and toggleChildren expands each node on that
 * path by inserting its children after it. A node's children are the sourceList entries whose code
 * equals its title. getCount holds each row's position in displayList, and isVerified tells
 * toggleChildren whether to expand. All state is in static fields, so each showPopup replaces the
 * previous state, and it must run before the other methods.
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

import com.jalrolix.voffice.adapter.DepartmentItemAdapter;
import com.weltania.model.ContactInfo;
import com.weltania.model.OrgNodeList;
import com.app.core.listener.RequestCodes;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.FinancialDataFragment;
import com.jalrolix.voffice.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class DepartMapDialog2 {

    public static Dialog dialog;
    static TextView closeButton;
    static ListView listView;
    static LinearLayout departLayout;
    public static DepartmentItemAdapter adapter;
    public static TextView titleView;

    /**
     * Used only as a counter: collapseChildren adds one entry per hidden descendant, and its size
     * is the number of rows to remove.
     */
    public static List<Integer> expandedItems = new ArrayList<Integer>();
    /**
     * Ancestors of the item passed to showPopup, root first, filled by collectParents.
     */
    public static List<ContactInfo> selectedItems = new ArrayList<ContactInfo>();
    public static RequestCodes itemCallback;
    /**
     * Row of the node matching FinancialDataFragment.indicatorId, set by updateSelection;
     * scrolling starts one row above it.
     */
    public static int selectedPosition = 0;
    /**
     * sourceList is the caller's full node list; displayList holds only the rows shown and backs
     * the adapter.
     */
    static OrgNodeList sourceList;
    static OrgNodeList displayList;


    // Inserts the children of the node below it when it is expanded, removes them when collapsed.
    public static void toggleChildren(ContactInfo parent) {
        // insertPosition starts at the parent's row and each child goes right after the previous
        // one; a parent at row 2 with two children puts them at rows 3 and 4.
        int insertPosition = parent.getCount();
        boolean isSelected = parent.isVerified().booleanValue();
        int i;
        if (isSelected) {
            for (i = 0; i < sourceList.getItems().size(); i++) {

                ContactInfo current = sourceList.getItems().get(i);
                if (!current.getCode().equals(parent.getTitle())) {
                    continue;
                }
                // Children titled "125" are never inserted.
                if (current.getTitle().equals("125")) {
                    continue;
                }
                insertPosition++;
                // Unlike root rows, children are inserted as the sourceList objects themselves, so
                // these flags change sourceList too. Locked marks a child as shown for
                // collapseChildren, and unverified marks it as not expanded.
                current.setLocked(Boolean.TRUE);
                current.setVerified(Boolean.FALSE);
                current.setCount(insertPosition);
                displayList.getItems().add(insertPosition, current);

                adapter.notifyDataSetChanged();
            }
        } else {
            // Rows are removed one per hidden descendant, always at insertPosition + 1. This
            // relies on all shown descendants sitting directly after the parent.
            expandedItems.clear();
            collapseChildren(parent);
            int count = expandedItems.size();
            for (i = 0; i < count; i++) {
                displayList.getItems().remove(insertPosition + 1);
                adapter.notifyDataSetChanged();

            }
        }


        // Inserts and removals shift positions, so every row's count is renumbered to its index.
        for (i = 0; i < displayList.getItems().size(); i++) {
            displayList.getItems().get(i).setCount(i);
        }

        listView.setSelection(insertPosition);
        listView.requestFocus();
        updateSelection();
    }

    // Counts every shown descendant of the node into expandedItems and marks it hidden.
    public static void collapseChildren(ContactInfo parent) {
        // The walk goes deeper only through shown descendants; a hidden child stops it, so nothing
        // below that child is counted.
        for (int i = 0; i < sourceList.getItems().size(); i++) {
            ContactInfo current = sourceList.getItems().get(i);
            if (current.getCode().equals(parent.getTitle()) && current.isLocked()) {
                expandedItems.add(1);
                current.setLocked(Boolean.FALSE);
                collapseChildren(current);
            }
        }
    }


    public static void dismissDialog() {


        // hide keeps the dialog and its views, so reshowDialog can show the same dialog again.
        if (dialog != null)
            dialog.hide();
    }

    // Collects the ancestors of the node into selectedItems, root first.
    public static void collectParents(ContactInfo child) {

        // A node's parent is the one whose title equals its code. Each parent found is put at the
        // front, so the list ends root first, and the walk stops at a node with no matching
        // parent.
        for (int i = 0; i < sourceList.getItems().size(); i++) {
            ContactInfo current = sourceList.getItems().get(i);
            if (child.getCode().equals(current.getTitle())) {
                selectedItems.add(0, current);

                collectParents(current);
                break;
            }
        }
    }

    /**
     * Replaces selectedItems and displayList with new objects and binds a new adapter to
     * displayList's items, so listView must already be set.
     */
    public static void initAdapter(Context con) {
        selectedItems = new ArrayList<ContactInfo>();

        displayList = new OrgNodeList();
        adapter = new DepartmentItemAdapter(con, displayList.getItems(), itemCallback);


        listView.setAdapter(adapter);

    }

    /**
     * The dialog takes 90% of the screen in each dimension; for example, 1080x1920 gives 972x1728.
     */
    public static void showPopup(Context con, Activity act, OrgNodeList allList, ContactInfo item, View.OnClickListener closeListener, RequestCodes callback) {
        itemCallback = callback;
        selectedPosition = 0;
        sourceList = allList;
        DisplayMetrics dm = con.getResources().getDisplayMetrics();
        LayoutInflater inflater = LayoutInflater.from(act);
        View layout = inflater.inflate(R.layout.popup_choose_depart_map, null);

        int width = dm.widthPixels * 90 / 100;
        int height = dm.heightPixels * 90 / 100;
        dialog = new Dialog(con, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        dialog.getWindow().setLayout(width, height);
        dialog.getWindow().setGravity(Gravity.CENTER);


        closeButton = (TextView) layout.findViewById(R.id.btn_closepopup);
        closeButton.setOnClickListener(closeListener);
        listView = (ListView) layout.findViewById(R.id.lv_depart_map);
        titleView = (TextView) layout.findViewById(R.id.tv_title);


        // loadItems must run before collectParents, because initAdapter inside it resets
        // selectedItems, which collectParents appends to without clearing.
        loadItems(con, allList);

        collectParents(item);
        // Expand the path from the root down to the given item.
        for (int i = 0; i < selectedItems.size(); i++) {
            for (int k = 0; k < displayList.getItems().size(); k++) {
                ContactInfo row = displayList.getItems().get(k);

                // Rows are matched by title. Expanding each ancestor inserts its children, so the
                // next ancestor down is in displayList when the outer loop reaches it.
                if (row.getTitle().equals(selectedItems.get(i).getTitle())) {
                    row.setVerified(Boolean.TRUE);
                    toggleChildren(row);
                    break;
                }

            }

        }


        // Scrolls to one row above the selected row, except at row 0; for example, selection 5
        // shows the list from row 4.
        int selectPosition = selectedPosition;
        if (selectPosition != 0) {
            selectPosition = selectPosition - 1;
        }


        listView.setSelection(selectPosition);
        listView.requestFocus();
    }

    /**
     * Recomputes the 90% window size from the current metrics; it does nothing before the first
     * showPopup.
     */
    public static void resizeDialog(Context con) {
        if (dialog != null) {
            DisplayMetrics dm = con.getResources().getDisplayMetrics();
            int width = dm.widthPixels * 90 / 100;
            int height = dm.heightPixels * 90 / 100;

            dialog.getWindow().setLayout(width, height);
        }
    }

    // Marks the node of the current indicator and remembers its position.
    public static void updateSelection() {
        for (int k = 0; k < displayList.getItems().size(); k++) {
            ContactInfo row = displayList.getItems().get(k);
            // Every other row is unmarked; if several rows match, the last match's count ends up
            // in selectedPosition.
            if (row.getTitle().equals(FinancialDataFragment.indicatorId)) {

                row.setSynced(Boolean.TRUE);

                selectedPosition = row.getCount();
            } else {
                row.setSynced(Boolean.FALSE);
            }
        }
    }

    // Fills the displayed list with copies of the top level nodes.
    private static void loadItems(Context con, OrgNodeList mList) {

        initAdapter(con);

        int counter = 0;

        for (int i = 0; i < mList.getItems().size(); i++) {
            ContactInfo source = mList.getItems().get(i);
            // Root nodes are those whose website equals Constants.rootParentId. Each is copied
            // field by field, so flags set on displayed roots do not touch sourceList. Roots start
            // shown and collapsed.
            if (source.getWebsite().equals(Constants.rootParentId)) {


                ContactInfo rootItem = new ContactInfo();
                rootItem.setDescription(source.getDescription());
                rootItem.setUnit(source.getUnit());
                rootItem.setRole(source.getRole());
                rootItem.setWebsite(source.getWebsite());
                rootItem.setAddress(source.getAddress());
                rootItem.setTitle(source.getTitle());
                rootItem.setCode(source.getCode());
                rootItem.setCount(counter);
                rootItem.setVerified(Boolean.FALSE);
                rootItem.setLocked(Boolean.TRUE);

                displayList.getItems().add(counter, rootItem);

                counter++;
                adapter.notifyDataSetChanged();


            }
        }


        updateSelection();
    }

    /**
     * Restores the scroll to the row above selectedPosition before showing the hidden dialog
     * again.
     */
    public static void reshowDialog() {
        if (dialog != null) {
            int selectPosition = selectedPosition;
            if (selectPosition != 0) {
                selectPosition = selectPosition - 1;
            }


            listView.setSelection(selectPosition);
            listView.requestFocus();

            dialog.show();
        }
    }

}
