package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.introduction.CirclePageIndicator;
import com.jalrolix.voffice.flc.R;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The update screen against the version URL; the fingerprint setting and the Touch ID intro pager. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDeviceTest {

    /** The update screen as the update notification opens it (nothing in the app's screens leads to it, see the report). */
    @Test
    public void updateScreenShowsTheNewVersionAndFetchesTheApk() throws Exception {
        Path dir = Files.createTempDirectory("version");
        Files.createDirectories(dir.resolve("files"));
        Path log = Files.createTempFile("requests", ".jsonl");
        StubServer versions = new StubServer(dir, log);
        String base = "http://127.0.0.1:" + versions.start(0) + "/";
        try {
            Files.writeString(dir.resolve("vtstore.GetNewVersonInfoSrvl.json"), "<version>99.0</version>\n"
                    + "<description>Faster lists</description>\n<url_update>" + base + "store?url=" + base
                    + "apk/VOffice.apk</url_update>\n");
            Files.writeString(dir.resolve("files/VOffice.apk"), "APK");
            ServerConfig.versionCheckUrl = base + "vtstore/GetNewVersonInfoSrvl";
            UpdateVesionActivity update = Robolectric.buildActivity(UpdateVesionActivity.class).setup().get();
            AppSession.idleUntil(() -> update.updateButton.getVisibility() == View.VISIBLE);
            assertTrue(Files.readString(log).contains("\"method\":\"vtstore.GetNewVersonInfoSrvl\""));
            String text = ((TextView) update.findViewById(R.id.textViewNewVersion)).getText().toString();
            assertTrue(text, text.contains("99.0") && text.contains("1.0"));
            assertEquals("Faster lists", ((TextView) update.findViewById(R.id.textViewFeatures)).getText().toString());
            update.updateButton.performClick();
            AppSession.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
            Intent install = shadowOf(update).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is fetched from the address after "url=" in url_update.
            assertTrue(Files.readString(log).contains("\"method\":\"apk.VOffice.apk\",\"channel\":\"get\""));
        } finally {
            versions.stop();
        }
    }

    @Test
    public void fingerprintSettingTakesTheNoReaderPath() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setTags("release-keys");
        AppSession app = AppSession.start("main");
        try {
            VOfficeActivity main = app.login();
            // The setting's switch answers through onToggle: with no reader no setup dialog opens.
            main.onToggle(true);
            assertNull(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.pager));
            assertNull(main.touchIdDialog);
            assertEquals("", VofficeUtils.getStringPref(main, "login_" + GlobalInfo.userCode, ""));
            assertFalse(main.hasRegisteredFinger);
        } finally {
            app.stop();
        }
    }

    /** A Samsung device with a reader and an enrolled finger (the shipped stand-in has none). */
    @Implements(Spass.class)
    public static class ShadowReaderSpass {
        @Implementation
        protected void initialize(Context context) {
        }

        @Implementation
        protected boolean isFeatureEnabled(int feature) {
            return true;
        }
    }

    @Implements(SpassFingerprint.class)
    public static class ShadowReaderFingerprint {
        @Implementation
        protected boolean hasRegisteredFinger() {
            return true;
        }
    }

    @Test
    @Config(shadows = {ShadowReaderSpass.class, ShadowReaderFingerprint.class})
    public void introPagerShowsOnTheFirstStartOnlyOnADeviceWithAReader() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setTags("release-keys");
        AppSession app = AppSession.start("main");
        try {
            VOfficeActivity main = app.login();
            // The certificate answer runs the blacklist check, which offers Touch ID setup.
            AppSession.idleUntil(() -> main.touchIdDialog != null && main.touchIdDialog.isShowing());
            ViewPager pager = main.touchIdDialog.findViewById(R.id.pager);
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(main.touchIdDialog.findViewById(R.id.indicator) instanceof CirclePageIndicator);
            assertEquals(GlobalInfo.userCode, VofficeUtils.getStringPref(main, "login_" + GlobalInfo.userCode, ""));
            main.touchIdDialog.findViewById(R.id.tv_cancel).performClick();
            assertFalse(main.touchIdDialog != null && main.touchIdDialog.isShowing());
            // The next start does not offer it again.
            VOfficeActivity again = Robolectric.buildActivity(VOfficeActivity.class, main.getIntent()).setup().get();
            AppSession.idleUntil(() -> app.requests("CertManagementAction.getCertStateNow").size() == 2);
            long end = System.currentTimeMillis() + 1500;
            AppSession.idleUntil(() -> System.currentTimeMillis() > end);
            assertNull(again.touchIdDialog);
        } finally {
            app.stop();
        }
    }
}
