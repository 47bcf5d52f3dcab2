/*
 * Checks the main screen's background download queue: which receivers it registers, and how the
 * queue reacts to network changes and to the pause and resume broadcasts. setUp registers StatFs
 * figures for external storage, starts the session and logs in, so every test begins on the main
 * screen. network() sets the active network through the ConnectivityManager shadow and then
 * broadcasts the change, and settle() idles for 500 ms of wall time. Downloaded files land in
 * VOfficeFiles under external storage, with names that start with the per-user key.
 */
package com.jalrolix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.jalrolix.voffice.downloadbackground.DownloadQueueManager;
import com.jalrolix.voffice.downloadbackground.NetworkStateReceiver;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Background downloads of the signing attachments, driven by the network and the app's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDownloadsTest {

    private AppSession app;
    /**
     * The main screen from the login in setUp; its downloadManager field is the queue under test.
     */
    private VOfficeActivity main;

    @Before
    public void setUp() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        app = AppSession.start("main");
        main = app.login();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void network(boolean up) {
        // Up gives a connected Wi-Fi network, and down sets no active network at all.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast's EXTRA_NO_CONNECTIVITY is the opposite of up, so receivers can tell loss
        // from return without querying.
        main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE")
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !up));
    }

    /** Lets the last download's completion (posted after its file is written) run. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        AppSession.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void receiversAreRegisteredByTheMainScreen() {
        Map<String, Class<?>> actions = new HashMap<>();
        // Maps each action to the class of its receiver; if an action had two receivers, only the
        // last one seen would be kept.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            for (int i = 0; i < w.getIntentFilter().countActions(); i++) {
                actions.put(w.getIntentFilter().getAction(i), w.getBroadcastReceiver().getClass());
            }
        }
        assertEquals(NetworkStateReceiver.class, actions.get("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(DownloadFileReceiver.class, actions.get("pausedownloadbackground"));
        assertEquals(DownloadFinishReceiver.class, actions.get("resumedownloadbackground"));
        assertEquals(ReviewTabRefreshReceiver.class, actions.get("broadCastReload"));
    }

    @Test
    public void networkReturnQueuesAttachmentsAndBroadcastsPauseAndResume() {
        // The per-user key is userId when non-empty and vof2UserId otherwise; the same rule names
        // the pref and the files.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        // Turns on the user's downloadfile pref before the network comes up, so the network's
        // return starts the queue.
        VofficeUtils.saveBoolean(main, key + "downloadfile", true);
        network(true);
        File dir = new File(Environment.getExternalStorageDirectory(), "VOfficeFiles");
        File plan = new File(dir, key + "55attplan.pdf");
        File annex = new File(dir, key + "55attannex.pdf");
        // Waiting for both files to reach their expected sizes (14 and 15 bytes) waits for both
        // writes to finish.
        AppSession.idleUntil(() -> plan.length() == 14 && annex.length() == 15);
        // Two files take two requests, and the first is for /att/plan.pdf, so plan is fetched
        // before annex.
        assertEquals(2, app.requests("Files.DownloadContentFile").size());
        assertTrue(app.requests("Files.DownloadContentFile").get(0).contains("/att/plan.pdf"));
        DownloadQueueManager queue = main.downloadManager;
        // Lost network pauses the queue; its return resumes it from where it stopped.
        network(false);
        // Lets the pause settle before the annex is deleted.
        settle();
        annex.delete();
        network(true);
        // Resuming fetches only the deleted annex, which makes a third request, and the same queue
        // object stays in main.downloadManager.
        AppSession.idleUntil(() -> annex.length() == 15);
        assertEquals(3, app.requests("Files.DownloadContentFile").size());
        assertSame(queue, main.downloadManager);
        // A foreground download pauses the queue and its end resumes it.
        settle();
        // Settling before and after the pause broadcast keeps the deletion from racing with a
        // download still finishing.
        main.sendBroadcast(new Intent("pausedownloadbackground"));
        settle();
        annex.delete();
        main.sendBroadcast(new Intent("resumedownloadbackground"));
        AppSession.idleUntil(() -> annex.length() == 15);
        // The resume broadcast fetches the annex again, which is the fourth request in all.
        assertEquals(4, app.requests("Files.DownloadContentFile").size());
    }
}
