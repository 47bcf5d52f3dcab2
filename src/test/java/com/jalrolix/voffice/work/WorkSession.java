package com.jalrolix.voffice.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;
import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The work part's test helpers: log in with the work tab first (and personal work next) in the user's tab order. */
public final class WorkSession {

    static VOfficeActivity loginWithWorkTabFirst(AppSession app) {
        return loginWithTabOrder(app, new int[]{5, 6, 0, 1, 2, 3, 4});
    }

    static VOfficeActivity loginWithTabOrder(AppSession app, int[] order) {
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // The user's tab order (a setting kept per user), e.g. the work tab (id 5) first.
        String key = GlobalInfo.password != null && GlobalInfo.password.length() > 0 ? GlobalInfo.password : GlobalInfo.docTitle;
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit();
        for (String kind : new String[]{"", "_task"}) {
            prefs.putInt("Tab_Count" + kind + key, 7);
            for (int i = 0; i < 7; i++) {
                prefs.putInt("TabId" + (kind.isEmpty() ? "_" : "_task") + key + i, order[i]);
            }
        }
        prefs.commit();
        // Pages of two rows, so the stand-in's short lists page on.
        GlobalInfo.listLimit = 2;
        return Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
    }

    /** Waits letting the clock run, so the screen lays out its lists (and they see their end) as it draws. */
    public static void idleFramesUntil(BooleanSupplier condition) {
        AppSession.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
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
        float x = at[0] + view.getWidth() / 2f, top = at[1] + 2, bottom = at[1] + view.getHeight() - 2;
        float from = up ? bottom : top, to = up ? top : bottom;
        View root = view.getRootView();
        long time = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 1000, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text's (first) link with a finger, at the middle of the words it covers. */
    public static void tapSpan(TextView view) {
        AppSession.idleUntil(() -> view.getLayout() != null);
        android.text.Spanned text = (android.text.Spanned) view.getText();
        Object span = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0];
        android.text.Layout layout = view.getLayout();
        int start = text.getSpanStart(span), end = text.getSpanEnd(span), line = layout.getLineForOffset(start);
        float mid = (layout.getPrimaryHorizontal(start) + layout.getPrimaryHorizontal(Math.max(start, end - 1))) / 2;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getTotalPaddingLeft() + mid, y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        View root = view.getRootView();
        long time = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The view under root showing the text (breadth first), or null. */
    static TextView withText(View root, String text) {
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
                return (TextView) v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                    views.add(((ViewGroup) v).getChildAt(i));
        }
        return null;
    }

    /** Taps the row (the nearest view with a click listener) that shows the text. */
    static void clickRow(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        AppSession.tap(v);
    }

    /**
     * Taps the i-th tab of the screen's tab strip (R.id.indicator) and lets the pager (R.id.viewpager)
     * slide to its page, drawing the frames a device draws as it slides.
     */
    public static void tapTab(View screen, int i) {
        AppSession.tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        View root = pager.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        AppSession.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
            return pager.getCurrentItem() == i && pager.getScrollX() == i * pager.getWidth();
        });
    }

    /** The shown dialog that holds the view id. */
    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null)
                return d;
        return null;
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }
}
