/*
 * Robolectric tests that log in as a secretary on the "signing" fixtures and work through the
 * review tab. Each test reaches the sign dialog the same way: openReviewTab waits for the tab's
 * fragment, and openSignDialog opens its first row's detail screen and then that screen's sign
 * button. The test then checks the request lines recorded for the reject, approve or mark actions.
 * The session field is set at login and stopped after every test, so openReviewTab and
 * openSignDialog must run after login, in that order.
 */
package com.pelrito.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The review tab of a secretary, who reviews texts before the leader signs them. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTabTest {

    /**
     * Set by loginAsSecretary or by the test itself. tearDown reads it, so each test must assign
     * it before anything else.
     */
    private AppSession app;

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        app.stop();
    }

    @Test
    public void reviewTabShowsItsCountsAndTheSecretaryRejectsARowWithAReason() throws Exception {
        VOfficeActivity main = loginAsSecretary();
        ElectronicSignFragment review = openReviewTab(main);
        // anyMatch accepts the type 2 count call among any other lines recorded for the action.
        assertTrue(app.awaitRequest("textAction.countTextSignAll").stream().anyMatch(l -> l.contains("\"type\":2")));
        // The titles fill in only after the counts answer, so wait on page 2's "(6)" before
        // checking page 4's "(15)" directly.
        AppSession.idleUntil(() -> String.valueOf(review.adapter.getPageTitle(2)).endsWith("(6)"));
        assertTrue(String.valueOf(review.adapter.getPageTitle(4)).endsWith("(15)"));
        // Page 0 is the waiting list whose first row the dialog acts on.
        SignListFragment waiting = (SignListFragment) review.adapter.getItem(0);
        // Read with requests rather than awaitRequest: by the time the titles have counts, the
        // list's own search (isCount "0") is expected to have gone out.
        assertTrue(app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"type\":2") && l.contains("\"isCount\":\"0\"")));

        // The secretary's reject goes by the clerk's call, and the row leaves the list.
        Dialog dialog = openSignDialog(main, waiting);
        ((EditText) dialog.findViewById(R.id.document_sign_note)).setText("Not ready");
        // btn_cancel is the dialog's reject. It only opens a second dialog that asks for
        // confirmation.
        AppSession.tap(dialog.findViewById(R.id.btn_cancel));
        // Wait until the newest dialog is that confirmation, which holds tv_confirm.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // textId 101 is the first row, the one openSignDialog tapped.
        String call = app.awaitRequest("textAction.rejectSignDocByVTAction").get(0);
        assertTrue(call, call.contains("\"textId\":\"101\"") && call.contains("\"comment\":\"Not ready\""));
        // Only the by-VT reject goes out; an empty list for the plain rejectSignDocument proves it
        // was not also sent.
        assertTrue(app.requests("textAction.rejectSignDocument").isEmpty());
        // openSignDialog waited for at least two rows. One left, with sender 102, shows that row
        // 101 is the one removed.
        AppSession.idleUntil(() -> waiting.adapter.getItems().size() == 1);
        assertEquals("102", waiting.adapter.getItems().get(0).getSenderId());
    }

    @Test
    public void theSecretaryApprovesWithTheSmsAndMarkChoicesTappedInTheDialog() throws Exception {
        VOfficeActivity main = loginAsSecretary();
        Dialog dialog = openSignDialog(main, (SignListFragment) openReviewTab(main).adapter.getItem(0));
        // For this text the dialog offers the SMS choice.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_sendSMSDocument).getVisibility());
        // the SMS check and its words each flip the choice, which starts on: off, on, off
        AppSession.tap(dialog.findViewById(R.id.imbt_sendSMSReviewDoc));
        // The words toggle the same choice as the check: on → off → on → off after these three
        // taps.
        AppSession.tap(dialog.findViewById(R.id.tv_sendmesseage));
        AppSession.tap(dialog.findViewById(R.id.imbt_sendSMSReviewDoc));
        // the text is not marked: its mark-sync words tick the mark
        TextView markWords = dialog.findViewById(R.id.tv_text_mark_sync);
        // The unmarked title shows that the text starts unmarked, so one tap marks it.
        assertEquals(main.getString(R.string.type_text_mark_sync_title), markWords.getText().toString());
        AppSession.tap(markWords);
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        String call = app.awaitRequest("textAction.updateDatabaseSign").get(0);
        // The three flips left SMS off, hence "sendSMS":"0".
        assertTrue(call, call.contains("\"textId\":\"101\"") && call.contains("\"sendSMS\":\"0\""));
        // The ticked mark adds a mark-sync call for the same text after the sign call.
        assertTrue(app.awaitRequest("textMarkSyncAction.addTextMarkSync").get(0).contains("\"textId\":\"101\""));
    }

    @Test
    public void aTextWhoseFilesCameWithoutAnIdOpensAndIsApproved() throws Exception {
        // Starts on the signing fixtures plus "signing-noattachid", in which the text's files come
        // without an id.
        app = AppSession.start("signing", "signing-noattachid");
        VOfficeActivity main = app.login("secretary1", "secret1");
        Dialog dialog = openSignDialog(main, (SignListFragment) openReviewTab(main).adapter.getItem(0));
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        String call = app.awaitRequest("textAction.updateDatabaseSign").get(0);
        // The regex needs fileAttachmentId to be exactly 0 followed by a comma or a closing brace.
        // So "…:0}" matches, while "…:05" or a quoted "0" would not.
        assertTrue(call, call.contains("\"textId\":\"101\"") && call.matches(".*\"fileAttachmentId\":0[,}].*"));
    }

    private VOfficeActivity loginAsSecretary() throws Exception {
        app = AppSession.start("signing");
        // Logs in as the secretary the review tab belongs to.
        return app.login("secretary1", "secret1");
    }

    private static ElectronicSignFragment openReviewTab(VOfficeActivity main) {
        AppSession.tap(main.findViewById(R.id.rlTabReview));
        // Tab switching replaces the fragment in content_frame_home, so wait until the new one is
        // in place before casting.
        AppSession.idleUntil(() -> current(main) instanceof ElectronicSignFragment);
        return (ElectronicSignFragment) current(main);
    }

    /** Taps the list's first row, then the detail's sign button: the sign dialog it opens. */
    private Dialog openSignDialog(VOfficeActivity main, SignListFragment waiting) {
        // At least two rows are required so that, after the reject, one row is left to check.
        AppSession.idleUntil(() -> waiting.getView() != null && list(waiting).getAdapter() != null
                && list(waiting).getAdapter().getCount() >= 2);
        AppSession.tapRow(list(waiting), 0);
        // Robolectric records a started activity but does not run it. The test builds the detail
        // itself from the recorded intent.
        Intent detailIntent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, detailIntent).setup().get();
        // img_ky becomes visible once the detail allows signing; tapping it earlier would do
        // nothing.
        AppSession.idleUntil(() -> detail.findViewById(R.id.img_ky).getVisibility() == View.VISIBLE);
        // tap once the detail's loads have answered, so no late answer's dialog covers the sign dialog
        AppSession.idleUntilAnswered();
        AppSession.tap(detail.findViewById(R.id.img_ky));
        // Other dialogs may appear first, so wait until the newest one holds document_sign_note,
        // which marks it as the sign dialog.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.document_sign_note) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Fragment current(VOfficeActivity main) {
        // content_frame_home holds whichever tab's fragment is showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }

    private static ListView list(SignListFragment f) {
        // listView is a pull-to-refresh wrapper; rows and taps go through its inner ListView.
        return f.listView.getRefreshableView();
    }
}
