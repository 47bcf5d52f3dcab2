/*
 * Holds one attachment row's views and the DocumentInfo last bound to it, formats its size and
 * starts downloads. bindItem shows the stored size, or when status or size text is empty asks the
 * server through loadFileInfo and leaves the reply to FileInfoResultListener. onItemClick reads
 * the adapter's downloadId and downloadMode: with a downloadId it may delete an old local copy,
 * then downloads through FileDownloader2 unless one is already running or the network is down;
 * with an empty downloadId it hands the file to FileDownloadTask2.
 */
package com.jalrolix.voffice.document.detail;

import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloadTask2;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

class FileAttackHolder {
    final FileAttackAdapter adapter;
    TextView titleView;
    TextView sizeView;
    TextView commentView;
    ImageView iconView;
    /**
     * The DocumentInfo last set by bindItem or by the non-download branch of onItemClick.
     */
    DocumentInfo item;

    FileAttackHolder(FileAttackAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Asks "Files.getInfoFile" for file details with type "0". The reply goes to a
     * FileInfoResultListener that carries this holder, itemId and filePath.
     */
    public void loadFileInfo(String fileName, String filePath, String documentId, String itemId) {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(0);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("fileName", fileName);
        params.put("filePath", filePath);
        params.put("documentId", documentId);
        // Uses literal key names here, while onItemClick builds its request with RequestKeys
        // constants.
        request.execute(this.adapter.activity, params, "Files.getInfoFile", new FileInfoResultListener(this, itemId, filePath));
    }

    /**
     * The title is always set. When status or createdDate is empty the size line is left unchanged
     * and file details are requested instead, passing sender, subject, attachment URL and document
     * id in that order. Both values must be non-null.
     */
    public void bindItem(DocumentInfo info, int position) {
        this.item = info;
        this.titleView.setText(String.valueOf(position + 1) + ". " + this.item.getSender());
        if (info.getStatus().length() <= 0 || info.getCreatedDate().length() <= 0) {
            this.loadFileInfo(info.getSender(), info.getSubject(), info.getAttachmentUrl(), info.getDocumentId());
            return;
        }

        // size is given in bytes, shown in MB
        Float sizeMb = Float.valueOf(info.getCreatedDate()) / 1048576.0F;
        Float displaySize = sizeMb;
        // Zero or negative sizes display as 0, so -2048 bytes prints "0". This format uses the
        // default locale's decimal separator.
        if (sizeMb.floatValue() <= 0.0F) {
            displaySize = 0.0F;
        }

        String sizeText = (new DecimalFormat("0.###")).format(displaySize);
        String status = info.getStatus();
        String text = this.adapter.activity.getResources().getString(R.string.title_file_attack, status, sizeText);
        this.sizeView.setText(text);
    }

    /**
     * With a non-empty adapter downloadId the file is fetched through FileDownloader2 from
     * "Files.DownloadContentFile"; otherwise the row is rebound and FileDownloadTask2 downloads it
     * by the item's document id.
     */
    public void onItemClick(DocumentInfo info, int position) {
        if (this.adapter.downloadId.length() > 0) {
            if (this.adapter.downloadMode.equals("0")) {
                File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
                // Creates the VOfficeFiles folder under external storage when it is not already a
                // directory.
                if (!folder.isDirectory() || !folder.exists()) {
                    folder.mkdirs();
                }

                // The local name is a prefix plus the subject with slashes removed: the userId, or
                // the vof2UserId when the userId is null or empty, as FileDownloader2 names it.
                String fileName = GlobalInfo.userId;
                if (fileName != null && fileName.length() > 0) {
                    fileName = GlobalInfo.userId + info.getSubject().replace("/", "");
                } else {
                    fileName = GlobalInfo.vof2UserId + info.getSubject().replace("/", "");
                }

                // Replacements run in order on the whole name, prefix included: "?" becomes
                // "hoic", "*" becomes "s", ":" becomes "haic", and backslash, "|", "<" and ">" are
                // removed, so "a?b:c" ends as "ahoicbhaicc". Any file already at that name is then
                // deleted.
                fileName = fileName.replaceAll("\\?", "hoic");
                fileName = fileName.replaceAll("\\*", "s");
                fileName = fileName.replaceAll("\\:", "haic");
                fileName = fileName.replaceAll("\\\\", "");
                fileName = fileName.replaceAll("\\|", "");
                fileName = fileName.replaceAll("\\<", "");
                fileName = fileName.replaceAll("\\>", "");
                (new File(folder, fileName)).delete();
            }

            // This check follows the deletion, so in mode "0" the local copy is removed even when
            // another download is running and the click then does nothing more.
            if (FileDownloader2.isDownloading) {
                return;
            }

            // Without a network connection an error dialog with code -1 is shown and nothing is
            // requested.
            if (!VofficeUtils.isNetworkConnected(this.adapter.activity)) {
                DialogUtils.showError(-1, "", this.adapter.activity);
                return;
            }

            // The request file name is the last slash-separated piece of the trimmed subject:
            // "a/b/report.pdf" gives "report.pdf", and because split drops a trailing empty piece,
            // "a/b/" gives "b".
            String[] parts = info.getSubject().toString().trim().split("/");
            String name = parts[parts.length - 1];
            Map<String, Object> params = new HashMap<>();
            params.put(RequestKeys.TYPE, "0");
            params.put(RequestKeys.FILE_NAME, name);
            params.put(RequestKeys.FILE_PATH, info.getSubject());
            params.put(RequestKeys.DOCUMENT_ID, this.adapter.downloadId);
            // The storage parameter is sent only when the receiver text is non-empty.
            if (info.getReceiver() != null && info.getReceiver().length() > 0) {
                params.put("storage", info.getReceiver());
            }

            (new FileDownloader2(this.adapter.activity, params, name, "3", false, null, false, info.getSender(), position, info.getSubject(), this.adapter.activity.getResources().getString(R.string.log_type_vanban))).downloadFile("Files.DownloadContentFile");
        } else {
            this.item = info;
            this.titleView.setText(String.valueOf(position + 1) + ". " + this.item.getSender());
            (new FileDownloadTask2(this.adapter.activity, this.item.getDocumentId(), this.item.getSender(), this.adapter.activity.getResources().getString(R.string.log_type_bienbanhop), info.getSubject())).startDownload();
        }

    }
}
