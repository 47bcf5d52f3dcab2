package com.prilaria.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("documents");
        main = app.login();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private DocumentListFragment3 openDocumentsTab() {
        main.findViewById(R.id.rlTabDocument).performClick();
        AppSession.idleUntil(() -> main.documentFragment != null && main.documentFragment.pagerAdapter != null
                && main.documentFragment.pagerAdapter.inboxFragment != null
                && main.documentFragment.pagerAdapter.inboxFragment.documents != null
                && main.documentFragment.pagerAdapter.inboxFragment.documents.getItems().size() == 20);
        return main.documentFragment.pagerAdapter.inboxFragment;
    }

    @Test
    public void documentsTabShowsCountsAndRows() {
        DocumentListFragment3 inbox = openDocumentsTab();
        assertTrue(app.awaitRequest("DocumentAction.search").get(0).contains("\"status\":\"1\""));
        app.awaitRequest("DocumentAction.countDocument");
        DocumentTabsAdapter tabs = main.documentFragment.pagerAdapter;
        AppSession.idleUntil(() -> tabs.getPageTitle(0).toString().contains("(3)"));
        assertTrue(tabs.getPageTitle(4).toString().contains("(7)"));
        assertEquals("Budget plan 2027", inbox.documents.getItems().get(0).getSummary());
        assertEquals(20, inbox.listView.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void listPagesOnScrollAndRefreshesOnPull() {
        DocumentListFragment3 inbox = openDocumentsTab();
        ListView list = inbox.listView.getRefreshableView();
        list.setSelection(19);
        AppSession.idleUntil(() -> inbox.documents.getItems().size() == 21);
        assertTrue(app.requests("DocumentAction.search").stream().anyMatch(l -> l.contains("\"startRecord\":\"20\"")));
        assertEquals("Last document", inbox.documents.getItems().get(20).getSummary());

        int searches = app.requests("DocumentAction.search").size();
        inbox.listView.setRefreshing();
        AppSession.idleUntil(() -> app.requests("DocumentAction.search").size() > searches
                && !inbox.listView.isRefreshing());
        assertTrue(app.requests("DocumentAction.search").get(searches).contains("\"startRecord\":\"0\""));
        assertEquals(20, inbox.documents.getItems().size());
    }

    @Test
    public void searchWithNoMatchSaysListIsEmpty() {
        DocumentListFragment3 inbox = openDocumentsTab();
        EditText search = main.findViewById(R.id.editSearch);
        search.setText("zzz");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntil(() -> inbox.documents.getItems().isEmpty()
                && main.findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertTrue(app.awaitRequest("DocumentAction.search").stream().anyMatch(l -> l.contains("\"keyword\":\"zzz\"")));
    }
}
