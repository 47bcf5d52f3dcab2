/*
 * Handles the file-info reply for one attachment row. It parses fileSize and filePage from the
 * JSON body and writes them into sizeView through title_file_attack. It also caches them on the
 * binder's current item, the size in createdDate and the pages in status. A non-200 status, bad
 * JSON or an unparsable number leaves the row showing "0" pages and "0.000" MB. When the file is
 * over 1000 bytes and has a positive page count, both values are also passed to
 * VofficeUtils.updateFilePageSize.
 */
package com.jalrolix.voffice.document.detail;

import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

class FileInfoCallback implements ResultListener {
   
   final AttachmentRowBinder outerBinder;
   final String fileId;
   final String filePath;
   
   FileInfoCallback(AttachmentRowBinder binder, String fileId, String filePath) {
      this.outerBinder = binder;
      this.fileId = fileId;
      this.filePath = filePath;
   }
   
   @Override
   public void onResultReceived(int statusCode, ApiResponse response) {
      String sizeStr;
      String pageCountStr;
      if (response.getStatusCode() != 200) {
         this.outerBinder.sizeView.setText(this.outerBinder.owner.activity.getResources().getString(R.string.title_file_attack, "0", "0.000"));
         return;
      }
      try {
         JSONObject responseJson = new JSONObject(response.getBody());
         long byteSize = 0;
         // A missing fileSize, or the literal "0", yields "0.000" and leaves byteSize at 0.
         if (responseJson.has("fileSize") && !responseJson.getString("fileSize").equals("0")) {
            try {
               // A failure of getLong is only logged. The shown size is still built from the
               // string below, so byteSize can stay 0 while sizeStr has a value.
               byteSize = responseJson.getLong("fileSize");
            } catch (Exception exception) {
               exception.printStackTrace();
            }
            Float sizeMb = Float.valueOf(responseJson.getString("fileSize")) / 1048576.0f;
            // The size is stored as a float string, so "2048" becomes "2048.0", which bindItem
            // reads back with Float.valueOf.
            this.outerBinder.item.setCreatedDate(String.valueOf(Float.valueOf(responseJson.getString("fileSize"))));
            DecimalFormat sizeFormat = new DecimalFormat("0.###");
            if (sizeMb.floatValue() <= 0.0f) {
               sizeMb = Float.valueOf(0.0f);
            }
            sizeStr = sizeFormat.format(sizeMb);
         } else {
            sizeStr = "0.000";
         }
         int pageNum = 0;
         // A missing filePage, or "0", shows "0" and leaves the item's status unchanged.
         if (!responseJson.has("filePage") || responseJson.getString("filePage").equals("0")) {
            pageCountStr = "0";
         } else {
            pageCountStr = responseJson.getString("filePage");
            try {
               pageNum = responseJson.getInt("filePage");
            } catch (Exception exception) {
               exception.printStackTrace();
               pageNum = 0;
            }
            this.outerBinder.item.setStatus(pageCountStr);
         }
         this.outerBinder.sizeView.setText(this.outerBinder.owner.activity.getResources().getString(R.string.title_file_attack, pageCountStr, sizeStr));
         // Both limits must hold. For example, 2048 bytes with 3 pages is reported, but 800 bytes,
         // or any size with 0 pages, is not.
         if (byteSize > 1000 && pageNum > 0) {
            VofficeUtils.updateFilePageSize(this.outerBinder.owner.activity, "1", this.fileId, this.filePath, pageNum, byteSize);
         }
      } catch (JSONException | NumberFormatException exception) {
         exception.printStackTrace();
         this.outerBinder.sizeView.setText(this.outerBinder.owner.activity.getResources().getString(R.string.title_file_attack, "0", "0.000"));
      }
   }
}
