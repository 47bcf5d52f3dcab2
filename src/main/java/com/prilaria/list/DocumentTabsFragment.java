/*
 * Hosts a tab strip over a ViewPager of document lists, with a search box, and keeps tab counts
 * and a deep-link filter in step. onAttach records the host activity. onCreateView builds the
 * views through initViews, then registers an "afterRead" receiver and a connectivity receiver,
 * which onDestroyView unregisters. Each onResume schedules ApplyDocFilterTask one second later,
 * and that task can refresh the tabs through refreshTab. Count responses arriving through
 * onResultReceived are mapped to tab positions in updateCounts. searchText, currentTab and
 * hideTopBar are static and so shared by every instance.
 */
package com.prilaria.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class DocumentTabsFragment extends Fragment implements ResultListener {
    /**
     * Set in onAttach by casting the host. Attaching to an activity that is not a VOfficeActivity
     * throws ClassCastException there.
     */
    public static VOfficeActivity mainActivity;

    /**
     * Static page index that initViews selects, but only after markPendingSelect has been called.
     */
    public static int currentTab;

    Activity hostActivity;

    /**
     * Static, so the query outlives the view. initViews copies it into the search box and shows
     * the clear button only when it is non-empty, and onDetach resets it to an empty string.
     */
    public static String searchText = "";

    public DocumentTabsAdapter pagerAdapter;

    ViewPager viewPager;

    PagerSlidingTabStrip tabStrip;

    EditText searchEdit;

    /**
     * Written by newInstance before the constructor runs. Being static, the value from the latest
     * newInstance call applies to every instance that builds its views afterwards.
     */
    public static boolean hideTopBar;

    ImageView clearSearchButton;

    FrameLayout frameLayout;

    ImageView backButton;

    /**
     * Registered for the "afterRead" action in onCreateView and unregistered in onDestroyView, so
     * it only receives while the view exists.
     */
    BroadcastReceiver readReceiver = new DocIdReceiver(this);

    BroadcastReceiver connectivityReceiver;

    IntentFilter connectivityFilter;

    LinearLayout searchLayout;

    boolean isSearching = false;

    private RelativeLayout topBar;

    int lastPosition = 0;

    public static int pendingPage;
    int selectedPage = 0;

    int tabCount = 0;

    boolean autoRefresh = true;

    private boolean hasPendingSelect = false;

    /**
     * The request id that onResultReceived accepts. Responses with any other id are ignored.
     */
    private final int refreshCode = 10;

    /**
     * Passing true requests SHOW_IMPLICIT and false requests SHOW_FORCED. A null Boolean fails on
     * unboxing with NullPointerException.
     */
    public static void toggleKeyboard(Activity activity, Boolean implicit) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(implicit ? InputMethodManager.SHOW_IMPLICIT : InputMethodManager.SHOW_FORCED, 0);
    }

    private void initViews(View root) {

        this.topBar = root.findViewById(R.id.documentdetail_rl_topbar);
        if (hideTopBar) {
            this.topBar.setVisibility(View.GONE);
        }

        this.backButton = root.findViewById(R.id.imv_back);
        this.backButton.setOnClickListener(new BackClickListener(this));

        this.viewPager = root.findViewById(R.id.viewpager);
        this.searchEdit = root.findViewById(R.id.editSearch);
        this.searchEdit.setHint(hostActivity.getResources().getString(R.string.hint_document));

        this.searchEdit.setOnTouchListener(new SearchFocusTouchListener(this, root));

        this.clearSearchButton = root.findViewById(R.id.imgClearSearch);
        if (searchText.length() > 0) {
            this.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            this.clearSearchButton.setVisibility(View.GONE);
        }
        // The adapter is created once per fragment instance and reused when the view is rebuilt,
        // so it keeps its tab state across onCreateView calls.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new DocumentTabsAdapter(getChildFragmentManager(), hostActivity);
        }
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip = root.findViewById(R.id.indicator);
        this.tabStrip.setViewPager(this.viewPager);


        // Keeps one page on each side of the current one alive, so neighbouring lists are not
        // rebuilt on every swipe.
        this.viewPager.setOffscreenPageLimit(1);
        this.searchEdit.setText(searchText);
        this.pagerAdapter.setTabStrip(this.tabStrip);


        this.tabStrip.setOnPageChangeListener(new RetryPostTask(this));

        this.searchEdit.setOnKeyListener(new SearchKeyListener(this));

        this.clearSearchButton.setOnClickListener(new ClearSearchListener(this));

        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        applySearchKey(DocumentParams.searchAllKey);

        this.searchLayout = root.findViewById(R.id.layout_search);

        root.findViewById(R.id.lnRootDocument).setOnTouchListener(new OnPullUpListener(this));

        // Hides the soft keyboard unless the search box already has focus.
        if (!this.searchEdit.isFocused()) {
            InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
        }

        if (this.hasPendingSelect) {
            this.viewPager.setCurrentItem(currentTab);
        }
    }

    final void applySearchKey(String searchKey) {
    }

    public static DocumentTabsFragment newInstance(boolean hide) {
        hideTopBar = hide;
        return new DocumentTabsFragment();
    }

    /**
     * The Handler binds to the looper of the calling thread, which is the main thread when this is
     * called from onResume. The task runs 1000 ms later.
     */
    private void scheduleFilterRefresh() {
        new Handler().postDelayed(new ApplyDocFilterTask(this), 1000);
    }

    public PagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    public void markPendingSelect(boolean pending) {
        this.hasPendingSelect = true;
    }

    /**
     * Forwards the given position together with the pager's current page to the adapter.
     * ApplyDocFilterTask passes -1.
     */
    public void refreshTab(int itemPosition) {
        this.pagerAdapter.notifyItemChanged(itemPosition, this.viewPager.getCurrentItem());
    }

    public void selectTab(int tab) {
        this.viewPager.setCurrentItem(tab);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        mainActivity = (VOfficeActivity) activity;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this.hostActivity);
        if (this.tabStrip != null) {
            // tabStrip is non-null only after initViews has run, so a configuration change before
            // the view exists skips the 300 ms delayed task.
            new Handler().postDelayed(new DelayedLoadTask(this), 300);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before inflation, so the layout is built after setAppLocale has run.
        VofficeUtils.setAppLocale(this.hostActivity);
        View view = inflater.inflate(R.layout.tab_electronic_document_layout, container, false);
        initViews(view);

        this.connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.connectivityReceiver = new NetworkStateReceiver2(this);

        // A registration failure is only printed and the view is still returned, so the UI appears
        // even without the receivers.
        try {
            IntentFilter readFilter = new IntentFilter("afterRead");
            this.hostActivity.registerReceiver(this.readReceiver, readFilter);

            this.hostActivity.registerReceiver(this.connectivityReceiver, this.connectivityFilter);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException. The
        // catch keeps that from skipping super.onDestroyView.
        try {
            this.hostActivity.unregisterReceiver(this.connectivityReceiver);
            this.hostActivity.unregisterReceiver(this.readReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            searchText = "";
            // Drop the child fragment manager so a later attach starts with a fresh one
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
            return;
        } catch (NoSuchFieldException nsfe) {
            nsfe.printStackTrace();
            return;
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The search box is made non-focusable here. Handling of touches on it goes through
        // SearchFocusTouchListener, set in initViews.
        this.searchEdit.clearFocus();
        this.searchEdit.setFocusable(false);
        // Runs on every resume, so the deep-link filter check repeats each time the fragment
        // returns to the foreground.
        scheduleFilterRefresh();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResultReceived(int requestId, ApiResponse res) {
        if (requestId == this.refreshCode) {
            updateCounts(res);
        }
    }

    /**
     * Reads the "received" object from the response body and updates one tab count for each key
     * present: all to 0, newDocument to 1, processing to 2, saved to 3 and unread to -1. A value
     * that does not parse as an int becomes 0, and a missing key leaves that count untouched. For
     * {"received":{"all":"12","unread":"n/a"}} the adapter gets (12, 0) and then (0, -1). A body
     * that is not JSON is caught by the outer handler and changes nothing.
     */
    void updateCounts(ApiResponse res) {
        try {
            JSONObject obj = new JSONObject(res.getBody());
            if (obj.has("received")) {
                JSONObject counts = obj.getJSONObject("received");
                if (counts.has("all")) {
                    int count;
                    try {
                        count = Integer.parseInt(counts.getString("all"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        count = 0;
                    }
                    this.pagerAdapter.refreshTabCount(count, 0);
                }
                if (counts.has("newDocument")) {
                    int count;
                    try {
                        count = Integer.parseInt(counts.getString("newDocument"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        count = 0;
                    }
                    this.pagerAdapter.refreshTabCount(count, 1);
                }
                if (counts.has("unread")) {
                    int count;
                    try {
                        count = Integer.parseInt(counts.getString("unread"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        count = 0;
                    }
                    this.pagerAdapter.refreshTabCount(count, -1);
                }
                if (counts.has("saved")) {
                    int count;
                    try {
                        count = Integer.parseInt(counts.getString("saved"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        count = 0;
                    }
                    this.pagerAdapter.refreshTabCount(count, 3);
                }
                if (counts.has("processing")) {
                    int count;
                    try {
                        count = Integer.parseInt(counts.getString("processing"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        count = 0;
                    }
                    this.pagerAdapter.refreshTabCount(count, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
