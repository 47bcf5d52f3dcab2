/*
 * Screen for composing a task assignment, with three text fields that have live character
 * counters, a completion-date picker and a list of chosen recipients. onCreate installs touch
 * listeners on every non-EditText view under scrollView1 and then wires the views in initViews.
 * The four selection lists are created once and handed by reference to the RecipientListAdapter
 * (first three) and to whichever picker popup the user's role selects, so the popups, the adapter
 * and refresh() all work on the same list objects. Date picker results return through
 * dispatchResult, and recipient choices through the popup callback objects.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.RecipientListAdapter;
import com.weltania.model.DepartmentNode;
import com.cydanix.picker.DepartTreePopup;
import com.cydanix.picker.DepartTreePopup2;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ViewClickListener;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AssignTaskActivity extends Activity implements
	View.OnClickListener, RequestCodes, ViewClickListener {

    Context context;
    ListView deptListView;
    TextView titleText; // title task assign
    TextView contentText;
    private TextView dateDoneText;
    TextView targetText; // phan giao
    EditText titleEdit;
    EditText contentEdit;
    EditText targetEdit;
    RecipientListAdapter assignAdapter;
    /**
     * Parallel lists of recipient names, user ids and department ids; the adapter and both pickers
     * receive these same list objects.
     */
    ArrayList<String> selectedNames;
    ArrayList<Long> selectedUserIds;
    ArrayList<Long> selectedDeptIds;
    /**
     * Passed to the pickers along with the other lists, but not to the adapter.
     */
    private ArrayList<Long> selectedGroupIds;
    private ImageButton addDeptButton;
    private ImageView chooseDateImage;
    /**
     * Starts as dd/MM/yyyy for today, but dispatchResult rewrites it without zero padding.
     */
    private String taskDate;
    CalendarPickerDialog datePickerDialog;
    private DepartTreePopup departmentSelector;
    private DepartTreePopup2 groupSelector;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_task_assigned_task);
	context = this;
	// EditTexts are skipped by the recursive pass and get their own touch listeners at the end of
	// initViews.
	setTouchListenersRecursively(findViewById(R.id.scrollView1));
	initViews();
    }

    /**
     * Reapplies the app locale through VofficeUtils on every configuration change delivered to
     * this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
	super.onConfigurationChanged(conf);
	VofficeUtils.setAppLocale(AssignTaskActivity.this);
    }

    // init text, add click and data for views
    private void initViews() {
	deptListView = (ListView) findViewById(R.id.lv_dipart_assign);
	titleText = (TextView) findViewById(R.id.tv_title_task_assign);
	contentText = (TextView) findViewById(R.id.tv_content_task_assign);
	dateDoneText = (TextView) findViewById(R.id.tv_task_date_done);
	targetText = (TextView) findViewById(R.id.tv_content_target);

	// The limits shown here, 500 and 2000, match the ones given to the CharLimitWatcher instances
	// below; the target label reuses the content string.
	titleText.setText(Html.fromHtml(getResources().getString(
		R.string.srt_title_task_assign, "500")));
	contentText.setText(Html.fromHtml(getResources().getString(
		R.string.srt_content_task_assign, "2000")));
	targetText.setText(Html.fromHtml(getResources().getString(
		R.string.srt_content_task_assign, "2000")));

	Calendar calendar = Calendar.getInstance();
	// Formats with the default locale, so today's date is the initial completion date.
	taskDate = new SimpleDateFormat("dd/MM/yyyy").format(calendar
		.getTime());
	dateDoneText.setText(Html.fromHtml(getResources().getString(
		R.string.str_task_date_done, taskDate)));

	titleEdit = (EditText) findViewById(R.id.ed_title_task_assign);
	contentEdit = (EditText) findViewById(R.id.ed_content_task_assign);
	targetEdit = (EditText) findViewById(R.id.ed_content_target);

	titleEdit.addTextChangedListener(new CharLimitWatcher(titleText, R.string.srt_title_task_assign, 500));

	contentEdit.addTextChangedListener(new CharLimitWatcher(contentText, R.string.srt_content_task_assign, 2000));

	targetEdit.addTextChangedListener(new CharLimitWatcher(targetText, R.string.srt_content_task_assign, 2000));

	addDeptButton = (ImageButton) findViewById(R.id.img_btn_add_dipart);
	chooseDateImage = (ImageView) findViewById(R.id.img_choose_date_finish);

	addDeptButton.setOnClickListener(this);
	chooseDateImage.setOnClickListener(this);

	// These fields are null on a fresh instance, so the lists are created here before the adapter
	// takes them.
	if (selectedNames == null) {
	    selectedNames = new ArrayList<>();
	}

	if (selectedUserIds == null) {
	    selectedUserIds = new ArrayList<>();
	}

	if (selectedDeptIds == null) {
	    selectedDeptIds = new ArrayList<>();
	}

	if (selectedGroupIds == null) {
	    selectedGroupIds = new ArrayList<>();
	}

	if (assignAdapter == null) {
	    assignAdapter = new RecipientListAdapter(selectedNames, selectedUserIds,
		    selectedDeptIds, AssignTaskActivity.this);
	}

	deptListView.setAdapter(assignAdapter);

	titleEdit.setOnTouchListener(new ScrollLockTouchListener(this));

	contentEdit.setOnTouchListener(new AssignTaskTouchListener2(this));

	targetEdit.setOnTouchListener(new AssignTaskOtherTouchListener(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.img_choose_date_finish:
	    // Parses the current taskDate so the picker opens on it, and dismisses any earlier picker
	    // so the old one does not stay open.
	    Date date = DateUtils.parseDate(taskDate, context);
	    if (datePickerDialog != null) {
		datePickerDialog.dismiss();
	    }
	    datePickerDialog = new CalendarPickerDialog();
	    datePickerDialog.showDatePicker(context,
		    GlobalInfo.fromDateKey, date, this);

	    break;
	case R.id.img_btn_add_dipart:
	    // One fixed roleId value uses the group picker; every other user gets the department
	    // tree.
	    if (GlobalInfo.roleId.equals("681")) {
		AssignTaskResultListener popupCallback = new AssignTaskResultListener(
			AssignTaskActivity.this);
		// A new popup is built when none exists yet or its static dialog is null; otherwise the
		// existing one is reused with a fresh callback and the current selection.
		if (groupSelector == null
			|| DepartTreePopup2.dialog == null) {
		    groupSelector = new DepartTreePopup2(
			    context,
			    this, this,
			    this, popupCallback);
		    groupSelector.show(
			    selectedUserIds,
			    selectedNames,
			    selectedDeptIds,
			    selectedGroupIds);
		} else {
		    groupSelector.setCallback(popupCallback);
		    groupSelector.showWithSelection(
			    selectedUserIds,
			    selectedNames,
			    selectedDeptIds,
			    selectedGroupIds);
		}
	    } else {
		AssignTaskListListener popupCallback = new AssignTaskListListener(
			AssignTaskActivity.this);
		// Same reuse rule as the group picker, keyed on DepartTreePopup.popupDialog instead.
		if (departmentSelector == null
			|| DepartTreePopup.popupDialog == null) {
		    departmentSelector = new DepartTreePopup(
			    context,
			    this,
			    this,
			    false,
			    this,
			    popupCallback,
			    false);
		    departmentSelector.showDialog(
			    selectedUserIds,
			    selectedNames,
			    selectedDeptIds,
			    selectedGroupIds);
		} else {
		    departmentSelector.setSelectListener(popupCallback);
		    departmentSelector.showWithSelection(
			    selectedUserIds,
			    selectedNames,
			    selectedDeptIds,
			    selectedGroupIds);
		}
	    }

	    break;

	default:
	    break;
	}

    }

    /**
     * Requests the soft keyboard only when the input method is not already accepting text;
     * setFocusableInTouchMode(true) also makes the field focusable again after hideKeyboard.
     */
    public void showKeyboard(EditText editText) {

	InputMethodManager imm = (InputMethodManager) AssignTaskActivity.this
		.getSystemService(Context.INPUT_METHOD_SERVICE);

	if (!imm.isAcceptingText()) {
	    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	editText.setFocusableInTouchMode(true);
    }

    /**
     * Hides the keyboard from the focused view's window, then makes all three fields unfocusable;
     * they stay that way until showKeyboard re-enables one of them.
     */
    public void hideKeyboard() {

	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

	View view = this.getCurrentFocus();

	if (view != null) {
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	titleEdit.setFocusableInTouchMode(false);
	titleEdit.setFocusable(false);

	contentEdit.setFocusableInTouchMode(false);
	contentEdit.setFocusable(false);

	targetEdit.setFocusableInTouchMode(false);
	targetEdit.setFocusable(false);

    }

    /**
     * Sizes the list to hold every row: the first row's measured height plus 17dp, times the row
     * count, assuming each row is as tall as the first. With a 40px row at density 2.0 and 3
     * recipients, (40 + 34) × 3 = 222px. An empty list gets height 0.
     */
    public void refresh() {
	assignAdapter.notifyDataSetChanged();
	int height = 0;
	if (selectedNames.size() > 0) {
	    View v = assignAdapter.getView(0, null, deptListView);
	    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    height = v.getMeasuredHeight() + dpToPx(17);
	    height = height * selectedNames.size();
	}

	deptListView.setLayoutParams(new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    // init dismiss keyboard for multiple views on this layout
    public void setTouchListenersRecursively(View rootView) {

	// Walks the tree depth-first; ViewGroups themselves also get the listener, while EditTexts at
	// any depth do not.
	if(!(rootView instanceof EditText)){
	    rootView.setOnTouchListener(new AssignTaskTouchListener(this));
	}

	if (rootView instanceof ViewGroup) {
	    for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
		setTouchListenersRecursively(((ViewGroup) rootView).getChildAt(i));
	    }
	}


    }

    @Override
    public void dispatchResult(int code, Object data) {
	// result of the date picker
	if (code == 158111109) {
	    Date date = (Date) data;

	    Calendar c = Calendar.getInstance(Locale.getDefault());
	    c.setTime(date);
	    // Calendar.MONTH is zero-based, hence the +1; for day 5 of month index 2 the text starts
	    // "5/3/".
	    taskDate = String.valueOf(c.get(Calendar.DAY_OF_MONTH)) + "/"
		    + String.valueOf((c.get(Calendar.MONTH) + 1)) + "/"
		    + String.valueOf(c.get(Calendar.YEAR));

	    dateDoneText.setText(Html.fromHtml(getResources().getString(
		    R.string.str_task_date_done, taskDate)));
	    datePickerDialog.dismiss();
	}
    }

    @Override
    public void onViewClicked(DepartmentNode bean, View v) {
    }

    /**
     * Dismiss the progress dialog
     */
    public void dismissProgress() {
	// The field is cleared only after a successful dismiss; a failing dismiss is logged and leaves
	// it set.
	if (progressDialog != null) {
	    try {
		progressDialog.dismiss();
		progressDialog = null;
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Show loading indicator
     */
    public void showProgress(final String message) {
	try {

	    // Any dialog still showing is closed first, so only one indicator is on screen.
	    if (progressDialog != null && progressDialog.isShowing()) {
		dismissProgress();
	    }

	    progressDialog = ProgressDialog.show(this, "", message, true, true);
	    if (progressDialog != null) {
		// Back can cancel the dialog, which runs AssignTaskCancelListener, but touches outside it
		// do not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog
			.setOnCancelListener(
			new AssignTaskCancelListener(this));
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Converts density-independent pixels with the display density and truncates, e.g. 17dp gives
     * 34 px at density 2.0 and 25 px at 1.5 (25.5 truncated).
     */
    final int dpToPx(int dp) {
	return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
		dp, this.getResources().getDisplayMetrics());
    }

}
