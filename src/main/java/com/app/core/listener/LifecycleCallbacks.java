/*
 * Declares three no-argument callbacks, one for each step named in the interface comment.
 */
package com.app.core.listener;

/** The steps of a fingerprint check: it starts, it stops unfinished, or it finishes recognised. */
public interface LifecycleCallbacks {
    void onStart();

    void onStop();

    void onFinish();
}
