/*
 * The sleep runs on whatever thread the task is posted to. Posted to a view's handler, it holds
 * the UI thread for the whole pause.
 */
package com.jalrolix.voffice.unitmission;

import android.view.View;

/**
 * Posted to a list: waits 30 ms, then shows it.
 */
public class ListPostTask implements Runnable {
    final View list;

    public ListPostTask(View list) {
        this.list = list;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(30);
        } catch (Exception e) {
            // An interrupted sleep is only printed, and the view is still made visible.
            e.printStackTrace();
        }
        list.setVisibility(View.VISIBLE);
    }
}
