/*
 * Two-tab fragment that shows one of two mission lists, created with types 1 and 5, in a child
 * container and suffixes each tab label with that list's count. Counts come from
 * findMissionByCondition requests whose codes 1 and 2 return as the tag of onResultReceived, which
 * updates the labels and, once both counts are known, sends their sum through
 * listener.onIndexSwapped. Each list gets this fragment as callback; onPositionSelected and
 * onPositionChanged lower or re-fetch a tab's count. Loading starts on the first onCreateView, and
 * setUserVisibleHint reloads the lists when WorkTabFragment.searchKeyword has changed.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.listener.PositionListener;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WorkSummaryFragment extends Fragment implements View.OnClickListener, ResultListener, PositionListener {
    /**
     * Created lazily on first need and reused; each gets this fragment as callback again whenever
     * it is shown.
     */
    private UnitsAssignedFragment myWorkFragment, departFragment;
    private Activity hostActivity;
    /**
     * Holds departType or myWorkType, which updateTabStyle switches on; starts on the type-1 tab.
     */
    private int currentTab = 1;
    private TextView myWorkTextView, departTextView;
    private IndexedActionListener listener;
    /**
     * As final ints initialised with constants, these are compile-time constants and can serve as
     * case labels below; they are both the tab ids and the type sent in count requests.
     */
    public final int departType = 1;
    public final int myWorkType = 5;
    /**
     * Tag of the child now shown; empty until the first showTabFragment, which compares against it
     * to skip replacing the same child.
     */
    private String currentFragmentTag = "";
    private boolean dataLoaded = false, visibleLoaded = false;
    boolean hasPending = false;
    /**
     * -1 means that count has not arrived yet; totalCount is set only once both are known or a
     * code-3 result comes in.
     */
    int departCount = -1;
    int myWorkCount = -1;
    int totalCount = -1;
    // Request codes of the count results: depart count, my work count, total count
    final int TAB_DEPART = 1;
    final int TAB_MY_WORK = 2;
    final int TAB_OTHER = 3;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing until onCreateView has run once and set dataLoaded.
        if(isVisibleToUser && dataLoaded) {
            // On the first visible hint the type-1 list is shown; if it is already the current
            // child, showTabFragment leaves it in place and only the callback is reset.
            if(!visibleLoaded){
                visibleLoaded = true;
                if(departFragment == null){
                    departFragment = new UnitsAssignedFragment(departType);
                }
                departFragment.setCallback(this);
                showTabFragment("fragment_work_units_assigned", departFragment);
            }else{
                // Later hints reload both lists only when the shared search keyword differs from
                // the one last applied here.
                if(!searchKeyword.equals(WorkTabFragment.searchKeyword)) {
                    reloadFragments();
                }
            }
        }
    }
    private String searchKeyword = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    public static WorkSummaryFragment newInstance() {
        return new WorkSummaryFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this.hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_layout, container, false);
        bindViews(view);
        bindListener();
        // Only the first creation fires both count requests and shows the type-1 list; on a
        // recreated view bindViews restores the labels from stored counts instead.
        if (!dataLoaded) {
            requestMissions(departType, 1, "missionAction.getListMissionGroup");
            requestMissions(myWorkType, 2, "missionAction.getListMissionGroup");
            isInternetOn();
            if(departFragment == null){
                departFragment = new UnitsAssignedFragment(departType);
            }
            departFragment.setCallback(this);
            showTabFragment("fragment_work_units_assigned", departFragment);
        }
        dataLoaded = true;
        return view;
    }
    public void reloadFragments(){
        // Records the keyword before refreshing, so the next visible hint with the same keyword
        // does not reload again; lists not yet created are skipped.
        searchKeyword = WorkTabFragment.searchKeyword;
        if(departFragment != null){
            departFragment.refreshMissions();
        }
        if(myWorkFragment != null){
            myWorkFragment.refreshMissions();
        }
    }
    private void bindListener() {
        departTextView.setOnClickListener(this);
        myWorkTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Picks the list for the clicked label, creating it on first use; a click from any other
        // view returns before changing tab or style.
        int viewId = v.getId();
        String tag = "";
        Fragment fragment = null;
        int tabId = departType;
        switch (viewId) {
            case R.id.tvDepart:
                if(departFragment == null){
                    departFragment = new UnitsAssignedFragment(departType);
                }
                departFragment.setCallback(this);
                tag = "fragment_work_units_assigned";
                fragment = departFragment;
                break;
            case R.id.tvMyWork:
                if(myWorkFragment == null){
                    myWorkFragment = new UnitsAssignedFragment(myWorkType);
                }
                myWorkFragment.setCallback(this);
                tag = "fragment_work_assigned";
                fragment = myWorkFragment;
                tabId = myWorkType;
                break;
            default:
                return;
        }
        showTabFragment(tag, fragment);
        currentTab = tabId;
        updateTabStyle();
    }

    /**
     * Labels gain the "(n)" suffix only for counts already received, e.g. departCount 4 appends "
     * (4)" to the depart title. A known total is re-sent to listener, which must already be set.
     */
    private void bindViews(View view) {
        this.departTextView = (TextView) view.findViewById(R.id.tvDepart);
        this.myWorkTextView = (TextView) view.findViewById(R.id.tvMyWork);
        if(myWorkCount >= 0){
            myWorkTextView.setText(this.hostActivity.getResources().getString(R.string.title_my_work) + " (" + myWorkCount + ")");
        }
        if(departCount >= 0){
            departTextView.setText(this.hostActivity.getResources().getString(R.string.title_depart_work) + " (" + departCount + ")");
        }
        if(totalCount >= 0){
            listener.onIndexSwapped(totalCount, 0);
        }
    }

    /**
     * Each tab has its own focused and default backgrounds; any other currentTab value leaves both
     * labels unchanged.
     */
    private void updateTabStyle() {
        switch (currentTab) {
            case departType:
                departTextView.setBackgroundResource(R.drawable.chart_bg_left_focus);
                departTextView.setTextColor(this.hostActivity.getResources().getColor(R.color.WHITE_COLOR));
                myWorkTextView.setBackgroundResource(R.drawable.chart_bg_right_default);
                myWorkTextView.setTextColor(this.hostActivity.getResources().getColor(R.color.COLOR_BUTTON));
                break;
            case myWorkType:
                myWorkTextView.setBackgroundResource(R.drawable.bg_sign_tran_money_forcus);
                myWorkTextView.setTextColor(this.hostActivity.getResources().getColor(R.color.WHITE_COLOR));
                departTextView.setBackgroundResource(R.drawable.bg_sign_doc_default);
                departTextView.setTextColor(this.hostActivity.getResources().getColor(R.color.COLOR_BUTTON));
                break;
            default:
                break;
        }
    }

    private void showTabFragment(String fragmentTag, Fragment fragment) {
        // Tags compare ignoring case; asking again for the current tag does nothing, so the shown
        // child is not recreated.
        if (currentFragmentTag.equalsIgnoreCase(fragmentTag)) {
            return;
        }
        currentFragmentTag = fragmentTag;
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame_work, fragment, fragmentTag).commit();
        // Runs the replace now, so the new child is attached when this method returns.
        getChildFragmentManager().executePendingTransactions();
    }

    // The action argument is not used; the count is always queried through findMissionByCondition
    private void requestMissions(int type, int windowType, String action){
        // Without a network no request is sent, and the matching count stays as it was, possibly
        // -1.
        if(!VofficeUtils.isNetworkConnected(this.hostActivity)){
            return;
        }
        ApiRequest request = new ApiRequest();
        // windowType comes back as the tag of onResultReceived: 1 for the type-1 count, 2 for the
        // type-5 count.
        request.setRequestCode(windowType);
        Map<String, Object> rawParam = new HashMap<>();
        rawParam.put("displayOrg", "1");
        rawParam.put(RequestKeys.KEYWORD, "");
        rawParam.put("type", type);
        // Type 1 sends typeMission 2 and type 5 sends 8; any other type sends no typeMission.
        if(type == 1){
            rawParam.put("typeMission", 2);
        }else if(type == 5){
            rawParam.put("typeMission", 8);
        }
        rawParam.put("isSearchAdvanced", 1);
        rawParam.put("isCount", 1);
        // The reply reaches onResultReceived on this fragment, which reads the body as a plain
        // integer.
        request.execute(this.hostActivity, rawParam, "missionAction.findMissionByCondition", this);
    }

    public void setListener(IndexedActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int tab){
        this.currentTab = tab;
    }
    @Override
    public void onResultReceived(int tag, ApiResponse response) {
        // A body that is not an integer is logged and treated as 0, so the label then shows "(0)".
        int count = 0;
        try {
            count = Integer.parseInt(response.getBody());
        }catch(Exception e){
            e.printStackTrace();
        }
        switch (tag){
            // Negative counts are dropped; the total is sent only if the other count is already
            // known.
            case TAB_DEPART:
                if(count < 0){
                    return;
                }
                departCount = count;
                departTextView.setText(this.hostActivity.getResources().getString(R.string.title_depart_work) + " (" + departCount + ")");
                if(myWorkCount >= 0){
                    totalCount = departCount + myWorkCount;
                    listener.onIndexSwapped(totalCount, 0);
                }
                break;
            case TAB_MY_WORK:
                if(count < 0){
                    return;
                }
                myWorkCount = count;
                myWorkTextView.setText(this.hostActivity.getResources().getString(R.string.title_my_work) + " (" + myWorkCount + ")");
                // With both known, count becomes the sum and the code-3 branch below publishes it,
                // e.g. depart 4 plus my-work 3 sends 7; otherwise only the label changes.
                if(departCount >= 0){
                    count = departCount + myWorkCount;
                }else{
                    return;
                }
                // falls through to publish the sum as the total
            case TAB_OTHER:
                // A code-3 result is taken as the total directly, with no negative check.
                totalCount = count;
                listener.onIndexSwapped(totalCount, 0);
                break;
        }
    }

    /**
     * tabPosition is compared with the type ids 1 and 5, not with pager positions. The chosen
     * tab's count drops by one but not below 0; e.g. depart 4 and my-work 3 give depart 3 and
     * total 6.
     */
    @Override
    public void onPositionSelected(int tabPosition) {
        switch (tabPosition){
            case departType:
                if(departCount > 0){
                    departCount--;
                }
                // If the other count is still unknown it is requested, and totalCount keeps its
                // old value, which is still sent below, possibly -1.
                if(myWorkCount < 0){
                    requestMissions(myWorkType, 2, "missionAction.getListMissionGroup");
                }else{
                    totalCount = myWorkCount + departCount;
                }
                departTextView.setText(this.hostActivity.getResources().getString(R.string.title_depart_work) + " (" + departCount + ")");
                break;
            case myWorkType:
                if(myWorkCount > 0){
                    myWorkCount--;
                }
                if(departCount < 0){
                    requestMissions(departType, 1, "missionAction.getListMissionGroup");
                }else{
                    totalCount = myWorkCount + departCount;
                }
                myWorkTextView.setText(this.hostActivity.getResources().getString(R.string.title_my_work) + " (" + myWorkCount + ")");
                break;
            default:
                return;
        }
        listener.onIndexSwapped(totalCount, 0);
    }

    @Override
    public void onPositionChanged(int tabPosition) {
        // Before any total exists nothing is re-requested.
        if(totalCount < 0){
            isInternetOn();
            return;
        }
        // Re-fetches the given tab's count, and the other tab's too if it has never arrived.
        switch (tabPosition){
            case departType:
                requestMissions(departType, 1, "missionAction.getListMissionGroup");
                if(myWorkCount < 0){
                    requestMissions(myWorkType, 2, "missionAction.getListMissionGroup");
                }
                break;
            case myWorkType:
                requestMissions(myWorkType, 2, "missionAction.getListMissionGroup");
                if(departCount < 0) {
                    requestMissions(departType, 1, "missionAction.getListMissionGroup");
                }
                break;
            default:
                return;
        }
        isInternetOn();
    }

    private void isInternetOn() {
        if (VofficeUtils.isNetworkConnected(this.hostActivity)) {
            return;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection, so the next
            // attach creates a new child manager; a missing or unwritable field is only logged.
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
