/*
 * Wraps an already inflated task form: name, content and target text boxes, start and end dates,
 * and two unit lists, performing and coordinating, which the user fills through picker dialogs.
 * Clicks are routed through onClick. The date and unit pickers call back into dispatchResult and
 * onItemsChanged, which write into the fields and into the two lists the adapters display. On add,
 * validateInput checks the form, then a ConclusionState is built, handed to the listener, and the
 * form is reset. The selected department and assigner are read from CreateConclusionActivity's
 * static fields.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ItemEventListener;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.RequestCodes;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.SelectionListHolder;
import com.cydanix.picker.UnitPickerDialog;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddTaskView extends LinearLayout implements View.OnClickListener, RequestCodes, ItemsListener {
    /**
     * Cached perform-unit picker. It is set to null whenever it must be rebuilt and is reused
     * otherwise.
     */
    private SelectionListHolder performDialog;
    /**
     * Cached coordination-unit picker, dropped and rebuilt under the same rules as performDialog.
     */
    private UnitPickerDialog coordinationDialog;
    private ExpandableLayout performLayout;
    private LinearLayout addItemLayout;
    private ExpandableLayout coordinationLayout;
    ImageView stateUnperformIcon;
    ImageView stateCoordinationIcon;
    CalendarPickerDialog datePicker;
    private SendItemAdapter performAdapter;
    private UnitListAdapter coordinationAdapter;
    private LinearListView performListView;
    private LinearListView coordinationListView;
    /**
     * Department code the cached pickers were built for. Each picker click compares it with
     * CreateConclusionActivity.departId to detect a department change.
     */
    private String unitCode ="";
    public Activity activity;
    public ItemEventListener listener;
    /**
     * Live list shared with performAdapter. It must be changed in place with clear and addAll,
     * never reassigned, or the adapter would keep showing the old list object.
     */
    public ArrayList<TaskItem> performUnits;
    /**
     * Live list shared with coordinationAdapter, under the same in-place rule as performUnits.
     */
    public ArrayList<TaskItem> coordinationUnits;

    public EditText taskNameInput;
    public EditText taskContentInput;
    public EditText taskTargetInput;
    public TextView startDateText;
    public TextView endDateText;
    public TextView cancelText;
    public TextView addText;
    public TextView targetCountText;
    public TextView contentCountText;
    public TextView nameCountText;
    public ImageView chooseStartDateIcon;
    public ImageView chooseEndDateIcon;
    public LinearLayout cancelLayout;
    public LinearLayout addLayout;
    public ImageButton performUnitButton;
    public ImageButton coordinationUnitButton;
    public ConclusionState selectedMission;



    /**
     * The view is not inflated here; it wraps the given inflated view. initViews must run before
     * bindListeners, because bindListeners uses the fields that initViews sets.
     */
    public AddTaskView(Activity context,View view, ItemEventListener listener) {
        super(context.getBaseContext());
        this.activity =  context;
        this.listener = listener;
        // Captured at construction, so the first picker click does not see a department change.
        this.unitCode = CreateConclusionActivity.departId;
        initViews(view);
        bindListeners();

    }

    /**
     * Clears the form for a new task. The start date returns to today rather than blank, and the
     * end date is left empty. Both lists are emptied in place and both adapters are notified,
     * which also raises UnitListAdapter's notified flag.
     */
    private void resetForm() {
        taskNameInput.setText("");
        taskContentInput.setText("");
        taskTargetInput.setText("");
        endDateText.setText("");
        startDateText.setText(DateUtils.getCurrentDateString());
        coordinationUnits.clear();
        performUnits.clear();
        performAdapter.notifyDataSetChanged();
        coordinationAdapter.notifyDataSetChanged();
    }

    /**
     * The text, icon and layout versions of each button all use this object as click listener, so
     * onClick handles each pair as one case.
     */
    private void bindListeners() {
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        chooseStartDateIcon.setOnClickListener(this);
        chooseEndDateIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        addText.setOnClickListener(this);
        performUnitButton.setOnClickListener(this);
        coordinationUnitButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        addItemLayout.setOnTouchListener(new WorkHideKeyboardTouchListener(this));
        // Keeps the soft keyboard hidden for the whole activity window once the form is set up.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void bindTouchListeners() {
        taskNameInput.setOnTouchListener(new TaskNameTouchListener(this));
        taskTargetInput.setOnTouchListener(new TaskTargetTouchListener(this));
        taskContentInput.setOnTouchListener(new TaskContentTouchListener(this));
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. Each failure shows a
     * delayed titled message and, for a field, moves focus there. To pass, the form needs a
     * non-blank name, content, target, start date and end date, a start that is not after the end
     * (equal dates pass), at least one perform unit, and no missionId that appears in both lists.
     * The coordination list may be empty.
     */
    private boolean validateInput() {
        String missionName = taskNameInput.getText().toString().trim();
        String missionContent = taskContentInput.getText().toString().trim();
        String missionTarget = taskTargetInput.getText().toString().trim();
        String startDate = startDateText.getText().toString().trim();
        String endDate = endDateText.getText().toString().trim();


        // VALIDATION
        if (VofficeUtils.equalsIgnoreCase(missionName, "")) {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_missionName),
                    activity.getString(R.string.re_enter));

            taskNameInput.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(missionContent, "")) {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_missionContent),
                    activity.getString(R.string.re_enter));

            taskContentInput.requestFocus();
            return false;
        }

        if (VofficeUtils.equalsIgnoreCase(missionTarget, "")) {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_missionTarget),
                    activity.getString(R.string.re_enter));

            taskTargetInput.requestFocus();
            return false;
        }


        if (VofficeUtils.equalsIgnoreCase(startDate, "")) {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_missionStart),
                    activity.getString(R.string.re_enter));

            startDateText.requestFocus();
            return false;
        }
        if (VofficeUtils.equalsIgnoreCase(endDate, "")) {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_missionEnd),
                    activity.getString(R.string.re_enter));

            endDateText.requestFocus();
            return false;
        }

        if (!VofficeUtils.equalsIgnoreCase(startDate, "") && !VofficeUtils.equalsIgnoreCase(endDate, "")) {

            // The dates are compared after parsing, not as text.
            if (DateUtils.parseFlexibleDate(startDate).after(DateUtils.parseFlexibleDate(endDate))) {
                DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_before),
                        activity.getString(R.string.re_enter));

                return false;
            }

        }

        // A null perform list fails with the same message as an empty one.
        if (performUnits != null) {
            if (performUnits.size() <= 0) {

                DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_perform),
                        activity.getString(R.string.re_enter));

                return false;
            }
        } else {

            DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_perform),
                    activity.getString(R.string.re_enter));

            return false;
        }


        // Compares every performing unit with every coordinating unit. Any missionId found in both
        // lists rejects the form.
        if (performUnits != null && performUnits.size() > 0 && performUnits!=null && performUnits.size() > 0 && coordinationUnits != null && coordinationUnits.size() > 0) {
            for (int i = 0; i < performUnits.size(); i++)
                for (int j = 0; j < coordinationUnits.size(); j++) {
                    if (performUnits.get(i).getMissionId().equals(coordinationUnits.get(j).getMissionId())) {

                        DelayedDialogHelper.showTitledMessageDelayed(activity, activity.getString(R.string.str_validate_depart),
                                activity.getString(R.string.re_enter));

                        return false;
                    }
                }

        }




        return true;
    }

    /**
     * Looks up every widget in the given view and builds the two adapters over the same list
     * objects held in performUnits and coordinationUnits. Later in-place changes to those lists
     * therefore show up after notifyDataSetChanged.
     */
    void initViews(View view) {

        addItemLayout = (LinearLayout) view.findViewById(R.id.ll_item_add);
        // đơn vị thực hiện và đơn vị phối hợp
        stateUnperformIcon = (ImageView) view.findViewById(R.id.img_state_unnit_perform);
        stateCoordinationIcon = (ImageView) view.findViewById(R.id.img_state_unit_coordination);
        coordinationLayout = (ExpandableLayout) view.findViewById(R.id.ll_unit_coordination);
        coordinationLayout.t(new TaskPanelExpandListener(this));
        performLayout = (ExpandableLayout) view.findViewById(R.id.ll_unit_perform);
        performLayout.t(new SecondaryPanelExpandListener(this));
        coordinationUnits = new ArrayList<TaskItem>();
        coordinationAdapter = new UnitListAdapter(coordinationUnits, activity, coordinationLayout);
        coordinationListView = (LinearListView) view.findViewById(R.id.lv_don_vi_phoi_hop);
        coordinationListView.setAdapter(coordinationAdapter);
        performUnits = new ArrayList<TaskItem>();
        performAdapter = new SendItemAdapter(performUnits, activity, performLayout,false);
        performListView = (LinearListView) view.findViewById(R.id.lv_don_vi_thuc_hien);
        performListView.setAdapter(performAdapter);
        taskNameInput = (EditText) view.findViewById(R.id.edTaskName);
        taskContentInput = (EditText) view.findViewById(R.id.edTaskContent);
        taskTargetInput = (EditText) view.findViewById(R.id.edTaskTarget);
        startDateText = (TextView) view.findViewById(R.id.tvStartDate);
        endDateText = (TextView) view.findViewById(R.id.tvEndDate);
        targetCountText = (TextView) view.findViewById(R.id.tvCountTaskTarget);
        contentCountText = (TextView) view.findViewById(R.id.tvCountTaskContent);
        nameCountText = (TextView) view.findViewById(R.id.tvCountTaskName);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        addText = (TextView) view.findViewById(R.id.tv_add);
        chooseStartDateIcon = (ImageView) view.findViewById(R.id.imvChooseStartDate);
        chooseEndDateIcon = (ImageView) view.findViewById(R.id.imvChooseEndDate);
        performUnitButton = (ImageButton) view.findViewById(R.id.img_don_vi_thuc_hien);
        coordinationUnitButton = (ImageButton) view.findViewById(R.id.img_don_vi_phoi_hop);
        addLayout = (LinearLayout) view.findViewById(R.id.ll_add);
        cancelLayout = (LinearLayout) view.findViewById(R.id.ll_cancel);
        startDateText.setText(DateUtils.getCurrentDateString());
        // Each text box gets a live character counter, with its limit taken from a GlobalInfo
        // value.
        DialogUtils.setCharCounter(nameCountText, taskNameInput, GlobalInfo.imageSizeLimit);
        DialogUtils.setCharCounter(contentCountText, taskContentInput, GlobalInfo.timeoutMs);
        DialogUtils.setCharCounter(targetCountText, taskTargetInput, GlobalInfo.timeoutMs);


    }

    /**
     * Loads a mission's texts into the form. When the mission is not enabled, its code, which the
     * add path fills with the end date, is shown and the end-date icon is disabled.
     */
    public void showMission(ConclusionState mission, int position) {
        selectedMission = mission;
        taskNameInput.setText(mission.getTitle());
        taskContentInput.setText(selectedMission.getContent());
        taskTargetInput.setText(selectedMission.getSummary());
        if (!selectedMission.isEnabled()){
            endDateText.setText(selectedMission.getCode());
            chooseEndDateIcon.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        // Holds the date parsed from the current field text, so the picker opens on that date.
        Date datetam;
        switch (v.getId()) {

            case R.id.imvChooseStartDate:
            case R.id.tvStartDate:
                // Any earlier picker is dismissed so only one is open. The key passed to
                // showDatePicker tells dispatchResult which field to fill.
                if (datePicker != null) {
                    datePicker.dismiss();
                }
                datePicker = new CalendarPickerDialog();
                datetam = DateUtils.parseDate(startDateText.getText().toString(), activity);
                datePicker.showDatePicker(activity, GlobalInfo.fromDateKey, datetam, this);
                break;
            case R.id.imvChooseEndDate:
            case R.id.tvEndDate:
                if (datePicker != null) {
                    datePicker.dismiss();
                }
                datePicker = new CalendarPickerDialog();
                datetam = DateUtils.parseDate(endDateText.getText().toString(), activity);
                datePicker.showDatePicker(activity, GlobalInfo.toDateKey, datetam, this);
                break;
            case R.id.tv_cancel:
            // Cancel only clears the form; nothing is sent to the listener.
            case R.id.ll_cancel:
                resetForm();
                break;

            case R.id.tv_add:
            case R.id.ll_add:
                // The new mission's fields are mapped as: title from name, content, summary from
                // target, deadline from start date, and code from end date.
                if (validateInput()){
                    String missionName = taskNameInput.getText().toString().trim();
                    String missionContent = taskContentInput.getText().toString().trim();
                    String missionTarget = taskTargetInput.getText().toString().trim();
                    String startDate = startDateText.getText().toString().trim();
                    String endDate = endDateText.getText().toString().trim();
                    ConclusionState newMission = new ConclusionState();
                    newMission.setTitle(missionName);
                    newMission.setContent(missionContent);
                    newMission.setSummary(missionTarget);
                    newMission.setDeadline(startDate);
                    newMission.setCode(endDate);
                    // Copies of the unit lists are passed on, because resetForm clears the live
                    // lists just afterwards.
                    newMission.setAttachments(new ArrayList<TaskItem>(performUnits));
                    // Copies the text typed in each coordinating unit's row into its status label
                    // before submitting. This relies on getView having set each item's view
                    // holder.
                    for (int i = 0; i < coordinationUnits.size(); i++) {
                        String title = coordinationUnits.get(i).getViewHolder().statusInput.getText().toString().trim();
                        coordinationUnits.get(i).setStatusLabel(title);
                    }
                    newMission.setRelatedItems(new ArrayList<TaskItem>(coordinationUnits));


                    // The listener receives the mission before resetForm runs. The scroll view
                    // held statically by CreateConclusionActivity is then moved to the bottom.
                    listener.onItemUpdated(newMission);
                    resetForm();
                    CreateConclusionActivity.contentScroll.fullScroll(ScrollView.FOCUS_DOWN);


                }

                break;
            case R.id.img_don_vi_phoi_hop:
                // A changed department invalidates both cached pickers, so they are rebuilt for
                // the new unit code.
                if (!unitCode.equals(CreateConclusionActivity.departId)) {
                    unitCode = CreateConclusionActivity.departId;
                    if (coordinationDialog != null)
                        coordinationDialog = null;
                    performDialog = null;
                }
                // When the perform adapter reports a change, the coordination picker is rebuilt so
                // its excluded set matches the current perform list. Clearing the flag means this
                // happens once per change.
                if (performAdapter.getNotified()) {
                    coordinationDialog = null;
                    performAdapter.setNotified(false);
                }
                // Both branches refresh with the coordination list as selection, the perform list
                // as excluded, and picker id 1, which onItemsChanged maps to coordinationUnits.
                if (coordinationDialog != null) {

                    coordinationDialog.refreshSelectionWithExcluded(coordinationUnits, performUnits, 1);
                } else {
                    coordinationDialog = new UnitPickerDialog(activity, coordinationUnits, performUnits, unitCode, this, false, 1);
                    coordinationDialog.refreshSelectionWithExcluded(coordinationUnits, performUnits, 1);
                }

                break;
            case R.id.img_don_vi_thuc_hien:
                if (!unitCode.equals(CreateConclusionActivity.departId)) {

                    unitCode = CreateConclusionActivity.departId;
                    if (performDialog != null)
                        performDialog = null;
                    coordinationDialog = null;
                }
                // Works like the coordination case. A change in the coordination list, flagged by
                // UnitListAdapter.notifyDataSetChanged, forces a new perform picker built with the
                // current coordinationUnits.
                if (coordinationAdapter.isNotified()) {
                    performDialog = null;
                    coordinationAdapter.setNotified(false);
                }
                if (performDialog != null) {

                    performDialog.refresh(unitCode, CreateConclusionActivity.assignerId);
                } else {

                    performDialog = new SelectionListHolder(activity, unitCode, coordinationUnits, CreateConclusionActivity.assignerId, true, this);

                }
                // Applied to both a reused picker and a new one, so it opens with the current
                // perform selection.
                performDialog.applySelection(performUnits);

                break;


            default:
                break;
        }

    }


    /**
     * The static CalendarPickerDialog.userKey holds the key that onClick passed, and it decides
     * whether the start or the end field is written. The date is written as day/month/year with no
     * zero padding. Calendar months count from 0, so day 5 of month index 2 becomes "5/3/"
     * followed by the year.
     */
    @Override
    public void dispatchResult(int requestCode, Object responseObject) {
        // result sent by the calendar picker when it closes
        if (requestCode == 158111109) {

                if (CalendarPickerDialog.userKey.equals(GlobalInfo.fromDateKey)) {
                    Date date = (Date) responseObject;
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    cal.setTime(date);
                    String selectedDateStr = new StringBuilder().append(cal.get(Calendar.DAY_OF_MONTH)).append("/").append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.YEAR)).toString();
                    startDateText.setText(selectedDateStr);
                }
            if (CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey)) {
                Date date = (Date) responseObject;
                Calendar cal = Calendar.getInstance(Locale.getDefault());
                cal.setTime(date);
                String selectedDateStr = new StringBuilder().append(cal.get(Calendar.DAY_OF_MONTH)).append("/").append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.YEAR)).toString();
                endDateText.setText(selectedDateStr);

            }
            // The picker is dismissed after either field is written. This expects onClick to have
            // created datePicker.
            datePicker.dismiss();

        }
    }

    /**
     * This form does not use user selections; unit lists arrive only through onItemsChanged.
     */
    @Override
    public void onItemsAdded(int picker, List<UserItem> selectedItems) {

    }

    /**
     * Picker id 0 replaces performUnits and id 1 replaces coordinationUnits, in place. Any other
     * id is ignored. Notifying the adapter also raises its notified flag, which the opposite
     * picker's click handler checks.
     */
    @Override
    public void onItemsChanged(int picker, List<TaskItem> selectedItems) {
        if (picker == 0) {
            performUnits.clear();
            performUnits.addAll(selectedItems);
            performAdapter.notifyDataSetChanged();
        } else if (picker == 1) {
            coordinationUnits.clear();
            coordinationUnits.addAll(selectedItems);
            coordinationAdapter.notifyDataSetChanged();
        }
    }

}
