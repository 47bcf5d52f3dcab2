/*
 * Shows one oriented directive. onCreate reads the ContactInfo2 extra, wires the attachment and
 * source lists to their adapters, builds a loading dialog and fires a single REQUEST_DETAIL call.
 * The reply arrives in onResultReceived, which fills the content text, appends into attachments
 * and sourceItems (the same lists the adapters were built on) and then notifies the adapters. When
 * sourceId, sourceKind and sourceType hold a tapped row and loadSourceMission runs with
 * REQUEST_SOURCE_MISSION, the reply goes to TaskDitailActivity.openConclusion instead of being
 * bound to views.
 */
package com.jalrolix.voffice.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.adapter.FileAttachAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.request.detail.ProposeParser;
import com.jalrolix.voffice.workpersonal.detail.SourceItem;
import com.jalrolix.voffice.workpersonal.detail.TaskJsonParser;
import com.linearlistview.LinearListView;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.weltania.model.ContactInfo2;
import com.weltania.model.MailMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An oriented directive (source type 5), opened with its ContactInfo2 under "DATA_INTENT" (name the
 * source map id, title the object id, email the title): its content, attachments and sources.
 */
public class DetailSourceOrientedTask extends Activity implements ResultListener, View.OnClickListener {

    /**
     * The codes tell the two replies apart in onResultReceived. Any code other than
     * REQUEST_SOURCE_MISSION is treated as the directive's own detail.
     */
    static final int REQUEST_DETAIL = 1, REQUEST_SOURCE_MISSION = 12;

    Activity activity;
    Context context;
    ContactInfo2 source;
    Dialog loadingDialog, popupDialog;
    TextView titleText, contentText;
    ImageView fileArrow, expandIcon;
    /**
     * Filled only by onResultReceived. The adapters keep these same list objects, so the lists
     * must be changed in place, never replaced.
     */
    ArrayList<MailMessage> attachments = new ArrayList<>();
    ArrayList<SourceItem> sourceItems = new ArrayList<>();
    FileAttachAdapter attachmentAdapter;
    SourceListAdapter originAdapter;
    /** The tapped source row: its source map id, source type and object id. */
    String sourceId, sourceKind, sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.layout_detail_source_oriented_task);
        // Besides the mapping in the class comment, phone carries the source type for the first
        // request. A missing extra leaves source null, and the getEmail call below then throws.
        source = (ContactInfo2) getIntent().getSerializableExtra("DATA_INTENT");
        findViewById(R.id.ic_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_source_oriented_title);
        contentText = (TextView) findViewById(R.id.tv_source_oriented_content);
        titleText.setText(source.getEmail());
        fileArrow = (ImageView) findViewById(R.id.img_source_oriented_file);
        expandIcon = (ImageView) findViewById(R.id.img_source_oriented_source);
        ((ExpandableLayout) findViewById(R.id.el_source_oriented_file)).t(new SourceTaskExpandListener(this));
        ((ExpandableLayout) findViewById(R.id.el_source_oriented_source)).t(new DetailSourceExpandListener(this));
        attachmentAdapter = new FileAttachAdapter(attachments, this);
        LinearListView fileList = (LinearListView) findViewById(R.id.lv_source_oriented_file);
        fileList.setAdapter(attachmentAdapter);
        fileList.setOnItemClickListener(new SourceTaskLogListener(this));
        originAdapter = new SourceListAdapter(sourceItems, this);
        LinearListView sourceList = (LinearListView) findViewById(R.id.lv_source_oriented_source);
        sourceList.setAdapter(originAdapter);
        sourceList.setOnItemClickListener(new SourceTaskItemClickListener(this));

        // The loading dialog has to exist before the first request, because loadSourceMission
        // shows it at once.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        ((TextView) loadingView.findViewById(R.id.title_progress)).setText(getString(R.string.TEXT_LOADING));
        loadingDialog = new Dialog(this, R.style.MyDialogTheme);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setOnCancelListener(new DetailTaskCancelListener(this));
        // Only the detail call starts here; its reply fills everything else on the screen.
        loadSourceMission(REQUEST_DETAIL, source.getName(), source.getTitle(), source.getPhone());
    }

    /** Asks Meeting.getSourceMapMission for a source: this directive, or a meeting (type 3) on a row tap. */
    void loadSourceMission(int code, String sourceMapId, String objectId, String type) {
        // With no network, an error dialog with code -1 is shown and nothing is sent, so the
        // loading dialog never opens.
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        loadingDialog.show();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(code);
        // The reply comes back later through this activity's onResultReceived, tagged with the
        // given code.
        request.execute(this, new MissionRequestParams().buildSourceMapParams(sourceMapId, objectId, type),
                MissionRequestParams.ACTION_GET_SOURCE_MAP_MISSION, this);
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        // The dialog is dismissed before the status check, so a failed call also closes it.
        loadingDialog.dismiss();
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(response.getStatusCode(), "", this);
            return;
        }
        // Any JSON or parse failure is only printed; the screen keeps whatever was bound before
        // the failure.
        try {
            JSONObject o = new JSONObject(response.getBody());
            // Per the field comment, sourceType holds the object id and sourceKind the source
            // type. That is why they are passed in this order, matching openConclusion's objectId
            // and sourceType parameters.
            if (requestCode == REQUEST_SOURCE_MISSION) {
                TaskDitailActivity.openConclusion(this, o, sourceId, sourceType, sourceKind);
                return;
            }
            // The content goes through TaskDitailActivity.opt, so an absent or null value shows as
            // empty text.
            contentText.setText(TaskDitailActivity.opt(o, "content"));
            ProposeParser parser = new ProposeParser(this);
            JSONArray files = o.optJSONArray("listFile");
            // The null check in the loop condition skips the loop when listFile is absent. Rows
            // are appended to whatever the list already holds.
            for (int i = 0; files != null && i < files.length(); i++)
                attachments.add(parser.parseAttachment(files.getJSONObject(i)));
            JSONArray sources = o.optJSONArray("listSource");
            TaskJsonParser sourceParser = new TaskJsonParser(this);
            for (int i = 0; sources != null && i < sources.length(); i++)
                sourceItems.add(sourceParser.parseSourceItem(sources.getJSONObject(i)));
            // Both adapters are notified once, after both loops, so each list redraws a single
            // time.
            attachmentAdapter.notifyDataSetChanged();
            originAdapter.notifyDataSetChanged();
            // Each section is touched only when it has rows; an empty section is left as the
            // layout defines it.
            if (attachments.size() > 0)
                ((ExpandableLayout) findViewById(R.id.el_source_oriented_file)).u();
            if (sourceItems.size() > 0)
                ((ExpandableLayout) findViewById(R.id.el_source_oriented_source)).u();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back is the only view this activity registers itself on; the lists and sections have
        // their own listeners.
        if (v.getId() == R.id.ic_back)
            finish();
    }
}
