/*
 * Runs end-to-end app tests under Robolectric against a local StubServer. start merges stub data
 * into a temp folder, starts the server on it and points ServerConfig at it. Tests then log in and
 * drive screens with MotionEvents sent through each window's root, while idleUntil and its
 * variants pump the main looper until background answers land. The calls the app sent are read
 * back from the JSON-lines file the server writes. Each test should end with stop, so answers
 * still under way land before the server goes away.
 */
package com.jalrolix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import server.StubServer;

/**
 * Drives the app as a user does, from its start, against the back end's stand-in: the stand-in
 * answers from stubs/server/data plus the test's own data folders under src/test/resources/stubdata.
 */
public class AppSession {

    public final StubServer server;
    /**
     * The temp file handed to the server as its log; requests() reads it whole each time it is
     * called.
     */
    public final Path requestLog;
    public final String url;

    private AppSession(Path data) throws IOException {
        requestLog = Files.createTempFile("requests", ".jsonl");
        server = new StubServer(data, requestLog);
        // The port comes from start, so the address only exists once the server runs, and pointAt
        // must follow this line.
        url = "http://127.0.0.1:" + server.start(0) + "/";
        pointAt(url);
        ServerConfig.serverType = 0;
        ShadowSettings.setCanDrawOverlays(true);
        // Grants these permissions on the shadow application before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Points the app's addresses at the stand-in: the JSON-RPC address follows the server address as ServerConfig derives it. */
    static void pointAt(String url) {
        ServerConfig.baseUrl = url;
        ServerConfig.voUrl = url + "voffice/";
        ServerConfig.rpcUrl = ServerConfig.voUrl + "rpc";
    }

    /** Starts the stand-in with the shipped data and each named folder of src/test/resources/stubdata. */
    public static AppSession start(String... dataFolders) throws IOException {
        Path data = Files.createTempDirectory("stubdata");
        List<Path> sources = new ArrayList<>();
        // The shipped data is copied first, so a test folder's file with the same relative path
        // replaces it through REPLACE_EXISTING.
        sources.add(Paths.get("stubs/server/data"));
        for (String folder : dataFolders) {
            sources.add(Paths.get("src/test/resources/stubdata", folder));
        }
        for (Path source : sources) {
            // Files.walk yields each directory before its contents, so the directory is created
            // before any copy into it; the source root itself maps to data, which already exists.
            try (Stream<Path> files = Files.walk(source)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    // The relative path goes through toString, so the copy keeps the source's
                    // folder layout under data.
                    Path target = data.resolve(source.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return new AppSession(data);
    }

    /** Launches the app's launcher and returns the login screen it opens. */
    public LoginActivity2 openLogin() {
        Activity launcher = Robolectric.buildActivity(org.zalrato.android.LoginActivity.class).setup().get();
        // The launcher starts the login screen; its intent is taken from the shadow and used to
        // build LoginActivity2.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class, next).setup().get();
        // The login screen's server field, shown in the server-choice mode, points the app here.
        VofficeUtils.requestPending = true;
        EditText link = login.findViewById(R.id.editLink);
        link.setVisibility(View.VISIBLE);
        link.setText(url);
        return login;
    }

    /** Types the user name and password and presses login. */
    public void typeAndLogin(LoginActivity2 login, String user, String password) {
        ((EditText) login.findViewById(R.id.editTextUser)).setText(user);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        // The button is tapped at its laid-out place, so it must be shown with a size or tap
        // fails.
        tap(login.findViewById(R.id.buttonLogin));
    }

    /** Logs in as the stand-in's user and returns the main screen that opens. */
    public VOfficeActivity login() {
        // user1/secret1 must be accepted by the data copied into the server.
        return login("user1", "secret1");
    }

    /** Logs in as the given user of the test's data and returns the main screen that opens. */
    public VOfficeActivity login(String user, String password) {
        LoginActivity2 login = openLogin();
        typeAndLogin(login, user, password);
        Intent main = waitForStart(login, VOfficeActivity.class);
        return Robolectric.buildActivity(VOfficeActivity.class, main).setup().get();
    }

    /** Runs the main looper until an activity of the type is started from the given one. */
    public Intent waitForStart(Activity from, Class<? extends Activity> type) {
        // A one-element array because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // Each started intent is taken off the shadow's queue, so intents for other classes
            // are dropped and later calls will not see them.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper (and so the answers of background requests) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 60 s; on expiry the wait fails with an AssertionError rather than
        // hanging the test.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The condition is checked before each idle; the short sleep gives background threads
            // time to post their results to the looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs whatever the final turn posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app's requests under way (on AsyncTask's pool) have answered.
     * The pool must look idle on a few turns running: a thread that has just been handed a request
     * counts as active only once it has taken it up, so a pool thread that is not waiting for work
     * counts as busy too, however long a loaded machine takes to start it.
     */
    public static void idleUntilAnswered() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] idleTurns = {0};
        // The counter rises on an idle sample and drops to 0 on any busy one, so idle, idle, busy,
        // idle gives 1, 2, 0, 1 and the wait goes on.
        idleUntil(() -> (idleTurns[0] = pool.getActiveCount() == 0 && !poolThreadAtWork() ? idleTurns[0] + 1 : 0) >= 3);
    }

    private static boolean poolThreadAtWork() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            // Pool threads are found by name prefix; any state other than WAITING or
            // TIMED_WAITING, such as RUNNABLE, BLOCKED or NEW, counts as at work.
            if (thread.getName().startsWith("AsyncTask #")
                    && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }

    /** Drags a finger down from the top of the view (a pull-to-refresh list) and lets go. */
    public static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        // The drag is 100 dp in pixels, e.g. 200 px at density 2; the finger starts at y=1, just
        // inside the top edge.
        float x = view.getWidth() / 2f, drop = view.getResources().getDisplayMetrics().density * 100;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 1 + drop, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 1 + drop, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view with a finger where it is laid out: a touch down and up at its centre, sent
     * through its window's root so that whatever covers that point takes it. Fails when the view
     * does not show, has no size or lies off the screen. A view below the visible part of a
     * scrolling screen is first brought into view, as the user scrolls to it.
     */
    public static void tap(View view) {
        // Idling first runs pending layout, so the size and visibility checks see the current
        // frame.
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("nothing to tap: " + describe(view) + " shown=" + view.isShown()
                    + " size=" + view.getWidth() + "x" + view.getHeight());
        }
        if (!fullyVisible(view)) {
            // Only a view clipped in height is scrolled; with immediate set to true the scroll
            // happens without animation.
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            // After the scroll, any visible part is enough; the tap still aims at the view's
            // centre.
            if (!view.getGlobalVisibleRect(new Rect())) {
                throw new AssertionError("not on the screen: " + describe(view));
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (100, 300) in its window with size 200x80 is touched at (200, 340).
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps the text's (first) link with a finger, at the middle of the words it covers. */
    public static void tapSpan(TextView view) {
        // getLayout stays null until the view is measured, so the wait also lets layout run.
        idleUntil(() -> view.getLayout() != null);
        Spanned text = (Spanned) view.getText();
        // Only the first ClickableSpan is used; text with none throws
        // ArrayIndexOutOfBoundsException here.
        Object span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        Layout layout = view.getLayout();
        int start = text.getSpanStart(span), end = text.getSpanEnd(span), line = layout.getLineForOffset(start);
        // Averages the x of the span's first and last characters, e.g. characters 4 and 9 for a
        // span 4..10; Math.max keeps an empty span on its start.
        float mid = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(Math.max(start, end - 1))) / 2;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Layout coordinates start inside the padding, so the total padding is added to reach
        // window coordinates.
        touch(view.getRootView(), at[0] + view.getTotalPaddingLeft() + mid,
                at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    private static void touch(View root, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Down and up come 50 ms apart, well under the long-press timeout, so the touch reads as a
        // click; both events are recycled once dispatched.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list takes its item click once the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 10));
    }

    /** Drags a finger up the view (a list) from near its bottom to near its top, as a user scrolls it on. */
    public static void dragUp(View view) {
        drag(view, true);
    }

    /** Drags a finger down the view (a list) from near its top to near its bottom, as a user scrolls it back. */
    public static void dragDown(View view) {
        drag(view, false);
    }

    private static void drag(View view, boolean up) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Ends are 2 px inside the view, so each point lands on the view and not on its neighbour.
        float x = at[0] + view.getWidth() / 2f, top = at[1] + 2, bottom = at[1] + view.getHeight() - 2;
        float from = up ? bottom : top, to = up ? top : bottom;
        View root = view.getRootView();
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, at even steps: for a view 500 px tall at y=0 an up-drag goes
            // from 498 to 2 in steps of 49.6 px.
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the clock run a frame at a time, drawing the view's window as a device does, until the
     * condition holds: a pager slides to a tapped tab's page only as frames are drawn.
     */
    public static void drawFramesUntil(View view, BooleanSupplier condition) {
        View root = view.getRootView();
        // Sized at least 1x1 because Bitmap.createBitmap rejects a zero width or height before the
        // root is laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        idleUntil(() -> {
            // Each turn advances the clock about one 60 fps frame, then draws, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
            return condition.getAsBoolean();
        });
    }

    private static boolean fullyVisible(View view) {
        Rect shown = new Rect();
        // Only height is compared, so a view clipped on the left or right still counts as fully
        // visible.
        return view.getLocalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private static String describe(View view) {
        try {
            // A view with no id or one that is not a resource makes getResourceEntryName throw;
            // its toString is used instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.toString();
        }
    }

    /** The row the list lays out for its i-th item (0-based), below its header rows; null until laid out. */
    public static View row(ListView list, int i) {
        // Child index is headers plus item minus first visible position: with 1 header, item 5 and
        // first visible 3 it is child 3; off-screen items give null.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** Taps the list's i-th item (0-based) on the row the list lays out for it. */
    public static void tapRow(ListView list, int i) {
        // The list is not scrolled to the item; the wait fails after 60 s if the row never gets
        // laid out.
        idleUntil(() -> row(list, i) != null);
        tap(row(list, i));
    }

    /** The stand-in's request log: one JSON line per call the app sent. */
    public List<String> requests() {
        try {
            return Files.readAllLines(requestLog);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The logged requests of one Service.method. */
    public List<String> requests(String method) {
        List<String> lines = new ArrayList<>();
        for (String line : requests()) {
            // Matches the compact form with no spaces around the colon; "Auth.login" matches a
            // line containing "method":"Auth.login".
            if (line.contains("\"method\":\"" + method + "\"")) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** Waits until the app has sent the call and returns its logged lines. */
    public List<String> awaitRequest(String method) {
        // The log is read again after the wait, so every matching line sent by then is returned.
        idleUntil(() -> !requests(method).isEmpty());
        return requests(method);
    }

    /**
     * Lets the answers under way land in this test, then stops the stand-in: an answer that lands
     * in the next test reaches its screens through the listeners the app keeps in statics.
     */
    public void stop() {
        try {
            idleUntilAnswered();
        } finally {
            // In finally, so the server stops even when the wait for answers times out.
            server.stop();
        }
    }

    /** Takes the device off the network, or back onto it by wifi. */
    public static void network(Context context, boolean up) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        // Going down clears all networks and the active one becomes null; going up registers a
        // connected wifi network and makes it active.
        if (!up) shadowOf(cm).clearAllNetworks();
        else shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }
}
