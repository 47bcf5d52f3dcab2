/*
 * Hosts the electronic-sign screen: a ViewPager with a tab strip whose pages come from one of two
 * adapters, picked by currentTab (0 uses firstAdapter with indicatorTab, 1 uses secondAdapter with
 * moneyTransferIndicator). Filter choices live in public static fields, so every instance shares
 * them and they outlive a single view; onDetach and onDestroy reset them. Count requests go out
 * through requestCount and the two loadSignCount methods, and their answers come back through
 * onRequest or onResultReceived, routed by request code into the count maps and the adapters. When
 * loadCount reaches 2, the summed wait-sign counts go to the activity's "tab_sign" badge. Popup
 * rows call back into onClick, which changes a static filter, rebuilds the label and then
 * refreshes or rebuilds the active adapter.
 */
package com.sellador.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanix.picker.DocFilterPopup;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.lib.common.PagerSlidingTabStrip;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.zalrato.android.LoginActivity;

public class SignTabFragment extends Fragment implements View.OnClickListener, RequestListener, ResultListener {
    /**
     * Sign-status filter read by updateSignStatusLabel, which maps 3, 4 and 27 to labels. It
     * starts at 3 and onDetach sets it back to 3. Being static, it is shared by all instances.
     */
    public static int signStatusFilter = 3;

    /**
     * View filter whose labels come from updateViewStatusLabel (80, 81, 89). It starts at 89 and
     * onDestroy restores it.
     */
    public static int viewFilter = 89;

    /**
     * Process-status filter held as a string code; updateProcessStatusLabel maps "-1", "0", "1",
     * "2", "3", "4", "6" and "27". It starts at "-1" and onDestroy restores it.
     */
    public static String processStatusFilter = "-1";

    /**
     * Type filter with values -1, 0 and 1, labelled by updateFilterLabel. Changing it in tab 0
     * rebuilds firstAdapter; onDetach resets it to -1.
     */
    public static int typeFilter = -1;
    /**
     * Current search text. initViews copies it back into the search box, and while it is non-empty
     * the badge update at loadCount 2 is skipped unless pendingTabSign is set. onDetach clears it.
     */
    public static String searchText = "";
    /**
     * Written by newInstance before the fragment exists and read in initViews, so it applies to
     * the next view this class builds.
     */
    public static boolean hideTopBar = false;
    /**
     * Adapter for tab 0. It is replaced whenever the type filter changes or refreshTabs switches
     * back from tab 1, so code must not keep a reference to an older instance.
     */
    public ElectronicSignPagerAdapter firstAdapter;
    public ElectronicSignPagerAdapter secondAdapter;
    public PagerSlidingTabStrip indicatorTab;
    public PagerSlidingTabStrip moneyTransferIndicator;
    /**
     * Static so the static top-bar show and hide methods can load animations. onAttach assigns it,
     * which means the most recently attached instance wins.
     */
    static VOfficeActivity activity;
    Dialog dialog;
    ViewPager viewPager;
    /**
     * Per-key counts parsed from the 1740000 response. The field is null until that response
     * arrives, and refreshTabs reuses it instead of asking again.
     */
    HashMap<String, Integer> firstTabCounts;
    HashMap<String, Integer> secondTabCounts;
    TextView docStatusText, filterText;
    ImageView clearSearchButton;
    private int unusedIndex = 0;
    private int lastPageIndex = 0;
    int currentTab = 0;
    RelativeLayout filterLayout;
    /**
     * Counts how many count responses have arrived since the last reset. It is set to 0 just
     * before the two requestCount calls, and each response handler raises it toward 2. At exactly
     * 2 the badge is set and tabsLoaded becomes true.
     */
    int loadCount = -1;
    /**
     * Wait-sign count from the tab-0 map. It stays -1 until a 1740000 response carries that key.
     */
    private int firstCount = -1;
    private int secondCount = 0;
    public boolean tabsLoaded = false;
    int pendingCount = 0;
    private boolean loadingFlag = false;
    private TextView tabTitleText;
    private ImageView backButton;
    private boolean selectAllFirst = false;
    private boolean unusedFlag = false;
    private boolean selectAllSecond = false;
    private RelativeLayout topBarLayout;
    /**
     * When set, the next time loadCount reaches 2 the badge is written even while a search is
     * active, and then the flag is cleared.
     */
    boolean pendingTabSign = false;

    /**
     * Does nothing if the top layout is not on screen. Otherwise it hides both the top and search
     * layouts at once, then plays the slide-out animation on the top layout. It depends on
     * signTopLayout (set in initViews) and activity (set in onAttach), so calling it before those
     * are assigned fails with a NullPointerException.
     */
    private static void hideSignTopBar() {
        if (!signTopLayout.isShown()) {
            return;
        }
        signTopLayout.setVisibility(View.GONE);
        signSearchLayout.setVisibility(View.GONE);
        Animation slideAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.slide_out_to_top);
        slideAnimation
                .setAnimationListener(new HideAfterAnimationListener());
        signTopLayout.startAnimation(slideAnimation);
    }

    /**
     * Looks up every view, attaches the adapter for the current tab and fires the first count
     * requests. The steps are ordered: a label can only be built after its TextView is found, and
     * refreshCounts must come last because it touches docStatusText.
     */
    private void initViews(final View rootView) {

        filterLayout = rootView.findViewById(R.id.layout_filter);
        // The filter row starts hidden whichever tab is active.
        filterLayout.setVisibility(currentTab == 0 ? View.GONE : View.GONE);

        filterText = rootView.findViewById(R.id.tv_filter);
        // filterText was assigned just above; updateFilterLabel writes into it through
        // setDocTypeText.
        updateFilterLabel();
        topBarLayout = rootView.findViewById(R.id.documentdetail_rl_topbar);
        if (hideTopBar) {
            topBarLayout.setVisibility(View.GONE);
        }
        // Header

        tabTitleText = rootView.findViewById(R.id.tv_tab_title);

        // A pending count of exactly 1 replaces the header with the document-review title; any
        // other value keeps the title from the layout.
        if (GlobalInfo.pendingCount == 1) {
            tabTitleText.setText(this.getResources().getString(
                    R.string.title_document_review));
        }

        backButton = rootView.findViewById(R.id.imv_back);


        viewPager = rootView.findViewById(R.id.viewpager);
        searchEdit = rootView.findViewById(R.id.editSearch);

        searchEdit.setHint(activity.getResources().getString(R.string.hint_text));
        clearSearchButton = rootView.findViewById(R.id.imgClearSearch);

        indicatorTab = rootView.findViewById(R.id.indicator);
        moneyTransferIndicator = rootView
                .findViewById(R.id.indicatorMoneyTranfer);
        signTopLayout = rootView.findViewById(R.id.lnTopLayoutSign);
        signSearchLayout = rootView.findViewById(R.id.lnSearchSign);
        // An adapter is created only when the field is still null. Only then is loadCount reset
        // and both tab counts requested, so a view rebuilt on the same instance reuses the adapter
        // and sends no new count requests.
        if (currentTab == 0) {
            moneyTransferIndicator.setVisibility(View.GONE);
            indicatorTab.setVisibility(View.VISIBLE);
            if (firstAdapter == null) {
                // The boolean passed to the adapter is true only when managementOrgs is non-empty;
                // secondAdapter below always gets true.
                if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0)
                    firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                else
                    firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, false);
                // Reset before the two requests so that their two responses bring loadCount to
                // exactly 2.
                loadCount = 0;
                requestCount(0, 1740000);

                requestCount(1, 1740001);

            }

            firstAdapter.setTabStrip(indicatorTab);
            viewPager.setAdapter(firstAdapter);
            indicatorTab.setViewPager(viewPager);
        } else {
            moneyTransferIndicator.setVisibility(View.VISIBLE);
            indicatorTab.setVisibility(View.GONE);
            if (secondAdapter == null) {
                secondAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                loadCount = 0;
                // Both tabs' counts are requested even though only tab 1 is shown, because the
                // badge needs both maps.
                requestCount(0, 1740000);

                requestCount(1, 1740001);

            }

            secondAdapter.setTabStrip(moneyTransferIndicator);
            viewPager.setAdapter(secondAdapter);

            moneyTransferIndicator.setViewPager(viewPager);
        }

        // Keeps up to ten pages on each side of the current one alive, so swiping does not destroy
        // and reload their child fragments.
        viewPager.setOffscreenPageLimit(10);
        // Restores a search that survived in the static field; the clear button is visible only
        // when there is text to clear.
        if (searchText.length() > 0) {
            searchEdit.setText(searchText);
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.GONE);
        }

        reloadData();

        // Binds indicatorTab to the pager whichever tab is active; in tab 1 that strip is hidden.
        indicatorTab.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(10);


        // Touching the root layout or the search box goes to listeners that get this fragment, and
        // for the search box also the root view.
        rootView.findViewById(R.id.lnRootSign).setOnTouchListener(new TopBarTouchListener(this));
        searchEdit.setOnTouchListener(new KeyboardTouchListener(this, rootView));

        docStatusText = rootView.findViewById(R.id.tvDocStatus);
        // Called last because it reads docStatusText, which is only found on the line above.
        refreshCounts();
    }

    /**
     * Page 7 of tab 0 shows the document status line instead of the type filter, but only when a
     * managementOrgs list is present. After updating the labels, both sign-count searches are sent again.
     */
    void refreshCounts() {
        // For example, with three management orgs, pager page 7 and tab 0, the status link is
        // shown and the type link hidden. In tab 1 only the filter row is hidden, and the
        // visibility of both text views is left as it was.
        if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0 && viewPager.getCurrentItem() == 7 && currentTab != 1) {
            docStatusText.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.GONE);
        } else {
            if (currentTab == 1) {
                filterLayout.setVisibility(View.GONE);
            } else {
                docStatusText.setVisibility(View.GONE);
                filterText.setVisibility(View.VISIBLE);
            }
        }
        // Both labels are rebuilt whichever one is visible. updateSignStatusLabel writes
        // docStatusText, which replaces any process or view status label shown there.
        updateFilterLabel();
        updateSignStatusLabel();


        // Both searches go out every time this runs. Their plain-number answers arrive in
        // onResultReceived under codes 15811181 and 15811182.
        loadSignCountA();
        loadSignCountB();
    }

    /**
     * The clickable span covers only the status part, from the end of the prefix to the end of the
     * text. For example, a 7-character prefix and a 5-character status give a span from 7 to 12.
     * LinkMovementMethod is what lets the span receive taps, and the transparent highlight removes
     * the tint on press.
     */
    private void setDocStatusText(String status) {
        String prefix = activity.getResources().getString(R.string.doc_status) + " ";
        SpannableStringBuilder underText = new SpannableStringBuilder(prefix + status);
        underText.setSpan(new LinkClickSpan2(this), prefix.length(), underText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        docStatusText.setMovementMethod(LinkMovementMethod.getInstance());
        docStatusText.setHighlightColor(Color.TRANSPARENT);
        docStatusText.setText(underText);
    }

    /**
     * Same layout as setDocStatusText, but the status part opens the process filter through
     * ProcessFilterLinkSpan.
     */
    private void setProcessStatusText(String status) {

        String prefix = activity.getResources().getString(R.string.doc_status) + " ";
        SpannableStringBuilder underText = new SpannableStringBuilder(prefix + status);
        underText.setSpan(new ProcessFilterLinkSpan(this), prefix.length(), underText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        docStatusText.setMovementMethod(LinkMovementMethod.getInstance());
        docStatusText.setHighlightColor(Color.TRANSPARENT);
        docStatusText.setText(underText);
    }



    /**
     * Same link layout using ReceiveFilterLinkSpan. It also refreshes the third list through
     * firstAdapter, whichever tab is active, so firstAdapter must already exist.
     */
    private void setViewStatusText(String status) {

        String prefix = activity.getResources().getString(R.string.doc_status) + " ";
        SpannableStringBuilder underText = new SpannableStringBuilder(prefix + status);
        underText.setSpan(new ReceiveFilterLinkSpan(this), prefix.length(), underText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        docStatusText.setMovementMethod(LinkMovementMethod.getInstance());
        docStatusText.setHighlightColor(Color.TRANSPARENT);
        docStatusText.setText(underText);
        firstAdapter.refreshSignListFragment3();
    }

    /**
     * Writes into filterText rather than docStatusText, using the doc_type prefix and a
     * LinkClickSpan over the type name.
     */
    private void setDocTypeText(String status) {

        String prefix = activity.getResources().getString(R.string.doc_type) + " ";
        SpannableStringBuilder underText = new SpannableStringBuilder(prefix + status);
        underText.setSpan(new LinkClickSpan(this), prefix.length(), underText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        filterText.setMovementMethod(LinkMovementMethod.getInstance());
        filterText.setHighlightColor(Color.TRANSPARENT);
        filterText.setText(underText);
    }

    /**
     * Replaces any trailing count with the new number. "Pending (4)" with 7 splits at the first
     * "(", trims to "Pending", and becomes "Pending (7)". Text without "(" keeps its whole text as
     * the label. A null view is ignored.
     */
    private void setTextWithCount(TextView textView, int number) {
        if (textView == null)
            return;
        String text = textView.getText().toString();
        String label = "";
        if (!text.contains("(")) {
            label = text;
        } else {
            String arrs[] = text.split("\\(");
            label = arrs[0].trim();
        }
        textView.setText(label + " (" + number + ")");
    }


    /**
     * Must run after initViews, since every listener is attached to a view found there. It ends by
     * calling refreshTabs.
     */
    private void initListeners() {
        // Each tab strip gets its own page listener, because only one strip drives the pager at a
        // time.
        indicatorTab.setOnPageChangeListener(new TabPageChangeListener(this));

        moneyTransferIndicator.setOnPageChangeListener(new SearchPageChangeListener(this));

        searchEdit.setOnKeyListener(new SearchKeyListener(this));

        searchEdit.addTextChangedListener(searchWatcher);

        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));

        backButton.setOnClickListener(this);
        // Touching the search box does not give it focus while in touch mode.
        searchEdit.setFocusableInTouchMode(false);
        refreshTabs();
    }


    /**
     * Created during construction, so it already exists when initListeners adds it. The same
     * watcher instance is reused each time the view is built.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    /**
     * Resets only searchText, signStatusFilter and typeFilter; viewFilter and processStatusFilter
     * are reset in onDestroy. Both reflection exceptions are printed and ignored, and the reset is
     * skipped if the field is not found.
     */
    @Override
    public void onDetach() {
        try {
            super.onDetach();
            searchText ="";
            signStatusFilter = 3;
            typeFilter = -1;
            // Drop the child fragment manager so a re-attached fragment starts with a fresh one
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
     * The cast throws ClassCastException if the host is any other activity. The result is stored
     * in the static field shared by every instance.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((VOfficeActivity) activity);
    }

    /**
     * Applies the app locale again, then reloads through ReloadTask 300 ms later. That only
     * happens when the views exist, which is checked through indicatorTab.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this.activity);
        if (indicatorTab != null) {
            new Handler().postDelayed(new ReloadTask(this), 300);
        }
    }

    /**
     * Swaps hint characters 1 through 4 for the search icon, sized as a square of
     * text_size_big_common. The hint must be at least five characters long, or setSpan throws
     * IndexOutOfBoundsException. A null EditText is ignored.
     */
    public static void setSearchHint(EditText v, Context ctx, String hint) {
        if (v != null) {
            SpannableString ss = new SpannableString(hint);
            Drawable d = ctx.getResources().getDrawable(R.drawable.ic_search_hint);
            Resources res = ctx.getResources();
            d.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_big_common), (int) res.getDimension(R.dimen.text_size_big_common));
            ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
            ss.setSpan(span, 1, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.setHint(ss);
        }
    }

    /**
     * This runs only when LoginActivity.fromDeepLink is set. Returning from tab 1 rebuilds the first adapter
     * and reuses cached counts if they are present. Otherwise it requests counts again.
     */
    private void refreshTabs() {
        // This runs from initListeners and again from onResume, so on first creation it can run
        // twice. When already in tab 0, it only posts LoginWaitRunnable after 1000 ms.
        if (LoginActivity.fromDeepLink) {
            int delay = 1000;
            if (currentTab != 0) {
                // Saves the page index of the tab being left before the switch resets the pager.
                lastPageIndex = viewPager.getCurrentItem();
                currentTab = 0;
                if (secondAdapter != null) {
                    secondAdapter.setTabsEnabled(false);
                }
                moneyTransferIndicator.setVisibility(View.GONE);
                indicatorTab.setVisibility(View.VISIBLE);
                if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0)
                    firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                else
                    firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, false);
                firstAdapter.setTabStrip(indicatorTab);
                viewPager.setAdapter(firstAdapter);
                firstAdapter.setTabsEnabled(true);
                // Only the tab-0 count is requested when nothing is cached, and loadCount is not
                // reset here.
                if (firstTabCounts != null) {
                    firstAdapter.setTabCounts(firstTabCounts);
                    indicatorTab.notifyDataSetChanged();
                } else {
                    requestCount(currentTab, 1740000);
                }
                viewPager.setOffscreenPageLimit(10);
                // Jumps to the first page before the strip is rebound, so the strip starts on page
                // 0.
                viewPager.setCurrentItem(0);
                indicatorTab.setViewPager(viewPager);
                reloadData();
                refreshCounts();
                // After a switch the delay is 1500 ms instead of 1000.
                delay = 1500;
            }
            new Handler().postDelayed(new LoginWaitRunnable(this), delay);

        }
    }

    /**
     * Last parsed plain-number counts. A response that does not parse leaves the previous value in
     * place.
     */
    private int signCountA = 0;
    private int signCountB = 0;

    /**
     * Asks "textAction.searchText" for a count under request code 15811181; the answer is handled
     * in onResultReceived. The filter map uses GlobalInfo.roleId as the fourth argument, "-1" and
     * "1" as the last two, and empty strings elsewhere.
     */
    private void loadSignCountA() {
        ItemData curItem = new ItemData();
        curItem.id = 15811181;
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(15811181);
        Map<String, Object> params = parser.buildCountFilterMap("", "", "",
                "" + GlobalInfo.roleId, "", "", "", "-1", "1");
        String methodName = "textAction.searchText";
        request.execute(activity, params, methodName, this);
    }

    /**
     * Same search as loadSignCountA, except that the first filter argument is "89" and the request
     * code is 15811182.
     */
    private void loadSignCountB() {
        ItemData curItem = new ItemData();
        curItem.id = 15811182;
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(15811182);
        Map<String, Object> params = parser.buildCountFilterMap("89", "", "",
                "" + GlobalInfo.roleId, "", "", "", "-1", "1");
        String methodName = "textAction.searchText";
        request.execute(activity, params, methodName, this);
    }


    /**
     * The caller picks the request code. Every caller in this class passes 1740000 for tab 0 and
     * 1740001 for tab 1, and the response handlers route on exactly those codes.
     */
    public void requestCount(int tabIndex, int requestId) {
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestId);
        Map<String, Object> params = parser.buildFinancialFilterMap("" + tabIndex, "");
        String methodName = "textAction.countTextSignAll";
        request.execute(activity, params, methodName, this);
    }

    /**
     * Any code outside the switch leaves the status empty, so the label shows only its prefix.
     * "27" uses the same string as sign status 27.
     */
    void updateProcessStatusLabel() {
        String waitSign = "";
        switch (processStatusFilter) {
            case "-1":
                waitSign = activity.getResources().getString(R.string.all_document_process);
                break;
            case "0":
                waitSign = activity.getResources().getString(R.string.waiting_process);
                break;
            case "6":
                waitSign = activity.getResources().getString(R.string.status_reject_sign);
                break;
            case "1":
                waitSign = activity.getResources().getString(R.string.prosessing);
                break;
            case "2":
                waitSign = activity.getResources().getString(R.string.reject_document_process);
                break;

            case "3":
                waitSign = activity.getResources().getString(R.string.singed_document_process);
                break;
            case "4":
                waitSign = activity.getResources().getString(R.string.process_enacted);
                break;
            case "27":
                waitSign = activity.getResources().getString(R.string.da_huy_ban_hanh);
                break;
        }

        setProcessStatusText(waitSign);
    }

    /**
     * Only 3, 4 and 27 have labels; any other value produces an empty status.
     */
    public void updateSignStatusLabel() {
        String waitSign = "";
        switch (signStatusFilter) {
            case 3:
                waitSign = activity.getResources().getString(R.string.cho_ban_hanh);
                break;
            case 4:
                waitSign = activity.getResources().getString(R.string.da_ban_hanh);
                break;
            case 27:
                waitSign = activity.getResources().getString(R.string.da_huy_ban_hanh);
                break;
        }
        setDocStatusText(waitSign);
    }

    /**
     * Ends in setViewStatusText, so changing the label also refreshes the third list of
     * firstAdapter.
     */
    public void updateViewStatusLabel() {
        String waitSign = "";
        switch (viewFilter) {
            case 80:
                waitSign = activity.getResources().getString(R.string.un_view);
                break;
            case 81:
                waitSign = activity.getResources().getString(R.string.viewed);
                break;
            case 89:
                waitSign = activity.getResources().getString(R.string.all_view);
                break;
        }
        setViewStatusText(waitSign);
    }

    /**
     * Values other than -1, 0 and 1 produce an empty type name.
     */
    public void updateFilterLabel() {
        String typeString = "";
        switch (typeFilter) {
            case -1:
                typeString = activity.getResources().getString(R.string.txt_filter_all);
                break;
            case 0:
                typeString = activity.getResources().getString(R.string.txt_filter_vof);
                break;
            case 1:
                typeString = activity.getResources().getString(R.string.txt_filter_ktts);
                break;
        }
        setDocTypeText(typeString);
    }


    /**
     * These views are static so the static show and hide methods can reach them. initViews
     * reassigns them, so they point at the most recently built view.
     */
    static LinearLayout signTopLayout;
    static android.widget.RelativeLayout signSearchLayout;
    static EditText searchEdit;


    /**
     * Sets the static hideTopBar and resets flags on SellaDorFragment and SellaDorFragment3 before
     * constructing the new instance.
     */
    public static SignTabFragment newInstance(boolean isHideTopBar) {
        hideTopBar = isHideTopBar;
        SellaDorFragment.isVisible = false;
        SellaDorFragment3.isInited = false;
        SignTabFragment fragment = new SignTabFragment();
        return fragment;
    }

    private void reloadData() {
    }

    /**
     * Listens for "afterSignAtTabAll" broadcasts. It is registered in onCreateView and
     * unregistered in onDestroy.
     */
    BroadcastReceiver afterSignReceiver = new ResetReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale is applied before inflation so the layout's strings resolve in the app
        // language. If receiver registration fails, the error is printed and the view is still
        // built.
        activity.hideKeyboard();
        VofficeUtils.setAppLocale(this.activity);
        View rootView = inflater.inflate(R.layout.tab_electronic_sign_layout,
                container, false);

        try {
            IntentFilter filter = new IntentFilter("afterSignAtTabAll");
            activity.registerReceiver(afterSignReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // initViews must run before initListeners, which attaches listeners to the views it finds.
        initViews(rootView);
        initListeners();
        return rootView;
    }

    /**
     * Unregisters the receiver and restores the view and process filters before calling the
     * superclass.
     */
    @Override
    public void onDestroy() {
        if (afterSignReceiver != null)
            activity.unregisterReceiver(afterSignReceiver);
        viewFilter = 89;
        processStatusFilter = "-1";
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabs();

    }

    /**
     * Parses counts from the raw HTTP request and routes them by request code. A map goes to an
     * adapter only if its tab is the active one; otherwise it is only cached. A null map or
     * missing key throws, and the exception is caught and printed.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {
        ResultParser parser = new ResultParser();
        HashMap<String, Integer> result = parser.parseCounts(request, activity);
        try {
            switch (request.getRequestId()) {
                case 1740000:
                    firstTabCounts = result;
                    if (firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN) != null) {
                        firstCount = firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                        if (searchText.length() > 0) {

                        } else {

                        }
                    }
                    if (currentTab == 0)
                        firstAdapter.setTabCounts(firstTabCounts);
                    break;
                case 1740001:
                    secondTabCounts = result;
                    if (secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN) != null) {
                        secondCount = secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);

                        if (searchText.length() > 0) {

                        } else {

                        }

                    }

                    if (currentTab == 1)
                        secondAdapter.setTabCounts(secondTabCounts);
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // Capped at 2. For example, after initViews resets it to 0, the first response makes
            // it 1 and the second makes it 2; with wait-sign counts 4 and 3, the badge becomes 7.
            // Later responses keep it at 2 and set the badge again. A missing key fails on
            // unboxing and is caught below.
            if (loadCount < 2) {
                loadCount++;
            }
            if (loadCount == 2) {
                tabsLoaded = true;
                // These locals hide the fields of the same name; the fields were already updated
                // in the switch above.
                int firstCount = firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                int secondCount = secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);


                if (searchText.length() == 0) {
                    activity.setTabBadge(firstCount + secondCount, "tab_sign");
                }
                if (pendingTabSign) {
                    pendingTabSign = false;
                    activity.setTabBadge(firstCount + secondCount, "tab_sign");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one to loadCount without the cap of 2. Once it goes past 2, the badge block in the
     * other handlers no longer runs until a reset.
     */
    @Override
    public void onResponse(ResponseReader response) throws Exception {
        loadCount += 1;
    }

    /**
     * Every branch dismisses the popup first. A branch that picks the filter already in effect
     * returns early, which skips clearing focus and hiding the keyboard at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSelectAllMulti:
                // Pages 0 and 1 keep separate select-all flags, and both are toggled through
                // firstAdapter.
                if (viewPager.getCurrentItem() == 0) {
                    selectAllFirst = !selectAllFirst;
                    firstAdapter.updateSelection(viewPager.getCurrentItem(), selectAllFirst);
                } else if (viewPager.getCurrentItem() == 1) {
                    selectAllSecond = !selectAllSecond;
                    firstAdapter.updateSelection(viewPager.getCurrentItem(), selectAllSecond);
                }
                break;
            case R.id.imv_back:
                activity.onBackPressed();
                break;
            // Opens the type popup with the current typeFilter and this fragment as listener, so
            // the popup's rows come back through this method.
            case R.id.layout_filter:
                DocFilterPopup.showDocFilterDialog(activity, typeFilter, this);
                break;
            // In tab 0 a type change rebuilds firstAdapter and returns the pager to the same page
            // index. In tab 1 only the label changes.
            case R.id.layout_filAll:
                DocFilterPopup.dismissDialog();
                if (typeFilter == -1)
                    return;
                typeFilter = -1;
                updateFilterLabel();
                if (currentTab == 0) {
                    int currenIndex = viewPager.getCurrentItem();
                    if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    } else {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, false);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    }

                }
                break;
            case R.id.layout_filKTTS:
                DocFilterPopup.dismissDialog();
                if (typeFilter == 1)
                    return;
                typeFilter = 1;
                updateFilterLabel();
                if (currentTab == 0) {
                    int currenIndex = viewPager.getCurrentItem();
                    if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    } else {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, false);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    }
                }
                break;
            case R.id.layout_filVof:
                DocFilterPopup.dismissDialog();
                if (typeFilter == 0)
                    return;
                typeFilter = 0;
                updateFilterLabel();
                if (currentTab == 0) {
                    int currenIndex = viewPager.getCurrentItem();
                    if (GlobalInfo.managementOrgs != null && GlobalInfo.managementOrgs.size() > 0) {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, true);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    } else {
                        firstAdapter = new ElectronicSignPagerAdapter(getChildFragmentManager(), activity, currentTab, false);
                        firstAdapter.setTabStrip(indicatorTab);
                        viewPager.setAdapter(firstAdapter);
                        viewPager.setCurrentItem(currenIndex);
                    }
                }
                break;
            // A sign-status change refreshes the second list of whichever adapter is active.
            case R.id.lnWaitEnact:
                DocFilterPopup.dismissDialog();
                if (signStatusFilter == 3)
                    return;
                signStatusFilter = 3;
                updateSignStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSignListFragment2();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.lnEnacted:
                DocFilterPopup.dismissDialog();
                if (signStatusFilter == 4)
                    return;
                signStatusFilter = 4;
                updateSignStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSignListFragment2();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.lnCancelEnact:
                DocFilterPopup.dismissDialog();
                if (signStatusFilter == 27)
                    return;
                signStatusFilter = 27;
                updateSignStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSignListFragment2();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            // A process-status change refreshes the third list of firstAdapter in tab 0, and the
            // second list of secondAdapter in tab 1.
            case R.id.layout_all_process:
                DocFilterPopup.dismissDialog();
                if (processStatusFilter.equals("-1"))
                    return;
                processStatusFilter = "-1";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_waiting:
                DocFilterPopup.dismissDialog();
                if (processStatusFilter.equals("0"))
                    return;
                processStatusFilter = "0";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_reject_sign:
                DocFilterPopup.dismissDialog();
                if (processStatusFilter.equals("6"))
                    return;
                processStatusFilter = "6";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_processing:
                DocFilterPopup.dismissDialog();
                if (processStatusFilter.equals("1"))
                    return;
                processStatusFilter = "1";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;

            case R.id.layout_rejected:
                DocFilterPopup.dismissDialog();

                if (processStatusFilter.equals("2"))
                    return;
                processStatusFilter = "2";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_signed:
                DocFilterPopup.dismissDialog();

                if (processStatusFilter.equals("3"))
                    return;
                processStatusFilter = "3";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_enacted:
                DocFilterPopup.dismissDialog();

                if (processStatusFilter.equals("4"))
                    return;
                processStatusFilter = "4";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            case R.id.layout_reject_enact:
                DocFilterPopup.dismissDialog();

                if (processStatusFilter.equals("27"))
                    return;
                processStatusFilter = "27";
                updateProcessStatusLabel();
                if (currentTab == 0) {
                    firstAdapter.refreshSellaDorListFragment3();
                } else {
                    secondAdapter.refreshSignListFragment2();
                }
                break;
            // A view-filter change goes through updateViewStatusLabel, which also refreshes the
            // list.
            case R.id.layout_all:
                DocFilterPopup.dismissDialog();

                if (viewFilter == 89)
                    return;
                viewFilter = 89;
                updateViewStatusLabel();
                break;
            case R.id.layout_viewed:
                DocFilterPopup.dismissDialog();

                if (viewFilter == 81)
                    return;
                viewFilter = 81;
                updateViewStatusLabel();
                break;
            case R.id.layout_unview:
                DocFilterPopup.dismissDialog();

                if (viewFilter == 80)
                    return;
                viewFilter = 80;
                updateViewStatusLabel();
                break;
        }
        // Reached only by branches that end in break; it clears search focus and hides the
        // keyboard using the tapped view's window token.
        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns true while fewer than two responses have been counted. After that, if either map is
     * null or empty, it resets loadCount, requests both counts again and returns false; otherwise
     * it returns true.
     */
    public boolean isTabReady(int index) {
        if (loadCount < 2) {
            return true;
        } else if (firstTabCounts == null || firstTabCounts.size() == 0 || secondTabCounts == null || secondTabCounts.size() == 0) {

            loadCount = 0;
            requestCount(0, 1740000);
            requestCount(1, 1740001);
            return false;
        }
        return true;
    }


    /**
     * Returns -1 if no tab-0 wait-sign count has arrived yet.
     */
    public int getFirstCount() {
        return firstCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public void setFirstCount(int count) {
        firstCount = count;
    }

    public void setSecondCount(int count) {
        secondCount = count;
    }

    /**
     * Picks between the two static animations. Both need the views from initViews and the activity
     * from onAttach.
     */
    public static void toggleSignTopBar(boolean show) {
        if (show) {
            showSignTopBar();
        } else {
            hideSignTopBar();
        }
    }

    /**
     * Tab 1 goes to secondAdapter, tab 0 to firstAdapter. If the adapter is null or the index is
     * something else, nothing happens.
     */
    public void refreshAdapterAt(int page, int from, int tabIndex) {
        if (tabIndex == 1 && secondAdapter != null) {
            secondAdapter.onIndexMoved(page, from);
            return;
        }

        if (tabIndex == 0 && firstAdapter != null) {
            firstAdapter.onIndexMoved(page, from);
        }
    }

    /**
     * Runs only when the top layout is not on screen. Unlike hideSignTopBar, it does not change
     * visibility itself; it only starts the slide-down animation with AnimationShowListener.
     */
    private static void showSignTopBar() {
        if (signTopLayout.isShown()) {
            return;
        }
        Animation slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        slideAnimation.setAnimationListener(new AnimationShowListener());
        signTopLayout.startAnimation(slideAnimation);
    }

    /**
     * If the JSON body does not parse, response stays null and is still passed to
     * parseCountsFromJson. The loadCount block at the end runs for every request code, so answers
     * to the two sign-count searches also move loadCount toward 2.
     */
    @Override
    public void onResultReceived(int requestId, ApiResponse apiResponse) {
        ResultParser parser = new ResultParser();
        HashMap<String, Integer> result = null;
        JSONObject response = null;
        try {
            response = new JSONObject(apiResponse.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            result = parser.parseCountsFromJson(response, activity);
            switch (requestId) {
                case 1740000:
                    firstTabCounts = result;
                    if (firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN) != null) {
                        firstCount = firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                        if (searchText.length() > 0) {

                        } else {

                        }
                    }
                    if (currentTab == 0)
                        firstAdapter.setTabCounts(firstTabCounts);
                    break;
                case 1740001:
                    secondTabCounts = result;
                    if (secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN) != null) {
                        secondCount = secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                        if (searchText.length() > 0) {

                        } else {

                        }

                    }

                    if (currentTab == 1)
                        secondAdapter.setTabCounts(secondTabCounts);
                    break;
                case 15811181:
                    // The body is used as a plain number. "12" sets signCountA to 12, and a body
                    // that does not parse keeps the old value. Either way the value is then passed
                    // to firstAdapter with 8, which requires firstAdapter to exist.
                    String value = apiResponse.getBody().toString().trim();
                    if (value != null && value.length() > 0) {
                        try {
                            signCountA = Integer.valueOf(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        firstAdapter.onIndexSwapped(signCountA, 8);
                    }
                    break;

                case 15811182:
                    // Same handling as code 15811181, but for signCountB, passed to firstAdapter
                    // with 12.
                    String value2 = apiResponse.getBody().toString().trim();
                    if (value2 != null && value2.length() > 0) {
                        try {
                            signCountB = Integer.valueOf(value2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        firstAdapter.onIndexSwapped(signCountB, 12);
                    }
                    break;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            if (loadCount < 2) {
                loadCount++;
            }
            // Same badge logic as onRequest. The summed wait-sign counts are written when no
            // search is active, or once when pendingTabSign is set.
            if (loadCount == 2) {
                tabsLoaded = true;
                int firstCount = firstTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                int secondCount = secondTabCounts.get(RequestKeys.COUNT_TEXT_WAIT_SIGN);
                if (searchText.length() == 0) {
                    activity.setTabBadge(firstCount + secondCount, "tab_sign");
                }
                if (pendingTabSign) {
                    pendingTabSign = false;
                    activity.setTabBadge(firstCount + secondCount, "tab_sign");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
