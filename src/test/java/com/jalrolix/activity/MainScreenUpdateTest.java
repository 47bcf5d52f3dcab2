/*
 * Drives the login screen against a StubServer to check the version flow. open() starts a session
 * on the given data folders and rewrites the saved version answer so its links reach the running
 * server. It then points ServerConfig at that server and waits for the status and version
 * requests. Each test follows one outcome: a notification leading to the update screen, or a
 * blocking prompt on the login screen. Both end in download(), which checks the request, the saved
 * bytes, the progress dialog and the install intent.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ServerConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The version check the login screen runs once the server answers, the update prompt and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenUpdateTest {

    /**
     * Set by open() and stopped in tearDown; every test must call open() first, or tearDown fails
     * on a null session.
     */
    private AppSession app;

    @After
    public void tearDown() throws Exception {
        app.stop();
        // FileProvider keeps the roots of the first test's files folder; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access is opened first; get(null) works because the field is
        // static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the stand-in, whose version answer names its own address, and opens the app pointed at it. */
    private LoginActivity2 open(String... data) throws Exception {
        app = AppSession.start(data);
        // dataDir is private to StubServer, so it is read by reflection to find the folder this
        // session's answers are read from.
        Field dir = StubServer.class.getDeclaredField("dataDir");
        dir.setAccessible(true);
        // The file carries the same name as the request that is awaited below.
        Path version = ((Path) dir.get(app.server)).resolve("vtstore.GetNewVersonInfoSrvl.json");
        // Every "STANDIN/" in the answer becomes the session's base URL, so the APK link in it
        // points at this session's server. The file is rewritten before the login screen opens,
        // because that screen asks for the version answer as it starts.
        Files.writeString(version, Files.readString(version).replace("STANDIN/", app.url));
        // Both addresses are static and are set before the login opens, so its first checks reach
        // this session's server.
        ServerConfig.serviceUrl = app.url;
        ServerConfig.versionCheckUrl = app.url + "vtstore/GetNewVersonInfoSrvl?currentDevice=android&versionType=FULL";
        LoginActivity2 login = app.openLogin();
        // The status check and then the version check must both have reached the server before a
        // test looks for their results.
        app.awaitRequest("Authenticate.CheckServerStatus");
        app.awaitRequest("vtstore.GetNewVersonInfoSrvl");
        return login;
    }

    /** Accepting runs the download from the address after "url=" and hands the saved APK to the installer. */
    private void download(Activity from, TextView updateButton) throws Exception {
        AppSession.tap(updateButton);
        // The progress dialog is taken right after the tap, so it can still be checked once the
        // download has ended.
        Dialog progress = ShadowDialog.getLatestDialog();
        // peek leaves the started intent in place for getNextStartedActivity below, so the wait
        // does not consume the install intent.
        AppSession.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertTrue(app.requests().stream().anyMatch(l -> l.contains("\"method\":\"apk.VOffice.apk\",\"channel\":\"get\"")));
        // The saved file must match the main-update data's APK byte for byte and lie in the files
        // folder of the activity that ran the download.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/stubdata/main-update/files/VOffice.apk")),
                Files.readAllBytes(new File(from.getFilesDir(), "VOffice.apk").toPath()));
        // By the time the installer is started, the dialog must read 100 % and be closed.
        assertEquals("100 %", ((TextView) progress.findViewById(R.id.tv_percentdownload)).getText().toString());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(from).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI, with read permission granted to the activity
        // that opens it.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void newerVersionIsNotifiedAndTheUpdateScreenSavesTheApk() throws Exception {
        // Without main-update-old, the newer version is announced only through a notification, and
        // login stays open.
        LoginActivity2 login = open("main-update");
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected.
        AppSession.idleUntil(() -> shadowOf(nm).size() == 1);
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(shadowOf(note).getContentText().toString().contains("VOffice 99.0"));
        // The notification's channel must be registered with the manager.
        assertTrue(nm.getNotificationChannel(note.getChannelId()) != null);
        // Tapping the notification opens the update screen, which reads the version answer again.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        // getSavedIntent gives the intent held inside the PendingIntent, so the update screen is
        // built from exactly what the notification would start.
        UpdateVesionActivity update = Robolectric.buildActivity(UpdateVesionActivity.class, open).setup().get();
        AppSession.idleUntil(() -> update.updateButton.getVisibility() == View.VISIBLE);
        // Two version requests were made: one by the login screen and one by the update screen.
        assertEquals(2, app.requests("vtstore.GetNewVersonInfoSrvl").size());
        assertEquals("Version 99.0 is available (current version 1.0).",
                ((TextView) update.findViewById(R.id.textViewNewVersion)).getText().toString());
        assertEquals("Faster lists", ((TextView) update.findViewById(R.id.textViewFeatures)).getText().toString());
        // download is given the update screen, so the install intent is looked for on that screen.
        download(update, update.updateButton);
        // The update is optional: the login still goes through.
        app.typeAndLogin(login, "user1", "secret1");
        app.waitForStart(login, VOfficeActivity.class);
    }

    @Test
    public void listedOldVersionMustUpdateBeforeLogin() throws Exception {
        // With main-update-old also loaded, the version check ends in a blocking prompt on the
        // login screen instead of a notification.
        LoginActivity2 login = open("main-update", "main-update-old");
        // The condition waits for the prompt itself: the latest dialog must be showing and must
        // hold the update button, which tells it apart from other dialogs.
        AppSession.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.buttonUpdate) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Faster lists", ((TextView) prompt.findViewById(R.id.textViewFeatures)).getText().toString());
        assertEquals("This version is out of date.", ((TextView) prompt.findViewById(R.id.textViewNewVersion)).getText().toString());
        // Login is refused while the installed version is on the server's list.
        app.typeAndLogin(login, "user1", "secret1");
        assertEquals("This version is out of date.", ((TextView) login.findViewById(R.id.textViewResult)).getText().toString());
        // No public-key request went out, so the refused login never reached the server.
        assertTrue(app.requests("Authenticate.getRsaKeyPublic").isEmpty());
        download(login, prompt.findViewById(R.id.buttonUpdate));
        // Finishing the download closes the prompt as well as the progress dialog.
        assertFalse(prompt.isShowing());
    }
}
