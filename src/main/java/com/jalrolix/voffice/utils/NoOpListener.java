/*
 * A ResultListener whose onResultReceived ignores every request code and response, doing nothing
 * when a result arrives.
 */
package com.jalrolix.voffice.utils;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

final class NoOpListener implements ResultListener {
    NoOpListener() {
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
    }
}
