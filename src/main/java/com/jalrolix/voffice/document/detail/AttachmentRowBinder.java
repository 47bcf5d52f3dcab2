/*
 * Binds one attachment row and runs its download. bindItem writes the numbered name, then shows
 * the page count and size if the item already holds them. Otherwise it calls requestFileInfo, and
 * FileInfoCallback later fills sizeView and stores the size in createdDate and the pages in
 * status, so a later bind can format them directly. downloadOrOpen starts a content-file download
 * keyed by the owner's documentCode, or a FileDownloadTask2 when that code is empty. The view
 * fields are read without null checks, so they must be assigned before bindItem runs.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloadTask2;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

class AttachmentRowBinder {
   
   final AttachmentAdapter owner;
   ImageView iconView;
   /**
    * This is the item last bound or downloaded. FileInfoCallback writes the fetched size and page
    * count back into it.
    */
   DocumentInfo item;
   ImageView downloadIcon;
   TextView nameView;
   TextView pageView;
   TextView sizeView;
   
   AttachmentRowBinder(AttachmentAdapter owner) {
      this.owner = owner;
   }
   
   public void bindItem(DocumentInfo item, int position) {
      this.item = item;
      this.nameView.setText(String.valueOf(position + 1) + ". " + this.item.getSender());
      
      // Status holds the page count and createdDate holds the byte size. If either is empty, the
      // row has no cached info yet, so the server is asked.
      if (item.getStatus().length() <= 0 || item.getCreatedDate().length() <= 0) {
         requestFileInfo(item.getSender(), item.getSubject(), item.getAttachmentUrl(), item.getDocumentId());
      } else {
         // Converts bytes to megabytes. For example, "2621440" / 1048576 = 2.5 and is shown as
         // "2.5", and 1536 bytes gives about 0.00146, shown as "0.001". A non-numeric createdDate
         // makes Float.valueOf throw.
         Float sizeInMb = Float.valueOf(item.getCreatedDate()) / 1048576.0f;
         DecimalFormat sizeFormat = new DecimalFormat("0.###");
         // Negative sizes are clamped to zero before formatting.
         if (sizeInMb.floatValue() <= 0.0f) {
            sizeInMb = Float.valueOf(0.0f);
         }
         this.sizeView.setText(this.owner.activity.getResources().getString(R.string.title_file_attack, item.getStatus(), sizeFormat.format(sizeInMb)));
      }
   }
   
   public void downloadOrOpen(DocumentInfo item, int position) {
      // A non-empty documentCode selects the content-file download. An empty one falls through to
      // FileDownloadTask2, which uses the item's documentId.
      if (this.owner.documentCode.length() > 0) {
         File dirs;
         // When docTitle is "0", the cached copy in VOfficeFiles is deleted before any download
         // starts. The folder is created first if it is missing.
         if (this.owner.docTitle.equals("0")) {
            dirs = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
            if (!dirs.isDirectory() || !dirs.exists()) {
               dirs.mkdirs();
            }
            // Cached file name: prefix plus the path, with characters unsafe in file names replaced or dropped
            File file = new File(dirs, ((GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.orgName) + item.getSubject().replace("/", "")).replaceAll("\\?", "hoic").replaceAll("\\*", "s").replaceAll("\\:", "haic").replaceAll("\\\\", "").replaceAll("\\|", "").replaceAll("\\<", "").replaceAll("\\>", ""));
            file.delete();
         }
         // While another FileDownloader2 download is running, nothing happens at all, not even the
         // no-network error.
         if (!FileDownloader2.isDownloading) {
            boolean isNetworkConnected = VofficeUtils.isNetworkConnected(this.owner.activity);
            if (isNetworkConnected) {
               // The file name is the last path segment after trimming. For example,
               // "a/b/report.pdf" gives "report.pdf", and a path with no slash is used whole.
               String[] tmp = item.getSubject().toString().trim().split("/");
               String fileName = tmp[tmp.length - 1];
               HashMap<String, Object> extra = new HashMap<>();
               extra.put(RequestKeys.TYPE, "0");
               extra.put(RequestKeys.FILE_NAME, fileName);
               extra.put(RequestKeys.FILE_PATH, item.getSubject());
               extra.put(RequestKeys.DOCUMENT_ID, this.owner.documentCode);
               if (!(item.getReceiver() == null || item.getReceiver().length() <= 0)) {
                  extra.put("storage", item.getReceiver());
               }
               new FileDownloader2(this.owner.activity, extra, fileName, "3", false, null, false, item.getSender(), position, item.getSubject(), this.owner.activity.getResources().getString(R.string.log_type_vanban)).downloadFile("Files.DownloadContentFile");
               return;
            }
            DialogUtils.showError(-1, "", this.owner.activity);
         }
      } else {
         this.item = item;
         this.nameView.setText(String.valueOf(position + 1) + ". " + this.item.getSender());
         new FileDownloadTask2(this.owner.activity, item.getDocumentId(), item.getSender(), this.owner.activity.getResources().getString(R.string.log_type_bienbanhop), item.getSubject()).startDownload();
      }
   }
   
   /**
    * fileId is not sent with the request. It only travels to the result handler, along with
    * filePath.
    */
   public void requestFileInfo(String fileName, String filePath, String documentId, String fileId) {
      ApiRequest request = new ApiRequest();
      request.setRequestCode(0);
      HashMap<String, Object> extra = new HashMap<>();
      extra.put("type", "0");
      extra.put("fileName", fileName);
      extra.put("filePath", filePath);
      extra.put("documentId", documentId);
      // If items plus selected hold more than 40 entries, the reply goes to
      // FileInfoResponseHandler. Otherwise FileInfoCallback updates this row directly.
      if (this.owner.items.size() + this.owner.selected.size() > 40) {
         request.execute(this.owner.activity, extra, "Files.getInfoFile", new FileInfoResponseHandler(this, fileId, filePath));
      } else {
         request.execute(this.owner.activity, extra, "Files.getInfoFile", new FileInfoCallback(this, fileId, filePath));
      }
   }
}
