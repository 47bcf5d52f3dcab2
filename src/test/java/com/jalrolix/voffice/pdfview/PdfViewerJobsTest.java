package com.jalrolix.voffice.pdfview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Environment;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.app.core.listener.FlagChangeListener;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.utils.FileDownloadTask;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.workpersonal.SignInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.linearlistview.LinearListView;
import com.weltania.model.DocumentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

@RunWith(RobolectricTestRunner.class)
public class PdfViewerJobsTest {

    private AppSession app;
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("pdf");
        // a device with its storage mounted, where the viewer looks for decrypted copies
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main = app.login();
    }

    @After
    public void tearDown() {
        // the app's statics outlive a test here
        SellaDorDetailItemActivity.isRejecting = false;
        com.jalrolix.voffice.utils.GlobalInfo.certTrusted = "";
        app.stop();
    }

    /** Downloads an attachment as the document screen does (downloadAttachment) and opens the viewer it starts. */
    private ActivityController<ViewPDFActivity> openAttachment(String path) {
        new FileDownloader2(main, params(path), new File(path).getName(), false, "Report", 0, null, "77", path, "log", 0)
                .downloadFile("Files.DownloadContentFile");
        return openViewer();
    }

    private static Map<String, Object> params(String path) {
        Map<String, Object> map = new HashMap<>();
        map.put("downloadType", "0");
        map.put("fileName", new File(path).getName());
        map.put("fileId", "77");
        map.put("filePath", path);
        return map;
    }

    /** Opens a signing text's attachment as the signing screen's file rows do (DocumentExtendItemView2). */
    private ActivityController<ViewPDFActivity> openForSigning(String path) {
        DocumentItem doc = new DocumentItem();
        doc.setSenderId("900");
        doc.setContent("3");
        doc.setSenderName("0");
        doc.setSubject("Budget plan 2027");
        PdfViewerFragment.signResultListener = results;
        new FileDownloader2(main, params(path), new File(path).getName(), "0", false, doc, true, "Budget plan 2027", 0, path, "log")
                .downloadFile("Files.DownloadContentFile");
        return openViewer();
    }

    private ActivityController<ViewPDFActivity> openViewer() {
        Intent intent = app.waitForStart(main, ViewPDFActivity.class);
        ActivityController<ViewPDFActivity> viewer = Robolectric.buildActivity(ViewPDFActivity.class, intent).setup();
        PdfViewerFragment fragment = fragment(viewer.get());
        AppSession.idleUntil(() -> fragment.pdfReaderView != null);
        return viewer;
    }

    /** The signing screen's listener: records each result message the viewer reports. */
    private final List<String> reported = new ArrayList<>();
    private final FlagChangeListener results = new FlagChangeListener() {
        public void onSelected(String m, boolean ok) { reported.add(m); }
        public void onChecked(String m, boolean ok) { reported.add(m); }
        public void onUnchecked(String m, boolean ok) { reported.add(m); }
        public void onEnabled(String m, boolean ok) { reported.add(m); }
        public void onDisabled(String m, boolean ok) { reported.add(m); }
    };

    /** True once a shown dialog holds a text view with the text. */
    private static boolean dialogShows(String text) {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && holds(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    private static boolean holds(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (holds(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** True once the over-other-apps result popup shows the text. */
    private static boolean overlayShows(String text) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews())
            if (holds(v, text)) return true;
        return false;
    }

    private static PdfViewerFragment fragment(ViewPDFActivity activity) {
        return (PdfViewerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void openAttachmentPagesRotatesAndShowsThumbnails() {
        ActivityController<ViewPDFActivity> viewer = openAttachment("/upload/report.pdf");
        assertTrue(app.awaitRequest("Files.DownloadContentFile").get(0).contains("report.pdf"));
        PdfViewerFragment f = fragment(viewer.get());
        assertTrue(viewer.get().getIntent().getBooleanExtra("isEncrypt", false));
        assertEquals("Page 1 of 3", f.pageIndexText.getText().toString());
        assertEquals(3, f.coverFlow.getAdapter().getCount());
        // a swipe to the next page
        f.pdfReaderView.setCurrentItem(1);
        AppSession.idleUntil(() -> f.pageIndexText.getText().toString().equals("Page 2 of 3"));
        // the thumbnail spinner moves the reader
        f.coverFlow.setSelection(2);
        AppSession.idleUntil(() -> f.pdfReaderView.getDisplayedViewIndex() == 2);
        viewer.get().findViewById(R.id.img_reader_right).performClick();
        assertEquals(90, f.pdfReaderView.getRotate());
        viewer.get().findViewById(R.id.img_reader_left).performClick();
        assertEquals(0, f.pdfReaderView.getRotate());
    }

    @Test
    public void notesLoadIntoTheListAndACommentIsSent() {
        // the document screen loads the file's notes before it opens the file
        VofficeUtils.loadTextFileComments(main, "5", "", 3, false);
        assertTrue(app.awaitRequest("TextFileCommentAction.getListTextNote").get(0).contains("\"fileAttachmentId\":\"5\""));
        // the signing screen opens a text it is rejecting with the comment button
        SellaDorDetailItemActivity.isRejecting = true;
        ActivityController<ViewPDFActivity> viewer = openForSigning("/upload/report.pdf");
        PdfViewerFragment f = fragment(viewer.get());
        AppSession.idleUntil(() -> f.listNoteButton.getVisibility() == View.VISIBLE);
        f.listNoteButton.performClick();
        LinearListView groups = (LinearListView) f.noteListDialog.findViewById(R.id.lv_note);
        assertEquals("Page 2", ((TextView) groups.getChildAt(0).findViewById(R.id.sellador_fileattach)).getText().toString());
        LinearListView notes = (LinearListView) groups.getChildAt(0).findViewById(R.id.lv_file_document_detail);
        assertEquals("Check the totals", ((TextView) notes.getChildAt(0).findViewById(R.id.tv3)).getText().toString());
        notes.getOnItemClickListener().onItemClick(notes, notes.getChildAt(0), 0, 0);
        AppSession.idleUntil(() -> f.noteDialog != null && f.noteDialog.isShowing());
        assertEquals(1, f.pdfReaderView.getDisplayedViewIndex());
        // a note typed on the opened file is sent as the document's comment
        f.commentButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("The note is empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edcontent)).setText("Totals agreed");
        dialog.findViewById(R.id.btn_ok).performClick();
        AppSession.idleUntil(() -> app.requests("textAction.updateDatabaseComment").stream().anyMatch(l -> l.contains("Totals agreed")));
        AppSession.idleUntil(() -> dialogShows("Comment sent successfully."));
    }

    @Test
    public void softSignSendsUpdateDatabaseSignAndShowsTheResult() {
        ActivityController<ViewPDFActivity> viewer = openForSigning("/upload/report.pdf");
        PdfViewerFragment f = fragment(viewer.get());
        viewer.get().findViewById(R.id.img_ky).performClick();
        app.awaitRequest("textMarkSyncAction.getTextMarkSync");
        AppSession.idleUntil(() -> f.signDialog != null && f.signDialog.isShowing());
        f.commentInput.setText("Agreed");
        f.signDialog.findViewById(R.id.btn_ok).performClick();
        String sent = app.awaitRequest("textAction.updateDatabaseSign").get(0);
        assertTrue(sent, sent.contains("\"signType\":1") && sent.contains("Agreed") && sent.contains("\"textId\":\"900\""));
        AppSession.idleUntil(() -> reported.contains("Signed successfully."));
        assertEquals(View.GONE, viewer.get().findViewById(R.id.img_ky).getVisibility());
        // the text signed from here closes its viewer
        assertTrue(viewer.get().isFinishing());
    }

    @Test
    public void caSimSignSendsSignTextByCasimAndShowsTheResult() {
        VofficeUtils.saveInt(main, "DIGITALCA_NEW_" + com.jalrolix.voffice.utils.GlobalInfo.userCode, 0);
        com.jalrolix.voffice.utils.GlobalInfo.certTrusted = "1";
        com.jalrolix.voffice.utils.GlobalInfo.daysOfCertActive = 30;
        ActivityController<ViewPDFActivity> viewer = openForSigning("/upload/report.pdf");
        PdfViewerFragment f = fragment(viewer.get());
        viewer.get().findViewById(R.id.img_ky).performClick();
        AppSession.idleUntil(() -> f.signDialog != null && f.signDialog.isShowing());
        f.commentInput.setText("Signed by SIM");
        f.signDialog.findViewById(R.id.btn_ok).performClick();
        String sent = app.awaitRequest("Sign.SignTextByCASIM").get(0);
        assertTrue(sent, sent.contains("\"signatureType\":\"3\"") && sent.contains("Signed by SIM"));
        AppSession.idleUntil(() -> reported.contains("Signed successfully."));
    }

    @Test
    public void rejectNeedsAReasonThenSendsIt() {
        ActivityController<ViewPDFActivity> viewer = openForSigning("/upload/report.pdf");
        PdfViewerFragment f = fragment(viewer.get());
        viewer.get().findViewById(R.id.img_ky).performClick();
        AppSession.idleUntil(() -> f.signDialog != null && f.signDialog.isShowing());
        f.signDialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dialogShows(main.getString(R.string.documetSign_itemdetail_alert_emtynotenotsign)));
        f.commentInput.setText("Wrong figures");
        f.signDialog.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        String sent = app.awaitRequest("textAction.rejectSignDocument").get(0);
        assertTrue(sent, sent.contains("Wrong figures") && sent.contains("\"textId\":\"900\""));
        AppSession.idleUntil(() -> reported.contains("Rejected successfully."));
    }

    @Test
    public void mergedAttachmentsOpenWithTheSumOfTheirPages() {
        new FileDownloader2(main, new ArrayList<>(Arrays.asList("report.pdf", "budget.pdf")),
                new ArrayList<>(Arrays.asList("u1", "u2")),
                new ArrayList<>(Arrays.asList("/upload/report.pdf", "/upload/budget.pdf")),
                new ArrayList<>(Arrays.asList("", "")), "77DOC1doc_attach_combine.pdf", false, "DOC1", 0,
                "DownloadAllFileAttachedDocuments").downloadNextDoc();
        ActivityController<ViewPDFActivity> viewer = openViewer();
        assertEquals(2, app.requests("Files.DownloadContentFile").size());
        assertEquals("Page 1 of 5", fragment(viewer.get()).pageIndexText.getText().toString());
        viewer.pause().stop().destroy();
        // the download-all of a text's files merges into the decrypt folder (MergeDownloadTask)
        new FileDownloader2(main, "78", new ArrayList<>(Arrays.asList("annex.pdf", "budget.pdf")),
                new ArrayList<>(Arrays.asList("/upload/annex.pdf", "/upload/budget.pdf")), "78_all.pdf", false, "Report")
                .downloadNextFile();
        assertEquals("Page 1 of 3", fragment(openViewer().get()).pageIndexText.getText().toString());
    }

    @Test
    public void closingTheViewerCleansTheDecryptedCopy() {
        ActivityController<ViewPDFActivity> viewer = openAttachment("/upload/report.pdf");
        File decrypted = new File(viewer.get().decryptedFilePath);
        assertTrue(decrypted.exists());
        viewer.pause().stop().destroy();
        AppSession.idleUntil(() -> !decrypted.exists());
    }

    @Test
    public void cardSignSendsSignByCasimAndShowsTheResult() {
        SignInfo card = new SignInfo();
        card.setId("card_C1.pdf");
        card.setFullName("Card C1");
        card.setDepartment("Q4 report card");
        Map<String, Object> body = new HashMap<>();
        body.put("type", "1");
        body.put("createdDate", "C1");
        // as the card screen downloads a card's sign file (CardAssignActivity.downloadSignFile)
        new FileDownloadTask(main, card.getId(), "cardAssign", card, "log", "", "Q4 report card")
                .startDownload(body, "Files.DownloadContentFile");
        ActivityController<ViewPDFActivity> viewer = openViewer();
        PdfViewerFragment f = fragment(viewer.get());
        assertEquals("Page 1 of 1", f.pageIndexText.getText().toString());
        viewer.get().findViewById(R.id.sign_cardassign).performClick();
        ((EditText) f.commentAfterSignDialog.findViewById(R.id.ed_result_daipart_assign_persion)).setText("1234");
        f.commentAfterSignDialog.findViewById(R.id.popup_update_select).performClick();
        String sent = app.awaitRequest("Sign.SignByCASIM").get(0);
        assertTrue(sent, sent.contains("1234") && sent.contains("Q4 report card"));
        AppSession.idleUntil(() -> overlayShows("Signed successfully."));
    }

    @Test
    public void aMissingAttachmentShowsTheDownloadErrorAndOpensNothing() {
        Map<String, Object> missing = params("/upload/missing.pdf");
        missing.put("fileId", "88");
        new FileDownloader2(main, missing, "missing.pdf", false, "Report", 0, null, "77",
                "/upload/missing.pdf", "log", 0).downloadFile("Files.DownloadContentFile");
        app.awaitRequest("Files.DownloadContentFile");
        AppSession.idleUntil(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
    }
}
