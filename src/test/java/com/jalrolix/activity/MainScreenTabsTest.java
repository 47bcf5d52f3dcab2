/*
 * Checks the main screen's bottom bar: which fragment each tab puts into content_frame_home, how
 * the bar is rebuilt from the per-user tab order in shared prefs, the count badges, and going back
 * from a fragment opened from the more tab. login() logs in on LoginActivity2 and takes its start
 * of VOfficeActivity. When tab ids are given, it saves them before building the main screen from
 * that intent. press taps a tab, drains the main looper and returns the fragment then shown.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTabsTest {

    private AppSession app;
    /**
     * Set by login(); every other helper reads it, so login() must run first.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("main");
    }

    /** Logs in with the user's saved tab order (as the tab settings screen saves it). */
    private void login(int... tabIds) {
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // Saving after the login but before the main screen exists puts the order in place when
        // the screen is first created.
        if (tabIds.length > 0) {
            saveTabs(tabIds);
        }
        main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
    }

    private static void saveTabs(int... ids) {
        // Uses the same key rule as the download test: userId when non-empty, otherwise
        // vof2UserId.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        // The "com.jalrolix" prefs file, opened with mode 0; both the "" and "_task" orders get
        // the same ids.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.jalrolix", 0).edit();
        for (String kind : new String[]{"", "_task"}) {
            // Tab_Count is always 7, so callers pass seven ids.
            prefs.putInt("Tab_Count" + kind + key, 7);
            for (int i = 0; i < ids.length; i++) {
                // For user key "u1" and slot 0 the keys are "TabId_u10" and "TabId_tasku10".
                prefs.putInt("TabId" + (kind.isEmpty() ? "_" : "_task") + key + i, ids[i]);
            }
        }
        // commit writes synchronously, so a screen created right after reads the new order.
        prefs.commit();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Fragment press(int tabId) {
        AppSession.tap(main.findViewById(tabId));
        // Idling runs the fragment transaction the tap queued, so shown() sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }

    /** Checks the bar's five slots: each holds one tab, the given four then "more". */
    private void assertBar(int... tabIds) {
        int[] slots = {R.id.ll_tab1, R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5};
        for (int i = 0; i < slots.length; i++) {
            ViewGroup slot = main.findViewById(slots[i]);
            assertEquals(1, slot.getChildCount());
            // Slots 0 to 3 must hold the given tabs in order, and slot 4 always holds rlTabMore.
            assertNotNull(slot.findViewById(i < 4 ? tabIds[i] : R.id.rlTabMore));
        }
    }

    @Test
    public void eachTabOpensItsFragment() {
        login();
        // With no saved order the bar is sign, document, contact, calendar, and the sign tab opens
        // first.
        assertBar(R.id.rlTabSign, R.id.rlTabDocument, R.id.rlTabContact, R.id.rlTabCalendar);
        assertEquals("tab_sign", main.currentTab);
        assertTrue(shown() instanceof com.sellador.ui.SignTabFragment);
        assertTrue(press(R.id.rlTabDocument) instanceof com.prilaria.list.DocumentTabsFragment);
        assertTrue(press(R.id.rlTabContact) instanceof com.jalrolix.voffice.contact.ContactListFragment);
        assertTrue(press(R.id.rlTabCalendar) instanceof com.jalrolix.voffice.calendar.CalendarFragment);
        assertTrue(press(R.id.rlTabMore) instanceof com.jalrolix.voffice.more.ShowMoreFragment);
        assertTrue(press(R.id.rlTabSign) instanceof com.sellador.ui.SignTabFragment);
        // The tab-setting screen's answer (1110) rebuilds the bar from the saved tab ids.
        saveTabs(0, 5, 6, 7, 1, 2, 3);
        // After saving ids 0, 5, 6 and 7 first, the rebuilt bar holds rlTabReview, rlTabWork,
        // rlTabWorkPersonal and rlTabSearch.
        main.onActivityResult(1110, 0, null);
        assertBar(R.id.rlTabReview, R.id.rlTabWork, R.id.rlTabWorkPersonal, R.id.rlTabSearch);
        assertTrue(press(R.id.rlTabReview) instanceof com.pelrito.list.ElectronicSignFragment);
        assertTrue(press(R.id.rlTabWork) instanceof com.jalrolix.voffice.work.WorkTabFragment);
        assertTrue(press(R.id.rlTabWorkPersonal) instanceof com.jalrolix.voffice.workpersonal.WorkSearchFragment);
        assertTrue(press(R.id.rlTabSearch) instanceof com.jalrolix.voffice.document.libsearch.SearchFragment);
        assertEquals("tab_search", main.currentTab);
    }

    @Test
    public void badgesShowTheStandInCounts() {
        // The contact tab first, so no list of the counted tabs is open yet to set its own badge.
        login(3, 2, 1, 0, 4, 5, 6);
        TextView review = main.findViewById(R.id.tv_noti_review);
        TextView sign = main.findViewById(R.id.tv_noti_sign);
        TextView doc = main.findViewById(R.id.tv_noti_document);
        // Waits until all three badges show, since they are filled after the counts arrive.
        AppSession.idleUntil(() -> sign.getVisibility() == View.VISIBLE && doc.getVisibility() == View.VISIBLE
                && review.getVisibility() == View.VISIBLE);
        assertEquals("7", review.getText().toString());
        // countTextWaitSign + countTextWaitSignMoney, capped at 99+.
        assertEquals("99+", sign.getText().toString());
        assertEquals("4", doc.getText().toString());
        // A single getCountHome request fills all three badges.
        assertEquals(1, app.requests("textAction.getCountHome").size());
    }

    @Test
    public void backFromPushedFragmentReturnsToTab() {
        login();
        Fragment more = press(R.id.rlTabMore);
        // The lnWork entry in the more list pushes a new fragment and hides lnTitleBar.
        AppSession.tap(more.getView().findViewById(R.id.lnWork));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() != more);
        assertEquals(View.GONE, main.findViewById(R.id.lnTitleBar).getVisibility());
        // Back pops the pushed fragment, shows the more list again and restores the title bar.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof com.jalrolix.voffice.more.ShowMoreFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnTitleBar).getVisibility());
        // A second back asks before leaving.
        main.onBackPressed();
        // The question shows up in the static BackConfirmDialog.dialog field.
        assertNotNull(com.cydanix.picker.BackConfirmDialog.dialog);
    }
}
