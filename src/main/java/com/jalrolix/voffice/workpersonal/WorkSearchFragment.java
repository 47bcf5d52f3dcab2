/*
 * A search screen that hosts WorkPersonalPagerAdapter pages in a ViewPager with a
 * PagerSlidingTabStrip, a search box, a clear button and a back button. The keyword lives in the
 * static searchText, so every instance and page sees one value; newInstance resets it. onAttach
 * must store the activity before onCreateView runs, which calls bindViews and then bindListeners.
 * onDetach drops the adapter and the child fragment manager, so the next attach starts fresh.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;

public class WorkSearchFragment extends Fragment
{

	// search keyword, shared by all instances
	public static String searchText = "";
	ViewPager viewPager;
	private TextWatcher searchWatcher;
	WorkPersonalPagerAdapter pagerAdapter;
	PagerSlidingTabStrip tabStrip;
	Activity activity;
	EditText searchEdit;
	ImageView clearButton;
	private ImageView backButton;
	private TextView titleView;
	int pageIndex;

	private boolean hideTopBar = false;

	String fromDate = "";
	String toDate ="";

	String statusFilter = "";
	String typeFilter = "";

	/**
	 * Resetting searchText here means a new fragment opens with an empty keyword and, in
	 * bindViews, a hidden clear button.
	 */
	public static WorkSearchFragment newInstance()
	{
		searchText = "";
		return new WorkSearchFragment();
	}

	public WorkSearchFragment()
	{
		// There is one watcher per instance, attached again to each EditText that onCreateView
		// inflates.
		searchWatcher = new SearchTextWatcher(this);
	}

	private void bindListeners(final View rootView)
	{
		searchEdit.setOnKeyListener(new SearchEnterKeyListener(this));
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnTouchListener(new KeyboardHideTouchListener(this, rootView));
		rootView.findViewById(R.id.lnRootWork).setOnTouchListener(new ExpandHolder(this));
		// The box does not take focus from a touch by itself; touches go to the
		// KeyboardHideTouchListener set above.
		searchEdit.setFocusableInTouchMode(false);
		clearButton.setOnClickListener(new ClearSearchClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));

		rootView.findViewById(R.id.rl_tab_work_topbar).setOnClickListener(new CloseClickListener(this));
	}

	public void hideKeyboard()
	{
		// hide virtual keyboard
		if (activity.getCurrentFocus() != null)
		{
			// Reached only when a view has focus, because the window token is taken from that
			// view.
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity
					.getCurrentFocus().getWindowToken(), 0);
		}

	}

	void bindViews(final View rootView)
	{
		titleView = (TextView) rootView.findViewById(R.id.tv_tab_title);
		titleView.setText(activity.getResources().getString(R.string.work_personal_title));
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.indicator);

		// The adapter survives view recreation and is rebuilt only after onDetach sets it to null.
		if (pagerAdapter == null)
		{
			pagerAdapter = new WorkPersonalPagerAdapter(getChildFragmentManager(), activity, this);
		}

		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		searchEdit = (EditText) rootView.findViewById(R.id.editSearch);
		searchEdit.setHint(activity.getResources().getString(R.string.hint_work_personal));

		clearButton = (ImageView) rootView.findViewById(R.id.imgClearSearch);

		backButton = (ImageView) rootView.findViewById(R.id.imv_back);

		// Read from the static keyword, so a view rebuilt while a search is active shows the clear
		// button.
		if (searchText.length() > 0)
		{
			clearButton.setVisibility(View.VISIBLE);
		}
		else
		{
			clearButton.setVisibility(View.GONE);
		}

		// setHideTopBar must be called before onCreateView; a later call takes effect only the
		// next time bindViews runs.
		if (hideTopBar)
		{
			rootView.findViewById(R.id.rl_tab_work_topbar).setVisibility(View.GONE);
		}
		else
		{
			rootView.findViewById(R.id.rl_tab_work_topbar).setVisibility(View.VISIBLE);
		}


		tabStrip.setOnPageChangeListener(new SearchPageChangeListener(this));
		bindListeners(rootView);
	}

	public void clearSearch()
	{
		searchEdit.setText("");
		searchText = "";
		// Only the page currently shown is refreshed; the other pages are not told here.
		pagerAdapter.refreshFragment(viewPager.getCurrentItem());
	}

	public void setHideTopBar(boolean hideTopBar)
	{
		this.hideTopBar = hideTopBar;
	}

	void onSearchReset()
	{
	}

	public void showKeyboard(View v)
	{
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because showSoftInput acts on the focused view.
		v.requestFocus();
		imm.showSoftInput(v, 0);
	}

	@Override
	public void onAttach(Activity act)
	{
		super.onAttach(act);
		activity = act;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		VofficeUtils.setAppLocale(activity);
		// Skipped before the view exists. Otherwise the tab strip redraw is posted to run 300 ms
		// later, after setAppLocale has run.
		if (tabStrip != null)
		{
			new Handler().postDelayed(new DelayedRefreshTask(this), 300);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_tab_work, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		pagerAdapter = null;
		try
		{
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			// Clears the support Fragment's private mChildFragmentManager by reflection, so
			// getChildFragmentManager creates a new one when next called. If the field is missing
			// or inaccessible, the exception is printed and detach still completes.
			field.set(this, null);
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
	}

}
