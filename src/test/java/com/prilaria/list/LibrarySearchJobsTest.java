/*
 * Robolectric test of the library search tab, run from login onward. setUp logs in and takes the
 * main screen's start intent. It then writes tab-order preferences before building VOfficeActivity
 * from that intent, so the bar already holds the search tab when the activity sets up. The single
 * test searches by keyword, opens two results in SearchDetailActivity, pulls to refresh and
 * filters by status. Each step is checked through the requests the app session recorded and the
 * views shown.
 */
package com.prilaria.list;

import static com.prilaria.list.DocumentScreens.shows;
import static com.prilaria.list.DocumentScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.document.libsearch.SearchDetailActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibrarySearchJobsTest {

    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("documents");
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // The user's tab order puts the library search tab (id 7) in the bar.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit();
        // Both sets are written: Tab_Count plus key with TabId_ plus key plus index, and
        // Tab_Count_task with TabId_task. Index 0 gets 7, so tab 7 comes first and ids 0 to 6
        // follow it.
        for (String kind : new String[]{"", "_task"}) {
            prefs.putInt("Tab_Count" + kind + key, 8);
            for (int i = 0; i < 8; i++) {
                prefs.putInt((kind.isEmpty() ? "TabId_" : "TabId_task") + key + i, new int[]{7, 0, 1, 2, 3, 4, 5, 6}[i]);
            }
        }
        // commit() writes synchronously, so the values are in place before the activity below
        // reads them during setup.
        prefs.commit();
        main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void searchLibraryOpensDetailAndFilterByStatus() {
        AppSession.tap(main.findViewById(R.id.rlTabSearch));
        waitFor(() -> main.searchFragment != null && main.searchFragment.getView() != null);
        View page = main.searchFragment.getView();
        EditText search = page.findViewById(R.id.editSearch);
        search.setText("rules");
        // Only the Enter key-down event is sent, and the search request must follow from it alone.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(app.awaitRequest("DocumentAction.searchLibrary").get(0).contains("\"keyword\":\"rules\""));
        com.handmark.pulltorefresh.library.PullToRefreshListView results = page.findViewById(R.id.pull_refresh_list);
        ListView list = results.getRefreshableView();
        // Row index 1 drawn with its title shows that the second result has arrived, not just the
        // first.
        waitFor(() -> AppSession.row(list, 1) != null && shows(AppSession.row(list, 1), "Travel rules 2025"));

        // Each row opens its own result.
        AppSession.tapRow(list, 0);
        // waitForStart returns the intent that main started, and the detail is built from that
        // intent as the tap asked.
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class,
                app.waitForStart(main, SearchDetailActivity.class)).setup().get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "45/QD"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_list_attach_ditail_task_count)).getText().toString().equals("(2)"));
        assertTrue(shows(detail.findViewById(R.id.lv_list_attach_ditail_task), "2. annex.docx"));
        AppSession.tapRow(list, 1);
        SearchDetailActivity second = Robolectric.buildActivity(SearchDetailActivity.class,
                app.waitForStart(main, SearchDetailActivity.class)).setup().get();
        waitFor(() -> shows(second.getWindow().getDecorView(), "12/TB"));

        // A pull from the top asks for the first page again; the spinner stops when it answers.
        int searches = app.requests("DocumentAction.searchLibrary").size();
        AppSession.pullDown(results);
        waitFor(() -> app.requests("DocumentAction.searchLibrary").size() > searches && !results.isRefreshing());
        assertTrue(app.requests("DocumentAction.searchLibrary").get(searches).contains("\"startRecord\":\"0\""));

        AppSession.tap(page.findViewById(R.id.lnFillter));
        // The filter tap opens a dialog, and its status list is taken from the latest dialog
        // shown.
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseStatus);
        // Row index 2, the third status, is expected to send "status":"2" and to relabel the
        // filter with search_document_status2.
        AppSession.tapRow(statuses, 2);
        waitFor(() -> app.requests("DocumentAction.searchLibrary").stream().anyMatch(l -> l.contains("\"status\":\"2\"")));
        // After the status search, the no-data view must become visible before the label is
        // checked.
        waitFor(() -> page.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) page.findViewById(R.id.tvFillter)).getText().toString()
                .equals(main.getString(R.string.search_document_status2)));
    }
}
