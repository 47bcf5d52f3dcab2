/*
 * Shows a dialog for entering or editing a mission from a ConclusionState and hands the result
 * back as a new ConclusionState. show() inflates the layout and sizes the window to 90% of the
 * screen. It then binds the views, wires the click listeners and copies the task's fields and unit
 * lists into the inputs. The perform and coordination unit lists are shared with their adapters
 * and the picker popups, and picker results come back through onItemsChanged. Date picks return
 * through dispatchResult, and the add button validates the inputs, builds the new task, passes it
 * to saveCallback and closes the dialog.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ItemEventListener;
import com.app.core.listener.ItemsListener;
import com.app.core.listener.RequestCodes;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.ConclusionState;
import com.jalrolix.voffice.work.CreateConclusionActivity;
import com.jalrolix.voffice.work.SendItemAdapter;
import com.jalrolix.voffice.work.TaskItem;
import com.jalrolix.voffice.work.UnitListAdapter;
import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MissionEditDialog implements View.OnClickListener, RequestCodes, ItemsListener {

	/**
	 * Static, so it holds the dialog from the most recent show() call across all instances;
	 * resizeDialog and dismissDialog act on that one.
	 */
	private static Dialog dialog;
	private View dialogView;
	/**
	 * Static and overwritten by every constructor call; used for inflation, strings, pickers and
	 * resizeDialog.
	 */
	static Activity hostActivity;
	public ImageButton performButton, coordinationButton;
	public EditText targetInput, contentInput, nameInput;
	public TextView cancelView, startDateView, endDateView, targetCountView, contentCountView, nameCountView, titleView, addButton;
	private LinearListView performList, coordinationList;
	ImageView performIcon, coordinationIcon;
	ArrayList<TaskItem> performUnits;
	private ExpandableLayout performLayout;
	private SendItemAdapter performAdapter;
	private SelectionListHolder performPopup;
	private UnitListAdapter coordinationAdapter;
	private ExpandableLayout coordinationLayout;
	ArrayList<TaskItem> coordinationUnits;
	private UnitPickerDialog coordinationPopup;

	private Boolean readOnly = false;
	/**
	 * Department id the pickers were built for; onClick compares it with the current
	 * CreateConclusionActivity.departId to decide whether the cached coordination picker must be
	 * rebuilt.
	 */
	private String tabKey = "";
	private ScrollView scrollView;
	public ImageView startDateIcon;
	public ImageView endDateIcon;
	/**
	 * Only one date picker is kept; opening another dismisses the previous one first.
	 */
	com.jalrolix.voffice.common.CalendarPickerDialog datePicker;
	private ConclusionState task;
	/**
	 * Receives the new ConclusionState through onItemAdded once the add button passes validation.
	 */
	public ItemEventListener saveCallback;

	/**
	 * readOnly set to true hides the perform-unit picker button. tabKey captures the department id in
	 * effect when the dialog is created.
	 */
	public MissionEditDialog(Activity activity,ConclusionState task, ItemEventListener handler, Boolean readOnly){
		hostActivity = activity;
		this.task = task;
		this.saveCallback = handler;
		this.readOnly = readOnly;
		this.tabKey = CreateConclusionActivity.departId;

	}

	/**
	 * Bind views
	 */
	private void bindViews() {
		performIcon = (ImageView) dialogView.findViewById(R.id.img_state_unit_coordination);
		coordinationIcon = (ImageView) dialogView.findViewById(R.id.img_state_unnit_perform);
		coordinationLayout = (ExpandableLayout) dialogView.findViewById(R.id.ll_unit_coordination);
		coordinationLayout.t(new ExpandIconListener2(this));
		// The unit lists are created here, so fillFields must run after bindViews or it would add
		// to lists that do not exist yet.
		coordinationUnits = new ArrayList<>();
		coordinationAdapter = new UnitListAdapter(coordinationUnits, hostActivity, coordinationLayout);
		coordinationList = (LinearListView) dialogView.findViewById(R.id.lv_don_vi_phoi_hop);
		coordinationList.setAdapter(coordinationAdapter);

		performLayout = (ExpandableLayout) dialogView.findViewById(R.id.ll_unit_perform);
		performLayout.t(new ExpandIconListenerB(this));
		performUnits = new ArrayList<>();
		performAdapter = new SendItemAdapter(performUnits, hostActivity, performLayout,true);
		performList = (LinearListView) dialogView.findViewById(R.id.lv_don_vi_thuc_hien);
		performList.setAdapter(performAdapter);
		nameInput = (EditText) dialogView.findViewById(R.id.edTaskName);
		contentInput = (EditText) dialogView.findViewById(R.id.edTaskContent);
		targetInput = (EditText) dialogView.findViewById(R.id.edTaskTarget);
		startDateView = (TextView) dialogView.findViewById(R.id.tvStartDate);
		endDateView = (TextView) dialogView.findViewById(R.id.tvEndDate);
		targetCountView = (TextView) dialogView.findViewById(R.id.tvCountTaskTarget);
		contentCountView = (TextView) dialogView.findViewById(R.id.tvCountTaskContent);
		nameCountView = (TextView) dialogView.findViewById(R.id.tvCountTaskName);
		cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
		addButton = (TextView) dialogView.findViewById(R.id.tv_add);
		startDateIcon = (ImageView) dialogView.findViewById(R.id.imvChooseStartDate);
		endDateIcon = (ImageView) dialogView.findViewById(R.id.imvChooseEndDate);
		coordinationButton = (ImageButton) dialogView.findViewById(R.id.img_don_vi_phoi_hop);
		performButton = (ImageButton) dialogView.findViewById(R.id.img_don_vi_thuc_hien);
		// Start date defaults to today's date; fillFields then overwrites it with the task's
		// deadline.
		startDateView.setText(DateUtils.getCurrentDateString());
		// Each input gets a live character counter shown in the label beside it, with its limit
		// taken from a GlobalInfo field.
		DialogUtils.setCharCounter(nameCountView, nameInput, GlobalInfo.imageSizeLimit);
		DialogUtils.setCharCounter(contentCountView, contentInput, GlobalInfo.timeoutMs);
		DialogUtils.setCharCounter(targetCountView, targetInput, GlobalInfo.timeoutMs);
		coordinationLayout.u();
		performLayout.u();
		titleView = (TextView) dialogView.findViewById(R.id.tv_title_task);
		titleView.setOnTouchListener(new KeyboardHideTouchListener2(this));

		scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView1);
		scrollView.setOnTouchListener(new SoftInputHideTouchListener(this));
		// This sets the host activity's window, not the dialog's, to keep the soft keyboard
		// hidden.
		hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Resize dialog
	 */
	public static void resizeDialog() {
		// Does nothing until show() has run once. Multiplying before dividing keeps precision, so
		// a 1080x1920 display gives a 972x1728 window.
		if (dialog != null) {
			DisplayMetrics metrics = hostActivity.getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			dialog.getWindow().setLayout((metrics.widthPixels * 90) / 100, (metrics.heightPixels * 90) / 100);
			dialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Copies the task into the inputs: title to name, content to content, summary to target,
	 * deadline to the start date and code to the end date. Related items become coordination units
	 * and attachments become perform units. Both adapters are then notified so the lists redraw.
	 */
	private void fillFields() {
		nameInput.setText(task.getTitle());
		contentInput.setText(task.getContent());
		targetInput.setText(task.getSummary());
		startDateView.setText(task.getDeadline());
		endDateView.setText(task.getCode());
		coordinationUnits.addAll(task.getRelatedItems());
		performUnits.addAll(task.getAttachments());

		coordinationAdapter.notifyDataSetChanged();
		performAdapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		addButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		coordinationButton.setOnClickListener(this);
		startDateIcon.setOnClickListener(this);
		endDateIcon.setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		performButton.setOnClickListener(this);

		// Only the perform-unit button is hidden; the coordination button stays usable in
		// read-only mode.
		if(readOnly){
			performButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks the fields in the order they are shown and stops at the first empty one, showing its
	 * message and focusing that field. Text is trimmed first, so input made only of spaces counts
	 * as empty.
	 */
	private boolean validateInput() {
		String name = nameInput.getText().toString().trim();
		String content = contentInput.getText().toString().trim();
		String target = targetInput.getText().toString().trim();
		String start = startDateView.getText().toString().trim();
		String end = endDateView.getText().toString().trim();

		if (VofficeUtils.equalsIgnoreCase(name,"")) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_missionName));
			nameInput.requestFocus();
			return false;
		}
		if (VofficeUtils.equalsIgnoreCase(content,"")) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_missionContent));
			contentInput.requestFocus();
			return false;
		}
		if (VofficeUtils.equalsIgnoreCase(target,"")) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_missionTarget));
			targetInput.requestFocus();
			return false;
		}
		if (VofficeUtils.equalsIgnoreCase(start,"")) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_missionStart));
			startDateView.requestFocus();
			return false;
		}
		if (VofficeUtils.equalsIgnoreCase(end,"")) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_missionEnd));
			endDateView.requestFocus();
			return false;
		}

		// Rejects only a start strictly later than the end, so the same day for both passes. No
		// field is focused for this message.
		if (!VofficeUtils.equalsIgnoreCase(start, "") && !VofficeUtils.equalsIgnoreCase(end,"") &&
				DateUtils.parseFlexibleDate(start).after(DateUtils.parseFlexibleDate(end))) {
			DelayedDialogHelper.showMessageDelayed(hostActivity, hostActivity.getString(R.string.str_validate_before));
			return false;
		}

		return true;
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Must run before any other instance method that uses the views, because bindViews creates
	 * them. The order that follows matters: bindViews builds the lists, bindListeners reads
	 * readOnly, and fillFields fills the lists.
	 */
	public void show(){

		DisplayMetrics metrics = hostActivity.getResources().getDisplayMetrics();
		// Inflated with no parent; the dialog's content view becomes its root.
		dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.item_edit_mission, null);
		dialog = new Dialog(hostActivity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.show();

		int mWidth = metrics.widthPixels;
		int mHeight = metrics.heightPixels;

		dialog.getWindow().setLayout((metrics.widthPixels * 90) / 100, (metrics.heightPixels * 90) / 100);
		dialog.getWindow().setGravity(Gravity.CENTER);

		bindViews();
		bindListeners();
		fillFields();
	}

	/**
	 * Not called from show() in this class; it must be called after show(), because the inputs
	 * stay null until bindViews runs.
	 */
	public void setTouchListeners(){
		nameInput.setOnTouchListener(new TaskNameTouchListener(this));
		targetInput.setOnTouchListener(new TaskNameTouchHandler(this));
		contentInput.setOnTouchListener(new TaskContentTouchListener(this));
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		Date date = null;
		switch (id) {
			case R.id.tv_cancel:
				dismissDialog();
				break;
			case R.id.img_don_vi_phoi_hop:
				// If the department changed since the picker was built, the cached coordination
				// picker is dropped so that a new one is made for the new department id.
				if(!tabKey.equals(CreateConclusionActivity.departId)){
					tabKey =  CreateConclusionActivity.departId;
					if(coordinationPopup != null) {
						coordinationPopup = null;
					}
				}

				// A change reported by the perform adapter also forces a new coordination picker,
				// and the flag is reset so that later clicks reuse it.
				if (performAdapter.getNotified()) {
					coordinationPopup = null;
					performAdapter.setNotified(false);
				}
				if (coordinationPopup == null) {
					coordinationPopup = new UnitPickerDialog(hostActivity, performUnits, tabKey, this, coordinationUnits);
				}
				coordinationPopup.refreshSelection(coordinationUnits, 1);
				break;
			case R.id.img_don_vi_thuc_hien:
				// The perform picker is rebuilt only when the coordination adapter reports a
				// change. A department change alone does not rebuild it, so it keeps the tabKey it
				// was created with.
				if (coordinationAdapter.isNotified()){
					performPopup = null;
					coordinationAdapter.setNotified(false);
				}
				if (performPopup == null) {
					performPopup = new SelectionListHolder(hostActivity, tabKey, coordinationUnits, this, performUnits);
				}
				performPopup.applySelection(performUnits);
				break;
			case R.id.tv_add:
				if(validateInput()){
					String name = nameInput.getText().toString().trim();
					String content = contentInput.getText().toString().trim();
					String target = targetInput.getText().toString().trim();
					String start = startDateView.getText().toString().trim();
					String end = endDateView.getText().toString().trim();


					// This local shadows the task field, so the task passed to the constructor is
					// not modified here and a new object is sent instead.
					ConclusionState task = new ConclusionState();
					task.setTitle(name);
					task.setContent(content);
					task.setSummary(target);
					task.setDeadline(start);
					task.setCode(end);
					task.setAttachments(performUnits);

					// Each coordination unit's status is read from the text field in its row's
					// view holder, so the adapter must have bound every row before add is pressed.
					for (int i = 0; i < coordinationUnits.size(); i++) {
						String status = coordinationUnits.get(i).getViewHolder().statusInput.getText().toString().trim();
						coordinationUnits.get(i).setStatus(status);
					}

					task.setRelatedItems(coordinationUnits);

					// The callback runs before the dialog closes.
					saveCallback.onItemAdded(task);
					dismissDialog();
				}
				break;
			case R.id.imvChooseEndDate:
			case R.id.tvEndDate:
				// The current end text is parsed to preset the picker, and the key tells
				// dispatchResult which field to fill.
				date = DateUtils.parseDate(endDateView.getText().toString(), hostActivity);
				if(datePicker != null) {
					datePicker.dismiss();
				}
				datePicker = new CalendarPickerDialog();
				datePicker.showDatePicker(hostActivity, GlobalInfo.toDateKey, date, this);

				break;
			case R.id.imvChooseStartDate:
			case R.id.tvStartDate:
				date = DateUtils.parseDate(startDateView.getText().toString(), hostActivity);
				if(datePicker != null) {
					datePicker.dismiss();
				}
				datePicker = new CalendarPickerDialog();
				datePicker.showDatePicker(hostActivity, GlobalInfo.fromDateKey, date, this);
				break;
			default:
				break;
		}
	}

	/**
	 * Empty: results given as UserItem lists are ignored by this dialog.
	 */
	@Override
	public void onItemsAdded(int requestCode, List<UserItem> units) {

	}

	@Override
	public void onItemsChanged(int requestCode, List<TaskItem> units) {
		// Code 0 replaces the perform units and code 1 replaces the coordination units; other
		// codes are ignored. The lists are cleared and refilled in place, so the adapters holding
		// these same list objects see the change.
		if (requestCode == 0){
			performUnits.clear();
			performUnits.addAll(units);
			performAdapter.notifyDataSetChanged();
		}else if (requestCode == 1) {
			coordinationUnits.clear();
			coordinationUnits.addAll(units);
			coordinationAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void dispatchResult(int requestCode, Object data) {
		// Only results with this request code are handled. The static CalendarPickerDialog.userKey
		// says which field opened the picker. Calendar months start at zero, hence the +1, and the
		// text is not zero-padded, so the fifth of March becomes 5/3/ followed by the year.
		if(requestCode == 158111109){
			if(CalendarPickerDialog.userKey.equals(GlobalInfo.fromDateKey)) {
				Date selectedDate = (Date) data;
				Calendar calendar = Calendar.getInstance(Locale.getDefault());
				calendar.setTime(selectedDate);
				String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "/"
						+ String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/"
						+ String.valueOf(calendar.get(Calendar.YEAR));
				startDateView.setText(date);
			}

			if(CalendarPickerDialog.userKey.equals(GlobalInfo.toDateKey)) {
				Date selectedDate = (Date) data;
				Calendar calendar = Calendar.getInstance(Locale.getDefault());
				calendar.setTime(selectedDate);
				String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "/"
						+ String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/"
						+ String.valueOf(calendar.get(Calendar.YEAR));
				endDateView.setText(date);
			}
			// Runs for either key once the request code matches.
			datePicker.dismiss();
		}
	}

}
