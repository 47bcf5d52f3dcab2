/*
 * Drives the task rating dialog: show reads the task's stored status, mark and progress, builds
 * and sizes the dialog, wires listeners and then requests the organization's ratio configuration.
 * The response returns through onResultReceived under request code 7 and is parsed into ratioList.
 * findRatioConfig then takes the entry whose Y id equals the status value and whose X id equals
 * the mark value, and sets the min, max and default points from it. The status and mark pickers
 * are action sheets rebuilt on every click, so the check icon follows statusReqValue and
 * markReqValue. show must run first, since activity, dialog and views are only set there.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.voffice.common.ActionSheetDialog;
import com.jalrolix.voffice.common.ActionSheetItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.work.ListenerEditText;
import com.jalrolix.voffice.workpersonal.WorkItemData;
import com.jalrolix.voffice.workpersonal.detail.ChartConfig;
import com.jalrolix.voffice.workpersonal.detail.TaskApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

/**
 * Class TaskApprovalDialog: dialog Chấm Ðiểm công việc
 */
public class TaskApprovalDialog implements View.OnClickListener,
		ResultListener {
	/**
	 * Request code sent with the ratio config call; onResultReceived ignores responses that carry
	 * any other code.
	 */
	private final int loadRequestCode = 7;
	private Activity activity;
	WorkItemData taskModel;
	/**
	 * Label arrays loaded in show; the menus read markLabels[0..5] and statusLabels[0..2], so
	 * shorter arrays make the menu builders throw.
	 */
	String[] statusLabels, markLabels;
	Dialog dialog;
	ActionSheetDialog statusMenu, markMenu;
	private int screenWidth, screenHeight;
	private ArrayList<ChartConfig> ratioList;
	// View
	private ProgressDialog progressDialog;
	private TextView titleText;
	private TextView selectButton, cancelButton;
	TextView markText, statusText;
	private ScrollView contentScrollView;
	private View contentView;
	TextView resultHintText;
	ListenerEditText resultEditText;
	ListenerEditText processEditText;
	private ImageView statusButton, markButton;
	/**
	 * Holds the last entry parsed in onRatioListLoaded; it is reassigned for each element and the
	 * lookup reads ratioList instead.
	 */
	private ChartConfig currentRatio;
	
	private final int statusApprovedValue = 3;
	private final int statusRejectedValue = 2;
	private final int statusPendingValue = 1;
	
	/**
	 * Status value matched against the Y axis id, ranging 1 to 3; show replaces this default of 2
	 * with the task's from date.
	 */
	int statusReqValue = statusRejectedValue;
	
	private final int markValueOne = 1;
	private final int markValueTwo = 2;
	private final int markValueThree = 3;
	private final int markValueFour = 4;
	private final int markValueFive = 5;
	private final int markValueSix = 6;
	
	/**
	 * Mark value matched against the X axis id, ranging 1 to 6; show replaces this default of 3
	 * with the task's to date.
	 */
	int markReqValue = markValueThree;

	/**
	 * Minimum, maximum and default points of the matched ratio entry; they keep 0, 100 and the
	 * task's rating level until findRatioConfig finds a match.
	 */
	int ratioValue = 0;
	int ratioMax = 100;
	private int processValue = 0;
	/**
	 * Indexes into the label arrays; the defaults 1 and 2 line up with the default status value 2
	 * and mark value 3.
	 */
	private int statusIndex = 1;
	private int markIndex = 2;

	/**
	 * Hàm loadRatioConfig: load ratio config
	 */
	private void loadRatioConfig(String orgCode) {
		// Without a network no request or progress dialog starts, so ratioList stays null and
		// later lookups change nothing.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}

		ApiRequest api = new ApiRequest();
		api.setRequestCode(loadRequestCode);
		// Progress is shown before the call and removed at the end of onRatioListLoaded on both
		// the error and success paths.
		showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
		Map<String, Object> params = new TaskApiParams().buildOrgParams(orgCode);
		api.execute(activity, params, "taskAction.getListRatioConfigByOrg", this);
	}

	/**
	 * Re-runs the ratio lookup with the current status and mark values; it only updates fields,
	 * and no view is touched here.
	 */
	final void refreshSelection() {
		findRatioConfig(statusReqValue, markReqValue);
	}

	/**
	 * Builds the mark sheet without displaying it; onClick shows it right after. Each item's id is
	 * its mark value 1 to 6 and its label is markLabels[value - 1], and only the item equal to
	 * markReqValue gets the check icon, e.g. markReqValue 4 checks the fourth item.
	 */
	private void showMarkMenu() {
		ActionSheetItem menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6;
		if (markReqValue == 1)
			menuItem1 = new ActionSheetItem(1, markLabels[0], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem1 = new ActionSheetItem(1, markLabels[0], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (markReqValue == 2)
			menuItem2 = new ActionSheetItem(2, markLabels[1], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem2 = new ActionSheetItem(2, markLabels[1], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (markReqValue == 3)
			menuItem3 = new ActionSheetItem(3, markLabels[2], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem3 = new ActionSheetItem(3, markLabels[2], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (markReqValue == 4)
			menuItem4 = new ActionSheetItem(4, markLabels[3], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem4 = new ActionSheetItem(4, markLabels[3], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (markReqValue == 5)
			menuItem5 = new ActionSheetItem(5, markLabels[4], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem5 = new ActionSheetItem(5, markLabels[4], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (markReqValue == 6)
			menuItem6 = new ActionSheetItem(6, markLabels[5], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem6 = new ActionSheetItem(6, markLabels[5], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		markMenu = new ActionSheetDialog(activity,
				1, true);
		markMenu.addItemTall(menuItem1, true);
		markMenu.addItemTall(menuItem2, true);
		markMenu.addItemTall(menuItem3, true);
		markMenu.addItemTall(menuItem4, true);
		markMenu.addItemTall(menuItem5, true);
		markMenu.addItemTall(menuItem6, true);
		// A fresh sheet and MarkSelectListener are created on every call, so earlier sheets are
		// not reused.
		markMenu.setListener(new MarkSelectListener(this));
	}

	/**
	 * Status items are added in the order 3, 2, 1, so statusLabels[0] belongs to value 3 and
	 * statusLabels[2] to value 1; show applies the same reversal to statusIndex.
	 */
	private void showStatusMenu() {
		ActionSheetItem menuItem1, menuItem2, menuItem3;
		if (statusReqValue == 3)
			menuItem1 = new ActionSheetItem(3, statusLabels[0], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem1 = new ActionSheetItem(3, statusLabels[0], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (statusReqValue == 2)
			menuItem2 = new ActionSheetItem(2, statusLabels[1], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem2 = new ActionSheetItem(2, statusLabels[1], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		if (statusReqValue == 1)
			menuItem3 = new ActionSheetItem(1, statusLabels[2], activity
					.getResources().getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check));
		else
			menuItem3 = new ActionSheetItem(1, statusLabels[2], activity
					.getResources().getDrawable(R.drawable.ic_uncheck));
		statusMenu = new ActionSheetDialog(activity,
				1, true);
		statusMenu.addItemTall(menuItem1, true);
		statusMenu.addItemTall(menuItem2, true);
		statusMenu.addItemTall(menuItem3, true);
		statusMenu.setListener(new StatusSelectListener2(this));
	}

	/**
	 * Hàm onRatioListLoaded: callback của api get list Ratio Config By Org
	 */
	private void onRatioListLoaded(ApiResponse responds) {
		responds.getStatusCode();
		JSONArray jsArray = null;
		// A body that is not a JSON array leaves jsArray null, which on a 200 response yields an
		// empty ratioList.
		try {
			jsArray = new JSONArray(responds.getBody());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any status other than 200 shows an error and closes the rating dialog itself, not just
		// the progress.
		if (responds.getStatusCode() != 200) {
			DialogUtils.showError(404, "", activity);
			dismissDialog();
		} else {
			// A new list replaces the old one on each load, so entries from an earlier load are
			// dropped.
			ratioList = new ArrayList<ChartConfig>();

			if (jsArray != null) {
				// A bad element ends the loop through the outer catch, keeping only the entries
				// parsed before it.
				try {
					for (int i = 0; i < jsArray.length(); i++) {
						currentRatio = new ChartConfig();
						currentRatio.fromJson(jsArray.getJSONObject(i));
						ratioList.add(currentRatio);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Applies the lookup once the list is ready, using the values read in show or changed
			// since.
			findRatioConfig(statusReqValue, markReqValue);

		}
		dismissProgress();
	}

	/**
	 * Scans ratioList in order and takes the first entry whose parsed Y id equals YAxisId and
	 * whose X id equals XAxisId; e.g. status 3 with mark 2 matches the entry with Y "3" and X "2".
	 * The per-entry catch skips entries whose ids do not parse. With no match or a null list,
	 * ratioValue, ratioMax and processValue keep their values.
	 */
	private void findRatioConfig(int YAxisId, int XAxisId) {
		if (ratioList != null) {
			int _yAxisID = 0, _xAxisID = 0;
			for (int i = 0; i < ratioList.size(); i++) {
				try {
					_yAxisID = Integer.parseInt(ratioList.get(i).getYAxisId());
					_xAxisID = Integer.parseInt(ratioList.get(i).getXAxisId());
					if (YAxisId == _yAxisID && XAxisId == _xAxisID) {
						// If a later point fails to parse, the fields assigned before it stay
						// changed and the scan moves on to the next entries.
						ratioValue = Integer.parseInt(ratioList.get(i)
								.getRatioMinPoint());
						ratioMax = Integer.parseInt(ratioList.get(i)
								.getRatioMaxPoint());
						processValue = Integer.parseInt(ratioList.get(i)
								.getRatioDefaultPoint());
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

	/**
	 * Hàm hideKeyboard: hide Keyboard
	 */
	public void hideKeyboard() {
		// Collapses the content view as well as dropping the keyboard; contentView is only set in
		// show.
		contentView.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard can only be hidden through a focused view's window token; with no focus
		// nothing more happens.
		View view = dialog.getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Hàm resizeDialog: resize dialog
	 */
	public void resizeDialog() {
		// Uses the same sizing as show but reads the metrics again, so the current orientation
		// applies: portrait takes 90% width and 60% height, landscape 50% and 90%. For example,
		// 1080 x 1920 gives 972 x 1152 with integer division.
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		if (dialog != null) {
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			if (width < height) {
				dialog.getWindow()
						.setLayout(
								(dm.widthPixels * 90 / 100),
								(dm.heightPixels * 60) / 100);
			} else {
				dialog.getWindow()
						.setLayout(
								(dm.widthPixels * 50 / 100),
								(dm.heightPixels * 90) / 100);
			}
		}

	}

	/**
	 * Hàm attachTouchListeners : Set Touch Listener
	 */
	public void attachTouchListeners(View view) {
		// EditText views keep their own touch handling so they can still take focus; every other
		// view, each ViewGroup included, gets the keyboard-hiding listener before its children are
		// visited.
		if (!(view instanceof EditText)) {

			view.setOnTouchListener(new KeyboardHideTouchListener2(this));
		}

		// if view is a ViewGroup, iterate over its children
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				attachTouchListeners(((ViewGroup) view).getChildAt(i));
			}
		}

	}

	/**
	 * Hàm showProgress: Show Progress
	 */
	public void showProgress(String message) {
		try {

			// A progress dialog already on screen is reused rather than stacked, since only
			// dismissProgress clears the field.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(activity, "", message,
						true, true);
				if (progressDialog != null) {
					// Back can cancel it, but a touch outside cannot.
					progressDialog.setCancelable(true);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setOnCancelListener(new EmptyCancelListener(
							this));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		int idView = view.getId();
		ActionSheetDialog menu = null;
		switch (idView) {
			// The sheet is rebuilt before it is shown, so its check mark reflects the current
			// statusReqValue.
			case R.id.img_choose_status_persion_approve:
				showStatusMenu();
				menu = statusMenu;
				if (menu == null)
					return;
				menu.showAsDropDownAt(view, true, -225);
				break;
			case R.id.img_choose_danh_gia_persion_approve:
				// Rebuilt for the same reason, so the check follows the current markReqValue.
				showMarkMenu();
				menu = markMenu;
				if (menu == null)
					return;
				menu.showAsDropDownAt(view, true, -215);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResultReceived(int requestCode, ApiResponse responds) {
		// Only the ratio config response is handled; other request codes are ignored.
		if (requestCode == loadRequestCode) {
			onRatioListLoaded(responds);
		}

	}

	/**
	 * Hàm dismissDialog: dismiss dialog
	 */
	public void dismissDialog() {
		// Throws if show has not run, since dialog is created there.
		this.dialog.dismiss();
	}

	/**
	 * Hàm dismissProgress: dismissProgress
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				// Clearing the field lets the next showProgress create a new dialog.
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Hàm show: show dialog Chấm điểm task Account
	 */
	public void show(Activity activity, WorkItemData task, String orgCode) {
		this.taskModel = task;
		// The parse order matters: if a later value fails, the fields parsed before it keep their
		// new values and the rest keep their defaults. For example, a non-numeric rating level
		// leaves statusReqValue 2 and markReqValue 3 while both indexes have already changed.
		try {
			// Each index is its value minus one, and the status index is then swapped 0 and 2 to
			// match the reversed labels; e.g. a from date of "3" gives 2, then 0, the first status
			// label.
			statusIndex = Integer.parseInt(task.getFromDate()) - 1;
			markIndex = Integer.parseInt(taskModel.getToDate()) - 1;
			processValue = Integer.parseInt(taskModel.getRatingLevel());
			statusReqValue = Integer.parseInt(taskModel.getFromDate());
			markReqValue = Integer.parseInt(taskModel.getToDate());
			// status labels are listed in reverse order of their values
			if(statusIndex == 2)
				statusIndex = 0;
			else if(statusIndex == 0)
				statusIndex = 2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Labels are loaded after the indexes are computed and before statusText and markText use
		// them.
		statusLabels = activity.getResources().getStringArray(
				R.array.array_approve_task);
		markLabels = activity.getResources()
				.getStringArray(R.array.menu_mark);
		// activity is assigned only here; the steps above use the parameter, and the helpers rely
		// on this field.
		this.activity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View viewDialog = inflater.inflate(
				R.layout.layout_task_persion_approve, null);

		// A new Dialog is created on each show call and replaces the previous reference.
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(viewDialog);
		dialog.setCancelable(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		if (screenWidth < screenHeight) {
			dialog.getWindow().setLayout((screenWidth * 90 / 100),
					(screenHeight * 60) / 100);
		} else {
			dialog.getWindow().setLayout((screenWidth * 50 / 100),
					(screenHeight * 90) / 100);
		}
		LinearLayout layoutFillAll = (LinearLayout) viewDialog
				.findViewById(R.id.layout_filAll);
		layoutFillAll.setOnTouchListener(new KeyboardTouchListener(this));

		titleText = (TextView) viewDialog.findViewById(R.id.tv_title_approve);
		titleText.setText(activity.getResources().getString(
				R.string.taskrank_mytaskcheck));

		contentScrollView = (ScrollView) viewDialog
				.findViewById(R.id.my_sv_persion_approve);
		// Every non-EditText view inside the scroll area hides the keyboard and collapses
		// contentView when touched.
		attachTouchListeners(contentScrollView);
		contentView = viewDialog.findViewById(R.id.vg_persion_approve);
		resultHintText = (TextView) viewDialog
				.findViewById(R.id.tv_result_daipart_assign_persion_approve);
		// The hint shows the characters left out of 2000; e.g. a 150-character saved comment shows
		// 1850.
		resultHintText.setText(Html.fromHtml(activity.getString(
				R.string.task_persion_approve_comment,
				(2000 - taskModel.getComment().length()))));
		TextView tv = (TextView) viewDialog
				.findViewById(R.id.point);
		tv.setText(Html.fromHtml(activity.getResources().getString(R.string.task_persion_approve_mark_new)));
		viewDialog.findViewById(R.id.tv_result_daipart_assign_red)
				.setVisibility(View.GONE);

		resultEditText = (ListenerEditText) viewDialog
				.findViewById(R.id.ed_result_daipart_assign_persion_approve);
		// The saved comment is set before the watcher is attached, so loading it does not trigger
		// ResultTextWatcher.
		resultEditText.setText(taskModel.getComment());
		resultEditText.addTextChangedListener(new ResultTextWatcher(this, activity));
		
		processEditText = (ListenerEditText) viewDialog.findViewById(R.id.ed_process_approve);
		// Shows the task's rating level; findRatioConfig later changes processValue only, not this
		// text.
		processEditText.setText(String.valueOf(processValue));
		
		statusText = (TextView) viewDialog.findViewById(R.id.tv_content_status_persion_approve);
		// statusIndex and markIndex must fall inside the label arrays here, or these lookups
		// throw.
		statusText.setText(statusLabels[statusIndex]);
		statusButton = (ImageView) viewDialog
				.findViewById(R.id.img_choose_status_persion_approve);
		statusButton.setOnClickListener(this);

		markText = (TextView) viewDialog
				.findViewById(R.id.tv_content_danh_gia_persion_approve);
		markText.setText(markLabels[markIndex]);
		
		markButton = (ImageView) viewDialog
				.findViewById(R.id.img_choose_danh_gia_persion_approve);
		markButton.setOnClickListener(this);

		cancelButton = (TextView) viewDialog
				.findViewById(R.id.popup_update_cancel);
		cancelButton.setOnClickListener(new DismissClickListener(this));
		selectButton = (TextView) viewDialog
				.findViewById(R.id.popup_update_select);
		selectButton.setOnClickListener(new RatingSubmitListener(this,
				activity));
		// A locked task hides both pickers and disables the two text fields and the submit button,
		// leaving cancel active.
		if (task.isLocked()) {
			statusButton.setVisibility(View.INVISIBLE);
			statusButton.setClickable(false);
			markButton.setVisibility(View.INVISIBLE);
			markButton.setClickable(false);
			processEditText.setEnabled(false);
			resultEditText.setEnabled(false);
			selectButton.setTextColor(activity.getResources().getColor(
					R.color.GRAY_COLOR));
			selectButton.setEnabled(false);
		} else {
			statusButton.setVisibility(View.VISIBLE);
			statusButton.setClickable(true);
			markButton.setVisibility(View.VISIBLE);
			markButton.setClickable(true);
			processEditText.setEnabled(true);
			resultEditText.setEnabled(true);
			selectButton.setTextColor(activity.getResources().getColor(
					R.color.COLOR_BUTTON));
			selectButton.setEnabled(true);
		}
		// The dialog is shown before the load, so the progress dialog opens over it.
		dialog.show();

		// The ratio lookup this triggers uses the status and mark values read above.
		loadRatioConfig(orgCode);
	}
}
