/*
 * Declares one callback that delivers an ApiResponse with the request code it answers.
 */
package com.app.core.listener;

import com.w.g.net.request.ApiResponse;

public interface ResultListener {
    void onResultReceived(int requestCode, ApiResponse response);
}
