/*
 * Test helpers for the documents screens. waitFor polls a condition through AppSession.idleUntil
 * and moves the main looper on 100 ms before every check, so delayed posts such as dialogs get to
 * run. shows searches a view tree depth-first for visible text.
 */
package com.prilaria.list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.activity.AppSession;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The documents part's test helpers, shared by its job tests. */
final class DocumentScreens {

    /** Waits as idleUntil does, moving the clock on so the app's delayed posts (dialogs) run. */
    static void waitFor(BooleanSupplier condition) {
        AppSession.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * A TextView that contains the text answers with its own isShown(), so a hidden match gives
     * false. A ViewGroup is true as soon as any child is.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
