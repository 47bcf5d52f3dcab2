package com.cydanix.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class PickersJobsTest {

    private AppSession app;

    @After
    public void tearDown() {
        app.stop();
    }

    private VOfficeActivity login(String... data) throws Exception {
        app = AppSession.start(data);
        return app.login();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** Lets the app's 300 ms delayed alerts open. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The text of the shared alert (AlertHelper) now shown; the user then closes it. */
    private static String alertText() {
        settle();
        Dialog alert = DelayedDialogHelper.dialog;
        String text = ((TextView) alert.findViewById(R.id.tv_message)).getText().toString();
        alert.findViewById(R.id.tv_OK).performClick();
        return text;
    }

    @Test
    public void logoutFromMoreTabSendsLogOutAndOpensLogin() throws Exception {
        VOfficeActivity main = login("pickers");
        main.findViewById(R.id.rlTabMore).performClick();
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.getView() != null);
        main.moreFragment.getView().findViewById(R.id.llLogout).performClick();
        Dialog confirm = LogoutDialog.dialog;
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertTrue(app.awaitRequest("Authenticate.logOut").get(0).contains("stub-session-1"));
        app.waitForStart(main, LoginActivity2.class);
        assertTrue(main.isFinishing());
    }

    private static ChangePasswordDialog passDialog() {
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
        main.findViewById(R.id.rlTabContact).performClick();
        AppSession.idleUntil(() -> main.contactFragment != null && main.contactFragment.getView() != null);
        View tab = main.contactFragment.getView();
        tab.findViewById(R.id.imv_chooseDepart).performClick();
        app.awaitRequest("DocumentService.getTreeDepartSign");
        ListView tree = DepartPopup.dialog.findViewById(R.id.lv_Depart);
        AppSession.idleUntil(() -> tree.getAdapter().getCount() == 2);
        // Choosing with nothing ticked is refused.
        DepartPopup.dialog.findViewById(R.id.popupdepartlist_btn_chose).performClick();
        assertEquals(main.getString(R.string.documentsendocgroupsearch_alert_emty), alertText());
        View row = tree.getAdapter().getView(1, null, tree);
        assertEquals("Finance Office", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.btn_check).performClick();
        int before = app.requests("solrSearch.getEmployeeList").size();
        DepartPopup.dialog.findViewById(R.id.popupdepartlist_btn_chose).performClick();
        AppSession.idleUntil(() -> app.requests("solrSearch.getEmployeeList").size() > before);
        List<String> searches = app.requests("solrSearch.getEmployeeList");
        assertTrue(searches.get(searches.size() - 1).contains("\"parentId\":\"12\""));
        assertFalse(DepartPopup.dialog.isShowing());
    }

    @Test
    public void staffPickerFromSendScreenReturnsToAndCcChoice() throws Exception {
        VOfficeActivity main = login("pickers");
        DocumentSendActivity send = openSend(main);
        send.findViewById(R.id.img_chosesenduser).performClick();
        StaffPickerDialog picker = field(send, "userPicker");
        app.awaitRequest("staffAction.getListUserMutiGroup");
        ListView list = picker.listView.getRefreshableView();
        AppSession.idleUntil(() -> picker.staffList.size() == 2);
        // Confirming with no one ticked is refused.
        picker.dialog.findViewById(R.id.popuplistuser_btn_select).performClick();
        assertEquals(send.getString(R.string.documentsendoc_alert_emty), alertText());
        View first = picker.adapter.getView(0, null, list);
        assertTrue(((TextView) first.findViewById(R.id.tvFullName)).getText().toString().contains("An Nguyen"));
        first.findViewById(R.id.ck_select_to).performClick();
        picker.adapter.getView(1, null, list).findViewById(R.id.ck_select_cc).performClick();
        picker.dialog.findViewById(R.id.popuplistuser_btn_select).performClick();
        assertEquals(Arrays.asList(2001L, 2002L), send.selectedUserIds);
        assertEquals(Arrays.asList("1", "2"), send.selectedStaffGroupIds);
        assertFalse(picker.dialog != null && picker.dialog.isShowing());
    }

    @Test
    public void staffPickerSelectAllSendsEveryoneAsTo() throws Exception {
        // A user of a leaf group gets the whole group in one page, with select all.
        VOfficeActivity main = login("pickers", "pickers-leaf");
        DocumentSendActivity send = openSend(main);
        send.findViewById(R.id.img_chosesenduser).performClick();
        StaffPickerDialog picker = field(send, "userPicker");
        AppSession.idleUntil(() -> picker.staffList.size() == 2);
        assertEquals(View.VISIBLE, picker.selectAllLayout.getVisibility());
        picker.selectAllToCheck.performClick();
        picker.dialog.findViewById(R.id.popuplistuser_btn_select).performClick();
        assertEquals(Arrays.asList(2001L, 2002L), send.selectedUserIds);
        assertEquals(Arrays.asList("1", "1"), send.selectedStaffGroupIds);
    }

    @Test
    public void sendScreenSearchTicksFoundStaffAsTo() throws Exception {
        VOfficeActivity main = login("pickers");
        DocumentSendActivity send = openSend(main);
        send.userInput.setText("An");
        settle();
        View found = ((android.widget.PopupWindow) field(send, "dropDownWindow")).getContentView();
        found.findViewById(R.id.ln_find_in_group).performClick();
        assertTrue(app.awaitRequest("solrSearch.getEmployeeList").get(0).contains("\"An\""));
        AppSession.idleUntil(() -> {
            try {
                return ((ContactAdapter) field(send, "staffAdapter")).getCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ListView list = found.findViewById(R.id.list_search);
        View row = ((ContactAdapter) field(send, "staffAdapter")).getView(0, null, list);
        row.findViewById(R.id.cb_GroupUserSend_to).performClick();
        assertEquals(Arrays.asList(2001L), send.selectedUserIds);
        assertEquals(Arrays.asList("1"), send.selectedStaffGroupIds);
    }

    private static DocumentSendActivity openSend(VOfficeActivity main) {
        // The send screen as the document detail's send button opens it.
        Intent intent = new Intent(main, DocumentSendActivity.class);
        intent.putExtra("title", "Doc");
        intent.putExtra("idDoc", "501");
        intent.putExtra("isConfidential", "0");
        intent.putExtra("isUserV2", true);
        return Robolectric.buildActivity(DocumentSendActivity.class, intent).setup().get();
    }

    @Test
    public void expiringCertificateAlertSnoozesThreeDays() throws Exception {
        VOfficeActivity main = login("pickers-cert");
        AppSession.idleUntil(() -> CertAlertDialog.dialog != null);
        String text = ((TextView) CertAlertDialog.dialog.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(text, text.contains("0901000009") && text.contains("19/12/2026"));
        CertAlertDialog.dialog.findViewById(R.id.ln3Day).performClick();
        assertTrue(CertAlertDialog.dialog == null);
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_YEAR, 3);
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(due.getTime()), VofficeUtils.getStringPref(
                main, com.jalrolix.voffice.utils.GlobalInfo.userCode + "alert_cert" + "SIM_CA", ""));
    }

    @Test
    public void phoneChooserFromContactRowAddsTheChosenNumber() throws Exception {
        VOfficeActivity main = login("pickers");
        main.findViewById(R.id.rlTabContact).performClick();
        AppSession.idleUntil(() -> main.contactFragment != null && main.contactFragment.getView() != null);
        app.awaitRequest("solrSearch.getEmployeeList");
        android.view.ViewGroup contacts = main.contactFragment.getView().findViewById(R.id.lvContact);
        android.widget.BaseAdapter rows = field(main.contactFragment, "adapter");
        AppSession.idleUntil(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, contacts);
        row.findViewById(R.id.imv_add_contact).performClick();
        LinearLayout numbers = PhoneNumberDialog.dialog.findViewById(R.id.ll_addphone);
        assertEquals(3, numbers.getChildCount());
        View second = numbers.getChildAt(2);
        assertEquals("0902000002", ((TextView) second.findViewById(R.id.tv_phonenumber)).getText().toString());
        second.findViewById(R.id.imv_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("0902000002", add.getStringExtra(android.provider.ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void weakPasswordDialogChecksRulesThenSendsChangePass() throws Exception {
        VOfficeActivity main = login("pickers-weakpass");
        AppSession.idleUntil(() -> passDialog() != null);
        ChangePasswordDialog dialog = passDialog();
        EditText oldPass = dialog.findViewById(R.id.ed_oldpass);
        EditText newPass = dialog.findViewById(R.id.ed_newpass);
        EditText confirm = dialog.findViewById(R.id.ed_confirmpass);
        oldPass.setText("secret1");
        newPass.setText("short");
        confirm.setText("short");
        dialog.findViewById(R.id.task_btn_write).performClick();
        assertEquals(main.getString(R.string.setting_changepass_minlenght8), alertText());
        newPass.setText("Newpass1@x");
        confirm.setText("Newpass1@y");
        dialog.findViewById(R.id.task_btn_write).performClick();
        assertEquals(main.getString(R.string.setting_changepass_alertnotaspass), alertText());
        // A password of the server's black list is refused before sending.
        newPass.setText("12345678a@B");
        confirm.setText("12345678a@B");
        dialog.findViewById(R.id.task_btn_write).performClick();
        assertEquals(main.getString(R.string.mat_khau_chua_manh), alertText());
        assertTrue(app.requests("Authenticate.changePass").isEmpty());
        // The server refuses this one; the answer is shown and the user may send again.
        newPass.setText("Otherpass1@z");
        confirm.setText("Otherpass1@z");
        dialog.findViewById(R.id.task_btn_write).performClick();
        app.awaitRequest("Authenticate.changePass");
        AppSession.idleUntil(() -> !dialog.submitting);
        assertEquals(main.getString(R.string.setting_changepass_alertnotsucess), alertText());
        newPass.setText("Newpass1@x");
        confirm.setText("Newpass1@x");
        dialog.findViewById(R.id.task_btn_write).performClick();
        AppSession.idleUntil(() -> app.requests("Authenticate.changePass").size() == 2);
        String sent = app.requests("Authenticate.changePass").get(1);
        assertTrue(sent, sent.contains("\"oldPassWord\":\"secret1\"") && sent.contains("\"renewPass\":\"Newpass1@x\""));
        AppSession.idleUntil(() -> !dialog.isShowing());
        assertEquals(main.getString(R.string.setting_changepass_alertsucess), alertText());
    }
}
