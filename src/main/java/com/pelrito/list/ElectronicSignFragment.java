/*
 * Hosts a tabbed pager of document-signing lists with a search box, a document-type filter, and a
 * status selector for the fourth tab, and keeps the per-tab counts up to date. Counts are fetched
 * through loadSignCount, and results arrive in onRequest or onResultReceived. From there they go
 * to the adapter and to the activity's review tab badge, while the loading flag marks a fetch in
 * flight. Search text, status and filter type live in static fields, so every instance and the
 * child pages read the same values. Views are built in onCreateView, which registers a broadcast
 * receiver that onDestroy unregisters.
 */
package com.pelrito.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.cydanix.picker.DocFilterPopup;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for the filter bar, the filter popup rows and the status rows, and as
 * the callback for both count-result paths.
 */
public class ElectronicSignFragment extends Fragment implements View.OnClickListener,
		RequestListener, ResultListener {
	ViewPager mViewPager;
	public SignTabsAdapter adapter;
	VOfficeActivity activity;
	/**
	 * True from loadSignCount until a count result or response arrives; ensureSignCountLoaded
	 * reads it to avoid starting a second fetch.
	 */
	private boolean loading = false;

	TextView filterText;
	RelativeLayout filterLayout;
	/**
	 * Status code shown for the fourth tab; 3, 4 and 27 are the codes updateStatusText maps to
	 * labels. Static, so it outlives the fragment, and onDetach resets it to 3.
	 */
	public static int currentStatus = 3;
	/**
	 * Document-type filter, one of -1, 0 or 1 as handled by updateFilterText; static, and onDetach
	 * does not reset it.
	 */
	public static int filterType = -1;

	PagerSlidingTabStrip mIndicator;
	TextView statusText;
	/**
	 * Counts keyed by RequestKeys names, replaced as a whole on each successful result.
	 */
	HashMap<String, Integer> tabCounts;

	EditText searchEditText;
	/**
	 * Static keyword sent with each count request; the review badge is updated only from counts
	 * fetched with an empty keyword, unless a refresh is pending.
	 */
	public static String searchText = "";
	ImageView clearSearchButton;
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	/**
	 * When set, the next successful count result clears it and updates the review badge even while
	 * a keyword is active.
	 */
	boolean refreshPending = false;
	/**
	 * Static because newInstance sets it before the instance has views; initViews reads it when
	 * hiding the top bar.
	 */
	public static boolean hideTopBar;
	private RelativeLayout topBar;
	private TextView titleText;

	private void initViews(View rootView) {
		filterLayout = (RelativeLayout) rootView
				.findViewById(R.id.layout_filter);
		filterLayout.setOnClickListener(this);

		filterLayout = (RelativeLayout) rootView.findViewById(R.id.layout_filter);
		filterLayout.setVisibility(View.GONE);

		filterText = (TextView) rootView.findViewById(R.id.tv_filter);
		updateFilterText();

		topBar = (RelativeLayout) rootView.findViewById(R.id.documentdetail_rl_topbar);
		if (hideTopBar) {
			topBar.setVisibility(View.GONE);
		}

		titleText = (TextView) rootView.findViewById(R.id.tv_tab_title);
		if (GlobalInfo.pendingCount == 1) {
			titleText
					.setText(getResources().getString(R.string.title_document_review));
		}

		backButton = (ImageView) rootView.findViewById(R.id.imv_back);
		backButton.setOnClickListener(new BackClickListener(this));

		View line = rootView.findViewById(R.id.lnTitleSign);
		line.setVisibility(View.GONE);

		mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

		searchEditText = (EditText) rootView.findViewById(R.id.editSearch);
		searchEditText.setHint(activity.getResources().getString(R.string.hint_text));

		clearSearchButton = (ImageView) rootView.findViewById(R.id.imgClearSearch);

		// The adapter survives view recreation, so counts are fetched only when it is first built.
		if (adapter == null) {
			adapter = new SignTabsAdapter(getChildFragmentManager(), activity);
			loadSignCount();
		}
		mViewPager.setAdapter(adapter);
		mIndicator = (PagerSlidingTabStrip) rootView.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);

		// Keeps six pages on each side alive, so swiping between tabs does not rebuild their
		// lists.
		mViewPager.setOffscreenPageLimit(6);
		adapter.setTabStrip(mIndicator);

		View rootLayout = rootView.findViewById(R.id.lnRootSign);
		rootLayout.setOnTouchListener(new TouchListener(this));
	}

	private ImageView backButton;

	/**
	 * Khoi tao fragment
	 */
	public static ElectronicSignFragment newInstance(boolean shouldHideTopBar) {
		ElectronicSignFragment f = new ElectronicSignFragment();
		// Stored statically, so the last call decides the top bar for every instance that builds
		// its views afterwards.
		hideTopBar = shouldHideTopBar;
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (VOfficeActivity) activity;
	}

	BroadcastReceiver reviewReceiver = new ReloadReceiver(this);
	private void scheduleRefresh() {
		// A Handler made here binds to the calling thread's looper, so LoginSyncRunnable runs on
		// the main thread one second later.
		new Handler().postDelayed(new LoginSyncRunnable(this), 1000);
	}

	private void setStatusText(String statusText) {
		String prefixString = activity.getResources().getString(R.string.doc_status) + " ";
		SpannableStringBuilder builder = new SpannableStringBuilder(prefixString
				+ statusText);
		// The span covers only the value after the prefix; for example, a 10-character prefix and
		// a 6-character value give the range 10 to 16.
		builder.setSpan(new AttachmentLinkSpan(this), prefixString.length(),
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what delivers taps to the span, and highlight color 0 suppresses
		// the tap highlight.
		this.statusText.setMovementMethod(LinkMovementMethod.getInstance());
		this.statusText.setHighlightColor(0);
		this.statusText.setText(builder);
	}
	private void setTypeText(String statusText) {
		String prefixString = activity.getResources().getString(R.string.doc_type) + " ";
		SpannableStringBuilder builder = new SpannableStringBuilder(prefixString
				+ statusText);
		builder.setSpan(new DocumentLinkSpan(this), prefixString.length(),
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.filterText.setMovementMethod(LinkMovementMethod.getInstance());
		this.filterText.setHighlightColor(0);
		this.filterText.setText(builder);
	}

	private void bindListeners() {
		mIndicator.setOnPageChangeListener(new PageSelectListener(this));
		searchEditText.setOnKeyListener(new SearchKeyListener(this));
		searchEditText.addTextChangedListener(searchTextWatcher);
		// The field cannot take focus from a touch by itself; touches are handled by
		// SearchFocusTouchListener.
		searchEditText.setFocusableInTouchMode(false);
		searchEditText.setOnTouchListener(new SearchFocusTouchListener(this));
		clearSearchButton.setOnClickListener(new ClearTextListener(this));
	}
	public static void setSearchHint(EditText edt, Context context, String hint) {
		if (edt != null) {
			SpannableString ss = new SpannableString(hint);
			Drawable d = context.getResources().getDrawable(R.drawable.ic_search_hint);
			// The icon is sized to a square whose side is the text_size_big_common dimension.
			d.setBounds(0, 0,
					(int) context.getResources().getDimension(
							R.dimen.text_size_big_common),
					(int) context.getResources().getDimension(
							R.dimen.text_size_big_common));
			// Replaces characters 1 through 4 of the hint with the icon, so the hint must be at
			// least five characters long or setSpan throws.
			ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 1, 5,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			edt.setHint(ss);
		}

	}

	@Override
	public void onRequest(HttpRequest request) throws Exception {
		RequestBuilder builder = new RequestBuilder();
		try {
			// Parses the counts from the finished request; any parse or badge failure is only
			// logged.
			tabCounts = builder.parseTabCountsFromResponse(request, activity);

			adapter.setTabCounts(tabCounts);
			if (searchText.length() == 0) {
				activity.setTabBadge(tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN), "tab_review");
			}
			loading = false;
			if (refreshPending) {
				refreshPending = false;
				activity.setTabBadge(tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN), "tab_review");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(ResponseReader response) throws Exception {
		// Only clears the flag; the counts themselves come through onRequest or onResultReceived.
		loading = false;
	}

	/**
	 * Tra ve true neu dang tai hoac da co so luong, neu chua thi goi tai lai
	 */
	public boolean ensureSignCountLoaded() {
		if (loading) {
			return true;
		}
		HashMap<String, Integer> counts = this.tabCounts;
		if (counts != null && counts.size() != 0) {
			return true;
		}
		loadSignCount();
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity.hideKeyboard();
		VofficeUtils.setAppLocale(activity);
		View rootView = inflater.inflate(R.layout.tab_electronic_sign_layout,
				container, false);

		try {
			IntentFilter filter = new IntentFilter("afterReviewAtTabAll");
			// Broadcasts with action afterReviewAtTabAll reach ReloadReceiver; a registration
			// failure is logged and view creation continues.
			activity.registerReceiver(reviewReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Order matters: initStatusView reads mViewPager and filterLayout set here, and
		// bindListeners needs mIndicator, searchEditText and clearSearchButton.
		initViews(rootView);

		initStatusView(rootView);

		bindListeners();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		activity.unregisterReceiver(reviewReceiver);
	}

	@Override
	public void onDetach() {
		try {
			super.onDetach();

			// Clears static search state so the next instance starts with no keyword and status 3.
			searchText = "";
			currentStatus = 3;

			// Nulls the support Fragment's private child manager field by reflection; if the field
			// is absent, the exception is only logged and detach has already completed.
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

	@Override
	public void onResume() {
		super.onResume();

		// Every resume schedules the delayed LoginSyncRunnable.
		scheduleRefresh();
	}

	@Override
	public void onResultReceived(int errorCode, ApiResponse res) {
		RequestBuilder builder = new RequestBuilder();
		try {
			// The body is parsed as a JSON object; a body that is not JSON lands in the catch,
			// which still clears loading so a later ensureSignCountLoaded can retry.
			tabCounts = builder.parseTabCounts(new JSONObject(res.getBody()), activity);
			adapter.setTabCounts(tabCounts);

			if (searchText.length() == 0) {
				activity.setTabBadge(
						tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN),
						"tab_review");
			}

			loading = false;
			if (refreshPending) {
				refreshPending = false;
				activity.setTabBadge(
						tabCounts.get(RequestKeys.COUNT_TEXT_SECRETARY_WAIT_SIGN),
						"tab_review");
			}
		} catch (Exception e) {
			loading = false;
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
	}

	public void loadSignCount() {
		loading = true;
		RequestBuilder builder = new RequestBuilder();
		ApiRequest request = new ApiRequest();
		// The keyword map is built from the static searchText, so the counts match the current
		// search; the result returns to this fragment as ResultListener.
		Map<String, Object> params = builder.buildKeywordMap(searchText);
		request.execute(activity, params,
				"textAction.countTextSignAll", this);
	}

	void initStatusView(View rootView) {
		statusText = (TextView) rootView.findViewById(R.id.tvDocStatus);
		// The status row and filter bar appear only when the fourth page (index 3) is current at
		// view creation; otherwise the status text is hidden.
		if (mViewPager.getCurrentItem() == 3) {
			filterLayout.setVisibility(View.VISIBLE);
			this.statusText.setVisibility(View.VISIBLE);
			this.filterText.setVisibility(View.GONE);
		} else {
			this.statusText.setVisibility(View.GONE);
		}
		updateFilterText();
		updateStatusText();
	}

	public void refreshCurrentTab() {
		try {
			adapter.refreshTab(mViewPager.getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cap nhat lai noi dung nut trang thai
	 */
	public void updateStatusText() {
		String status = "";
		// Codes other than 3, 4 and 27 leave the value empty, so only the prefix is shown.
		switch (currentStatus) {
		case 3:
			status = activity.getResources().getString(R.string.cho_ban_hanh);
			break;
		case 4:
			status = activity.getResources().getString(R.string.da_ban_hanh);
			break;
		case 27:
			status = activity.getResources().getString(R.string.da_huy_ban_hanh);
			break;
		}
		setStatusText(status);
	}

	/**
	 * Cap nhat lai noi dung nut loc
	 */
	public void updateFilterText() {
		String status = "";
		// Values other than -1, 0 and 1 leave the value empty, so only the prefix is shown.
		switch (filterType) {
		case -1:
			status = activity.getResources().getString(R.string.txt_filter_all);
			break;
		case 0:
			status = activity.getResources().getString(R.string.txt_filter_vof);
			break;
		case 1:
			status = activity.getResources().getString(R.string.txt_filter_ktts);
			break;
		}

		setTypeText(status);
	}

	@Override
	public void onClick(View view) {
		SignTabsAdapter newAdapter;
		int selectedTab;
		switch (view.getId()) {
		case R.id.layout_filAll:
			DocFilterPopup.dismissDialog();
			filterType = -1;
			updateFilterText();
			selectedTab = mViewPager.getCurrentItem();
			// A fresh adapter replaces the old one so every page is rebuilt under the new
			// filterType; the selected tab index is saved first and restored after.
			newAdapter = new SignTabsAdapter(getChildFragmentManager(),
					activity);
			adapter = newAdapter;
			adapter.setTabStrip(mIndicator);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(selectedTab);
			break;

		case R.id.layout_filVof:
			DocFilterPopup.dismissDialog();
			filterType = 0;
			updateFilterText();
			selectedTab = mViewPager.getCurrentItem();
			newAdapter = new SignTabsAdapter(getChildFragmentManager(),
					activity);
			adapter = newAdapter;
			adapter.setTabStrip(mIndicator);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(selectedTab);

			break;
		case R.id.layout_filKTTS:
			DocFilterPopup.dismissDialog();
			filterType = 1;
			updateFilterText();
			selectedTab = mViewPager.getCurrentItem();
			newAdapter = new SignTabsAdapter(getChildFragmentManager(),
					activity);
			adapter = newAdapter;
			adapter.setTabStrip(mIndicator);
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(selectedTab);
			break;
		case R.id.layout_filter:
			DocFilterPopup.showDocFilterDialog(activity, filterType, this);
			break;
		case R.id.lnWaitEnact:
			DocFilterPopup.dismissDialog();
			// Choosing the status already shown returns early, so the fourth tab is not reloaded.
			if (currentStatus == 3) {
				return;
			}
			currentStatus = 3;
			updateStatusText();
			adapter.refreshFourthTab();
			break;
		case R.id.lnEnacted:
			DocFilterPopup.dismissDialog();
			if (currentStatus == 4) {
				return;
			}
			currentStatus = 4;
			updateStatusText();
			adapter.refreshFourthTab();
			break;
		case R.id.lnCancelEnact:
			DocFilterPopup.dismissDialog();
			if (currentStatus == 27) {
				return;
			}
			currentStatus = 27;
			updateStatusText();
			adapter.refreshFourthTab();
			break;
		}
	}

	public void updateTabCounts(int waitSignRolexCount,int levelOrderCount, int requestReviewCount) {
		if (adapter != null) {
			// Does nothing while no adapter exists yet.
			adapter.applyFilter(waitSignRolexCount, levelOrderCount);
		}
	}
}
