/*
 * Runs the app once from start to finish so a person can look at the result; it asserts nothing.
 * It starts a StubServer on a free port with the stubs/server/data answers and logs requests to
 * target/start-requests.jsonl. It points the app at that server, then follows launch intents from
 * the launcher activity for at most five hops, building each activity that is started. Once the
 * last screen's requests are answered, it prints the visible view tree with ids and texts and
 * writes target/start-screen.png. The server is stopped in finally, whatever fails.
 */
package com.jalrolix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.voffice.utils.ServerConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start command (README): starts the back end's stand-in, creates the Application named in
 * the manifest, launches the launcher activity, follows the activities it starts, prints the texts
 * and ids of the screen that shows and saves a PNG screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Path requestLog = Paths.get("target/start-requests.jsonl");
        // A log left from an earlier run would make the wait for the first request pass at once,
        // so the file is removed before the server starts.
        Files.deleteIfExists(requestLog);
        StubServer server = new StubServer(Paths.get("stubs/server/data"), requestLog);
        String url = "http://127.0.0.1:" + server.start(0) + "/";
        System.out.println("back end stand-in: " + url);
        // The app talks to the stand-in, as the tests' AppSession and the login screen's server field point it.
        ServerConfig.serviceUrl = url;
        AppSession.pointAt(url);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = null;
            // The loop stops when an activity starts nothing, when an intent has no component, or
            // after five hops, so activities that start one another cannot loop forever. shown
            // keeps the last activity built.
            for (int hop = 0; intent != null && intent.getComponent() != null && hop < 5; hop++) {
                // The component's class is loaded by name and must extend Activity, or asSubclass
                // throws.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started: " + type.getName());
                shown = Robolectric.buildActivity(type, intent).setup().get();
                intent = shadowOf(shown).getNextStartedActivity();
            }
            // The screen's calls to the stand-in answer before it is printed and the stand-in stops.
            AppSession.idleUntil(() -> requestLog.toFile().length() > 0);
            // A non-empty log shows the first request went out; after that, the wait covers the
            // answers to all requests.
            AppSession.idleUntilAnswered();
            // The decor view holds the whole window, so both the print and the screenshot cover
            // more than the content layout.
            View root = shown.getWindow().getDecorView();
            System.out.println("screen: " + shown.getClass().getName());
            print(root, "  ");
            // A view that has not been laid out can measure 0, and createBitmap needs at least 1
            // by 1, hence the max.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * Prints only visible views, one level deeper per indent; a hidden group hides its whole
     * subtree. A view is named only when it has an id or text.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces to the indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
