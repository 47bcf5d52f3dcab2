/*
 * Fragment that pairs a tab strip and a ViewPager of WorkPagerAdapter pages with a search box and
 * top bar. The keyword lives in the static searchKeyword, so it is shared by every instance,
 * survives view recreation and is read by WorkSummaryFragment to decide when to reload its lists.
 * Input on the box and root view goes to small listener classes that each receive this fragment;
 * showKeyboard and hideKeyboard are package-visible helpers.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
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

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;

public class WorkTabFragment extends Fragment {
    WorkPagerAdapter pagerAdapter;
    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;
    EditText searchEdit;
    ImageView clearButton;
    Activity hostActivity;
    private ImageView backButton;
    /**
     * Reset to empty by newInstance; bindViews copies it into the box and shows the clear button
     * only when it is not empty.
     */
    public static String searchKeyword="";
    private boolean topbarHidden = false;

    public static WorkTabFragment newInstance() {
        searchKeyword = "";
        return new WorkTabFragment();
    }

    /**
     * Read only in bindViews, so it must be set before the view is created to take effect.
     */
    public void setHideTopBar(boolean hidden){
        this.topbarHidden = hidden;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this.hostActivity);
        // Only once the view exists; RefreshRunnable is posted 300 ms later on this thread's
        // looper.
        if (tabStrip != null) {
            Handler handler = new Handler();
            handler.postDelayed(new RefreshRunnable(this), 300);
        }
    }

    /**
     * One watcher instance per fragment, added to each newly bound search box.
     */
    private TextWatcher searchWatcher = new SearchFieldWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_work, container, false);
        bindViews(view);
        return view;
    }

    void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.indicator);
        // Keeps the adapter across view recreation. onDetach drops it with the child manager, so
        // a re-attach binds a new one to the new manager.
        if (pagerAdapter == null) {
            pagerAdapter = new WorkPagerAdapter(getChildFragmentManager(), this.hostActivity);
        }
        // The strip and pager are new on every view creation, so the adapter is linked to them
        // each time.
        pagerAdapter.setTabStrip(tabStrip);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(this.viewPager);
        searchEdit = (EditText) view.findViewById(R.id.editSearch);
        searchEdit.setHint(this.hostActivity.getResources().getString(R.string.hint_mission));
        clearButton = (ImageView) view.findViewById(R.id.imgClearSearch);
        backButton = (ImageView) view.findViewById(R.id.imv_back);
        searchEdit.setText(searchKeyword);
        if(searchKeyword.length() > 0){
            clearButton.setVisibility(View.VISIBLE);
        }else{
            clearButton.setVisibility(View.GONE);
        }
        if (topbarHidden) {
            view.findViewById(R.id.rl_tab_work_topbar).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.rl_tab_work_topbar).setVisibility(View.VISIBLE);
        }
        tabStrip.setOnPageChangeListener(new TabSelectListener(this));
        bindListeners(view);
    }

    private void bindListeners(View view) {
        searchEdit.setOnKeyListener(new FilterKeyListener(this));
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setOnTouchListener(new KeyboardVisibilityListener(this, view));
        view.findViewById(R.id.lnRootWork).setOnTouchListener(new RootTouchListener(this));
        // In touch mode the box cannot take focus from a tap alone.
        searchEdit.setFocusableInTouchMode(false);
        clearButton.setOnClickListener(new SearchClearClickListener(this));
        backButton.setOnClickListener(new BackButtonClickListener(this));
        view.findViewById(R.id.rl_tab_work_topbar).setOnClickListener(new OnClickDelegate(this));
    }

    /**
     * Focus is requested before showSoftInput, which is passed no flags.
     */
    final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.hostActivity.getSystemService("input_method");
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * Does nothing when no view in the activity has focus, as there is then no window token to
     * hide from.
     */
    final void hideKeyboard() {
        if (this.hostActivity.getCurrentFocus() != null) {
            ((InputMethodManager) this.hostActivity.getSystemService("input_method")).hideSoftInputFromWindow(this.hostActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pagerAdapter = null;
        try {
            // Clears the support Fragment's private child manager by reflection so a later attach
            // builds a fresh one; a missing or inaccessible field is only logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
