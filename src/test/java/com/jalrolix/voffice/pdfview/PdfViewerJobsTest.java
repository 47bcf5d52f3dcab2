/*
 * Robolectric tests that start at the logged-in main screen and tap through the app's own screens
 * into the PDF viewer, then check what the viewer shows and which requests it sends. Navigation
 * helpers chain together: openForSigning or openDocument leads to openAttachment or
 * openMergedViewer, and each of these ends in openViewer. openViewer builds ViewPDFActivity from
 * the intent the previous screen started and gets past the first-run guide. Assertions read the
 * requests the session records, the text of shown dialogs, overlays and toasts, and fields of
 * PdfViewerFragment. The reported list is filled through the static
 * PdfViewerFragment.signResultListener, and tearDown clears statics the tests change.
 */
package com.jalrolix.voffice.pdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import android.widget.TextView;
import android.os.Environment;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.sellador.ui.SignTabFragment;
import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.app.core.listener.FlagChangeListener;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.workpersonal.RatingWorkActivity;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.linearlistview.LinearListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh session and login from setUp, so no test depends on another's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerJobsTest {

    /**
     * The session from setUp: it records each request the app sends (awaitRequest, requests) and
     * hands back the intents screens start (waitForStart).
     */
    private AppSession app;
    /**
     * The logged-in main activity that every navigation helper starts tapping from;
     * openRatingSheet replaces it with a rebuilt one.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        // The session is started with the four feature names these tests go through; login below
        // is called on it, so it must come first.
        app = AppSession.start("documents", "signing", "personalwork", "pdf");
        // a device with its storage mounted, where the viewer looks for decrypted copies
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Login runs after the storage state is set, so the viewer screens opened later find
        // mounted storage.
        main = app.login();
    }

    @After
    public void tearDown() {
        // the app's statics outlive a test here
        SellaDorDetailItemActivity.isRejecting = false;
        // caSimSignSendsSignTextByCasimAndShowsTheResult sets this to "1"; clearing it keeps later
        // tests in the same run from signing on that path.
        GlobalInfo.certTrusted = "";
        // The session is stopped last, after the statics are put back.
        app.stop();
    }

    /** Sign tab -> the first text of a list page -> its main file's row (DocumentExtendItemView2) -> the viewer. */
    private ActivityController<ViewPDFActivity> openForSigning() {
        // Most signing tests use the "SellaDorFragment" list page; other callers name another page
        // class.
        return openForSigning("SellaDorFragment");
    }

    private ActivityController<ViewPDFActivity> openForSigning(String listType) {
        // Taps the sign tab, then waits for SignTabFragment to fill the home content frame before
        // casting it.
        AppSession.tap(main.findViewById(R.id.rlTabSign));
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home) instanceof SignTabFragment);
        SignTabFragment tab = (SignTabFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home);
        // Linear search over the tab's pages by simple class name; the loop has no bound, so the
        // named page must be one of the adapter's items.
        int listPage = 0;
        while (!tab.firstAdapter.getItem(listPage).getClass().getSimpleName().equals(listType)) listPage++;
        android.support.v4.app.Fragment page = tab.firstAdapter.getItem(listPage);
        ((android.support.v4.view.ViewPager) field(tab, "viewPager")).setCurrentItem(listPage, false);
        // Waits on the page's private documents list, read by reflection, until it holds exactly
        // the two texts these scenarios load.
        AppSession.idleUntil(() -> field(page, "documents") != null && ((List<?>) field(page, "documents")).size() == 2);
        ListView rows = ((PullToRefreshListView) field(page, "listView")).getRefreshableView();
        // The adapter count includes header views, so with one header and the two documents this
        // taps 3 - 2 - 1 = 0, the first text.
        AppSession.tapRow(rows, rows.getAdapter().getCount() - 2 - rows.getHeaderViewsCount());
        // Robolectric records a started activity's intent instead of launching it, so the detail
        // screen is built by hand from that intent.
        Intent intent = app.waitForStart(main, SellaDorDetailItemActivity.class);
        SellaDorDetailItemActivity detail = Robolectric.buildActivity(SellaDorDetailItemActivity.class, intent).setup().get();
        ViewGroup files = detail.findViewById(R.id.ll_sellador_listattacksign);
        // Waits for the file rows to load before tapping into the first one.
        AppSession.idleUntil(() -> files.getChildCount() > 0);
        // The listener is installed before the viewer opens, so every result message the viewer
        // reports lands in reported.
        PdfViewerFragment.signResultListener = results;
        AppSession.tap(files.getChildAt(0).findViewById(R.id.tbDocumentExtend));
        // openViewer waits for the intent the detail screen starts, not main.
        return openViewer(detail);
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own runtime
     * class, so a field inherited from a superclass is not found, and any lookup failure fails the
     * test as an AssertionError.
     */
    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The signing screen's listener: records each result message the viewer reports. */
    private final List<String> reported = new ArrayList<>();
    /**
     * Every callback records only the message and ignores the ok flag, so tests assert on the
     * result text alone.
     */
    private final FlagChangeListener results = new FlagChangeListener() {
        public void onSelected(String m, boolean ok) { reported.add(m); }
        public void onChecked(String m, boolean ok) { reported.add(m); }
        public void onUnchecked(String m, boolean ok) { reported.add(m); }
        public void onEnabled(String m, boolean ok) { reported.add(m); }
        public void onDisabled(String m, boolean ok) { reported.add(m); }
    };

    /** True once a shown dialog holds a text view with the text. */
    private static boolean dialogShows(String text) {
        // Advances the main looper by 400 ms on each call, so pending shows and animations run;
        // inside idleUntil each poll moves time forward.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The shadow keeps every dialog ever shown, so closed ones are filtered out by isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    /**
     * Depth-first search of a view tree for a TextView (an EditText counts too) whose text equals
     * the given text exactly.
     */
    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** True once the over-other-apps result popup shows the text. */
    private static boolean overlayShows(String text) {
        // The result popup is added straight to the WindowManager rather than shown as a dialog,
        // so it is found among the shadow window manager's views. Nothing here advances the
        // looper, so callers poll it with idleUntil.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (holds(v, text)) return true;
        return false;
    }

    /** Opens a text for signing and taps the viewer's sign button: the fragment, its sign dialog showing. */
    private PdfViewerFragment openSignDialog() {
        // Goes through the default signing list page and opens the viewer for the first text.
        ActivityController<ViewPDFActivity> viewer = openForSigning();
        PdfViewerFragment f = fragment(viewer.get());
        // The sign button opens the sign dialog; waiting on signDialog avoids tapping its buttons
        // before it exists.
        AppSession.tap(viewer.get().findViewById(R.id.img_ky));
        AppSession.idleUntil(() -> f.signDialog != null && f.signDialog.isShowing());
        return f;
    }

    private static PdfViewerFragment fragment(ViewPDFActivity activity) {
        // The viewer activity hosts PdfViewerFragment in its content frame.
        return (PdfViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Documents tab -> a row of the inbox -> the document's screen. */
    private DocumentDetailActivity openDocument(int row) {
        // Taps the documents tab and waits until its pager adapter exists, because inboxRows reads
        // the inbox fragment from that adapter.
        AppSession.tap(main.findViewById(R.id.rlTabDocument));
        AppSession.idleUntil(() -> main.documentFragment != null && main.documentFragment.pagerAdapter != null);
        // inboxRows returns null until the inbox fragment has a view, so this waits for both the
        // list and the wanted row.
        AppSession.idleUntil(() -> inboxRows() != null && AppSession.row(inboxRows(), row) != null);
        // The tap goes to the row's content layout, where the row's click is handled.
        AppSession.tap(AppSession.row(inboxRows(), row).findViewById(R.id.ll_itemcontendocument));
        Intent intent = app.waitForStart(main, DocumentDetailActivity.class);
        return Robolectric.buildActivity(DocumentDetailActivity.class, intent).setup().get();
    }

    private ListView inboxRows() {
        // The inbox fragment is a private field of the pager adapter; it may be null, or have no
        // view yet, while the tab loads.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) field(main.documentFragment.pagerAdapter, "inboxFragment");
        return f == null || f.getView() == null ? null : ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The document's first attachment row -> the viewer it opens. */
    private ActivityController<ViewPDFActivity> openAttachment(DocumentDetailActivity detail) {
        // Waits until the first row's size text starts with "3 pages", meaning the file's info has
        // come back, before tapping the row.
        LinearListView files = detail.findViewById(R.id.lv_file_document_detail);
        AppSession.idleUntil(() -> files.getChildCount() > 0 && ((TextView) files.getChildAt(0)
                .findViewById(R.id.tvFileSize)).getText().toString().startsWith("3 pages"));
        AppSession.tap(files.getChildAt(0));
        return openViewer(detail);
    }

    /** Confirms the document's "see all" once both attachments are listed, and opens the merged viewer. */
    private ActivityController<ViewPDFActivity> openMergedViewer(DocumentDetailActivity detail) {
        // Waits until both attachments are listed before starting "see all", which needs both of
        // them.
        AppSession.idleUntil(() -> ((LinearListView) detail.findViewById(R.id.lv_file_document_detail)).getChildCount() == 2);
        AppSession.tap(detail.findViewById(R.id.img_see_all));
        // "See all" asks for confirmation first; the latest shown dialog is that prompt.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        return openViewer(detail);
    }

    /**
     * The activity passed in is the one that starts the viewer; its started intent is used to
     * build ViewPDFActivity.
     */
    private ActivityController<ViewPDFActivity> openViewer(android.app.Activity from) {
        Intent intent = app.waitForStart(from, ViewPDFActivity.class);
        ActivityController<ViewPDFActivity> viewer = Robolectric.buildActivity(ViewPDFActivity.class, intent).setup();
        // The reader view is created only once the file has loaded, so waiting on it means the
        // file is open.
        AppSession.idleUntil(() -> fragment(viewer.get()).pdfReaderView != null);
        // The first opened file shows the guide over the viewer until the user skips it.
        if (viewer.get().findViewById(R.id.rl_pdf_guilde).getVisibility() == View.VISIBLE) {
            AppSession.tap(viewer.get().findViewById(R.id.tv_skip));
        }
        return viewer;
    }

    /**
     * Covers the attachment row's file info, opening its comment draft together with its notes,
     * moving to a note's page, and resetting the draft.
     */
    @Test
    public void documentAttachmentRowShowsFileInfoOpensItsDraftWithNotesAndResetsTheDraft() {
        DocumentDetailActivity detail = openDocument(0);
        // The row's file info is asked for by the attachment's path.
        assertTrue(app.awaitRequest("Files.getInfoFile").get(0).contains("a/report.pdf"));
        LinearListView files = detail.findViewById(R.id.lv_file_document_detail);
        // the size in the app language's decimal sign
        AppSession.idleUntil(() -> files.getChildCount() > 0 && ((TextView) files.getChildAt(0)
                .findViewById(R.id.tvFileSize)).getText().toString().matches("3 pages, 1[.,]5 MB"));
        // the row opens the file's comment draft: its notes, then the draft's copy
        ActivityController<ViewPDFActivity> viewer = openAttachment(detail);
        // The notes are asked for by the attachment id D7; the file is then downloaded from the
        // draft's own path, d/report.pdf, instead of a/report.pdf.
        assertTrue(app.awaitRequest("TextFileCommentAction.getListTextNote").get(0).contains("\"fileAttachmentId\":\"D7\""));
        String sent = app.awaitRequest("Files.DownloadContentFile").get(0);
        assertTrue(sent, sent.contains("\"fileCommentDraffId\":\"D7\"") && sent.contains("\"filePath\":\"d/report.pdf\""));
        PdfViewerFragment f = fragment(viewer.get());
        // The page label is one-based: the first of three pages reads "Page 1 of 3".
        assertEquals("Page 1 of 3", f.pageIndexText.getText().toString());
        // the loaded notes, listed by page; a note moves the reader to its page
        AppSession.idleUntil(() -> f.listNoteButton.getVisibility() == View.VISIBLE);
        AppSession.tap(f.listNoteButton);
        // Notes are grouped by page; the first group is the only note's page, 2.
        LinearListView groups = (LinearListView) f.noteListDialog.findViewById(R.id.lv_note);
        assertEquals("Page 2", ((TextView) groups.getChildAt(0).findViewById(R.id.sellador_fileattach)).getText().toString());
        LinearListView notes = (LinearListView) groups.getChildAt(0).findViewById(R.id.lv_file_document_detail);
        assertEquals("Check the totals", ((TextView) notes.getChildAt(0).findViewById(R.id.tv3)).getText().toString());
        AppSession.tap(notes.getChildAt(0));
        AppSession.idleUntil(() -> f.noteDialog != null && f.noteDialog.isShowing());
        // Page 2 in the label is displayed view index 1, because the reader counts from 0.
        assertEquals(1, f.pdfReaderView.getDisplayedViewIndex());
        // Closes the viewer so the detail screen is back in front for the reset.
        viewer.pause().stop().destroy();
        // the row's reset icon restores the original file once confirmed
        View reset = files.getChildAt(0).findViewById(R.id.ivResetFile);
        // The reset icon shows only while the attachment has a draft.
        assertEquals(View.VISIBLE, reset.getVisibility());
        AppSession.tap(reset);
        AppSession.idleUntil(() -> dialogShows(detail.getString(R.string.reset_file_confirm)));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The reset request names the same draft id D7 that the viewer opened.
        assertTrue(app.awaitRequest("TextFileCommentAction.resetFileCommentDraff").get(0).contains("\"fileCommentDraffId\":\"D7\""));
        AppSession.idleUntil(() -> dialogShows(detail.getString(R.string.reset_file_success)));
        // Once the reset succeeds the row has no draft, so the reset icon is hidden.
        assertEquals(View.GONE, files.getChildAt(0).findViewById(R.id.ivResetFile).getVisibility());
    }

    /**
     * Checks page navigation from a swipe and from the thumbnails, and rotation, on a three-page
     * attachment.
     */
    @Test
    public void openAttachmentPagesRotatesAndShowsThumbnails() {
        ActivityController<ViewPDFActivity> viewer = openAttachment(openDocument(0));
        assertTrue(app.awaitRequest("Files.DownloadContentFile").get(0).contains("report.pdf"));
        PdfViewerFragment f = fragment(viewer.get());
        // The detail screen marks the attachment as encrypted in the viewer's intent, so the
        // viewer works on a decrypted copy.
        assertTrue(viewer.get().getIntent().getBooleanExtra("isEncrypt", false));
        assertEquals("Page 1 of 3", f.pageIndexText.getText().toString());
        // The thumbnail strip has one entry per page: 3.
        assertEquals(3, f.coverFlow.getAdapter().getCount());
        // a swipe to the next page
        f.pdfReaderView.setCurrentItem(1);
        AppSession.idleUntil(() -> f.pageIndexText.getText().toString().equals("Page 2 of 3"));
        // the thumbnail spinner moves the reader
        f.coverFlow.setSelection(2);
        AppSession.idleUntil(() -> f.pdfReaderView.getDisplayedViewIndex() == 2);
        AppSession.tap(viewer.get().findViewById(R.id.img_reader_right));
        // A right turn adds 90 degrees, and the left turn that follows brings it back to 0.
        assertEquals(90, f.pdfReaderView.getRotate());
        AppSession.tap(viewer.get().findViewById(R.id.img_reader_left));
        assertEquals(0, f.pdfReaderView.getRotate());
    }

    /**
     * Uses a completed text from the SignListFragment3 page instead of the default list page.
     */
    @Test
    public void aTextToCommentOnSendsTheTypedComment() {
        // a completed text (the SignListFragment3 page) that names the user among its commenters
        ActivityController<ViewPDFActivity> viewer = openForSigning("SignListFragment3");
        PdfViewerFragment f = fragment(viewer.get());
        assertEquals(View.VISIBLE, f.commentButton.getVisibility());
        // a note typed on the opened file is sent as the document's comment
        AppSession.tap(f.commentButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        // A blank note is refused with a toast before any request is sent.
        assertEquals("The note is empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edcontent)).setText("Totals agreed");
        AppSession.tap(dialog.findViewById(R.id.btn_ok));
        // Polls every recorded comment request for the typed text, since the request may not be
        // the first one of its kind.
        AppSession.idleUntil(() -> app.requests("textAction.updateDatabaseComment").stream().anyMatch(l -> l.contains("Totals agreed")));
        AppSession.idleUntil(() -> dialogShows("Comment sent successfully."));
    }

    /**
     * Covers soft signing from the viewer, from the sign button through the request to the screen
     * closing.
     */
    @Test
    public void softSignSendsUpdateDatabaseSignAndShowsTheResult() {
        ActivityController<ViewPDFActivity> viewer = openForSigning();
        PdfViewerFragment f = fragment(viewer.get());
        // a text waiting for the user's signature offers signing in its viewer
        assertEquals(View.VISIBLE, viewer.get().findViewById(R.id.img_ky).getVisibility());
        AppSession.tap(viewer.get().findViewById(R.id.img_ky));
        // The sign button first fetches the text's sync data; the sign dialog shows only after
        // that.
        app.awaitRequest("textMarkSyncAction.getTextMarkSync");
        AppSession.idleUntil(() -> f.signDialog != null && f.signDialog.isShowing());
        f.commentInput.setText("Agreed");
        AppSession.tap(f.signDialog.findViewById(R.id.btn_ok));
        String sent = app.awaitRequest("textAction.updateDatabaseSign").get(0);
        // Checks the signature type, the typed comment, the text and attachment ids and the
        // uploaded file path in the one sign request.
        assertTrue(sent, sent.contains("\"signType\":1") && sent.contains("Agreed") && sent.contains("\"textId\":\"101\"")
                && sent.contains("\"fileAttachmentId\":501") && sent.contains("\"newFilePath\":\"/upload/report.pdf\""));
        // The result comes back through the listener installed in openForSigning.
        AppSession.idleUntil(() -> reported.contains("Signed successfully."));
        // Once the text is signed the sign button is hidden.
        assertEquals(View.GONE, viewer.get().findViewById(R.id.img_ky).getVisibility());
        // the text signed from here closes its viewer
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void caSimSignSendsSignTextByCasimAndShowsTheResult() {
        // These three settings are made before the sign dialog opens, so they are in place when
        // the viewer chooses how to sign; the request then carries signatureType "3".
        VofficeUtils.saveInt(main, "DIGITALCA_NEW_" + GlobalInfo.userCode, 0);
        GlobalInfo.certTrusted = "1";
        GlobalInfo.daysOfCertActive = 30;
        PdfViewerFragment f = openSignDialog();
        f.commentInput.setText("Signed by SIM");
        // The same OK button as the soft sign test now sends Sign.SignTextByCASIM instead.
        AppSession.tap(f.signDialog.findViewById(R.id.btn_ok));
        String sent = app.awaitRequest("Sign.SignTextByCASIM").get(0);
        assertTrue(sent, sent.contains("\"signatureType\":\"3\"") && sent.contains("Signed by SIM"));
        AppSession.idleUntil(() -> reported.contains("Signed successfully."));
    }

    @Test
    public void rejectNeedsAReasonThenSendsIt() {
        PdfViewerFragment f = openSignDialog();
        // The cancel button is the reject action; with no comment typed it shows an alert instead
        // of rejecting.
        AppSession.tap(f.signDialog.findViewById(R.id.btn_cancel));
        assertTrue(dialogShows(main.getString(R.string.documetSign_itemdetail_alert_emtynotenotsign)));
        f.commentInput.setText("Wrong figures");
        AppSession.tap(f.signDialog.findViewById(R.id.btn_cancel));
        // A reject with a reason still asks for confirmation; the latest dialog is that prompt.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        String sent = app.awaitRequest("textAction.rejectSignDocument").get(0);
        // The reject request carries the typed reason and the text id 101.
        assertTrue(sent, sent.contains("Wrong figures") && sent.contains("\"textId\":\"101\""));
        AppSession.idleUntil(() -> reported.contains("Rejected successfully."));
    }

    @Test
    public void aFailedRejectClosesTheLoadingDialog() {
        PdfViewerFragment f = openSignDialog();
        // the stand-in answers this reject with its failure, 404
        f.commentInput.setText("Unreadable");
        AppSession.tap(f.signDialog.findViewById(R.id.btn_cancel));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        app.awaitRequest("textAction.rejectSignDocument");
        // Waits until every pending request has been answered, so the failure has been handled
        // before the check.
        AppSession.idleUntilAnswered();
        // The loading dialog must exist, so it was shown, and must be closed after the failure.
        assertTrue(f.loadingDialog != null && !f.loadingDialog.isShowing());
    }

    /**
     * Covers both ways a merged file is opened: the document's "see all" and the file downloader's
     * "download all".
     */
    @Test
    public void mergedAttachmentsOpenWithTheSumOfTheirPages() {
        // the document's "see all" merges its attachments (MergeDownloadTask), the draft's copy for report.pdf
        DocumentDetailActivity detail = openDocument(0);
        ActivityController<ViewPDFActivity> viewer = openMergedViewer(detail);
        // The merged file holds 5 pages: report.pdf's 3 plus the other attachment's 2.
        assertEquals("Page 1 of 5", fragment(viewer.get()).pageIndexText.getText().toString());
        // report.pdf is fetched from its draft's path, d/report.pdf, so the merge uses the
        // commented copy.
        assertTrue(app.requests("Files.DownloadContentFile").stream().anyMatch(l -> l.contains("d/report.pdf")));
        // The first viewer is closed before the downloader opens a second one from main.
        viewer.pause().stop().destroy();
        // FileMergeTask, as the attached documents' "download all" confirms start it (no screen opens those confirms)
        new FileDownloader2(main, new ArrayList<>(Arrays.asList("report.pdf", "budget.pdf")),
                new ArrayList<>(Arrays.asList("u1", "u2")),
                new ArrayList<>(Arrays.asList("/upload/report.pdf", "/upload/budget.pdf")),
                new ArrayList<>(Arrays.asList("", "")), "77DOC1doc_attach_combine.pdf", false, "DOC1", 0,
                "DownloadAllFileAttachedDocuments").downloadNextDoc();
        // The downloader is given main as its context, so the viewer's intent is waited for on
        // main; the merged file again has 5 pages.
        assertEquals("Page 1 of 5", fragment(openViewer(main).get()).pageIndexText.getText().toString());
    }

    @Test
    public void closingTheViewerCleansTheDecryptedCopy() {
        ActivityController<ViewPDFActivity> viewer = openAttachment(openDocument(0));
        // The viewer exposes the path of the decrypted copy it opened; the copy exists while the
        // viewer is open.
        File decrypted = new File(viewer.get().decryptedFilePath);
        assertTrue(decrypted.exists());
        viewer.pause().stop().destroy();
        // Deletion is polled for, since it may finish after destroy returns.
        AppSession.idleUntil(() -> !decrypted.exists());
    }

    /** Personal work tab -> rating page -> the employee -> a task ticked and signed -> the rating sheet's file -> the viewer. */
    private ActivityController<ViewPDFActivity> openRatingSheet() {
        // the user's tab order (kept as the tab settings keep it) shows the personal work tab (id 6)
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        android.content.SharedPreferences.Editor prefs = main.getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit();
        // Seven tabs, stored in the order 6, 0, 1, 2, 3, 4, 5, so tab id 6 is stored at position
        // 0, first.
        prefs.putInt("Tab_Count" + key, 7);
        for (int i = 0; i < 7; i++) prefs.putInt("TabId_" + key + i, new int[]{6, 0, 1, 2, 3, 4, 5}[i]);
        prefs.commit();
        // Rebuilds main from its own intent so the new tab order in the preferences is read.
        main = Robolectric.buildActivity(VOfficeActivity.class, main.getIntent()).setup().get();
        AppSession.tap(main.findViewById(R.id.rlTabWorkPersonal));
        AppSession.idleUntil(() -> main.workPersonalFragment != null && field(main.workPersonalFragment, "pagerAdapter") != null);
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        android.support.v4.app.Fragment ratings = ((com.jalrolix.voffice.workpersonal.WorkPersonalPagerAdapter)
                field(main.workPersonalFragment, "pagerAdapter")).getItem(2);
        // Waits until the filtered employee list holds exactly the one employee before tapping row
        // 0.
        AppSession.idleUntil(() -> field(ratings, "filteredEmployees") != null && ((List<?>) field(ratings, "filteredEmployees")).size() == 1);
        AppSession.tapRow(((PullToRefreshListView) field(ratings, "listView")).getRefreshableView(), 0);
        RatingWorkActivity rating = Robolectric.buildActivity(RatingWorkActivity.class,
                app.waitForStart(main, RatingWorkActivity.class)).setup().get();
        ViewGroup inMonth = rating.findViewById(R.id.lv_task_in_month_personal);
        AppSession.idleUntil(() -> inMonth.getChildCount() == 1);
        // Ticks the month's only task, then signs all, which exports the task file.
        AppSession.tap(inMonth.getChildAt(0).findViewById(R.id.img_check_item_rating));
        AppSession.tap(rating.findViewById(R.id.sign_all));
        app.awaitRequest("taskAction.exportListTaskFile");
        // The export answer shows a dialog; its tv3 row is the rating sheet's file, which opens
        // the viewer.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv3) != null);
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv3));
        return openViewer(rating);
    }

    /**
     * Covers signing a rating sheet from its viewer with a typed code.
     */
    @Test
    public void ratingSheetSignSendsSignByCasimAndShowsTheResult() {
        ActivityController<ViewPDFActivity> viewer = openRatingSheet();
        // The sheet is downloaded from the rating file's path.
        assertTrue(app.awaitRequest("Files.DownloadContentFile").get(0).contains("a/rating_1002.pdf"));
        PdfViewerFragment f = fragment(viewer.get());
        assertEquals("Page 1 of 1", f.pageIndexText.getText().toString());
        // The rating sheet viewer signs through the card assign button, which opens a dialog for
        // the code.
        AppSession.tap(viewer.get().findViewById(R.id.sign_cardassign));
        ((EditText) f.commentAfterSignDialog.findViewById(R.id.ed_result_daipart_assign_persion)).setText("1234");
        AppSession.tap(f.commentAfterSignDialog.findViewById(R.id.popup_update_select));
        String sent = app.awaitRequest("Sign.SignByCASIM").get(0);
        // The SIM sign request carries the typed code and the sheet's path.
        assertTrue(sent, sent.contains("1234") && sent.contains("a/rating_1002.pdf"));
        // This result is shown as an overlay window, not a dialog, so overlayShows finds it.
        AppSession.idleUntil(() -> overlayShows("Signed successfully."));
    }

    @Test
    public void aMissingAttachmentShowsTheDownloadErrorAndOpensNothing() {
        // Inbox row 1 is the document whose attachment download fails.
        DocumentDetailActivity detail = openDocument(1);
        LinearListView files = detail.findViewById(R.id.lv_file_document_detail);
        AppSession.idleUntil(() -> files.getChildCount() > 0);
        AppSession.tap(files.getChildAt(0));
        app.awaitRequest("Files.DownloadContentFile");
        // The failure shows a toast, and no viewer is started from the detail screen.
        AppSession.idleUntil(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
    }

    /**
     * Covers a failed note list for one draft in the merged viewer.
     */
    @Test
    public void aFailedNoteListKeepsTheOtherAttachmentsNotes() {
        // both attachments have drafts; the stand-in fails the second draft's note list (D9)
        DocumentDetailActivity detail = openDocument(2);
        ActivityController<ViewPDFActivity> viewer = openMergedViewer(detail);
        // Each draft asks for its notes once, so two requests are sent; waiting for all answers
        // puts the failed one in too.
        AppSession.idleUntil(() -> app.requests("TextFileCommentAction.getListTextNote").size() == 2);
        AppSession.idleUntilAnswered();
        PdfViewerFragment f = fragment(viewer.get());
        // The notes of the first draft still load, so the list button is shown in spite of the
        // failure.
        assertEquals(View.VISIBLE, f.listNoteButton.getVisibility());
        AppSession.tap(f.listNoteButton);
        LinearListView groups = (LinearListView) f.noteListDialog.findViewById(R.id.lv_note);
        assertEquals("Page 2", ((TextView) groups.getChildAt(0).findViewById(R.id.sellador_fileattach)).getText().toString());
        viewer.pause().stop().destroy();
    }
}
