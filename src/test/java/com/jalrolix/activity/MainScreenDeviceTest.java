/*
 * Covers the fingerprint parts of the app: the main screen's fingerprint switch, the Touch ID
 * intro dialog shown after login, and the login screen's fingerprint receiver. Each test sets the
 * manufacturer and build tags through ShadowBuild before starting its own AppSession, so those
 * values are in place when the screens are created. Tests differ in whether Spass and
 * SpassFingerprint are shadowed to report a reader with an enrolled finger. The last test also
 * puts an AndroidKeyStore provider into Security and removes it in finally. With no tearDown, each
 * test stops its session in finally.
 */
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

import com.jalrolix.introduction.CirclePageIndicator;
import com.jalrolix.voffice.flc.R;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fingerprint setting, the Touch ID intro pager and the login screen's fingerprint receiver. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDeviceTest {

    @Test
    public void fingerprintSettingTakesTheNoReaderPath() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setTags("release-keys");
        AppSession app = AppSession.start("main");
        try {
            VOfficeActivity main = app.login();
            // The setting's switch answers through onToggle: with no reader no setup dialog opens.
            main.onToggle(true);
            // getLatestDialog may return null; the ternary avoids calling findViewById on it, so
            // the check passes when no dialog opened and when the latest dialog has no pager.
            assertNull(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.pager));
            assertNull(main.touchIdDialog);
            // The per-user pref "login_" + userCode stays empty here, while after a shown offer it
            // holds the user code.
            assertEquals("", VofficeUtils.getStringPref(main, "login_" + GlobalInfo.userCode, ""));
            assertFalse(main.hasRegisteredFinger);
        } finally {
            app.stop();
        }
    }

    /** A Samsung device with a reader and an enrolled finger (the shipped stand-in has none). */
    @Implements(Spass.class)
    public static class ShadowReaderSpass {
        /**
         * An empty initialize lets the Spass setup complete without touching the device.
         */
        @Implementation
        protected void initialize(Context context) {
        }

        /**
         * Reports every feature enabled, whatever constant is asked.
         */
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

    /**
     * Both shadows are needed; without them the main screen takes the no-reader path checked in
     * the first test.
     */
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
            // The intro pager has exactly three pages and a CirclePageIndicator as its indicator
            // view.
            assertEquals(3, pager.getAdapter().getCount());
            assertTrue(main.touchIdDialog.findViewById(R.id.indicator) instanceof CirclePageIndicator);
            // Once the offer is shown, the pref "login_" + userCode holds the user code, and the
            // second start below shows no dialog.
            assertEquals(GlobalInfo.userCode, VofficeUtils.getStringPref(main, "login_" + GlobalInfo.userCode, ""));
            AppSession.tap(main.touchIdDialog.findViewById(R.id.tv_cancel));
            // Cancelling must leave no showing dialog; the check also passes if the field was
            // reset to null.
            assertFalse(main.touchIdDialog != null && main.touchIdDialog.isShowing());
            // The next start does not offer it again.
            VOfficeActivity again = Robolectric.buildActivity(VOfficeActivity.class, main.getIntent()).setup().get();
            // Waits for the second screen's own certificate request, the answer that opened the
            // offer on the first start.
            AppSession.idleUntil(() -> app.requests("CertManagementAction.getCertStateNow").size() == 2);
            long end = System.currentTimeMillis() + 1500;
            // Then idles 1500 ms more, so a late dialog would have had time to show before the
            // null check.
            AppSession.idleUntil(() -> System.currentTimeMillis() > end);
            assertNull(again.touchIdDialog);
        } finally {
            app.stop();
        }
    }

    /** The device's key store holding the two Touch ID entries the app saves (Robolectric has no AndroidKeyStore). */
    public static class TouchIdKeyStore extends KeyStoreSpi {
        /**
         * Always lists exactly "user" and "pass", which matches engineSize's 2 and
         * engineContainsAlias answering true for any alias.
         */
        public Enumeration<String> engineAliases() { return Collections.enumeration(List.of("user", "pass")); }
        public void engineLoad(InputStream in, char[] password) { }
        public int engineSize() { return 2; }
        public boolean engineContainsAlias(String alias) { return true; }
        /**
         * The entries hold no key, certificate or date, and all writes are dropped, so only the
         * presence of the two aliases can be checked.
         */
        public Key engineGetKey(String alias, char[] password) { return null; }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public void engineDeleteEntry(String alias) { }
        /**
         * Every alias reads as a key entry and never as a certificate entry.
         */
        public boolean engineIsKeyEntry(String alias) { return true; }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream out, char[] password) { }
    }

    @Test
    @Config(shadows = {ShadowReaderSpass.class, ShadowReaderFingerprint.class})
    public void loginScreenListensForFingerprintChangesWhenTouchIdIsSetUp() throws Exception {
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setTags("release-keys");
        // The anonymous subclass is needed because Provider's constructor is protected; mapping
        // "KeyStore.AndroidKeyStore" to TouchIdKeyStore makes
        // KeyStore.getInstance("AndroidKeyStore") create one.
        Provider keys = new Provider("AndroidKeyStore", "1", "") { };
        keys.put("KeyStore.AndroidKeyStore", TouchIdKeyStore.class.getName());
        // Added before the session starts, so the login screen finds the entries when it is
        // created.
        Security.addProvider(keys);
        AppSession app = AppSession.start("main");
        try {
            LoginActivity2 login = app.openLogin();
            // The Touch ID icon must show, because the key store reports the saved entries.
            assertEquals(View.VISIBLE, login.findViewById(R.id.img_touch_id).getVisibility());
            List<Class<?>> added = new ArrayList<>();
            // Collects the receiver classes registered for the fingerprint-added action; exactly
            // one FingerprintEventReceiver must be among them.
            for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (w.getIntentFilter().hasAction("com.samsung.android.intent.action.FINGERPRINT_ADDED")) {
                    added.add(w.getBroadcastReceiver().getClass());
                }
            }
            assertEquals(List.of(FingerprintEventReceiver.class), added);
            // A fingerIndex of 2 must produce the toast text "2 fingerprints is added".
            login.sendBroadcast(new Intent("com.samsung.android.intent.action.FINGERPRINT_ADDED").putExtra("fingerIndex", 2));
            AppSession.idleUntil(() -> "2 fingerprints is added".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            app.stop();
            // Removed by name in finally, so the provider does not stay in Security for later
            // tests.
            Security.removeProvider("AndroidKeyStore");
        }
    }
}
