/*
 * Logs a user in through the login screen and opens the main screen with a chosen tab order. It
 * also lets the Robolectric main looper run until a check holds, finds views and dialogs by text
 * or id, and switches the pager tabs. loginWithTabOrder reads GlobalInfo's user ids only after the
 * login's start intent has been awaited. It writes the tab order to shared preferences and commits
 * it before the activity is built. All helpers are static and keep no state of their own, apart
 * from the GlobalInfo.listLimit they set.
 */
package com.jalrolix.voffice.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
        // Position i of the array holds the tab id shown i-th, so here tab 5 comes first and tab 6
        // second.
        return loginWithTabOrder(app, new int[]{5, 6, 0, 1, 2, 3, 4});
    }

    /**
     * order must hold at least seven ids, because both loops read order[0] to order[6].
     */
    static VOfficeActivity loginWithTabOrder(AppSession app, int[] order) {
        LoginActivity2 login = app.openLogin();
        app.typeAndLogin(login, "user1", "secret1");
        Intent intent = app.waitForStart(login, VOfficeActivity.class);
        // The user's tab order (a setting kept per user), e.g. the work tab (id 5) first.
        String key = GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId;
        // The key is the user's userId when it is non-empty, otherwise vof2UserId; it is read
        // after waitForStart, so it reflects the login just made.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.jalrolix", Context.MODE_PRIVATE).edit();
        // The same order is written twice, once without and once with the "_task" suffix. Note
        // that key and index are joined with no separator: for a key "u1", the first entries are
        // "Tab_Countu1" and "TabId_u10", then "Tab_Count_tasku1" and "TabId_tasku10".
        for (String kind : new String[]{"", "_task"}) {
            prefs.putInt("Tab_Count" + kind + key, 7);
            for (int i = 0; i < 7; i++) {
                prefs.putInt("TabId" + (kind.isEmpty() ? "_" : "_task") + key + i, order[i]);
            }
        }
        // commit() writes synchronously, so the activity built below already reads the new order.
        prefs.commit();
        // Pages of two rows, so the stand-in's short lists page on.
        GlobalInfo.listLimit = 2;
        // setup() takes the activity through create, start and resume with the intent the login
        // produced.
        return Robolectric.buildActivity(VOfficeActivity.class, intent).setup().get();
    }

    /** Waits letting the clock run, so the screen lays out its lists (and they see their end) as it draws. */
    public static void idleFramesUntil(BooleanSupplier condition) {
        // Each poll first moves the main looper on by 20 ms and only then checks, so delayed posts
        // and animations advance between checks.
        AppSession.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The view under root showing the text (breadth first), or null. */
    static TextView withText(View root, String text) {
        // The queue starts at root, so the shallowest exact match (compared with
        // getText().toString()) wins over deeper ones.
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
        // Climbs parents from the matching view until one has a click listener, so the text must
        // be present under root.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        AppSession.tap(v);
    }

    /**
     * Taps the i-th tab of the screen's tab strip (R.id.indicator) and lets the pager (R.id.viewpager)
     * slide to its page, drawing the frames a device draws as it slides. The counts under way land
     * first: a count's answer rebuilds the strip's tabs, and a tab rebuilt under the finger drops the tap.
     */
    public static void tapTab(View screen, int i) {
        AppSession.idleUntilAnswered();
        // The strip's first child holds the tab views; its i-th child is the tab that is tapped.
        AppSession.tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(i));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Done only when the pager both selects i and has scrolled exactly onto it; for example,
        // with a 480-pixel width, tab 2 needs scrollX 960.
        AppSession.drawFramesUntil(pager, () -> pager.getCurrentItem() == i && pager.getScrollX() == i * pager.getWidth());
    }

    /** The shown dialog that holds the view id. */
    public static Dialog dialogWith(int id) {
        // Returns the first showing match at once and null when there is none; it does not wait.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null)
                return d;
        return null;
    }

    static boolean dialogShows(String text) {
        // Only the most recent dialog is checked, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null;
    }
}
