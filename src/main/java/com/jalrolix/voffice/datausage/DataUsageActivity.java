/*
 * Shows per-day and monthly data usage for the current and previous month, split into wifi,
 * non-wifi and roaming. onCreate sets the locale and layout, then initViews calls buildMonthUsage
 * for each month. That method reads stored per-day values through VofficeUtils, builds the list
 * rows and, as a side effect, adds to the month totals held in fields. initViews then writes those
 * totals into text views, attaches a UsageListAdapter to each list and sizes the lists to fit
 * inside the ScrollView. setListeners wires the two expandable sections and the back image to
 * small listener classes that reach back into this activity.
 */
package com.jalrolix.voffice.datausage;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataUsageActivity extends Activity {

	private TextView currentWifiText;
	private TextView current3gText;
	private TextView currentMonthRoamingText;

	private TextView lastWifiText;
	private TextView lastMonth3gText;
	private TextView lastMonthRoamingText;

	private TextView lastMonthText;

	private ListView currentMonthList;
	private ListView lastMonthList;

	/**
	 * Package-visible, not private, because CurrentMonthToggleListener swaps its drawable; it is
	 * assigned in initViews before setListeners registers that listener.
	 */
	ImageView currentMonthHeaderImage;

	/**
	 * Package-visible so LastMonthToggleListener can set its drawable.
	 */
	ImageView lastMonthHeaderImage;

	private ExpandableLayout currentMonthLayout;
	private ExpandableLayout lastMonthLayout;

	private UsageListAdapter lastMonthAdapter;

	private UsageListAdapter currentMonthAdapter;

	/**
	 * Calendar month numbered 1 to 12, set in initViews and used only to label the previous month.
	 */
	private int currentMonth = 0;

	private List<DataUsageRow> currentMonthItems;

	private List<DataUsageRow> lastMonthItems;

	/**
	 * Current-month totals, filled by buildMonthUsage(0) and passed to bytesToMegabytes for
	 * display; values are summed with +=, so building a month twice would double them.
	 */
	private long currentWifiUsage;

	private long currentNotWifiUsage;

	private long currentRoamingUsage;

	/**
	 * Previous-month totals, filled by buildMonthUsage(-1); initViews hides the last-month section
	 * when the wifi and non-wifi totals here are both zero.
	 */
	private long lastWifiUsage;
	private long lastNotWifiUsage;

	private long lastRoamingUsage;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so the finish uses slide_in2 and slide_out2 instead of
		// the default transition.
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		// Runs before setContentView and initViews, which inflate the layout and read string
		// resources.
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.data_usage_layout);
		// initViews must run before setListeners, because the listeners are attached to layouts
		// that initViews looks up.
		initViews();
		setListeners();
	}

	/**
	 * month is an offset from today, 0 for this month and -1 for the previous one. Returns one row
	 * per day, newest first, preceded by a header row of column titles, and adds each day's values
	 * to the matching total fields.
	 */
	private List<DataUsageRow> buildMonthUsage(final int month) {
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls the year as needed, so in January an offset of -1 gives December of
		// the previous year and trueMonth becomes 12, since Calendar.MONTH counts from 0.
		c.add(Calendar.MONTH, month);
		int trueMonth = c.get(Calendar.MONTH) + 1;
		List<DataUsageRow> result = new ArrayList<DataUsageRow>();
		// Taken from the shifted month, e.g. 28 or 29 for February, 31 for December.
		int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);
		// The current month only counts days up to today
		for (int i = 1; i <= maxDay && (month != 0 || i <= currentDay); i++) {

			// Each value is stored under a key made of the column label, the day and the month
			// with no separator, e.g. day 5 of month 11 gives the label followed by "511". A value
			// that Long.valueOf cannot parse is logged and leaves that day's value at 0.
			long notWifiUsage = 0l;
			try {
				notWifiUsage = Long.valueOf(VofficeUtils.getStringOrZero(getString(R.string.not_wifi_text)
						+ i + trueMonth));
			} catch (Exception e) {
				e.printStackTrace();
			}
			long wifiUsage = 0l;
			try {
				wifiUsage = Long.valueOf(VofficeUtils.getStringOrZero(getString(R.string.wifi_text)
						+ i + trueMonth));
			} catch (Exception e) {
				e.printStackTrace();
			}
			long roamingUsage = 0l;
			try {
				roamingUsage = Long.valueOf(VofficeUtils
						.getStringOrZero(getString(R.string.roaming_text) + i + trueMonth));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any nonzero offset goes to the last-month totals.
			if (month == 0) {
				currentNotWifiUsage += notWifiUsage;
				currentWifiUsage += wifiUsage;
				currentRoamingUsage += roamingUsage;
			} else {
				lastNotWifiUsage += notWifiUsage;
				lastWifiUsage += wifiUsage;
				lastRoamingUsage += roamingUsage;
			}
			DataUsageRow row = null;
			// Days below 10 get a leading zero so the date column shows 01 to 09.
			if (i < 10) {
				row = new DataUsageRow("0" + i, VofficeUtils.bytesToMegabytes(wifiUsage) + " MB",
						VofficeUtils.bytesToMegabytes(notWifiUsage) + " MB",
						VofficeUtils.bytesToMegabytes(roamingUsage) + " MB");
			} else {
				row = new DataUsageRow(i + "", VofficeUtils.bytesToMegabytes(wifiUsage) + " MB",
						VofficeUtils.bytesToMegabytes(notWifiUsage) + " MB",
						VofficeUtils.bytesToMegabytes(roamingUsage) + " MB");
			}
			// Inserting at index 0 reverses the order: with today as day 3, the rows end up 03,
			// 02, 01.
			result.add(0, row);
		}
		// Added last and at index 0, the header row always ends up first; setListHeight later
		// measures this row.
		result.add(0, new DataUsageRow(getString(R.string.date), getString(R.string.wifi_text),
				getString(R.string.not_wifi_text), getString(R.string.roaming_text)));
		return result;
	}

	private void initViews() {
		currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		// Both months are built before any total is written below, since the total fields are only
		// filled as a side effect of buildMonthUsage.
		currentMonthItems = buildMonthUsage(0);
		lastMonthItems = buildMonthUsage(-1);
		currentMonthLayout = (ExpandableLayout) findViewById(R.id.lvExpanCurrentMonth);
		currentMonthList = (ListView) findViewById(R.id.lvDataCurrMonth);
		currentWifiText = (TextView) findViewById(R.id.tv_current_month_wifi);
		current3gText = (TextView) findViewById(R.id.tv_current_month_3g);
		currentMonthRoamingText = (TextView) findViewById(R.id.tv_current_month_roaming);
		currentMonthHeaderImage = (ImageView) findViewById(R.id.img_state_header_current_month);
		currentWifiText.setText(getString(R.string.wifi,
				VofficeUtils.bytesToMegabytes(currentWifiUsage)));
		current3gText.setText(getString(R.string.not_wifi,
				VofficeUtils.bytesToMegabytes(currentNotWifiUsage)));
		current3gText.setText(getString(R.string.not_wifi,
				VofficeUtils.bytesToMegabytes(currentNotWifiUsage)));
		currentMonthRoamingText.setText(getString(R.string.roaming,
				VofficeUtils.bytesToMegabytes(currentRoamingUsage)));
		lastMonthLayout = (ExpandableLayout) findViewById(R.id.lvExpanLastMonth);
		lastMonthList = (ListView) findViewById(R.id.lvDataLastMonth);
		lastMonthText = (TextView) findViewById(R.id.tv_last_month);
		lastWifiText = (TextView) findViewById(R.id.tv_last_month_wifi);
		lastMonth3gText = (TextView) findViewById(R.id.tv_last_month_3g);
		lastMonthRoamingText = (TextView) findViewById(R.id.tv_last_month_roaming);
		lastMonthHeaderImage = (ImageView) findViewById(R.id.img_state_header_last_month);

		// The previous month number wraps from 1 to 12: in January the label shows 12, in May it
		// shows 4.
		lastMonthText.setText(getString(R.string.month, (currentMonth == 1 ? 12 : currentMonth - 1)));
		lastWifiText.setText(getString(R.string.wifi,
				VofficeUtils.bytesToMegabytes(lastWifiUsage)));
		lastMonth3gText.setText(getString(R.string.not_wifi,
				VofficeUtils.bytesToMegabytes(lastNotWifiUsage)));
		lastMonthRoamingText.setText(getString(R.string.roaming,
				VofficeUtils.bytesToMegabytes(lastRoamingUsage)));

		// Only the wifi and non-wifi totals are checked; roaming usage alone does not keep the
		// section visible.
		if (this.lastNotWifiUsage == 0 && this.lastWifiUsage == 0) {
			lastMonthLayout.setVisibility(View.GONE);
		}

		currentMonthAdapter = new UsageListAdapter(currentMonthItems, this);

		currentMonthList.setAdapter(currentMonthAdapter);

		// Each list has at least the header row, so getView(0) in setListHeight always has a row
		// to build.
		setListHeight(currentMonthList, currentMonthAdapter);

		lastMonthAdapter = new UsageListAdapter(lastMonthItems, this);

		lastMonthList.setAdapter(lastMonthAdapter);
		setListHeight(lastMonthList, lastMonthAdapter);

		currentMonthLayout.u();

		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollDataUsage);
		// Scrolls the page back to the top after both lists have been given their fixed heights.
		scrollView.scrollTo(0, 0);
	}

	private void setListeners() {
		// Each listener keeps a reference to this activity to reach its header image fields.
		currentMonthLayout.t(new CurrentMonthToggleListener(this));
		lastMonthLayout.t(new LastMonthToggleListener(this));
		findViewById(R.id.imgDataUsageBack).setOnClickListener(new BackClickListener(this));
	}

	// Gives the list a fixed height from its first row so it shows all rows inside the ScrollView
	private void setListHeight(ListView listview, UsageListAdapter adapter) {
		int totalHeight = 0;
		// Measures only row 0, the header row, and uses its height for every row.
		View listItem = adapter.getView(0, null, listview);
		listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Two extra row heights are added to the item count: a 31-day previous month gives 32
		// items including the header, so the height is 34 times the row height.
		totalHeight = listItem.getMeasuredHeight() * (adapter.getCount() + 2);

		// Width fills the parent, and the height is the fixed total computed above.
		listview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				totalHeight));
	}

}
