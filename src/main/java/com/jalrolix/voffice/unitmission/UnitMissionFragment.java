/*
 * Shows a paged, pull-to-refresh list of missions fetched from the server, filtered by a status, a
 * unit, a date range and an optional search keyword taken from WorkTabFragment.searchKeyword.
 * onCreateView builds the views and the unit dialog and starts the first load, which asks for the
 * status list; when that reply arrives, applyStatuses fills the status choices, builds the status
 * dialog and sends the first page request together with a count request. Every server reply comes
 * back through onResultReceived, which routes it by request code to a handler that appends a page,
 * updates counts or shows an error. Two lists are kept, missions for the unfiltered view and
 * filteredMissions for a keyword, each with its own offset and end-reached flag. The flags
 * refreshing and loadingInProgress decide whether a new page may start and whether the next page
 * replaces the list or extends it.
 */
package com.jalrolix.voffice.unitmission;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.listener.PositionListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.TextListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.work.MissionItem;
import com.jalrolix.voffice.work.MissionRequestBuilder;
import com.jalrolix.voffice.work.WorkListAdapter;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.jalrolix.voffice.workpersonal.PersonalItem;
import com.jalrolix.voffice.workpersonal.StatusAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for assigned tasks
 */
@SuppressLint("NewApi")
public class UnitMissionFragment extends Fragment implements View.OnClickListener,
		ResultListener, TextListener {

	public static String typeCall = "TYPE_CALL";
	/**
	 * Same value as the literal status 11 that applyStatuses leaves out of the status list.
	 */
	public static int hiddenStatus = 11;

	/**
	 * Request codes given to ApiRequest.setRequestCode and matched in onResultReceived; the status
	 * list uses the literal code 4 at both ends, so a new code must not reuse 1, 2, 3, 4 or 6.
	 */
	private final int missionListRequest = 1;
	private final int statusTextRequest = 2;
	private final int unitListRequest = 3;
	private final int countRequest = 6;

	private final int defaultPageSize = 4;

	/**
	 * A page reply with fewer items than this marks the current list as fully loaded in
	 * appendMissions and appendFilteredMissions.
	 */
	protected int pageSize = GlobalInfo.listLimit;

	ProgressBar progressBar;
	LinearLayout loadingLayout;

	StatusAdapter statusAdapter;

	StatusAdapter unitAdapter;

	/**
	 * Offset of the next unfiltered page: reset to 0 on reload and set to the list size after each
	 * page arrives.
	 */
	int missionOffset = 0;
	private boolean endReachedMissions = false;
	List<MissionItem> missions;
	/**
	 * Offset of the next keyword page, kept apart from missionOffset so switching between keyword
	 * and no keyword does not mix positions.
	 */
	int filteredOffset = 0;
	private boolean endReachedFiltered = false;
	List<MissionItem> filteredMissions;
	/**
	 * While set, the next successful page reply clears the list before adding, and the
	 * pull-to-refresh indicator is closed.
	 */
	boolean refreshing = false;
	WorkListAdapter missionAdapter;

	PullToRefreshListView missionList;

	Activity activity;
	String searchKey = "";
	/**
	 * Guards needLoadMore so a second page request is not started while one is outstanding.
	 */
	boolean loadingInProgress;
	protected Boolean pendingLoad = false;

	private RelativeLayout searchLayout;

	private TextView dateText;
	private TextView statusText;
	TextView unitLabel;
	TextView emptyView;
	ListView unitListView;

	private ImageView refreshButton;

	private ApiRequest request;

	/**
	 * Registered once in onCreateView for the "broadsact_delete" broadcast and unregistered in
	 * onDestroy.
	 */
	private DepartRefreshReceiver deleteReceiver;

	// Start date for querying missions
	String startDate = "";
	// End date for querying missions
	String endDate = "";

	// Object type sent with mission requests
	public int objectType = 6;

	Dialog statusDialog;
	Dialog unitDialog;

	CalendarPickerDialog dateLoader;

	private boolean initialized = false;

	private PositionListener changeListener;

	boolean searchAnimating = false;

	/**
	 * Count text from the last count reply received with no keyword set; lastStatusText holds the
	 * latest reply either way. showStatusCount parses both as integers.
	 */
	String defaultStatusText = "0";
	private String lastStatusText = "0";

	int lastTop;
	/** The list's first visible index and first row top at the last counted scroll move. */
	int lastFirstVisible, lastChildTop;
	private int paddingTop = 0;

	int firstVisibleItem;
	int visibleItemCount;

	/**
	 * Mirrors emptyView's visibility so setupViews can restore it when the view is created again.
	 */
	boolean emptyVisible = false;
	boolean dialogBusy = false;
	boolean searchScrolledAway = false;

	/**
	 * Entry 0 is the "all units" choice with status 0 and the total count in its description;
	 * other entries carry an org id in the status field and their count in the description.
	 * selectedUnitIndex indexes this list.
	 */
	ArrayList<PersonalItem> units = new ArrayList<PersonalItem>();
	int selectedUnitIndex = 0;

	/**
	 * Entry 0 is the "all statuses" choice with status 100, which loadCountByOrg leaves out of its
	 * query.
	 */
	private ArrayList<PersonalItem> statuses = new ArrayList<PersonalItem>();
	public int selectedStatusIndex = 0;

	@Override
	public void onResultReceived(int id, ApiResponse result) {
		// The status list request uses the bare code 4, so its case is written as a literal.
		switch (id) {
		case missionListRequest:
			handleMissionListResponse(result);
			break;
		case 4:
			handleStatusListResponse(result);
			break;
		case unitListRequest:
			handleUnitListResponse(result);
			break;
		case statusTextRequest:
			handleStatusTextResponse(result);
			break;
		case countRequest:
			handleCountByOrgResponse(result);
			break;
		}
	}

	final void loadMissionCount() {
		if (!VofficeUtils.isNetworkConnected(activity)) {
			return;
		}

		// Sent with code statusTextRequest, so the reply is read as the count text shown next to
		// the status label.
		ApiRequest statusRequest = new ApiRequest();
		statusRequest.setRequestCode(statusTextRequest);

		MissionRequestBuilder builder = new MissionRequestBuilder();
		// Same filter as requestMissions, but 1000 is passed where a page request passes its
		// offset, and isCount=1 is added below.
		Map<String, Object> params = builder.buildAdvancedSearchParams(searchKey,
				"" + units.get(selectedUnitIndex).getStatus(), objectType, statuses
						.get(selectedStatusIndex).getStatus(), startDate, endDate,
				1000, "2");

		params.put("isCount", 1);

		statusRequest.execute(activity, params,
				"missionAction.findMissionByCondition", this);
	}

	private void handleStatusTextResponse(ApiResponse result) {
		int code = result.getStatusCode();
		String content = result.getBody();

		// The body is stored before the status code is checked; showStatusCount later drops the
		// count suffix when the text is not an integer.
		lastStatusText = content;
		if (WorkTabFragment.searchKeyword == null
				|| WorkTabFragment.searchKeyword.length() == 0) {
			defaultStatusText = content;
		}

		if (code == 200) {
			// update mission count for corresponding status
			if (content != null && content.length() > 0) {
				showStatusCount(content);
			}
		}
	}

	/**
	 * Fills the per-unit counts of the unit dialog: each reply object's orgId is matched against
	 * the units' status values and its countMission copied into that unit's description, while the
	 * sum goes to entry 0. Example: [{orgId:"12",countMission:"3"},{orgId:"15",countMission:"4"}]
	 * gives "3" and "4" to those units and "7" to the all entry.
	 */
	private void handleCountByOrgResponse(ApiResponse result) {
		int code = result.getStatusCode();
		String message = result.getBody();
		String countData = result.getBody();

		JSONArray missionArray = null;
		try {
			missionArray = new JSONArray(countData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (code == 200) {
			try {
				int totalCount = 0;
				// If the reply data was not a JSON array, missionArray stays null here and no
				// unit count is read.
				for (int i = 0; missionArray != null && i < missionArray.length(); i++) {
					JSONObject missionData = (JSONObject) (missionArray.get(i));

					String orgId = "";
					if (missionData.has("orgId")) {
						orgId = missionData.getString("orgId");
					}

					String countMission = "0";
					if (missionData.has("countMission")) {
						String count = missionData.getString("countMission");
						if (count.length() > 0) {
							try {
								// A count that is not a number is left out of the total but still
								// shown as that unit's text.
								totalCount += Integer.parseInt(count);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							countMission = count;
						}
					}

					// Entry 0 is skipped because it receives the total after the loop.
					for (int j = 0; j < units.size(); j++) {
						if (j == 0) {
							continue;
						}

						if (orgId
								.equalsIgnoreCase(""
										+ units.get(j).getStatus())) {
							units.get(j).setDescription(countMission);
						}
					}
				}

				units.get(0).setDescription("" + totalCount);
				unitAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if (message != null && message.length() > 0) {
				if (getActivity() != null) {
					DialogUtils.showError(-100, message, getActivity());
				}
			} else {
				if (getActivity() != null) {
					DialogUtils.showError(404, "", getActivity());
				}
			}
		}

		// showUnitDialog hides the list while counts load; it is shown again here whatever the
		// reply code was.
		unitListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one MissionItem per array entry, setting only fields present in the JSON. A JSON
	 * error inside an entry keeps the fields read so far and the item is still added. A null or
	 * empty array gives an empty list, never null. orgAssignId is stored as the reporter,
	 * orgPerformId as the department and orgType as the mission code.
	 */
	private List<MissionItem> parseMissions(JSONArray missionArray) {
		List<MissionItem> missions = new ArrayList<MissionItem>();

		if (missionArray != null && missionArray.length() > 0) {

			for (int i = 0; i < missionArray.length(); i++) {
				MissionItem mission = new MissionItem();
				try {
					JSONObject unitData = missionArray.getJSONObject(i);
					if (unitData.has("missionId")) {
						mission.setMissionId(unitData.getString("missionId"));
					}
					if (unitData.has("missionName")) {
						mission.setMissionName(unitData
								.getString("missionName"));
					}
					if (unitData.has("dateStart")) {
						mission.setDateStart(unitData.getString("dateStart"));
					}
					if (unitData.has("dateComplete")) {
						mission.setDateComplete(unitData
								.getString("dateComplete"));
					}

					if (unitData.has("orgAssignId")) {
						mission.setReporter(unitData
								.getString("orgAssignId"));
					}
					if (unitData.has("ORG_ASSIGN_NAME")) {
						mission.setOrgAssignName(unitData
								.getString("ORG_ASSIGN_NAME"));
					}

					if (unitData.has("orgPerformId")) {
						mission.setDepartment(unitData
								.getString("orgPerformId"));
					}
					if(unitData.has("orgType")) {
						mission.setMissionCode(unitData.getString("orgType"));
					}
					if (unitData.has("ORG_PERFORM_NAME")) {
						mission.setOrgPerformName(unitData.getString("ORG_PERFORM_NAME"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				missions.add(mission);
			}
		}

		return missions;
	}

	private void handleMissionListResponse(ApiResponse result) {
		int code = result.getStatusCode();
		String message = result.getBody();
		String missionData = result.getBody();

		JSONArray missionArray = null;
		try {
			missionArray = new JSONArray(missionData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Which list a reply goes to is decided by searchKey at the time the reply arrives, not
		// when the request was sent.
		switch (code) {

		case 200:
			if (searchKey != null && searchKey.length() > 0) {
				appendFilteredMissions(missionArray);
			} else {
				appendMissions(missionArray);
			}
			break;

		// 404 and 806 are both treated as no more pages: the active list's end flag is set and the
		// empty view shown if that list has no items.
		case 404:
			if (searchKey != null && searchKey.length() > 0) {
				endReachedFiltered = true;

				if (filteredMissions.size() != 0) {
					emptyView.setVisibility(View.GONE);
					emptyVisible = false;
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyVisible = true;
				}
			} else {
				endReachedMissions = true;

				if (missions.size() != 0) {
					emptyView.setVisibility(View.GONE);
					emptyVisible = false;
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyVisible = true;
				}
			}

			loadingLayout.setVisibility(View.GONE);
			refreshing = false;
			progressBar.setVisibility(View.GONE);
			loadingInProgress = false;
			// missionList.onRefreshComplete() is called on every outcome that ends a load, so no path leaves the
			// pull-to-refresh indicator stuck.
			missionList.onRefreshComplete();
			break;

		// Leaves the loading flags, footer and progress bar as they are.
		case 802:
			// ignored
			break;
		case 806:
			if (searchKey != null && searchKey.length() > 0) {

				endReachedFiltered = true;

				if (filteredMissions.size() != 0) {
					emptyView.setVisibility(View.GONE);
					emptyVisible = false;
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyVisible = true;
				}
			} else {
				endReachedMissions = true;

				if (missions.size() != 0) {
					emptyView.setVisibility(View.GONE);
					emptyVisible = false;
				} else {
					emptyView.setVisibility(View.VISIBLE);
					emptyVisible = true;
				}
			}

			loadingLayout.setVisibility(View.GONE);
			refreshing = false;
			progressBar.setVisibility(View.GONE);
			loadingInProgress = false;
			missionList.onRefreshComplete();
			break;
		default:
			// Loading state is cleared before the error dialog so a later refresh or scroll can
			// start a new request; when detached, the method returns without a dialog.
			loadingLayout.setVisibility(View.GONE);
			refreshing = false;
			progressBar.setVisibility(View.GONE);
			loadingInProgress = false;
			missionList.onRefreshComplete();

			if (message != null && message.length() > 0) {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(-100, message, getActivity());
			} else {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(404, "", getActivity());
			}
		}
	}

	/**
	 * Requests mission status list from server
	 */
	private void requestStatusList() {

		// Offline, no request is sent and ResetPanelRunnable4 is posted to run 200 ms later.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			new Handler().postDelayed(new ResetPanelRunnable4(this), 200);
			return;
		}

		ApiRequest statusRequest = new ApiRequest();
		statusRequest.setRequestCode(4);

		Map<String, Object> params = new HashMap<String, Object>();
		// Locale is "en" when the boolean preference keyed by the english_text string is set,
		// otherwise "vi".
		params.put("locale", VofficeUtils.getBooleanPref(
				activity,
				getResources().getString(R.string.english_text), false) ? "en"
				: "vi");
		statusRequest.execute(activity, params,
				"missionAction.getListMissionStatus", this);
	}

	private void handleStatusListResponse(ApiResponse result) {
		int code = result.getStatusCode();
		String message = result.getBody();

		// A successful reply goes to applyStatuses, which also starts the first mission page, so
		// the list does not load until this reply arrives.
		if (code == 200) {
			try {
				applyStatuses(new JSONArray(result.getBody()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (code != 404 && code != 802 && code != 806) {
			if (message != null && message.length() > 0) {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(-100, message, getActivity());
			} else {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(404, "", getActivity());
			}
		}
	}

	private void handleUnitListResponse(ApiResponse result) {
		int code = result.getStatusCode();
		String message = result.getBody();
		String unitData = result.getBody();

		JSONArray unitArray = null;
		try {
			unitArray = new JSONArray(unitData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With code 200 the units are replaced; if the body was not a JSON array, unitArray is
		// null and applyUnits keeps only the all entry.
		switch (code) {
		case 200:
			applyUnits(unitArray);
			break;
		default:
			if (message != null && message.length() > 0) {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(-100, message, getActivity());
			} else {
				if (getActivity() == null) {
					return;
				}
				DialogUtils.showError(404, "", getActivity());
			}
		}
	}

	/**
	 * Parses mission statuses and shows them as a filter option
	 *
	 * @param statusArray
	 */
	private void applyStatuses(JSONArray statusArray) {
		// The status list object is cleared and refilled rather than replaced, since statusAdapter
		// was built around it.
		if (this.statuses != null) {
			this.statuses.clear();
		}
		List<PersonalItem> statuses = new ArrayList<PersonalItem>();

		PersonalItem allStatus = new PersonalItem();
		allStatus.setStatus(100);
		allStatus.setName(activity.getResources().getString(
				R.string.title_all_status));
		statuses.add(allStatus);

		if (statusArray != null && statusArray.length() > 0) {
			for (int i = 0; i < statusArray.length(); i++) {
				PersonalItem status = new PersonalItem();
				try {
					JSONObject unitData = statusArray.getJSONObject(i);
					// An entry without "value" keeps type 1, so it is listed and never becomes the
					// default selection.
					int type = 1;
					if (unitData.has("value")) {
						status.setStatus(unitData.getInt("value"));
						type = unitData.getInt("value");
					}

					// Status 8 becomes the default selection, at its position in the list built
					// so far (after the "all" entry at 0 and any listed status before it).
					if (type == 8) {
						// Example: values 1, 11, 8 give the list [all, 1, 8]; status 11 is skipped
						// before 8 is reached, so selectedStatusIndex becomes 2. When no 8
						// arrives, the previous index is kept.
						selectedStatusIndex = statuses.size();
					}
					if (unitData.has("name")) {
						status.setName(unitData.getString("name"));
					}
					if (type != 11) {
						// status 11 is not listed
						statuses.add(status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		this.statuses.addAll(statuses);

		if (WorkTabFragment.searchKeyword == null
				|| WorkTabFragment.searchKeyword.length() == 0) {
			showStatusCount(defaultStatusText);
		} else {
			showStatusCount(lastStatusText);
		}

		// setupStatusDialog returns at once if the dialog exists, so a later status list does not
		// rebuild it.
		setupStatusDialog();

		// Sends the first page request and the count request for the current filter.
		reloadMissions();
	}

	/**
	 * Creates units popup
	 */
	private void setupUnitDialog() {
		// The dialog is built once per fragment instance and reused on later calls and view
		// recreation.
		if (unitDialog != null) {
			return;
		}

		DisplayMetrics metrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 50 ratio for width when landscape
		int dWidth = 90 * screenWidth / 100;
		if (screenWidth >= screenHeight) {
			dWidth = 50 * screenWidth / 100;
		}

		// wrap content in portrait, 70 ratio for height when landscape
		int dHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (screenWidth >= screenHeight) {
			dHeight = 70 * screenHeight / 100;
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		final View customView = inflater.inflate(
				R.layout.popup_choose_unit_specialized, null);

		unitDialog = new Dialog(activity, R.style.MyDialogTheme);
		unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		unitDialog.setContentView(customView);

		unitDialog.getWindow().setLayout(dWidth, dHeight);
		unitDialog.setOnDismissListener(new FlagResetOnDismiss(this));
		unitDialog.setCanceledOnTouchOutside(true);

		TextView titleText = (TextView) customView
				.findViewById(R.id.tv_title_popup);
		titleText.setText(activity.getResources().getString(
				R.string.title_choose_unit));

		unitListView = (ListView) customView
				.findViewById(R.id.lv_chooseStatus);

		// The adapter is handed the units list itself; later changes reach it through
		// notifyDataSetChanged.
		unitAdapter = new StatusAdapter(activity, selectedUnitIndex, units);

		unitListView.setAdapter(unitAdapter);
		unitListView.setOnItemClickListener(new ItemSelectListener3(this));

		TextView cancelBtn = (TextView) customView.findViewById(R.id.tv_cancel);
		cancelBtn.setOnClickListener(new DialogDismissOnClick4(this));

		// The unit label is shown only when there are units beyond the all entry.
		if (units.size() > 1) {
			showUnitLabel();
			updateLayout();
		} else {
			unitLabel.setVisibility(View.GONE);
		}

		resizeUnitDialog();
	}

	/**
	 * Converts density-independent pixels to pixels with truncation; for example 55 dp at density
	 * 2.0 gives 110 px.
	 */
	final int dpToPx(int dp) {
		Resources r = activity.getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	private void reloadMissions() {
		resizeUnitDialog();

		// The page is requested from offset 0 and the matching offset field is zeroed;
		// appendMissions or appendFilteredMissions later moves it to the new list size.
		int offset = 0;
		String key = "";
		if (searchKey != null && searchKey.length() > 0) {
			filteredOffset = 0;
			key = searchKey;
		} else {
			missionOffset = 0;
		}

		requestMissions(key, offset);

		// The count request goes out after the page request, and the two replies are handled
		// independently.
		loadMissionCount();
	}

	/**
	 * Forces status dialog to match with the screen size
	 */
	public void resizeStatusDialog() {
		if (statusDialog == null) {
			return;
		}

		DisplayMetrics metrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 50 ratio for width when landscape
		int dWidth = 90 * screenWidth / 100;
		if (screenWidth >= screenHeight) {
			dWidth = 50 * screenWidth / 100;
		}

		// Height is 90% of the screen in both orientations, while setupStatusDialog starts at 70%
		// in landscape; onConfigurationChanged uses this method.
		int dHeight = 90 * screenHeight / 100;

		statusDialog.getWindow().setLayout(dWidth, dHeight);
	}

	/**
	 * Forces the unit dialog to match with the current screen size
	 */
	public void resizeUnitDialog() {
		if (unitDialog == null) {
			return;
		}

		DisplayMetrics metrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 50 ratio for width when landscape
		int dWidth = 90 * screenWidth / 100;
		if (screenWidth >= screenHeight) {
			dWidth = 50 * screenWidth / 100;
		}

		int dHeight = 90 * screenHeight / 100;
		// Wrapped height when the list is short: fewer than 10 units in portrait or fewer than 5
		// in landscape; otherwise 90%. Example: 6 units on a 1920x1080 landscape screen give 960
		// by 972 px.
		if (this.units.size() < 10 && screenWidth < screenHeight) {
			dHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else if (this.units.size() < 5 && screenWidth >= screenHeight) {
			dHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		unitDialog.getWindow().setLayout(dWidth, dHeight);
	}

	/**
	 * Creates status filter options
	 */
	private void setupStatusDialog() {
		if (statusDialog != null) {
			return;
		}

		DisplayMetrics metrics = activity.getBaseContext().getResources()
				.getDisplayMetrics();

		int screenWidth = metrics.widthPixels;

		int screenHeight = metrics.heightPixels;

		// 50 ratio for width when landscape
		int dWidth = 90 * screenWidth / 100;
		if (screenWidth >= screenHeight) {
			dWidth = 50 * screenWidth / 100;
		}

		// 70 ratio for height when landscape
		int dHeight = 70 * (screenHeight) / 100;

		if (screenWidth < screenHeight) {
			dHeight = 90 * (screenHeight) / 100;
		}

		LayoutInflater inflater = LayoutInflater.from(activity);
		final View customView = inflater.inflate(
				R.layout.popup_choose_status, null);

		statusDialog = new Dialog(activity, R.style.MyDialogTheme);
		statusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		statusDialog.setContentView(customView);

		statusDialog.getWindow().setLayout(dWidth, dHeight);
		statusDialog.setOnDismissListener(new FlagResetOnDismiss3(this));
		statusDialog.setCanceledOnTouchOutside(true);

		final ListView statusListView = (ListView) customView
				.findViewById(R.id.lv_chooseStatus);

		// The selected index is given both to the constructor and, at the end, to
		// setSelectedIndex.
		statusAdapter = new StatusAdapter(activity,
				selectedStatusIndex, statuses);

		statusListView.setAdapter(statusAdapter);
		statusListView
				.setOnItemClickListener(new ItemSelectListener(this));

		TextView okText = (TextView) customView.findViewById(R.id.tv_cancel);
		okText.setOnClickListener(new DialogDismissOnClick2(this));

		statusAdapter.setSelectedIndex(selectedStatusIndex);
	}

	final void requestMissions(String key, int offset) {
		// The page request is held in one field shared with requestFilteredMissions, and the
		// previous one is cancelled before a new one starts.
		if (request != null) {
			request.cancel(true);
		}

		if (!VofficeUtils.isNetworkConnected(activity)) {
			// Offline, no request is sent and ResetPanelRunnable is posted to run 200 ms later.
			new Handler().postDelayed(new ResetPanelRunnable(this), 200);
			return;
		}

		request = new ApiRequest();
		request.setRequestCode(missionListRequest);

		MissionRequestBuilder builder = new MissionRequestBuilder();
		// The unit goes as the selected unit's status value in string form (0 for all), and the
		// status as the selected status value (100 for all).
		Map<String, Object> params = builder.buildAdvancedSearchParams(key, ""
						+ units.get(selectedUnitIndex).getStatus(), objectType,
				statuses.get(selectedStatusIndex).getStatus(), startDate,
				endDate, offset, "2");

		request.execute(activity, params,
				"missionAction.findMissionByCondition", this);
	}

	/**
	 * Same as requestMissions but built with buildSearchParams; the reply uses missionListRequest
	 * and so goes through handleMissionListResponse.
	 */
	private void requestFilteredMissions(String key, int offset) {
		if (request != null) {
			request.cancel(true);
		}

		if (!VofficeUtils.isNetworkConnected(activity)) {
			new Handler().postDelayed(new ResetPanelRunnable2(this), 200);
			return;
		}

		request = new ApiRequest();
		request.setRequestCode(missionListRequest);

		MissionRequestBuilder builder = new MissionRequestBuilder();
		Map<String, Object> params = builder.buildSearchParams(key, ""
				+ units.get(selectedUnitIndex).getStatus(), objectType,
				statuses.get(selectedStatusIndex).getStatus(), startDate,
				endDate, offset, "2");

		request.execute(activity, params,
				"missionAction.findMissionByCondition", this);
	}

	/**
	 * Binds interacion listeners to appropriate UI views
	 */
	private void bindListeners() {
		// Refresh, scroll and item-click handling are handed to helper classes that receive this
		// fragment.
		missionList.post(new ListPostTask(missionList));
		missionList.setOnRefreshListener(new RefreshListener2(this));
		missionList.setOnScrollListener(new ListScrollListener2(this));
		missionList.setOnItemClickListener(new TaskOpenItemClick2(this));
	}

	/**
	 * Finds the views of the layout and sets up their initial values
	 *
	 * @param view
	 */
	private void setupViews(View view) {
		// The unit list is seeded once, with the all entry followed by GlobalInfo.taskList; on
		// view recreation the existing list is kept.
		if (units.size() == 0) {
			PersonalItem allUnits = new PersonalItem();
			allUnits.setStatus(0);
			allUnits.setName(activity.getResources().getString(
					R.string.documentlist));
			allUnits.setDescription("0");
			units.add(allUnits);
			units.addAll(GlobalInfo.taskList);
		}

		emptyView = (TextView) view.findViewById(R.id.tvNodata);
		if (emptyVisible) {
			emptyView.setVisibility(View.VISIBLE);
		}

		progressBar = (ProgressBar) view.findViewById(R.id.prBar);
		loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading);

		statusText = (TextView) view.findViewById(R.id.tvStatus);
		if (WorkTabFragment.searchKeyword == null
				|| WorkTabFragment.searchKeyword.length() == 0) {
			showStatusCount(defaultStatusText);
		} else {
			showStatusCount(lastStatusText);
		}

		missionList = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		// The list starts invisible and is not shown again by this class's own methods.
		missionList.setVisibility(View.INVISIBLE);

		dateText = (TextView) view.findViewById(R.id.tvTime);
		refreshButton = (ImageView) view.findViewById(R.id.img_refresh);
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

		Calendar today = Calendar.getInstance();
		today.add(Calendar.DAY_OF_MONTH, 0);

		Date currentDate = today.getTime();

		// The default range is today back to 30 days before, in dd/MM/yyyy, set only when empty so
		// a chosen range survives view recreation.
		if (endDate.length() <= 0) {
			endDate = sdf.format(currentDate);
		}

		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.DAY_OF_MONTH, -30);

		Date monthAgo = lastMonth.getTime();

		if (startDate.length() <= 0) {
			startDate = sdf.format(monthAgo);
		}

		setupDateText();

		unitLabel = (TextView) view.findViewById(R.id.tvUnit);
		searchLayout = (RelativeLayout) view.findViewById(R.id.rlTopSearch);
	}

	final void needLoadMore() {
		if (searchKey != null && searchKey.length() > 0) {

			// A next page is requested only when the active list already has items, its end has
			// not been reached and no load is in progress.
			if (!endReachedFiltered && filteredMissions != null
					&& filteredMissions.size() > 0 && !loadingInProgress) {
				pendingLoad = true;
				loadingInProgress = true;
				loadingLayout.setVisibility(View.VISIBLE);
				// The keyword path sends the next page through requestMissions with searchKey and
				// filteredOffset.
				requestMissions(searchKey, filteredOffset);
			}
		} else {
			if (!endReachedMissions && !loadingInProgress && missions != null
					&& missions.size() > 0) {
				requestMissions("", missionOffset);

				pendingLoad = true;
				loadingInProgress = true;
				loadingLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Clears units and shows new ones by requesting corresponding mission list from server
	 * @param unitArray
	 */
	private void applyUnits(JSONArray unitArray) {
		// Follows the same pattern as applyStatuses: the list object is cleared and refilled, with
		// the all entry at index 0.
		if(this.units != null) {
			this.units.clear();
		}
		List<PersonalItem> units = new ArrayList<PersonalItem>();

		PersonalItem allUnits = new PersonalItem();
		allUnits.setStatus(0);
		allUnits.setName(activity.getResources().getString(R.string.documentlist));
		allUnits.setDescription("0");
		units.add(allUnits);

		if (unitArray != null && unitArray.length() > 0) {

			for (int i = 0; i < unitArray.length(); i++) {
				PersonalItem unitItem = new PersonalItem();
				try {
					JSONObject unitData = unitArray.getJSONObject(i);
					if (unitData.has("orgId")) {
						unitItem.setStatus(unitData.getInt("orgId"));
					}
					if (unitData.has("orgName")) {
						unitItem.setName(unitData.getString("orgName"));
					}
					// Counts start at "0" and are filled by handleCountByOrgResponse when the unit
					// dialog opens.
					unitItem.setDescription("0");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				units.add(unitItem);
			}
		}
		this.units.addAll(units);

		resizeUnitDialog();

		unitAdapter.notifyDataSetChanged();

		if (units.size() != 0) {
			if (units.size() > 1) {
				showUnitLabel();
				updateLayout();// condition set top margin listview
			} else {
				unitLabel.setVisibility(View.GONE);
			}

			emptyView.setVisibility(View.GONE);
			emptyVisible = false;

			// Count request first, then the first page from offset 0 for the active list.
			loadMissionCount();

			int offset = 0;
			String key = "";
			if (searchKey != null && searchKey.length() > 0) {
				filteredOffset = 0;
				key = searchKey;
			} else {
				missionOffset = 0;
			}

			requestMissions(key, offset);

		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyVisible = true;

			loadingLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Refreshes the unit label and reloads the missions from the first page
	 */
	final void refreshWithUnit() {
		// Setting refreshing makes the next successful page replace the list instead of extending
		// it, and loadingInProgress blocks needLoadMore meanwhile.
		refreshing = true;
		loadingInProgress = true;
		loadingLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		emptyVisible = false;

		pendingLoad = false;

		if (changeListener != null) {
			// The listener receives objectType.
			changeListener.onPositionChanged(objectType);
		}
		if (units.size() != 0) {
			if (units.size() > 1) {
				showUnitLabel();
				updateLayout();// condition set top margin listview
			} else {
				unitLabel.setVisibility(View.GONE);
			}

			emptyView.setVisibility(View.GONE);
			emptyVisible = false;

			loadMissionCount();

			int offset = 0;
			String key = "";
			if (searchKey != null && searchKey.length() > 0) {
				filteredOffset = 0;
				key = searchKey;
			} else {
				missionOffset = 0;
			}

			requestMissions(key, offset);

		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyVisible = true;

			loadingLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads the missions from the current offset
	 */
	final void refreshWithSearch() {

		// Like refreshWithUnit, but offsets are not reset: the page is requested from the current
		// offset, and because refreshing is set, that page replaces the list.
		refreshing = true;
		loadingInProgress = true;
		loadingLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		emptyVisible = false;

		pendingLoad = false;

		if (changeListener != null) {
			changeListener.onPositionChanged(objectType);
		}

		loadMissionCount();

		if (searchKey != null && searchKey.length() > 0) {
			requestFilteredMissions(searchKey, filteredOffset);
		} else {
			requestFilteredMissions("", missionOffset);
		}
	}

	@Override
	public void onAttach(Activity master) {
		super.onAttach(master);
		// The activity is kept for resources, dialogs, network checks and requests in every later
		// method.
		this.activity = master;
	}

	/**
	 * Shows the date picker for the given date
	 */
	final void showDatePicker(String date, boolean isEndDate) {
		// A previous picker is dismissed before a new one is built.
		if (dateLoader != null) {
			dateLoader.dismiss();
		}
		dateLoader = new CalendarPickerDialog();
		// DateUtils.parseDate turns the date text into the date the picker opens on.
		Date selectedDate = DateUtils.parseDate(date, activity);
		dateLoader.showDatePicker(activity, GlobalInfo.oneDateKey, selectedDate,
				new FilterDatePickListener(this, isEndDate));
		new Handler().postDelayed(new ClearBusyRunnable(this), 1000);
	}

	final void setupDateText() {
		String dateFrom = activity.getResources().getString(R.string.text_from);
		String toDate = " " + activity.getResources().getString(R.string.text_to) + " ";
		SpannableStringBuilder ssb = new SpannableStringBuilder(dateFrom + " "
				+ startDate + toDate + endDate);

		LinkSpan5 fromSpan = new LinkSpan5(this);
		DetailLinkSpan toSpan = new DetailLinkSpan(this);

		// The first span covers only the start date. Example: with a 4-character "from" word and a
		// 10-character date, it spans 5 to 15. The second span begins after the "to" word, at the
		// space before the end date, and runs to the end of the text.
		ssb.setSpan(fromSpan, dateFrom.length() + 1, dateFrom.length()
				+ startDate.length() + 1,
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		String finalFrom = dateFrom + " " + startDate + " "
				+ activity.getResources().getString(R.string.text_to);
		ssb.setSpan(toSpan, finalFrom.length(), ssb.length(),
		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		dateText.setMovementMethod(LinkMovementMethod.getInstance());
		dateText.setHighlightColor(Color.BLACK);
		dateText.setText(ssb);
	}

	private void bindRefreshClick() {
		refreshButton.setOnClickListener(this);
	}

	final void updateLayout() {
		// A square display falls into the portrait branch, since only landscape is tested.
		int orientation = getScreenOrientation();

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// landscape
			RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			statusText.setLayoutParams(statusParams);

			RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dateParams.addRule(RelativeLayout.RIGHT_OF, statusText.getId());
			dateText.setLayoutParams(dateParams);

			RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			unitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			unitParams.addRule(RelativeLayout.BELOW, statusText.getId());
			unitLabel.setLayoutParams(unitParams);

			// In landscape, status and date share one row with the unit label below; top padding
			// is 55 dp with that row and 35 dp without.
			paddingTop = units.size() > 1 ? 55 : 35;

			missionList.getRefreshableView().setPadding(0, dpToPx(paddingTop), 0, 0);

			refreshButton.setVisibility(View.VISIBLE);
		} else {
			RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			statusText.setLayoutParams(statusParams);

			RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			dateParams.addRule(RelativeLayout.BELOW, statusText.getId());
			dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			dateText.setLayoutParams(dateParams);

			RelativeLayout.LayoutParams unitParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			unitParams.addRule(RelativeLayout.BELOW, dateText.getId());
			unitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			unitLabel.setLayoutParams(unitParams);

			// In portrait, status, date and unit are stacked, so padding is 82 dp with the unit
			// row and 62 dp without; the refresh button is hidden.
			paddingTop = units.size() > 1 ? 82 : 62;

			missionList.getRefreshableView().setPadding(0, dpToPx(paddingTop), 0, 0);

			refreshButton.setVisibility(View.GONE);
		}
	}

	final void showStatusCount(String content) {
		// While no statuses have arrived, the text is left unchanged, so the call from setupViews
		// before the first status reply has no effect.
		if (statuses == null || statuses.size() <= 0) {
			return;
		}

		String countText = "";
		try {
			// "7" becomes " (7)"; a null or non-numeric text leaves the count suffix empty.
			countText = " (" + Integer.parseInt(content) + ")";
		} catch (Exception e) {
			e.printStackTrace();
		}

		String statusLabel = activity.getResources().getString(R.string.text_status);

		SpannableStringBuilder ssb = new SpannableStringBuilder(statusLabel
				+ " "
				+ statuses.get(selectedStatusIndex)
						.getName()
				+ countText);
		FilterLinkSpan2 filterSpan = new FilterLinkSpan2(
				this);

		// The clickable span starts right after the label and so includes the space, the status
		// name and the count.
		ssb.setSpan(filterSpan, statusLabel.length(), ssb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		statusText.setMovementMethod(LinkMovementMethod.getInstance());
		statusText.setHighlightColor(Color.BLACK);
		statusText.setText(ssb);
	}

	final void showUnitLabel() {
		if (units.size() == 0) {
			return;
		}

		// This method only turns the label on; the callers hide it when there is a single unit.
		if (units.size() > 1) {
			// if this fragment have a unit list
			// show unit label
			unitLabel.setVisibility(View.VISIBLE);
		}
		String unitText = activity.getResources().getString(R.string.contacts_donvilabel);

		SpannableStringBuilder ssb = new SpannableStringBuilder(unitText + " "
				+ units.get(selectedUnitIndex).getName());
		FilterLinkSpan filterSpan = new FilterLinkSpan(this);

		ssb.setSpan(filterSpan, unitText.length(), ssb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		unitLabel.setMovementMethod(LinkMovementMethod.getInstance());
		unitLabel.setHighlightColor(Color.BLACK);
		unitLabel.setText(ssb);
	}

	@Override
	public void onTextEntered(String externalComment) {
		// The entered comment goes to the adapter's currently selected row.
		missionAdapter.setItemComment(
				missionAdapter.getSelectedPosition(), externalComment);
	}

	public int getScreenOrientation() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Orientation is worked out from display width against height, not from the configuration.
		return width == height ? Configuration.ORIENTATION_SQUARE
				: width < height ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
	}

	final void showStatusDialog() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 50 ratio for width when landscape
		int dWidth = 90 * screenWidth / 100;
		if (screenWidth >= screenHeight) {
			dWidth = 50 * screenWidth / 100;
		}

		int dHeight = 90 * screenHeight / 100;

		// The dialog is created by setupStatusDialog, so this needs the status list to have
		// arrived; it is resized after show.
		statusDialog.show();
		statusDialog.getWindow().setGravity(Gravity.CENTER);
		statusDialog.getWindow().setLayout(dWidth, dHeight);
	}

	final void showUnitDialog() {
		unitDialog.show();

		// The list stays hidden until handleCountByOrgResponse has filled the counts.
		unitListView.setVisibility(View.INVISIBLE);

		loadCountByOrg();
	}

	@SuppressLint("NewApi")
    public void hideSearch() {
		AnimatorSet animSet = new AnimatorSet();
		// Slides the search panel up by twice its height over 300 ms.
		animSet.playTogether(ObjectAnimator.ofFloat(searchLayout,
				View.TRANSLATION_Y, -searchLayout.getHeight() * 2));

		animSet.setDuration(300);
		animSet.start();

		animSet.addListener(new AnimEndPanelListener(this));
	}

	private void loadCountByOrg() {
		if (this.units != null) {
			for (int i = 0; i < units.size(); i++) {
				// Every count is set to "0" before the request, so stale counts are not shown if
				// the reply fails.
				units.get(i).setDescription("0");
			}
		}

		if (!VofficeUtils.isNetworkConnected(activity)) {
			// Offline, no request is sent and ResetPanelRunnable3 is posted to run 200 ms later.
			new Handler().postDelayed(new ResetPanelRunnable3(this), 200);
			return;
		}

		ApiRequest statusRequest = new ApiRequest();
		statusRequest.setRequestCode(countRequest);

		int status = statuses.get(selectedStatusIndex).getStatus();

		Map<String, Object> params = new HashMap<String, Object>();
		// Status 100 is the all entry, so no status filter is sent for it.
		if (status != 100) {
			params.put("status", status);
		}

		params.put("startDate", startDate);
		params.put("completeDate", endDate);
		params.put("objectType", objectType);
		params.put("type", 3);
		params.put("isVersionNew", true);

		statusRequest.execute(activity, params,
				"missionAction.getCountByOrgPerformSpecialized", this);
	}

	/**
	 * Clears the current list state and shows the missions for the current search keyword
	 */
	public void resetAndLoad() {
		progressBar.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);

		loadingInProgress = true;

		// With no keyword, the filtered list is cleared and any outstanding page request cancelled
		// before the unfiltered list is shown; otherwise the keyword list is shown.
		if (WorkTabFragment.searchKeyword == null
				|| WorkTabFragment.searchKeyword.length() == 0) {
			searchKey = "";
			if (filteredMissions != null) {
				filteredMissions.clear();
			}

			if (request != null) {
				request.cancel(true);
				request = null;
			}
			showLocalMissions();
		} else {
			showFilteredMissions();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The app locale is applied again before the layout and dialogs are resized.
		VofficeUtils.setAppLocale(activity);

		// resize status popup
		resizeStatusDialog();

		updateLayout();

		resizeUnitDialog();

		if (searchLayout == null) {
			return;
		}
		// searchAnimating is set only when the search panel was shown here, for the animation
		// listener to read.
		searchAnimating = false;
		// The panel is shown again unless it was scrolled away.
		if (!searchScrolledAway) {
			showSearch();
			searchAnimating = true;
		}
	}

    public void showSearch() {
		searchLayout.setVisibility(View.VISIBLE);
		AnimatorSet animSet = new AnimatorSet();
		// Slides the search panel back to its resting position over 300 ms.
		animSet.playTogether(ObjectAnimator.ofFloat(searchLayout,
				View.TRANSLATION_Y, 0));

		animSet.setDuration(300);
		animSet.start();
		animSet.addListener(new AnimEndToggleListener(this));
	}

	/**
	 * Sets listener notified with the object type on refresh
	 * @param changeListener listener of position
	 */
	public void setChangeListener(PositionListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_units_assigned_layout, container,
				false);

		setupViews(view);

		bindListeners();

		updateLayout();

		bindRefreshClick();

		setupUnitDialog();

		// The first view creation starts loading; a later one reattaches the existing adapter and
		// its data without a request.
		if (!initialized) {
			progressBar.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			initLoad();
		} else {
			// loading footer hidden
			loadingLayout.setVisibility(View.GONE);
			// reuse cached adapter
			missionList.setAdapter(missionAdapter);
			showUnitLabel();
		}

		IntentFilter filter = new IntentFilter("broadsact_delete");
		// The receiver is registered once per fragment instance, even when the view is recreated.
		if (deleteReceiver == null) {
			deleteReceiver = new DepartRefreshReceiver(this);

			try {
				activity.registerReceiver(deleteReceiver, filter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		initialized = true;

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_refresh:
			missionList.setRefreshing();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Unregister errors, such as a receiver that was never registered, are caught and
			// printed.
			activity.unregisterReceiver(deleteReceiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * First load of the list, depending on whether a search keyword is set
	 */
	private void initLoad() {
		pendingLoad = false;

		// During a pull refresh the list's own indicator shows progress, so the progress bar is
		// hidden.
		if (!refreshing) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		if (WorkTabFragment.searchKeyword != null
				&& WorkTabFragment.searchKeyword.length() > 0) {
			showFilteredMissions();
			return;
		}

		searchKey = "";
		showLocalMissions();
	}

	private void showLocalMissions() {
		if (missions == null) {
			missions = new ArrayList<MissionItem>();
		}
		// A new adapter is built each time, wrapping the same missions list.
		missionAdapter = new WorkListAdapter(missions, activity, objectType);
		missionList.setAdapter(missionAdapter);
		emptyView.setVisibility(View.GONE);
		emptyVisible = false;

		// When refreshing or with no cached items, loading restarts through the status list reply;
		// otherwise the cached items and count are shown at once.
		if (refreshing || (missions == null || missions.size() <= 0)) {

			missionOffset = 0;
			requestStatusList();

		} else {
			progressBar.setVisibility(View.GONE);
			loadingInProgress = false;
			showStatusCount(defaultStatusText);
		}
	}

	private void showFilteredMissions() {
		if (filteredMissions == null) {
			filteredMissions = new ArrayList<MissionItem>();
		}
		missionAdapter = new WorkListAdapter(filteredMissions,
				activity, objectType);
		missionList.setAdapter(missionAdapter);
		// A changed keyword resets the keyword list and its end flag; an unchanged one keeps the
		// cached results.
		if (!searchKey.equals(WorkTabFragment.searchKeyword)) {
			searchKey = WorkTabFragment.searchKeyword;
			endReachedFiltered = false;

			filteredMissions.clear();
		}

		emptyView.setVisibility(View.GONE);
		emptyVisible = false;

		if (refreshing || (filteredMissions == null || filteredMissions.size() <= 0)) {

			filteredOffset = 0;

			requestStatusList();

		} else {
			progressBar.setVisibility(View.GONE);
			loadingInProgress = false;
		}

	}

	private void appendMissions(JSONArray missionArray) {

		loadingLayout.setVisibility(View.GONE);

		if (refreshing) {
			refreshing = false;
			missionList.onRefreshComplete();

			if (missions != null) {
				missions.clear();
			}
		}

		List<MissionItem> list = parseMissions(missionArray);

		if (list != null) {
			missions.addAll(list);
		}

		if (list != null) {
			// Example with pageSize 20: a second page of 20 items sets the offset to 40 and allows
			// more pages; a page of 7 sets the offset to the new size and stops paging.
			if (list.size() >= pageSize) {
				missionOffset = missions.size();
				endReachedMissions = false;
			} else {
				missionOffset = missions.size();
				endReachedMissions = true;
			}
		} else {
			endReachedMissions = true;
		}

		missionAdapter.notifyDataSetChanged();

		if (missions.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyVisible = true;
		} else {
			emptyView.setVisibility(View.GONE);
			emptyVisible = false;
		}

		loadingInProgress = false;
		progressBar.setVisibility(View.GONE);
	}

	private void appendFilteredMissions(JSONArray missionArray) {

		loadingLayout.setVisibility(View.GONE);

		if (refreshing) {
			refreshing = false;
			missionList.onRefreshComplete();

			if (filteredMissions != null) {
				filteredMissions.clear();
			}
		}

		List<MissionItem> list = parseMissions(missionArray);

		if (list != null) {
			filteredMissions.addAll(list);
		}

		if (list != null) {
			// Same rule as appendMissions, applied to filteredMissions and filteredOffset;
			// pendingLoad is also cleared here.
			if (list.size() >= pageSize) {
				filteredOffset = filteredMissions.size();
				endReachedFiltered = false;
			} else {
				filteredOffset = filteredMissions.size();
				endReachedFiltered = true;
			}
		} else {
			endReachedFiltered = true;
		}

		missionAdapter.notifyDataSetChanged();

		if (filteredMissions.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyVisible = true;
		} else {
			emptyView.setVisibility(View.GONE);
			emptyVisible = false;
		}

		loadingInProgress = false;
		pendingLoad = false;
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Ignored unless the item's sequence equals this fragment's objectType. The item's depth is
	 * its last known position, and the adapter list is scanned backward from there (capped at the
	 * last index) to 0 for a matching mission id. Example: depth 5 with 3 items starts at index 2.
	 * A match copies only non-empty fields, then stops the scan.
	 */
	public void updateMission(MissionItem item) {
		if (item.getSequence() != objectType) {
			return;
		}

		int position = item.getDepth();
		String missionId = item.getMissionId();

		for (int i = Math.min(position, missionAdapter.getItems().size() - 1); i >= 0; i--) {
			if (((MissionItem) missionAdapter.getItems().get(i)).getMissionId()
					.equals(missionId)) {
				if (item.getMissionName() != null
						&& item.getMissionName().length() > 0) {
					((MissionItem) missionAdapter.getItems().get(i))
							.setMissionName(item.getMissionName());
				}

				if (item.getOrgAssignName() != null
						&& item.getOrgAssignName().length() > 0) {
					((MissionItem) missionAdapter.getItems().get(i))
							.setOrgAssignName(item.getOrgAssignName());
				}

				if (item.getReporter() != null && item.getReporter().length() > 0) {
					((MissionItem) missionAdapter.getItems().get(i))
							.setReporter(item.getReporter());
				}

				if (item.getDateStart() != null
						&& item.getDateStart().length() > 0) {
					((MissionItem) missionAdapter.getItems().get(i))
							.setDateStart(item.getDateStart());
				}

				if (item.getDateComplete() != null
						&& item.getDateComplete().length() > 0) {
					((MissionItem) missionAdapter.getItems().get(i))
							.setDateComplete(item.getDateComplete());
				}
				break;
			}
		}

		missionAdapter.notifyDataSetChanged();
	}
}
