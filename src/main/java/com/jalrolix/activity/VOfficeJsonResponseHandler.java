/*
 * Response listener that parses the body as JSON and hands it to applySupportPhone only when the
 * HTTP status is 200.
 */
package com.jalrolix.activity;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class VOfficeJsonResponseHandler implements ResultListener {
    final VOfficeActivity activity;

    VOfficeJsonResponseHandler(VOfficeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        int statusCode = response.getStatusCode();
        JSONObject result = null;
        try {
            result = new JSONObject(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (statusCode == 200) {
            this.activity.applySupportPhone(result);
        }
    }
}
