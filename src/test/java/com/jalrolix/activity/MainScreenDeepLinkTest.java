package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.voffice.document.detail.DocumentDetailActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zalrato.android.LoginActivity;

/** org.zalrato.android.LoginActivity, the launcher and deep-link entry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDeepLinkTest {

    /**
     * The session for each test, started in setUp and stopped in tearDown.
     */
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("main");
        // A fresh process: nobody logged in, no link pending.
        GlobalInfo.sessionId = "";
        LoginActivity.fromDeepLink = false;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Intent launch(Uri link) {
        // With a null link the intent has no action, as a plain launch would; otherwise it is
        // ACTION_VIEW carrying the URI.
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, link);
        Activity launcher = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The launcher must finish itself whatever it routes to.
        assertTrue(launcher.isFinishing());
        // Returns null when the launcher started nothing.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Runs the main looper and its clock (the main screen posts its tab choice with a delay). */
    private static Intent waitForStart(Activity from, Class<?> type) {
        // Gives up after 20000 ms of wall time, however far the looper clock has run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            // Started activities of another class are taken off the queue and skipped.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            // The clock is only moved when nothing was started; after skipping another activity
            // the loop reads the next one straight away.
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @Test
    public void withNoLinkTheLoginScreenOpensUnlessLoggedIn() {
        assertEquals(LoginActivity2.class.getName(), launch(null).getComponent().getClassName());
        // A non-empty session id counts as logged in, so a launch without a link must start
        // nothing.
        GlobalInfo.sessionId = "stub-session-1";
        assertNull(launch(null));
    }

    @Test
    public void linkOpensItsItemOnceLoggedIn() {
        // The link has type vb and id 101; logged out, it must still go to the login screen first.
        Intent next = launch(Uri.parse("voffice://open?type=vb&id=101"));
        assertEquals(LoginActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginActivity.fromDeepLink);
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, next).setup().get();
        VofficeUtils.requestPending = true;
        // The link field is made visible and given the session's url before typing the
        // credentials.
        EditText link = login.findViewById(R.id.editLink);
        link.setVisibility(View.VISIBLE);
        link.setText(app.url);
        app.typeAndLogin(login, "user1", "secret1");
        // AppSession's waitForStart takes the login's start of the main screen; building from that
        // intent lets the main screen act on the pending link.
        VOfficeActivity main = Robolectric.buildActivity(VOfficeActivity.class,
                app.waitForStart(login, VOfficeActivity.class)).setup().get();
        Intent detail = waitForStart(main, DocumentDetailActivity.class);
        assertEquals("tab_document", main.currentTab);
        // The link's id 101 must come back as the message id of the MessageDetail in the detail's
        // "oject" extra, and a DocumentAction.search request body must contain it.
        assertEquals(101, ((com.prilaria.list.MessageDetail) detail.getSerializableExtra("oject")).getMessageId());
        assertTrue(app.requests("DocumentAction.search").stream().anyMatch(l -> l.contains("101")));
        // Opening the item clears fromDeepLink, so a later start is not taken for a link.
        assertFalse(LoginActivity.fromDeepLink);
        // Once logged in, a link goes straight to the main screen.
        assertEquals(VOfficeActivity.class.getName(),
                launch(Uri.parse("voffice://open?type=ky&id=9")).getComponent().getClassName());
    }
}
