/*
 * Drives the more tab and the settings screens under Robolectric, starting from a real login. Each
 * test starts an AppSession with the "more" name and logs in to get the main VOfficeActivity. It
 * then walks from the more menu's rows into settings, data usage, password change, language and
 * tab-order screens. Robolectric does not launch started activities on its own, so each started
 * intent is taken with app.waitForStart and built by hand with Robolectric.buildActivity. Outgoing
 * calls are checked by action name through app.requests and app.awaitRequest, and kept settings
 * are read back from preferences keyed by the user.
 */
package com.jalrolix.voffice.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.calendar.CalendarFragment;
import com.jalrolix.voffice.datausage.DataUsageActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.weltania.model.DocumentAttachment;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab and its settings screens, driven from the login against the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * Opened in setUp and stopped in tearDown, so every test gets its own session and login.
     */
    private AppSession app;
    /**
     * Main screen returned by the login; the helpers find the tabs on it, and one test replaces
     * its use by logging in again.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        // The session is started before login because login runs through it.
        app = AppSession.start("more");
        main = app.login();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Taps the more tab and waits until the main screen's moreFragment exists and is resumed, so
     * its view is ready for findViewById; returns that fragment.
     */
    private ShowMoreFragment openMore() {
        AppSession.tap(main.findViewById(R.id.rlTabMore));
        AppSession.idleUntil(() -> main.moreFragment != null && main.moreFragment.isResumed());
        return main.moreFragment;
    }

    /**
     * Taps the menu's settings row, takes the intent the main screen started for
     * SettingListActivity and builds the activity through its full setup, so the list is drawn and
     * its adapter filled before any row lookup.
     */
    private SettingListActivity openSettings() {
        AppSession.tap(openMore().getView().findViewById(R.id.llSetting));
        Intent intent = app.waitForStart(main, SettingListActivity.class);
        return Robolectric.buildActivity(SettingListActivity.class, intent).setup().get();
    }

    /**
     * The list builds its change-password row but leaves it out (first commit); its click case, the
     * adapter's code 406 with that row, is the one path that opens the screen.
     */
    private Setting_ChangePass_Activity openChangePassword() {
        SettingListActivity settings = openSettings();
        // The click case picks the row by file name, so only the name is set on this item.
        DocumentAttachment changePass = new DocumentAttachment();
        changePass.setFileName("settingChangePass");
        // Hands the code and row straight to the list's result handler instead of tapping a row.
        settings.dispatchResult(406, changePass);
        // Built from the intent the settings list started, so the screen gets the extras the list
        // put in.
        return Robolectric.buildActivity(Setting_ChangePass_Activity.class,
                app.waitForStart(settings, Setting_ChangePass_Activity.class)).setup().get();
    }

    /**
     * Scans the adapter for the item whose DocumentAttachment file name equals name, then waits
     * until AppSession.row yields a view at that position and returns it. Returns null when no
     * item has the name, which the Touch ID check relies on. Every item must be a
     * DocumentAttachment or the cast throws.
     */
    private static View row(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.setting_litview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((DocumentAttachment) adapter.getItem(i)).getFileName())) {
                // i changes each pass, so its value is copied into an effectively final local for
                // the lambda.
                int at = i;
                AppSession.idleUntil(() -> AppSession.row(list, at) != null);
                return AppSession.row(list, at);
            }
        }
        return null;
    }

    /**
     * Prefix under which the per-user settings are kept: GlobalInfo.userId when it is non-null and
     * non-empty, otherwise vof2UserId.
     */
    private static String userKey() {
        return GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
    }

    /**
     * Lets the main looper run 400 ms so a dialog posted by the last tap gets shown, then reads
     * tv_message of the latest dialog. Returns "" when that dialog has no such view. Because it
     * reads whatever dialog is latest, an older dialog's text comes back if the tap shows no new
     * one.
     */
    private static String dialogText() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void moreMenuOpensTheCalendarAndLogsOut() {
        ShowMoreFragment more = openMore();
        View root = more.getView();
        // The default task tabs are 1,2,3,4,6: the menu's calendar row opens the calendar tab.
        assertEquals(main.getString(R.string.lable_lich), ((TextView) root.findViewById(R.id.tvCalendar)).getText().toString());
        // The statistics row is hidden in the menu, which is why StatisticsJobsTest pushes its
        // fragment directly.
        assertEquals(View.GONE, root.findViewById(R.id.llStatistic).getVisibility());
        AppSession.tap(root.findViewById(R.id.llCalendar));
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home) instanceof CalendarFragment);
        // back once the calendar's loads have answered, as a user who reads it; a late answer would find it detached
        AppSession.idleUntilAnswered();

        // Pops the calendar off the back stack synchronously, back to the more fragment
        // underneath, which must resume before its logout row is tapped.
        main.getSupportFragmentManager().popBackStackImmediate();
        AppSession.idleUntil(() -> more.isResumed());
        // Logout asks first; the confirm button of the dialog it shows sends the request.
        AppSession.tap(more.getView().findViewById(R.id.llLogout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppSession.tap(confirm.findViewById(R.id.tv_confirm));
        // The first logOut request must carry stub-session-1, the session the login got.
        assertTrue(app.awaitRequest("Authenticate.logOut").get(0).contains("stub-session-1"));
        assertNotNull(app.waitForStart(main, LoginActivity2.class));
        // After logout the login screen is started and VofficeUtils no longer reports the user as
        // logged in.
        assertFalse(VofficeUtils.isLoggedIn(main));
    }

    @Test
    public void moreMenuOpensTheSearch() {
        // The search row must put a SearchFragment into the home content frame.
        AppSession.tap(openMore().getView().findViewById(R.id.lnSearch));
        AppSession.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame_home)
                instanceof com.jalrolix.voffice.document.libsearch.SearchFragment);
    }

    @Test
    public void settingsBackButtonClosesTheScreenWithItsAnswer() {
        SettingListActivity settings = openSettings();
        // Back must finish the screen with RESULT_OK, so a caller waiting on a result sees
        // success.
        AppSession.tap(settings.findViewById(R.id.imv_back));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void settingSwitchesAreKeptInTheUsersPreferences() {
        SettingListActivity settings = openSettings();
        String key = userKey();
        // Each tap on a row's sb_touch_id switch flips that setting; these two taps turn both on
        // from their false default.
        AppSession.tap(row(settings, "fillterDoc").findViewById(R.id.sb_touch_id));
        AppSession.tap(row(settings, "SMSSendDocument").findViewById(R.id.sb_touch_id));
        // Values live under userKey() plus the row name, e.g. user 42 keeps 42fillterDoc, so users
        // on one device stay apart.
        assertTrue(VofficeUtils.getBooleanPref(settings, key + "fillterDoc", false));
        assertTrue(VofficeUtils.getBooleanPref(settings, key + "SMSSendDocument", false));
        // A second tap turns fillterDoc off again, proving the switch toggles instead of only
        // setting.
        AppSession.tap(row(settings, "fillterDoc").findViewById(R.id.sb_touch_id));
        assertFalse(VofficeUtils.getBooleanPref(settings, key + "fillterDoc", false));
        // No fingerprint reader (the Samsung stand-in refuses too): no Touch ID row.
        assertEquals(null, row(settings, "touchId"));

        // A screen built again reads the kept state.
        SettingListActivity again = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        // The new screen was built without an intent, so anything it shows comes from the kept
        // preferences.
        ListView list = again.findViewById(R.id.setting_litview);
        boolean sms = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            DocumentAttachment item = (DocumentAttachment) list.getAdapter().getItem(i);
            // A row's switch state is carried in its isShared flag.
            if ("SMSSendDocument".equals(item.getFileName())) sms = item.isShared();
        }
        assertTrue(sms);
    }

    @Test
    public void fingerprintSwitchWithAReaderTurnsTouchIdOn() {
        // Robolectric's fingerprint shadow is set to report hardware and one enrolled fingerprint
        // before settings open, since the list decides on its touchId row when it is built.
        FingerprintManager fm = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        org.robolectric.shadows.ShadowFingerprintManager reader = org.robolectric.shadow.api.Shadow.extract(fm);
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        SettingListActivity settings = openSettings();
        View row = row(settings, "touchId");
        assertNotNull(row);
        AppSession.tap(row.findViewById(R.id.sb_touch_id));
        // useTouchId has no user prefix, unlike the other switches, and may be written after the
        // tap, hence the wait.
        AppSession.idleUntil(() -> VofficeUtils.getBooleanPref(settings, "useTouchId", false));
    }

    @Test
    public void dataUsageShowsTheBytesTheRequestLayerRecorded() {
        SettingListActivity settings = openSettings();
        Calendar now = Calendar.getInstance();
        // Today's byte count is kept under the network text, the day and the 1-based month
        // concatenated; on day 5 of month 3 the key is net + "53". The value is read through
        // getStringOrZero and parsed as a long.
        String net = VofficeUtils.getNetworkStatusText(settings);
        long today = Long.parseLong(VofficeUtils.getStringOrZero(net + now.get(Calendar.DATE) + (now.get(Calendar.MONTH) + 1)));
        // The login's own requests were counted before the screen opened, so the total must
        // already be above zero.
        assertTrue("the login's requests are counted", today > 0);
        // Calendar.add rolls January back to December of the year before, so month + 1 is then 12.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // 3145728 bytes are 3 × 1048576, which the screen must show as 3.0 in the wifi format for
        // last month.
        VofficeUtils.putStringPref(settings.getString(R.string.wifi_text) + 3 + (last.get(Calendar.MONTH) + 1), "3145728");

        // The data usage row starts DataUsageActivity, whose intent is taken from the shadow and
        // built by hand.
        AppSession.tap(row(settings, "dataUsage").findViewById(R.id.ll_setting_item));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        DataUsageActivity usage = Robolectric.buildActivity(DataUsageActivity.class, intent).setup().get();
        // The current month's line and format follow the network type: wifi fields when net equals
        // the wifi text, the 3G ones otherwise.
        int current = net.equals(settings.getString(R.string.wifi_text)) ? R.id.tv_current_month_wifi : R.id.tv_current_month_3g;
        int format = net.equals(settings.getString(R.string.wifi_text)) ? R.string.wifi : R.string.not_wifi;
        // The expected text converts today's bytes with the same bytesToMegabytes call, so only
        // the layout and format are under check.
        assertEquals(usage.getString(format, VofficeUtils.bytesToMegabytes(today)),
                ((TextView) usage.findViewById(current)).getText().toString());
        assertEquals(usage.getString(R.string.wifi, 3.0),
                ((TextView) usage.findViewById(R.id.tv_last_month_wifi)).getText().toString());
        // The last month's section must be shown now that it has a value.
        assertEquals(View.VISIBLE, usage.findViewById(R.id.lvExpanLastMonth).getVisibility());
    }

    @Test
    public void changePasswordChecksItsRulesThenSendsAndShowsTheAnswer() {
        Setting_ChangePass_Activity screen = openChangePassword();
        EditText oldPass = screen.findViewById(R.id.ed_oldpass);
        EditText newPass = screen.findViewById(R.id.ed_newpass);
        EditText confirm = screen.findViewById(R.id.ed_confirmpass);
        View send = screen.findViewById(R.id.task_btn_write);

        // An empty form fails first, on the old password.
        AppSession.tap(send);
        assertEquals(screen.getString(R.string.setting_changepass_alertoldpass), dialogText());
        oldPass.setText("secret1");
        // A five-character new password fails the minimum of 8, even though it matches its
        // confirmation.
        newPass.setText("short");
        confirm.setText("short");
        AppSession.tap(send);
        assertEquals(screen.getString(R.string.setting_changepass_minlenght8), dialogText());
        newPass.setText("Abcdef@123");
        // New and confirm differ in their last character, so the match check answers.
        confirm.setText("Abcdef@124");
        AppSession.tap(send);
        assertEquals(screen.getString(R.string.setting_changepass_alertnotaspass), dialogText());
        // An old password equal to the new one fails as a duplicate; the checks run old password,
        // length, match, duplicate.
        oldPass.setText("Abcdef@123");
        confirm.setText("Abcdef@123");
        AppSession.tap(send);
        assertEquals(screen.getString(R.string.setting_changepass_alertduplicatepass), dialogText());
        // None of the failed checks may have sent a request.
        assertTrue(app.requests("Authenticate.changePass").isEmpty());

        oldPass.setText("secret1");
        AppSession.tap(send);
        // A valid form sends one changePass carrying both the old and the new password.
        String sent = app.awaitRequest("Authenticate.changePass").get(0);
        assertTrue(sent, sent.contains("Abcdef@123") && sent.contains("secret1"));
        // The success dialog follows the answer and can come later than dialogText's 400 ms, hence
        // the polling.
        AppSession.idleUntil(() -> screen.getString(R.string.setting_changepass_alertsucess).equals(dialogText()));
        // Only after success does the new password replace GlobalInfo.password.
        assertEquals("Abcdef@123", GlobalInfo.password);

        // A refusal from the server is shown and the kept password stays.
        newPass.setText("Refused@123");
        // Refused@123 passes every local rule, so the refusal below comes from the request's
        // answer.
        confirm.setText("Refused@123");
        AppSession.tap(send);
        // Waits for the second request so the dialog checked belongs to its answer and not the
        // first one.
        AppSession.idleUntil(() -> app.requests("Authenticate.changePass").size() == 2);
        AppSession.idleUntil(() -> screen.getString(R.string.setting_changepass_alertnotsucess).equals(dialogText()));
        assertEquals("Abcdef@123", GlobalInfo.password);
    }

    @Test
    public void aChangeTriedOfflineClosesItsLoadingAndGoesOutOnceOnline() {
        Setting_ChangePass_Activity screen = openChangePassword();
        ((EditText) screen.findViewById(R.id.ed_oldpass)).setText("secret1");
        ((EditText) screen.findViewById(R.id.ed_newpass)).setText("Abcdef@123");
        ((EditText) screen.findViewById(R.id.ed_confirmpass)).setText("Abcdef@123");
        // The network is switched off for this screen before the tap, so the send must stop before
        // any request.
        AppSession.network(screen, false);
        AppSession.tap(screen.findViewById(R.id.task_btn_write));
        // the loading dialog is closed again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.requests("Authenticate.changePass").isEmpty());

        // back online, the same tap sends the change
        AppSession.network(screen, true);
        // The fields keep their text between taps, so the same tap sends the change.
        AppSession.tap(screen.findViewById(R.id.task_btn_write));
        assertTrue(app.awaitRequest("Authenticate.changePass").get(0).contains("Abcdef@123"));
    }

    @Test
    public void downloadOptionAndUnitAreKeptAndTheSignSettingsOpen() {
        SettingListActivity settings = openSettings();
        String key = userKey();
        // The download-file row opens a choice dialog; position 2 is its third option.
        AppSession.tap(row(settings, "downloadfile").findViewById(R.id.ll_setting_item));
        AppSession.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseStatus), 2);
        // The option's value is kept, not its position; the list ignores clicks while it redraws.
        assertEquals(60, VofficeUtils.getIntPreference(settings, key + "optiondownloadfile", 0));
        // Advances the main looper 600 ms before the next row tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        AppSession.tap(row(settings, "DVDownload").findViewById(R.id.ll_setting_item));
        // Position 1 of the unit dialog gives MB/s; the read default Mbps would show if nothing
        // were kept.
        AppSession.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.lv_chooseStatus), 1);
        assertEquals("MB/s", VofficeUtils.getStringPref(settings, key + "unit_download", "Mbps"));

        // A fresh screen must show the kept values in the row titles: the option's value in
        // parentheses, e.g. (60), and the unit text.
        SettingListActivity again = Robolectric.buildActivity(SettingListActivity.class).setup().get();
        assertTrue(title(again, "downloadfile").endsWith("(60)"));
        assertTrue(title(again, "DVDownload").contains("MB/s"));
        // Another 600 ms pause before tapping the first screen's sign settings row, which starts
        // SettingSignActivity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        AppSession.tap(row(settings, "settingSign").findViewById(R.id.ll_setting_item));
        assertNotNull(app.waitForStart(settings, com.jalrolix.voffice.settingsign.SettingSignActivity.class));
    }

    /**
     * Text of a named row's setting_text view; throws NullPointerException when row() finds no row
     * with that name.
     */
    private static String title(Activity screen, String name) {
        return ((TextView) row(screen, name).findViewById(R.id.setting_text)).getText().toString();
    }

    @Test
    public void changeLanguageReopensTheMainScreenInThatLocale() {
        Setting_Change_Language_Activity screen = Robolectric.buildActivity(Setting_Change_Language_Activity.class).setup().get();
        // Built with no intent; Vietnamese is the marked language before any choice.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imv_vietnamese).getVisibility());
        // Choosing English starts VOfficeActivity again, and the activity built from that intent
        // must run with an English configuration.
        AppSession.tap(screen.findViewById(R.id.ll_english));
        Intent intent = app.waitForStart(screen, VOfficeActivity.class);
        VOfficeActivity reopened = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
        assertEquals("en", reopened.getResources().getConfiguration().locale.getLanguage());
        // A new language screen marks English, so the choice outlives the activity that made it.
        Setting_Change_Language_Activity back = Robolectric.buildActivity(Setting_Change_Language_Activity.class).setup().get();
        assertEquals(View.VISIBLE, back.findViewById(R.id.imv_english).getVisibility());
    }

    @Test
    public void tabsOrderedByDragAreTheMainScreensTabs() {
        SettingListActivity settings = openSettings();
        AppSession.tap(row(settings, "settingCustomTab").findViewById(R.id.ll_setting_item));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // visible() attaches the window so the list lays out child views with real positions,
        // which the drag needs.
        CustomTabActivity custom = Robolectric.buildActivity(CustomTabActivity.class, intent).setup().visible().get();
        // At least three laid-out rows are needed because the drag targets child 2.
        AppSession.idleUntil(() -> custom.listView.getChildCount() > 2);
        assertEquals(custom.getString(R.string.title_tab_sign), ((TextView) custom.listView.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
        // Drag the first row (sign) onto the third (contacts) by its handle.
        drag(custom.listView, 0, 2);
        // After the drag the sign tab's title sits at adapter position 2; RowInfo holds the tab
        // title in its url field.
        assertEquals(custom.getString(R.string.title_tab_sign), ((com.weltania.model.RowInfo) custom.adapter.getItem(2)).getUrl());
        // The drag must enable the ok button, which saves the order and shows the success toast.
        assertTrue(custom.okButton.isEnabled());
        AppSession.tap(custom.okButton);
        assertEquals(custom.getString(R.string.setting_sussec), ShadowToast.getTextOfLatestToast());

        // Logging in again builds a fresh main screen that reads the saved order.
        VOfficeActivity again = app.login();
        // Now document, contacts, sign, calendar: the first slot is the documents tab.
        android.view.ViewGroup first = again.findViewById(R.id.ll_tab1);
        assertNotNull(first.findViewById(R.id.rlTabDocument));
        android.view.ViewGroup third = again.findViewById(R.id.ll_tab3);
        assertNotNull(third.findViewById(R.id.rlTabSign));
    }

    /**
     * Simulates a drag on the list: down at the middle of child from, moves halfway and then to
     * the middle of child to, and up there, 50 ms apart. x is half the row's width. With rows 100
     * px high at tops 0 and 200, y is 50, the moves go to 150 and 250, and up is at 250. Both
     * children must be laid out or getChildAt returns null.
     */
    private static void drag(ListView list, int from, int to) {
        View a = list.getChildAt(from), b = list.getChildAt(to);
        float x = a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f, y2 = b.getTop() + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (MotionEvent e : new MotionEvent[] {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + y2) / 2, 0),
                MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y2, 0),
                MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y2, 0)}) {
            // Events go through dispatchTouchEvent, so the list's own touch handling sees them.
            list.dispatchTouchEvent(e);
        }
    }

    @Test
    public void aNewPasswordOutsideTheRuleIsAnsweredWithTheRule() {
        Setting_ChangePass_Activity screen = openChangePassword();
        ((EditText) screen.findViewById(R.id.ed_oldpass)).setText("secret1");
        // No letter, then 51 characters: both break the rule, and the answer states it.
        for (String bad : new String[] {"12345678@", "Abcdef@123".repeat(5) + "x"}) {
            ((EditText) screen.findViewById(R.id.ed_newpass)).setText(bad);
            ((EditText) screen.findViewById(R.id.ed_confirmpass)).setText(bad);
            // Both values are at least 8 characters long and match their confirmation, so the
            // earlier checks pass and only the rule's message can answer.
            AppSession.tap(screen.findViewById(R.id.task_btn_write));
            assertEquals("The new password must have 8 to 50 characters and at least one letter.", dialogText());
        }
        // Neither bad password may reach the server.
        assertTrue(app.requests("Authenticate.changePass").isEmpty());
    }
}
