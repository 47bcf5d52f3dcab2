/*
 * Handles the server reply to a reset of one attachment. A 200 status with body "1" clears that
 * attachment's flag, content and note, refreshes the list and reports success. Any other 200 body
 * reports failure, and a non-200 reply shows nothing.
 */
package com.jalrolix.voffice.document.detail;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;

class ResetFileResponseHandler implements ResultListener {

    final DocumentDetailActivity activity;

    final int position;

    ResetFileResponseHandler(DocumentDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        if (response.getStatusCode() == 200) {
            if (response.getBody().equals("1")) {
                activity.attachList.get(position).setFlagged(false);
                activity.attachList.get(position).setContent("");
                activity.attachList.get(position).setNote("");
                activity.attachmentAdapter.notifyDataSetChanged();
                activity.showMessage(activity.getResources().getString(
                        R.string.reset_file_success));
                // The static edited flag is recomputed from scratch and ends true only if some
                // attachment is still flagged, so resetting the last flagged file leaves it false.
                DocumentDetailActivity.edited = false;
                for (int j = 0; j < activity.attachList.size(); j++) {
                    if (activity.attachList.get(j).isFlagged()) {
                        DocumentDetailActivity.edited = true;
                        break;
                    }
                }
            } else {
                activity.showMessage(activity.getResources().getString(
                        R.string.reset_file_unsuccess));
            }
        }
    }
}
