/*
 * Result listener that logs each response body at debug level under tag TestLog, whatever request
 * code it was given.
 */
package com.jalrolix.voffice.utils;

import android.util.Log;

import com.app.core.listener.ResultListener;
import com.w.g.net.request.ApiResponse;

final class TraceLogListener implements ResultListener {

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        Log.d("TestLog", String.valueOf(response.getBody()));
    }

}
