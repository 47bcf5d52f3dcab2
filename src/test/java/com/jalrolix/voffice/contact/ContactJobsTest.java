/*
 * Drives the contacts tab of a session on the contact data; setUp logs in, opens the tab and waits
 * for the first page of 20 staff. row() scrolls a position into view and returns its laid-out row.
 * longPress and drag send raw touch events through the window or the list and step the main
 * looper. checked() counts staff with isExpanded set, which the selection tests treat as checked.
 * The tests cover search paging and filtering, the department picker, the detail screen's intents,
 * multi-select into the phone book, and a pull to refresh after paging.
 */
package com.jalrolix.voffice.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The contacts tab: staff search with paging, the department tree, a contact's detail, select several. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    private AppSession app;
    private VOfficeActivity main;
    private ContactListFragment contacts;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("contact");
        main = app.login();
        AppSession.tap(main.findViewById(R.id.rlTabContact));
        AppSession.idleUntil(() -> main.contactFragment != null && main.contactFragment.getView() != null);
        contacts = main.contactFragment;
        // The first page holds 20 staff; the paging and select-all counts below start from that
        // number.
        AppSession.idleUntil(() -> contacts.contacts.getStaffs().size() == 20);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The row the contact list lays out for the position. */
    private View row(int position) {
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper.
        ListView list = contacts.contactListView.getRefreshableView();
        // A row below the screen's end is scrolled to, as the user does.
        if (AppSession.row(list, position) == null) list.setSelection(list.getHeaderViewsCount() + position);
        AppSession.idleUntil(() -> AppSession.row(list, position) != null);
        return AppSession.row(list, position);
    }

    /** Holds a finger on the view, at its centre, until the long press is taken. */
    private static void longPress(View view) {
        // Window coordinates are used because the events go to the root view, which passes them
        // down to the view under the point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock moves past the long-press timeout plus 100 ms, so the long press fires while
        // the finger is still down.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        // The up event keeps the down time and carries the advanced clock, so it reads as the end
        // of the same gesture.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private long checked() {
        return contacts.contacts.getStaffs().stream().filter(s -> s.isExpanded()).count();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvFullName)).getText().toString();
    }

    @Test
    public void searchPagesAndFindsByName() {
        assertEquals("Staff 01", name(row(0)));
        // Scrolling to the end asks for the next page from record 20; a short page ends the paging.
        ListView list = contacts.contactListView.getRefreshableView();
        // Selecting each row in turn scrolls down until the end of the list brings the next page
        // and the size leaves 20. The list count, headers and footers included, bounds the loop.
        for (int i = 0; i < list.getCount() && contacts.contacts.getStaffs().size() == 20; i++) {
            list.setSelection(i);
            // The always-true condition only gives queued work a turn before the next row is
            // selected.
            AppSession.idleUntil(() -> true);
        }
        AppSession.idleUntil(() -> contacts.contacts.getStaffs().size() == 25);
        // The second search request is the page starting at record 20.
        assertTrue(app.requests("solrSearch.getEmployeeList").get(1).contains("\"startRecord\":20"));
        assertTrue(contacts.hasMoreData);

        contacts.searchEdit.setText("Lan");
        // Enter on the search field runs the search; a new search starts again from record 0, as
        // the last request shows.
        contacts.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntil(() -> contacts.contacts.getStaffs().size() == 1);
        assertEquals("Tran Thi Lan", name(row(0)));
        List<String> sent = app.requests("solrSearch.getEmployeeList");
        assertTrue(sent.get(sent.size() - 1).contains("\"startRecord\":0"));

        // No match: the list empties and the no-data text shows.
        contacts.searchEdit.setText("Nobody");
        contacts.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntil(() -> contacts.getView().findViewById(R.id.textnodata).getVisibility() == View.VISIBLE);
        // The staff list itself is empty, not just hidden behind the no-data text.
        assertEquals(0, contacts.contacts.getStaffs().size());
    }

    @Test
    public void departmentTreeNarrowsTheSearch() {
        // The picker opens only after its tree request; its dialog is then read from DepartPopup's
        // static field.
        AppSession.tap(main.contactFragment.getView().findViewById(R.id.imv_chooseDepart));
        app.awaitRequest("DocumentService.getTreeDepartSign");
        Dialog popup = com.cydanix.picker.DepartPopup.dialog;
        ListView tree = popup.findViewById(R.id.lv_Depart);
        // The tree first shows just the top unit.
        AppSession.idleUntil(() -> tree.getAdapter().getCount() == 1);
        // Opening the board loads its units.
        AppSession.idleUntil(() -> AppSession.row(tree, 0) != null);
        AppSession.tap(AppSession.row(tree, 0).findViewById(R.id.ll_treedepart));
        // Opening the board adds one child, Planning, as row 1.
        AppSession.idleUntil(() -> tree.getAdapter().getCount() == 2);
        AppSession.idleUntil(() -> AppSession.row(tree, 1) != null);
        View planning = AppSession.row(tree, 1);
        assertEquals("Planning", ((TextView) planning.findViewById(R.id.tv_name)).getText().toString());
        // Checking Planning and pressing choose reloads the staff for that unit alone.
        AppSession.tap(planning.findViewById(R.id.btn_check));
        AppSession.tap(popup.findViewById(R.id.popupdepartlist_btn_chose));
        AppSession.idleUntil(() -> contacts.contacts.getStaffs().size() == 1);
        assertEquals("Planning Staff", name(row(0)));
        // The chosen unit's name is also shown above the list.
        assertTrue(((TextView) contacts.getView().findViewById(R.id.tv_check_depart)).getText().toString().contains("Planning"));
    }

    @Test
    public void contactDetailCallsTextsMailsAndAddsToThePhone() {
        // Row 2 is the third staff member, Staff 03.
        AppSession.tap(row(2).findViewById(R.id.llContactItem));
        Intent intent = app.waitForStart(main, ContactDetailActivity.class);
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
        assertEquals("Staff 03", ((TextView) detail.findViewById(R.id.tv_contact_name)).getText().toString());
        assertEquals("staff03@office.test", ((TextView) detail.findViewById(R.id.tv_contact_email)).getText().toString());
        // A long press only names the button: letting go of it sends, mails or calls nothing.
        longPress(detail.findViewById(R.id.cimv_message));
        longPress(detail.findViewById(R.id.cimv_email));
        longPress(detail.findViewById(R.id.cimv_phone));
        // None of the three long presses started an activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        AppSession.tap(detail.findViewById(R.id.cimv_message));
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals("sms", sms.getData().getScheme());
        // The sms URI ends with the staff member's number.
        assertTrue(sms.getData().getSchemeSpecificPart().endsWith("900000003"));
        AppSession.tap(detail.findViewById(R.id.cimv_email));
        // Mail goes through a chooser; the mail intent itself is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("staff03@office.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppSession.tap(detail.findViewById(R.id.cimv_phone));
        // The call intent is looked for only after queued work has run.
        AppSession.idleUntil(() -> true);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertNotNull("a call intent", call);
        assertEquals("tel", call.getData().getScheme());

        // The add button sits on the list row, so the insert intent is started by the main
        // activity, not by the detail screen.
        AppSession.tap(row(2).findViewById(R.id.imv_add_contact));
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("Staff 03", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void selectSeveralAndAddThemToThePhone() {
        View first = row(0);
        // A long press on a row turns selection mode on and checks that row.
        longPress(first.findViewById(R.id.llContactItem));
        assertTrue(contacts.adapter.isSelectionMode());
        AppSession.tap(row(1).findViewById(R.id.llContactItem));
        AppSession.tap(row(2).findViewById(R.id.llContactItem));
        // Rows 0, 1 and 2 checked give 3; tapping row 2 again unchecks it and leaves 2.
        assertEquals(3L, checked());
        AppSession.tap(row(2).findViewById(R.id.llContactItem));
        assertEquals(2L, checked());
        AppSession.tap(contacts.getView().findViewById(R.id.imgSelectAllMulti));
        // Select all checks all 20 loaded staff; a second tap clears every one.
        assertEquals(20L, checked());
        AppSession.tap(contacts.getView().findViewById(R.id.imgSelectAllMulti));
        assertEquals(0L, checked());
        AppSession.tap(contacts.getView().findViewById(R.id.layoutAddContact));
        // With nothing checked, adding shows a toast and opens no dialog.
        assertEquals(main.getString(R.string.confirm_NoContact), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        AppSession.tap(row(0).findViewById(R.id.llContactItem));
        AppSession.tap(contacts.getView().findViewById(R.id.layoutAddContact));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The message is formatted with the count of checked contacts, 1 here.
        assertTrue(hasText(confirm.getWindow().getDecorView(), main.getString(R.string.confirm_addContact, 1)));
        // Confirmed: each checked contact goes into the phone book in one batch, then select mode ends.
        AppSession.tap(confirm.findViewById(R.id.tv_confirm));
        assertEquals(main.getString(R.string.confirm_addContactDone, 1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The shadow resolver records the batch applied to the contacts authority, so the
        // operations can be counted.
        java.util.List<android.content.ContentProviderOperation> ops =
                shadowOf(main.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // A raw contact, then its name, mobile and email rows.
        assertEquals(4, ops.size());
        // The first operation inserts the raw contact.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        // Selection is cleared once the batch is done.
        assertEquals(0L, checked());
    }

    @Test
    public void pullAfterPagingToTheEndAndBackReloadsTheContacts() {
        ListView list = contacts.contactListView.getRefreshableView();
        // A finger drags the list to its end, where the next page comes, and back until the first row
        // shows from its top (short drags once it shows, so it stops just there).
        AppSession.idleUntil(() -> {
            // Each round drags half the list's height upward; the wait ends when the second page
            // has brought the count to 25 and the list cannot scroll further down.
            drag(list, -list.getHeight() / 2);
            return contacts.contacts.getStaffs().size() == 25 && !list.canScrollVertically(1);
        });
        // Drags shorter than the touch slop do not move the list, so every drag adds the slop.
        int slop = android.view.ViewConfiguration.get(main).getScaledTouchSlop();
        AppSession.idleUntil(() -> {
            // first is the top visible data position; it is negative while a header row is at the
            // top.
            int first = list.getFirstVisiblePosition() - list.getHeaderViewsCount(), top = list.getChildAt(0).getTop();
            if (first <= 0 && top >= 0) return true;
            // Drags are half the list height until the first row shows, then at most 2 pixels more
            // each. A row top at -5 gives drags of slop+2, slop+2 and slop+1.
            drag(list, slop + (first == 0 ? Math.min(-top, 2) : list.getHeight() / 2));
            return false;
        });
        // Requests made before the pull are counted, so the reload is the request at index sent.
        int sent = app.requests("solrSearch.getEmployeeList").size();
        AppSession.pullDown(contacts.contactListView);
        AppSession.idleUntil(() -> app.requests("solrSearch.getEmployeeList").size() > sent
                && contacts.contacts.getStaffs().size() == 20 && !contacts.contactListView.isRefreshing());
        assertTrue(app.requests("solrSearch.getEmployeeList").get(sent).contains("\"startRecord\":0"));
        assertEquals("Staff 01", name(row(0)));
    }

    /** Drags a finger on the list by dy (up when negative) and lets go. */
    private static void drag(ListView list, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger starts 2 pixels from the edge it moves away from, so the whole drag stays
        // inside the list.
        float x = list.getWidth() / 2f, y = dy < 0 ? list.getHeight() - 2 : 2;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 100 ms apart, carry the finger by dy in equal steps; a dy of -300 moves it 30
        // pixels each time.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger rests before it lifts, so the list does not fling on.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1500, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // Running the queued work lets the list settle after the drag before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
