/*
 * Screen that lists, reorders and manages comment templates of one type, taken from the TYPE
 * extra. onCreate inflates the layout, wires views and listeners, shows progress and asks the
 * server for the list, which onResultReceived appends to the shared templates list and caches.
 * Adding, editing and deleting go through the adapter, which owns those dialogs and requests.
 * Drags go through TemplateDragListener to sendMoveRequest, and the list is reordered locally only
 * after the server confirms. Tapping a row hands its text back to the caller.
 */
package com.jalrolix.templatecomment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.q;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentTemplateActivity extends Activity implements View.OnClickListener, TemplateActionListener, ResultListener {
    /**
     * Same list object the adapter draws from, so a change made on either side shows after
     * notifyDataSetChanged.
     */
    List<CommentTemplate> templates;
    DragSortListView listView;
    private ImageView backButton;
    private ImageView addButton, deleteButton;
    private ImageView hideGuideButton;
    private TextView editTextView, noTemplateView;
    private LinearLayout guideLayout;
    ProgressDialog progressDialog;
    private CommentTemplateAdapter adapter;
    private String templateType = "sign";
    /**
     * Request codes that onResultReceived uses to tell the initial load from a move update.
     */
    private final int loadRequestCode = 10, updateRequestCode = 11;
    LinearLayout listParent;
    /**
     * Source and destination of the last drag, written by TemplateDragListener before
     * sendMoveRequest and read again when the reply arrives.
     */
    int selectedPosition = 0, targetPosition = 0;
    private q dragListener = new TemplateDragListener(this);

    /**
     * Scales by screen density; for example, 70 dp at density 2.0 gives 140 px, and the cast drops
     * any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Needs selectedPosition and targetPosition set first; the list itself is reordered only in
     * onResultReceived once the reply reports success.
     */
    final void sendMoveRequest() {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(updateRequestCode);
        Map<String, Object> params;
        // type flag: "0" for sign templates, "1" for the others
        if (VofficeUtils.equalsIgnoreCase(templateType, "sign")) {
            params = new TemplateRequestHelper().buildUpdateIndexParams("0", templates.get(selectedPosition).getId(), selectedPosition, targetPosition);
        } else {
            params = new TemplateRequestHelper().buildUpdateIndexParams("1", templates.get(selectedPosition).getId(), selectedPosition, targetPosition);
        }
        request.execute(this, params, TemplateRequestHelper.updateIndexTemplateAction, this);
    }

    @Override
    public void scrollToLast() {
        listView.setSelection(templates.size() - 2);
    }

    @Override
    public void updateEmptyState(){
        if (templates != null && templates.size() == 0) {
            noTemplateView.setVisibility(View.VISIBLE);
            editTextView.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            listParent.setVisibility(View.INVISIBLE);
            addButton.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
        } else {
            noTemplateView.setVisibility(View.GONE);
            editTextView.setVisibility(View.VISIBLE);
            listParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshed(){

    }

    /**
     * Must run after setContentView because it looks up views. The TYPE extra replaces the default
     * type, and the adapter gets the same templates list that is filled later.
     */
    void initViews() {
        Intent data = getIntent();
        templateType = data.getStringExtra("TYPE");
        listView = (DragSortListView) findViewById(R.id.lvTemplate);
        templates = new ArrayList<>();
        adapter = new CommentTemplateAdapter(this, R.layout.item_comment_template, templates, templateType, this);
        listView.setAdapter(adapter);
        listView.E0(dragListener);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        backButton = (ImageView) findViewById(R.id.imgBack);
        addButton = (ImageView) findViewById(R.id.imgAddComment);
        deleteButton = (ImageView) findViewById(R.id.imgDeleteTemplate);
        editTextView = (TextView) findViewById(R.id.tvEditTemplateC);
        noTemplateView = (TextView) findViewById(R.id.tvNoTemplate);
        guideLayout = (LinearLayout) findViewById(R.id.lnGuide);
        hideGuideButton = (ImageView) findViewById(R.id.imgHideGuide);

        guideLayout.setVisibility(View.GONE);
        listView.y0(false);
        listParent = (LinearLayout) findViewById(R.id.lnLvParent);

        // empty footer spacer at the end of the list
        View foot = new View(this);
        // 1 px wide and 70 dp tall, leaving that much blank space below the last real row.
        foot.setLayoutParams(new AbsListView.LayoutParams(1,dpToPx(70)));
        listView.addFooterView(foot);
    }

    /**
     * Uses the fields initViews sets, so it must come after it.
     */
    void bindListeners(){
        addButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editTextView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        hideGuideButton.setOnClickListener(this);
        listView.setOnItemClickListener(new TemplateItemClickListener(this));
        addButton.setOnLongClickListener(new TemplateLongClickListener(this));
    }

    /**
     * Stores the dialog for onResultReceived to dismiss. It can be cancelled with back but not by
     * an outside touch, and any exception while showing it is printed and swallowed.
     */
    public void showProgress(String content) {
        try {
            progressDialog = ProgressDialog.show(this, "",
                    content, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgAddComment:
                // Twenty is the cap checked before the dialog opens; at exactly 20 the limit
                // message shows instead.
                if (templates.size() == 20) {
                    Toast.makeText(this, getResources().getString(R.string.max_template), Toast.LENGTH_SHORT).show();
                } else {
                    adapter.showTemplateDialog(adapter.ACTION_ADD, null);
                }
                break;
            case R.id.tvEditTemplateC:
                if (adapter.isEditMode()) {
                    // Leaving edit mode: the adapter redraws without icons and clears the
                    // selection of each row it draws, and a relayout runs 500 ms later.
                    adapter.setEditMode(false);
                    editTextView.setText(getResources().getString(R.string.text_edit));
                    addButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    guideLayout.setVisibility(View.GONE);
                    listView.y0(false);
                    new Handler().postDelayed(new LayoutRefreshRunnable(this), 500);
                } else {
                    // Entering edit mode shows the check and edit icons on each row and swaps the
                    // add button for delete.
                    adapter.setEditMode(true);
                    editTextView.setText(getResources().getString(R.string.text_finish));
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.VISIBLE);
                    listView.y0(true);
                }
                break;
            case R.id.imgDeleteTemplate:
                adapter.confirmDelete();
                break;
            case R.id.imgHideGuide:
                guideLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.comment_template_activity_layout);
        initViews();
        bindListeners();
        showProgress(getResources().getString(R.string.TEXT_LOADING));
        new TemplateRequestHelper().requestTemplateList(loadRequestCode, templateType, this, this);
    }

    @Override
    public void onResultReceived(int requestId, ApiResponse res) {
        if (requestId == loadRequestCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            List<CommentTemplate> comments = new TemplateRequestHelper().parseTemplateList(res, this);
            // Parsed templates are appended and cached; a null or empty parse leaves both the list
            // and the cache unchanged.
            if (comments != null && comments.size() > 0) {
                templates.addAll(comments);
                adapter.notifyDataSetChanged();
                VofficeUtils.saveCommentTemplates(this, templates, templateType);
            }
            if (templates != null && templates.size() == 0) {
                noTemplateView.setVisibility(View.VISIBLE);
                editTextView.setVisibility(View.GONE);
            } else {
                noTemplateView.setVisibility(View.GONE);
                editTextView.setVisibility(View.VISIBLE);
            }
        } else if (requestId == updateRequestCode) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only status 200 with a body of exactly "1" counts as success; anything else keeps
            // the old order and shows the failure toast.
            if (res.getStatusCode() == 200) {
                if (res.getBody().equals("1")) {
                    // Applies the confirmed move. With [A,B,C,D], selectedPosition 1 and
                    // targetPosition 3, removing B gives [A,C,D], and inserting at 3 gives
                    // [A,C,D,B].
                    CommentTemplate moved = templates.get(selectedPosition);
                    templates.remove(selectedPosition);
                    templates.add(targetPosition, moved);
                    adapter.notifyDataSetChanged();
                    VofficeUtils.saveCommentTemplates(this, templates, templateType);
                    Toast.makeText(this, getResources().getString(R.string.update_pos_template_success), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.update_pos_template_unsuccess), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.update_pos_template_unsuccess), Toast.LENGTH_LONG).show();
            }
        } else {
            DialogUtils.showError(404, "", CommentTemplateActivity.this);
        }
    }

}
