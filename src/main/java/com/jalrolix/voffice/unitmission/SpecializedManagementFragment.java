/*
 * Hosts two mission tabs, depart and my-work, swapping a UnitMissionFragment or a
 * UnitsAssignedFragment into a child container and showing each tab's mission count in its label.
 * Counts come from findMissionByCondition count requests whose replies land in onResultReceived,
 * and a selected count is pushed to the page selector through onIndexSwapped. The child fragments
 * report back through setChangeListener and setPositionListener, which drive count reloads and
 * decrements. setPageSelector must be called before any count arrives, or before the view binds
 * with a known selected count.
 */
package com.jalrolix.voffice.unitmission;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.PositionListener;
import com.app.core.listener.ResultListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SpecializedManagementFragment extends Fragment implements View.OnClickListener,
        ResultListener, PositionListener {

    private TextView departTab;
    private TextView myWorkTab;
    private Activity activity;
    private UnitsAssignedFragment assignedFragment;
    private UnitMissionFragment departFragment;
    /**
     * Holds departTabId or myWorkTabId after a click; updateTabStyle, run only from onClick,
     * styles the tabs from it.
     */
    private int currentTab = 1;

    /**
     * Tab ids double as the search type sent in count requests and as the values passed to
     * onPositionChanged and onPositionSelected.
     */
    public final int departTabId = 6;
    public final int myWorkTabId = 7;
    private String currentTag = "";
    private IndexedActionListener pageSelector;
    /**
     * viewCreated makes only the first onCreateView start the count loads and attach the depart
     * fragment; fragmentSwitched records that a child has been attached at least once.
     */
    private boolean viewCreated = false;
    private boolean fragmentSwitched = false;
    boolean refreshPending = false;

    /**
     * -1 means the count is unknown: labels keep their layout text, and other handlers request the
     * count instead of using it.
     */
    int departCount = -1;
    int myWorkCount = -1;
    int selectedCount = -1;

    /**
     * Request codes given to ApiRequest; onResultReceived switches on the same values to tell the
     * replies apart.
     */
    final int departCountRequest = 1;
    final int myWorkCountRequest = 2;
    final int selectedCountRequest = 3;

    public void setCurrentTab(int tab) {
        this.currentTab = tab;
    }

    public void setPageSelector(IndexedActionListener pageSelector) {
        this.pageSelector = pageSelector;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_specialized_management, container, false);
        bindViews(result);
        setClickListeners();

        // Views are rebound on every creation, but the initial requests and the child attach run
        // only the first time for this instance.
        if (!viewCreated) {
            loadMissions(departCountRequest, departTabId);
            loadMissions(myWorkCountRequest, myWorkTabId);
            if (departFragment == null)
                departFragment = new UnitMissionFragment();
            departFragment.setChangeListener(this);
            switchFragment("fragment_management", departFragment);
        }
        viewCreated = true;
        return result;
    }

    private void bindViews(View parent) {
        departTab = (TextView) parent.findViewById(R.id.tvDepart);
        myWorkTab = (TextView) parent.findViewById(R.id.tvMyWork);

        // Cached counts are written back into rebuilt labels, so a recreated view shows the last
        // known numbers without a new request.
        if (myWorkCount >= 0)
            myWorkTab.setText(activity.getResources().getString(R.string.title_my_work)
                    + " (" + myWorkCount + ")");
        if (departCount >= 0)
            departTab.setText(activity.getResources().getString(R.string.title_depart_work)
                    + " (" + departCount + ")");
        // pageSelector must already be set here whenever a selected count is known.
        if (selectedCount >= 0)
            pageSelector.onIndexSwapped(selectedCount, 1);
    }

    public static SpecializedManagementFragment newInstance() {
        return new SpecializedManagementFragment();
    }

    private void setClickListeners() {
        departTab.setOnClickListener(this);
        myWorkTab.setOnClickListener(this);
    }

    private void switchFragment(String tag, Fragment fragment) {
        // Reselecting the tag already shown, compared ignoring case, does nothing; otherwise the
        // replace is committed and executed at once so the child exists before this method
        // returns.
        if (currentTag.equalsIgnoreCase(tag))
            return;
        fragmentSwitched = true;

        currentTag = tag;
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame_work,
                fragment, tag).commit();
        getChildFragmentManager().executePendingTransactions();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDepart:
                currentTab = departTabId;
                if (departFragment == null)
                    departFragment = new UnitMissionFragment();
                departFragment.setChangeListener(this);
                switchFragment("fragment_management", departFragment);
                break;

            case R.id.tvMyWork:
                currentTab = myWorkTabId;
                if (assignedFragment == null)
                    assignedFragment = new UnitsAssignedFragment();
                assignedFragment.setPositionListener(this);
                switchFragment("fragment_work_assigned", assignedFragment);
                break;

            default:
                return;
        }
        // Only reached for the two tab ids; unknown view ids return early without restyling.
        updateTabStyle();
    }

    private void updateTabStyle() {
        switch (currentTab) {
            case departTabId:
                departTab.setBackgroundResource(R.drawable.chart_bg_left_focus);
                departTab.setTextColor(activity.getResources().getColor(R.color.WHITE_COLOR));
                myWorkTab.setBackgroundResource(R.drawable.chart_bg_right_default);
                myWorkTab.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
                break;

            case myWorkTabId:
                myWorkTab.setBackgroundResource(R.drawable.bg_sign_tran_money_forcus);
                myWorkTab.setTextColor(activity.getResources().getColor(R.color.WHITE_COLOR));
                departTab.setBackgroundResource(R.drawable.bg_sign_doc_default);
                departTab.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app locale after a configuration change.
        VofficeUtils.setAppLocale(activity);
    }

    /**
     * A result that is not an integer leaves count at -1, which the first two cases ignore, but
     * selectedCountRequest passes it on unchanged.
     */
    @Override
    public void onResultReceived(int actionId, ApiResponse response) {
        int count = -1;
        try {
            count = Integer.parseInt(response.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (actionId) {
            case departCountRequest:
                if (count < 0)
                    return;

                departCount = count;
                // A depart count also becomes the selected count sent to the page selector,
                // replacing any earlier sum.
                selectedCount = count;
                pageSelector.onIndexSwapped(count, 1);
                departTab.setText(activity.getResources().getString(R.string.title_specialized_management)
                        + " (" + departCount + ")");
                break;

            case myWorkCountRequest:
                if (count < 0)
                    return;

                myWorkCount = count;
                myWorkTab.setText(activity.getResources().getString(R.string.title_my_assign)
                        + " (" + myWorkCount + ")");
                break;

            case selectedCountRequest:
                selectedCount = count;
                pageSelector.onIndexSwapped(count, 1);
                break;
        }
    }

    private void loadMissions(int actionId, int searchType) {
        // Offline, no request is made and the tab's count stays as it was, or -1 if it was never
        // loaded.
        if (!VofficeUtils.isNetworkConnected(activity))
            return;

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(actionId);

        Map<String, Object> data = new HashMap<>();
        data.put("displayOrg", "2");
        data.put(RequestKeys.KEYWORD, "");
        data.put("type", searchType);
        data.put("isSearchAdvanced", 1);
        // Every count request sends an empty keyword, displayOrg "2", isSearchAdvanced and isCount
        // set to 1, and the tab id as type.
        data.put("isCount", 1);

        // Only the my-work count is narrowed by assignId, set to GlobalInfo.vof2UserId.
        if (searchType == myWorkTabId)
            data.put("assignId", GlobalInfo.vof2UserId);
        apiRequest.execute(activity, data, "missionAction.findMissionByCondition", this);
    }

    // Reloads the count of the given tab, and the other tab's count if it is still unknown.
    @Override
    public void onPositionChanged(int tab) {
        switch (tab) {
            case departTabId:
                loadMissions(departCountRequest, departTabId);
                if (myWorkCount < 0)
                    loadMissions(myWorkCountRequest, myWorkTabId);
                break;

            case myWorkTabId:
                loadMissions(myWorkCountRequest, myWorkTabId);
                if (departCount < 0)
                    loadMissions(departCountRequest, departTabId);
                break;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        switch (position) {
            case departTabId:
                // A selected item lowers that tab's count by one, never below zero; for example,
                // depart 3 and my-work 2 become 2 and 2, giving selectedCount 4.
                if (departCount > 0)
                    departCount--;

                // If the other count is still unknown it is requested, and selectedCount keeps its
                // old value for the update below.
                if (myWorkCount < 0)
                    loadMissions(myWorkCountRequest, myWorkTabId);
                else
                    selectedCount = myWorkCount + departCount;
                departTab.setText(activity.getResources().getString(R.string.title_depart_work)
                        + " (" + departCount + ")");
                break;

            case myWorkTabId:
                if (myWorkCount > 0)
                    myWorkCount--;

                if (departCount < 0)
                    loadMissions(departCountRequest, departTabId);
                else
                    selectedCount = departCount + myWorkCount;
                myWorkTab.setText(activity.getResources().getString(R.string.title_my_work)
                        + " (" + myWorkCount + ")");

                break;

            default:
                // Other positions return before the page selector is notified.
                return;
        }
        pageSelector.onIndexSwapped(selectedCount, 1);
    }

    /**
     * The search keyword seen at the last refresh; when this page becomes visible, a different
     * WorkTabFragment.searchKeyword triggers another refresh.
     */
    private String lastUserKey = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            // The first visibility after view creation attaches the depart fragment if none has
            // been switched in yet; later visibility refreshes only when the keyword has changed.
            if (!fragmentSwitched) {
                if (departFragment == null)
                    departFragment = new UnitMissionFragment();
                departFragment.setChangeListener(this);
                switchFragment("fragment_management", departFragment);
            } else {
                if (!lastUserKey.equals(WorkTabFragment.searchKeyword))
                    refresh();
            }
        }
    }

    public void refresh() {
        // Recorded before reloading so the next visibility check compares against this keyword;
        // only child fragments already created are reset.
        lastUserKey = WorkTabFragment.searchKeyword;
        if (departFragment != null)
            departFragment.resetAndLoad();

        if (assignedFragment != null)
            assignedFragment.reload();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child-manager field by reflection on detach,
            // so it is not kept across a detach; if the field is missing or inaccessible, the
            // error is only printed.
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
