/*
 * On a tap of a file inside an attachment group, finds that file and starts its download through
 * FileDownloader2 with the "Files.DownloadContentFile" request. Before the download it loads the
 * file's comment text when the file has any. With no network it shows a generic error and
 * downloads nothing.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;

class AttachmentItemClickListener2 implements com.linearlistview.LinearListView.OnItemClickListener {
   
   /**
    * The adapter supplies the activity and the group list. The stored position picks the group,
    * while onItemClick's own position parameter picks the file within that group.
    */
   final AttachmentGroupAdapter holder;
   final int position;
   
   AttachmentItemClickListener2(AttachmentGroupAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }
   
   @Override
   public void onItemClick(LinearListView parent, View view, int position, long id) {
      if (VofficeUtils.isNetworkConnected(this.holder.activity)) {
         // Two indexes are used here: the field selects the group in holder.items, and the
         // parameter selects the file in that group's list. The cast requires that list to hold
         // DocumentInfo objects.
         DocumentInfo item = (DocumentInfo) this.holder.items.get(this.position).getFiles().get(position);
         // Comments load only for non-empty content. The status string must then parse as an int,
         // or Integer.parseInt throws before the download starts.
         if (!(item.getContent() == null || item.getContent().length() <= 0)) {
            VofficeUtils.loadTextFileComments(this.holder.activity, item.getContent(), "", Integer.parseInt(item.getStatus()), false);
         }
         HashMap<String, Object> extra = new HashMap<>();
         extra.put(RequestKeys.TYPE, item.getOrder());
         extra.put(RequestKeys.FILE_NAME, item.getSender());
         extra.put(RequestKeys.DOCUMENT_ID, item.getAttachmentUrl());
         // The storage key is added only when the receiver is non-empty, so the downloader finds
         // it absent, never empty.
         if (!(item.getReceiver() == null || item.getReceiver().length() <= 0)) {
            extra.put("storage", item.getReceiver());
         }
         extra.put(RequestKeys.FILE_PATH, item.getNote());
         extra.put("filesAttachmentCommentId", item.getContent());
         new FileDownloader2(this.holder.activity, extra, item.getSender(), false, item.getSender(), 0, null, item.getAttachmentUrl(), item.getNote(), this.holder.activity.getResources().getString(R.string.log_type_congvan), 0).downloadFile("Files.DownloadContentFile");
         return;
      }
      DialogUtils.showError(-1, "", this.holder.activity);
   }
}
