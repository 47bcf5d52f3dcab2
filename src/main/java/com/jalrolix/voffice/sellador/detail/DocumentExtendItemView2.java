/*
 * A list-row view for one attachment of a document. Binding an item sets the title and picks the
 * downloaded or not-downloaded icon by checking for a local copy under a key built from user id,
 * mime type and path. bindItem then asks the server for file info, while bindItemWithSize shows
 * the page count and size in megabytes. Tapping the row or the comment sends a read-permission
 * check with request code 99; onResultReceived routes the reply to handlePermissionResponse, which
 * starts downloadFile only on a "true" body. Along the way the view writes the shared statics
 * PdfViewerFragment.signResultListener and SellaDorDetailItemActivity.isSubmitting, and reads
 * FileDownloader2.isDownloading.
 */
package com.jalrolix.voffice.sellador.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.DocumentItem;
import com.prilaria.list.Attachment;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.PdfViewerFragment;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class DocumentExtendItemView2 extends RelativeLayout implements View.OnClickListener, ResultListener
{
    private final int requestCode = 99;
    private final Handler permissionHandler;
    Context context;
    Activity activity;
    private View rootView;
    private TextView titleView;
    private TextView commentView;
    TextView sizeView;
    private TableRow rowView;
    Attachment documentItem;
    String fileType;
    private ImageView iconView;
    String fileSizeLabel = "";
    /**
     * Page count text, empty until bindItemWithSize copies it from the attachment; onClick loads
     * comments only when it is non-empty.
     */
    String pageCount = "";
    private String extendValue = "";
    private boolean commentVisible = false;
    /**
     * Passed through to FileDownloader2 on each download; changed only through setDownloadEnabled.
     */
    boolean downloadEnabled = false;
    String textId;
    /**
     * Copied into the static SellaDorDetailItemActivity.isSubmitting each time a download is
     * started.
     */
    boolean reloadFlag = false;
    boolean readOnly;
    /**
     * Kept so that a repeated failure cancels the previous toast before showing a new one, instead
     * of queuing them.
     */
    private Toast errorToast;
    private Dialog dialog;
    DocumentItem documentInfo;
    private Toast noInternetToast;
    int sourceType;

    /**
     * Takes fileType from its argument; the other constructor derives it from
     * documentInfo.getSubject(). Otherwise both do the same inflation and wiring.
     */
    @SuppressLint("HandlerLeak")
    public DocumentExtendItemView2(Activity activity, String textId, boolean readOnly, FlagChangeListener listener, DocumentItem documentInfo, String fileType, int sourceType)
    {
        super(activity);
        permissionHandler = new FileSizeHandler2(this);
        // Application context, used for the inflater and resources; toasts, requests and downloads
        // use the activity.
        context = activity.getApplicationContext();
        this.activity = activity;
        // Static field: every new row overwrites it, so PdfViewerFragment sees the listener of the
        // most recently built row.
        PdfViewerFragment.signResultListener = listener;
        this.textId = textId;
        this.readOnly = readOnly;
        this.fileType = fileType;
        this.documentInfo = documentInfo;
        this.sourceType = sourceType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_item_document_extends_main, this);
        titleView = (TextView) rootView.findViewById(R.id.tvDocumentExtend);
        commentView = (TextView) rootView.findViewById(R.id.tvFileComment);
        // Hidden until setCommentVisible(true) is called.
        commentView.setVisibility(View.GONE);
        sizeView = (TextView) rootView.findViewById(R.id.tvFileSize);
        // Loading placeholder in English or the other language, chosen by the english_text boolean
        // preference with default false; bindItemWithSize replaces it with page and size text.
        if (VofficeUtils.getBooleanPref(activity, getResources().getString(R.string.english_text), false))
        {
            sizeView.setText(context.getResources().getString(R.string.LOADING_en));
        }
        else
        {
            sizeView.setText(context.getResources().getString(R.string.LOADING_vn));
        }
        iconView = (ImageView) rootView.findViewById(R.id.ivDocumentExtend);
        rowView = (TableRow) rootView.findViewById(R.id.tbDocumentExtend);
        // Must run after rowView and commentView are looked up, because it sets listeners on both.
        bindClickListeners();
    }

    /**
     * Same as the other constructor except that fileType comes from documentInfo.getSubject(), so
     * documentInfo must not be null here.
     */
    @SuppressLint("HandlerLeak")
    public DocumentExtendItemView2(Activity activity, String textId, boolean readOnly, FlagChangeListener listener, DocumentItem documentInfo, int sourceType)
    {
        super(activity);
        permissionHandler = new FileSizeHandler2(this);
        context = activity.getApplicationContext();
        this.activity = activity;
        PdfViewerFragment.signResultListener = listener;
        this.textId = textId;
        this.readOnly = readOnly;
        fileType = documentInfo.getSubject();
        this.documentInfo = documentInfo;
        this.sourceType = sourceType;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_item_document_extends_main, this);
        titleView = (TextView) rootView.findViewById(R.id.tvDocumentExtend);
        commentView = (TextView) rootView.findViewById(R.id.tvFileComment);
        commentView.setVisibility(View.GONE);
        sizeView = (TextView) rootView.findViewById(R.id.tvFileSize);
        if (VofficeUtils.getBooleanPref(activity, getResources().getString(R.string.english_text), false)) sizeView.setText(context.getResources().getString(R.string.LOADING_en));
        else sizeView.setText(context.getResources().getString(R.string.LOADING_vn));
        iconView = (ImageView) rootView.findViewById(R.id.ivDocumentExtend);
        rowView = (TableRow) rootView.findViewById(R.id.tbDocumentExtend);
        bindClickListeners();
    }

    private void handlePermissionResponse(ApiResponse response)
    {
        Log.d("CHECK_FILE_PERMISSION", response.getBody());
        // Only status 200 with a body of exactly "true" counts as permission. Any other status or
        // body, for example "false", shows the no-permission toast.
        if(response.getStatusCode() == 200 && response.getBody().length() > 0 && response.getBody().equals("true")) {
            try {
                // Download errors are only printed; the user sees no message for them.
                downloadFile(documentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.error_no_permission_read), Toast.LENGTH_SHORT).show();
        }
    }

    public String getExtendValue()
    {
        return extendValue;
    }

    /**
     * Sends Files.getInfoFile with type "0". The reply goes to FileInfoCallback2 together with
     * fileKey and filePath, not to onResultReceived, so request code 0 never reaches this view's
     * switch.
     */
    public void fetchFileInfo(String fileName, String filePath, String documentId, String fileKey)
    {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setRequestCode(0);
        Map<String, Object> entries = new HashMap<>();
        entries.put("type", "0");
        entries.put("fileName", fileName);
        entries.put("filePath", filePath);
        entries.put("documentId", documentId);
        apiRequest.execute(activity, entries, "Files.getInfoFile", new FileInfoCallback2(this, fileKey, filePath));
    }

    public ImageView getIconView()
    {
        return iconView;
    }

    public void onExtendUpdated(String extendValue)
    {

    }

    public boolean isCommentVisible()
    {
        return commentVisible;
    }

    public boolean isDownloadEnabled()
    {
        return downloadEnabled;
    }

    protected void downloadFile(Attachment docItem) throws Exception
    {
        // Static flag shared with FileDownloader2: while a download is running, further requests
        // return silently.
        if (FileDownloader2.isDownloading)
        {
            return;
        }
        if (!VofficeUtils.isNetworkConnected(activity))
        {
            // When offline, an error dialog with code -1 is shown and no download starts.
            DialogUtils.showError(-1, "", context);
        }
        else
        {
            // The file name is the last path segment after trimming, for example
            // "/upload/2/report.pdf" gives "report.pdf".
            String[] pathParts = docItem.getPath().toString().trim().split("/");
            String fileName = pathParts[pathParts.length - 1];

            Map<String, Object> entries = new HashMap<>();
            entries.put(RequestKeys.TYPE, "0");
            entries.put(RequestKeys.FILE_NAME, fileName);
            entries.put(RequestKeys.FILE_PATH, docItem.getPath());
            entries.put(RequestKeys.DOCUMENT_ID, docItem.getMimeType());
            // The storage entry is added only when the attachment has a non-empty hash.
            if (docItem.getHash() != null && docItem.getHash().length() > 0)
            {
                entries.put("storage", docItem.getHash());
            }
            FileDownloader2 fileDownloader = new FileDownloader2(activity, entries, fileName, textId, readOnly, documentInfo, downloadEnabled, docItem.getFileName(), sourceType, docItem.getPath(), getResources().getString(R.string.log_type_vanban));
            fileDownloader.downloadFile("Files.DownloadContentFile");
            // After every started download, isSubmitting equals reloadFlag.
            if (reloadFlag)
            {
                SellaDorDetailItemActivity.isSubmitting = true;
            }
            else
            {
                SellaDorDetailItemActivity.isSubmitting = false;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Taps on the row and on the comment text take the same path.
            case R.id.tbDocumentExtend:
            case R.id.tvFileComment:
                try
                {
                    if (VofficeUtils.isNetworkConnected(activity))
                    {
                        // pageCount is filled only by bindItemWithSize, from getDownloadUrl;
                        // Integer.parseInt throws here if it is not numeric, which lands in the
                        // catch and shows the read-error toast.
                        if (documentItem != null && pageCount.length() > 0)
                        {
                            VofficeUtils.loadTextFileComments(activity, "", documentItem.getThumbnail(), Integer.parseInt(pageCount), false);
                        }
                        // Request code 99 is what onResultReceived matches to route the reply to
                        // handlePermissionResponse.
                        ApiRequest apiRequest = new ApiRequest();
                        apiRequest.setRequestCode(99);
                        Map<String, Object> entries = new HashMap<>();
                        // When both senderId and dueDate are non-empty, the second block
                        // overwrites textId and type, so type "2" with the mime-type value is
                        // sent. When both are empty, the request goes out with no entries.
                        if (documentInfo.getSenderId().length() > 0)
                        {
                            entries.put("textId", documentItem.getDescription());
                            entries.put("type", "1");
                        }
                        if (documentInfo.getDueDate().length() > 0)
                        {
                            entries.put("textId", documentItem.getMimeType());
                            entries.put("type", "2");
                        }
                        apiRequest.execute(activity, entries, "DocumentAction.checkPermisionReadFile", this);
                    } else {
                        if (noInternetToast != null)
                        {
                            noInternetToast.cancel();
                        }
                        noInternetToast = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
                        noInternetToast.show();
                    }
                }
                catch (Exception e)
                {
                    // Catches anything thrown in the block, such as a NumberFormatException from
                    // parseInt or a NullPointerException when no item has been bound yet, and
                    // shows the read-error toast.
                    e.printStackTrace();
                    if (errorToast != null) errorToast.cancel();
                    errorToast = Toast.makeText(context, context.getResources().getString(R.string.document_alert_error_readfile), Toast.LENGTH_SHORT);
                    errorToast.show();
                }
                break;
        }
    }

    public void setCommentVisible(boolean visible)
    {
        commentVisible = visible;
        // Null guard: the flag is still stored even if the view is missing.
        if (commentView != null)
        {
            if (commentVisible)
            {
                commentView.setVisibility(View.VISIBLE);
            } else
            {
                commentView.setVisibility(View.GONE);
            }
        }
    }

    public void setExtendValue(String value)
    {
        extendValue = value;
    }

    public void setIconView(ImageView view)
    {
        iconView = view;
    }

    /**
     * Only request code 99, the permission check sent by onClick, is handled; other codes are
     * ignored.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response)
    {
        switch (requestCode)
        {
            case 99:
                handlePermissionResponse(response);
                break;
        }
    }

    public void setDownloadEnabled(boolean enabled)
    {
        downloadEnabled = enabled;
    }

    /**
     * Binds the item and triggers a server info request; documentItem is what later clicks and
     * downloads use.
     */
    public void bindItem(Attachment docItem)
    {
        documentItem = docItem;
        titleView.setText(docItem.getFileName());
        // Local file name: folder prefix + document id + path, stripped of characters not allowed in file names
        String fileKey;
        // Falls back to vof2UserId when userId is null or empty.
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
        {
            fileKey = GlobalInfo.userId + docItem.getMimeType() + docItem.getPath().replace("/", "");
        }
        else
        {
            fileKey = GlobalInfo.vof2UserId + docItem.getMimeType() + docItem.getPath().replace("/", "");
        }
        // Replaces '?', '*' and ':' with fixed text and drops backslash, '|', '<' and '>', so the
        // key holds none of them. For example, user "u1", mime type "42" and path "/a/b<1>.pdf"
        // give "u142ab1.pdf".
        fileKey = fileKey.replaceAll("\\?", "hoic");
        fileKey = fileKey.replaceAll("\\*", "s");
        fileKey = fileKey.replaceAll("\\:", "haic");
        fileKey = fileKey.replaceAll("\\\\", "");
        fileKey = fileKey.replaceAll("\\|", "");
        fileKey = fileKey.replaceAll("\\<", "");
        fileKey = fileKey.replaceAll("\\>", "");
        // The downloaded icon shows when a file under this key already exists in the app folder.
        if (VofficeUtils.fileExistsInAppFolder(fileKey))
        {
            iconView.setImageResource(R.drawable.ic_pdf_down);
        } else
        {
            iconView.setImageResource(R.drawable.ic_pdf_03);
        }

        // The fourth argument is the attachment's thumbnail value, not the key computed above.
        fetchFileInfo(docItem.getFileName(), docItem.getPath(), docItem.getMimeType(), docItem.getThumbnail());
    }

    /**
     * Builds the same key and icon as bindItem but sends no server request; instead it shows the
     * page count and size taken from the item.
     */
    public void bindItemWithSize(Attachment docItem)
    {
        documentItem = docItem;
        titleView.setText(docItem.getFileName());
        String fileKey;
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
        {
            fileKey = GlobalInfo.userId + docItem.getMimeType() + documentItem.getPath().replace("/", "");
        } else
        {
            fileKey = GlobalInfo.vof2UserId + docItem.getMimeType() + documentItem.getPath().replace("/", "");
        }

        fileKey = fileKey.replaceAll("\\?", "hoic");
        fileKey = fileKey.replaceAll("\\*", "s");
        fileKey = fileKey.replaceAll("\\:", "haic");
        fileKey = fileKey.replaceAll("\\\\", "");
        fileKey = fileKey.replaceAll("\\|", "");
        fileKey = fileKey.replaceAll("\\<", "");
        fileKey = fileKey.replaceAll("\\>", "");
        if (VofficeUtils.fileExistsInAppFolder(fileKey))
        {
            iconView.setImageResource(R.drawable.ic_pdf_down);
        } else
        {
            iconView.setImageResource(R.drawable.ic_pdf_03);
        }

        pageCount = docItem.getDownloadUrl();
        // Float.valueOf throws for a null or non-numeric size. The parsed value is written back in
        // float form, for example "2097152" becomes "2097152.0".
        Float size = Float.valueOf(docItem.getSize());
        documentItem.setSize(String.valueOf(size));
        String fileSize;
        // bytes to megabytes
        size = (size / 1048576f);
        // At most three decimals with trailing zeros dropped: 2097152 bytes give 2.0, shown as
        // "2", and 1500000 bytes give 1.4305…, shown as "1.431".
        DecimalFormat df = new DecimalFormat("0.###");
        // A zero or negative size is shown as "0".
        if (size > 0)
            fileSize = df.format(size);
        else
            fileSize = df.format(0);

        // Fills the title_file_attack resource with the page count first and the size in megabytes
        // second.
        sizeView.setText(activity.getResources().getString(R.string.title_file_attack, new Object[]{pageCount, fileSize}));
    }

    /**
     * Both the row and the comment are sent to this view's onClick.
     */
    public void bindClickListeners()
    {
        rowView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }
}
