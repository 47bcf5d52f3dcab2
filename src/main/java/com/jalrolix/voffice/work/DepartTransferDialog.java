/*
 * Popup for choosing departments and handing them back under a parent tag. show() builds and sizes
 * the dialog, then creates the department list, its adapter and the button listeners. The add
 * button passes that list to a SelectionListHolder picker, and onItemsChanged with tag 0 refills
 * it. Approve passes parentId and the list to the ListLoadListener. show() must run before any
 * click or list update, because the views and the list exist only after it.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.adapter.RecipientAdapter;
import com.weltania.model.LabelPair;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.ListLoadListener;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.SelectionListHolder;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

import java.util.ArrayList;
import java.util.List;

public class DepartTransferDialog implements View.OnClickListener, ResultListener, ItemsListener {

    private LinearLayout popupLayout;
    private TextView cancelButton;
    private TextView approveButton;
    RecipientAdapter adapter;
    ImageButton addButton;
    /**
     * Holds the tag constructor argument, which approve passes back unchanged with the chosen
     * departments.
     */
    String parentId;
    Dialog dialog;
    Activity activity;
    private SelectionListHolder picker;
    String type = "";
    LinearListView departList;
    String tag;
    ArrayList<LabelPair> selectedItems;
    private ArrayList<TaskItem> departments;
    /**
     * Set only by the five-argument constructor. The two-argument one leaves it and selectedItems
     * null and type empty.
     */
    ListLoadListener callback;
    ProgressDialog progressDialog;


    public DepartTransferDialog(String tag, Activity activity, ArrayList<LabelPair> selectedItems, ListLoadListener callback, String type) {
        this.parentId = tag;
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.callback = callback;
        this.type = type;
    }

    public DepartTransferDialog(String tag, Activity activity) {
        this.parentId = tag;
        this.activity = activity;
    }


    private void initViews(View dialogView) {
        popupLayout = (LinearLayout) dialogView.findViewById(R.id.parentPopup);
        cancelButton = (TextView) dialogView.findViewById(R.id.tvCancel);
        approveButton = (TextView) dialogView.findViewById(R.id.tvApprove);
        addButton = (ImageButton) dialogView.findViewById(R.id.img_btn_add_dipart);
        departList = (LinearListView) dialogView.findViewById(R.id.lv_dipart_tranfer);
        // A new empty list is made on every show() call; the adapter is built on it and the picker
        // is given it on each add click.
        departments = new ArrayList<>();
        adapter = new RecipientAdapter(departments, activity, popupLayout);
        departList.setAdapter(adapter);
    }

    private void bindListeners() {
        approveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = li.inflate(R.layout.layout_tranformer_dipart_perform, null);
        int windowWidth;
        int windowHeight;
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Portrait gets 80% of the width and 60% of the height, landscape 50% and 90%. The height
        // holds the product, and setLayout divides it by 100. E.g. 1080x1920 gives 864x1152, and
        // 1920x1080 gives 960x972.
        if (width < height) {
            windowWidth = (width * 80) / 100;
            windowHeight = (height * 60);
        } else {
            windowWidth = (width * 50) / 100;
            windowHeight = (height * 90);
        }
        dialog.getWindow().setLayout(windowWidth, windowHeight / 100);
        dialog.show();
        // Views are looked up only after the dialog shows its content, and listeners are bound
        // after initViews because they need the found buttons.
        initViews(popupView);
        bindListeners();
    }


    /**
     * Recomputes show()'s sizes from the current display metrics, e.g. after rotation. It does
     * nothing until show() has created the dialog.
     */
    public void updateLayoutSize() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int windowWidth;
        int windowHeight;
        if (dialog != null) {
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            if (width < height) {
                windowWidth = (dm.widthPixels * 80) / 100;
                windowHeight = (dm.heightPixels * 60);
            } else {
                windowWidth = (dm.widthPixels * 50) / 100;
                windowHeight = (dm.heightPixels * 90);
            }
            dialog.getWindow().setLayout(windowWidth, windowHeight / 100);
        }
    }

    /**
     * Shows the existing dialog again with its current list, unlike show(), which builds a new
     * dialog and an empty list.
     */
    public void reshow() {
        if (dialog != null) {
            dialog.show();
        }
    }


    public void showProgress(String message) {
        try {
            // Back can cancel the progress dialog but an outside touch cannot. Exceptions while
            // showing are only printed.
            progressDialog = ProgressDialog.show(activity, "", message, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new CancelDialogListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_add_dipart:
                // The first click creates the picker and later clicks call showDialog on it. Every
                // click passes the current department list through applySelection.
                if (picker == null) {
                    this.picker = new SelectionListHolder(activity, this, selectedItems, type, 1);
                } else {
                    picker.showDialog();
                }
                picker.applySelection(departments);
                break;
            case R.id.tvApprove:
                // With no departments, approve only shows a toast. Otherwise parentId and the list
                // go to the callback, and this code leaves the dialog open.
                if (departments.size() > 0) {
                    this.callback.onListLoaded(parentId, departments);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.not_input_dipart_combine), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCancel:
                dialog.dismiss();
                dialog.cancel();
                break;
        }
    }

    @Override
    public void onItemsAdded(int tag, List<UserItem> itemsAdded) {
        //do nothing
    }

    @Override
    public void onResultReceived(int tag, ApiResponse response) {
        // progressDialog is assigned only in showProgress, so this relies on showProgress having
        // run first.
        progressDialog.dismiss();
    }

    @Override
    public void onItemsChanged(int tag, List<TaskItem> itemsChange) {
        // Only tag 0 updates the list and other tags are ignored. The list is refilled in place,
        // then the adapter is told to redraw.
        if (tag == 0) {
            departments.clear();
            departments.addAll(itemsChange);
            adapter.notifyDataSetChanged();
        }
    }
}
