/*
 * Handles a file-info reply for a DocumentExtendItemView2. It reads fileSize and filePage from the
 * JSON body and stores them on the owner's documentItem and pageCount. When both values are usable
 * it caches them through updateFilePageSize, and it always rewrites the owner's sizeView.
 */
package com.jalrolix.voffice.sellador.detail;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class FileInfoCallback2 implements ResultListener {

    final DocumentExtendItemView2 owner;
    final String fileKey;
    final String filePath;

    public FileInfoCallback2(DocumentExtendItemView2 owner, String fileKey, String filePath) {
        this.owner = owner;
        this.fileKey = fileKey;
        this.filePath = filePath;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // These defaults are shown when the status is not 200, when a field is missing or "0", or
        // when parsing fails before the field is reached.
        String pageString = "0";
        String sizeString = "0.000";
        if (response.getStatusCode() == 200) {
            try {
                JSONObject jsonData = new JSONObject(response.getBody());
                long fileSize = 0;
                if (jsonData.has("fileSize") && !jsonData.getString("fileSize").equals("0")) {
                    try {
                        fileSize = jsonData.getLong("fileSize");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Example: "3145728" stores "3145728.0" as the size and shows "3". A
                    // non-numeric value throws, and the outer catch keeps whatever has been set so
                    // far.
                    Float mb = Float.valueOf(jsonData.getString("fileSize"));
                    owner.documentItem.setSize(String.valueOf(mb));
                    mb = mb / (1024 * 1024);
                    if (mb <= 0) {
                        mb = 0f;
                    }
                    DecimalFormat df2 = new DecimalFormat("0.###");
                    sizeString = df2.format(mb);
                }
                int pageNumber = 0;
                if (jsonData.has("filePage") && !jsonData.getString("filePage").equals("0")) {
                    try {
                        pageNumber = jsonData.getInt("filePage");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    pageString = jsonData.getString("filePage");
                    owner.documentItem.setDownloadUrl(pageString);
                    // The page count is put in owner.pageCount, which FileSizeHandler2 later writes
                    // to the download-url field.
                    owner.pageCount = jsonData.getString("filePage");
                }
                // Only a size above 1000 bytes with a page count above 0 reaches the cache. A
                // failed getLong or getInt leaves its value at 0, and the update is skipped.
                if (fileSize > 1000 && pageNumber > 0) {
                    VofficeUtils.updateFilePageSize(owner.activity, "0", fileKey, filePath,
                            pageNumber, fileSize);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs for every reply, whether or not it succeeded.
        owner.sizeView.setText(owner.activity.getResources().getString(R.string.title_file_attack,
                pageString, sizeString));
    }
}
