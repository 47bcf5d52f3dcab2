/*
 * Runnable that resets the adapter's refreshing flag to false once the posted delay has elapsed.
 */
package com.jalrolix.voffice.adapter;

class ClearRefreshingTask implements Runnable {

    final SettingAdapter adapter;

    ClearRefreshingTask(SettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.refreshing = false;
    };
}
