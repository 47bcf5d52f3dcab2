/*
 * Robolectric tests of the requests the main screen sends on its own after login: the favourites
 * sync and the certificate check. Each test starts an AppSession with one or more named scenarios
 * and reaches VOfficeActivity, either through login or by building the activity from the captured
 * start intent. It then waits for a named request and polls with idleUntil until the answer shows
 * up in stored preferences, GlobalInfo or a dialog. The app field is shared with tearDown, which
 * stops it after every test, so each test has to assign it before it does anything else.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The background calls the main screen makes after login: favourites sync and the certificate check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSyncTest {

    /**
     * Session of the current test; it is set by each test and stopped in tearDown.
     */
    private AppSession app;

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the text of tv_message on the latest dialog, but only while that dialog is showing.
     * Otherwise it returns null, so the same call serves both as the polling condition and as the
     * "no alert" check after a dismiss.
     */
    private static String certAlert() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog that has no tv_message view gives a null view here, and the next line
        // turns that into a null result.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void favouritesSyncIsSavedForThePickers() throws Exception {
        app = AppSession.start("main");
        VOfficeActivity main = app.login();
        app.awaitRequest("Authenticate.SyncFavouriteList");
        // The sync answer arrives asynchronously, so reading the favourites before this wait could
        // find an empty list.
        AppSession.idleUntil(() -> VofficeUtils.getFavoUsers(main).size() == 1);
        List<UserProfile> users = VofficeUtils.getFavoUsers(main);
        assertEquals("Le Cuong", users.get(0).getFullName());
        assertEquals("22", VofficeUtils.getFavoDeparts(main).get(0).getOrgId());
        assertEquals("Unit B", VofficeUtils.getFavoDeparts(main).get(0).getOrgName());
        assertEquals("31", VofficeUtils.getFavoGroupUsers(main).get(0).getCode());
        assertEquals(502, GlobalInfo.filterList.get(0).getId());
        // Later syncs send the change lists.
        assertTrue(VofficeUtils.getBooleanPref(main, "Sys_favorite_user_firl", false));
    }

    @Test
    public void storedFavouritesKeepTheirCountsWhenSynced() throws Exception {
        app = AppSession.start("main-favo");
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // Departments and staff stored by an earlier version with their use counts: 42 used twice,
        // 41 five times, 52 once and 51 four times.
        String id = GlobalInfo.userId;
        login.getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit()
                .putInt("Depart_Count_" + id, 2)
                .putInt("depart_id_" + id + "_0", 42).putInt("depart_count_" + id + "_0", 2)
                .putInt("depart_id_" + id + "_1", 41).putInt("depart_count_" + id + "_1", 5)
                .putInt("User_Count_" + id, 2)
                .putInt("user_id_" + id + "_0", 52).putInt("user_count_" + id + "_0", 1)
                .putInt("user_id_" + id + "_1", 51).putInt("user_count_" + id + "_1", 4)
                .commit();
        VOfficeActivity main = Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
        // The stored order is 42 then 41, but the request lists 41 first.
        assertTrue(app.awaitRequest("syncFavAction.syncOrganizationFav").get(0).contains("[41,42]"));
        AppSession.idleUntil(() -> VofficeUtils.getFavoDeparts(main).size() == 2);
        List<ContactInfo> departs = VofficeUtils.getFavoDeparts(main);
        // The counts 5 and 2 written above must survive the sync, with 41 first as in the request.
        assertEquals("41:5 42:2", departs.get(0).getOrgId() + ":" + departs.get(0).getCount() + " "
                + departs.get(1).getOrgId() + ":" + departs.get(1).getCount());
        AppSession.idleUntil(() -> VofficeUtils.getFavoUsers(main).size() == 2);
        List<UserProfile> users = VofficeUtils.getFavoUsers(main);
        // The same check for staff: 51 keeps its 4 and 52 keeps its 1.
        assertEquals("51:4 52:1", users.get(0).getStaffId() + ":" + users.get(0).getCount() + " "
                + users.get(1).getStaffId() + ":" + users.get(1).getCount());
    }

    @Test
    public void expiringCertificateShowsItsAlert() throws Exception {
        app = AppSession.start("main");
        VOfficeActivity main = app.login();
        // Passing the message as the failure text shows the whole alert when the check fails.
        assertTrue(app.awaitRequest("CertManagementAction.getCertStateNow").get(0).contains("\"versionCert\":0"));
        AppSession.idleUntil(() -> certAlert() != null);
        String message = certAlert();
        assertTrue(message, message.contains("0912000111") && message.contains("19/12/2026"));
        assertEquals("1", GlobalInfo.certTrusted);
        assertEquals(5, GlobalInfo.daysOfCertActive);
    }

    @Test
    public void expiredCertificateAlertIsShownOncePerUser() throws Exception {
        // The extra scenario name is added to "main" for this test only.
        app = AppSession.start("main", "main-certexpired");
        VOfficeActivity main = app.login();
        AppSession.idleUntil(() -> certAlert() != null);
        String message = certAlert();
        assertTrue(message, message.contains("0912000111"));
        // The flag key starts with the user code, so the once-only rule applies per user.
        assertTrue(VofficeUtils.getBooleanPref(main, GlobalInfo.userCode + "SIM_CA_HETHAN", false));
        // A second main screen gets the same answer and shows nothing.
        ShadowDialog.getLatestDialog().dismiss();
        // A second main screen is built from the same intent, which sends the certificate request
        // again.
        org.robolectric.Robolectric.buildActivity(VOfficeActivity.class, main.getIntent()).setup();
        AppSession.idleUntil(() -> app.requests("CertManagementAction.getCertStateNow").size() == 2);
        // Once the second request is seen, the test keeps idling for 1.5 seconds of wall-clock
        // time so that a late alert would have time to appear before the null check.
        long end = System.currentTimeMillis() + 1500;
        AppSession.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, certAlert());
    }
}
