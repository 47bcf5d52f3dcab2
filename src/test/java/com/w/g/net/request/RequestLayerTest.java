/*
 * Robolectric tests drive ApiRequest against a local server started by AppSession. They check that
 * each answer reaches the listener under its request code, that a server which never accepts the
 * connection yields status -1, and that a key from AesEncryptor.generateAesKey opens only what it
 * sealed. Each network test opens the login activity, points ServerConfig.serviceUrl at its target
 * before calling execute, and stops the session in finally.
 */
package com.w.g.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalrolix.activity.AppSession;
import com.jalrolix.voffice.utils.ServerConfig;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppCrypto;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    @Test
    public void answersReturnToTheListenerUnderTheirRequestCode() throws Exception {
        AppSession app = AppSession.start();
        try {
            Activity activity = app.openLogin();
            // execute reads the base URL from this static field, so it must be set before either
            // request is sent.
            ServerConfig.serviceUrl = app.url;
            Map<Integer, ApiResponse> answers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // A space and an ampersand make sure the value reaches the server unaltered; the last
            // assertion looks for it in the recorded JSON body.
            params.put("keyword", "a b&c");
            ApiRequest found = new ApiRequest();
            found.setRequestCode(41);
            found.execute(activity, params, "commonAction.getSupportCustomerInfo", answers::put);
            ApiRequest missing = new ApiRequest();
            missing.setRequestCode(42);
            // An unknown action name makes the server answer 404, which is stored under code 42.
            missing.execute(activity, new HashMap(), "commonAction.noSuchMethod", answers::put);
            // The listener stores answers by request code, so codes 41 and 42 must differ or one
            // answer would overwrite the other and the size never reaches 2.
            AppSession.idleUntil(() -> answers.size() == 2);

            assertEquals(200, answers.get(41).getStatusCode());
            assertTrue(answers.get(41).getBody().contains("support_phone_vn"));
            assertEquals(404, answers.get(42).getStatusCode());
            assertTrue(app.requests("commonAction.getSupportCustomerInfo").get(0).contains("\"keyword\":\"a b&c\""));
        } finally {
            app.stop();
        }
    }

    @Test
    public void aServerThatNeverTakesTheConnectionAnswersAtTheTimeout() throws Exception {
        AppSession app = AppSession.start();
        // A listening socket whose queue is full: it never takes up the next connection.
        try (ServerSocket dead = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket first = new Socket(dead.getInetAddress(), dead.getLocalPort());
             Socket second = new Socket(dead.getInetAddress(), dead.getLocalPort())) {
            Activity activity = app.openLogin();
            // This targets the full queue, so the request can only end by timing out.
            ServerConfig.serviceUrl = "http://127.0.0.1:" + dead.getLocalPort() + "/";
            Map<Integer, ApiResponse> answers = new HashMap<>();
            ApiRequest request = new ApiRequest();
            request.setRequestCode(43);
            request.execute(activity, new HashMap(), "commonAction.getSupportCustomerInfo", answers::put);
            AppSession.idleUntil(() -> answers.size() == 1);
            // A -1 status means no answer came from the server.
            assertEquals(-1, answers.get(43).getStatusCode());
        } finally {
            app.stop();
        }
    }

    @Test
    public void sessionKeyEncryptsWhatOnlyThatKeyOpens() throws Exception {
        String key = AesEncryptor.generateAesKey();
        // The generated key is two values joined by this separator, and they are passed to encrypt
        // and decrypt as separate arguments.
        String[] parts = key.split("VIAESKEYSPACE");
        assertEquals(2, parts.length);
        String sealed = new AesEncryptor().encrypt("{\"loginName\":\"user1\"}", parts[0], parts[1]);
        assertNotEquals("{\"loginName\":\"user1\"}", sealed);
        assertEquals("{\"loginName\":\"user1\"}", AppCrypto.decrypt(sealed, parts[0], parts[1]));
        String[] other = AesEncryptor.generateAesKey().split("VIAESKEYSPACE");
        // A second generated key must not restore the plaintext.
        assertNotEquals("{\"loginName\":\"user1\"}", AppCrypto.decrypt(sealed, other[0], other[1]));
    }
}
