/*
 * Fills an attachment row's size line from a server reply that gives the file's size in bytes and
 * its page count, and stores both values back on the row's item. A non-200 status or a parse
 * failure shows zero pages and a "0.000" size. When the reply holds a size above 1000 bytes and a
 * positive page count, it also passes both values, with the file id and name, to
 * VofficeUtils.updateFilePageSize.
 */
package com.jalrolix.voffice.document.detail;

import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class FileInfoResponseHandler implements ResultListener {

    final AttachmentRowBinder holder;

    final String fileId;

    final String fileName;

    FileInfoResponseHandler(AttachmentRowBinder holder, String fileId, String fileName) {
        this.holder = holder;
        this.fileId = fileId;
        this.fileName = fileName;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {

        if (response.getStatusCode() != 200) {
            holder.sizeView.setText(holder.owner.activity.getResources().getString(
                    R.string.title_file_attack, "0", "0.000"));
        } else {
            try {
                JSONObject listObject = new JSONObject(response.getBody());
                long fileSize = 0;
                String fileSizeTitle = "0.000";
                // A missing field or the string "0" leaves the default values in place.
                if ((listObject.has("fileSize"))
                        && !listObject.getString("fileSize").equals("0")) {
                    // If getLong fails, fileSize stays 0, which later skips the update call.
                    try {
                        fileSize = listObject.getLong("fileSize");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The raw size is saved in the item's created-date field. Dividing by 1048576
                    // turns bytes into megabytes with up to three decimals, so 2097152 becomes "2"
                    // and 1536 becomes "0.001".
                    Float size = Float.valueOf(listObject.getString("fileSize"));
                    holder.item.setCreatedDate(String.valueOf(size));

                    size /= 1048576;
                    DecimalFormat df = new DecimalFormat("0.###");
                    if (size <= 0) {
                        size = Float.valueOf(0);
                    }
                    fileSizeTitle = df.format(size);
                }

                int filePage = 0;
                String filePageTitle = "0";
                if ((listObject.has("filePage"))
                        && !listObject.getString("filePage").equals("0")) {
                    try {
                        filePage = listObject.getInt("filePage");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The page text is shown as received and saved in the item's status field.
                    filePageTitle = listObject.getString("filePage");
                    holder.item.setStatus(filePageTitle);
                }
                holder.sizeView.setText(holder.owner.activity.getResources().getString(
                        R.string.title_file_attack, filePageTitle,
                        fileSizeTitle));

                // For example, 5000 bytes with 3 pages triggers the update, while 800 bytes or 0
                // pages does not.
                if ((fileSize > 1000) && (filePage > 0)) {// 1 KB
                    VofficeUtils.updateFilePageSize(
                            holder.owner.activity, "1", fileId, fileName,
                            filePage, fileSize);
                }

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                holder.sizeView.setText(holder.owner.activity.getResources().getString(
                        R.string.title_file_attack, "0", "0.000"));
            }
        }
    }
}
