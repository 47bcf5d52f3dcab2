/*
 * Checks the login path from LoginActivity2 through to VOfficeActivity: a good login reaches the
 * main screen and stores its session, and empty fields or a wrong password keep the user on the
 * login screen. It also checks that an ended-session answer to any later call sends the user back
 * to login. Each test gets its own AppSession in setUp and stops it in tearDown. The assertions
 * read the request bodies the session recorded for a method name as plain JSON text, and the
 * static fields left in GlobalInfo.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.model.ItemData;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The session every test drives; a new one is created before each test.
     */
    private AppSession app;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start("login");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void loginOpensMainScreenStoresSessionAndRemembersUser() {
        // login() returns the main screen once logging in is done; the request checks below show
        // it logged in as user1.
        VOfficeActivity main = app.login();
        assertNotNull(main);
        // The first recorded Authenticate.login body must name the secure-form channel and the
        // user, while the ended-session call below goes on the rpc channel.
        String login = app.requests("Authenticate.login").get(0);
        assertTrue(login.contains("\"channel\":\"secure-form\""));
        assertTrue(login.contains("\"loginName\":\"user1\""));
        // The session id from the login answer lands in the static GlobalInfo.sessionId, where
        // other screens read it; the deep-link launcher treats a non-empty value as logged in.
        assertEquals("stub-session-1", GlobalInfo.sessionId);

        // A new LoginActivity2 built after the login must fill the user field with the last user,
        // so the name outlives the screen that took it.
        LoginActivity2 next = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("user1", ((EditText) next.findViewById(R.id.editTextUser)).getText().toString());
    }

    @Test
    public void userWhosePasswordChangeFlagIsEmptyLogsIn() {
        // The back end answers the flag as null: the login goes on to the main screen.
        assertNotNull(app.login("user2", "secret2"));
        // The null flag leaves GlobalInfo.isChangePass at -1 and does not block the way to the
        // main screen.
        assertEquals(-1, GlobalInfo.isChangePass);
    }

    @Test
    public void emptyFieldShowsMessageAndSendsNothing() {
        // openLogin gives the login screen without logging in.
        LoginActivity2 login = app.openLogin();
        // Each of the two tries leaves one field empty, and both must be refused before anything
        // is sent.
        app.typeAndLogin(login, "user1", "");
        app.typeAndLogin(login, "", "secret1");
        // The condition is always true, so this wait ends at its first check.
        AppSession.idleUntil(() -> true);
        assertEquals(login.getString(R.string.TEXT_FAIL_LOGIN), result(login));
        // requests() with no method name lists every call, so an empty list means neither try
        // reached the network.
        assertTrue(app.requests().isEmpty());
    }

    @Test
    public void wrongPasswordShowsFailureText() {
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "wrong");
        // Waits for the login request first, so the failure text checked next follows the server's
        // answer and not the empty-field check.
        app.awaitRequest("Authenticate.login");
        AppSession.idleUntil(() -> login.getString(R.string.TEXT_FAIL_LOGIN).equals(result(login)));
        // A null next activity means the login screen started nothing and stays open.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void endedSessionAnswerSendsUserBackToLogin() throws Exception {
        VOfficeActivity main = app.login();
        // A one-element array lets the anonymous listener set a flag that the test can read
        // afterwards.
        boolean[] delivered = new boolean[1];
        RequestListener listener = new RequestListener() {
            @Override
            public void onRequest(HttpRequest request) {
                delivered[0] = true;
            }

            @Override
            public void onResponse(ResponseReader response) {
                delivered[0] = true;
            }
        };
        ItemData info = new ItemData();
        // Sends staffAction.endedSession through the app's own RpcHelper and ApiTask with a 30000
        // ms timeout, in the same way a screen would make any call.
        new ApiTask(new RpcHelper().buildRequest("staffAction.endedSession", new JSONObject(), info, main, "", listener), 30000, main).execute();
        Intent[] back = new Intent[1];
        // Keeps the started intent in back[0] while polling, so the assertion below can read the
        // same intent.
        AppSession.idleUntil(() -> (back[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginActivity2.class.getName(), back[0].getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Neither listener method may run: the ended-session answer never reaches the caller.
        assertTrue(!delivered[0]);
        assertTrue(app.requests("staffAction.endedSession").get(0).contains("\"channel\":\"rpc\""));
    }

    /**
     * Reads the login screen's result label, where both failure cases put their message.
     */
    private static String result(LoginActivity2 login) {
        return ((TextView) login.findViewById(R.id.textViewResult)).getText().toString();
    }
}
