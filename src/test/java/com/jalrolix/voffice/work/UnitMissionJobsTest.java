/*
 * Drives the work tab under Robolectric for a user who has specialized units. After login, the
 * test waits for the user's unit list, opens the pager's specialized page and checks that each of
 * its two child lists opens the tapped mission in TaskDitailActivity. It reads the main activity's
 * fragment and pager adapter fields directly, and checks outgoing requests through the session's
 * recorded request text. Each step waits on a condition before the next, because lists, fragments
 * and dialogs fill in asynchronously.
 */
package com.jalrolix.voffice.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.unitmission.SpecializedManagementFragment;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.unitmission.UnitMissionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user with specialized units gets the specialized management page on the work tab. */
@RunWith(RobolectricTestRunner.class)
public class UnitMissionJobsTest {

    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("work", "work-specialized");
        // The documents tab opens first; the work tab is second in the bar.
        main = WorkSession.loginWithTabOrder(app, new int[]{2, 5, 0, 1, 3, 4, 6});
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void specializedManagementListsUnitMissionsOfTheUsersUnits() {
        // The user's specialized units arrive before the work tab opens.
        AppSession.idleUntil(() -> GlobalInfo.taskList.size() == 1);
        AppSession.tap(main.findViewById(R.id.rlTabWork));
        AppSession.idleUntil(() -> main.workFragment != null && main.workFragment.viewPager != null
                && main.workFragment.pagerAdapter != null);
        // Three pages are expected for this user; index 1, tapped next, holds the specialized
        // management page kept in requestFragment.
        assertEquals(3, main.workFragment.pagerAdapter.getCount());
        WorkSession.tapTab(main.workFragment.getView(), 1);
        AppSession.idleUntil(() -> main.workFragment.pagerAdapter.requestFragment != null
                && main.workFragment.pagerAdapter.requestFragment.getView() != null);
        SpecializedManagementFragment specialized = main.workFragment.pagerAdapter.requestFragment;
        // The unit-mission list is a child fragment of the specialized page found by its tag, so
        // this tag must match the one the page adds it under.
        UnitMissionFragment missions = (UnitMissionFragment) specialized.getChildFragmentManager()
                .findFragmentByTag("fragment_management");
        ListView rows = ((PullToRefreshListView) missions.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AppSession.tapRow(rows, 0);
        assertEquals("Prepare the yearly report", ((MissionItem) app.waitForStart(main, TaskDitailActivity.class)
                .getSerializableExtra("BUNDLE_DATA_ITEM_TASK")).getMissionName());
        // The query is checked on the raw request text, so the match depends on the exact JSON
        // spelling "type":6 with no spaces.
        assertTrue(app.requests("missionAction.findMissionByCondition").stream().anyMatch(l -> l.contains("\"type\":6")));
        // The second button shows the missions assigned by the specialized units.
        AppSession.tap(specialized.getView().findViewById(R.id.tvMyWork));
        android.support.v4.app.Fragment assigned = specialized.getChildFragmentManager().findFragmentByTag("fragment_work_assigned");
        ListView assignedRows = ((PullToRefreshListView) assigned.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Rows arrive after the fragment is shown, so the first row is awaited before the list is
        // dragged and row 1 is tapped.
        AppSession.idleUntil(() -> AppSession.row(assignedRows, 0) != null);
        AppSession.dragUp(assignedRows);
        AppSession.tapRow(assignedRows, 1);
        assertEquals("Check the contracts", ((MissionItem) app.waitForStart(main, TaskDitailActivity.class)
                .getSerializableExtra("BUNDLE_DATA_ITEM_TASK")).getMissionName());
        // Scrolled back up, its unit link opens the units with their counts; a count reply with no
        // data leaves them shown.
        AppSession.dragDown(assignedRows);
        TextView unitLink = assigned.getView().findViewById(R.id.tvUnit);
        int[] at = new int[2];
        // Polls frame by frame until the link's window y is zero or more, so the span tap comes
        // only once the scroll back up has placed it on screen.
        WorkSession.idleFramesUntil(() -> {
            unitLink.getLocationInWindow(at);
            return at[1] >= 0;
        });
        AppSession.tapSpan(unitLink);
        // The units dialog is looked up only after the count request has been recorded.
        app.awaitRequest("missionAction.getCountByOrgPerformSpecialized");
        ListView units = WorkSession.dialogWith(R.id.lv_chooseStatus).findViewById(R.id.lv_chooseStatus);
        AppSession.idleUntil(() -> units.getVisibility() == View.VISIBLE);
    }
}
