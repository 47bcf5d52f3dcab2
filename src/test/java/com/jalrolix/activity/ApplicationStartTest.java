package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrolix.voffice.flc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationStartsAndResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof VOfficeApplication);
        assertEquals("com.jalrolix.voffice.flc", app.getPackageName());
        assertTrue(app.getString(R.string.app_name).length() > 0);
    }
}
