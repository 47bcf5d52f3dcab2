/*
 * Checks the start path without a server. The manifest's Application must be VOfficeApplication,
 * and the launcher activity of com.jalrolix.voffice.flc must start LoginActivity2 and finish. The
 * login screen built from that intent must show the user, password and login controls.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrolix.voffice.flc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToLoginScreenWithItsFields() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VOfficeApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrolix.voffice.flc");
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Only the first activity the launcher started is taken.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, next).setup().get();
        // Each id must be found and visible; a missing id fails with a null pointer rather than
        // with an assertion.
        for (int id : new int[] {R.id.editTextUser, R.id.editTextPassword, R.id.buttonLogin}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }
}
