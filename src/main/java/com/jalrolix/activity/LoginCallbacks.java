/*
 * Lifecycle callback that does nothing on start or stop and starts the activity's account task
 * only when onFinish is called.
 */
package com.jalrolix.activity;

import com.app.core.listener.LifecycleCallbacks;

class LoginCallbacks implements LifecycleCallbacks {
    final LoginActivity2 activity;

    LoginCallbacks(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onFinish() {
        this.activity.startAccountTask();
    }
}
