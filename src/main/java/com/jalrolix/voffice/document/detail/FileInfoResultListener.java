/*
 * Handles a response carrying a file's size and page count. It parses the JSON body, stores the
 * raw size and page values back on holder.item, and writes a pages-and-MB label into
 * holder.sizeView through title_file_attack. A non-200 status or a parse error shows "0" pages and
 * "0.000" MB. When both numbers are usable, it passes them to VofficeUtils.updateFilePageSize with
 * the ids given at construction.
 */
package com.jalrolix.voffice.document.detail;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class FileInfoResultListener implements ResultListener {
    final FileAttackHolder holder;
    final String documentId;
    final String fileId;

    FileInfoResultListener(FileAttackHolder holder, String documentId, String fileId) {
        this.holder = holder;
        this.documentId = documentId;
        this.fileId = fileId;
    }

    @Override
    public void onResultReceived(int method, ApiResponse response) {

        if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // These defaults are shown when a key is missing or equals "0".
            String fileSizeString = "0.000";
            String filePageString = "0";
            int totalPage = 0;
            long fileSize = 0;
            try {
                JSONObject returnObj = new JSONObject(response.getBody());
                if (returnObj.has("fileSize") && !returnObj.getString("fileSize").equals("0")) {
                    try {
                        // If getLong throws, fileSize stays 0; that only blocks the update call
                        // below, while the label still uses the float parse.
                        fileSize = returnObj.getLong("fileSize");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: "2097152" is stored as createdDate "2097152.0", scaled to 2.0 MB
                    // and formatted as "2". A negative value is clamped to 0, and a non-numeric
                    // string throws NumberFormatException into the outer catch.
                    Float total = Float.valueOf(returnObj.getString("fileSize"));
                    holder.item.setCreatedDate(String.valueOf(total));
                    total = total / (1024 * 1024);
                    if(total <= 0){
                        total = 0.0f;
                    }
                    DecimalFormat df = new DecimalFormat("0.###");
                    fileSizeString = df.format(total);

                }
                if (returnObj.has("filePage") && !returnObj.getString("filePage").equals("0")) {
                    filePageString = returnObj.getString("filePage");
                    try {
                        totalPage = returnObj.getInt("filePage");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.item.setStatus(filePageString);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                // Unparseable JSON or a non-numeric size shows zero pages and "0.000" MB.
                holder.sizeView.setText(holder.adapter.activity.getResources().getString(R.string.title_file_attack, "0", "0.000"));
                return;
            }
            holder.sizeView.setText(holder.adapter.activity.getResources().getString(R.string.title_file_attack, filePageString, fileSizeString));
            // The update runs only for sizes above 1000 bytes with a positive page count, such as
            // 2097152 bytes and 12 pages.
            if (fileSize > 1000 && totalPage > 0) {
                VofficeUtils.updateFilePageSize(holder.adapter.activity, "1", documentId, fileId, totalPage, fileSize);
            }
        } else {
            holder.sizeView.setText(holder.adapter.activity.getResources().getString(R.string.title_file_attack, "0", "0.000"));
        }

    }
}
