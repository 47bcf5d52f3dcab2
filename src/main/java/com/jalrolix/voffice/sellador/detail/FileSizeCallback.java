/*
 * Fills an attachment row's size label from a server response carrying fileSize and filePage
 * fields. Usable values are written back into the row's document and, when both pass their checks,
 * into VofficeUtils.updateFilePageSize. The label is set at the end in every case, so a failed
 * request or bad JSON still shows the defaults.
 */
package com.jalrolix.voffice.sellador.detail;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class FileSizeCallback implements ResultListener {
    final String docId;
    final String fileKey;
    final DocumentExtendItemView holder;

    FileSizeCallback(DocumentExtendItemView h, String k, String d) {
        this.holder = h;
        this.fileKey = k;
        this.docId = d;
    }

    @Override
    public void onResultReceived(int id, ApiResponse apiResponse) {
        // These defaults stay when the status is not 200, a field is missing or equals "0", or
        // parsing fails partway.
        int pageCnt = 0;
        String sSize = "0.000";
        String sPage = "0";
        if (apiResponse.getStatusCode() == 200) {
            try {
                DecimalFormat decimalFormat;
                JSONObject jsonObject = new JSONObject(apiResponse.getBody());
                long fileSize = 0L;
                if (jsonObject.has("fileSize")) {
                    if (!jsonObject.getString("fileSize").equals("0")) {
                        fileSize = jsonObject.getLong("fileSize");
                        Float newFileSize = Float.valueOf(jsonObject.getString("fileSize"));
                        this.holder.document.setSize(String.valueOf(newFileSize));
                        // Converts bytes to megabytes by dividing by 1048576 (1024 * 1024):
                        // "3145728" becomes 3.0 and formats as "3", and 1572864 formats as "1.5".
                        newFileSize = Float.valueOf(newFileSize.floatValue() / 1048576.0f);
                        if (newFileSize.floatValue() <= 0.0f) {
                            newFileSize = Float.valueOf(0.0f);
                        }
                        decimalFormat = new DecimalFormat("0.###");
                        sSize = decimalFormat.format(newFileSize);
                    }
                }
                if (jsonObject.has("filePage") && !jsonObject.getString("filePage").equals("0")) {
                    pageCnt = jsonObject.getInt("filePage");
                    sPage = jsonObject.getString("filePage");
                    // The page count string is stored through setDownloadUrl.
                    this.holder.document.setDownloadUrl(sPage);
                }
                // The update needs both a size above 1000 bytes and a positive page count:
                // fileSize 3145728 with filePage 12 is written, while 800 bytes is not.
                if (fileSize > 1000 && pageCnt > 0) {
                    VofficeUtils.updateFilePageSize(this.holder.activity, "0", this.fileKey, this.docId, pageCnt, fileSize);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // title_file_attack receives the page count first and the size in megabytes second.
        this.holder.sizetext.setText(this.holder.activity.getResources().getString(R.string.title_file_attack, new Object[]{sPage, sSize}));
    }
}
