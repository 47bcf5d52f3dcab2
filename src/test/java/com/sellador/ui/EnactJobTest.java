/*
 * Robolectric test that walks one enact from login to the list update. The sign tab's eighth page
 * loads its list, a row opens SellaDorDetailItemActivity, the enact icon opens EnactActivity, and
 * the form is filled and submitted. Each activity is built by hand from the intent its caller
 * started. The asserts read both the views and the requests the app session recorded. tapDay
 * drives the form's calendar dialog, text reads a TextView, and current finds the fragment in the
 * home content frame.
 */
package com.sellador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.sellador.detail.EnactActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A clerk who manages a unit enacts a signed text from the sign tab's enact list. */
@RunWith(RobolectricTestRunner.class)
public class EnactJobTest {

    private AppSession app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void signedTextIsEnactedFromItsDetail() throws Exception {
        // The app session is kept in the field so that tearDown can stop it after the test.
        app = AppSession.start("signing");
        VOfficeActivity main = app.login("clerk1", "secret1");
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        AppSession.idleUntil(() -> current(main) instanceof SignTabFragment);
        SignTabFragment sign = (SignTabFragment) current(main);
        AppSession.idleUntil(() -> sign.firstAdapter != null);
        // Index 7 of the sign tab's adapter is the enact list; the cast fails with
        // ClassCastException if another fragment type sits there.
        SignListFragment2 enactList = (SignListFragment2) sign.firstAdapter.getItem(7);
        // The list pages on scroll until a page comes back empty; the stand-in's second page is.
        AppSession.idleUntil(() -> enactList.noMoreData && !enactList.requesting);
        assertEquals(1, enactList.documents.size());
        // A request with "startRecord":"1" shows that the list asked for a page after the first.
        assertTrue(app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"type\":4") && l.contains("\"startRecord\":\"1\"")));
        // The enact list is the eighth tab of the sign tab's strip.
        AppSession.tap(((ViewGroup) sign.indicatorTab.getChildAt(0)).getChildAt(7));
        ListView rows = enactList.listView.getRefreshableView();
        // Frames are drawn until the list's left edge reaches window x 0, that is, until the pager
        // has finished sliding to the tapped page.
        AppSession.drawFramesUntil(rows, () -> {
            int[] at = new int[2];
            rows.getLocationInWindow(at);
            return at[0] == 0;
        });
        AppSession.tapRow(rows, 0);
        Intent detailIntent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, detailIntent).setup().get();
        // Both checks are needed: the icon can be visible before its click listener is set, and a
        // tap at that point would do nothing.
        AppSession.idleUntil(() -> detail.findViewById(R.id.imgEnact).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.imgEnact).hasOnClickListeners());
        AppSession.tap(detail.findViewById(R.id.imgEnact));
        Intent enactIntent = app.waitForStart(detail, EnactActivity.class);
        EnactActivity enact = Robolectric.buildActivity(EnactActivity.class, enactIntent).setup().get();
        // The field list request is awaited before the register-number request is read.
        app.awaitRequest("DocumentService.getListFields");
        // The record's form, field, secrecy and urgency are chosen from the lists; the register
        // number is the one the stand-in gives for that form and secrecy.
        assertTrue(app.awaitRequest("textAction.getListRegisterNumber").get(0).contains("\"typeId\":\"5\""));
        AppSession.idleUntil(() -> text(enact, R.id.editNumRegister).equals("RN-12"));
        assertEquals("Decree", text(enact, R.id.tvForm));
        assertEquals("Decree on parking", text(enact, R.id.editTitle));

        // The scope is picked from its list.
        AppSession.tap(enact.findViewById(R.id.imgLimit));
        ArrayList<View> external = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects the popup's views whose text
        // contains "External", ignoring case. get(0) throws if there is none.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(external, "External", View.FIND_VIEWS_WITH_TEXT);
        AppSession.tap(external.get(0));
        assertEquals("External", text(enact, R.id.tvLimit));

        // The document's reference number is required: without it no confirm is asked.
        EditText number = enact.findViewById(R.id.editNumOfDoc);
        number.setText("");
        AppSession.tap(enact.findViewById(R.id.imgEnact));
        // One second of looper time lets the posted error dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(enact.getString(R.string.chua_nhap_so_ky_hieu_vb),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());

        // No enact request has gone out after the refused attempt.
        assertTrue(app.requests("textAction.documentPromulgate").isEmpty());
        number.setText("12/ND");

        // An issue date before today is refused with the rule it breaks; today passes again.
        AppSession.tap(enact.findViewById(R.id.lnDateEnact));
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Stepping one month back and tapping day 1 always gives a date earlier than today.
        AppSession.tap(calendar.findViewById(R.id.prevMonth));
        tapDay(calendar, 1);
        AppSession.tap(enact.findViewById(R.id.imgEnact));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("The issue date must not be earlier than today.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        AppSession.tap(enact.findViewById(R.id.lnDateEnact));
        calendar = ShadowDialog.getLatestDialog();
        // The next-month step plus today's day of month set the date to today, which the form
        // accepts. The confirm dialog's tvApprove can then be tapped.
        AppSession.tap(calendar.findViewById(R.id.nextMonth));
        tapDay(calendar, java.time.LocalDate.now().getDayOfMonth());
        AppSession.tap(enact.findViewById(R.id.imgEnact));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvApprove));
        String call = app.awaitRequest("textAction.documentPromulgate").get(0);
        assertTrue(call, call.contains("\"textId\":\"103\"") && call.contains("\"code\":\"12/ND\"")
                && call.contains("\"registerNumber\":\"RN-12\"") && call.contains("\"typeId\":\"5\"")
                && call.contains("\"isFromCoporation\":2"));
        // The enact screen finishes on success, so the toast and RESULT_OK are checked only after
        // that.
        AppSession.idleUntil(enact::isFinishing);
        assertEquals(enact.getString(R.string.ban_hanh_thanh_cong), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(enact).getResultCode());

        // The detail hands the result on with the reload broadcast: the enacted text leaves the list.
        shadowOf(detail).receiveResult(enactIntent, Activity.RESULT_OK, shadowOf(enact).getResultIntent());
        AppSession.idleUntil(() -> enactList.documents.isEmpty());
    }

    /** Taps the day's cell in the calendar's grid, scrolling the grid on by finger until it shows. */
    private static void tapDay(Dialog calendar, int day) {
        GridView days = calendar.findViewById(R.id.calendar);
        // The grid must hold more than seven cells before its day numbers are searched.
        AppSession.idleUntil(() -> days.getChildCount() > 7);
        // Up to five rounds. Each round scans the cells shown and taps the first whose text equals
        // the day exactly, so 1 never matches 11. Otherwise it drags the grid up and scans again.
        // After five drags without a match the test fails with AssertionError.
        for (int drags = 0; drags < 5; drags++) {
            for (int i = 0; i < days.getChildCount(); i++) {
                if (((TextView) days.getChildAt(i)).getText().toString().equals(String.valueOf(day))) {
                    AppSession.tap(days.getChildAt(i));
                    return;
                }
            }
            AppSession.dragUp(days);
        }
        throw new AssertionError("no day " + day);
    }

    /** Runs the clock on while the screen draws its frames, as the pager slides to the tapped tab. */
    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // not found.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Fragment current(VOfficeActivity main) {
        // Returns whatever fragment occupies the home content frame at the moment, which changes
        // as the main tabs such as rlTabSign are tapped.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }
}
