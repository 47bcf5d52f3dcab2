/*
 * Shows a financial indicator for a chosen department, year, period and chart type, either as a
 * pager of downloaded chart images or, for one indicator code, as a table of parameter rows.
 * Loading is a chain of API calls whose responses come back through onResultReceived by request
 * code: the parameter list, then the department tree, then the indicators of the chosen
 * department, then the chart data, whose image paths are handed to ChartDownloadTask. Taps arrive
 * in onClick and pop-up selections arrive in dispatchResult, and the selection cases restart the
 * tail of the chain through requestIndicators or reloadChart. A progress dialog stays up until the
 * orgLoaded, indicatorLoaded and dataLoaded flags are all true, or until an error path dismisses
 * it. Much state (pager, adapter, bitmaps, page counters, ids, load flags) is static, so it
 * outlives the view and is shared by every instance.
 */
package com.jalrolix.voffice.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.ImagePagerAdapter;
import com.w.api.RegionReportConstants;
import com.app.core.model.ItemWrapper;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.ContactInfo;
import com.weltania.model.OrgNodeList;
import com.weltania.model.RegionTree;
import com.weltania.model.RegionTreeNode;
import com.weltania.model.ReportData;
import com.weltania.model.ReportItem2;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.DepartMapDialog2;
import com.cydanix.picker.ParamPopupHelper;
import com.cydanix.picker.ParameterDialog;
import com.cydanix.picker.SortedDepartMapPopup;
import com.cydanix.picker.YearPickerDialog;
import com.cydanix.picker.ZoomImagePopup;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ChartDownloadTask;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Registers itself as the click, page-change and result listener for the views and requests it
 * creates, so each callback below switches on a view id, a request code or a pop-up target code.
 */
public class FinancialDataFragment extends Fragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		DialogInterface.OnCancelListener, RequestCodes, ResultListener {

	/**
	 * Set in onAttach by casting the host, so hosting this fragment in any other activity type
	 * throws ClassCastException there.
	 */
	private VOfficeActivity activity;
	private View rootView;
	private RelativeLayout parentLayout;
	private TextView titleText, departmentText, indicatorText, dateText,
			chooseDepartText, chooseIndicatorText, chooseDateText, monthText,
			quarterText, yearText, parameterText, noDataText,
			noPermissionText;
	private ImageView lineButton, columnButton, backButton;
	private ScrollView scrollView;

	/**
	 * Public static so other classes can reach the page counter and pager without an instance;
	 * bindViews reassigns these on every inflate.
	 */
	public static TextView pageNumberText;
	/**
	 * Department tree from the last department response; its regions are the list the department
	 * picker is built from, and a non-empty tree is one of the preconditions for the period and
	 * chart-type taps to reload.
	 */
	private RegionTree chartData;
	private OrgNodeList indicatorList;
	private ContactInfo indicatorItem;
	/**
	 * paramData holds the last chart or table response; the three year caches hold rows fetched
	 * per year for the parameter dialog and are reset to fresh objects each time that dialog or
	 * popup opens.
	 */
	private ReportData paramData, currentYearData, previousYearData,
			twoYearsAgoData;
	/**
	 * The row last picked in the parameter dialog; year data that arrives later is applied to this
	 * row.
	 */
	private ReportItem2 currentParamItem;
	ItemWrapper departmentWrapper;
	ItemWrapper indicatorWrapper;
	/**
	 * period is "1", "2" or "3" from the month, quarter and year tabs, and chartType is "0" for
	 * line and "1" for column. indicatorCode has the form "<type>#<kpi>", and selectedParams is a
	 * comma-joined list sent with one KPI request.
	 */
	private String year, period, departmentName, indicatorName,
			indicatorCode = "", chartType, selectedParams, dataType = "",
			requestYear = "";
	/**
	 * Static and sent with the chart, indicator and year requests; orgId comes from the chosen
	 * department node's parent code and indicatorId from the chosen indicator's title.
	 */
	public static String orgId, indicatorId;
	private RelativeLayout chartLayout, titleLayout;
	private LinearLayout pagerLayout, controlLayout;
	public static LinearLayout paramLayout, pageNumberLayout;
	private ImageButton zoomButton;
	public static ViewPager chartPager;
	/**
	 * Built lazily by updateChartPager over chartBitmaps; reloadChart sets it to null so that the
	 * next build wraps the fresh bitmap list.
	 */
	public static ImagePagerAdapter chartAdapter;
	/**
	 * Count of chart items that have a non-empty file path in the last chart response.
	 */
	public static int pageCount;
	public static List<String> pageTitles = new ArrayList<String>();
	/**
	 * Shared with chartAdapter; replaced by new lists in resetAndLoad and reloadChart, so an
	 * adapter built earlier keeps pointing at the old list.
	 */
	public static List<Bitmap> chartBitmaps = new ArrayList<Bitmap>();
	/**
	 * Zero-based index of the shown chart page; onConfigurationChanged restores the pager to it
	 * after rebuilding the layout.
	 */
	public static int currentPage = 0;
	/**
	 * False only while the indicator code is "DTCP#DTCP", which hides the line and column buttons
	 * once the chart data arrives.
	 */
	private Boolean showColumnToggle = true;

	/**
	 * The progress dialog is dismissed on the success path only once all three flags are true;
	 * each request step clears its own flag before it runs.
	 */
	public static Boolean orgLoaded = false;
	public static Boolean indicatorLoaded = false;
	public static Boolean dataLoaded = false;
	/**
	 * Static, so a value passed to newInstance applies to every instance created afterwards;
	 * bindViews reads it on each inflate.
	 */
	public static boolean hideTitle = false;
	/**
	 * True only for the indicator code "DTCP#DT_NNS_LNTT_TTS_THSL"; in that mode the data is shown
	 * as parameter rows instead of chart images.
	 */
	private Boolean tableMode = false;

	/**
	 * Set to true when the zoom button is tapped in chart mode and cleared by enterFullscreen, so
	 * it tells which way the next zoom tap goes.
	 */
	public Boolean fullscreen = false;
	/**
	 * Only the year-data request is kept here, so a newer one can cancel it.
	 */
	ApiRequest apiTask;

	/**
	 * Empty until the first department response, then "1" when departments exist and "0" when none
	 * do; bindViews reapplies it so a rebuilt layout keeps the right panel.
	 */
	private String hasData = "";

	/**
	 * The flag is stored statically before the fragment exists, because bindViews reads it when
	 * the view is inflated.
	 */
	public static FinancialDataFragment newInstance(boolean hideTitle) {

		FinancialDataFragment.hideTitle = hideTitle;
		FinancialDataFragment fragment = new FinancialDataFragment();
		return fragment;

	}

	/**
	 * Rebuilds the whole layout in place and then replays the saved state onto the new views:
	 * pager or table, selected texts, the highlighted period tab and the chart-type buttons.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
		// inflateLayout clears the fragment's current root and inflates into it, so every view
		// reference must be looked up again by bindViews before use.
		View view = inflateLayout(LayoutInflater.from(getActivity()),
				(ViewGroup) getView());

		noDataText.setVisibility(View.GONE);
		bindViews(view);

		// Pop-ups that may be open are resized to the new screen dimensions.
		SortedDepartMapPopup.resize(activity);
		DepartMapDialog2.resizeDialog(activity);
		ZoomImagePopup.fitWindow(activity);
		ParameterDialog.resizeDialog(activity);
		ParamPopupHelper.resizePopup(activity);

		// Content is restored only after the chart step has finished; while dataLoaded is false,
		// the pending responses fill in the new views when they arrive.
		if (dataLoaded) {

			if (tableMode == false) {
				updateChartPager(activity);
				chartPager.setCurrentItem(currentPage);
				// No chart pages means the no-data text replaces the page counter and the
				// parameter link.
				if (pageTitles.size() <= 0) {
					noDataText.setVisibility(View.VISIBLE);
					pageNumberLayout.setVisibility(View.GONE);
					parameterText.setVisibility(View.GONE);
				} else {
					zoomButton.setVisibility(View.VISIBLE);
					// Pages are one-based for display: currentPage 1 with three titles gives
					// "2/3".
					String pageNumber = (currentPage + 1) + "/"
							+ pageTitles.size();
					pageNumberText.setText(pageNumber);
					noDataText.setVisibility(View.GONE);
					pageNumberLayout.setVisibility(View.VISIBLE);
					parameterText.setVisibility(View.VISIBLE);
				}
			} else {
				// Table mode hides every chart control and rebuilds the parameter rows from the
				// cached paramData, or shows the no-document text when it has no items.
				parameterText.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
				pageNumberLayout.setVisibility(View.GONE);
				pageNumberText.setVisibility(View.GONE);
				zoomButton.setVisibility(View.GONE);
				pagerLayout.setVisibility(View.GONE);
				columnButton.setVisibility(View.GONE);
				lineButton.setVisibility(View.GONE);
				if (paramData != null && paramData.getItems().size() > 0) {
					paramLayout.setVisibility(View.VISIBLE);
					populateParameters(paramData, period, dataType, year);
				} else {
					paramLayout.setVisibility(View.GONE);
					noDataText.setText(getString(R.string.TEXT_NO_DOCUMENT));
					noDataText.setVisibility(View.VISIBLE);
				}
			}
		}

		// Selected department, indicator and year are restored from fields, because the new views
		// start empty.
		departmentText.setText(departmentName);
		indicatorText.setText(indicatorName);
		dateText.setText(year);

		// Exactly one of the three period tabs is drawn as focused (white text on the focus
		// background); any period other than the two compared values falls through to the year
		// tab.
		if (period.equals(Constants.MONTHLY)) {
			monthText
					.setBackgroundResource(R.drawable.chart_bg_left_focus);
			monthText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			quarterText
					.setBackgroundResource(R.drawable.chart_bg_center_default);
			quarterText.setTextColor(getResources().getColor(R.color.BLUE));
			yearText.setBackgroundResource(R.drawable.chart_bg_right_default);
			yearText.setTextColor(getResources().getColor(R.color.BLUE));
		} else if (period.equals(Constants.QUARTERLY)) {
			quarterText
					.setBackgroundResource(R.drawable.chart_bg_center_focus);
			quarterText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			monthText.setBackgroundResource(R.drawable.chart_bg_left_default);
			monthText.setTextColor(getResources().getColor(R.color.BLUE));
			yearText.setBackgroundResource(R.drawable.chart_bg_right_default);
			yearText.setTextColor(getResources().getColor(R.color.BLUE));
		} else {
			yearText.setBackgroundResource(R.drawable.chart_bg_right_focus);
			yearText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			monthText.setBackgroundResource(R.drawable.chart_bg_left_default);
			monthText.setTextColor(getResources().getColor(R.color.BLUE));
			quarterText
					.setBackgroundResource(R.drawable.chart_bg_center_default);
			quarterText.setTextColor(getResources().getColor(R.color.BLUE));
		}

		// Any chartType that doesn't equal Constants.LINE_CHART is drawn as the column chart.
		if (chartType.equals(Constants.LINE_CHART)) {
			lineButton.setBackgroundResource(R.drawable.chart_bg_left_focus);
			lineButton.setImageResource(R.drawable.ic_chart_line_white);
			columnButton
					.setBackgroundResource(R.drawable.chart_bg_right_default);
			columnButton.setImageResource(R.drawable.ic_chart_home);
		} else {
			columnButton
					.setBackgroundResource(R.drawable.chart_bg_right_focus);
			columnButton.setImageResource(R.drawable.ic_chart_home_white);
			lineButton
					.setBackgroundResource(R.drawable.chart_bg_left_default);
			lineButton.setImageResource(R.drawable.ic_chart_line);
		}

		// Completes the zoom started in portrait: the tap requested landscape and set fullscreen,
		// and this rotation then hides the title and controls and the scroll view.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& fullscreen) {
			exitFullscreen();
			scrollView.setVisibility(View.GONE);
		}

	}

	/**
	 * activity is already set here, because onAttach runs before onCreateView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		VofficeUtils.setAppLocale(activity);

		rootView = inflater.inflate(R.layout.financial_data, container, false);
		// Old chart and document files left in the chart folder on external storage are deleted
		// before the first load.
		clearChartCache(new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + "/VOfficeChart"));
		bindViews(rootView);
		// Starts the load chain with default selections.
		resetAndLoad();

		return rootView;
	}

	/**
	 * Walks the tree depth-first and deletes each path whose name ends in one of the listed
	 * extensions. Directories are only descended into and are kept unless their own name matches;
	 * for example "/VOfficeChart/x/SOLIEU_a.PNG" is deleted while the folder "x" stays.
	 */
	@SuppressLint("DefaultLocale")
	void clearChartCache(File rootFolder) {
		if (rootFolder.isDirectory()) {
			File[] files = rootFolder.listFiles();
			for (File file : files) {
				clearChartCache(file);
			}
		}

		// The path is lowercased and the pattern is also case-insensitive, so ".PNG" and ".png"
		// both match.
		String path = rootFolder.getPath().toLowerCase();
		Pattern p = Pattern.compile("^.+\\."
				+ "(pdf|vpdf|xls|xlsx|doc|docx|png|jpg|gif)" + "$",
				Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(path);
		Boolean match = m.matches();

		if (match) {
			rootFolder.delete();
		}
	}

	/**
	 * The support-library callback that hands over the host activity; every request and dialog
	 * below uses it as context.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (VOfficeActivity) activity;
	}

	/** The year typed in the year picker, or the chosen year while the field is empty or not a number. */
	private String typedYear() {
		// "\\d+" accepts only a whole run of digits: "12a" or an empty field falls back to the
		// chosen year, so the arrow buttons below always have a number to parse.
		String typed = YearPickerDialog.yearEdit.getText().toString();
		return typed.matches("\\d+") ? typed : year;
	}

	/**
	 * Routes every registered view and dialog button by its id; several cases share one branch
	 * because a label and its "choose" caption open the same picker.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_financialdata_depart:
		case R.id.tv_choose_financialdata_depart: {
			// The department picker opens only after a non-empty tree has loaded; an existing
			// dialog is reshown so its expanded state survives.
			if (chartData != null && chartData.getRegions().size() > 0) {

				if (SortedDepartMapPopup.dialog != null) {
					SortedDepartMapPopup.reshow();
				} else {

					// Keeps the first node for each parent code and drops later ones: nodes with
					// parent codes A, A, B give a tree of the first A node and the B node.
					RegionTree tree = new RegionTree();
					List<String> codes = new ArrayList<String>();
					for (int i = 0; i < chartData.getRegions().size(); i++) {

						RegionTreeNode node = (RegionTreeNode) chartData.getRegions().get(i);

						if (!codes.contains(node.getParentCode())) {
							codes.add(node.getParentCode());
							tree.getRegions().add(node);
						}
					}

					// The fragment is passed both as the click listener and as the result
					// listener, so the picker's selection comes back through dispatchResult.
					SortedDepartMapPopup.show(activity, activity, tree, this,
							this);
					SortedDepartMapPopup.titleView
							.setText(getString(R.string.chart_choose_depart));
				}

			}
			break;
		}
		case R.id.tv_financialdata_indicator:
		case R.id.tv_choose_financialdata_indicator: {
			// The indicator picker opens only after a non-empty indicator list has loaded, and
			// reuses an existing dialog if there is one.
			if (indicatorList != null && indicatorList.getItems().size() > 0) {
				if (DepartMapDialog2.dialog != null) {
					DepartMapDialog2.reshowDialog();
				} else {
					DepartMapDialog2.showPopup(activity, activity,
							indicatorList, indicatorItem, this, this);
					DepartMapDialog2.titleView
							.setText(getString(R.string.chart_choose_indicator));
				}

			}
			break;
		}
		case R.id.tv_financialdata_date:
		case R.id.tv_choose_financialdata_date: {

			// The year picker opens as soon as either the department tree or the indicator list
			// holds data.
			if ((chartData != null && chartData.getRegions().size() > 0)
					|| (indicatorList != null && indicatorList.getItems().size() > 0)) {

				if (YearPickerDialog.dialog != null) {
					YearPickerDialog.show();
				} else {
					YearPickerDialog.showYearPicker(activity, activity, year,
							this);
				}

			}
			break;
		}
		// The tab highlight moves at once, even when nothing can be reloaded yet.
		case R.id.tv_month: {
			monthText.setBackgroundResource(R.drawable.chart_bg_left_focus);
			monthText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			quarterText
					.setBackgroundResource(R.drawable.chart_bg_center_default);
			quarterText.setTextColor(getResources().getColor(R.color.BLUE));
			yearText.setBackgroundResource(R.drawable.chart_bg_right_default);
			yearText.setTextColor(getResources().getColor(R.color.BLUE));

			// A reload needs both a loaded department tree and a loaded indicator list; otherwise
			// only the highlight changes and period keeps its old value.
			if (chartData != null && chartData.getRegions().size() > 0
					&& indicatorList != null && indicatorList.getItems().size() > 0) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				// The period code is sent as categoryTime or timeChart with the next chart
				// request.
				period = "1";
				noDataText.setVisibility(View.GONE);
				chartPager.setVisibility(View.GONE);
				hideParameterPanel();
				reloadChart();
			}

			break;
		}
		// The quarter tab follows the same steps as the month tab, with period "2".
		case R.id.tv_quater: {
			quarterText.setBackgroundResource(R.drawable.chart_bg_center_focus);
			quarterText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			monthText.setBackgroundResource(R.drawable.chart_bg_left_default);
			monthText.setTextColor(getResources().getColor(R.color.BLUE));
			yearText.setBackgroundResource(R.drawable.chart_bg_right_default);
			yearText.setTextColor(getResources().getColor(R.color.BLUE));
			if (chartData != null && chartData.getRegions().size() > 0
					&& indicatorList != null && indicatorList.getItems().size() > 0) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				period = "2";
				noDataText.setVisibility(View.GONE);
				chartPager.setVisibility(View.GONE);
				hideParameterPanel();
				reloadChart();
			}

			break;
		}
		// The year tab follows the same steps, with period "3".
		case R.id.tv_year: {
			yearText.setBackgroundResource(R.drawable.chart_bg_right_focus);
			yearText.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			monthText.setBackgroundResource(R.drawable.chart_bg_left_default);
			monthText.setTextColor(getResources().getColor(R.color.BLUE));
			quarterText
					.setBackgroundResource(R.drawable.chart_bg_center_default);
			quarterText.setTextColor(getResources().getColor(R.color.BLUE));
			if (chartData != null && chartData.getRegions().size() > 0
					&& indicatorList != null && indicatorList.getItems().size() > 0) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				period = "3";
				noDataText.setVisibility(View.GONE);
				chartPager.setVisibility(View.GONE);
				hideParameterPanel();
				reloadChart();
			}

			break;
		}
		// Closes the pop-up managed by DelayedDialogHelper.
		case R.id.tv_OK: {
			DelayedDialogHelper.dismiss();
			break;
		}
		// Applies the year from the picker; a non-numeric entry keeps the previous year through
		// typedYear.
		case R.id.tv_confirm: {
			chartPager.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			YearPickerDialog.hide();
			year = typedYear();
			dateText.setText(year);
			// Without an indicator code there is nothing to request, so the no-data text is shown
			// instead of starting a load.
			if (indicatorCode != null && !indicatorCode.equals("")) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				reloadChart();
			} else {
				noDataText.setText(getString(R.string.chart_nodata));
				noDataText.setVisibility(View.VISIBLE);
			}
			break;
		}
		case R.id.tv_close: {
			YearPickerDialog.hide();
			break;
		}
		// Steps the year in the edit field by one without applying it; only the confirm button
		// applies it. A digit run longer than int range makes Integer.valueOf throw
		// NumberFormatException.
		case R.id.imbt_right: {
			int year = Integer.valueOf(typedYear()) + 1;
			YearPickerDialog.yearEdit.setText(String.valueOf(year));
			break;
		}
		case R.id.imbt_left: {
			int year = Integer.valueOf(typedYear()) - 1;
			YearPickerDialog.yearEdit.setText(String.valueOf(year));
			break;
		}
		case R.id.btn_closepopup: {
			DepartMapDialog2.dismissDialog();
			SortedDepartMapPopup.hide();
			break;
		}
		case R.id.imv_back: {
			activity.onBackPressed();
			break;
		}

		// In table mode the zoom button opens the parameter popup; in chart mode it toggles
		// between the normal layout and a landscape view without title or controls.
		case R.id.imbt_zoom: {

			// The popup opens only when table data exists and no parameter dialog is open.
			if (tableMode) {
				if (paramData != null
						&& paramData.getItems().size() > 0
						&& ParameterDialog.parameterDialog == null) {
					// Fresh objects replace the per-year caches, so dispatchResult fetches each
					// year again unless a cache has items.
					currentYearData = new ReportData();
					previousYearData = new ReportData();
					twoYearsAgoData = new ReportData();

					ParamPopupHelper.show(activity, activity,
							dataType, paramData, period, year, this, this);
					ParamPopupHelper.popup.showAtLocation(chartLayout,
							Gravity.CENTER, 0, 0);
				}

			} else {

				// fullscreen is true while the expanded view is showing, so this tap restores the
				// title, controls and sensor orientation.
				if (fullscreen) {
					enterFullscreen();
					scrollView.setVisibility(View.VISIBLE);
				} else {

					// In portrait only landscape is requested; the controls are hidden by
					// onConfigurationChanged once the rotation arrives, because fullscreen is
					// already true by then.
					if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					} else {
						exitFullscreen();
						scrollView.setVisibility(View.GONE);
					}

					fullscreen = true;

				}

			}

			break;
		}
		// The parameter zoom button opens the same popup as the table-mode zoom, under the same
		// guards.
		case R.id.imbt_zoom_param: {
			if (paramData != null
					&& paramData.getItems().size() > 0
					&& ParameterDialog.parameterDialog == null) {
				currentYearData = new ReportData();
				previousYearData = new ReportData();
				twoYearsAgoData = new ReportData();

				ParamPopupHelper.show(activity, activity,
						dataType, paramData, period, year, this, this);
				ParamPopupHelper.popup.showAtLocation(chartLayout,
						Gravity.CENTER, 0, 0);
			}
			break;
		}
		// Opens the parameter dialog instead of the popup; the guard on parameterDialog keeps a
		// second one from opening.
		case R.id.tv_parameter: {
			if (paramData != null && paramData.getItems().size() > 0
					&& ParameterDialog.parameterDialog == null) {
				currentYearData = new ReportData();
				previousYearData = new ReportData();
				twoYearsAgoData = new ReportData();
				ParameterDialog.showParameterDialog(activity, activity,
						dataType, paramData, period, year, this, this);
			}
			break;
		}
		// Both references are nulled after dismissing, because the open checks above test for
		// null.
		case R.id.tv_close_parameter: {
			if (ParameterDialog.parameterDialog != null) {
				ParameterDialog.parameterDialog.dismiss();
				ParameterDialog.parameterDialog = null;
			}
			if (ParamPopupHelper.popup != null) {
				ParamPopupHelper.popup.dismiss();
				ParamPopupHelper.popup = null;
			}
			break;
		}
		// The chart-type buttons reload under the same guards as the period tabs.
		case R.id.imv_chart_line: {

			if (chartData != null && chartData.getRegions().size() > 0
					&& indicatorList != null && indicatorList.getItems().size() > 0) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				// "0" is sent as isChartColumn for the line chart.
				chartType = "0";
				noDataText.setVisibility(View.GONE);
				chartPager.setVisibility(View.GONE);
				hideParameterPanel();
				reloadChart();
			}

			// The button highlight updates whether or not a reload started.
			lineButton.setBackgroundResource(R.drawable.chart_bg_left_focus);
			lineButton.setImageResource(R.drawable.ic_chart_line_white);
			columnButton
					.setBackgroundResource(R.drawable.chart_bg_right_default);
			columnButton.setImageResource(R.drawable.ic_chart_home);
			break;
		}
		// Column chart: the same steps with chartType "1".
		case R.id.imv_chart_column: {

			if (chartData != null && chartData.getRegions().size() > 0
					&& indicatorList != null && indicatorList.getItems().size() > 0) {
				DialogUtils.showProgress(
						getString(R.string.TEXT_LOADING), activity, this);
				chartType = "1";
				noDataText.setVisibility(View.GONE);
				chartPager.setVisibility(View.GONE);
				hideParameterPanel();
				reloadChart();
			}

			columnButton
					.setBackgroundResource(R.drawable.chart_bg_right_focus);
			columnButton.setImageResource(R.drawable.ic_chart_home_white);
			lineButton.setBackgroundResource(R.drawable.chart_bg_left_default);
			lineButton.setImageResource(R.drawable.ic_chart_line);
			break;
		}

		default:
			break;
		}

	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the shared page counter, the page label and any open zoom popup on the same page.
	 */
	@Override
	public void onPageSelected(int position) {

		currentPage = position;

		chartPager.setCurrentItem(position);
		// Position 0 with three titles shows "1/3".
		String pageNumber = (currentPage + 1) + "/" + pageTitles.size();
		pageNumberText.setText(pageNumber);

		// The zoom popup keeps its own page label, which is updated only while the popup exists.
		if (ZoomImagePopup.dialog != null) {
			ZoomImagePopup.pageNumberView.setText(pageNumber);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Static so the pager can be refreshed without a fragment instance. It binds the shared bitmap
	 * list to the static pager and shows the page counter only when there are bitmaps.
	 */
	public static void updateChartPager(Context context) {
		try {
			// A new adapter is built only after reloadChart has nulled the old one, so it wraps
			// the current chartBitmaps list.
			if (chartAdapter == null) {
				chartAdapter = new ImagePagerAdapter(context, chartBitmaps,
						false);
			}

			if (chartAdapter.bitmaps != null
					&& chartAdapter.bitmaps.size() != 0) {
				chartAdapter.notifyDataSetChanged();

			}

			// Setting the adapter again forces the pager to rebuild its pages from the list.
			chartPager.setAdapter(chartAdapter);

			if (chartBitmaps != null && chartBitmaps.size() > 0) {

				pageNumberLayout.setVisibility(View.VISIBLE);

			} else {

				pageNumberLayout.setVisibility(View.GONE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * With a non-null root, inflate attaches the new layout to that root and returns the root, so
	 * the returned view is the cleared container itself.
	 */
	private View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		container.removeAllViewsInLayout();
		return inflater.inflate(R.layout.financial_data, container);
	}

	/**
	 * Looks up every view of the financial_data layout into fields and registers this fragment as
	 * their listener; it must run after each inflate because the old references point at removed
	 * views.
	 */
	private void bindViews(View v) {
		titleLayout = (RelativeLayout) v.findViewById(R.id.rl_sltc_title);
		// Only hides the title: once hideTitle is false, a fresh inflate shows it again from the
		// layout.
		if (hideTitle) {
			titleLayout.setVisibility(View.GONE);
		}
		scrollView = (ScrollView) v.findViewById(R.id.scroll);
		titleText = (TextView) v.findViewById(R.id.tv_financialdata_title);
		departmentText = (TextView) v.findViewById(R.id.tv_financialdata_depart);
		indicatorText = (TextView) v
				.findViewById(R.id.tv_financialdata_indicator);
		dateText = (TextView) v.findViewById(R.id.tv_financialdata_date);
		chooseDepartText = (TextView) v
				.findViewById(R.id.tv_choose_financialdata_depart);
		chooseIndicatorText = (TextView) v
				.findViewById(R.id.tv_choose_financialdata_indicator);
		chooseDateText = (TextView) v
				.findViewById(R.id.tv_choose_financialdata_date);
		monthText = (TextView) v.findViewById(R.id.tv_month);
		quarterText = (TextView) v.findViewById(R.id.tv_quater);
		yearText = (TextView) v.findViewById(R.id.tv_year);
		parameterText = (TextView) v.findViewById(R.id.tv_parameter);
		pageNumberText = (TextView) v.findViewById(R.id.tv_pagenumber);
		noDataText = (TextView) v.findViewById(R.id.tv_nodata);
		noPermissionText = (TextView) v.findViewById(R.id.tv_no_permission);

		zoomButton = (ImageButton) v.findViewById(R.id.imbt_zoom);
		controlLayout = (LinearLayout) v.findViewById(R.id.ll_control);
		chartLayout = (RelativeLayout) v.findViewById(R.id.ll_chart);
		parentLayout = (RelativeLayout) v.findViewById(R.id.rl_parent);


		// hasData "0" swaps the content for the no-permission text; the initial empty value leaves
		// the layout's own visibility.
		if(VofficeUtils.equalsIgnoreCase(hasData, "0")){
			noPermissionText.setVisibility(View.VISIBLE);
			parentLayout.setVisibility(View.GONE);
		} else if(VofficeUtils.equalsIgnoreCase(hasData, "1")){
			noPermissionText.setVisibility(View.GONE);
			parentLayout.setVisibility(View.VISIBLE);
		}

		pagerLayout = (LinearLayout) v.findViewById(R.id.ll_view_pager);
		paramLayout = (LinearLayout) v.findViewById(R.id.ll_parameter);
		pageNumberLayout = (LinearLayout) v.findViewById(R.id.ll_pagenumber);
		chartPager = (ViewPager) v.findViewById(R.id.view_pager);
		lineButton = (ImageView) v.findViewById(R.id.imv_chart_line);
		columnButton = (ImageView) v.findViewById(R.id.imv_chart_column);
		backButton = (ImageView) v.findViewById(R.id.imv_back);
		getResources().getDisplayMetrics();
		// Every picker label, tab, chart button, zoom and back control routes to onClick, and page
		// changes go to onPageSelected.
		chooseDepartText.setOnClickListener(this);
		chooseIndicatorText.setOnClickListener(this);
		chooseDateText.setOnClickListener(this);
		departmentText.setOnClickListener(this);
		indicatorText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		monthText.setOnClickListener(this);
		quarterText.setOnClickListener(this);
		yearText.setOnClickListener(this);
		columnButton.setOnClickListener(this);
		lineButton.setOnClickListener(this);
		parameterText.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		chartPager.setOnPageChangeListener(this);
		backButton.setOnClickListener(this);
		titleText.setText(getString(R.string.metrotext_funicialdata)
				.toUpperCase());

	}

	/**
	 * Resets selections to defaults (current year, period "1", line chart) and starts the load
	 * chain with the parameter request; the progress dialog opened here waits for the three load
	 * flags.
	 */
	private void resetAndLoad() {

		fullscreen = false;
		noDataText.setVisibility(View.GONE);
		DialogUtils.showProgress(getString(R.string.TEXT_LOADING),
				activity, this);
		// The default year is the current calendar year as a decimal string, which the year
		// arithmetic later parses back.
		year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		indicatorList = new OrgNodeList();
		departmentText.setText("");
		indicatorText.setText("");
		dateText.setText(year);
		indicatorName = "";
		departmentName = "";
		period = "1";
		chartType = "0";
		showColumnToggle = true;
		tableMode = false;
		orgLoaded = false;
		indicatorLoaded = false;
		dataLoaded = false;
		// Dropping the static dialog references makes the next tap build new dialogs for this view
		// instead of reusing old ones.
		ParameterDialog.parameterDialog = null;
		YearPickerDialog.dialog = null;
		requestParameters();

		// New lists are created for the shared chart state, so updateChartPager later wraps these
		// lists.
		chartBitmaps = new ArrayList<Bitmap>();
		pageTitles = new ArrayList<String>();

	}

	/**
	 * First step of the chain; its response fills selectedParams and then requests the
	 * departments.
	 */
	private void requestParameters() {
		pageNumberText.setVisibility(View.GONE);
		parameterText.setVisibility(View.GONE);
		zoomButton.setVisibility(View.GONE);
		if (VofficeUtils.isNetworkConnected(activity)) {
			ApiRequest request = new ApiRequest();
			// Each request method sets its own code, and onResultReceived routes the response by
			// that code to the matching handler.
			request.setRequestCode(18995841);
			HashMap<String, Object> input = new HashMap<String, Object>();
			request.execute(activity,
					input, RegionReportConstants.getListIndicatorBaseUpperPath, this);
		} else {
			// When offline, the chain stops here with an error dialog.
			DialogUtils.showError(-1, "", activity);
		}
	}



	/**
	 * Second step of the chain; its response picks a department and requests that department's
	 * indicators.
	 */
	private void requestDepartments() {
		pageNumberText.setVisibility(View.GONE);
		parameterText.setVisibility(View.GONE);
		zoomButton.setVisibility(View.GONE);
		// Clearing the flag keeps the progress dialog up until this step completes again.
		orgLoaded = false;
		if (VofficeUtils.isNetworkConnected(activity)) {
			ApiRequest request = new ApiRequest();
			request.setRequestCode(18995839);
			HashMap<String, Object> input = new HashMap<String, Object>();
			request.execute(activity,
					input, RegionReportConstants.getRegionTreeByRoleSmartUpperPath, this);
		} else {
			DialogUtils.showError(-1, "", activity);
		}
	}

	/**
	 * Third step: loads the indicators of the given department; its response selects one and calls
	 * reloadChart.
	 */
	private void requestIndicators(String orgId) {
		pageNumberText.setVisibility(View.GONE);
		parameterText.setVisibility(View.GONE);
		zoomButton.setVisibility(View.GONE);
		indicatorLoaded = false;
		if (VofficeUtils.isNetworkConnected(activity)) {
			ApiRequest request = new ApiRequest();
			request.setRequestCode(18995840);
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("orgId", orgId);
			request.execute(activity,
					input, RegionReportConstants.getTreeListIndicatorUpperPath, this);
		} else {
			DialogUtils.showError(-1, "", activity);
		}

	}

	/**
	 * Fetches one year's rows for the parameter dialog, using the current period and the selected
	 * department and indicator.
	 */
	private void requestYearData(String year) {

		if (VofficeUtils.isNetworkConnected(activity)) {
			// Only the latest year request is kept running
			if (apiTask != null) {
				apiTask.cancel(true);
			}

			apiTask = new ApiRequest();
			apiTask.setRequestCode(18995844);
			HashMap<String, Object> input = new HashMap<String, Object>();
			input.put("year", year);
			input.put("categoryTime", period);
			input.put("orgId", orgId);
			input.put("indicatorId", indicatorId);
			apiTask.execute(activity,
					input, RegionReportConstants.getReportIndicatorChildDataUpperPath, this);
		} else {
			DialogUtils.showError(-1, "", activity);
		}
	}

	/**
	 * Chart request for the non-CCTK indicator types; kpiType is sent as statusChart and the chart
	 * type as isChartColumn.
	 */
	private void requestChartByKpi(String kpiCode, String kpiType,
			boolean getParams) {
		String listIndicator = "";

		// The parameter list is sent only for the special KPI; for example, phone values "A" and
		// "B" give "A,B," with a trailing comma.
		if (getParams) {
			listIndicator = selectedParams;
		}

		if (VofficeUtils.isNetworkConnected(activity)) {
			ApiRequest request = new ApiRequest();
			request.setRequestCode(18995843);
			HashMap<String, Object> input = new HashMap<String, Object>();
			input.put("regionId", orgId);
			input.put("kpiId", kpiCode);
			input.put("statusChart", kpiType);
			input.put("timeChart", period);
			input.put("year", year);
			input.put("listIndicator", listIndicator);
			input.put("isChartColumn", chartType);
			request.execute(activity,
					input, RegionReportConstants.getReportStatisticsUpperPath, this);
		} else {
			DialogUtils.showError(-1, "", activity);
		}
	}

	/**
	 * Chart request for the CCTK indicator type; it also sends Constants.PREVIOUS_YEARS as
	 * beforeYear.
	 */
	private void requestChartData() {

		if (VofficeUtils.isNetworkConnected(activity)) {
			ApiRequest request = new ApiRequest();
			request.setRequestCode(18995842);
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("year", year);
			input.put("beforeYear", Constants.PREVIOUS_YEARS);
			input.put("categoryTime", period);
			input.put("orgId", orgId);
			input.put("indicatorId", indicatorId);
			input.put("isChartColumn", chartType);
			request.execute(activity,
					input, RegionReportConstants.getReportIndicatorDataUpperPath, this);
		} else {
			DialogUtils.showError(-1, "", activity);
		}
	}

	/**
	 * Clears the current chart state, decides table or chart mode from indicatorCode, and sends
	 * the chart request that matches the code's type part.
	 */
	private void reloadChart() {
		// The old adapter is emptied and dropped so the pager stops showing stale images before
		// new ones arrive.
		if (chartAdapter != null) {
			chartBitmaps.clear();
			chartAdapter.notifyDataSetChanged();
			chartAdapter = null;
		}
		if (paramLayout != null) {
			paramLayout.removeAllViews();
		}

		// dataLoaded is cleared so that the progress dialog waits for the new chart response.
		pageTitles = new ArrayList<String>();
		chartBitmaps = new ArrayList<Bitmap>();
		dataLoaded = false;
		tableMode = false;
		// The comparison ignores case, so "dtcp#dt_nns_lntt_tts_thsl" also switches to table mode.
		tableMode = VofficeUtils.equalsIgnoreCase(indicatorCode, "DTCP#DT_NNS_LNTT_TTS_THSL");
		showColumnToggle = !VofficeUtils.equalsIgnoreCase(indicatorCode, "DTCP#DTCP");

		// Indicator codes have the form "<type>#<kpi>"
		String[] codes = indicatorCode.split("#");

		// split drops trailing empty strings, so "" and "X#" both give one element and take the
		// no-data branch below.
		if (codes.length > 1) {
			hidePageNavigation();
			String kpiType = codes[0];
			// "CCTK#..." sends requestChartData and marks the data as typeOther, whatever the part
			// after '#' is.
			if (VofficeUtils.equalsIgnoreCase(kpiType, "CCTK")) {
				dataType = "typeOther";
				requestChartData();
			} else {
				String kpiCode = codes[1];
				dataType = "typeDefault";
				boolean getParams = false;
				// "DTCP#DT_NNS_LNTT_TTS" is sent as kpiCode "TCCB" and kpiType "DTCP", with the
				// parameter list.
				if (VofficeUtils.equalsIgnoreCase(kpiCode, "DT_NNS_LNTT_TTS")) {
					getParams = true;
					kpiCode = "TCCB";
					kpiType = "DTCP";
				}
				// Any other code goes out split as is; for example "DTCP#DT_NNS_LNTT_TTS_THSL"
				// sends kpiCode "DT_NNS_LNTT_TTS_THSL" with kpiType "DTCP" and no parameter list.
				requestChartByKpi(kpiCode, kpiType, getParams);
			}
		} else {
			// A code without a KPI part finishes the chart step at once, showing the no-data text
			// without any request.
			chartPager.setVisibility(View.GONE);
			noDataText.setText(getString(R.string.chart_nodata));
			noDataText.setVisibility(View.VISIBLE);
			pageNumberText.setVisibility(View.GONE);
			parameterText.setVisibility(View.GONE);
			zoomButton.setVisibility(View.GONE);
			dataLoaded = true;
			// Dismisses the progress dialog only if the department and indicator steps have also
			// finished.
			if (orgLoaded && indicatorLoaded && dataLoaded) {
				DialogUtils.dismissProgress();
			}
		}

	}

	/**
	 * Hides the parameter link and the page counter while a new chart loads.
	 */
	private void hideParameterPanel() {
		parameterText.setVisibility(View.GONE);
		pageNumberLayout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the table: a header row bound with empty criteria and the flag true, then one row
	 * per distinct non-empty criteria code, in first-seen order.
	 */
	private void populateParameters(ReportData reportData, String period,
			String type, String year) {
		ReportItem2 firstParam = new ReportItem2();
		paramLayout.removeAllViews();
		// The header row's level and value text are copied into firstParam before binding, and
		// every later row is bound against this same firstParam.
		ParamItemView firstItem = new ParamItemView(activity, null);
		firstParam.setYear("");
		firstParam.setLevel(firstItem.getLevel());
		firstParam.setNote(firstItem.getValueText());
		firstItem.bindItem(type, "", "", "", firstParam, reportData, period,
				year, true);
		paramLayout.addView(firstItem);

		List<String> paramCodes = new ArrayList<String>();
		List<String> paramNames = new ArrayList<String>();
		List<String> units = new ArrayList<String>();
		// Duplicates and empty codes are skipped, so codes X, X, Y, "" give rows X and Y; the
		// three lists stay aligned by index.
		for (int i = 0; i < reportData.getItems().size(); i++) {
			if (!(paramCodes.contains(((ReportItem2) reportData.getItems().get(i))
					.getCriteriaCode()))
					&& !(((ReportItem2) reportData.getItems().get(i)).getCriteriaCode()
							.equals(""))
					&& !(((ReportItem2) reportData.getItems().get(i)).getCriteriaCode() == null)) {
				paramCodes.add(((ReportItem2) reportData.getItems().get(i)).getCriteriaCode());
				paramNames.add(((ReportItem2) reportData.getItems().get(i)).getCriteriaName());
				units.add(((ReportItem2) reportData.getItems().get(i)).getUnit());
			}
		}

		// Criteria rows are added only when the type equals RegionReportConstants.typeDefault; any
		// other type shows the header row alone.
		if (type.equals(RegionReportConstants.typeDefault)) {
			for (int i = 0; i < paramCodes.size(); i++) {
				ParamItemView item = new ParamItemView(activity, null);
				item.bindItem(type, paramCodes.get(i), paramNames.get(i),
						units.get(i), firstParam, reportData, period, year,
						false);
				paramLayout.addView(item);
			}
		}

	}

	/**
	 * Restores the normal layout after the expanded view: title and controls shown, zoom icon
	 * reset, and rotation left to the sensor. chartAdapter must be non-null here.
	 */
	public void enterFullscreen() {

		getResources().getDisplayMetrics();
		chartAdapter.notifyDataSetChanged();
		titleLayout.setVisibility(View.VISIBLE);
		controlLayout.setVisibility(View.VISIBLE);
		zoomButton.setImageResource(R.drawable.full_screen);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		fullscreen = false;

	}

	/**
	 * Hides the title and controls, switches the zoom icon and locks landscape; chartAdapter must
	 * be non-null here.
	 */
	public void exitFullscreen() {

		getResources().getDisplayMetrics();
		chartAdapter.notifyDataSetChanged();
		titleLayout.setVisibility(View.GONE);
		controlLayout.setVisibility(View.GONE);
		zoomButton.setImageResource(R.drawable.exit_full_screen);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	/**
	 * Hides the parameter link and the page counter before a chart request is sent.
	 */
	private void hidePageNavigation() {
		parameterText.setVisibility(View.GONE);
		pageNumberLayout.setVisibility(View.GONE);
	}

	/**
	 * Routes each response to its handler by the code set in the request methods: parameters,
	 * departments, CCTK chart, indicators, KPI chart and year data.
	 */
	@Override
	public void onResultReceived(int requestCode, ApiResponse response) {
		switch (requestCode) {
		case 18995841:
			handleParamResponse(response);
			break;
		case 18995839:
			handleDepartmentResponse(response);
			break;
		case 18995842:
			handleChartResponse(response);
			break;
		case 18995840:
			handleIndicatorListResponse(response);
			break;
		case 18995843:
			handleChartSeriesResponse(response);
			break;
		case 18995844:
			handleYearDataResponse(response);
			break;
		default:
			break;
		}

	}

	/**
	 * Every handler follows one pattern: status 200 parses the body, while any other status
	 * dismisses the progress dialog and shows an error.
	 */
	private void handleParamResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseParams(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			// A non-empty error body is shown as message code -100; an empty or null body falls
			// back to code 404.
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}
	}

	/**
	 * The department response goes to parseDepartments on status 200.
	 */
	private void handleDepartmentResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseDepartments(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}

	}

	/**
	 * The CCTK chart response goes to parseChartData on status 200.
	 */
	private void handleChartResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseChartData(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}

	}

	/**
	 * The indicator response goes to parseIndicators on status 200.
	 */
	private void handleIndicatorListResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseIndicators(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}
	}

	/**
	 * The KPI chart response uses the same parser as the CCTK one, so both chart kinds are handled
	 * alike.
	 */
	private void handleChartSeriesResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseChartData(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}
	}

	/**
	 * The year-data response goes to parseYearData on status 200.
	 */
	private void handleYearDataResponse(ApiResponse response) {
		if(response.getStatusCode() == 200){
			parseYearData(response.getBody());
		}else{
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(
						-100, response.getBody() , activity);
			} else {
				DialogUtils.showError(404, "" , activity);
			}
		}

	}

	private void onParamsLoaded(ItemWrapper wrapper) {


		selectedParams = "";
		OrgNodeList result = (OrgNodeList) wrapper.getValue();

		if (result != null && result.getItems().size() > 0) {
			for (int i = 0; i < result.getItems().size(); i++) {
				selectedParams += ((ContactInfo) result.getItems().get(i))
						.getPhone() + ",";
			}
		}

		requestDepartments();
	}

	/**
	 * Builds selectedParams from the phone field of each item in the parameter array and then
	 * moves the chain on to departments.
	 */
	private void parseParams(String response) {

		selectedParams = "";
		try {

			OrgNodeList result = new OrgNodeList();
			result.parseJsonArray(response);

			// An empty array leaves selectedParams empty, but the chain still continues.
			if (result.getItems().size() > 0) {
				for (int i = 0; i < result.getItems().size(); i++) {
					selectedParams += ((ContactInfo) result.getItems().get(i))
							.getPhone() + ",";
				}
			}

			// Departments are requested even when no parameters came back.
			requestDepartments();
		} catch (JSONException e1) {

			// If the JSON cannot be parsed, the chain stops here and the progress dialog is left
			// open.
			e1.printStackTrace();
		}
	}

	private void onDepartmentsLoaded(ItemWrapper wrapper) {
		chartData = new RegionTree();
		SortedDepartMapPopup.dialog = null;
		RegionTree result = (RegionTree) wrapper.getValue();

		chartData = result;
		if (result != null && result.getCount() > 0) {
			int n = result.getRegions().size();
			for (int i = 0; i < n; i++) {
				RegionTreeNode node = (RegionTreeNode) result.getRegions().get(i);
				if (node.getCode()
						.equals(Constants.LINE_CHART)) {
					departmentName = node.getShortName();
					departmentText.setText(departmentName);
					orgId = node.getParentCode();
					requestIndicators(orgId);
					break;
				}
			}
			hasData = "1";

		} else {
			hasData = "0";
			DialogUtils.dismissProgress();
		}

		orgLoaded = true;
		if (orgLoaded && indicatorLoaded && dataLoaded) {
			DialogUtils.dismissProgress();
		}

		if(VofficeUtils.equalsIgnoreCase(hasData, "0")){
			noPermissionText.setVisibility(View.VISIBLE);
			parentLayout.setVisibility(View.GONE);
		} else if(VofficeUtils.equalsIgnoreCase(hasData, "1")){
			noPermissionText.setVisibility(View.GONE);
			parentLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Stores the department tree, selects the first region whose code equals Constants.LINE_CHART
	 * and requests its indicators, then shows the content panel or the no-permission panel.
	 */
	private void parseDepartments(String response) {
		chartData = new RegionTree();
		// Dropping the old picker makes the next department tap build one from the new tree.
		SortedDepartMapPopup.dialog = null;
		try {

			RegionTree result = new RegionTree();
			result.parseRegionJson(response);

			chartData = result;
			if (result.getCount() > 0) {
				int n = result.getRegions().size();
				for (int i = 0; i < n; i++) {
					RegionTreeNode node = (RegionTreeNode) result.getRegions().get(i);
					// Only the first matching node is used; if none matches, no indicator request
					// is sent and indicatorLoaded stays false.
					if (node.getCode()
							.equals(Constants.LINE_CHART)) {
						departmentName = node.getShortName();
						departmentText.setText(departmentName);
						orgId = node.getParentCode();
						requestIndicators(orgId);
						break;
					}
				}
				hasData = "1";

			} else {
				// No departments counts as no permission, and the progress dialog is dismissed at
				// once.
				hasData = "0";
				DialogUtils.dismissProgress();
			}

			// orgLoaded is set even when no department matched.
			orgLoaded = true;

			if (orgLoaded && indicatorLoaded && dataLoaded) {
				DialogUtils.dismissProgress();
			}
			// The panel switch is applied here too, because bindViews ran before hasData was
			// known.
			if(VofficeUtils.equalsIgnoreCase(hasData, "0")){
				noPermissionText.setVisibility(View.VISIBLE);
				parentLayout.setVisibility(View.GONE);
			} else if(VofficeUtils.equalsIgnoreCase(hasData, "1")){
				noPermissionText.setVisibility(View.GONE);
				parentLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void onIndicatorsLoaded(ItemWrapper wrapper) {
		DepartMapDialog2.dialog = null;
		indicatorList = new OrgNodeList();
		indicatorItem = new ContactInfo();
		OrgNodeList result = (OrgNodeList) wrapper.getValue();
		indicatorList = result;
		Boolean found = false;
		if (result != null && result.getCount() > 0) {
			String selectedName = "";

			if (indicatorName == null || indicatorName.equals("")) {

				for (int i = 0; i < result.getItems().size(); i++) {
					indicatorItem = (ContactInfo) result.getItems().get(i);
					if (indicatorItem.getRole().equals(Constants.MONTHLY)) {
						selectedName = indicatorItem.getAddress();
						indicatorText.setText(selectedName);
						indicatorId = indicatorItem.getTitle();
						indicatorCode = indicatorItem.getDescription();
						break;
					}
				}

			} else {
				for (int i = 0; i < result.getItems().size(); i++) {
					indicatorItem = (ContactInfo) result.getItems().get(i);
					if (indicatorItem.getRole().equals(Constants.MONTHLY)
							&& indicatorItem.getAddress().equals(indicatorName)) {
						selectedName = indicatorItem.getAddress();
						indicatorText.setText(selectedName);
						indicatorId = indicatorItem.getTitle();
						indicatorCode = indicatorItem.getDescription();
						found = true;
						break;
					}
				}
				if (!found) {
					for (int i = 0; i < result.getItems().size(); i++) {
						indicatorItem = (ContactInfo) result.getItems().get(i);
						if (indicatorItem.getRole().equals(Constants.MONTHLY)) {
							selectedName = indicatorItem.getAddress();
							indicatorText.setText(selectedName);
							indicatorId = indicatorItem.getTitle();
							indicatorCode = indicatorItem.getDescription();
							break;
						}
					}
				}
			}

			indicatorName = selectedName;
			reloadChart();

		} else {
			DialogUtils.dismissProgress();

		}

		indicatorLoaded = true;
		if (orgLoaded && indicatorLoaded && dataLoaded) {
			DialogUtils.dismissProgress();
		}
	}

	/**
	 * Stores the indicator list and selects one indicator, then reloads the chart for it; its
	 * address becomes the name, its title indicatorId and its description indicatorCode.
	 */
	private void parseIndicators(String response) {
		// Dropping the old picker makes the next indicator tap build one from the new list.
		DepartMapDialog2.dialog = null;
		indicatorList = new OrgNodeList();
		indicatorItem = new ContactInfo();
		try {
			OrgNodeList result = new OrgNodeList();
			result.parseJsonArray(response);
			indicatorList = result;
			Boolean found = false;

			if (result.getCount() > 0) {
				String selectedName = "";

				// With no indicator chosen yet, the first item whose role equals Constants.MONTHLY
				// is taken.
				if (indicatorName == null || indicatorName.equals("")) {

					for (int i = 0; i < result.getItems().size(); i++) {
						indicatorItem = (ContactInfo) result.getItems().get(i);
						if (indicatorItem.getRole().equals(Constants.MONTHLY)) {
							selectedName = indicatorItem.getAddress();
							indicatorText.setText(selectedName);
							indicatorId = indicatorItem.getTitle();
							indicatorCode = indicatorItem.getDescription();
							break;
						}
					}

				} else {
					// Otherwise the same role is required plus the same name as before, so
					// switching departments keeps the indicator when the new list has it.
					for (int i = 0; i < result.getItems().size(); i++) {
						indicatorItem = (ContactInfo) result.getItems().get(i);
						if (indicatorItem.getRole().equals(Constants.MONTHLY)
								&& indicatorItem.getAddress().equals(
										indicatorName)) {
							selectedName = indicatorItem.getAddress();
							indicatorText.setText(selectedName);
							indicatorId = indicatorItem.getTitle();
							indicatorCode = indicatorItem.getDescription();
							found = true;
							break;
						}
					}
					// If the previous name isn't in the new list, the first item with that role is
					// taken instead.
					if (!found) {
						for (int i = 0; i < result.getItems().size(); i++) {
							indicatorItem = (ContactInfo) result.getItems()
									.get(i);
							if (indicatorItem.getRole().equals(Constants.MONTHLY)) {
								selectedName = indicatorItem.getAddress();
								indicatorText.setText(selectedName);
								indicatorId = indicatorItem.getTitle();
								indicatorCode = indicatorItem.getDescription();
								break;
							}
						}
					}
				}
				// When no item has that role, the name becomes empty while indicatorId and
				// indicatorCode keep their previous values, and reloadChart still runs.
				indicatorName = selectedName;
				reloadChart();
			} else {
				// An empty list dismisses the progress dialog and sends no chart request.
				DialogUtils.dismissProgress();
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		// Set even after a parse failure, so that the progress check can pass.
		indicatorLoaded = true;
		if (orgLoaded && indicatorLoaded && dataLoaded) {
			DialogUtils.dismissProgress();
		}
	}

	/**
	 * Parses the chart response into paramData and then either fills the table or starts one image
	 * download per item that has a file path.
	 */
	private void parseChartData(String response) {
		try {

			ReportData result = new ReportData();
			result.loadFromString(response);
			paramData = result;

			// The shared lists are cleared in place, so the current adapter sees them empty.
			pageTitles.clear();
			chartBitmaps.clear();

			// Table mode hides all chart controls and marks the chart step done at once, because
			// no downloads follow.
			if (tableMode) {
				parameterText.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
				pageNumberLayout.setVisibility(View.GONE);
				pageNumberText.setVisibility(View.GONE);
				zoomButton.setVisibility(View.GONE);
				pagerLayout.setVisibility(View.GONE);
				columnButton.setVisibility(View.GONE);
				lineButton.setVisibility(View.GONE);
				if (paramData != null && paramData.getItems().size() > 0) {
					paramLayout.setVisibility(View.VISIBLE);
					populateParameters(paramData, period, dataType, year);
				} else {
					paramLayout.setVisibility(View.GONE);
					noDataText.setText(getString(R.string.TEXT_NO_DOCUMENT));
					noDataText.setVisibility(View.VISIBLE);
				}

				dataLoaded = true;

				if (orgLoaded && indicatorLoaded && dataLoaded) {
					DialogUtils.dismissProgress();
				}
			} else {

				paramLayout.setVisibility(View.GONE);

				// In chart mode with items, the controls are shown before the images arrive;
				// dataLoaded is not set in this branch.
				if (result.getItems().size() > 0) {
					pageNumberLayout.setVisibility(View.VISIBLE);
					pagerLayout.setVisibility(View.VISIBLE);
					chartPager.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
					pageNumberText.setVisibility(View.VISIBLE);
					parameterText.setVisibility(View.VISIBLE);
					zoomButton.setVisibility(View.VISIBLE);
					// Counts the items with a non-empty file path; for example three items with
					// one empty path give 2.
					pageCount = 0;
					for (int i = 0; i < result.getItems().size(); i++) {
						if (((ReportItem2) result.getItems().get(i)).getFilePath().length() > 0) {
							pageCount++;
						}
					}
					for (int i = 0; i < result.getItems().size(); i++) {

						if (((ReportItem2) result.getItems().get(i)).getFilePath().length() > 0) {
							String filePath = ((ReportItem2) result.getItems().get(i))
									.getFilePath();
							// The file name is the last '/' segment: "charts/q/a.png" gives
							// "a.png", saved as "SOLIEU_a.png".
							String[] tokens = filePath.split("/");
							String fileName = tokens[tokens.length - 1];

							// The server path is passed Base64-encoded in the URL path.
							String urlEncoded = buildChartImageUrl(filePath);

							// Each task downloads one image and gets this fragment as its
							// listeners.
							new ChartDownloadTask(activity, activity, this,
									this, "SOLIEU_" + fileName, "SO_LIEU")
									.execute(urlEncoded, "SOLIEU_" + fileName);
						}

					}

				} else {
					// A response with no items finishes the chart step and shows the no-data text.
					pagerLayout.setVisibility(View.GONE);
					chartPager.setVisibility(View.GONE);
					noDataText.setText(getString(R.string.chart_nodata));
					noDataText.setVisibility(View.VISIBLE);
					pageNumberText.setVisibility(View.GONE);
					parameterText.setVisibility(View.GONE);
					zoomButton.setVisibility(View.GONE);

					dataLoaded = true;

					if (orgLoaded && indicatorLoaded && dataLoaded) {
						DialogUtils.dismissProgress();
					}
				}

				// The line and column buttons are shown or hidden according to showColumnToggle,
				// which reloadChart set from the indicator code.
				if (showColumnToggle) {
					columnButton.setVisibility(View.VISIBLE);
					lineButton.setVisibility(View.VISIBLE);
				} else {
					columnButton.setVisibility(View.GONE);
					lineButton.setVisibility(View.GONE);
				}

			}

		} catch (Exception e1) {
			// Any failure, including a null file path, is printed and leaves the views as they
			// were, with dataLoaded false.
			e1.printStackTrace();
		}

	}

	private void onYearDataLoaded(ItemWrapper wrapper) {
		ReportData result = (ReportData) wrapper.getValue();

		if (requestYear.equals(year)) {
			currentYearData = result;
		}
		if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 1))) {
			previousYearData = result;
		}
		if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 2))) {
			twoYearsAgoData = result;
		}
		ParameterDialog.updateItems(currentParamItem, result, period, year,
				dataType, activity);
	}

	/**
	 * Parses one year's rows and files them under the cache whose offset from the selected year
	 * matches requestYear, then pushes them into the parameter dialog.
	 */
	private void parseYearData(String response) {

		try {
			ReportData result = new ReportData();
			result.loadFromArray(response);

			// The three checks are independent: a requestYear that is not the year, the year
			// before or two years before is not cached but is still shown.
			if (requestYear.equals(year)) {
				currentYearData = result;
			}
			if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 1))) {
				previousYearData = result;
			}
			if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 2))) {
				twoYearsAgoData = result;
			}
			// The rows are applied to the row last picked in the dialog, currentParamItem.
			ParameterDialog.updateItems(currentParamItem, result, period, year,
					dataType, activity);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Encodes the path bytes in standard Base64 and appends them to the chart-image download URL;
	 * for example "ab" becomes "YWI=", so the URL ends "SLTC/DownloadChartImage/YWI=".
	 */
	private String buildChartImageUrl(String filePath) {
		// getBytes uses the platform default charset, and the standard alphabet can produce '+',
		// '/' and '=' in the result.
		byte[] data = org.apache.commons.codec.binary.Base64.encodeBase64(filePath.getBytes());
		String url = new String(data);
		return ServerConfig.baseUrl + "SLTC/DownloadChartImage/" + url;
	}

	/**
	 * Receives the selections made in the pop-ups, keyed by the target code each pop-up was given.
	 */
	@Override
	public void dispatchResult(int target, Object data) {
		switch (target) {
		// Expands or collapses a department node in the picker without choosing it.
		case 18995804:
			SortedDepartMapPopup.expandItem((RegionTreeNode) data, false);
			break;
		// A chosen department restarts the chain from the indicator step; parseIndicators then
		// keeps the current indicator if the new list has it.
		case 18995805:
			chartPager.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			SortedDepartMapPopup.hide();
			RegionTreeNode node = (RegionTreeNode) data;
			departmentName = node.getShortName();
			// The node's parent code, not its own code, becomes the orgId sent with later
			// requests.
			orgId = node.getParentCode();
			departmentText.setText(departmentName);
			DialogUtils.showProgress(
					getString(R.string.TEXT_LOADING), activity, this);
			requestIndicators(orgId);
			break;
		// Expands or collapses an indicator group in the picker.
		case 18995807:
			DepartMapDialog2.toggleChildren((ContactInfo) data);
			break;
		// A chosen indicator keeps the department and reloads the chart directly, skipping the
		// indicator request.
		case 18995808:
			chartPager.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			DepartMapDialog2.dismissDialog();
			ContactInfo item = (ContactInfo) data;
			indicatorId = item.getTitle();
			indicatorCode = item.getDescription();
			indicatorName = item.getAddress();
			indicatorText.setText(indicatorName);

			DialogUtils.showProgress(
					getString(R.string.TEXT_LOADING), activity, this);

			reloadChart();
			break;
		// A row picked in the parameter dialog is filled from that year's cache when the cache has
		// items; otherwise that year is fetched and filled in by parseYearData.
		case 18995810:
			currentParamItem = (ReportItem2) data;
			requestYear = currentParamItem.getYear();

			// The current year is served from currentYearData when it holds items.
			if (requestYear.equals(year)) {
				if (currentYearData != null
						&& currentYearData.getItems().size() > 0) {
					ParameterDialog.updateItems(currentParamItem,
							currentYearData, period, year, dataType, activity);
				} else {
					requestYearData(requestYear);
				}
			}

			// The year before is served from previousYearData, and two years before from
			// twoYearsAgoData; any other year matches none of the checks and nothing happens.
			if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 1))) {
				if (previousYearData != null
						&& previousYearData.getItems().size() > 0) {
					ParameterDialog.updateItems(currentParamItem,
							previousYearData, period, year, dataType, activity);
				} else {
					requestYearData(requestYear);
				}
			}

			if (requestYear.equals(String.valueOf(Integer.valueOf(year) - 2))) {

				if (twoYearsAgoData != null
						&& twoYearsAgoData.getItems().size() > 0) {
					ParameterDialog.updateItems(currentParamItem,
							twoYearsAgoData, period, year, dataType, activity);
				} else {
					requestYearData(requestYear);
				}

			}

			break;
		default:
			break;
		}

	}

}
