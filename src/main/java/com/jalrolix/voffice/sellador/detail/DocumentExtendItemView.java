/*
 * Shows one attached file as a row with a name line, a page-and-size line and an icon that tells
 * whether a local copy exists. A bind method fills the row from an Attachment. bindDocument also
 * asks the server for file info, and the inner FileInfoCallback writes the reply back into the
 * Attachment and the size line. bindDocumentSize instead reads the page count and size already
 * stored on the Attachment. Tapping the row first asks the server whether the user may read the
 * file and starts the download only on a "true" reply; tapping the delete icon reports indexFile
 * to the IndexCallback. A bind method must set document before the row is tapped.
 */
package com.jalrolix.voffice.sellador.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.weltania.model.DocumentItem;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.prilaria.list.Attachment;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.PdfViewerFragment;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.FileDownloader2;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RequestKeys;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentExtendItemView extends RelativeLayout implements View.OnClickListener, ResultListener{
    /**
     * Application context, used for inflation and resource lookups; activity keeps the Activity
     * itself for requests, dialogs and most toasts.
     */
    Context context;
    Activity activity;
    View rootView;
    TextView nametext,commentText;
    TextView sizetext;
    public ImageView beginImageView;
    public ImageView deleteImageView;
    String title;
    String filePath;
    /**
     * Set only by the third constructor and passed unchanged to FileDownloader2, together with
     * filePath, fileinfo and indexFile.
     */
    boolean isDownloadable;
    int indexFile;
    DocumentItem fileinfo;
    /**
     * Receives indexFile when the delete icon is tapped; while it is null, taps on that icon do
     * nothing.
     */
    IndexCallback listener;

    /**
     * Page count as text. It stays "" until FileInfoCallback or bindDocumentSize sets it, and once
     * it is non-empty a row tap also loads the file's comments.
     */
    String pageString = "";
    /**
     * Size text filled by FileInfoCallback and read by mTitleHandler; while it is "", the handler
     * leaves sizetext as it is.
     */
    String sizeString = "";
    String fileKey="";
    private boolean isCommentVisible=false;

    Attachment document;
    /**
     * Copied into the static SellaDorDetailItemActivity.isSubmitting each time a download is
     * started.
     */
    boolean isSignleFile=false;
    TableRow tableRow;

    /**
     * Each toast is held so that the next one can cancel it instead of queueing behind it.
     */
    private Toast toastNotInternet, toastError;

    /**
     * Request code that routes the read-permission reply into onResultReceived; loadFileInfo uses
     * code 0 and has its own callback.
     */
    private final int CHECK_FILE_PERMISSION=2;

    /**
     * On any message, rewrites sizetext from sizeString and title. "-1" gives the file-missing
     * text, and "" keeps the current text. Any other value gives the title plus the value divided
     * by 1024*1024, with up to three decimals; for example "3145728" becomes 3.0 and shows as "3".
     * The English or Vietnamese string is chosen from the english_text preference.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mTitleHandler = new Handler() {
        public void handleMessage(Message msg) {
            String text = sizetext.getText().toString();
            String stringSize = "";
            if (!sizeString.equals("")){
                // The decimal separator is forced to '.', so the figure does not follow the device
                // locale.
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en","en"));
                otherSymbols.setDecimalSeparator('.');
                Float mb = Float.valueOf(sizeString) / Float.valueOf(1024 * 1024);
                DecimalFormat df2 = new DecimalFormat("0.###", otherSymbols);
                stringSize = df2.format(mb);
                String nameFile = title;
                if (VofficeUtils.equalsIgnoreCase(sizeString, "-1")) {
                    if (VofficeUtils.getBooleanPref(activity,getResources().getString(
                            R.string.english_text), false)) {
                        text = context.getResources().getString(
                                R.string.file_not_en);
                    }else {
                        text = context.getResources().getString(
                                R.string.file_not_vn);
                    }
                } else {
                    try {
                        if (VofficeUtils.getBooleanPref(activity,getResources().getString(
                                R.string.english_text), false)) {
                            text = context.getResources().getString(
                                    R.string.title_file_attack_en, nameFile,
                                    stringSize);
                        } else {
                            text = context.getResources().getString(
                                    R.string.title_file_attack_vn, nameFile,
                                    stringSize);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            sizetext.setText(text);
            super.handleMessage(msg);
        }
    };

    /**
     * Basic row on layout_item_document_extends. It registers only the row tap, so the delete icon
     * found here gets no listener unless bindClickListeners is called.
     */
    public DocumentExtendItemView(Activity context, String title) {
        super(context);
        this.context = context.getApplicationContext();
        this.activity = context;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = layoutInflater.inflate(R.layout.layout_item_document_extends, this);
        this.nametext = (TextView) rootView.findViewById(R.id.tvDocumentExtend);
        this.commentText = (TextView) rootView.findViewById(R.id.tvFileComment);
        this.commentText.setVisibility(GONE);
        this.sizetext = (TextView) rootView.findViewById(R.id.tvFileSize);
        this.beginImageView = (ImageView) rootView.findViewById(R.id.ivDocumentExtend);
        this.deleteImageView = (ImageView) rootView.findViewById(R.id.imgDeleTeFileAttach);
        this.tableRow = (TableRow) rootView.findViewById(R.id.tbDocumentExtend);
        this.tableRow.setOnClickListener(this);
        this.title=title;
    }
    /**
     * Row on the statistic layout. deleteImageView is not looked up here and stays null.
     */
    public DocumentExtendItemView(Activity context, String title, String titleSize) {
        super(context);
        this.context = context.getApplicationContext();
        this.activity = context;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = layoutInflater.inflate(R.layout.layout_item_document_extends_statistic, this);
        this.commentText = (TextView) rootView.findViewById(R.id.tvFileComment);
        this.commentText.setVisibility(GONE);
        this.nametext = (TextView) rootView.findViewById(R.id.tvDocumentExtend);
        this.sizetext = (TextView) rootView.findViewById(R.id.tvFileSize);
        this.beginImageView = (ImageView) rootView.findViewById(R.id.ivDocumentExtend);
        this.tableRow = (TableRow) rootView.findViewById(R.id.tbDocumentExtend);
        this.tableRow.setOnClickListener(this);
        this.title=title;
    }
    /**
     * Download-capable row. It stores the inputs the download needs and sets the static
     * PdfViewerFragment.signResultListener, replacing any listener that a row built earlier put
     * there.
     */
    public DocumentExtendItemView(Activity context, String filePath,boolean isDown,FlagChangeListener listener,DocumentItem file,int indexFile) {
        super(context);
        this.context = context.getApplicationContext();
        this.activity = context;
        PdfViewerFragment.signResultListener=listener;
        this.filePath=filePath;
        this.isDownloadable=isDown;
        this.indexFile=indexFile;
        // DocumentRejectDetailActivity passes no file.
        this.title=file != null ? file.getSubject() : "";
        fileinfo=file;
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = layoutInflater.inflate(R.layout.layout_item_document_extends, this);
        this.commentText = (TextView) rootView.findViewById(R.id.tvFileComment);
        this.commentText.setVisibility(GONE);
        this.nametext = (TextView) rootView.findViewById(R.id.tvDocumentExtend);
        this.sizetext = (TextView) rootView.findViewById(R.id.tvFileSize);
        this.beginImageView = (ImageView) rootView.findViewById(R.id.ivDocumentExtend);
        this.tableRow = (TableRow) rootView.findViewById(R.id.tbDocumentExtend);
        this.deleteImageView = (ImageView) rootView.findViewById(R.id.imgDeleTeFileAttach);
        bindClickListeners();
    }
    public String getFileKey() {
        return fileKey;
    }
    /**
     * Posts Files.getInfoFile with type "0". The reply goes to a new FileInfoCallback, which keeps
     * storageId and fileUrl for the page-size cache update.
     */
    public void loadFileInfo(String fileName,String fileUrl,String documentId,String storageId){
        ApiRequest request = new ApiRequest();
        request.setRequestCode(0);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "0");
        params.put("fileName",fileName);
        params.put("filePath", fileUrl);
        params.put("documentId", documentId);
        request.execute(activity, params, "Files.getInfoFile", new FileInfoCallback(storageId,fileUrl));
    }

    public IndexCallback getListener() {
        return listener;
    }
    public int getIndexFile() {
        return indexFile;
    }
    public ImageView getBeginImageView() {
        return beginImageView;
    }

    public void onTitleChanged(String titleChanged) {
    }

    public boolean isCommentVisible(){
        return isCommentVisible;
    }

    /**
     * Starts the download of file through FileDownloader2 with Files.DownloadContentFile. With no
     * network it shows the generic error dialog and returns before any request is built.
     */
    protected void downloadFile(Attachment file) throws Exception {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", context);
            return;
        }
        file.getPath().toString().trim();
        String name = file.getFileName();

        Map<String, Object> params = new HashMap<>();
        // The document id is read from the attachment's mime-type field, and storage is added only
        // when the hash field is non-empty.
        params.put(RequestKeys.TYPE, "0");
        params.put(RequestKeys.FILE_NAME, name);
        params.put(RequestKeys.FILE_PATH, file.getPath());
        params.put(RequestKeys.DOCUMENT_ID, file.getMimeType());
        if (file.getHash() != null && file.getHash().length()>0) {
            params.put("storage", file.getHash());
        }
        FileDownloader2 async = new FileDownloader2(activity, params, name, filePath,isDownloadable,fileinfo,false,name,indexFile,file.getPath(),getResources().getString(R.string.log_type_vanban));
        async.downloadFile("Files.DownloadContentFile");
        SellaDorDetailItemActivity.isSubmitting = isSignleFile;
    }

    /**
     * The flag is stored even when commentText is missing, so isCommentVisible always returns the
     * last requested state.
     */
    public void setCommentVisible(boolean isCommentVisible) {
        this.isCommentVisible = isCommentVisible;
        if(commentText != null) {
            commentText.setVisibility(isCommentVisible ? VISIBLE : GONE);
        }
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public void setIndexFile(int indexFile) {
        this.indexFile = indexFile;
    }

    public void setBeginImageView(ImageView beginImageView) {
        this.beginImageView = beginImageView;
    }

    @SuppressLint("StringFormatMatches")
    public void bindDocument(Attachment file,int index) {
        this.document = file;
        this.nametext.setText(activity.getResources().getString(R.string.recipient_name,index,document.getFileName()));
        // local file name: user prefix + owner id + sanitized path
        boolean isExitsFile =VofficeUtils
                .fileExistsInAppFolder(
                        ((GlobalInfo.userId!=null && GlobalInfo.userId.length()>0?GlobalInfo.userId
                        :GlobalInfo.vof2UserId)
                                        + (fileinfo != null ?fileinfo.getSenderId():document.getMimeType())
                                        + document
                                        .getPath()
                                        .replace("/",""))
                                        .replaceAll("\\?", "hoic")
                                        .replaceAll("\\*", "s")
                                        .replaceAll("\\:", "haic")
                                        .replaceAll("\\\\", "")
                                        .replaceAll("\\|", "")
                                        .replaceAll("\\<","")
                                        .replaceAll("\\>",""));
        // Example: userId "u1", senderId "42" and path "/a/b*.pdf" give the name "u142abs.pdf".
        // The character replacements run over the whole joined string, not only over the path.
        beginImageView.setImageResource(isExitsFile ? R.drawable.ic_pdf_down
                    : R.drawable.ic_pdf_03);
        // The mime-type field serves as the document id and the thumbnail field as the storage
        // key; a row tap passes the same thumbnail to the comment load.
        loadFileInfo(file.getFileName(),file.getPath(),file.getMimeType(),file.getThumbnail());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tbDocumentExtend:
                try {
                    if (!VofficeUtils.isNetworkConnected(activity)) {
                        if (toastNotInternet != null) {
                            toastNotInternet.cancel();
                        }
                        toastNotInternet = Toast.makeText(activity, activity.getString(R.string.no_internet), Toast.LENGTH_SHORT);
                        toastNotInternet.show();
                    } else{
                        // If the page string is not numeric, Integer.parseInt throws; the catch
                        // below then shows the read-file error toast and no permission request is
                        // sent.
                        if (document!=null && pageString!=null && pageString.length()>0){
                            // pageString stays "" until a page count has arrived; the comments
                            // are loaded only once a page count is known.
                            VofficeUtils.loadTextFileComments(activity,"",document.getThumbnail(),Integer.parseInt(pageString),false);
                        }
                        ApiRequest request = new ApiRequest();
                        // The reply comes back to this view's onResultReceived under
                        // CHECK_FILE_PERMISSION.
                        request.setRequestCode(CHECK_FILE_PERMISSION);
                        Map<String, Object> params = new HashMap<>();
                        // Without fileinfo (the first two constructors, or no file passed) the
                        // file is a text's, whose id the caller put in the mime-type field, as
                        // bindDocument reads it. If both senderId and dueDate are non-empty, the
                        // type 2 values overwrite the type 1 ones.
                        if (fileinfo == null || fileinfo.getSenderId().length() > 0) {
                            params.put("textId", fileinfo == null ? document.getMimeType() : document.getDescription());
                            params.put("type", "1");
                        }
                        if (fileinfo != null && fileinfo.getDueDate().length() > 0) {
                            params.put("textId", document.getMimeType());
                            params.put("type", "2");
                        }
                        // If fileinfo is present but both senderId and dueDate are empty, neither
                        // block runs, and the request is sent with no textId or type.
                        request.execute(activity, params, "DocumentAction.checkPermisionReadFile", this);
                    }
                } catch (Exception ex) {
                    // Any exception in this branch, including one from an unbound document, ends
                    // here with the read-file error toast.
                    ex.printStackTrace();
                    if (toastError != null) {
                        toastError.cancel();
                    }
                    toastError = Toast.makeText(context, context
                                    .getResources().getString(
                                            R.string.document_alert_error_readfile)
                            , Toast.LENGTH_SHORT);
                    toastError.show();
                }
                return;
            case R.id.imgDeleTeFileAttach:
                // Nothing happens when no IndexCallback is set.
                if (listener!=null)listener.onIndexSelected(indexFile);
        }
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse apiResponse) {
        if (requestCode==CHECK_FILE_PERMISSION){
            Log.d("CHECK_FILE_PERMISSION",apiResponse.getBody());
            if (apiResponse.getStatusCode()==200 && apiResponse.getBody().length()>0
                    && apiResponse.getBody().equals("true")){
                try {
                    downloadFile(document);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                Toast.makeText(activity,activity.getResources().getString(R.string.error_no_permission_read),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public void bindDocumentSize(Attachment file,int index) {
        this.document = file;
        this.nametext.setText(activity.getResources().getString(R.string.recipient_name,index,document.getFileName()));
        boolean isExitsFile =VofficeUtils
                .fileExistsInAppFolder(
                        ((GlobalInfo.userId!=null && GlobalInfo.userId.length()>0?GlobalInfo.userId
                                :GlobalInfo.vof2UserId)
                                        + (fileinfo != null ?fileinfo.getSenderId():document.getMimeType())
                                        + document
                                        .getPath()
                                        .replace("/",""))
                                        .replaceAll("\\?", "hoic")
                                        .replaceAll("\\*", "s")
                                        .replaceAll("\\:", "haic")
                                        .replaceAll("\\\\", "")
                                        .replaceAll("\\|", "")
                                        .replaceAll("\\<","")
                                        .replaceAll("\\>",""));
        beginImageView.setImageResource(isExitsFile ? R.drawable.ic_pdf_down
                : R.drawable.ic_pdf_03);
        pageString = document.getDownloadUrl();
        Float mb = Float.valueOf(document.getSize());
        this.document.setSize(String.valueOf(mb));
        mb = mb / (1024 * 1024);
        if (mb <= 0){
            mb = 0f;
        }
        // Unlike mTitleHandler, this format uses the device locale's decimal separator.
        DecimalFormat df2 = new DecimalFormat("0.###");
        String sizeText = df2.format(mb);
        sizetext.setText(activity.getResources().getString(R.string.title_file_attack,pageString,sizeText));
    }
    /**
     * Needs both tableRow and deleteImageView. The third constructor calls it; on a row built with
     * the second constructor, deleteImageView is null.
     */
    public void bindClickListeners() {
        tableRow.setOnClickListener(this);
        deleteImageView.setOnClickListener(this);
    }
    /**
     * Handles the Files.getInfoFile reply for one row. key is the storage id and path is the file
     * URL, and both are passed on to the page-size cache update.
     */
    private class FileInfoCallback implements ResultListener {
        String key = "";
        String path = "";
        public FileInfoCallback(String key, String path) {
            this.key = key;
            this.path = path;
        }
        @Override
        public void onResultReceived(int requestCode, ApiResponse response) {
            // If the status is not 200, or the body fails to parse, the fields keep their earlier
            // values, and the size line is still rewritten at the end.
            if (response.getStatusCode()== 200) {
                try {
                    JSONObject jsonData = new JSONObject(response.getBody());
                    long fileSize = 0;
                    // A missing or "0" fileSize leaves sizeString as it was. Example: "2097152"
                    // gives 2.0 MB, stored as sizeString "2", while the attachment's size becomes
                    // "2097152.0".
                    if(jsonData.has("fileSize") && !jsonData.getString("fileSize").equals("0")) {
                        try{
                            // If getLong fails, fileSize stays 0 and the cache update below is
                            // skipped, but the float parse may still fill sizeString.
                            fileSize = jsonData.getLong("fileSize");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // A non-numeric value throws NumberFormatException here, which lands in
                        // the outer catch and skips the page step too.
                        Float mb = Float.valueOf(jsonData.getString("fileSize"));
                        document.setSize(String.valueOf(mb));
                        mb = mb / (1024 * 1024);
                        if (mb <= 0){
                            mb = 0f;
                        }
                        DecimalFormat df2 = new DecimalFormat("0.###");
                        sizeString = df2.format(mb);
                    }
                    int pageNumber = 0;
                    if (jsonData.has("filePage") && !jsonData.getString("filePage").equals("0")){
                        try{
                            pageNumber = jsonData.getInt("filePage");
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // The page count goes into pageString, which enables comment loading on
                        // tap, and into the attachment's download-url field, which
                        // bindDocumentSize reads.
                        pageString = jsonData.getString("filePage");
                        document.setDownloadUrl(pageString);
                    }
                    // Only a size above 1000 bytes together with a page count above 0 is written
                    // to the page-size cache.
                    if (fileSize>1000 && pageNumber>0){
                        VofficeUtils.updateFilePageSize(activity,"0",key,path,pageNumber,fileSize);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every reply. A failed request still shows the title_file_attack line with
            // whatever pageString and sizeString hold, which is "" at first.
            DocumentExtendItemView.this.sizetext.setText(activity.getResources().getString(R.string.title_file_attack,pageString,sizeString));
        }
    }

}
