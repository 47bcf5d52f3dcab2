/*
 * Robolectric UI tests that start an AppSession from named stub data sets, log in, and drive
 * screens with taps, drags and main-looper idling. They then check the dialogs shown, the intents
 * started, a stored preference and the JSON requests the session records per service method. Each
 * test assigns `app`, either through login or by calling AppSession.start itself, and tearDown
 * stops it afterwards. The helpers build on each other: openDetail opens the first document,
 * openSend builds the send screen from that detail, and openStaffPicker opens the send screen's
 * picker. withText and shows search view trees by text, and alertText waits out, reads and closes
 * the delayed shared alert.
 */
package com.cydanix.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import com.jalrolix.voffice.lib.common.ContactAdapter;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test on Robolectric's simulated Android framework, so activities, dialogs, toasts and
 * the main looper all run in the test's own process and can be inspected through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersJobsTest {

    /**
     * The session of the current test, assigned by login or directly by AppSession.start; tearDown
     * calls stop on it without a check, so every test must assign it before it ends.
     */
    private AppSession app;

    /**
     * Stops the session the test started once the test has finished, whether it passed or failed.
     */
    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Starts a session loaded with the given stub data sets, such as "documents" and "pickers",
     * and logs in through the no-argument login. It returns the main activity; the enact test
     * instead passes a user and password to login itself.
     */
    private VOfficeActivity login(String... data) throws Exception {
        app = AppSession.start(data);
        return app.login();
    }

    /**
     * Reads a private field by reflection so a test can reach a screen's picker, adapter or
     * dialog. getDeclaredField only sees fields declared on the owner's own runtime class, so an
     * inherited field throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked: T is inferred from the caller's assignment, so a wrong type only
        // shows as a ClassCastException at that assignment.
        return (T) f.get(owner);
    }

    /** Lets the app's 300 ms delayed alerts open. */
    private static void settle() {
        // 400 ms covers the 300 ms delay with 100 ms to spare; idleFor moves the paused main
        // looper's clock forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The text of the shared alert (DelayedDialogHelper) now shown; the user then closes it. */
    private static String alertText() {
        // The alert is posted with a delay, so the looper must move past it before the static
        // dialog field holds the new alert.
        settle();
        Dialog alert = DelayedDialogHelper.dialog;
        // If no alert opened, the field holds null or an older dialog and this read fails or
        // returns stale text, so each call must follow the action that raises an alert.
        String text = ((TextView) alert.findViewById(R.id.tv_message)).getText().toString();
        // The text is read before OK is tapped, and tapping closes the alert so the next alertText
        // call reads a new one.
        AppSession.tap(alert.findViewById(R.id.tv_OK));
        return text;
    }

    @Test
    public void logoutFromMoreTabSendsLogOutAndOpensLogin() throws Exception {
        VOfficeActivity main = login("pickers");
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        // The more tab's fragment and its view are created asynchronously after the tap, so the
        // test idles until both exist before searching inside them.
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.getView() != null);
        AppSession.tap(main.moreFragment.getView().findViewById(R.id.llLogout));
        // LogoutDialog keeps the confirm dialog in a static field, which the test reads directly
        // instead of searching the shown dialogs.
        Dialog confirm = LogoutDialog.dialog;
        assertTrue(confirm.isShowing());
        AppSession.tap(confirm.findViewById(R.id.tv_confirm));
        // awaitRequest waits for a recorded logOut call and returns its request texts; the first
        // must carry the session token the stub login handed out.
        assertTrue(app.awaitRequest("Authenticate.logOut").get(0).contains("stub-session-1"));
        // waitForStart waits until main has started the login screen; the old main screen must
        // then be finishing, not merely paused.
        app.waitForStart(main, LoginActivity2.class);
        assertTrue(main.isFinishing());
    }

    /** The user drags the list up with a finger, toward its end. */
    private static void dragToEnd(ListView list) {
        // Builds a synthetic finger gesture against the list itself: one down event, five moves
        // and one up event, all sharing the same down time.
        long time = android.os.SystemClock.uptimeMillis();
        // The finger stays on the vertical centre line and travels from 80% to 20% of the list's
        // height; for a 1000 px tall list, from is 800 and to is 200.
        float x = list.getWidth() / 2f, from = list.getHeight() * 0.8f, to = list.getHeight() * 0.2f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        // Each move is 20 ms after the last and covers a fifth of the path; for the 1000 px
        // example the moves land at 680, 560, 440, 320 and 200.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20 * i,
                    android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 5, 0));
        }
        // The up event comes 120 ms after the down event, 20 ms after the last move, at the final
        // position.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 120, android.view.MotionEvent.ACTION_UP, x, to, 0));
        // Runs whatever the scroll posted to the main looper, such as an end-of-list load, before
        // the caller checks the picker's state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreTabAboutAndSupportPopupsThenBackAsksBeforeLeaving() throws Exception {
        VOfficeActivity main = login("pickers");
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.getView() != null);
        View more = main.moreFragment.getView();
        AppSession.tap(more.findViewById(R.id.llProductInfo));
        assertTrue(AboutAppDialog.dialog.isShowing());
        // The About dialog's title view must show the versionName the package manager reports for
        // the app's own package.
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                ((TextView) AboutAppDialog.dialog.findViewById(R.id.document_sign_documenttitle)).getText().toString());
        AppSession.tap(AboutAppDialog.dialog.findViewById(R.id.btn_close_version));
        // Closing the About dialog clears its static field to null, which is how the test tells
        // the dialog is gone.
        assertTrue(AboutAppDialog.dialog == null);

        AppSession.tap(more.findViewById(R.id.llSupport));
        Dialog support = SupportPopup.dialog;
        // Each of the four labels (mail, call, user guide, close) must appear somewhere in the
        // support popup's window.
        for (int text : new int[] {R.string.sendmail, R.string.call, R.string.user_guide, R.string.btn_close}) {
            assertTrue(shows(support.getWindow().getDecorView(), main.getString(text)));
        }
        AppSession.tap(support.findViewById(R.id.ll_email));
        // The mail tap starts a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT, and its first recipient must be the support address.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(com.jalrolix.voffice.utils.GlobalInfo.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppSession.tap(support.findViewById(R.id.ll_phone));
        // The call intent is started after a delay, so the looper must settle before the next
        // started activity is read.
        settle();
        Intent call = shadowOf(main).getNextStartedActivity();
        // The assertion's message is the intent's text, so a failure shows what was started, or
        // "null" when nothing was.
        assertTrue(String.valueOf(call), call != null && call.getDataString().contains(com.jalrolix.voffice.utils.GlobalInfo.supportCode));
        AppSession.tap(support.findViewById(R.id.btn_close_version));
        assertFalse(support.isShowing());

        // Back on the main screen asks for confirmation instead of leaving, with NO in tv_close
        // and YES in tv_confirm.
        main.onBackPressed();
        View back = BackConfirmDialog.dialog.getWindow().getDecorView();
        assertTrue(shows(back, main.getString(R.string.confirm_exit_app)));
        assertEquals(main.getString(R.string.NO), ((TextView) back.findViewById(R.id.tv_close)).getText().toString());
        assertEquals(main.getString(R.string.YES), ((TextView) back.findViewById(R.id.tv_confirm)).getText().toString());
        // NO closes the dialog, which clears its static field to null, and leaves main running; a
        // second back press then opens a new dialog, and YES finishes main.
        AppSession.tap(BackConfirmDialog.dialog.findViewById(R.id.tv_close));
        assertTrue(BackConfirmDialog.dialog == null);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AppSession.tap(BackConfirmDialog.dialog.findViewById(R.id.tv_confirm));
        assertTrue(main.isFinishing());
    }

    @Test
    public void cardAssignPeriodIsPickedWithTheMonthYearPicker() throws Exception {
        VOfficeActivity main = login("documents", "personalwork", "pickers-card");
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.getView() != null);
        AppSession.tap(main.moreFragment.getView().findViewById(R.id.lnWorkPersonal));
        // The personal work screen builds its view pager asynchronously after the menu tap.
        AppSession.idleUntil(() -> main.findViewById(R.id.viewpager) != null);
        // The user swipes to the second page and lets it settle before tapping on it.
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        android.support.v4.app.Fragment search = main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
        // A one-slot array lets the lambda below store the page it finds, since lambdas can only
        // capture effectively final locals.
        View[] page = new View[1];
        AppSession.idleUntil(() -> {
            // Scans every child fragment of the host fragment and keeps the last
            // CardAssignFragment that has a view.
            for (android.support.v4.app.Fragment f : search.getChildFragmentManager().getFragments()) {
                if (f instanceof com.jalrolix.voffice.workpersonal.CardAssignFragment && f.getView() != null) {
                    page[0] = f.getView();
                }
            }
            // The search ends only once the page exists and its period field is visible, so later
            // lookups on it are not null.
            return page[0] != null && page[0].findViewById(R.id.tv_period).getVisibility() == View.VISIBLE;
        });
        TextView period = page[0].findViewById(R.id.tv_period);
        // The period is picked only under the third status, chosen from the status link.
        TextView status = page[0].findViewById(R.id.tvStatus);
        // tapSpan taps the clickable span inside the status text, which opens the status chooser
        // dialog.
        AppSession.tapSpan(status);
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseStatus);
        // Row index 2 is the third status, the only one under which the period can be picked.
        AppSession.tapRow(statuses, 2);
        assertTrue(period.isClickable());
        AppSession.tap(period);
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView month = picker.findViewById(R.id.tv_month);
        TextView year = picker.findViewById(R.id.tv_year);
        // The picker opens at month 11 of 2026, which the test treats as the current period.
        assertEquals("11", month.getText().toString());
        assertEquals("2026", year.getText().toString());
        // The number of employee-list requests so far; a refused pick must leave this count
        // unchanged.
        int asks = app.requests("taskAction.GetEmployeeListToAssign").size();
        // A month after the current period is refused.
        AppSession.tap(picker.findViewById(R.id.ll_month_up));
        AppSession.tap(picker.findViewById(R.id.tv_confirm));
        // One step up (month 12) is past the current period, so confirming shows the
        // title_cf_period toast, keeps the picker open and sends nothing.
        assertEquals(main.getString(R.string.title_cf_period), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals(asks, app.requests("taskAction.GetEmployeeListToAssign").size());
        // Two steps down go from 12 to 11 and then to 10.
        AppSession.tap(picker.findViewById(R.id.ll_month_down));
        AppSession.tap(picker.findViewById(R.id.ll_month_down));
        assertEquals("10", month.getText().toString());
        AppSession.tap(picker.findViewById(R.id.tv_confirm));
        assertFalse(picker.isShowing());
        AppSession.idleUntil(() -> app.requests("taskAction.GetEmployeeListToAssign").size() > asks);
        List<String> sent = app.requests("taskAction.GetEmployeeListToAssign");
        String asked = sent.get(sent.size() - 1);
        // The period is sent as the four-digit year followed by the two-digit month: year 2026 and
        // month 10 give "202610".
        assertTrue(asked, asked.contains("\"period\":\"202610\""));
        // The field then shows the chosen period as month/year, here "10/2026".
        AppSession.idleUntil(() -> period.getText().toString().contains("10/2026"));
    }

    /** Opens the sign tab's eighth page (the user's "receive to know", a clerk's enact page) and returns its status link. */
    private static TextView openSignPageStatus(VOfficeActivity main) {
        // Tapping the sign tab builds its view pager asynchronously, so the pager and then its
        // adapter are awaited.
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        AppSession.idleUntil(() -> main.findViewById(R.id.viewpager) != null);
        android.support.v4.view.ViewPager pages = main.findViewById(R.id.viewpager);
        // Index 7 is the eighth page, so the adapter must report more than seven pages before the
        // pager is moved there.
        AppSession.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 7);
        pages.setCurrentItem(7);
        return main.findViewById(R.id.tvDocStatus);
    }

    @Test
    public void signTabReceiveToKnowFilterIsPickedFromItsPopup() throws Exception {
        VOfficeActivity main = login("signing");
        // The "receive to know" page shows its status link, which opens the filter popup.
        TextView status = openSignPageStatus(main);
        AppSession.idleUntil(() -> status.getVisibility() == View.VISIBLE);
        // The page's own first load has been answered (a filter picked meanwhile waits for it).
        android.support.v4.app.Fragment sign = main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
        // Two things are awaited together: a searchText request with state "89" and isCount "0",
        // and a SignListFragment3 whose progress bar is gone. The values here are matched as
        // quoted strings in the JSON text.
        AppSession.idleUntil(() -> app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"state\":\"89\"") && l.contains("\"isCount\":\"0\""))
                && sign.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.sellador.ui.SignListFragment3
                        && f.getView() != null && f.getView().findViewById(R.id.prBar).getVisibility() == View.GONE));
        assertTrue(status.getText().toString().endsWith(main.getString(R.string.all_view)));
        AppSession.tapSpan(status);
        Dialog filter = DocFilterPopup.dialog;
        assertTrue(filter.isShowing());
        // Both drawables are compared by the resource they were created from, so the "all" row
        // must carry the check icon.
        assertEquals(shadowOf(main.getDrawable(com.artifex.mupdfdemo.R.drawable.ic_check)).getCreatedFromResId(),
                shadowOf(((android.widget.ImageView) filter.findViewById(R.id.img_all)).getDrawable()).getCreatedFromResId());
        // Picking the unread row closes the popup, relabels the link, and sends a new search with
        // state "80".
        AppSession.tap(filter.findViewById(R.id.layout_unview));
        assertFalse(filter.isShowing());
        assertTrue(status.getText().toString().endsWith(main.getString(R.string.un_view)));
        AppSession.idleUntil(() -> app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"state\":\"80\"") && l.contains("\"isCount\":\"0\"")));
    }

    @Test
    public void signTabEnactStatusIsPickedFromItsNamedChoices() throws Exception {
        // A clerk who manages a unit has the enact page, whose status link opens the status filter.
        app = AppSession.start("signing");
        VOfficeActivity main = app.login("clerk1", "secret1");
        TextView status = openSignPageStatus(main);
        // Unlike the receive-to-know page, this page's request carries type and isCount as bare
        // numbers, so the match looks for "\"type\":4" and "\"isCount\":0" without quotes.
        AppSession.idleUntil(() -> status.getVisibility() == View.VISIBLE && app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"type\":4") && l.contains("\"isCount\":0")));
        // the page takes no new filter while its first load is under way: pick once it has answered
        AppSession.idleUntilAnswered();
        AppSession.tapSpan(status);
        View filter = DocFilterPopup.dialog.getWindow().getDecorView();
        assertTrue(shows(filter, main.getString(R.string.cho_ban_hanh)));
        assertTrue(shows(filter, main.getString(R.string.da_huy_ban_hanh)));
        // The tap goes to the parent of the matching text view, taken to be the clickable row.
        AppSession.tap(((View) withText(filter, main.getString(R.string.da_ban_hanh)).getParent()));
        assertFalse(DocFilterPopup.dialog.isShowing());
        assertTrue(status.getText().toString().endsWith(main.getString(R.string.da_ban_hanh)));
        // The chosen status is sent as state 4 next to the page's type 4.
        AppSession.idleUntil(() -> app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"type\":4") && l.contains("\"isCount\":0") && l.contains("\"state\":4")));
    }

    @Test
    public void newConclusionMissionIsEditedInItsDialog() throws Exception {
        VOfficeActivity main = login("work", "personalwork");
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.getView() != null);
        // A user with a unit has the work tab, here in the more menu.
        AppSession.tap(main.moreFragment.getView().findViewById(R.id.lnWork));
        // The work tab replaces the content frame's fragment asynchronously, so the test waits
        // until the frame holds WorkTabFragment.
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home)
                instanceof com.jalrolix.voffice.work.WorkTabFragment);
        android.support.v4.app.Fragment work = main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
        AppSession.idleUntil(() -> work.getView() != null);
        ((android.support.v4.view.ViewPager) work.getView().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        ListView[] rows = new ListView[1];
        AppSession.idleUntil(() -> {
            for (android.support.v4.app.Fragment f : work.getChildFragmentManager().getFragments()) {
                if (f instanceof com.jalrolix.voffice.work.ConclusionListFragment && f.getView() != null) {
                    // The pull-to-refresh view wraps the real ListView, so rows and the adapter
                    // are read from getRefreshableView.
                    rows[0] = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                            f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
                }
            }
            // Waits until the conclusion list's adapter reports more than one item before a row is
            // tapped.
            return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > 1;
        });
        AppSession.tapRow(rows[0], 0);
        // Robolectric only records a started intent, so the test builds, creates and resumes the
        // detail activity from the intent waitForStart returns.
        Activity detail = Robolectric.buildActivity(com.jalrolix.voffice.work.ConclusionDetailActivity.class,
                app.waitForStart(main, com.jalrolix.voffice.work.ConclusionDetailActivity.class)).setup().get();
        AppSession.tap(detail.findViewById(R.id.img_create_conclusion));
        Activity create = Robolectric.buildActivity(com.jalrolix.voffice.work.CreateConclusionActivity.class,
                app.waitForStart(detail, com.jalrolix.voffice.work.CreateConclusionActivity.class)).setup().get();
        // A mission typed in the form joins the screen's list.
        ((EditText) create.findViewById(R.id.edTaskName)).setText("Prepare the budget");
        ((EditText) create.findViewById(R.id.edTaskContent)).setText("Figures by unit");
        ((EditText) create.findViewById(R.id.edTaskTarget)).setText("Approved plan");
        TextView start = create.findViewById(R.id.tvStartDate);
        ((TextView) create.findViewById(R.id.tvEndDate)).setText(start.getText());
        // The performing unit is ticked in the unit tree picker.
        AppSession.tap(create.findViewById(R.id.img_don_vi_thuc_hien));
        app.awaitRequest("DocumentService.getTreeDepartSign");
        // The unit tree dialog is the latest dialog only once its choose button exists and the
        // "Audit Office" node has been drawn.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.popup_unit_btn_chose) != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Audit Office") != null);
        Dialog units = ShadowDialog.getLatestDialog();
        // The node's tick box is found in the row that holds the "Audit Office" text, not by row
        // index.
        AppSession.tap(((View) withText(units.getWindow().getDecorView(), "Audit Office").getParent()).findViewById(R.id.node_selector));
        AppSession.tap(units.findViewById(R.id.popup_unit_btn_chose));
        AppSession.tap(create.findViewById(R.id.tv_add));
        com.linearlistview.LinearListView missions = create.findViewById(R.id.lv_file_attach);
        // After tv_add, the typed mission shows as the single row of the missions list.
        assertEquals(1, missions.getChildCount());
        // Its row opens the edit dialog with the mission's fields, which are checked before saving.
        AppSession.tap(missions.getChildAt(0).findViewById(R.id.ll_item_new_mission));
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText name = edit.findViewById(R.id.edTaskName);
        assertEquals("Prepare the budget", name.getText().toString());
        assertEquals("Approved plan", ((EditText) edit.findViewById(R.id.edTaskTarget)).getText().toString());
        // An empty name makes saving show the mission-name alert and keeps the edit dialog open.
        name.setText("");
        AppSession.tap(edit.findViewById(R.id.tv_add));
        assertEquals(create.getString(R.string.str_validate_missionName), alertText());
        assertTrue(edit.isShowing());
        // A valid name saves the edit, closes the dialog and updates the row's name in place.
        name.setText("Prepare the 2027 budget");
        AppSession.tap(edit.findViewById(R.id.tv_add));
        assertFalse(edit.isShowing());
        assertTrue(((TextView) missions.getChildAt(0).findViewById(R.id.tvMissionName)).getText().toString()
                .contains("Prepare the 2027 budget"));
    }

    private static ChangePasswordDialog passDialog() {
        // Scans every dialog shown so far and returns the first ChangePasswordDialog, or null when
        // none has shown yet, so it can be polled with idleUntil.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChangePasswordDialog) {
                return (ChangePasswordDialog) d;
            }
        }
        return null;
    }

    @Test
    public void departmentTreeFromContactTabScopesTheSearch() throws Exception {
        VOfficeActivity main = login("pickers");
        AppSession.tap(main.findViewById(R.id.rlTabContact));
        AppSession.idleUntil(() -> main.contactFragment != null && main.contactFragment.getView() != null);
        View tab = main.contactFragment.getView();
        // The department button loads the unit tree from the server, and the popup's list is
        // awaited until it has two units.
        AppSession.tap(tab.findViewById(R.id.imv_chooseDepart));
        app.awaitRequest("DocumentService.getTreeDepartSign");
        ListView tree = DepartPopup.dialog.findViewById(R.id.lv_Depart);
        AppSession.idleUntil(() -> tree.getAdapter().getCount() == 2);
        // Choosing with nothing ticked is refused.
        AppSession.tap(DepartPopup.dialog.findViewById(R.id.popupdepartlist_btn_chose));
        assertEquals(main.getString(R.string.documentsendocgroupsearch_alert_emty), alertText());
        // row returns a laid-out row view or null, so the test waits until the second row exists
        // before reading it.
        AppSession.idleUntil(() -> AppSession.row(tree, 1) != null);
        View row = AppSession.row(tree, 1);
        assertEquals("Finance Office", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        AppSession.tap(row.findViewById(R.id.btn_check));
        // The employee search count before choosing; the choice must add a request scoped to
        // parentId "12", the ticked Finance Office.
        int before = app.requests("solrSearch.getEmployeeList").size();
        AppSession.tap(DepartPopup.dialog.findViewById(R.id.popupdepartlist_btn_chose));
        AppSession.idleUntil(() -> app.requests("solrSearch.getEmployeeList").size() > before);
        List<String> searches = app.requests("solrSearch.getEmployeeList");
        assertTrue(searches.get(searches.size() - 1).contains("\"parentId\":\"12\""));
        assertFalse(DepartPopup.dialog.isShowing());
    }

    @Test
    public void financialRegionPickerListsTheTopRegionsByName() throws Exception {
        // Three top regions, none with units under it: the picker lists them in name order.
        VOfficeActivity main = login("more", "pickers-regions");
        // The finance fragment is shown directly under the tag "tab_finance" instead of being
        // reached through menus.
        com.jalrolix.voffice.more.FinancialDataFragment finance = com.jalrolix.voffice.more.FinancialDataFragment.newInstance(false);
        main.showFragment("tab_finance", finance);
        app.awaitRequest("SLTC.getReportIndicatorData");
        // The indicator data request must be answered before the region field is tapped.
        AppSession.idleUntilAnswered();
        AppSession.tap(finance.getView().findViewById(R.id.tv_financialdata_depart));
        ListView regions = SortedDepartMapPopup.dialog.findViewById(R.id.lv_depart_map);
        // The third row (index 2) must exist before the three names are read.
        AppSession.idleUntil(() -> AppSession.row(regions, 2) != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            names.append(((TextView) AppSession.row(regions, i).findViewById(R.id.tv_name)).getText()).append("; ");
        }
        // Names are joined with "; ", so the three regions in name order give a string that ends
        // with a trailing separator.
        assertEquals("Da Nang Region; Hanoi Region; Hue Region; ", names.toString());
    }

    @Test
    public void staffPickerFromSendScreenReturnsToAndCcChoice() throws Exception {
        VOfficeActivity main = login("documents", "pickers");
        DocumentSendActivity send = openSend(main);
        AppSession.tap(send.findViewById(R.id.img_chosesenduser));
        // The picker is the send screen's private userPicker field, read by reflection after the
        // button creates it.
        StaffPickerDialog picker = field(send, "userPicker");
        app.awaitRequest("staffAction.getListUserMutiGroup");
        ListView list = picker.listView.getRefreshableView();
        // Without a search, the picker first lists two people.
        AppSession.idleUntil(() -> picker.staffList.size() == 2);
        // A search pages on when the list is dragged at its end, adding the next page; drags
        // short of the end load nothing.
        picker.searchEdit.setText("Nguyen");
        // Typing starts the search through delayed work, so the looper is settled before the first
        // page of 20 results is awaited.
        settle();
        AppSession.idleUntil(() -> picker.staffList.size() == 20);
        // Drags until the last row is visible, stopping after at most 20 drags; while the list is
        // not yet at its end, no drag may start a load.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            dragToEnd(list);
            assertFalse(picker.isLoading);
        }
        // A drag with the last row already visible loads the next page, adding one person for 21
        // in all.
        dragToEnd(list);
        AppSession.idleUntil(() -> picker.staffList.size() == 21);
        List<String> pages = app.requests("staffAction.getListUserMutiGroup");
        // The new page starts at record 20, right after the first page's 20 people (records 0 to
        // 19).
        assertTrue(pages.get(pages.size() - 1).contains("\"startRecord\":20"));
        // Clearing the search goes back to the first page of the group.
        picker.searchEdit.setText("");
        settle();
        AppSession.idleUntil(() -> picker.staffList.size() == 2);
        // Confirming with no one ticked is refused.
        AppSession.tap(picker.dialog.findViewById(R.id.popuplistuser_btn_select));
        assertEquals(send.getString(R.string.documentsendoc_alert_emty), alertText());
        AppSession.idleUntil(() -> AppSession.row(list, 1) != null);
        View first = AppSession.row(list, 0);
        assertTrue(((TextView) first.findViewById(R.id.tvFullName)).getText().toString().contains("An Nguyen"));
        // The first person is ticked as "to" and the second as "cc"; both must carry the right ids
        // back to the send screen.
        AppSession.tap(first.findViewById(R.id.ck_select_to));
        AppSession.tap(AppSession.row(list, 1).findViewById(R.id.ck_select_cc));
        AppSession.tap(picker.dialog.findViewById(R.id.popuplistuser_btn_select));
        // User ids and group ids come back as parallel lists in row order: 2001 with group "1",
        // 2002 with group "2".
        assertEquals(Arrays.asList(2001L, 2002L), send.selectedUserIds);
        assertEquals(Arrays.asList("1", "2"), send.selectedStaffGroupIds);
        // The picker's dialog may have been cleared to null or just hidden; either counts as
        // closed.
        assertFalse(picker.dialog != null && picker.dialog.isShowing());
    }

    @Test
    public void staffPickerPagesOnBelowTheRowsAlreadyShown() throws Exception {
        // A group of more than one page: a drag at the end of the list adds the next page under the first.
        VOfficeActivity main = login("documents", "pickers", "pickers-pages");
        DocumentSendActivity send = openSend(main);
        AppSession.tap(send.findViewById(R.id.img_chosesenduser));
        StaffPickerDialog picker = field(send, "userPicker");
        ListView list = picker.listView.getRefreshableView();
        // With the "pickers-pages" data, the first page fills the list with 20 people.
        AppSession.idleUntil(() -> picker.staffList.size() == 20);
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            dragToEnd(list);
        }
        dragToEnd(list);
        // Exactly two requests must be recorded: the first page and the single page the final drag
        // loads.
        AppSession.idleUntil(() -> app.requests("staffAction.getListUserMutiGroup").size() == 2);
        AppSession.idleUntil(() -> picker.staffList.size() == 21);
        // The new page is appended: index 0 still holds 2001 and index 20 holds the new person
        // 2021.
        assertEquals(2001L, picker.staffList.get(0).getId());
        assertEquals(2021L, picker.staffList.get(20).getId());
    }

    @Test
    public void staffPickerSelectAllSendsEveryoneAsTo() throws Exception {
        // A user of a leaf group gets the whole group in one page, with select all.
        VOfficeActivity main = login("documents", "pickers", "pickers-leaf");
        DocumentSendActivity send = openSend(main);
        StaffPickerDialog picker = openStaffPicker(send);
        assertEquals(View.VISIBLE, picker.selectAllLayout.getVisibility());
        AppSession.tap(picker.selectAllToCheck);
        AppSession.tap(picker.dialog.findViewById(R.id.popuplistuser_btn_select));
        assertEquals(Arrays.asList(2001L, 2002L), send.selectedUserIds);
        // Everyone selected through select all goes as "to", and each carries group "1".
        assertEquals(Arrays.asList("1", "1"), send.selectedStaffGroupIds);
    }

    @Test
    public void staffPickerDepartmentTreeListsItsUnitsAndScopesTheStaff() throws Exception {
        VOfficeActivity main = login("documents", "pickers");
        DocumentSendActivity send = openSend(main);
        StaffPickerDialog picker = openStaffPicker(send);
        AppSession.tap(picker.dialog.findViewById(R.id.tv_check_depart));
        app.awaitRequest("DocumentService.getTreeDepartSign");
        View tree = DepartTreePopup.popupDialog.getWindow().getDecorView();
        // The tree comes from getTreeDepartSign; the test waits until "Finance Office" is drawn,
        // and "Planning Office" must show too.
        AppSession.idleUntil(() -> shows(tree, "Finance Office"));
        assertTrue(shows(tree, "Planning Office"));
        // A unit ticked by a tap on its name is cleared by a second tap there.
        AppSession.tap(withText(tree, "Planning Office"));
        AppSession.tap(withText(tree, "Planning Office"));
        AppSession.tap(((View) withText(tree, "Finance Office").getParent()).findViewById(R.id.btn_check));
        int before = app.requests("staffAction.getListUserMutiGroup").size();
        AppSession.tap(DepartTreePopup.popupDialog.findViewById(R.id.popupdepartlist_btn_chose));
        AppSession.idleUntil(() -> app.requests("staffAction.getListUserMutiGroup").size() > before);
        List<String> loads = app.requests("staffAction.getListUserMutiGroup");
        // The staff reload after choosing must carry group 12 and must not carry group 11.
        assertTrue(loads.get(loads.size() - 1), loads.get(loads.size() - 1).contains("{\"groupId\":\"12\"}"));
        assertFalse(loads.get(loads.size() - 1), loads.get(loads.size() - 1).contains("{\"groupId\":\"11\"}"));
    }

    @Test
    public void staffPickerGroupTreeListsTheUsersGroups() throws Exception {
        // A user of role 681 picks staff groups, not departments.
        VOfficeActivity main = login("documents", "pickers", "pickers-group");
        DocumentSendActivity send = openSend(main);
        StaffPickerDialog picker = openStaffPicker(send);
        // The group tree opens only from imv_check_depart, which the picker hides until a unit is chosen:
        // no finger reaches it (StaffPickerDialog's choice, not a layout).
        picker.dialog.findViewById(R.id.imv_check_depart).performClick();
        // With the "pickers-group" data, the tree comes from staffGroup.getTreeGroup and lists
        // groups such as "Sales Team" and "Support Team".
        app.awaitRequest("staffGroup.getTreeGroup");
        View tree = DepartTreePopup2.dialog.getWindow().getDecorView();
        AppSession.idleUntil(() -> shows(tree, "Sales Team"));
        assertTrue(shows(tree, "Support Team"));
    }

    /** The send screen's staff picker, opened by its button, once its first page (two people) shows. */
    private static StaffPickerDialog openStaffPicker(DocumentSendActivity send) throws Exception {
        // The picker field exists only after the button is tapped, so the reflective read must
        // come after the tap.
        AppSession.tap(send.findViewById(R.id.img_chosesenduser));
        StaffPickerDialog picker = field(send, "userPicker");
        AppSession.idleUntil(() -> picker.staffList.size() == 2);
        return picker;
    }

    /** The send screen, opened from the first document of the documents tab by its send button. */
    private DocumentSendActivity openSend(VOfficeActivity main) {
        // Goes through the document detail, because the send screen is only reached from its send
        // button.
        DocumentDetailActivity detail = openDetail(main);
        AppSession.tap(detail.findViewById(R.id.doc_img_send));
        // The send activity is built from the intent the detail started, since Robolectric does
        // not launch it itself.
        return Robolectric.buildActivity(DocumentSendActivity.class,
                app.waitForStart(detail, DocumentSendActivity.class)).setup().get();
    }

    private DocumentDetailActivity openDetail(VOfficeActivity main) {
        AppSession.tap(main.findViewById(R.id.rlTabDocument));
        // The documents tab creates its pager adapter and first page asynchronously, so all three
        // are awaited before the list is read.
        AppSession.idleUntil(() -> main.documentFragment != null && main.documentFragment.pagerAdapter != null
                && main.documentFragment.pagerAdapter.getItem(0).getView() != null);
        ListView docs = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.documentFragment.pagerAdapter
                .getItem(0).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(docs, 0) != null);
        // The tap goes to the row's content layout, which opens the document detail.
        AppSession.tap(AppSession.row(docs, 0).findViewById(R.id.ll_itemcontendocument));
        DocumentDetailActivity detail = Robolectric.buildActivity(DocumentDetailActivity.class,
                app.waitForStart(main, DocumentDetailActivity.class)).setup().get();
        // Waits for the detail request, then for the approver name to appear in the "see more"
        // field.
        app.awaitRequest("DocumentAction.getDocumentDetail");
        // the send screen reads the detail's answer: go on once it shows, as a user does
        AppSession.idleUntil(() -> shows(detail.findViewById(R.id.tv_detail_seemore_sign), "Nguyen An"));
        return detail;
    }

    /** The TextView under the view that shows the text. */
    private static TextView withText(View view, String text) {
        // A TextView matches when its text contains the wanted text, so "Finance" would match
        // "Finance Office"; visibility is not checked.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // Searches children depth first in child order and returns the first match, or null when
        // no TextView in the tree contains the text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        // Like withText, a hidden view with the text also counts as shown.
        return withText(view, text) != null;
    }

    @Test
    public void detailCommentsThenSendScreenFavouritesSearchAndAPersonalGroup() throws Exception {
        VOfficeActivity main = login("documents", "pickers");
        // Waits until the favourites have synced to one stored user, which the send screen's
        // drop-down lists later.
        AppSession.idleUntil(() -> VofficeUtils.getFavoUsers(main).size() == 1);
        // The detail's "see more" lists every comment, split into direct and indirect ones.
        DocumentDetailActivity detail = openDetail(main);
        View more = detail.findViewById(R.id.tv_info_document_detail_seemore);
        AppSession.idleUntil(() -> more.getVisibility() == View.VISIBLE);
        AppSession.tap(more);
        com.linearlistview.LinearListView direct = CommentPopup2.dialog.findViewById(R.id.lv_direct_comment);
        com.linearlistview.LinearListView indirect = CommentPopup2.dialog.findViewById(R.id.lv_indirect_comment);
        // The popup lists the comments in two lists: one direct comment ("Approve the budget")
        // and, in the indirect list, "Check the annex".
        assertEquals(1, direct.getChildCount());
        assertTrue(shows(direct, "Approve the budget") && shows(indirect, "Check the annex"));
        AppSession.tap(CommentPopup2.dialog.findViewById(R.id.btn_close));
        assertFalse(CommentPopup2.dialog.isShowing());
        AppSession.tap(detail.findViewById(R.id.doc_img_send));
        DocumentSendActivity send = Robolectric.buildActivity(DocumentSendActivity.class,
                app.waitForStart(detail, DocumentSendActivity.class)).setup().get();
        // The screen's loads land first (a load that lands after typing shows the drop-down anew).
        AppSession.idleUntilAnswered();
        // Typed text first lists the synced favourites, with no search sent.
        send.userInput.setText("Le");
        settle();
        ContactAdapter found = field(send, "staffAdapter");
        AppSession.idleUntil(() -> found.getCount() == 1);
        View drop = ((android.widget.PopupWindow) field(send, "dropDownWindow")).getContentView();
        ListView list = drop.findViewById(R.id.list_search);
        AppSession.idleUntil(() -> AppSession.row(list, 0) != null);
        View favourite = AppSession.row(list, 0);
        assertTrue(((TextView) favourite.findViewById(R.id.tv_name_GroupUserSend)).getText().toString().contains("Le Cuong"));
        assertTrue(app.requests("solrSearch.getEmployeeList").isEmpty());
        // "Find in the group" then searches the staff; a found person is ticked as "to".
        AppSession.tap(drop.findViewById(R.id.ln_find_in_group));
        // "Find in the group" sends the typed text, quoted, in the first employee search.
        assertTrue(app.awaitRequest("solrSearch.getEmployeeList").get(0).contains("\"Le\""));
        AppSession.idleUntil(() -> found.getCount() == 1 && AppSession.row(list, 0) != null && shows(AppSession.row(list, 0), "An Nguyen"));
        // A load still under way shows the drop-down anew as it lands: it lands before the row is tapped.
        AppSession.idleUntilAnswered();
        // The search must land before the tick, because a load still under way reopens the
        // drop-down; ticking the found person as "to" records id 2001 with group "1".
        AppSession.tap(AppSession.row(list, 0).findViewById(R.id.cb_GroupUserSend_to));
        assertEquals(Arrays.asList(2001L), send.selectedUserIds);
        assertEquals(Arrays.asList("1"), send.selectedStaffGroupIds);

        AppSession.tap(send.findViewById(R.id.img_chosesend_group_user));
        String sent = app.awaitRequest("CvGroupAction.getListGroup").get(0);
        // The private group list is requested with cvGroupPrivate 1 and a page size of 100000.
        assertTrue(sent, sent.contains("\"cvGroupPrivate\":1") && sent.contains("\"pageSize\":100000"));
        Dialog groupDialog = field(send, "groupUserDialog");
        ListView groups = groupDialog.findViewById(R.id.lv_Group_userSend);
        AppSession.idleUntil(() -> groups.getAdapter().getCount() == 2);
        AppSession.idleUntil(() -> AppSession.row(groups, 1) != null);
        View board = AppSession.row(groups, 0);
        // Groups are numbered in the list, and the member count line comes from the
        // numberPerforminGroup string filled in with 2.
        assertEquals("1. Board", ((TextView) board.findViewById(R.id.tv_name_GroupUserSend)).getText().toString());
        assertEquals(send.getString(R.string.numberPerforminGroup, 2),
                ((TextView) board.findViewById(R.id.tv_number_persion)).getText().toString());
        // A group with nobody in it can't be ticked.
        View drivers = AppSession.row(groups, 1);
        // The second group's "to" box is gone, so it cannot be ticked.
        assertEquals(View.GONE, drivers.findViewById(R.id.cb_GroupUserSend_to).getVisibility());
        // Confirming with no group ticked shows the empty-group alert; ticking Board and
        // confirming closes the dialog.
        AppSession.tap(groupDialog.findViewById(R.id.btn_ok));
        assertEquals(send.getString(R.string.documentsendoc_alert_emty_group_user), alertText());
        AppSession.tap(board.findViewById(R.id.cb_GroupUserSend_to));
        AppSession.tap(groupDialog.findViewById(R.id.btn_ok));
        assertFalse(groupDialog.isShowing());
        assertEquals(1, send.chosenGroupUsers.size());
        // The chosen group carries code "31".
        assertEquals("31", send.chosenGroupUsers.get(0).getCode());
    }

    @Test
    public void expiringCertificateAlertSnoozesThreeDays() throws Exception {
        VOfficeActivity main = login("pickers-cert");
        // With the "pickers-cert" data, the certificate alert opens by itself after login, so its
        // static field is polled until set.
        AppSession.idleUntil(() -> CertAlertDialog.dialog != null);
        String text = ((TextView) CertAlertDialog.dialog.findViewById(R.id.tv_message)).getText().toString();
        // The message must name the certificate's number and its expiry date.
        assertTrue(text, text.contains("0901000009") && text.contains("19/12/2026"));
        // The three-day choice closes the alert, clearing its static field to null.
        AppSession.tap(CertAlertDialog.dialog.findViewById(R.id.ln3Day));
        assertTrue(CertAlertDialog.dialog == null);
        // The expected preference value is today plus three days, formatted dd/MM/yyyy the same
        // way.
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_YEAR, 3);
        // The key joins the user code, "alert_cert" and "SIM_CA", and the empty-string default
        // applies when nothing was stored.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(due.getTime()), VofficeUtils.getStringPref(
                main, com.jalrolix.voffice.utils.GlobalInfo.userCode + "alert_cert" + "SIM_CA", ""));
    }

    @Test
    public void contactRowPhoneChooserAndPhotoPopup() throws Exception {
        VOfficeActivity main = login("pickers");
        AppSession.tap(main.findViewById(R.id.rlTabContact));
        AppSession.idleUntil(() -> main.contactFragment != null && main.contactFragment.getView() != null);
        app.awaitRequest("solrSearch.getEmployeeList");
        ListView contacts = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                main.contactFragment.getView().findViewById(R.id.lvContact)).getRefreshableView();
        // The contact list's private adapter is read by reflection so the test can wait for
        // exactly one contact.
        android.widget.BaseAdapter rows = field(main.contactFragment, "adapter");
        AppSession.idleUntil(() -> rows.getCount() == 1 && AppSession.row(contacts, 0) != null);
        View row = AppSession.row(contacts, 0);
        AppSession.tap(row.findViewById(R.id.imv_add_contact));
        LinearLayout numbers = PhoneNumberDialog.dialog.findViewById(R.id.ll_addphone);
        // The number chooser's layout holds three children, and the one at index 2 shows
        // 0902000002.
        assertEquals(3, numbers.getChildCount());
        View second = numbers.getChildAt(2);
        assertEquals("0902000002", ((TextView) second.findViewById(R.id.tv_phonenumber)).getText().toString());
        // The add button starts a contact insert carrying that number as the PHONE extra.
        AppSession.tap(second.findViewById(R.id.imv_add));
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("0902000002", add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
        // The avatar opens the staff photo, fetched large; OK then asks for the phone contact to give it to.
        AppSession.tap(row.findViewById(R.id.imvAvatar));
        assertTrue(ContactPhotoPopup.dialog.isShowing());
        AppSession.idleUntil(() -> ContactPhotoPopup.photoBitmap != null);
        // The photo is fetched large: a request with method "an.400x600" on channel "get" must
        // have been recorded.
        assertTrue(app.requests().stream().anyMatch(l -> l.contains("\"method\":\"an.400x600\",\"channel\":\"get\"")));
        // The popup hides its progress wheel once the bitmap has arrived.
        assertEquals(View.GONE, ContactPhotoPopup.progressWheel.getVisibility());
        AppSession.tap(ContactPhotoPopup.okButton);
        // OK starts an activity for a result with request code 1001 to pick the phone contact.
        assertEquals(1001, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void weakPasswordDialogChecksRulesThenSendsChangePass() throws Exception {
        // With the "pickers-weakpass" data, a change-password dialog opens by itself after login.
        VOfficeActivity main = login("pickers-weakpass");
        AppSession.idleUntil(() -> passDialog() != null);
        ChangePasswordDialog dialog = passDialog();
        EditText oldPass = dialog.findViewById(R.id.ed_oldpass);
        EditText newPass = dialog.findViewById(R.id.ed_newpass);
        EditText confirm = dialog.findViewById(R.id.ed_confirmpass);
        oldPass.setText("secret1");
        // "short" has five characters, fewer than eight, so saving shows the minimum-length alert.
        newPass.setText("short");
        confirm.setText("short");
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        assertEquals(main.getString(R.string.setting_changepass_minlenght8), alertText());
        // The two new entries differ in their last letter, so saving shows the mismatch alert.
        newPass.setText("Newpass1@x");
        confirm.setText("Newpass1@y");
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        assertEquals(main.getString(R.string.setting_changepass_alertnotaspass), alertText());
        // A password of the server's black list is refused before sending.
        newPass.setText("12345678a@B");
        confirm.setText("12345678a@B");
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        assertEquals(main.getString(R.string.mat_khau_chua_manh), alertText());
        assertTrue(app.requests("Authenticate.changePass").isEmpty());
        // The server refuses this one; the answer is shown and the user may send again.
        newPass.setText("Otherpass1@z");
        confirm.setText("Otherpass1@z");
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        app.awaitRequest("Authenticate.changePass");
        // submitting goes back to false when the server's refusal arrives, after which the refusal
        // alert is shown.
        AppSession.idleUntil(() -> !dialog.submitting);
        assertEquals(main.getString(R.string.setting_changepass_alertnotsucess), alertText());
        newPass.setText("Newpass1@x");
        confirm.setText("Newpass1@x");
        // Offline nothing is sent and the dialog is free again; back online the user sends.
        AppSession.network(main, false);
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        assertFalse(dialog.submitting);
        AppSession.network(main, true);
        AppSession.tap(dialog.findViewById(R.id.task_btn_write));
        // Back online, the second changePass request carries the old password and the new one.
        AppSession.idleUntil(() -> app.requests("Authenticate.changePass").size() == 2);
        String sent = app.requests("Authenticate.changePass").get(1);
        assertTrue(sent, sent.contains("\"oldPassWord\":\"secret1\"") && sent.contains("\"renewPass\":\"Newpass1@x\""));
        // A successful change closes the dialog and then shows the success alert.
        AppSession.idleUntil(() -> !dialog.isShowing());
        assertEquals(main.getString(R.string.setting_changepass_alertsucess), alertText());
    }
}
