/*
 * Declares four no-argument callbacks named after the start, resume, pause and stop steps.
 */
package com.app.core.listener;

public interface LifecycleListener {
    void onStart2();

    void onResume2();

    void onPause2();

    void onStop2();
}
