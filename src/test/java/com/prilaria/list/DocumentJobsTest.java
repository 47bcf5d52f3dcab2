/*
 * Robolectric tests that drive the document screens the way a user does. Each test starts an
 * AppSession, logs in, taps views and types text, then checks two things: what the screens show
 * and the request bodies the session records for each named action. When a screen starts another
 * activity, the test waits for the intent with waitForStart and builds that activity itself with
 * Robolectric. Results of finished screens are handed back with receiveResult. Shared helpers open
 * the inbox, a document's detail, its send screen and the comment templates, and read private
 * fields by reflection where no accessor exists.
 */
package com.prilaria.list;

import static com.prilaria.list.DocumentScreens.shows;
import static com.prilaria.list.DocumentScreens.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.work.WorkSession;
import com.jalrolix.voffice.doc.fillter.FillterDocActivity;
import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.jalrolix.voffice.document.detail.DocumentSendActivity;
import com.jalrolix.voffice.document.detail.userfoward.UserFowardDocActivity;
import com.cydanix.picker.StaffPickerDialog;
import com.cydanix.picker.UserPickerDialog;
import com.jalrolix.voffice.more.SettingListActivity;
import com.weltania.model.DocumentAttachment;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.ViewPDFActivity;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.sellador.ui.SellaDorFragment;
import com.sellador.ui.SignTabFragment;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.templatecomment.CommentTemplateActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so real activities, views and dialogs can be created on the JVM.
 * ShadowDialog and ShadowToast expose the dialogs and toasts the screens raise.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentJobsTest {

    /**
     * Session for the current test. The partial-send test replaces it with a second one, so
     * tearDown stops whichever session is current.
     */
    private AppSession app;
    /**
     * Main screen returned by login. The tests reach through it into the document, sign and more
     * fragments.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own session with the "documents" setup and logs in before the test
        // body runs.
        app = AppSession.start("documents");
        main = app.login();
    }

    @After
    public void tearDown() {
        // Stops the session after each test, including the one the partial-send test started in
        // place of the first.
        app.stop();
    }

    /**
     * Opens the Documents tab and returns its inbox page once the first page has loaded. The wait
     * checks every link from the tab fragment to the inbox's item list, since each may still be
     * null right after the tap. The size 20 is the first page, so a first page of any other size
     * keeps this wait from being met.
     */
    private DocumentListFragment3 openDocumentsTab() {
        AppSession.tap(main.findViewById(R.id.rlTabDocument));
        AppSession.idleUntil(() -> main.documentFragment != null && main.documentFragment.pagerAdapter != null
                && main.documentFragment.pagerAdapter.inboxFragment != null
                && main.documentFragment.pagerAdapter.inboxFragment.documents != null
                && main.documentFragment.pagerAdapter.inboxFragment.documents.getItems().size() == 20);
        return main.documentFragment.pagerAdapter.inboxFragment;
    }

    @Test
    public void documentsTabShowsCountsAndRows() {
        DocumentListFragment3 inbox = openDocumentsTab();
        // The tab's neighbour pages load too, so the inbox's search is one of several.
        assertTrue(app.awaitRequest("DocumentAction.search").stream().anyMatch(l -> l.contains("\"status\":\"1\"")));
        // countDocument answers the tab counts: page 0's title must show 3 and page 4's must show
        // 7.
        app.awaitRequest("DocumentAction.countDocument");
        DocumentTabsAdapter tabs = main.documentFragment.pagerAdapter;
        // Only page 0's title is waited for; page 4's is then read at once.
        AppSession.idleUntil(() -> tabs.getPageTitle(0).toString().contains("(3)"));
        assertTrue(tabs.getPageTitle(4).toString().contains("(7)"));
        // Row 0 of the first page is the document summarized as "Budget plan 2027", the same one
        // openFirstDocument opens.
        assertEquals("Budget plan 2027", inbox.documents.getItems().get(0).getSummary());
        ListView list = inbox.listView.getRefreshableView();
        // The pull-to-refresh list adds header views, so they are subtracted. With one header, a
        // count of 21 would mean 20 rows.
        assertEquals(20, list.getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void listPagesOnScrollAndRefreshesOnPull() {
        DocumentListFragment3 inbox = openDocumentsTab();
        ListView list = inbox.listView.getRefreshableView();
        // Selecting the last row of the 20-row page lets the list ask for the next page. That
        // request starts at record 20, and the inbox then holds 21 rows, the last being "Last
        // document".
        list.setSelection(19);
        AppSession.idleUntil(() -> inbox.documents.getItems().size() == 21);
        // The recorded requests are body text, so a JSON fragment such as the startRecord of 20 is
        // matched with contains.
        assertTrue(app.requests("DocumentAction.search").stream().anyMatch(l -> l.contains("\"startRecord\":\"20\"")));
        assertEquals("Last document", inbox.documents.getItems().get(20).getSummary());

        // Back at the top, a pull asks for the first page again.
        list.setSelection(0);
        // Waits until the list is back at its first row, so the pull below starts from the top.
        AppSession.idleUntil(() -> list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
        // The search count before the pull marks where the new requests begin. get(searches) is
        // the first request sent after it, and it must ask for record 0.
        int searches = app.requests("DocumentAction.search").size();
        AppSession.pullDown(inbox.listView);
        AppSession.idleUntil(() -> app.requests("DocumentAction.search").size() > searches
                && !inbox.listView.isRefreshing());
        assertTrue(app.requests("DocumentAction.search").get(searches).contains("\"startRecord\":\"0\""));
    }

    @Test
    public void scrollingToTheEndOfflineDoesNotStopALaterPullFromLoadingTheInbox() {
        DocumentListFragment3 inbox = openDocumentsTab();
        ListView list = inbox.listView.getRefreshableView();
        // With the network off, scrolling to the end should raise the no-connection dialog instead
        // of a request. The count taken next lets the test prove that no search was sent.
        AppSession.network(main, false);
        int searches = app.requests("DocumentAction.search").size();
        String offline = main.getString(R.string.TEXT_ERROR_NO_CONNECTION);
        // Drags up once more on every check until the no-connection dialog shows, since one drag
        // may not reach the end of the list.
        waitFor(() -> {
            AppSession.dragUp(list);
            return dialogShows(offline);
        });
        // Closes the dialog with its positive button. The search count must still equal the one
        // taken before the drags.
        AppSession.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(searches, app.requests("DocumentAction.search").size());

        // Back online, a pull at the top asks for the first page again.
        AppSession.network(main, true);
        waitFor(() -> {
            AppSession.dragDown(list);
            // Both conditions mean the first row is fully in view: the first visible position is
            // at or before the headers, and the top child is not above the list's top edge.
            return list.getFirstVisiblePosition() <= list.getHeaderViewsCount() && list.getChildAt(0).getTop() >= 0;
        });
        AppSession.pullDown(inbox.listView);
        waitFor(() -> app.requests("DocumentAction.search").size() > searches && !inbox.listView.isRefreshing());
        // after(searches) limits the check to requests sent since going back online, so the page-0
        // inbox search from the first load cannot satisfy it.
        assertTrue(after(searches).anyMatch(l -> l.contains("\"status\":\"1\"") && l.contains("\"startRecord\":\"0\"")));
        // After the refresh the inbox is back to one page of 20 rows.
        waitFor(() -> inbox.documents.getItems().size() == 20);
    }

    @Test
    public void searchWithNoMatchSaysListIsEmptyAndATabShowsItsPage() {
        DocumentListFragment3 inbox = openDocumentsTab();
        // The search field belongs to the main activity, not to the inbox page. The test types
        // into it and then sends an Enter key down.
        EditText search = main.findViewById(R.id.editSearch);
        AppSession.tap(search);
        search.setText("zzz");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Waits for both an empty item list and a visible tvNodata view, then checks that view's
        // text.
        AppSession.idleUntil(() -> inbox.documents.getItems().isEmpty()
                && inbox.getView().findViewById(R.id.tvNodata).getVisibility() == View.VISIBLE);
        assertEquals("No results", ((TextView) inbox.getView().findViewById(R.id.tvNodata)).getText().toString());
        // Among the searches recorded since login, one must carry the typed keyword.
        assertTrue(app.awaitRequest("DocumentAction.search").stream().anyMatch(l -> l.contains("\"keyword\":\"zzz\"")));

        // The Drafts tab shows its own page, searched with the same words.
        int searches = app.requests("DocumentAction.search").size();
        // Tab index 1 is the Drafts page. getGlobalVisibleRect returning true shows its view is on
        // screen.
        WorkSession.tapTab(main.documentFragment.getView(), 1);
        View drafts = main.documentFragment.pagerAdapter.draftFragment.getView();
        assertTrue(drafts.getGlobalVisibleRect(new android.graphics.Rect()));
        // Drafts are searched with status 2 where the inbox used status 1, and the keyword is
        // still "zzz". after(searches) keeps the earlier inbox searches out of the check.
        waitFor(() -> after(searches).anyMatch(l -> l.contains("\"status\":\"2\"") && l.contains("\"keyword\":\"zzz\"")));
        AppSession.idleUntilAnswered();
        // With the keyword, Drafts shows "All (0)" and not its "Document 2" row. Clearing the
        // search must bring that row back.
        assertTrue(shows(drafts, "All (0)") && !shows(drafts, "Document 2"));
        // The clear icon empties the search (kept in a static), and the page shows all its rows again.
        AppSession.tap(main.findViewById(R.id.imgClearSearch));
        waitFor(() -> shows(drafts, "Document 2"));
    }

    @Test
    public void processingTabFetchesTheNextPageAtTheEndOfItsList() {
        openDocumentsTab();
        // Tab index 2 is the processing page, a DocumentListFragment with its own item list and
        // requestPending flag.
        WorkSession.tapTab(main.documentFragment.getView(), 2);
        DocumentListFragment processing = main.documentFragment.pagerAdapter.processingFragment;
        List<MessageDetail> rows = processing.itemList.getItems();
        // Waits for the first 20 rows and for no request in flight, so the next drags are what ask
        // for more.
        waitFor(() -> rows.size() == 20 && !processing.requestPending);
        ListView list = processing.listView.getRefreshableView();
        // Each check drags up once more, until rows beyond 20 have arrived and the request has
        // finished.
        AppSession.idleUntil(() -> {
            AppSession.dragUp(list);
            return rows.size() > 20 && !processing.requestPending;
        });
        // The second page is asked for with status 4, starting at record 20, with 20 per page.
        assertTrue(app.requests("DocumentAction.search").stream().anyMatch(l -> l.contains("\"status\":\"4\"")
                && l.contains("\"startRecord\":\"20\"") && l.contains("\"pageSize\":\"20\"")));
        // The expected titles run from "Processing 1" to "Processing 22": the 20 rows of page one
        // and two more from page two, in order.
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 22; i++) titles.add("Processing " + i);
        assertEquals(titles, rows.stream().map(MessageDetail::getSummary).collect(java.util.stream.Collectors.toList()));
        // One more drag brings the last row, at index 21, into view, where it must show
        // "Processing 22".
        AppSession.dragUp(list);
        waitFor(() -> AppSession.row(list, 21) != null && shows(AppSession.row(list, 21), "Processing 22"));
    }

    /**
     * Opens the first inbox row's detail screen and returns it once the signer from the detail
     * answer shows. The tap goes to the row's content layout. The started intent is then built
     * into a real activity.
     */
    private DocumentDetailActivity openFirstDocument() {
        DocumentListFragment3 inbox = openDocumentsTab();
        ListView list = inbox.listView.getRefreshableView();
        AppSession.idleUntil(() -> AppSession.row(list, 0) != null);
        AppSession.tap(AppSession.row(list, 0).findViewById(R.id.ll_itemcontendocument));
        Intent intent = app.waitForStart(main, DocumentDetailActivity.class);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the detail request is awaited.
        DocumentDetailActivity detail = Robolectric.buildActivity(DocumentDetailActivity.class, intent).setup().get();
        app.awaitRequest("DocumentAction.getDocumentDetail");
        // the send screen reads the detail's answer: go on once it shows, as a user does
        waitFor(() -> shows(detail.findViewById(R.id.tv_detail_seemore_sign), "Nguyen An"));
        return detail;
    }

    @Test
    public void rowOpensDetailWithFieldsAndAttachments() {
        DocumentDetailActivity detail = openFirstDocument();
        // The first detail request carries 101, the id of the first inbox row.
        assertTrue(app.requests("DocumentAction.getDocumentDetail").get(0).contains("101"));
        TextView title = detail.findViewById(R.id.tvTitleDetail);
        AppSession.idleUntil(() -> title.getText().toString().contains("Budget plan 2027"));
        // The signer shows under "Signer:", not the content ("Plan body").
        assertEquals("Signer: Nguyen An", ((TextView) detail.findViewById(R.id.tv_detail_seemore_sign)).getText().toString());
        // Receivers come from getListReceiver; the first comment shows, the rest behind "see more".
        app.awaitRequest("DocumentAction.getListReceiver");
        // One receiver, "Le Cuong", is listed, and the count next to the list reads "(1)".
        waitFor(() -> shows(detail.findViewById(R.id.lv_recipients_document), "Le Cuong"));
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_listuser_count)).getText().toString().equals("(1)"));
        ListView reviewers = detail.findViewById(R.id.lv_sign_review);
        // The reviewer row view is taken from the adapter with getView, so it is checked without
        // the list laying it out. Its text is numbered "1. Pham Duc".
        waitFor(() -> reviewers.getAdapter().getCount() == 1);
        assertEquals("1. Pham Duc", ((TextView) reviewers.getAdapter().getView(0, null, reviewers)
                .findViewById(R.id.tv1)).getText().toString());
        waitFor(() -> shows(detail.findViewById(R.id.tv_detail_seemore), "Approve the budget"));
        // Tapping "see more" opens a dialog listing the comments; its first entry is numbered "1.
        // Tran Binh".
        AppSession.tap(detail.findViewById(R.id.tv_info_document_detail_seemore));
        View comments = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1. Tran Binh", ((TextView) ((ViewGroup) comments.findViewById(R.id.lv_direct_comment)).getChildAt(0)
                .findViewById(R.id.tv_comment1)).getText().toString());
    }

    @Test
    public void markProcessedSendsCallAndShowsResult() {
        DocumentDetailActivity detail = openFirstDocument();
        // Waits for the attachment name, so the detail has loaded before the save icon is tapped.
        AppSession.idleUntil(() -> shows(detail.getWindow().getDecorView(), "plan.pdf"));
        View save = detail.findViewById(R.id.doc_img_save);
        AppSession.tap(save);
        String sent = app.awaitRequest("DocumentAction.updateDocumentProcessing").get(0);
        // The processing update names document 101 and the value "1".
        assertTrue(sent.contains("101") && sent.contains("\"1\""));
        // The test expects an alpha of 155 on the save icon after the update. The cast to
        // ImageView gives access to getImageAlpha.
        AppSession.idleUntil(() -> ((android.widget.ImageView) save).getImageAlpha() == 155);
        // A dialog with the document_alert_save text then confirms the save.
        String saved = detail.getString(R.string.document_alert_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), saved));
    }

    @Test
    public void attachmentDownloadsThenOpensInPdfViewer() {
        DocumentDetailActivity detail = openFirstDocument();
        LinearListView files = detail.findViewById(R.id.lv_file_document_detail);
        // The attachment list is a LinearListView, so its rows are read as child views. The first
        // child must show "plan.pdf".
        waitFor(() -> files.getChildCount() > 0 && shows(files.getChildAt(0), "plan.pdf"));
        AppSession.tap(files.getChildAt(0));
        // Opening a file first checks read permission for document 101, then downloads the
        // content, then starts the PDF viewer. toUri(0) includes the intent's extras, so the file
        // name can be found in it.
        assertTrue(app.awaitRequest("DocumentAction.checkPermisionReadFile").get(0).contains("101"));
        app.awaitRequest("Files.DownloadContentFile");
        Intent viewer = app.waitForStart(detail, ViewPDFActivity.class);
        assertTrue(viewer.toUri(0).contains("plan.pdf"));
    }

    @Test
    public void combineAttachmentsOpensCombinedPdf() {
        DocumentDetailActivity detail = openFirstDocument();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "plan.pdf"));
        // img_see_all asks to combine the attachments, and tv_confirm in the latest dialog
        // accepts.
        AppSession.tap(detail.findViewById(R.id.img_see_all));
        AppSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm));
        Intent viewer = app.waitForStart(detail, ViewPDFActivity.class);
        // The viewer gets combine.pdf, while the first download request named plan.pdf.
        assertTrue(viewer.toUri(0).contains("combine.pdf"));
        assertTrue(app.requests("Files.DownloadContentFile").get(0).contains("plan.pdf"));
    }

    @Test
    public void detailListsAttachmentsAfterOnesWithoutNameOrCode() {
        // Document 103's first attachment has no name and no code, its second a name but no code.
        DocumentListFragment3 inbox = openDocumentsTab();
        ListView list = inbox.listView.getRefreshableView();
        // Row index 2 is document 103, as the detail request below confirms.
        AppSession.idleUntil(() -> AppSession.row(list, 2) != null);
        AppSession.tap(AppSession.row(list, 2).findViewById(R.id.ll_itemcontendocument));
        Intent intent = app.waitForStart(main, DocumentDetailActivity.class);
        DocumentDetailActivity detail = Robolectric.buildActivity(DocumentDetailActivity.class, intent).setup().get();
        assertTrue(app.awaitRequest("DocumentAction.getDocumentDetail").get(0).contains("\"103\""));
        LinearListView files = detail.findViewById(R.id.lv_file_document_detail);
        // Three attachment rows, with "final.pdf" third: the two without a code still take the
        // first two places.
        waitFor(() -> files.getChildCount() == 3 && shows(files.getChildAt(2), "final.pdf"));
    }

    @Test
    public void sendThatFailsOnTheServerCanBeSentAgain() throws Exception {
        DocumentSendActivity send = sendToFirstStaff("Retry");
        app.awaitRequest("DocumentAction.sendDocument");
        // The screen's other loads answer first, as a user who reads the message waits for them.
        AppSession.idleUntilAnswered();
        // ERROR_COMMON is the message expected for the rejected send. android.R.id.button1 is the
        // dialog's positive button.
        String failed = send.getString(R.string.ERROR_COMMON);
        waitFor(() -> dialogShows(failed));
        AppSession.tap(shownDialog(failed).findViewById(android.R.id.button1));
        // Waits for the error dialog to close before tapping send again.
        waitFor(() -> !dialogShows(failed));
        // The error answered the send, so a second tap sends again.
        AppSession.tap(send.findViewById(R.id.doc_img_send));
        // A second sendDocument request shows that the send button works again after the failure.
        waitFor(() -> app.requests("DocumentAction.sendDocument").size() == 2);
    }

    @Test
    public void sendToPickedStaffWithCommentShowsSuccess() throws Exception {
        DocumentSendActivity send = sendToFirstStaff("Please handle today");
        // The body must carry 2001, the typed comment and document 101.
        String sent = app.awaitRequest("DocumentAction.sendDocument").get(0);
        assertTrue(sent.contains("2001") && sent.contains("Please handle today") && sent.contains("101"));
        // On success the screen finishes and the success message shows in a dialog.
        waitFor(send::isFinishing);
        String ok = send.getString(R.string.textsend_alert_sucsess);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ok));
    }

    /** Opens the send screen's staff picker, ticks the first staff member as To and selects. */
    private void pickFirstStaff(DocumentSendActivity send) {
        // img_chosesenduser opens the staff picker. Its private userPicker and listView fields are
        // read by reflection, and the cast lets getRefreshableView be called on the result.
        AppSession.tap(send.findViewById(R.id.img_chosesenduser));
        StaffPickerDialog picker = field(send, "userPicker");
        ListView staff = ((com.handmark.pulltorefresh.library.PullToRefreshListView) field(picker, "listView")).getRefreshableView();
        // Waiting for row 1 makes sure more than one staff row is laid out before the first is
        // ticked as To.
        waitFor(() -> AppSession.row(staff, 1) != null);
        AppSession.tap(AppSession.row(staff, 0).findViewById(R.id.ck_select_to));
        AppSession.tap(picker.dialog.findViewById(R.id.popuplistuser_btn_select));
    }

    /** Opens the send screen, picks the first staff member as To, types the comment and sends. */
    private DocumentSendActivity sendToFirstStaff(String comment) throws Exception {
        // Order matters. The picker runs on the opened send screen, the comment is typed after
        // picking, and the send tap comes last.
        DocumentSendActivity send = openSend();
        pickFirstStaff(send);
        ((EditText) send.findViewById(R.id.ed_document_note)).setText(comment);
        AppSession.tap(send.findViewById(R.id.doc_img_send));
        return send;
    }

    /**
     * Reads a private field declared on owner's own runtime class. A field inherited from a
     * superclass needs the three-argument form, because getDeclaredField looks only at the class
     * it is called on.
     */
    static <T> T field(Object owner, String name) {
        return field(owner, owner.getClass(), name);
    }

    /**
     * The result is cast unchecked to whatever the caller assigns, so a wrong type fails with
     * ClassCastException at the call site. A missing field or refused access is rethrown as
     * AssertionError, which fails the test with the cause attached.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            // setAccessible lifts the private-access check for this Field object only.
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sendWithNobodyPickedIsRefused() {
        DocumentSendActivity send = openSend();
        // Sending with no receiver picked shows the in_value_send_doc message, and no sendDocument
        // request is recorded.
        AppSession.tap(send.findViewById(R.id.doc_img_send));
        String refused = send.getString(R.string.in_value_send_doc);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refused));
        assertTrue(app.requests("DocumentAction.sendDocument").isEmpty());
    }

    @Test
    public void sendToPickedDepartmentAndPersonalGroupShowsSuccess() throws Exception {
        DocumentSendActivity send = openSend();
        // The group icon opens the department picker, whose tree is loaded by getTreeDepartSign.
        AppSession.tap(send.findViewById(R.id.img_chosesendgroup));
        com.cydanix.picker.DepartPickerDialog departs = field(send, "departPicker");
        app.awaitRequest("DocumentService.getTreeDepartSign");
        ListView tree = departs.dialog.findViewById(R.id.lv_Depart);
        // Two department rows; index 1 is "Finance Office", which is checked as To.
        waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() == 2);
        waitFor(() -> AppSession.row(tree, 1) != null);
        View finance = AppSession.row(tree, 1);
        assertEquals("Finance Office", ((TextView) finance.findViewById(R.id.tv_name)).getText().toString());
        AppSession.tap(finance.findViewById(R.id.btn_check_to));
        AppSession.tap(departs.dialog.findViewById(R.id.popupdepartlist_btn_chose));
        // The picked department then appears in the target list marked "(To)".
        waitFor(() -> shows(send.findViewById(R.id.lv_document_targetsgroup), "Finance Office (To)"));

        // Next comes the personal group dialog, loaded by getListGroup, with one group numbered
        // "1. Project team".
        AppSession.tap(send.findViewById(R.id.img_chosesend_group_user));
        app.awaitRequest("CvGroupAction.getListGroup");
        android.app.Dialog dialog = field(send, "groupUserDialog");
        ListView personal = dialog.findViewById(R.id.lv_Group_userSend);
        waitFor(() -> personal.getAdapter().getCount() == 1);
        waitFor(() -> AppSession.row(personal, 0) != null);
        View team = AppSession.row(personal, 0);
        assertEquals("1. Project team", ((TextView) team.findViewById(R.id.tv_name_GroupUserSend)).getText().toString());
        AppSession.tap(team.findViewById(R.id.cb_GroupUserSend_to));
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        // OK closes the dialog at once, without any wait.
        assertTrue(!dialog.isShowing());

        AppSession.tap(send.findViewById(R.id.doc_img_send));
        String sent = app.awaitRequest("DocumentAction.sendDocument").get(0);
        // The body pairs department 12 and group 31, each with sendType "1", and has no staff
        // receivers. The body itself is the failure message, so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("\"lstGroup\":[{\"sysOrgId\":12,\"sendType\":\"1\"}]")
                && sent.contains("\"lstGroupId\":[{\"groupId\":\"31\",\"sendType\":\"1\"}]")
                && sent.contains("\"listStaffReceiver\":[]"));
        waitFor(send::isFinishing);
        waitFor(() -> dialogShows(send.getString(R.string.textsend_alert_sucsess)));
    }

    @Test
    public void favouriteGroupFoundByNameOnSendScreen() {
        DocumentSendActivity send = openSend();
        // The favourite-group field is an AutoCompleteTextView, and typing "audit" filters its
        // adapter to one match.
        android.widget.AutoCompleteTextView groups = send.findViewById(R.id.tv_popupmenu_group_user);
        AppSession.tap(groups);
        groups.setText("audit");
        waitFor(() -> groups.getAdapter().getCount() == 1);
        // The field opens its matches' drop-down only in a window the system shows as visible,
        // which the test's windows never are (getWindowVisibility() is GONE): open it as the field would.
        groups.showDropDown();
        // mPopup is declared in AutoCompleteTextView, not in the field's runtime class, so that
        // class is named for the lookup.
        android.widget.ListPopupWindow drop = field(groups, android.widget.AutoCompleteTextView.class, "mPopup");
        waitFor(() -> drop.getListView() != null && drop.getListView().getChildCount() == 1);
        View audit = drop.getListView().getChildAt(0);
        assertEquals("Audit board", ((TextView) audit.findViewById(R.id.tv_name_GroupUserSend)).getText().toString());
        // Tapping the match's layout picks the group, and the send then carries groupId 32.
        AppSession.tap(audit.findViewById(R.id.layout_group));
        AppSession.tap(send.findViewById(R.id.doc_img_send));
        String sent = app.awaitRequest("DocumentAction.sendDocument").get(0);
        assertTrue(sent, sent.contains("\"lstGroupId\":[{\"groupId\":\"32\""));
    }

    private DocumentSendActivity openSend() {
        // Returns the send screen for the first inbox document.
        return sendFrom(openFirstDocument());
    }

    /** Taps the screen's send button; the send screen that opens first shows a new user its intro, which Back closes. */
    private DocumentSendActivity sendFrom(android.app.Activity detail) {
        AppSession.tap(detail.findViewById(R.id.doc_img_send));
        // The send screen is built from the captured intent.
        Intent intent = app.waitForStart(detail, DocumentSendActivity.class);
        // the screen on top has the window focus, as the device gives it
        DocumentSendActivity send = Robolectric.buildActivity(DocumentSendActivity.class, intent).setup()
                .windowFocusChanged(true).get();
        // The intro is found by its "skip" text. A Back key down and up pair goes to its decor
        // view, and the wait checks that it has closed.
        String skip = send.getString(R.string.skip);
        waitFor(() -> dialogShows(skip));
        View intro = shownDialog(skip).getWindow().getDecorView();
        intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        intro.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !dialogShows(skip));
        return send;
    }

    /**
     * Intent that started the template screen. It is kept so the reorder test can hand the picked
     * template back to the send screen as the result of that same intent.
     */
    private Intent templateIntent;

    /**
     * Opens the templates from the send screen's template link and waits until more than three row
     * views are laid out.
     */
    private CommentTemplateActivity openTemplates(DocumentSendActivity send) {
        AppSession.tap(send.findViewById(R.id.tvSelectTemplate));
        templateIntent = app.waitForStart(send, CommentTemplateActivity.class);
        CommentTemplateActivity templates = Robolectric.buildActivity(CommentTemplateActivity.class, templateIntent).setup().get();
        ListView list = templates.findViewById(R.id.lvTemplate);
        waitFor(() -> list.getChildCount() > 3);
        return templates;
    }

    /**
     * Returns the laid-out child view at i, or null while the list has not laid it out; callers
     * wait on that null.
     */
    private static View templateRow(CommentTemplateActivity templates, int i) {
        return ((ListView) templates.findViewById(R.id.lvTemplate)).getChildAt(i);
    }

    /**
     * Types into the latest dialog's template field and taps its OK button, so a template dialog
     * must already be open.
     */
    private static void typeInDialog(String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.editContenTemplate)).setText(text);
        AppSession.tap(dialog.findViewById(R.id.btnOk));
    }

    /**
     * Reads the templates the screen keeps in shared preferences. The key is userId plus separator
     * plus "doc", and the stored value joins the texts with that same userId-and-separator string,
     * so splitting on it gives the list. An empty value gives an empty list, since splitting ""
     * would give one empty entry.
     */
    private static List<String> kept(CommentTemplateActivity templates) {
        String sep = GlobalInfo.userId + VofficeUtils.templateSeparator;
        String joined = templates.getSharedPreferences("com.jalrolix", 0).getString(sep + "doc", "");
        return joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(sep));
    }

    @Test
    public void commentTemplatesListAddEditDeleteKeptInPreferences() {
        CommentTemplateActivity templates = openTemplates(openSend());
        // Row 1 starts as "Please review".
        assertTrue(shows(templateRow(templates, 1), "Please review"));

        AppSession.tap(templates.findViewById(R.id.imgAddComment));
        // Text made only of spaces is refused with the not_input_content toast, and only the next
        // text reaches addTemplate.
        typeInDialog("   ");
        assertEquals(templates.getString(R.string.not_input_content), ShadowToast.getTextOfLatestToast());
        typeInDialog("Approved for release");
        assertTrue(app.awaitRequest("tempAction.addTemplate").get(0).contains("Approved for release"));
        // The new template is added at row 3, after the ones already listed.
        waitFor(() -> templateRow(templates, 3) != null && shows(templateRow(templates, 3), "Approved for release"));

        // tvEditTemplateC switches the list into edit mode, where each row shows its edit icon.
        AppSession.tap(templates.findViewById(R.id.tvEditTemplateC));
        waitFor(() -> templateRow(templates, 0).findViewById(R.id.imgEdit).isShown());
        AppSession.tap(templateRow(templates, 0).findViewById(R.id.imgEdit));
        typeInDialog("Agreed in full");
        assertTrue(app.awaitRequest("tempAction.editTemplate").get(0).contains("Agreed in full"));
        waitFor(() -> shows(templateRow(templates, 0), "Agreed in full"));

        // Ticking row 1 and deleting removes "Please review", so "Noted" moves up to row 1.
        AppSession.tap(templateRow(templates, 1).findViewById(R.id.imgCheckBox));
        AppSession.tap(templates.findViewById(R.id.imgDeleteTemplate));
        AppSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_confirm));
        app.awaitRequest("tempAction.deleteListTemplate");
        waitFor(() -> shows(templateRow(templates, 1), "Noted"));
        // Preferences then hold the edited first template, the remaining one and the added one
        // last, in list order.
        assertEquals(Arrays.asList("Agreed in full", "Noted", "Approved for release"), kept(templates));
    }

    @Test
    public void commentTemplatesReorderByDragAndPickIntoComment() {
        DocumentSendActivity send = openSend();
        CommentTemplateActivity templates = openTemplates(send);
        AppSession.tap(templates.findViewById(R.id.tvEditTemplateC));
        ListView list = templates.findViewById(R.id.lvTemplate);
        View first = templateRow(templates, 0);
        View last = templateRow(templates, 2);
        // A down on row 0, a second of idle so the press counts as long, and an up over row 2 move
        // the first template to third place. For example, "Agreed…", "Please review", "Noted"
        // becomes "Please review", "Noted", "Agreed…", and the new index goes out with
        // updateIndexTemplate.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, first.getWidth() / 2, first.getTop() + 5, 0));
        // idleFor advances the main looper's clock by 1000 ms, running what is due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The up event's time is 1100 ms after the down, past the idle just run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, last.getWidth() / 2, last.getTop() + 5, 0));
        assertTrue(app.awaitRequest("tempAction.updateIndexTemplate").get(0).contains("\"1\""));
        waitFor(() -> shows(templateRow(templates, 0), "Please review") && shows(templateRow(templates, 2), "Agreed"));

        // Leaving edit mode makes a row tap pick the template instead of moving it.
        AppSession.tap(templates.findViewById(R.id.tvEditTemplateC));
        // Row 1 is now "Noted", and picking it finishes the template screen.
        AppSession.tapRow(list, 1);
        assertTrue(templates.isFinishing());
        // The finished screen's result code and intent are handed to the send screen by hand,
        // which puts "Noted" in the comment field.
        shadowOf(send).receiveResult(templateIntent,
                shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("Noted", ((EditText) send.findViewById(R.id.ed_document_note)).getText().toString());
    }

    @Test
    public void forwardToUsersShowsWhoItWasForwardedTo() {
        DocumentDetailActivity detail = openFirstDocument();
        // The detail's other loads land first: one that lands under the finger drops the tap.
        AppSession.idleUntilAnswered();
        // The forward icon opens the screen listing who the document was forwarded to.
        AppSession.tap(detail.findViewById(R.id.imgShowFoward));
        Intent intent = app.waitForStart(detail, UserFowardDocActivity.class);
        UserFowardDocActivity forward = Robolectric.buildActivity(UserFowardDocActivity.class, intent).setup().get();
        ListView users = forward.findViewById(R.id.lvUserFoward);
        waitFor(() -> users.getChildCount() > 0 && shows(users.getChildAt(0), "Le Cuong"));
        // A receiver who processed it shows what was done with it.
        AppSession.tap(users.getChildAt(0).findViewById(R.id.tv_isprocess));
        // The lookup for what that receiver did names sender 7 and document 101. The dialog then
        // shows the handler and their comment.
        String asked = app.awaitRequest("DocumentAction.getProcessedDetailByUser").get(0);
        assertTrue(asked, asked.contains("\"senderIdVof1\":\"7\"") && asked.contains("\"documentId\":\"101\""));
        waitFor(() -> dialogShows("Hoang Em") && dialogShows("Checked the figures"));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // Tapping the row itself opens another forward screen for that receiver. It is loaded by
        // getListReceiver with senderId1 7 and lists "Pham Dung".
        AppSession.tapRow(users, 0);
        Intent next = app.waitForStart(forward, UserFowardDocActivity.class);
        UserFowardDocActivity onward = Robolectric.buildActivity(UserFowardDocActivity.class, next).setup().get();
        ListView onwardUsers = onward.findViewById(R.id.lvUserFoward);
        waitFor(() -> onwardUsers.getChildCount() > 0 && shows(onwardUsers.getChildAt(0), "Pham Dung"));
        assertTrue(app.requests("DocumentAction.getListReceiver").stream().anyMatch(l -> l.contains("\"senderId1\":\"7\"")));
    }

    @Test
    public void filterByTypeIsSentAndRemembered() {
        DocumentListFragment3 inbox = openDocumentsTab();
        // The inbox's filter icon opens the filter screen from the main activity.
        AppSession.tap(inbox.getView().findViewById(R.id.imgFillter));
        Intent filterIntent = app.waitForStart(main, FillterDocActivity.class);
        FillterDocActivity filter = Robolectric.buildActivity(FillterDocActivity.class, filterIntent).setup().get();
        // Picks the "document to" type and applies. The filter screen then finishes with its
        // result.
        AppSession.tap(filter.findViewById(R.id.lnDocumentTO));
        AppSession.tap(filter.findViewById(R.id.imgFillter));
        assertTrue(filter.isFinishing());
        // The count is taken before the result is delivered, so after() sees only the filtered
        // search.
        int searches = app.requests("DocumentAction.search").size();
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> app.requests("DocumentAction.search").size() > searches);
        // sendType is sent as the number 1, not as a string.
        assertTrue(after(searches).anyMatch(l -> l.contains("\"sendType\":1")));
        String to = main.getString(R.string.select_DocumentTo);
        // The inbox's filter label then starts with the select_DocumentTo text.
        waitFor(() -> ((TextView) inbox.getView().findViewById(R.id.tvFillter)).getText().toString().startsWith(to));

        AppSession.tap(inbox.getView().findViewById(R.id.imgFillter));
        Intent again = app.waitForStart(main, FillterDocActivity.class);
        FillterDocActivity reopened = Robolectric.buildActivity(FillterDocActivity.class, again).setup().get();
        ImageView toCheck = reopened.findViewById(R.id.imgCheckDocumentTO);
        // Reopening the filter shows the type still ticked: the check image was created from the
        // ic_check drawable in the mupdfdemo R class.
        assertEquals(com.artifex.mupdfdemo.R.drawable.ic_check, shadowOf(toCheck.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void senderFilterSearchesPickedSendersAndIsRemembered() {
        // The user turns on filtering by sender in the settings.
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        // Waits for the More fragment to be resumed before tapping its settings row.
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.isResumed());
        AppSession.tap(main.moreFragment.getView().findViewById(R.id.llSetting));
        Intent settingsIntent = app.waitForStart(main, SettingListActivity.class);
        SettingListActivity settings = Robolectric.buildActivity(SettingListActivity.class, settingsIntent).setup().get();
        ListView switches = settings.findViewById(R.id.setting_litview);
        // Settings rows are DocumentAttachment items whose file name holds the setting key, and
        // the row keyed "fillterDoc" has its switch tapped. at copies i because a lambda can only
        // capture an effectively final local.
        for (int i = 0; i < switches.getAdapter().getCount(); i++) {
            if ("fillterDoc".equals(((DocumentAttachment) switches.getAdapter().getItem(i)).getFileName())) {
                int at = i;
                AppSession.idleUntil(() -> AppSession.row(switches, at) != null);
                AppSession.tap(AppSession.row(switches, at).findViewById(R.id.sb_touch_id));
            }
        }

        // With sender filtering on, the filter screen offers to add users.
        DocumentListFragment3 inbox = openDocumentsTab();
        AppSession.tap(inbox.getView().findViewById(R.id.imgFillter));
        Intent filterIntent = app.waitForStart(main, FillterDocActivity.class);
        FillterDocActivity filter = Robolectric.buildActivity(FillterDocActivity.class, filterIntent).setup().get();
        AppSession.tap(filter.findViewById(R.id.imgAddUser));
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        AppSession.tap(add.findViewById(R.id.tvAddUser));
        // UserPickerDialog.pickerDialog is a static field read directly. The explicit type
        // argument lets getRefreshableView be called on findViewById's result.
        ListView staff = UserPickerDialog.pickerDialog.<com.handmark.pulltorefresh.library.PullToRefreshListView>findViewById(R.id.lv_user)
                .getRefreshableView();
        waitFor(() -> AppSession.row(staff, 0) != null);
        AppSession.tap(AppSession.row(staff, 0).findViewById(R.id.ck_select));
        AppSession.tap(UserPickerDialog.pickerDialog.findViewById(R.id.popuplistuser_btn_select));
        // Order: tick a staff member, select, OK the add dialog, select all, then apply.
        AppSession.tap(add.findViewById(R.id.btnOk));
        AppSession.tap(filter.findViewById(R.id.lnSelectAll));
        AppSession.tap(filter.findViewById(R.id.imgFillter));
        int searches = app.requests("DocumentAction.search").size();
        shadowOf(main).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor(() -> app.requests("DocumentAction.search").size() > searches);
        // staffIds is sent as the string "2001", and the filter label then starts with the
        // sender's name.
        assertTrue(after(searches).anyMatch(l -> l.contains("\"staffIds\":\"2001\"")));
        waitFor(() -> ((TextView) inbox.getView().findViewById(R.id.tvFillter)).getText().toString().startsWith("An Nguyen"));

        AppSession.tap(inbox.getView().findViewById(R.id.imgFillter));
        Intent again = app.waitForStart(main, FillterDocActivity.class);
        FillterDocActivity reopened = Robolectric.buildActivity(FillterDocActivity.class, again).setup().get();
        ListView senders = reopened.findViewById(R.id.lvFilter);
        // Reopening the filter lists the remembered sender, "An Nguyen", as its first row.
        waitFor(() -> senders.getChildCount() > 0 && shows(senders.getChildAt(0), "An Nguyen"));
    }

    /**
     * Streams the DocumentAction.search requests recorded after the first searches ones. For
     * example, with 5 recorded before and 7 now, it streams indices 5 and 6. subList is a view
     * over the list returned at call time, and a searches value larger than its size throws
     * IndexOutOfBoundsException.
     */
    private java.util.stream.Stream<String> after(int searches) {
        List<String> all = app.requests("DocumentAction.search");
        return all.subList(searches, all.size()).stream();
    }

    /**
     * Returns the first showing dialog whose view contains text. get() throws
     * NoSuchElementException when none matches, so callers wait on dialogShows first.
     */
    private static android.app.Dialog shownDialog(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text))
                .findFirst().get();
    }

    /**
     * getShownDialogs lists dialogs that have been shown, so isShowing leaves out the ones since
     * dismissed.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text));
    }

    @Test
    public void signedTextFromSignTabIsSentWithPromulgateCall() {
        // Send screen for the first text in the sign tab, with the intro already closed.
        DocumentSendActivity screen = openTextSend();

        // A text with nobody picked is refused with the text's own message.
        AppSession.tap(screen.findViewById(R.id.doc_img_send));
        // A text with no receiver gets in_value_send_text rather than the document's message.
        waitFor(() -> dialogShows(screen.getString(R.string.in_value_send_text)));

        pickFirstStaff(screen);
        ((EditText) screen.findViewById(R.id.ed_document_note)).setText("Publish it");
        AppSession.tap(screen.findViewById(R.id.doc_img_send));
        // A text is sent with tranferTextPromulgateOrNotPromulgate, not sendDocument. Its body
        // holds text 201, the comment, and userId 2001 as a number.
        String sent = app.awaitRequest("DocumentAction.tranferTextPromulgateOrNotPromulgate").get(0);
        assertTrue(sent, sent.contains("\"textId\":\"201\"") && sent.contains("\"comment\":\"Publish it\"")
                && sent.contains("\"userId\":2001"));
        assertTrue(app.requests("DocumentAction.sendDocument").isEmpty());
        waitFor(screen::isFinishing);
        waitFor(() -> dialogShows(screen.getString(R.string.textsend_alert_sucsess)));
    }

    @Test
    public void aTextSentOnlyInPartKeepsTheSentPersonalGroupAmongTheFavourites() throws Exception {
        // A user new to the device has no favourite personal group yet; the text went to another group before.
        app.stop();
        app = AppSession.start("documents", "documents-partial");
        main = app.login("user3", "secret3");
        DocumentSendActivity screen = openTextSend();
        pickFirstStaff(screen);
        AppSession.tap(screen.findViewById(R.id.img_chosesend_group_user));
        android.app.Dialog dialog = field(screen, "groupUserDialog");
        ListView personal = dialog.findViewById(R.id.lv_Group_userSend);
        waitFor(() -> AppSession.row(personal, 0) != null);
        // The first personal group is ticked as To, beside the staff member already picked.
        AppSession.tap(AppSession.row(personal, 0).findViewById(R.id.cb_GroupUserSend_to));
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        ((EditText) screen.findViewById(R.id.ed_document_note)).setText("Partly");
        AppSession.tap(screen.findViewById(R.id.doc_img_send));
        // One person is not reached: the screen stays, and the text's detail syncs the favourites.
        app.awaitRequest("DocumentAction.tranferTextPromulgateOrNotPromulgate");
        // getListReceivedPersonalGroup is asked twice, the second time after the partial send. The
        // test then waits for pending answers before checking that the screen is still open.
        waitFor(() -> app.requests("DocumentAction.getListReceivedPersonalGroup").size() == 2);
        AppSession.idleUntilAnswered();
        assertTrue(!screen.isFinishing());
        // The group just sent to is now found among the favourite personal groups.
        android.widget.AutoCompleteTextView groups = screen.findViewById(R.id.tv_popupmenu_group_user);
        // Typing "project" then finds exactly one favourite group, the one just sent to.
        groups.setText("project");
        waitFor(() -> groups.getAdapter().getCount() == 1);
    }

    /** Opens the first text of the sign tab and its send screen. */
    private DocumentSendActivity openTextSend() {
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        // Waits until the sign tab's fragment is the one in the main content frame.
        AppSession.idleUntil(() -> current(main) instanceof SignTabFragment);
        SignTabFragment sign = (SignTabFragment) current(main);
        AppSession.idleUntil(() -> sign.firstAdapter != null);
        // Page 0 of the sign tab's adapter. Its private documents list is polled by reflection
        // until it holds one text.
        SellaDorFragment page = (SellaDorFragment) sign.firstAdapter.getItem(0);
        AppSession.idleUntil(() -> {
            java.util.List<?> documents = field(page, "documents");
            return documents != null && documents.size() == 1;
        });
        AppSession.tapRow(rows(page), 0);
        Intent intent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, intent).setup().get();
        View send = detail.findViewById(R.id.doc_img_send);
        // The send icon is waited for until it is visible and has a click listener attached before
        // sendFrom taps it.
        AppSession.idleUntil(() -> send.getVisibility() == View.VISIBLE && send.hasOnClickListeners());
        // sendFrom takes any Activity, so the same intro handling serves both this text detail and
        // the document detail.
        return sendFrom(detail);
    }

    private static ListView rows(SellaDorFragment page) {
        // The explicit type argument is needed because the result is used directly as a call's
        // receiver, where Java cannot infer T from context.
        return DocumentJobsTest.<com.handmark.pulltorefresh.library.PullToRefreshListView>field(page, "listView").getRefreshableView();
    }

    private static Fragment current(VOfficeActivity main) {
        // The fragment now in content_frame_home is the main screen's current tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
    }
}
