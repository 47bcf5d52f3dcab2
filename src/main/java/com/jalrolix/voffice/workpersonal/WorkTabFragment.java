/*
 * The first onCreateView picks the starting tab from GlobalInfo.managementOrgs, and later view
 * recreations keep the last tab. Each child is created lazily once and then reused. Tab clicks
 * swap the child after a tag check and restyle both buttons. The fragment also remembers the
 * keyword read from com.jalrolix.voffice.work.WorkTabFragment.searchKeyword at its last refresh,
 * and reloads both children when it becomes visible again with a different keyword.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.lang.reflect.Field;

/*
* hosts two child fragments, switched by the two tab buttons:
* fragment_work_units_assigned
* fragment_work_assigned
* */

public class WorkTabFragment extends Fragment implements View.OnClickListener {

    //views
    private TextView tvReceive;
    private TextView tvSend;

    //fragments
    private RequestListFragment unitsFragment;
    /**
     * Both children are created on first need and kept, so switching back reuses the same
     * instance.
     */
    private WorkPersonalFragment2 assignedFragment;


    private int currentTab = TAB_UNITS; // 1 = unit, 2 = assigned

    public static final int TAB_UNITS = 1;
    /**
     * Although not static, this is a constant variable (final, primitive, with a constant
     * initializer), which is why it can serve as a switch case label.
     */
    public final int TAB_ASSIGNED = 2;

    /**
     * Starts empty and changes only in switchFragment, so it does not reflect the child
     * onCreateView shows. Until a tab is clicked, a click on the tab already shown still runs a
     * replace.
     */
    private String currentTag = "";

    private Activity activity;
    private boolean initialized = false;
    /**
     * Holds the keyword in use at the last refreshData; setUserVisibleHint compares against it.
     */
    private String lastSyncKey = "";
    private boolean visibleOnce = false;

    /**
     * Tags are compared ignoring case, and a match returns without a transaction.
     */
    private void switchFragment(String tag, Fragment fragment) {
        //show fragment on switching menu
        if (currentTag.equalsIgnoreCase(tag)) {
            return;
        } else {
            currentTag = tag;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_frame_work, fragment, tag);
        ft.commit();
        // Runs the commit at once, so the new child is attached before the method returns.
        fm.executePendingTransactions();
    }

    private void bindViews(View view) {
        tvReceive = (TextView) view.findViewById(R.id.tvRequestRecive);
        tvSend = (TextView) view.findViewById(R.id.tvRequestSend);
    }

    public static WorkTabFragment newInstance() {
        return new WorkTabFragment();
    }

    private void setListeners() {
        tvReceive.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    /**
     * The two tabs use different focused and default drawables. Any other currentTab value leaves
     * both styles unchanged.
     */
    private void updateTabStyles() {
        switch (currentTab) {
            case TAB_UNITS:
                tvReceive.setBackgroundResource(R.drawable.chart_bg_left_focus);
                tvReceive.setTextColor(activity.getResources().getColor(R.color.WHITE_COLOR));
                tvSend.setBackgroundResource(R.drawable.chart_bg_right_default);
                tvSend.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
                break;
            case TAB_ASSIGNED:
                tvSend.setBackgroundResource(R.drawable.bg_sign_tran_money_forcus);
                tvSend.setTextColor(activity.getResources().getColor(R.color.WHITE_COLOR));
                tvReceive.setBackgroundResource(R.drawable.bg_sign_doc_default);
                tvReceive.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
                break;
            default:
                break;
        }
    }

    // reload both child fragments and remember the keyword used
    public void refreshData() {
        // Children not yet created are skipped and lastSyncKey is updated anyway, so a later
        // visible hint with the same keyword will not reload them.
        lastSyncKey = com.jalrolix.voffice.work.WorkTabFragment.searchKeyword;
        if (unitsFragment != null) {
            unitsFragment.resetAndLoad();
        }
        if (assignedFragment != null) {
            assignedFragment.reloadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRequestRecive:
                if (unitsFragment == null) {
                    unitsFragment = RequestListFragment.newInstance();
                }
                switchFragment("fragment_work_units_assigned", unitsFragment);
                currentTab = TAB_UNITS;
                break;
            case R.id.tvRequestSend:
                if (assignedFragment == null) {
                    assignedFragment = WorkPersonalFragment2.newInstance();
                }
                switchFragment("fragment_work_assigned", assignedFragment);
                currentTab = TAB_ASSIGNED;
                break;
            default:
                return;
        }
        updateTabStyles();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_motional_layout, container, false);

        bindViews(view);
        setListeners();

        // Only the first call chooses from managementOrgs; for example, 3 entries open the units
        // tab and 0 entries open the assigned tab. Later calls keep currentTab as last set by a
        // click.
        if (!initialized) {
            // A non-empty managementOrgs opens the units tab, an empty one opens the assigned tab.
            if (GlobalInfo.managementOrgs.size() > 0) {// don vi
                currentTab = TAB_UNITS;
            } else {// Ca nhan
                currentTab = TAB_ASSIGNED;
            }
        }

        if (currentTab == TAB_UNITS) {
            if (unitsFragment == null) {
                unitsFragment = RequestListFragment.newInstance();
            }
            // replace swaps out whatever child the frame holds, and executePendingTransactions
            // attaches the new one before updateTabStyles runs.
            getChildFragmentManager().beginTransaction().replace(R.id.content_frame_work,
                    unitsFragment, "fragment_work_units_assigned").commit();
            getChildFragmentManager().executePendingTransactions();
        } else {
            if (assignedFragment == null) {
                assignedFragment = WorkPersonalFragment2.newInstance();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_frame_work, assignedFragment, "fragment_work_assigned")
                    .commit();
            getChildFragmentManager().executePendingTransactions();
        }

        // Set after the first pass, so setUserVisibleHint and later onCreateView calls know the
        // view has been built once.
        initialized = true;
        updateTabStyles();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Nulls the private mChildFragmentManager by reflection, so a fresh one is made when
            // next requested. A missing or inaccessible field only prints a stack trace.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing happens unless the fragment is becoming visible and onCreateView has run at
        // least once.
        if (!(isVisibleToUser && initialized)) {
            return;
        }

        // The first visible call only sets visibleOnce, without comparing keywords.
        if (!visibleOnce) {
            visibleOnce = true;
            return;
        }

        // For example, a lastSyncKey of "" and a keyword of "abc" call refreshData, which stores
        // "abc", so the next visible hint with "abc" does nothing.
        if (!lastSyncKey.equals(com.jalrolix.voffice.work.WorkTabFragment.searchKeyword)) {// keyword changed since the last refresh
            refreshData();
        }
    }
}
