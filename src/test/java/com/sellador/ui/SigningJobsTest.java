/*
 * Drives the app's sign screens under Robolectric, from login through the sign tab, and checks
 * both the views shown and the JSON fields of the requests the session's server has recorded.
 * setUp logs in, opens the sign tab and waits until the waiting list's first page holds two texts,
 * so every test starts from that state; tearDown stops the session. Helpers open a row's detail
 * activity from the intent its tap starts, then wait for the detail's loads to answer before a
 * test acts on it. Requests are picked by action name and checked as text lines holding quoted
 * key-value pairs. Some tests write an empty file into the server's data directory so that one
 * answer fails, and delete it afterwards.
 */
package com.sellador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.SignSelectDialogs;
import com.cydanix.picker.UserPickerDialog2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.sellador.detail.DetailVote;
import com.jalrolix.voffice.sellador.detail.DocumentRejectDetailActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.more.SettingListActivity;
import com.jalrolix.voffice.settingsign.SettingSignActivity;
import com.weltania.model.DocumentAttachment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The sign tab's lists, the text detail, sign and reject, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SigningJobsTest {

    /**
     * Session started in setUp and stopped in tearDown; it holds the server whose recorded
     * requests the assertions read.
     */
    private AppSession app;
    private VOfficeActivity main;
    /**
     * The sign tab fragment under test; it is reassigned when a test leaves the tab and comes
     * back, because the tab then opens as a new instance.
     */
    private SignTabFragment sign;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("signing");
        main = app.login();
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        // The tab's fragment reaches the content frame only after the main looper runs, so casting
        // before this wait could fail on a different fragment or on null.
        AppSession.idleUntil(() -> current() instanceof SignTabFragment);
        sign = (SignTabFragment) current();
        // The row indexes and counts used by the tests rest on these two waiting texts; documents
        // stays null until the first list answer arrives.
        AppSession.idleUntil(() -> page().documents != null && page().documents.size() == 2);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Whatever fragment now fills the home content frame, which can be another tab's fragment or
     * null while a switch is pending.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }

    /**
     * First page of the sign tab's pager, the waiting-to-sign list; it reads the current sign
     * field, so it follows the tab after a reassignment.
     */
    private SellaDorFragment page() {
        return (SellaDorFragment) sign.firstAdapter.getItem(0);
    }

    /**
     * The plain ListView inside the pull-to-refresh view; it carries header rows, so its adapter
     * positions are shifted from data rows.
     */
    private ListView rows() {
        return page().listView.getRefreshableView();
    }

    /**
     * Opens a waiting row's detail and waits for the detail call and a title containing
     * "Contract", so it only suits a row whose subject holds that word; each caller passes row 0.
     */
    private SellaDorDetailItemActivity openDetail(int row) {
        AppSession.tapRow(rows(), row);
        Intent intent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        // Robolectric records a started activity without creating it, so the detail is built from
        // the captured intent and taken through setup() to its resumed state.
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, intent).setup().get();
        app.awaitRequest("textAction.getTextDetail");
        AppSession.idleUntil(() -> text(detail, R.id.tvDetailVanBanKy).contains("Contract"));
        // go on once the detail's other loads have answered, as a user does
        AppSession.idleUntilAnswered();
        return detail;
    }

    /**
     * Throws if the id is missing from the activity or names a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the latest dialog once one with an OK button exists; unlike tapSign it does not
     * require that dialog to be newer than the one shown before the tap.
     */
    private Dialog openSignDialog(SellaDorDetailItemActivity detail) {
        AppSession.tap(detail.findViewById(R.id.img_ky));
        app.awaitRequest("textMarkSyncAction.getTextMarkSync");
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signTabShowsEachListCountAndTheWaitingList() {
        // Titles end with their list's count in brackets, filled from the count requests; index 9
        // is the page the All-tab test selects.
        String[] titles = sign.firstAdapter.getTitles();
        assertEquals("Waiting to sign (2)", titles[0]);
        assertTrue(titles[2].endsWith("(3)"));
        assertTrue(titles[4].endsWith("(1)"));
        assertTrue(titles[9].endsWith("(9)"));
        assertEquals("Contract on road works", page().documents.get(0).getSubject());
        // List requests carry isCount 0 and count requests 1; findFirst().get() throws if no list
        // request was sent, and the first page starts at record 0 with 20 rows.
        String list = app.requests("textAction.searchText").stream()
                .filter(l -> l.contains("\"isCount\":\"0\"")).findFirst().get();
        assertTrue(list.contains("\"startRecord\":\"0\"") && list.contains("\"pageSize\":\"20\""));
    }

    @Test
    public void searchSendsKeywordAndShowsMatches() {
        EditText search = SignTabFragment.searchEdit;
        search.setText("Budge");
        // a letter typed is no search: only Enter searches, with the whole word
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_T));
        // Lets any request that the letter might have triggered be sent before the final noneMatch
        // check.
        AppSession.idleUntilAnswered();
        search.setText("Budget");
        // Only the key-down of Enter is dispatched, and that alone starts the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.awaitRequest("textAction.searchText");
        // awaitRequest can return on a count request or an earlier list request, so this waits for
        // the one that carries the full keyword.
        AppSession.idleUntil(() -> app.requests("textAction.searchText").stream()
                .anyMatch(l -> l.contains("\"keyword\":\"Budget\"")));
        AppSession.idleUntil(() -> page().searchResults != null && page().searchResults.size() == 1);
        assertEquals("Budget plan 2027", page().searchResults.get(0).getSubject());
        // Proves that the typed letter, with the partial word still in the box, sent no search.
        assertTrue(app.requests("textAction.searchText").stream().noneMatch(l -> l.contains("\"keyword\":\"Budge\"")));
    }

    @Test
    public void aSearchOnTheAllTabAsksForTheCountOfItsOwnMatches() {
        ViewPager pager = sign.getView().findViewById(R.id.viewpager);
        // Page 9's tab sits past the strip's visible width, so the strip is dragged first to bring
        // it into reach.
        dragTabStripLeft();
        AppSession.tap(((ViewGroup) sign.indicatorTab.getChildAt(0)).getChildAt(9));
        AppSession.drawFramesUntil(pager, () -> pager.getCurrentItem() == 9);
        // the plain list's count has answered
        AppSession.idleUntil(() -> allTabCounts("") > 0);
        // Lets every pending answer arrive so that the Budget count checked below comes only from
        // the search.
        AppSession.idleUntilAnswered();
        EditText search = SignTabFragment.searchEdit;
        search.setText("Budget");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntilAnswered();
        // Exactly one count for the keyword, so a repeated count request for the same search would
        // fail here.
        assertEquals(1, allTabCounts("Budget"));
    }

    /** Drags the tab strip left with a finger, as a user brings its last tabs onto the screen, and lets it settle. */
    private void dragTabStripLeft() {
        View strip = sign.indicatorTab, root = strip.getRootView();
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Starts 2 pixels inside the strip's right edge, at its vertical centre, in window
        // coordinates as the root view expects.
        float x = at[0] + strip.getWidth() - 2, y = at[1] + strip.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 20 pixels, 20 ms apart, carry the finger 200 pixels left over 200 ms.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
        }
        // The finger lifts at the last move's position, 200 pixels left of the start.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x - 200, y, 0));
        // A one-element array serves as a counter the lambda can change; the condition first holds
        // on its 61st check, which gives the strip time to settle.
        int[] frames = {0};
        AppSession.drawFramesUntil(strip, () -> ++frames[0] > 60);
    }

    /** How many count requests the All tab sent for the keyword. */
    private long allTabCounts(String keyword) {
        // The closing quote is part of the keyword match, so keyword "" matches only requests
        // whose keyword is empty and "Budget" does not match a longer word.
        return app.requests("textAction.searchText").stream().filter(l -> l.contains("\"state\":\"-3\"")
                && l.contains("\"isCount\":\"1\"") && l.contains("\"keyword\":\"" + keyword + "\"")).count();
    }

    @Test
    public void aListOpenedOfflineDuringASearchLoadsOnceTheNetworkIsBack() {
        EditText search = SignTabFragment.searchEdit;
        search.setText("Budget");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntil(() -> page().searchResults != null && page().searchResults.size() == 1);
        AppSession.idleUntilAnswered();
        // Page 6 is the list whose searchList the test reads after the network returns.
        SignListFragment4 rejected = (SignListFragment4) sign.firstAdapter.getItem(6);
        ViewGroup tabs = (ViewGroup) sign.indicatorTab.getChildAt(0);
        // The network is off when page 6 is first selected, so its search cannot load then.
        AppSession.network(main, false);
        AppSession.tap(tabs.getChildAt(6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppSession.network(main, true);
        // Leaving page 6 for page 5 and selecting it again makes the list select again with the
        // network back, and the assertion shows that it then loads its match.
        AppSession.tap(tabs.getChildAt(5));
        AppSession.tap(tabs.getChildAt(6));
        AppSession.idleUntil(() -> rejected.searchList != null && rejected.searchList.size() == 1);
        assertEquals("102", rejected.searchList.get(0).getSenderId());
    }

    @Test
    public void detailShowsFieldsAttachmentsAndSigners() {
        SellaDorDetailItemActivity detail = openDetail(0);
        // awaitRequest returns the matching lines in order; the first is the detail call for text
        // 101, the first waiting row.
        assertTrue(app.awaitRequest("textAction.getTextDetail").get(0).contains("\"textId\":\"101\""));
        assertTrue(text(detail, R.id.tv_inforSign).contains("Road works for district 3"));
        String info = text(detail, R.id.sellador_status);
        // The status line joins labelled fields, each ended by a semicolon, so each check includes
        // that end to match a whole field.
        assertTrue(info, info.contains("Code: 88/HB;") && info.contains("Field: Transport;") && info.contains("Sign number: R-17;")
                && info.contains("Type: Contract;") && info.contains("Issued by: City office;"));
        assertEquals("Sending office: Planning office", text(detail, R.id.sellador_status1));
        assertEquals("Created by: Hoang Thi E", text(detail, R.id.sellador_status2));
        assertEquals("Attachments (1)", text(detail, R.id.tv_File_Dinh_Kem_Ky));
        // This local ViewGroup hides the activity field of the same name for the rest of the test.
        ViewGroup main = detail.findViewById(R.id.ll_sellador_listattacksign);
        assertEquals("contract.pdf", ((TextView) main.getChildAt(0).findViewById(R.id.tvDocumentExtend)).getText().toString());
        ViewGroup reviewers = detail.findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
        assertTrue(((TextView) reviewers.getChildAt(0).findViewById(R.id.tv_name_item_ds_ky)).getText().toString().contains("Tran Thi B"));
        assertEquals("Receive to know (1)", text(detail, R.id.tv_Danh_Sach_Nhandebiet));
    }

    @Test
    public void signSendsTheSignCallAndTheListDropsTheText() {
        SellaDorDetailItemActivity detail = openDetail(0);
        // The sign button is shown for this text, which the dialog below needs.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_ky).getVisibility());
        Dialog dialog = openSignDialog(detail);
        ((EditText) dialog.findViewById(R.id.document_sign_note)).setText("Agreed");
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        // The note typed in the sign dialog goes into the sign call as its comment.
        String call = app.awaitRequest("textAction.updateDatabaseSign").get(0);
        assertTrue(call.contains("\"textId\":\"101\"") && call.contains("\"comment\":\"Agreed\""));
        // Once the sign call answers, the signed text leaves the list and only text 102 remains.
        AppSession.idleUntil(() -> page().documents.size() == 1);
        assertEquals("102", page().documents.get(0).getSenderId());
    }

    @Test
    public void rejectNeedsAReasonThenSendsIt() {
        SellaDorDetailItemActivity detail = openDetail(0);
        Dialog dialog = openSignDialog(detail);
        AppSession.tap(dialog.findViewById(R.id.btn_cancel));
        // With the note empty, the cancel tap opens another dialog and no reject request is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        assertTrue(app.requests("textAction.rejectSignDocument").isEmpty());
        ((EditText) dialog.findViewById(R.id.document_sign_note)).setText("Wrong figures");
        AppSession.tap(dialog.findViewById(R.id.btn_cancel));
        // With a reason, cancel opens a confirm dialog, and only the tap on its confirm view sends
        // the reject.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String call = app.awaitRequest("textAction.rejectSignDocument").get(0);
        assertTrue(call.contains("\"comment\":\"Wrong figures\"") && call.contains("\"textId\":\"101\""));
    }

    @Test
    public void signSettingsKeepTheSimTypeAndSigningThenGoesBySim() {
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.isResumed());
        AppSession.tap(main.moreFragment.getView().findViewById(R.id.llSetting));
        Intent listIntent = app.waitForStart(main, SettingListActivity.class);
        SettingListActivity list = Robolectric.buildActivity(SettingListActivity.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.setting_litview);
        // Taps each row whose item file name is "settingSign"; the loop checks every row, not only
        // the first match.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("settingSign".equals(((DocumentAttachment) rows.getAdapter().getItem(i)).getFileName())) {
                AppSession.tapRow(rows, i);
            }
        }
        Intent settingsIntent = app.waitForStart(list, SettingSignActivity.class);
        SettingSignActivity settings = Robolectric.buildActivity(SettingSignActivity.class, settingsIntent).setup().get();
        // The digital SIM section is hidden until the SIM CA type is chosen.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_DigitalSIM).getVisibility());
        AppSession.tap(settings.findViewById(R.id.tvSimCA));
        app.awaitRequest("CertManagementAction.getCertStateNow");
        // A second settings screen, built with no intent, shows the phone number and SIM section,
        // so the choice made above is kept.
        SettingSignActivity again = Robolectric.buildActivity(SettingSignActivity.class).setup().get();
        AppSession.idleUntil(() -> text(again, R.id.tv_SDT).contains("0912345678"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_DigitalSIM).getVisibility());

        // back to the sign tab, which opens anew
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        // The tab comes back as a new fragment, so this waits for an instance other than the old
        // one before reassigning sign, which page() reads.
        AppSession.idleUntil(() -> current() instanceof SignTabFragment && current() != sign);
        sign = (SignTabFragment) current();
        AppSession.idleUntil(() -> page().documents != null && page().documents.size() == 2);
        SellaDorDetailItemActivity detail = openDetail(0);
        Dialog dialog = openSignDialog(detail);
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        // With the SIM type kept, the OK tap sends the SIM sign call for text 101 instead of the
        // database sign call.
        String call = app.awaitRequest("Sign.SignTextByCASIM").get(0);
        assertTrue(call.contains("\"textId\":\"101\""));
        assertTrue(app.requests("textAction.updateDatabaseSign").isEmpty());
    }

    @Test
    public void detailOpensEachVoteAndRejectedTextFromItsOwnRow() {
        SellaDorDetailItemActivity detail = openDetail(0);
        // The vote list is asked for with the open text's id.
        assertTrue(app.awaitRequest("textAction.getVotingList").get(0).contains("\"textId\":\"101\""));
        ViewGroup votes = detail.findViewById(R.id.lv_vote);
        // The two vote rows are added as child views, so the count is checked on the layout
        // itself.
        AppSession.idleUntil(() -> votes.getChildCount() == 2);
        assertEquals("2. Le Van C", ((TextView) votes.getChildAt(1).findViewById(R.id.tv_name_vote)).getText().toString());
        assertEquals("Disagree", ((TextView) votes.getChildAt(1).findViewById(R.id.tv_result)).getText().toString());
        // the second row, under the first, opens its own vote
        AppSession.tap(votes.getChildAt(1));
        // The second row starts its own vote detail, whose load asks for brief 302.
        Intent voteIntent = app.waitForStart(detail, DetailVote.class);
        DetailVote vote = Robolectric.buildActivity(DetailVote.class, voteIntent).setup().get();
        assertTrue(app.awaitRequest("Brief.getListBriefInfo").get(0).contains("\"briefId\":\"302\""));
        AppSession.idleUntil(() -> text(vote, R.id.tv_attachfolowdoc_count).contains("1"));
        // The vote detail joins its labelled fields with semicolons; the voted-on field is empty
        // for this vote.
        assertTrue(text(vote, R.id.tv_detail), text(vote, R.id.tv_detail).startsWith("Voter: Le Van C; Department: Finance;"
                + " Vote status: Not voted yet; Voted on: ; Opinion: Later; Result: Disagree;"));

        ViewGroup rejected = detail.findViewById(R.id.lv_text_reject);
        // The rejected texts are child rows as well; the second one opens a reject detail that
        // loads text 90, not the open text 101.
        assertEquals(2, rejected.getChildCount());
        AppSession.tap(rejected.getChildAt(1));
        Intent rejectIntent = app.waitForStart(detail, DocumentRejectDetailActivity.class);
        DocumentRejectDetailActivity reject = Robolectric.buildActivity(DocumentRejectDetailActivity.class, rejectIntent).setup().get();
        AppSession.idleUntil(() -> app.requests("textAction.getTextDetail").stream().anyMatch(l -> l.contains("\"textId\":\"90\"")));
        AppSession.idleUntil(() -> text(reject, R.id.tvDetailVanBanKy).contains("Old contract"));
    }

    @Test
    public void aRejectedTextsAttachmentRowAsksToReadTheFileOfThatText() {
        SellaDorDetailItemActivity detail = openDetail(0);
        AppSession.tap(((ViewGroup) detail.findViewById(R.id.lv_text_reject)).getChildAt(1));
        Intent rejectIntent = app.waitForStart(detail, DocumentRejectDetailActivity.class);
        DocumentRejectDetailActivity reject = Robolectric.buildActivity(DocumentRejectDetailActivity.class, rejectIntent).setup().get();
        ViewGroup files = reject.findViewById(R.id.ll_sellador_listattach);
        AppSession.idleUntil(() -> files.getChildCount() == 1);
        // the attachment list opens as it animates
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap is on the attachment row's own view, after the list has finished opening.
        AppSession.tap(files.getChildAt(0).findViewById(R.id.tbDocumentExtend));
        String sent = app.awaitRequest("DocumentAction.checkPermisionReadFile").get(0);
        // The read check names the rejected text 90 that owns the file, together with type 1.
        assertTrue(sent, sent.contains("\"textId\":\"90\"") && sent.contains("\"type\":\"1\""));
    }

    @Test
    public void transferNeedsAPickedSignerThenSendsItWithTheComment() throws Exception {
        SellaDorDetailItemActivity detail = openDetail(0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_chuyen_ky).getVisibility());
        AppSession.tap(detail.findViewById(R.id.img_chuyen_ky));
        app.awaitRequest("staffAction.getListUserMutiGroup");
        Dialog picker = UserPickerDialog2.dialog;
        // The picker is a static dialog of UserPickerDialog2; its users sit in the inner ListView
        // of a pull-to-refresh view.
        ListView users = ((com.handmark.pulltorefresh.library.PullToRefreshListView) picker.findViewById(R.id.lv_user)).getRefreshableView();
        // At least two users must be loaded before the select tap, so the warning below comes from
        // no pick, not from an empty list.
        AppSession.idleUntil(() -> users.getAdapter() != null && users.getAdapter().getCount() >= 2);
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Selecting with no user picked shows the choose-user message in a new dialog and sends
        // nothing.
        assertEquals(detail.getString(R.string.document_sign_arlert_choose_user_flash_sign),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        AppSession.tapRow(users, 0);
        AppSession.tap(picker.findViewById(R.id.popuplistuser_btn_select));
        // After a pick, the chosen user's name fills the receiver view, and the comment then goes
        // into the transfer call with the user's id 2001.
        assertEquals("An Nguyen", SignSelectDialogs.receiverView.getText().toString());
        SignSelectDialogs.commentEdit.setText("Please check the figures");
        AppSession.tap(SignSelectDialogs.requestButton);
        String call = app.awaitRequest("textAction.transferToPreSigner").get(0);
        assertTrue(call, call.contains("\"textId\":\"101\"") && call.contains("\"comment\":\"Please check the figures\"")
                && call.contains("\"lstPreSigern\":\"2001\""));
        // The success message is held in a private static field of AlertWindowPopup, so it is read
        // by reflection with get(null).
        java.lang.reflect.Field message = AlertWindowPopup.class.getDeclaredField("messageView");
        message.setAccessible(true);
        AppSession.idleUntil(() -> {
            try {
                TextView shown = (TextView) message.get(null);
                return shown != null && shown.getText().toString().equals(detail.getString(R.string.document_sign_flashsign_success));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFailedSignerListHidesThePickersSpinnerThenAPullReloadsIt() throws Exception {
        SellaDorDetailItemActivity detail = openDetail(0);
        // dataDir is private in StubServer; reflection gives the directory whose files answer each
        // request.
        Field dir = StubServer.class.getDeclaredField("dataDir");
        dir.setAccessible(true);
        // the stand-in answers the picker's first page with a server error
        Path failing = ((Path) dir.get(app.server)).resolve("staffAction.getListUserMutiGroup@startRecord=0.500.json");
        Files.writeString(failing, "");
        AppSession.tap(detail.findViewById(R.id.img_chuyen_ky));
        app.awaitRequest("staffAction.getListUserMutiGroup");
        AppSession.idleUntilAnswered();
        // The failed answer shows an AlertDialog with the common error message; its positive
        // button closes it.
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.ERROR_COMMON), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        AppSession.tap(error.getButton(AlertDialog.BUTTON_POSITIVE));
        Dialog picker = UserPickerDialog2.dialog;
        // After the failure the picker's spinner is hidden instead of left turning.
        assertEquals(View.GONE, picker.findViewById(R.id.prBar).getVisibility());
        // once the stand-in answers again, a pull reloads the list
        Files.delete(failing);
        PullToRefreshListView list = picker.findViewById(R.id.lv_user);
        // Pulling the picker's list down asks again, and with the file gone the users load.
        AppSession.pullDown(list);
        AppSession.idleUntil(() -> list.getRefreshableView().getAdapter().getCount() >= 2);
    }

    @Test
    public void pullRefreshReloadsTheListWithoutDoublingIt() {
        long before = listCalls();
        // Keeps the current counts object so a later answer can be told apart by identity.
        Object counts = sign.firstTabCounts;
        AppSession.pullDown(page().listView);
        // Waits both for a new list request and for the refresh to end, since the list is only
        // stable after both.
        AppSession.idleUntil(() -> listCalls() > before && !page().listView.isRefreshing());
        // Still two texts after the refresh, so the reloaded page replaces the rows instead of
        // adding them to the old ones.
        assertEquals(2, page().documents.size());
        // the counts answered after the refresh reach the tab titles shown
        AppSession.idleUntil(() -> sign.firstTabCounts != counts);
        // The title after the new counts still reads 2, matching the reloaded list.
        assertEquals("Waiting to sign (2)", sign.firstAdapter.getTitles()[0]);
    }

    @Test
    public void aFailedPullRefreshKeepsTheTextsOfEachList() throws Exception {
        Field dir = StubServer.class.getDeclaredField("dataDir");
        dir.setAccessible(true);
        // The failing file matches the first page of any list request, so one file serves every
        // page tried below.
        Path failing = ((Path) dir.get(app.server)).resolve("textAction.searchText@isCount=0&startRecord=0.500.json");
        ViewPager pager = sign.getView().findViewById(R.id.viewpager);
        // Each page listed here holds two texts, which the wait below checks before the refresh.
        for (int tab : new int[] {0, 1, 2, 3, 4, 7}) {
            AppSession.tap(((ViewGroup) sign.indicatorTab.getChildAt(0)).getChildAt(tab));
            // Waits until the pager has scrolled exactly onto the page, e.g. page 3 of a 480-pixel
            // pager at scrollX 1440, so the pull reaches a page fully on screen.
            AppSession.drawFramesUntil(pager, () -> pager.getCurrentItem() == tab && pager.getScrollX() == tab * pager.getWidth());
            PullToRefreshListView list = sign.firstAdapter.getItem(tab).getView().findViewById(R.id.pull_refresh_list);
            ListView rows = list.getRefreshableView();
            // Data rows are the view's count less its header rows.
            AppSession.idleUntil(() -> rows.getCount() - rows.getHeaderViewsCount() == 2);
            AppSession.idleUntilAnswered();
            // the stand-in answers the refresh's first page with a server error
            Files.writeString(failing, "");
            AppSession.pullDown(list);
            AppSession.idleUntilAnswered();
            AppSession.idleUntil(() -> !list.isRefreshing());
            // Removing the file at once lets the next page load normally.
            Files.delete(failing);
            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.ERROR_COMMON), ((TextView) error.findViewById(android.R.id.message)).getText().toString());
            assertEquals("tab " + tab, 2, rows.getCount() - rows.getHeaderViewsCount());
            // The first data row still has a view after the failed refresh.
            assertTrue("tab " + tab, AppSession.row(rows, 0) != null);
            // Closes the error before the next page is tried.
            AppSession.tap(error.getButton(AlertDialog.BUTTON_POSITIVE));
        }
    }

    /**
     * Counts the list requests recorded so far, leaving out count requests; the pull test compares
     * it before and after.
     */
    private long listCalls() {
        return app.requests("textAction.searchText").stream().filter(l -> l.contains("\"isCount\":\"0\"")).count();
    }

    /** Opens a text of the waiting list by a tap on its row, once its detail's loads have answered. */
    private SellaDorDetailItemActivity tapText(String textId, String title) {
        // Finds the row by id; if no waiting text matches, the lookup runs past the list's end and
        // throws.
        int row = 0;
        while (!textId.equals(page().documents.get(row).getSenderId())) {
            row++;
        }
        // the list shows one row at a time on this screen: scroll the row into view, as a user does
        rows().setSelection(rows().getHeaderViewsCount() + row);
        AppSession.tapRow(rows(), row);
        Intent intent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, intent).setup().get();
        // The title to wait for differs per text, unlike openDetail's fixed "Contract".
        AppSession.idleUntil(() -> text(detail, R.id.tvDetailVanBanKy).contains(title));
        AppSession.idleUntilAnswered();
        return detail;
    }

    /** Taps the detail's sign button and returns the sign dialog it opens. */
    private Dialog tapSign(SellaDorDetailItemActivity detail) {
        // An earlier sign dialog can still be the latest dialog, so the one shown before the tap
        // is kept and a different one is awaited.
        Dialog before = ShadowDialog.getLatestDialog();
        AppSession.tap(detail.findViewById(R.id.img_ky));
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confidentialVeryUrgentTextsDetailSaysSo() {
        SellaDorDetailItemActivity detail = tapText("102", "Budget plan");
        String info = text(detail, R.id.sellador_status);
        // Text 102's status line reports both its security and its urgency.
        assertTrue(info, info.contains("Security: Confidential; Urgency: Express;"));
    }

    @Test
    public void afterARejectTheNextTextIsSignedFromItsDetail() {
        Dialog reject = tapSign(tapText("101", "Contract"));
        ((EditText) reject.findViewById(R.id.document_sign_note)).setText("Wrong figures");
        AppSession.tap(reject.findViewById(R.id.btn_cancel));
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        app.awaitRequest("textAction.rejectSignDocument");
        // Lets the reject's answers update the list before text 102 is looked up; tapText searches
        // by id, so the row's new place does not matter.
        AppSession.idleUntilAnswered();

        Dialog sign = tapSign(tapText("102", "Budget plan"));
        AppSession.tap(sign.findViewById(R.id.btn_ok));
        // The sign call that follows carries text 102, not the rejected 101.
        assertTrue(app.awaitRequest("textAction.updateDatabaseSign").get(0).contains("\"textId\":\"102\""));
    }

    @Test
    public void afterATapOnTheShownSignTabAClearedSearchLeavesTheBadgeTheSumOfBothCounts() {
        // The sign tab is already shown; this tap selects it again.
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        EditText search = SignTabFragment.searchEdit;
        search.setText("Budget");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppSession.idleUntil(() -> page().searchResults != null && page().searchResults.size() == 1);
        AppSession.idleUntilAnswered();
        // The box is cleared without Enter, and the badge is read once the answers that follow
        // have arrived.
        search.setText("");
        AppSession.idleUntilAnswered();
        // 2 texts waiting to sign and 3 money transfers
        assertEquals("5", ((TextView) main.findViewById(R.id.tv_noti_sign)).getText().toString());
    }
}
