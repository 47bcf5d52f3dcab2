/*
 * Shows the employees of a management unit for card assignment, with search, status and unit
 * filters and a pull-to-refresh list. onCreateView binds the views, builds the status and unit
 * dialogs and, unless a fetch is already running, sends three requests: the employee list, the
 * assessment settings (read from the tasks-to-assign call) and the ratio configuration.
 * onResultReceived routes each response by request code. The employee and assessment handlers each
 * increment loadCount, and only the one that brings it to 2 or more refreshes the period label,
 * runs applyFilter and chooses between the notification text and the list. applyFilter refills
 * filteredItems, the list the adapter displays, from allItems using WorkSearchFragment.searchText
 * and statusIndex.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.cydanix.picker.MonthYearPicker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.document.libsearch.ChoiceAdapter;
import com.jalrolix.voffice.document.libsearch.ChoiceItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.workpersonal.detail.TaskApiParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for "A card assignment to personal"
 */
public class CardAssignFragment extends Fragment implements OnClickListener,
		ResultListener {
	public static final String TYPE_CALL_KEY = "TYPE_CALL";
	public static final int ROW_LIMIT = 11;
	/**
	 * Request codes passed to ApiRequest.setRequestCode and matched again in onResultReceived to
	 * send each response to its handler.
	 */
	private static final int TASK_REQUEST = 1;
	private static final int EMPLOYEE_REQUEST = 3;
	private static final int RATIO_REQUEST = 6;
	TextView noDataText;
	private TextView notificationText;
	PullToRefreshListView listView;
	RecipientRatingAdapter employeeAdapter;
	Activity activity;
	/**
	 * allItems holds every parsed employee. filteredItems is the list the adapter was built on, so
	 * applyFilter clears and refills it in place rather than replacing it.
	 */
	ArrayList<WorkRatingInfo> allItems;
	ArrayList<WorkRatingInfo> filteredItems;
	/**
	 * Used both as the JSON key read from the assessment response and as the request parameter
	 * name for the period in fetchEmployees.
	 */
	String periodKey = "period";
	boolean refreshing = false;
	protected Boolean loading = false;
	private boolean ready = false;
	boolean emptyList = false;
	ProgressBar progressBar;
	LinearLayout loadingLayout;
	int unitIndex = 0;
	/**
	 * Taken from isAssessPeriod: 0 shows the notification text instead of the list, and any other
	 * value shows the list. It is set to 10 when the key is absent.
	 */
	private int assessPeriodFlag = 0;
	String periodText = "";
	private String assessTimeText = "";
	TextView periodView;
	boolean filterShown = false;
	Dialog statusDialog;
	Dialog unitDialog;
	StatusChoiceAdapter unitAdapter;
	String statusMessage = "";
	/**
	 * Counts employee and assessment responses. The shared UI update runs only once this reaches
	 * 2, and reloadList presets it to 1.
	 */
	int loadCount = 0;
	private boolean listShown = false;
	ApiRequest taskRequest;
	ApiRequest assignTask;
	/**
	 * Set when requests are sent and cleared when any one response arrives, so onCreateView and
	 * setUserVisibleHint do not start another round while it is set.
	 */
	boolean fetching = false;
	private TextView statusView;
	/**
	 * Index into statusItems. 0 keeps every employee, 1 keeps those whose comment (isSigned) is
	 * "0", and 2 keeps those whose comment is "1". Index 2 also makes the period label clickable.
	 */
	int statusIndex = 0;
	ChoiceAdapter statusAdapter;
	private ArrayList<ChoiceItem> statusItems;
	private MonthYearPicker periodPicker;
	/**
	 * Period as received, with the first four characters being the year and the rest the month. It
	 * is sent back unchanged by fetchEmployees, while periodText holds the month/year display
	 * form.
	 */
	String rawPeriod = "";
	boolean showOnResume = true;
	private TextView filterLabel;
	private RelativeLayout filterLayout;
	boolean dirtyFlag = false;

	/**
	 * Kept so that bindViews can unregister the receiver from an earlier view creation before
	 * registering a new one, and so that onDestroy can unregister it.
	 */
	private DataRefreshReceiver signDoneReceiver;

	public static CardAssignFragment newInstance() {
		CardAssignFragment instance = new CardAssignFragment();
		return instance;
	}

	/**
	 * Splits on "-" and fills both halves into the signTime string. An empty input, or one that
	 * does not split into exactly two parts, gives "": "a-b" is formatted with a and b, while
	 * "a-b-c" gives "".
	 */
	private String formatAssessTime(String time) {
		if (time.length() > 0) {
			String[] parts = time.split("-");
			if (parts.length == 2) {
				String text = activity.getResources().getString(
						R.string.signTime, parts[0], parts[1]);
				return text;
			}
		}
		return "";
	}

	/**
	 * Replaces both lists with the parsed employees and counts this response. The shared update
	 * below is repeated in onAssessLoaded, so whichever of the two responses arrives second
	 * performs it.
	 */
	private void onEmployeesLoaded(JSONArray result) {

		allItems.clear();
		filteredItems.clear();
		loadingLayout.setVisibility(View.GONE);

		List<WorkRatingInfo> employees = parseEmployees(result);

		if (employees != null) {
			allItems.addAll(employees);
		}

		loadCount++;

		if (loadCount >= 2) {

			if (statusIndex == 2) {
				periodView.setClickable(true);
				periodView
						.setText(Html.fromHtml(activity.getResources()
								.getString(R.string.text_time_card_assign_title,
										periodText)));
			} else {
				periodView.setClickable(false);
				periodView.setText(Html.fromHtml(activity
						.getResources()
						.getString(R.string.text_time_card_assign_title_black,
								periodText)));
			}
			
			// Show the view when configuration is loaded
			periodView.setVisibility(View.VISIBLE);

			// Filtering runs before the visibility choice below, so the emptiness of filteredItems
			// that decides the no-data text reflects the current search and status.
			applyFilter(WorkSearchFragment.searchText, statusIndex);

			// A zero assessment flag hides the list and shows the assessment time notification.
			// Any other value shows the list, together with the no-data text when the filter left
			// nothing.
			if (assessPeriodFlag == 0) {
				notificationText.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				listShown = false;
			} else {
				if (assessPeriodFlag != 0) {
					listShown = true;
					notificationText.setVisibility(View.GONE);
					if (EmptyCheck.isNullOrEmptyList(filteredItems)) {
						noDataText.setVisibility(View.VISIBLE);
						emptyList = true;
					} else {
						noDataText.setVisibility(View.GONE);
						emptyList = false;
					}
					if (employeeAdapter != null) {
						employeeAdapter.notifyDataSetChanged();
					}
				}
			}

			// On this path the progress bar stays up until both data sets are in. A pending
			// pull-to-refresh is also completed here.
			loading = false;
			progressBar.setVisibility(View.GONE);
			if (listShown)
				listView.setVisibility(View.VISIBLE);
			else
				listView.setVisibility(View.INVISIBLE);
			if (refreshing) {
				refreshing = false;
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Reorders a year-first period into month/year; for example, "YYYYMM" becomes "MM/YYYY". A
	 * value shorter than four characters makes substring throw StringIndexOutOfBoundsException.
	 */
	final String formatPeriod(String value) {

		String month = value.substring(4, value.length());
		String year = value.substring(0, 4);
		StringBuilder period = new StringBuilder();
		period.append(month);
		period.append("/");
		period.append(year);
		return period.toString();
	}

	/**
	 * Refreshes only the employee list. Presetting loadCount to 1 lets the single employee
	 * response raise it to 2 and trigger the full update without a new assessment response, and
	 * refreshing makes that update call onRefreshComplete.
	 */
	final void reloadList() {

		refreshing = true;
		emptyList = false;
		loading = false;
		fetching = true;

		// Only fetch employees
		loadCount = 1;
		fetchEmployees();
	}

	/**
	 * Without a network connection, shows an error dialog instead of sending. statusMessage is
	 * cleared first, so a non-200 response leaves it empty; handleRatioResponse stores the body on
	 * success.
	 */
	final void loadRatioConfig(String orgId) {
		statusMessage = "";

		if (!VofficeUtils.isNetworkConnected(activity)) {

			DialogUtils.showError(-1, "", activity);
		} else {

			ApiRequest ratioTask = new ApiRequest();
			ratioTask.setRequestCode(RATIO_REQUEST);
			TaskApiParams param = new TaskApiParams();
			Map<String, Object> params = param.buildOrgParams(orgId);
			ratioTask.execute(activity, params, "taskAction.getListRatioConfigByOrg", this);
		}
	}

	/**
	 * buildStatusItems must have run first, because statusItems.get(statusIndex) is read here. The
	 * text is "prefix title", and LinkMovementMethod is what lets the click span receive taps.
	 */
	final void updateStatusLabel() {

		if (statusIndex == 2) {
			periodView.setClickable(true);
			periodView.setText(Html.fromHtml(activity.getResources()
					.getString(R.string.text_time_card_assign_title,
							periodText)));
		} else {
			periodView.setClickable(false);
			periodView.setText(Html.fromHtml(activity
					.getResources()
					.getString(R.string.text_time_card_assign_title_black,
							periodText)));
		}

		String prefix = activity.getResources().getString(R.string.text_status);
		SpannableStringBuilder sb = new SpannableStringBuilder(prefix + " "
				+ statusItems.get(statusIndex).getTitle());

		// Only the part after the prefix is clickable
		ToggleSpanClickListener span = new ToggleSpanClickListener(this);

		// The span starts at prefix.length(), so it covers the space and the title. With a
		// 7-character prefix and a 3-character title, the text is 11 characters long and the span
		// covers positions 7 to 11.
		sb.setSpan(span, prefix.length(), sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		statusView.setMovementMethod(LinkMovementMethod.getInstance());
		statusView.setHighlightColor(Color.BLACK);

		statusView.setText(sb);
	}

	/**
	 * Shows the entry's key as the unit name, while the requests send the entry's value.
	 */
	final void updateUnitLabel() {

		// Guards the get below; unitIndex is assumed to stay within managementOrgs.
		if (EmptyCheck.isNullOrEmptyList(GlobalInfo.managementOrgs)) {
			return;
		}

		String prefix = activity.getResources().getString(R.string.contacts_donvilabel);
		
		String text = prefix + " " + GlobalInfo.managementOrgs.get(unitIndex).getKey();
		filterLabel.setText(text);
	}

	/**
	 * Resizes the window after show(). The width is 90% of the screen in portrait and 50% in
	 * landscape; for example, 1080 px portrait gives 972 px. The height always wraps the content
	 * here, replacing the 70% landscape height set in createStatusDialog.
	 */
	final void showStatusDialog() {

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;

		int widthPopup = 0;

		if (screenWidth < screenHeight) {
			widthPopup = screenWidth * 90 / 100;
		} else {
			widthPopup = screenWidth * 50 / 100;
		}

		statusDialog.show();
		statusDialog.getWindow().setGravity(Gravity.CENTER);
		statusDialog.getWindow()
				.setLayout(widthPopup, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Uses the same sizing as showStatusDialog, applied to the unit dialog.
	 */
	private void showUnitDialog() {

		DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;

		int widthPopup = 0;

		if (screenWidth < screenHeight) {
			widthPopup = screenWidth * 90 / 100;
		} else {
			widthPopup = screenWidth * 50 / 100;
		}

		unitDialog.show();
		unitDialog.getWindow().setGravity(Gravity.CENTER);
		unitDialog.getWindow().setLayout(widthPopup,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Handles the assessment response, the counterpart of onEmployeesLoaded. It parses the flag,
	 * period and time first, so assessPeriodFlag and periodText are set before the shared update,
	 * which runs only once loadCount reaches 2.
	 */
	private void onAssessLoaded(JSONObject result) {
		loadingLayout.setVisibility(View.GONE);
		parseAssessJson(result);

		loadCount++;

		if (loadCount >= 2) {

			if (statusIndex == 2) {
				periodView.setClickable(true);
				periodView
						.setText(Html.fromHtml(activity.getResources()
								.getString(R.string.text_time_card_assign_title,
										periodText)));
			} else {
				periodView.setClickable(false);
				periodView.setText(Html.fromHtml(activity
						.getResources()
						.getString(R.string.text_time_card_assign_title_black,
								periodText)));
			}
			periodView.setVisibility(View.VISIBLE);

			applyFilter(WorkSearchFragment.searchText, statusIndex);

			if (assessPeriodFlag == 0) {
				notificationText.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				listShown = false;
			} else {
				if (assessPeriodFlag != 0) {
					listShown = true;
					notificationText.setVisibility(View.GONE);
					if (EmptyCheck.isNullOrEmptyList(filteredItems)) {
						noDataText.setVisibility(View.VISIBLE);
						emptyList = true;
					} else {
						noDataText.setVisibility(View.GONE);
						emptyList = false;
					}
					if (employeeAdapter != null) {
						employeeAdapter.notifyDataSetChanged();
					}
				}
			}

			loading = false;
			progressBar.setVisibility(View.GONE);
			if (listShown)
				listView.setVisibility(View.VISIBLE);
			else
				listView.setVisibility(View.INVISIBLE);
			if (refreshing) {
				refreshing = false;
				listView.onRefreshComplete();
			}
		}
	}

	/**
	 * Repeated taps return early while filterShown is set.
	 */
	private void showFilterDialog() {
		if (filterShown) {
			return;
		}
		filterShown = true;
		showUnitDialog();
	}

	/**
	 * The picker is created once, with the periodText current at that moment and a
	 * DateChangeListener. Every later call reopens the same instance.
	 */
	private void showPeriodPicker() {
		if (periodPicker == null) {
			periodPicker = new MonthYearPicker();
			periodPicker.show(activity, periodText,
					new DateChangeListener(this));
		}
		periodPicker.showDialog();
	}

	/**
	 * Each status string becomes a ChoiceItem whose value is its array position as text, so
	 * position i lines up with the statusIndex values 0, 1 and 2 tested in applyFilter.
	 */
	private void buildStatusItems() {

		statusItems = new ArrayList<ChoiceItem>();

		String[] statuses = getResources().getStringArray(
				R.array.array_status_card_assign);
		for (int i = 0; i < statuses.length; i++) {
			ChoiceItem item = new ChoiceItem();
			item.setTitle(statuses[i]);
			item.setValue(Integer.toString(i));
			statusItems.add(item);
		}
	}

	/**
	 * Built once per fragment instance. The size set here is only the initial one; for example, a
	 * 1920×1080 landscape screen gives 960×756, and showStatusDialog later replaces it. The
	 * adapter starts on the current statusIndex.
	 */
	private void createStatusDialog() {

		// Dialog has been created
		if (statusDialog != null) {
			return;
		}

		DisplayMetrics displaymetrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		int widthPopup = 0;
		int heightPopup = 0;
		if (screenWidth < screenHeight) {
			widthPopup = screenWidth * 90 / 100;
			heightPopup = LayoutParams.WRAP_CONTENT;
		} else {
			widthPopup = screenWidth * 50 / 100;
			heightPopup = screenHeight * 70 / 100;
		}

		View layout = LayoutInflater.from(activity).inflate(
				R.layout.popup_choose_status, null);
		statusDialog = new Dialog(activity, R.style.MyDialogTheme);
		statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		statusDialog.setContentView(layout);
		statusDialog.getWindow().setLayout(widthPopup, heightPopup);

		statusDialog.setOnDismissListener(new DismissFlagListener(this));

		statusDialog.setCanceledOnTouchOutside(true);
		ListView lv = (ListView) layout.findViewById(R.id.lv_chooseStatus);

		statusAdapter = new ChoiceAdapter(activity, statusIndex, statusItems);
		lv.setAdapter(statusAdapter);
		lv.setOnItemClickListener(new PopupItemClickListener(this));

		TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new PopupDismissClickListener2(this));
	}

	/**
	 * Reuses the status popup layout with a unit title and lists GlobalInfo.managementOrgs.
	 * Because onCreateView calls this before updateUnitLabel and the first requests, the
	 * preselected unitIndex is already set when they read it.
	 */
	private void createUnitDialog() {
		// Dialog has been created
		if (unitDialog != null) {
			return;
		}

		DisplayMetrics displaymetrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();
		int screenWidth = displaymetrics.widthPixels;
		int screenHeight = displaymetrics.heightPixels;
		int widthPopup = 0;
		int heightPopup = 0;
		if (screenWidth < screenHeight) {
			widthPopup = screenWidth * 90 / 100;
			heightPopup = LayoutParams.WRAP_CONTENT;
		} else {
			widthPopup = screenWidth * 50 / 100;
			heightPopup = screenHeight * 70 / 100;
		}

		View layoutchooseStatus = LayoutInflater.from(activity).inflate(
				R.layout.popup_choose_status, null);
		unitDialog = new Dialog(activity, R.style.MyDialogTheme);
		unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		unitDialog.setContentView(layoutchooseStatus);
		unitDialog.getWindow().setLayout(widthPopup, heightPopup);

		unitDialog.setOnDismissListener(new ResetDialogFlagOnDismissListener(
				this));

		unitDialog.setCanceledOnTouchOutside(true);
		TextView dialogTitle = (TextView) layoutchooseStatus
				.findViewById(R.id.tv_title_popup);
		String s = activity.getResources().getString(R.string.title_choose_unit);
		dialogTitle.setText(s);

		ListView lv = (ListView) layoutchooseStatus
				.findViewById(R.id.lv_chooseStatus);

		// Preselects the unit whose value equals GlobalInfo.orgId; with no match unitIndex keeps
		// its previous value.
		for (int i = 0; i < GlobalInfo.managementOrgs.size(); i++) {
			if (GlobalInfo.orgId.equals(GlobalInfo.managementOrgs.get(i).getValue())) {
				unitIndex = i;
				break;
			}
		}

		unitAdapter = new StatusChoiceAdapter(activity, unitIndex,
				GlobalInfo.managementOrgs);
		lv.setAdapter(unitAdapter);
		lv.setOnItemClickListener(new SpinnerItemClickListener(this));
		TextView tvCancel = (TextView) layoutchooseStatus
				.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new DialogCloseClickListener2(this));
	}

	/**
	 * Rebuilds filteredItems in place. With non-empty text, an item must contain the text, after
	 * upper-casing and Constants.normalize, in its name, status (email), description (mobile
	 * phone) or title (employee code), and must then pass the status test. With empty text, only
	 * the status test applies. An index other than 0–2 keeps nothing when the text is empty but
	 * keeps every text match otherwise.
	 */
	final void applyFilter(String text, int index) {

		filteredItems.clear();

		if (!VofficeUtils.equalsIgnoreCase(text,"")) {
			for (int i = 0; i < allItems.size(); i++) {
				WorkRatingInfo item = allItems.get(i);
				boolean matched = Constants.normalize(item.getName().toUpperCase()).contains(Constants.normalize(text.toUpperCase()));
				if (!matched) {
					matched = Constants.normalize(item.getStatus().toUpperCase()).contains(Constants.normalize(text.toUpperCase()));
				}
				if (!matched) {
					matched = Constants.normalize(item.getDescription().toUpperCase()).contains(Constants.normalize(text.toUpperCase()));
				}
				if (!matched) {
					matched = Constants.normalize(item.getTitle().toUpperCase()).contains(Constants.normalize(text.toUpperCase()));
				}
				if (matched) {
					if (index == 0) {
						matched = true;
					} else {
						if (index == 1) {
							matched = item.getComment().equalsIgnoreCase("0");
						} else {
							if (index == 2) {
								matched = item.getComment().equalsIgnoreCase(
										"1");
							}
						}
					}
				}
				if (matched) {
					filteredItems.add(item);
				}
			}
		} else {
			for (int i = 0; i < allItems.size(); i++) {
				WorkRatingInfo item = allItems.get(i);
				boolean matched = false;
				if (index == 0) {
					matched = true;
				} else {
					if (index == 1) {
						matched = item.getComment().equalsIgnoreCase("0");
					} else {
						if (index == 2) {
							matched = item.getComment().equalsIgnoreCase("1");
						}
					}
				}
				if (matched) {
					filteredItems.add(item);
				}
			}
		}

		// Sets the no-data text itself, so a caller such as reapplyFilter gets it without the
		// notification logic of the load handlers.
		if (EmptyCheck.isNullOrEmptyList(filteredItems)) {
			noDataText.setVisibility(View.VISIBLE);
		} else {
			noDataText.setVisibility(View.GONE);
		}

		if (employeeAdapter != null) {
			employeeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stores the raw body only on 200. Any other status leaves the empty string set by
	 * loadRatioConfig.
	 */
	private void handleRatioResponse(ApiResponse response) {
		int status = response.getStatusCode();
		if (status == 200) {
			statusMessage = response.getBody();
		}
	}

	/**
	 * Each key is optional and read on its own. A bad value for one key only keeps that field's
	 * earlier value and does not stop the others from being read. A missing isAssessPeriod becomes
	 * 10, which counts as non-zero and shows the list.
	 */
	private void parseAssessJson(JSONObject json) {

		if (json.has("isAssessPeriod")) {

			try {
				assessPeriodFlag = json.getInt("isAssessPeriod");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			assessPeriodFlag = 10;
		}

		if (json.has(periodKey)) {
			try {
				rawPeriod = json.getString(periodKey);
				periodText = formatPeriod(rawPeriod);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The presence check and the value read both use "assessTime".
		if (json.has("assessTime")) {
			try {
				assessTimeText = formatAssessTime(json.getString("assessTime"));
				notificationText.setText(assessTimeText);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Without a network connection, posts ResetStateRunnable4 after 200 ms instead of sending.
	 * Otherwise it cancels the previous employee request before starting a new one.
	 * GlobalInfo.managementOrgs must contain unitIndex, because get(unitIndex) is read here.
	 */
	final void fetchEmployees() {

		if (!VofficeUtils.isNetworkConnected(activity)) {

			Handler handler = new Handler();
			handler.postDelayed(new ResetStateRunnable4(this), 200);
		} else {

			if (assignTask != null) {
				assignTask.cancel(true);
				assignTask = null;
			}

			assignTask = new ApiRequest();
			assignTask.setRequestCode(EMPLOYEE_REQUEST);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put(RequestKeys.ORG_ID, GlobalInfo.managementOrgs
					.get(unitIndex).getValue());
			data.put(periodKey, rawPeriod);
			assignTask.execute(activity, data, "taskAction.GetEmployeeListToAssign", this);
		}
	}

	/**
	 * Copies only the keys that are present into a WorkRatingInfo and sets score to the element's
	 * position. A null array gives an empty list. A JSONException stops filling that element, but
	 * it is still added, so the result has one entry per element.
	 */
	private List<WorkRatingInfo> parseEmployees(JSONArray json) {

		List<WorkRatingInfo> items = new ArrayList<WorkRatingInfo>();

		if (json == null) {
			return items;
		}

		if (json.length() > 0) {

			for (int i = 0; i < json.length(); i++) {

				WorkRatingInfo emp = new WorkRatingInfo();
				try {
					JSONObject ob = json.getJSONObject(i);
					if (ob.has("employeeId")) {
						emp.setCode(ob.getString("employeeId"));
					}

					if (ob.has("fullName")) {
						emp.setName(ob.getString("fullName"));
					}

					if (ob.has("employeeCode")) {
						emp.setTitle(ob.getString("employeeCode"));
					}

					if (ob.has("mobilePhone")) {
						emp.setDescription(ob.getString("mobilePhone"));
					}

					if (ob.has("email")) {
						emp.setStatus(ob.getString("email"));
					}

					if (ob.has("labourContractTypeId")) {
						emp.setNote(ob.getString("labourContractTypeId"));
					}

					// comment carries isSigned, which applyFilter compares with "0" and "1".
					if (ob.has("isSigned")) {
						emp.setComment(ob.getString("isSigned"));
					}

					if (ob.has("totalTask")) {
						emp.setPercent(ob.getString("totalTask"));
					}

					if (ob.has("position")) {
						emp.setRank(ob.getString("position"));
					}
					
					emp.setScore(i);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				items.add(emp);
			}
		}

		return items;
	}

	/**
	 * A 200 body is parsed as a JSONArray; a parse failure is only logged and leaves the loading
	 * views unchanged. Any other status ends the loading and refresh state and shows an error: the
	 * body when it is non-empty, otherwise a 404 dialog. The activity check skips the dialog once
	 * the fragment is detached.
	 */
	private void handleEmployeeResponse(ApiResponse response) {

		int status = response.getStatusCode();
		String msg = response.getBody();

		if (status == 200) {
			JSONArray result = null;
			try {
				result = new JSONArray(response.getBody());
				onEmployeesLoaded(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			refreshing = false;
			progressBar.setVisibility(View.GONE);
			listView.onRefreshComplete();
			if (msg != null && msg.length() > 0) {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(-100, msg, getActivity());
			} else {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(404, "", getActivity());
			}
		}
	}

	/**
	 * The body is a JSONObject of assessment settings. On a parse failure or a non-200 status, the
	 * loading views are hidden but loadCount is not incremented.
	 */
	private void handleTaskResponse(ApiResponse response) {

		int status = response.getStatusCode();

		if (status == 200) {
			JSONObject result = null;
			try {
				result = new JSONObject(response.getBody());
				onAssessLoaded(result);
			} catch (JSONException e) {
				e.printStackTrace();
				loadingLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			}
		} else {
			loadingLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (getActivity() != null) {
				DialogUtils.showError(404, "", getActivity());
			}
		}
	}

	/**
	 * Requests the first page of tasks to assign for the current unit, with the other builder
	 * arguments fixed. handleTaskResponse reads the reply as assessment settings (flag, period and
	 * time) rather than as a task list.
	 */
	private void fetchTasks() {

		if (!VofficeUtils.isNetworkConnected(activity)) {
			Handler handler = new Handler();
			handler.postDelayed(new DismissDialogRunnable(this), 200);
		} else {
			if (taskRequest != null) {
				taskRequest.cancel(true);
				taskRequest = null;
			}

			taskRequest = new ApiRequest();
			taskRequest.setRequestCode(TASK_REQUEST);
			MissionRequestBuilder mb = new MissionRequestBuilder();
			Map<String, Object> data = mb.buildPagedTaskAssignParams(1, "0",
					GlobalInfo.managementOrgs.get(unitIndex).getValue(),
					"", 0, 1);
			taskRequest.execute(activity, data, "taskAction.getListTaskToAssign", this);
		}
	}

	/**
	 * Must run after bindViews, which assigns listView. ShowDelayedTask is posted to listView's
	 * queue, so it runs on the UI thread after the current pass.
	 */
	private void bindListeners() {
		this.listView.post(new ShowDelayedTask(this));

		listView.setOnRefreshListener(new PullRefreshListener2(this));

		listView.setOnItemClickListener(new TaskItemClickListener4(this));
	}

	/**
	 * The lists and the adapter are created only when absent, so a recreated view shows the data
	 * already loaded. Must run before bindListeners and createUnitDialog.
	 */
	private void bindViews(View mViews) {

		noDataText = (TextView) mViews.findViewById(R.id.tvNodata);
		notificationText = (TextView) mViews
				.findViewById(R.id.tvNotification);

		if (allItems == null) {
			allItems = new ArrayList<WorkRatingInfo>();
		}
		if (filteredItems == null) {
			filteredItems = new ArrayList<WorkRatingInfo>();
		}

		progressBar = (ProgressBar) mViews.findViewById(R.id.prBar);
		loadingLayout = (LinearLayout) mViews.findViewById(R.id.ll_loading);

		listView = (PullToRefreshListView) mViews
				.findViewById(R.id.pull_refresh_list);

		if (employeeAdapter == null) {
			this.employeeAdapter = new RecipientRatingAdapter(activity,
					filteredItems, true);
		}

		this.listView.setAdapter(employeeAdapter);
		// Restores the no-data text when a view is recreated after an empty result. ready is still
		// false during the first creation.
		if (emptyList && ready) {
			noDataText.setVisibility(View.VISIBLE);
		}

		filterLayout = (RelativeLayout) mViews
				.findViewById(R.id.layout_filter);
		filterLayout.setOnClickListener(this);

		filterLabel = (TextView) mViews.findViewById(R.id.tv_filter);

		periodView = (TextView) mViews.findViewById(R.id.tv_period);
		periodView.setOnClickListener(this);

		if (statusIndex == 2) {
			periodView.setClickable(true);
			periodView.setText(Html.fromHtml(activity.getResources()
					.getString(R.string.text_time_card_assign_title,
							periodText)));
		} else {
			periodView.setClickable(false);
			periodView.setText(Html.fromHtml(activity
					.getResources()
					.getString(R.string.text_time_card_assign_title_black,
							periodText)));
		}

		buildStatusItems();

		statusView = (TextView) mViews.findViewById(R.id.tvStatus);

		// statusItems is built just above because both of these calls read it.
		createStatusDialog();
		updateStatusLabel();

		// Registered on every view creation, replacing any earlier receiver; the try/catch
		// keeps a failed registration from crashing the view.
		if (signDoneReceiver != null) {
			try {
				activity.unregisterReceiver(signDoneReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		IntentFilter intentFilter = new IntentFilter("broadcast_sign_card_assign_done");
		signDoneReceiver = new DataRefreshReceiver(this);
		try {
			activity.registerReceiver(signDoneReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageButton signBtn = (ImageButton) mViews
				.findViewById(R.id.imbt_text_mark_sync_info);

		signBtn.setOnClickListener(new AssignInfoClickListener(this));

	}

	/**
	 * Re-runs the filter with the shared search text. It is skipped while no employees are loaded,
	 * so the no-data text does not appear before the first load.
	 */
	public void reapplyFilter() {

		if (allItems == null || EmptyCheck.isNullOrEmptyList(allItems)) {
			return;
		}

		applyFilter(WorkSearchFragment.searchText, statusIndex);
	}

	/**
	 * The stored activity is used for resources, dialogs, receivers and requests, and must be set
	 * before onCreateView runs.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.layout_filter: {
			showFilterDialog();
		}
			break;
		case R.id.tv_period:
			showPeriodPicker();
			break;

		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the app locale, because a configuration change can reset it.
		VofficeUtils.setAppLocale(activity);
	}

	/**
	 * The order of calls matters: bindViews creates the views and lists, bindListeners uses
	 * listView, and createUnitDialog picks unitIndex before updateUnitLabel and the requests read
	 * it. When fetching is already set, no request is sent and either the list or the notification
	 * is restored from listShown.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_card_assign_layout,
				container, false);
		bindViews(view);
		bindListeners();

		createUnitDialog();
		updateUnitLabel();

		// Fetch data (if needed)
		if (!fetching) {
			fetching = true;
			progressBar.setVisibility(View.VISIBLE);
			fetchEmployees();
			fetchTasks();
			// GlobalInfo.managementOrgs must not be empty here, because get(unitIndex) throws
			// otherwise.
			loadRatioConfig(GlobalInfo.managementOrgs.get(unitIndex).getValue());
		} else {
			if (listShown) {
				listView.setVisibility(View.VISIBLE);
				listView.setAdapter(employeeAdapter);
			} else {
				listView.setVisibility(View.INVISIBLE);
				notificationText.setVisibility(View.VISIBLE);
				notificationText.setText(assessTimeText);
			}
		}
		// Set last so that setUserVisibleHint and the no-data restore in bindViews act only once a
		// view exists.
		ready = true;
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregister signing receiver
		if (signDoneReceiver != null) {
			activity.unregisterReceiver(signDoneReceiver);
			signDoneReceiver = null;
		}
	}

	/**
	 * Uses reflection to set the support Fragment's private mChildFragmentManager to null, so a
	 * later use creates a new child manager. If the field is missing or inaccessible, the
	 * exception is only logged.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * fetching is cleared by whichever response arrives, not after all three.
	 */
	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {
		switch (requestCode) {
		case TASK_REQUEST:
			fetching = false;
			handleTaskResponse(response);
			break;
		case EMPLOYEE_REQUEST:
			fetching = false;
			handleEmployeeResponse(response);
			break;
		case RATIO_REQUEST:
			fetching = false;
			handleRatioResponse(response);
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only once ready. When idle, it refetches all three only during a refresh or while no
	 * employees are loaded; otherwise it shows the progress bar and hides it again without
	 * sending. When a fetch is running, it shows the progress bar unless a pull-to-refresh is in
	 * progress.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && ready) {

			if (!fetching) {
				fetching = true;
				progressBar.setVisibility(View.VISIBLE);
				if (refreshing
						|| allItems == null
						|| EmptyCheck
								.isNullOrEmptyList(allItems)) {
					fetchEmployees();
					fetchTasks();
					loadRatioConfig(GlobalInfo.managementOrgs
							.get(unitIndex).getValue());
				} else {
					progressBar.setVisibility(View.GONE);
					fetching = false;
				}
			} else {
				if (!refreshing) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
