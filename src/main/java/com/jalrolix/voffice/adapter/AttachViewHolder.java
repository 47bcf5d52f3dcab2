/*
 * Row holder for attachment lists that can label a row and start a file download. download checks
 * connectivity and shows an error dialog when offline. Otherwise it builds a request option map
 * from the FileEntry and passes it to FileDownloader2 with the file's path, name and attachment
 * id.
 */
package com.jalrolix.voffice.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.FileEntry;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.HashMap;
import java.util.Map;

class AttachViewHolder {
    final AttachmentAdapter adapter;
    TextView tvName;
    ImageView ivIcon;
    FileEntry file;

    AttachViewHolder(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindItem(FileEntry file, int position) {
        this.file = file;
        // Rows are numbered from one: position 0 with path a.pdf gives "1. a.pdf".
        tvName.setText(String.valueOf(position + 1) + ". " + this.file.getPath());
    }

    public void download(FileEntry file, int position) {
        this.file = file;
        if (!VofficeUtils.isNetworkConnected(adapter.activity)) {
            DialogUtils.showError(-1, "", adapter.activity);
        } else {
            Map<String, Object> options = new HashMap<>();
            options.put(RequestKeys.TYPE, "8");
            options.put(RequestKeys.FILE_NAME, file.getPath());
            options.put(RequestKeys.FILE_PATH, file.getAttachmentId());
            // The storage key is added only for a non-null, non-empty file type; otherwise the
            // request carries no storage entry.
            if (file.getFileType() != null && file.getFileType().length() > 0)
                options.put("storage", file.getFileType());
            new FileDownloader2(adapter.activity, options, file.getPath(), false, file.getPath(), 0, null, file.getName(), file.getAttachmentId(), adapter.activity.getResources().getString(R.string.log_type_congvan), 0)
                    .downloadFile("Files.DownloadContentFile");
        }
    }
}
