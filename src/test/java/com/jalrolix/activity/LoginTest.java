package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppSession app;

    @Before
    public void setUp() throws Exception {
        app = AppSession.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void loginOpensMainScreenAndSendsTypedUser() {
        VOfficeActivity main = app.login();
        assertNotNull(main);
        assertTrue(app.requests("Authenticate.login").get(0).contains("user1"));
    }
}
