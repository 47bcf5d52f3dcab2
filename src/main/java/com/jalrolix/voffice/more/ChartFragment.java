/*
 * Shows a pageable list of report chart images, chosen by department, indicator and report date,
 * that are fetched from the server. On creation it binds views, resets the selections, shows a
 * progress dialog and requests the department list, and on the first load only it also requests a
 * slide list. onResultReceived routes each network response by request code to a parser. The
 * department parser may pick a top-level department and request its indicators, and the indicator
 * parser picks an indicator and builds image URLs into chartItems, which the adapter pages
 * through. Picker dialogs report user choices through dispatchResult, which re-enters the same
 * request and build steps, and many fields are static, so every instance of this fragment shares
 * them.
 */
package com.jalrolix.voffice.more;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.common.CalendarPickerDialog;
import com.jalrolix.voffice.common.CustomScrollView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.ChartDownloadTask;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.DialogUtils;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.DepartMapDialog;
import com.cydanix.picker.DepartMapPopup;
import com.cydanix.picker.ZoomImagePopup;
import com.weltania.model.ImageReportList;
import com.weltania.model.Region;
import com.weltania.model.RegionList;
import com.weltania.model.ReportType;
import com.weltania.model.ReportTypeList;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.RequestCodes;
import com.app.core.listener.ResultListener;
import com.app.core.model.DisplayEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for page changes, clicks, long clicks, dialog cancel, network results
 * and picker results, so every callback reads and writes this instance's fields and the shared
 * statics below.
 */
public class ChartFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, RequestCodes,
		DialogInterface.OnCancelListener, ResultListener, View.OnLongClickListener {

	/**
	 * variables: using for Full Screen chart
	 */
	public static LinearLayout controlLayout;
	/**
	 * Static like controlLayout above. bindViews overwrites both with the views of the most
	 * recently inflated layout, and every method here shows or hides them through these shared
	 * references.
	 */
	public static LinearListView chartListView;
	/** Department */
	public static String departmentCode;

	/** Indicator Code */
	public static String indicatorCode;
	/**
	 * Holds the number of pieces in the last split image-id list or the size of the last slide
	 * list. An id list ending in a comma, such as "4,9,", loses its trailing empty piece when
	 * split, which gives 2.
	 */
	public static int imageCount;
	/**
	 * Replaced with new empty lists whenever a chart build or the initial load starts.
	 */
	public static List<String> imageNames = new ArrayList<String>();
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Zero-based index of the page on screen. onPageSelected updates it, and each rebuild resets
	 * it to 0.
	 */
	public static int currentPage = 0;
	/**
	 * Chart code of the department that parseDepartments selects on its own.
	 */
	public static String selectedItemId = "";
	/**
	 * Each flag is cleared when its request is sent and set when its response is parsed. The build
	 * paths dismiss the progress dialog only once both are true.
	 */
	public static Boolean departmentLoaded = false;
	public static Boolean indicatorLoaded = false;
	/**
	 * Set to true each time the no-data view is shown.
	 */
	public static Boolean noDataShown = false;
	/**
	 * Set by newInstance before the constructor runs. bindViews and exitFullScreen read it to keep
	 * the top bar hidden.
	 */
	public static boolean hideTopBar = false;
	/**
	 * Static, so it survives the orientation change that the zoom button requests. onDestroy and
	 * loadInitialData clear it.
	 */
	public static boolean fullScreen = false; /* zoom */
	/**
	 * Created once per instance in bindViews over chartItems. The methods here change that list in
	 * place and then call notifyDataSetChanged.
	 */
	ImagePagerAdapter chartAdapter;

	ImageView homeIcon;

	/**
	 * Shown and pulsed by startBlink when there is more than one chart.
	 */
	ImageView guildIcon;
	/**
	 * Kept so that showErrorDialog can skip opening a second dialog while this one is showing.
	 */
	Dialog popupDialog;
	/**
	 * Level of the chosen department, used by buildChartItems as the last path segment of chart
	 * URLs.
	 */
	public String reportId;

	LinearLayout landSelectLayout;
	LinearLayout landSettingLayout;
	View landView;
	private RelativeLayout chartContainer;
	private TextView indicatorTitle, departTitle;
	/**
	 * selectedDepartment is passed to the department picker as the current choice.
	 * selectedIndicator drives the chart rebuild when the date changes.
	 */
	private Region selectedDepartment;
	private ReportType selectedIndicator;
	/** config for layout */
	private RelativeLayout topBar, contentLayout;
	/** timestamp of the department / report request */
	String sessionToken;
	/** report date, dd/MM/yyyy */
	private String reportDate;
	/** Department name */
	private String departmentName;
	/** Indicator name */
	private String indicatorName;
	/**
	 * Set in onAttach. Every method that touches resources, dialogs or the network uses it, so
	 * none of them may run before attachment.
	 */
	private VOfficeActivity activity;
	private View rootView;

	private TextView indicatorTitle2, departTitle2, chartTitle;
	/**
	 * Entries the adapter pages through, filled either from an indicator's image ids or from the
	 * slide list.
	 */
	private ArrayList<DisplayEntry> chartItems;
	/** timestamp of the slide list request */
	String slideSessionToken;
	private ImageView backButton;
	private TextView noDataView;
	private CalendarPickerDialog progressHelper;

	private CustomScrollView scrollView;
	private ImageButton zoomButton;
	private RegionList departmentList;
	private ReportTypeList indicatorList;
	/** "1" when departments were received, "0" when none */
	private String hasData = "";
	/**
	 * Stays true until the first department response has been handled. While it is true, the slide
	 * list is requested and parseDepartments neither selects a department nor requests indicators.
	 */
	boolean firstLoad = true;
	int blinkState = 0;
	private final int pageSize = 10;

	/**
	 * Requests the slide list (service SLKD.GetListSlide, request code 10).
	 */
	private void requestSlideList() {
		// Without a connection this shows the error dialog and returns before any token or request
		// is created.
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}
		// Stamped before sending so that onResultReceived can log this request's start token next
		// to the time its result arrived.
		slideSessionToken = VofficeUtils.getCurrentTimestamp();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(10);
		Map<String, Object> params = new HashMap<String, Object>();
		request.execute(activity, params, "SLKD.GetListSlide", this);
	}

	/**
	 * Only status 200 is parsed. Any other status dismisses the progress dialog and shows the body
	 * as the error text, or passes 404 with an empty message when the body is null or empty. The
	 * three handlers below follow the same pattern for their own parser.
	 */
	private void handleDepartmentResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			parseDepartments(response.getBody());
		} else {
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(-100, response.getBody(), activity );
			} else {
				DialogUtils.showError(404, "", activity );
			}
		}
	}

	/**
	 * A successful slide list goes to showReportItems, which replaces whatever charts are on
	 * screen.
	 */
	private void handleSlideListResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			showReportItems(response.getBody());
		} else {
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(-100, response.getBody(), activity );
			} else {
				DialogUtils.showError(404, "", activity );
			}
		}

	}

	private void handleImageResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			parseImageResponse(response.getBody());
		} else {
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(-100, response.getBody(), activity );
			} else {
				DialogUtils.showError(404, "", activity );
			}
		}

	}

	/**
	 * A successful indicator list goes to parseIndicatorResponse, which selects an indicator and
	 * rebuilds the charts.
	 */
	private void handleReportResponse(ApiResponse response) {
		if (response.getStatusCode() == 200) {
			parseIndicatorResponse(response.getBody());
		} else {
			DialogUtils.dismissProgress();
			if (response.getBody() != null && response.getBody().length() > 0) {
				DialogUtils.showError(-100, response.getBody(), activity );
			} else {
				DialogUtils.showError(404, "", activity );
			}
		}
	}

	/**
	 * In normal mode, a non-empty department name fills all four titles with the current names and
	 * shows the home icon, while a null or empty name fills them with default text and hides the
	 * icon. In full-screen mode the titles are left as they are and the icon is hidden.
	 */
	private void updateTitles() {
		if (!fullScreen) {
			if (departmentName != null && departmentName.length() > 0) {
				// update dynamic title
				departTitle.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_depart_html, departmentName)));
				departTitle2.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_depart_html, departmentName)));
				indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_indicator_html, indicatorName)));
				indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_indicator_html, indicatorName)));
				homeIcon.setVisibility(View.VISIBLE);
				return;
			} else {
				departTitle.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_depart_html,
						activity.getResources().getString(R.string.title_text_default))));
				departTitle2.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_depart_html,
						activity.getResources().getString(R.string.title_text_default))));
				indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_indicator_html,
						activity.getResources().getString(R.string.title_text_default))));
				indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
						R.string.title_chart_indicator_html,
						activity.getResources().getString(R.string.title_text_default))));
			}
		}
		homeIcon.setVisibility(View.GONE);

	}

	/**
	 * Requests the department list (service SLKD.GetDepartment, request code 18995832).
	 */
	private void requestDepartments() {
		// Clears departmentLoaded before the network check, so the build paths will not dismiss
		// the progress dialog until this response is parsed.
		controlLayout.setVisibility(View.GONE);
		departmentLoaded = false;
		// check network
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}
		// Shares sessionToken with requestReports. Whichever of the two requests was sent last
		// sets the token that both log lines use.
		sessionToken = VofficeUtils.getCurrentTimestamp();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(18995832);

		Map<String, Object> params = new HashMap<String, Object>();
		request.execute(activity, params, "SLKD.GetDepartment", this);
	}

	/**
	 * Downloads every chart image listed by the report type.
	 */
	private void loadChartImages(ReportType reportType) {
		// Splits the id list on commas and starts one download task per non-empty id. A null or
		// empty list shows the no-data view instead. For example, "4,,9" splits into three pieces,
		// so imageCount is 3 but only two downloads start.
		if (reportType.getListImageId() != null && reportType.getListImageId().length() > 0) {
			String[] imageArray = reportType.getListImageId().split(",");
			if (imageArray != null && imageArray.length > 0) {
				chartListView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				controlLayout.setVisibility(View.VISIBLE);
				zoomButton.setVisibility(View.VISIBLE);

				imageCount = imageArray.length;
				for (int i = 0; i < imageCount; i++) {
					if (imageArray[i].length() > 0) {
						String imageId = imageArray[i];
						String imageName = imageArray[i];
						String url = ServerConfig.serviceUrl + "SLKD/DownloadReportImage/" + imageName;

						// The task key joins the loop index and the id, so an id listed twice
						// still gets two distinct keys. The second execute argument uses the id
						// alone.
						new ChartDownloadTask(activity, activity, this, this, "BIEUDO_" + i + imageId, "BIEU_DO").execute(
								url, "BIEUDO_" + imageId);
					}

				}
			}
		} else {
			// No image exist
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			noDataShown = true;
			if (departmentLoaded && indicatorLoaded) {
				DialogUtils.dismissProgress();
			}
		}
	}

	/**
	 * Rebuilds chartItems from an indicator's comma-separated image ids without a network call,
	 * making one entry per piece. Empty pieces are kept, so "4,,9" yields three entries and the
	 * middle URL has an empty id segment. A null indicator, a null or empty id list, or a list
	 * that splits to nothing, such as ",", shows the no-data view instead.
	 */
	private void buildChartItems(ReportType reportType, String reportDate) {
		if (chartItems != null) {
			chartItems.clear();
		} else {
			chartItems = new ArrayList<DisplayEntry>();
		}
		VofficeUtils.cleanOldFiles();
		selectedIndicator = reportType;
		controlLayout.setVisibility(View.GONE);
		// Fresh lists and page 0 ensure that a new build keeps nothing from the previous chart
		// set.
		imageNames = new ArrayList<String>();
		bitmaps = new ArrayList<Bitmap>();
		currentPage = 0;

		if (reportType != null) {
			if (reportType.getListImageId() != null && reportType.getListImageId().length() > 0) {
				String[] imageArray = reportType.getListImageId().split(",");
				if (imageArray != null && imageArray.length > 0) {
					chartListView.setVisibility(View.VISIBLE);
					noDataView.setVisibility(View.GONE);
					controlLayout.setVisibility(View.VISIBLE);
					zoomButton.setVisibility(View.VISIBLE);

					imageCount = imageArray.length;
					for (int i = 0; i < imageArray.length; i++) {
						DisplayEntry entry = new DisplayEntry();
						String imageId = imageArray[i];
						entry.setUrl( ServerConfig.serviceUrl + "SLKD/DownloadImageReport/"
								+ reportType.getReportType() + "/" + imageId + "/" + toCompactDate(reportDate) + "/" + reportId );
						chartItems.add(entry);
					}
				} else {
					// No image exist
					chartListView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
					noDataShown = true;
					if (departmentLoaded && indicatorLoaded) {
						DialogUtils.dismissProgress();
					}
				}
				// The guide icon blinks only when there are at least two images to swipe through.
				if (imageArray != null && imageArray.length > 1) {
					startBlink();
				}
			} else {
				// No image exist
				chartListView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
				noDataShown = true;
				if (departmentLoaded && indicatorLoaded) {
					DialogUtils.dismissProgress();
				}
			}
		} else {
			// No image exist
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			noDataShown = true;
			if (departmentLoaded && indicatorLoaded) {
				DialogUtils.dismissProgress();
			}
		}
		// Runs on every path, so the adapter also redraws after chartItems has been cleared to
		// empty.
		chartAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces chartItems with the parsed slide list and shows either the charts or the no-data
	 * view depending on whether any entries arrived. Unlike buildChartItems, it always dismisses
	 * the progress dialog at the end, whatever the load flags say.
	 */
	private void showReportItems(String responseString) {
		if (chartItems != null) {
			chartItems.clear();
		} else {
			chartItems = new ArrayList<DisplayEntry>();
		}
		// Parsing fills chartItems in place, so it must run after the clear above.
		parseReportItems(responseString);
		VofficeUtils.cleanOldFiles();
		controlLayout.setVisibility(View.GONE);
		currentPage = 0;
		if (chartItems != null) {
			if (chartItems.size() > 0) {
				chartListView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				controlLayout.setVisibility(View.VISIBLE);
				zoomButton.setVisibility(View.VISIBLE);
				imageCount = chartItems.size();
			} else {
				// No image exist
				chartListView.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
				noDataShown = true;
				if (departmentLoaded && indicatorLoaded) {
					DialogUtils.dismissProgress();
				}
			}
		} else {
			// No image exist
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			noDataShown = true;
			if (departmentLoaded && indicatorLoaded) {
				DialogUtils.dismissProgress();
			}
		}

		if (chartItems != null && chartItems.size() > 1) {
			startBlink();
		}
		DialogUtils.dismissProgress();
		chartAdapter.notifyDataSetChanged();
	}

	/**
	 * Requests the indicator list of a department (service SLKD.GetListReport,
	 * request code 18995833).
	 * 
	 * @param departCode
	 */
	private void requestReports(String departCode) {
		// Clears indicatorLoaded before the network check so the build paths hold the progress
		// dialog until the new list is parsed. The department id is the only parameter sent.
		controlLayout.setVisibility(View.GONE);
		indicatorLoaded = false;
		// check network
		if (!VofficeUtils.isNetworkConnected(activity)) {
			DialogUtils.showError(-1, "", activity);
			return;
		}
		sessionToken = VofficeUtils.getCurrentTimestamp();
		ApiRequest request = new ApiRequest();
		request.setRequestCode(18995833);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("departmentId", departCode);
		request.execute(activity, params, "SLKD.GetListReport", this);

	}

	/**
	 * Sets the static hideTopBar before construction. Because the field is static, the value also
	 * applies to any other instance whose views are bound afterwards.
	 */
	public static ChartFragment newInstance(boolean hideTopbar) {
		hideTopBar = hideTopbar;
		return new ChartFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a VOfficeActivity, or this cast throws ClassCastException.
		this.activity = ( VOfficeActivity ) activity;
	}

	/**
	 * Parses the slide list into chart items, sorted by order.
	 */
	private void parseReportItems(String reportItemsString) {
		// Keys missing from an entry leave the DisplayEntry defaults. A malformed array or value
		// stops parsing at that point but keeps the entries already added, which are then ordered
		// by ItemOrderComparator. chartItems must be non-null on entry.
		try {
			JSONArray jsonArray = new JSONArray(reportItemsString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonEntry = jsonArray.getJSONObject(i);
				DisplayEntry entry = new DisplayEntry();
				if (jsonEntry.has("imageId"))
					entry.setImageId(jsonEntry.getInt("imageId"));
				if (jsonEntry.has("repType"))
					entry.setRepType(jsonEntry.getString("repType"));
				if (jsonEntry.has("repTypeDetail"))
					entry.setRepTypeDetail(jsonEntry.getString("repTypeDetail"));
				if (jsonEntry.has("departmentCode"))
					entry.setDepartmentCode(jsonEntry.getString("departmentCode"));
				if (jsonEntry.has("departmentName"))
					entry.setDepartmentName(jsonEntry.getString("departmentName"));
				if (jsonEntry.has("imageOrd"))
					entry.setImageOrd(jsonEntry.getInt("imageOrd"));
				if (jsonEntry.has("type"))
					entry.setType(jsonEntry.getString("type"));

				// Slide entries end their URL with their own departmentCode, where buildChartItems
				// uses reportId instead.
				entry.setUrl( ServerConfig.serviceUrl + "SLKD/DownloadImageReport/" + entry.getRepType()
						+ "/" + entry.getImageId() + "/" + toCompactDate(reportDate) + "/" + entry.getDepartmentCode() );
				chartItems.add(entry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (chartItems.size() > 0) {
			Collections.sort(chartItems, new ItemOrderComparator(this));
		}
	}

	/**
	 * Empties the container and then inflates the chart layout into it. With a non-null root and
	 * no attach flag, inflate attaches the layout and returns the container itself rather than the
	 * layout's own root.
	 */
	private View inflateChartLayout(LayoutInflater inflater, ViewGroup container) {
		container.removeAllViewsInLayout();
		return inflater.inflate(R.layout.chart, container);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onClick(View v) {
		// A picker title opens its dialog only when there is something to pick. An existing dialog
		// is shown again rather than rebuilt, and the parsers null the dialog fields so the next
		// tap builds one from fresh lists.
		switch (v.getId()) {
		case R.id.tv_chart_indicator:
		case R.id.tv_chart_indicator2:
			if (indicatorList == null || indicatorList.getItems().size() <= 0) {
				return;
			}
			if (DepartMapDialog.dialog != null) {
				DepartMapDialog.showDialog();
				return;
			}
			DepartMapDialog.showDepartMap(activity, activity, indicatorList,
					selectedIndicator, this, this);
			DepartMapDialog.titleView.setText(activity.getResources().getString(
					R.string.chart_choose_indicator));
			break;

		case R.id.tv_chart_depart:
		case R.id.tv_chart_depart2:
			if (departmentList == null || departmentList.getRegions().size() <= 0) {
				return;
			}

			if (DepartMapPopup.dialog != null) {
				DepartMapPopup.showAgain();
				return;
			}
			DepartMapPopup.show(activity, activity, departmentList, selectedDepartment, this, this);
			DepartMapPopup.titleView.setText(activity.getResources().getString(
					R.string.chart_choose_depart));
			break;
		case R.id.tv_OK:
			DelayedDialogHelper.dismiss();
			break;
		case R.id.imv_back:
			activity.onBackPressed();
			break;
		// Home requests the slide list and clears the department and indicator choice, so
		// updateTitles falls back to the default titles and hides the home icon.
		case R.id.icon_home:
			requestSlideList();
			departmentName = "";
			indicatorName = "";
			departmentCode = "";
			selectedDepartment = null;
			selectedIndicator = null;
			indicatorList = null;
			updateTitles();
			DepartMapPopup.resetSelection();
			break;

		// From portrait, entering full screen only requests landscape, and enterFullScreen then
		// runs from onConfigurationChanged once the rotation arrives, because fullScreen is
		// already true. From landscape it is entered at once.
		case R.id.imbt_zoom:
			if (fullScreen) {
				exitFullScreen();
			} else {
				fullScreen = true;

				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					enterFullScreen();
				}
			}
			updateTitles();
			break;
		case R.id.btn_closepopup:
			DepartMapDialog.hideDialog();
			DepartMapPopup.hide();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);

		chartAdapter.notifyDataSetChanged();
		DepartMapDialog.updateDialogSize(activity);
		DepartMapPopup.resize(activity);
		ZoomImagePopup.fitWindow(activity);
		if (progressHelper != null) {
			progressHelper.updateWindowSize(activity);
		}
		
		if (chartItems.size() > 0) {
			zoomButton.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
		} else {
			// No image exist
			noDataView.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
		}
		// Arriving in landscape while fullScreen is set completes the full-screen entry that the
		// zoom button requested from portrait.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (fullScreen) {
				enterFullScreen();
			}
		}
		updateTitles();
		updateLayoutVisibility();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		VofficeUtils.setAppLocale(activity);
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.chart, container, false);

		// clean up stored images
		File storageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
				+ "/VOfficeChart");
		// Removes document and image files left in the chart folder on external storage, walking
		// into subfolders first.
		deleteChartFiles(storageDir);
		
		// Views must be bound before loadInitialData, which writes the title views, and before
		// updateLayoutVisibility, which reads the landscape layouts.
		bindViews(rootView);
		loadInitialData();
		VofficeUtils.cleanOldFiles();
		updateLayoutVisibility();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Because fullScreen is static, clearing it here keeps it from carrying over into the next
		// instance.
		fullScreen = false;
		super.onDestroy();
	}

	@Override
	public boolean onLongClick(View view) {
		// Shows a hint toast for the home icon, and the long click is consumed for every view.
		if (view.getId() == R.id.icon_home) {
			VofficeUtils.showToastAboveView(activity,
					activity.getResources().getString(R.string.title_chart_home), view);
		}
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the zoom popup's counter in step using one-based numbering, so position 2 of 10
		// items reads "3/10".
		currentPage = position;
		if (ZoomImagePopup.dialog != null) {
			ZoomImagePopup.pageNumberView.setText((currentPage + 1) + "/" + chartItems.size());
		}
	}

	@Override
	public void onResultReceived(int requestId, ApiResponse response) {
		// Shows the content for any response, then routes it by request code. The department case
		// clears firstLoad only after parsing, so the first parse still sees it as true. Each
		// logged case records the start token and the response status.
		contentLayout.setVisibility(View.VISIBLE);
		switch (requestId) {
		case 18995833:
			handleReportResponse(response);
			VofficeUtils.logErrorAction(activity, "SLKD.GetListReport", sessionToken,
					VofficeUtils.getCurrentTimestamp(), departmentCode, response.getStatusCode()+"");
			break;
		case 18995832:
			handleDepartmentResponse(response);
			firstLoad = false;
			VofficeUtils.logErrorAction(activity, "SLKD.GetDepartment", sessionToken,
					VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode()+"");
			break;
		case 10:
			handleSlideListResponse(response);
			VofficeUtils.logErrorAction(activity, "SLKD.GetListSlide", slideSessionToken,
					VofficeUtils.getCurrentTimestamp(), "", response.getStatusCode()+"");
			break;
		case 18995836:
			handleImageResponse(response);
			break;

		default:
			break;
		}
	}

	/**
	 * Converts day/month/year text to year, month and day digits with zero padding. A single-digit
	 * day or month is accepted because parsing is lenient by default. Any failure, including a
	 * null input, is caught and yields an empty string.
	 */
	public String toCompactDate(String originalDate) {
		String newDate = "";
		SimpleDateFormat formatFrom = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat formatTo = new SimpleDateFormat("yyyyMMdd");
		try {
			Date dateFrom = formatFrom.parse(originalDate);
			newDate = formatTo.format(dateFrom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDate;
	}

	/**
	 * Restores the top bar unless the fragment was created with it hidden, and lets the sensor
	 * choose the orientation again.
	 */
	public void exitFullScreen() {
		chartAdapter.notifyDataSetChanged();
		if (!hideTopBar) {
			topBar.setVisibility(View.VISIBLE);
		} else {
			topBar.setVisibility(View.GONE);
		}
		zoomButton.setImageResource(R.drawable.full_screen);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		fullScreen = false;
		updateLayoutVisibility();
	}

	/**
	 * Clear chart files from directory
	 * 
	 * @param directory
	 */
	@SuppressLint("DefaultLocale")
	void deleteChartFiles(File directory) {
		// Recurses into directories first, then deletes the path itself when its lowercase full
		// path ends in one of the listed extensions. A folder named that way is removed only if it
		// is already empty, because File.delete fails on a non-empty folder.
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteChartFiles(file);
				}
			}
		}
		Pattern pattern = Pattern.compile("^.+\\.(pdf|vpdf|xls|xlsx|doc|docx|png|jpg|gif)$", Pattern.CASE_INSENSITIVE);
		String fileNameCheck = directory.getPath().toLowerCase();
		boolean dirOK = pattern.matcher(fileNameCheck).matches();
		if (dirOK) {
			directory.delete();
		}
	}

	/**
	 * Hides the top bar, swaps the zoom icon, locks to sensor landscape and keeps the controls
	 * visible. Callers set fullScreen to true before calling.
	 */
	public void enterFullScreen() {
		chartAdapter.notifyDataSetChanged();
		topBar.setVisibility(View.GONE);
		zoomButton.setImageResource(R.drawable.exit_full_screen);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		controlLayout.setVisibility(View.VISIBLE);
		updateLayoutVisibility();
	}

	/**
	 * In full screen both selector layouts are hidden and landView is left as it is. Otherwise
	 * width greater than height, for example 1920 by 1080, counts as landscape and shows the
	 * settings layout and landView, while a square or portrait screen shows the select layout.
	 */
	private void updateLayoutVisibility() {
		if (fullScreen) {
			landSelectLayout.setVisibility(View.GONE);
			landSettingLayout.setVisibility(View.GONE);
			return;
		}
		DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
		if (displaymetrics.widthPixels > displaymetrics.heightPixels) {
			landSettingLayout.setVisibility(View.VISIBLE);
			landView.setVisibility(View.VISIBLE);
			landSelectLayout.setVisibility(View.GONE);

		} else {
			landSelectLayout.setVisibility(View.VISIBLE);
			landView.setVisibility(View.GONE);
			landSettingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Show error dialog
	 */
	private void showErrorDialog(String message) {
		// Returns early while an earlier dialog is still on screen, so repeated errors never stack
		// dialogs.
		if (popupDialog != null && popupDialog.isShowing()) {
			return;
		}
		View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_validate_pw_confirm,
				null);

		popupDialog = new Dialog(activity, R.style.MyDialogTheme);
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(contentView);
		popupDialog.setCanceledOnTouchOutside(true);
		popupDialog.show();

		TextView title = (TextView) contentView.findViewById(R.id.title);
		TextView alertTitle = ((TextView) contentView.findViewById(R.id.tv_title_popup));
		alertTitle.setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.viewTitlePopup).setVisibility(View.VISIBLE);
		title.setText(message);

		TextView confirmButton = ((TextView) contentView.findViewById(R.id.tv_confirm));
		confirmButton.setText(activity.getResources().getString(R.string.document_sign_btn_reload_whenSigned));
		confirmButton.setOnClickListener(new ClearDialogClickListener(this));
	}

	/**
	 * Builds one fade cycle: alpha goes from 1 to 0.3 over 1000 ms and back to 1 over another 1000
	 * ms, two seconds in all. RepeatingAnimatorListener is attached to the set together with this
	 * fragment.
	 */
	private void startBlink() {
		guildIcon.setVisibility(View.VISIBLE);
		blinkState = 1;
		final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(guildIcon, "alpha", 1f, .3f);
		fadeOut.setDuration(1000);
		final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(guildIcon, "alpha", .3f, 1f);
		fadeIn.setDuration(1000);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeIn).after(fadeOut);

		mAnimationSet.addListener(new RepeatingAnimatorListener(this, mAnimationSet));
		mAnimationSet.start();
	}

	/**
	 * Sets the default titles, clears both load flags and full screen, and gives both selections
	 * empty objects rather than null. That way parseIndicatorResponse finds no code to keep and
	 * falls back to the default indicator.
	 */
	private void loadInitialData() {
		// report date defaults to yesterday
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		reportDate = sdf.format(cal.getTime());
		departTitle.setText(Html.fromHtml(activity.getResources().getString(
				R.string.title_chart_depart_html,
				activity.getResources().getString(R.string.title_text_default))));
		indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
				R.string.title_chart_indicator_html,
				activity.getResources().getString(R.string.title_text_default))));
		departTitle2.setText(Html.fromHtml(activity.getResources().getString(
				R.string.title_chart_depart_html,
				activity.getResources().getString(R.string.title_text_default))));
		indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
				R.string.title_chart_indicator_html,
				activity.getResources().getString(R.string.title_text_default))));

		indicatorLoaded = departmentLoaded = false;

		fullScreen = false;
		selectedDepartment = new Region();
		selectedIndicator = new ReportType();

		// The progress dialog stays up until a build path sees both load flags set, or until
		// showReportItems dismisses it.
		DialogUtils.showProgress(activity.getResources().getString(R.string.TEXT_LOADING), activity, this);

		// Only the first load asks for the slide list. The department request is sent every time.
		if (firstLoad)
			requestSlideList();
		requestDepartments();

		imageNames = new ArrayList<String>();
		bitmaps = new ArrayList<Bitmap>();
	}

	/**
	 * Looks up every view and wires the listeners. updateTitles is called only after homeIcon has
	 * been found, because it sets that icon's visibility.
	 */
	private void bindViews(View rootView) {
		topBar = (RelativeLayout) rootView.findViewById(R.id.documentdetail_rl_topbar);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
		chartContainer = (RelativeLayout) rootView.findViewById(R.id.ll_chart);
		chartContainer.invalidate();
		// hide topbar for fullscreen report usage
		if (hideTopBar) {
			topBar.setVisibility(View.GONE);
		}

		indicatorTitle = (TextView) rootView.findViewById(R.id.tv_chart_indicator);
		departTitle = (TextView) rootView.findViewById(R.id.tv_chart_depart);
		indicatorTitle2 = (TextView) rootView.findViewById(R.id.tv_chart_indicator2);
		departTitle2 = (TextView) rootView.findViewById(R.id.tv_chart_depart2);
		noDataView = (TextView) rootView.findViewById(R.id.tv_nodata);
		zoomButton = (ImageButton) rootView.findViewById(R.id.imbt_zoom);
		controlLayout = (LinearLayout) rootView.findViewById(R.id.ll_control);
		chartListView = (LinearListView) rootView.findViewById(R.id.view_pager);

		backButton = (ImageView) rootView.findViewById(R.id.imv_back);
		chartTitle = (TextView) rootView.findViewById(R.id.tv_chart_title);
		scrollView = (CustomScrollView) rootView.findViewById(R.id.sv);
		// set onclick
		indicatorTitle.setOnClickListener(this);
		departTitle.setOnClickListener(this);
		indicatorTitle2.setOnClickListener(this);
		departTitle2.setOnClickListener(this);
		zoomButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		chartTitle.setText(activity.getResources().getString(R.string.metrotext_chart).toUpperCase());

		// set adapter
		if (chartItems == null) {
			chartItems = new ArrayList<DisplayEntry>();
		}
		// The adapter is built only once per instance, so a later bindViews reuses it with the
		// same chartItems list.
		if(chartAdapter == null){
			chartAdapter = new ImagePagerAdapter(activity, chartItems, scrollView);
		}
		
		chartListView.setAdapter(chartAdapter);

		// common home icon
		homeIcon = (ImageView) rootView.findViewById(R.id.icon_home);
		homeIcon.setOnClickListener(this);
		homeIcon.setOnLongClickListener(this);
		guildIcon = (ImageView) rootView.findViewById(R.id.icon_guild);
		updateTitles();
		landSettingLayout = (LinearLayout) rootView.findViewById(R.id.ln_setting_land);
		landSelectLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_item);
		landView = rootView.findViewById(R.id.view_land);

	}

	/**
	 * Parse errors are printed and the list is used as it stands. The top level is the smallest
	 * parent code compared as integers, so every parent code must be an integer string; a
	 * non-numeric one throws NumberFormatException out of this method, since that comparison is
	 * outside the try. For example, parent codes "5", "2" and "7" give top level "2".
	 */
	private void parseDepartments(String departmentString) {
		// Dropping the popup makes the next tap on a department title build it from the new list.
		DepartMapPopup.dialog = null;
		RegionList mRegionList = new RegionList();
		try {
			mRegionList.parseRegionJson(departmentString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		departmentList = mRegionList;
		if (mRegionList.getCount() > 0) {
			// get the top region level
			String topLevel = "0";
			for (int i = 0; i < mRegionList.getRegions().size(); i++) {
				if (i == 0) {
					topLevel = mRegionList.getRegions().get(0).getParentCode();
				}
				if (Integer.parseInt(mRegionList.getRegions().get(i).getParentCode()) < Integer
						.parseInt(topLevel)) {
					topLevel = mRegionList.getRegions().get(i).getParentCode();
				}
			}
			// select the first top-level department, except on the first load
			for (int i = 0; i < mRegionList.getRegions().size(); i++) {
				// Matching uses string equality with the chosen parent code, so "02" and "2" count
				// as different parents.
				if (mRegionList.getRegions().get(i).getParentCode().equals(topLevel) && !firstLoad) {
					departmentCode = mRegionList.getRegions().get(i).getName();
					reportId = mRegionList.getRegions().get(i).getLevel();
					departmentName = mRegionList.getRegions().get(i).getDescription();
					departTitle.setText(Html.fromHtml(activity.getResources().getString(
							R.string.title_chart_depart_html, departmentName)));
					departTitle2.setText(Html.fromHtml(activity.getResources().getString(
							R.string.title_chart_depart_html, departmentName)));
					selectedItemId = mRegionList.getRegions().get(i).getChartCode();
					selectedDepartment = mRegionList.getRegions().get(i);
					break;
				}
			}
			if (!firstLoad) {
				// get indicator list here
				requestReports(departmentCode);
			}

			hasData = "1";
		} else {
			departmentList = new RegionList();
			indicatorList = new ReportTypeList();
			departTitle.setText(Html.fromHtml(activity.getResources().getString(R.string.title_chart_depart_html,
					activity.getResources().getString(R.string.no_depart))));
			departTitle2.setText(Html.fromHtml(activity.getResources().getString(R.string.title_chart_depart_html,
					activity.getResources().getString(R.string.no_depart))));

			indicatorName = activity.getResources().getString(R.string.indicator_nodata);
			indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html,
					activity.getResources().getString(R.string.indicator_nodata))));
			indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html,
					activity.getResources().getString(R.string.indicator_nodata))));
			buildChartItems(selectedIndicator, reportDate);
			hasData = "0";
			DialogUtils.dismissProgress();
		}

		// no department received: show the error popup
		if (VofficeUtils.equalsIgnoreCase(hasData, "0")) {
			DialogUtils.dismissProgress();

			showErrorDialog(activity.getResources().getString(R.string.err_viewchart));
		}
		departmentLoaded = true;
		if (departmentLoaded && indicatorLoaded) {
			DialogUtils.dismissProgress();
		}
	}

	private void parseImageResponse(String imageString) {
		ImageReportList mImageReportList = new ImageReportList();
		try {
			mImageReportList.parseImageJson(imageString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the previous indicator when the codes match and either parent path contains the other;
	 * for example, "1/4" and "1/4/9" match in both directions. The kept branch reuses the current
	 * indicatorName for the titles. If neither the previous code nor the default code is listed,
	 * selectedIndicator stays as it was before the build.
	 */
	private void parseIndicatorResponse(String typeString) {
		DepartMapDialog.dialog = null;
		ReportTypeList reportTypeList = new ReportTypeList();
		try {
			reportTypeList.parseReportTypeJson(typeString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		indicatorList = reportTypeList;
		if (reportTypeList.getCount() > 0) {
			boolean useDefaultIndicator = true;
			// keep the previously selected indicator if it is still listed
			for (int i = 0; i < reportTypeList.getItems().size(); i++) {
				if (selectedIndicator != null
						&& selectedIndicator.getCode() != null
						&& selectedIndicator.getCode().equals(reportTypeList.getItems().get(i).getCode())) {
					if ((selectedIndicator.getParentPath() != null) && (reportTypeList.getItems().get(i).getParentPath() != null)
							&& ((selectedIndicator.getParentPath().contains(reportTypeList.getItems().get(i).getParentPath())) ||
									(reportTypeList.getItems().get(i).getParentPath().contains(selectedIndicator.getParentPath())))) {
						indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
								R.string.title_chart_indicator_html, indicatorName)));
						indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
								R.string.title_chart_indicator_html, indicatorName)));

						indicatorCode = reportTypeList.getItems().get(i).getCode();
						selectedIndicator = reportTypeList.getItems().get(i);
						useDefaultIndicator = false;
						break;
					}
				}
			}

			// otherwise fall back to the default indicator
			if (useDefaultIndicator) {
				for (int i = 0; i < reportTypeList.getItems().size(); i++) {
					// getCode must not be null here. A null value would throw before the
					// equals check.
					if (reportTypeList.getItems().get(i).getCode().length() > 0
							&& reportTypeList.getItems().get(i).getCode().equals(Constants.defaultReportCode)) {
						indicatorName = reportTypeList.getItems().get(i).getStrName();
						indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
								R.string.title_chart_indicator_html, indicatorName)));
						indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
								R.string.title_chart_indicator_html, indicatorName)));
						indicatorCode = reportTypeList.getItems().get(i).getCode();
						selectedIndicator = reportTypeList.getItems().get(i);
						break;
					}

				}
			}
			buildChartItems(selectedIndicator, reportDate);
		} else {
			indicatorName = activity.getResources().getString(R.string.indicator_nodata);
			indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html,
					activity.getResources().getString(R.string.indicator_nodata))));
			indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html,
					activity.getResources().getString(R.string.indicator_nodata))));
			buildChartItems(null, reportDate);
			indicatorList.getItems().clear();
		}
		indicatorLoaded = true;
		if (departmentLoaded && indicatorLoaded) {
			DialogUtils.dismissProgress();
		}

	}

	/**
	 * Receives picker events by code. 18995807 toggles and 18995804 expands an item in the open
	 * picker, the two confirm codes apply a department or an indicator, and the date code rebuilds
	 * the chart URLs for the new date. Any other code is ignored.
	 */
	@Override
	public void dispatchResult(int infoType, Object infoObject) {
		Region tempRegion;
		switch (infoType) {
		case 18995807:
			ReportType reportType = (ReportType) infoObject;
			DepartMapDialog.toggleItem(reportType);
			break;

		// Select Department
		case 18995804:
			tempRegion = (Region) infoObject;
			DepartMapPopup.expandItem(tempRegion, false);
			break;

		// OK, Choose a department
		case 18995805:
			// Both views stay hidden while the indicators for the new department load, and
			// buildChartItems later shows one of them again.
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			DepartMapPopup.hide();
			tempRegion = (Region) infoObject;
			departmentName = tempRegion.getDescription();
			departTitle.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_depart_html, departmentName)));
			departTitle2.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_depart_html, departmentName)));
			departmentCode = tempRegion.getName();
			reportId = tempRegion.getLevel();
			DialogUtils.showProgress(activity.getResources().getString(R.string.TEXT_LOADING), activity, this);
			// get indicator list of the selected department
			requestReports(departmentCode);
			// departmentName is non-empty at this point, so updateTitles shows the home icon.
			updateTitles();

			break;
		// OK, choose an indicator
		case 18995808:
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);

			DepartMapDialog.hideDialog();
			ReportType mReportType = (ReportType) infoObject;
			indicatorCode = mReportType.getCode();
			indicatorName = mReportType.getStrName();
			indicatorTitle.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html, indicatorName)));
			indicatorTitle2.setText(Html.fromHtml(activity.getResources().getString(
					R.string.title_chart_indicator_html, indicatorName)));
			// No request is needed, because the indicator already carries its image ids, so the
			// chart list is rebuilt at once.
			buildChartItems(mReportType, reportDate);
			break;

		// report date chosen
		case 158111109:
			chartListView.setVisibility(View.GONE);
			noDataView.setVisibility(View.GONE);
			Date selectedDate = (Date) infoObject;
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			cal.setTime(selectedDate);
			int newDay = cal.get(Calendar.DAY_OF_MONTH);
			int newMonth = cal.get(Calendar.MONTH) + 1;
			int newYear = cal.get(Calendar.YEAR);
			// Built without zero padding, so day 5 gives "5" rather than "05". toCompactDate still
			// parses it.
			reportDate = String.valueOf(newDay) + "/" + String.valueOf(newMonth) + "/"
					+ String.valueOf(newYear);
			// When both load flags are already true, buildChartItems dismisses this progress
			// dialog again right away.
			DialogUtils.showProgress(activity.getResources().getString(R.string.TEXT_LOADING), activity, this);
			// get image list
			buildChartItems(selectedIndicator, reportDate);
			// progressHelper is never assigned in this class, so it is dismissed only when set.
			if (progressHelper != null) {
				progressHelper.dismiss();
			}
			break;
		}
	}
}
