/*
 * Draws the template rows and owns the add/edit dialog, the delete confirmation and their server
 * requests. Each send method stores what its reply will need (editingTemplate, editPosition or the
 * selected flags), shows progress and runs an ApiRequest coded ACTION_ADD, ACTION_EDIT or
 * ACTION_DELETE. onResultReceived dismisses progress, changes the shared templates list only on
 * success, re-caches it and redraws. Edit mode decides whether rows show the check and edit icons.
 * After every reply the host listener refreshes the empty state.
 */
package com.jalrolix.templatecomment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.cydanix.picker.LogoutPopup;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;
import java.util.Map;

/**
 * Extends ArrayAdapter<String> but keeps none of its own items; getCount and getView read
 * templates instead.
 */
public class CommentTemplateAdapter extends ArrayAdapter<String> implements ResultListener {
    private LayoutInflater inflater;
    private int layoutRes;
    Activity activity;
    /**
     * Same list object as the host activity's templates; entries are added, edited and removed in
     * place.
     */
    List<CommentTemplate> templates = null;
    private Button okButton, closeButton;
    /**
     * Built on the first showTemplateDialog call and reused for every add and edit.
     */
    Dialog addDialog;
    LogoutPopup confirmDialog;
    EditText contentEdit;
    private TextView titleView;
    ApiRequest request;
    ProgressDialog progressDialog;
    private boolean inEditMode = false;

    /**
     * These values serve both as dialog modes and as the request codes that onResultReceived
     * routes on.
     */
    public final int ACTION_ADD = 0;
    public final int ACTION_EDIT = 1;
    public final int ACTION_DELETE = 2;
    /**
     * Template waiting for a save or edit reply; handleSaveResponse appends it and
     * handleEditResponse copies its text.
     */
    private CommentTemplate editingTemplate;
    /**
     * Row index the edit reply updates, set by EditClickListener before the dialog opens.
     */
    int editPosition = 0;
    private TemplateActionListener listener;
    int pendingIndex = 0;
    private String templateType;

    /**
     * Sends the new template's trimmed text with a type flag, "0" for sign and "1" otherwise. The
     * template waits in editingTemplate with an empty id until the reply supplies one.
     */
    final void sendSaveRequest(CommentTemplate comment) {
        editingTemplate = comment;
        request = new ApiRequest();
        request.setRequestCode(ACTION_ADD);
        Map<String, Object> params;
        if (VofficeUtils.equalsIgnoreCase(templateType, "sign")) {
            params = new TemplateRequestHelper().buildAddTemplateParams(editingTemplate.getContent().trim(), "0");
        } else {
            params = new TemplateRequestHelper().buildAddTemplateParams(editingTemplate.getContent().trim(), "1");
        }
        showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
        request.execute(activity, params, TemplateRequestHelper.addTemplateAction, this);
    }

    /**
     * Only status 200 with body "1" removes rows; on failure every template and its selection stay
     * as they were.
     */
    private void handleDeleteResponse(ApiResponse res) {
        if (res.getStatusCode() == 200 && res.getBody().equals("1")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.delete_template_success), Toast.LENGTH_LONG).show();
            // Walks backwards so a removal never shifts rows not yet checked. With five rows and
            // indexes 1 and 3 selected, 3 goes first, then 1, leaving three rows.
            for (int i = templates.size() -1; i >= 0; i--) {
                if (templates.get(i).isSelected()) {
                    templates.remove(i);
                }
            }
            VofficeUtils.saveCommentTemplates(activity, templates, templateType);
            notifyDataSetChanged();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.delete_template_unsuccess), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Status 200 with body "1" copies the new text into the row at editPosition. Status 700 shows
     * the template-exists message, and every other outcome shows the failure message.
     */
    private void handleEditResponse(ApiResponse response) {
        int statusCode = response.getStatusCode();
        if (statusCode == 200) {
            if (response.getBody().equals("1")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.edit_template_success), Toast.LENGTH_LONG).show();
                templates.get(editPosition).setContent(editingTemplate.getContent());
                VofficeUtils.saveCommentTemplates(activity, templates, templateType);
                notifyDataSetChanged();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.edit_template_unsuccess), Toast.LENGTH_LONG).show();
            }
        } else if (statusCode == 700) {
            Toast.makeText(activity, activity.getResources().getString(R.string.template_exist), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.edit_template_unsuccess), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Like sendSaveRequest but also sends the existing id; the local row changes only in
     * handleEditResponse.
     */
    final void sendEditRequest(CommentTemplate comment) {
        editingTemplate = comment;
        request = new ApiRequest();
        request.setRequestCode(ACTION_EDIT);
        Map<String, Object> params;
        if (VofficeUtils.equalsIgnoreCase(templateType, "sign")) {
            params = new TemplateRequestHelper().buildEditTemplateParams(editingTemplate.getId(), editingTemplate.getContent().trim(), "0");
        } else {
            params = new TemplateRequestHelper().buildEditTemplateParams(editingTemplate.getId(), editingTemplate.getContent().trim(), "1");
        }
        showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
        request.execute(activity, params, TemplateRequestHelper.editTemplateAction, this);
    }

    /**
     * Sends the whole templates list with the type flag; selected rows are dropped locally only
     * once handleDeleteResponse sees success.
     */
    final void sendDeleteRequest() {
        request = new ApiRequest();
        request.setRequestCode(ACTION_DELETE);
        Map<String, Object> params;
        if (VofficeUtils.equalsIgnoreCase(templateType, "sign")) {
            params = new TemplateRequestHelper().buildDeleteListParams(templates, "0");
        } else {
            params = new TemplateRequestHelper().buildDeleteListParams(templates, "1");
        }
        showProgress(activity.getResources().getString(R.string.TEXT_LOADING));
        request.execute(activity, params, TemplateRequestHelper.deleteListTemplateAction, this);
    }

    /**
     * Calls super without data, so the ArrayAdapter's own store stays empty.
     */
    public CommentTemplateAdapter(Activity context, int rowLayoutResourceId, List<CommentTemplate> data, String templateType, TemplateActionListener listener) {
        super(context, rowLayoutResourceId);
        this.templateType = templateType;
        activity = context;
        templates = data;
        layoutRes = rowLayoutResourceId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new ViewHolder(this);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.imgEdit);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvCommentContent);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.imgCheckBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (inEditMode) {
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.editIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            // Outside edit mode each drawn template is unselected, so a check does not survive
            // edit mode on any redrawn row.
            templates.get(position).setSelected(false);
        }
        if (templates.get(position).isSelected()) holder.checkIcon.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        else holder.checkIcon.setImageResource(R.drawable.ic_uncheck);
        holder.editIcon.setOnClickListener(new EditClickListener(this, position));
        holder.checkIcon.setOnClickListener(new CheckBoxClickListener(this, position));
        holder.contentText.setText(templates.get(position).getContent());
        return convertView;
    }


    /**
     * Reads the body as a numeric id, and a parse failure leaves -1. With body "57", the pending
     * template gets id "57" and is appended and cached; -2 shows the template-exists message and
     * other negatives show the failure message. Status 701 shows the limit message and 700 the
     * exists message. Returns false in every case.
     */
    public boolean handleSaveResponse(ApiResponse res, Activity mActivity) {
        boolean result = false;
        int statusCode = res.getStatusCode();
        if (statusCode == 200) {
            int id_upload = -1;
            try {
                id_upload = Integer.parseInt(res.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (id_upload >= 0) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.save_to_template_success), Toast.LENGTH_LONG).show();
                editingTemplate.setId("" + id_upload);
                templates.add(editingTemplate);
                VofficeUtils.saveCommentTemplates(mActivity, templates, templateType);
                notifyDataSetChanged();
            } else {
                if (id_upload != -2) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.save_to_template_unsuccess), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.template_exist), Toast.LENGTH_LONG).show();
                }
            }
        } else if (statusCode == 701) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.max_template), Toast.LENGTH_LONG).show();

        } else if (statusCode == 700) {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.template_exist), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.save_to_template_unsuccess), Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Opens the confirmation only when some template is selected; otherwise it toasts and sends
     * nothing.
     */
    public void confirmDelete() {
        if (hasSelectedTemplate()) {
            confirmDialog = new LogoutPopup();
            confirmDialog.show(activity, new DeleteConfirmListener(this), activity.getResources().getString(R.string.confirm_delete_template));
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.not_select_template), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call rebinds OK to a new SaveClickListener that captures this call's action and
     * template, so one dialog serves both adds and edits.
     */
    public void showTemplateDialog(int actionId, CommentTemplate template) {
        if (addDialog == null) {
            addDialog = new Dialog(activity, R.style.MyDialogTheme);
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View customView = LayoutInflater.from(activity).inflate(R.layout.layout_add_template, null);
            addDialog.setContentView(customView);
            addDialog.setCancelable(true);
            addDialog.setCanceledOnTouchOutside(false);
            okButton = (Button) customView.findViewById(R.id.btnOk);
            closeButton = (Button) customView.findViewById(R.id.btnClose);
            contentEdit = (EditText) customView.findViewById(R.id.editContenTemplate);
            titleView = (TextView) customView.findViewById(R.id.tvTitleAddTemplate);
        }
            contentEdit.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open; the Close and OK handlers hide it again.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        if (template != null) {
            contentEdit.setText(template.getContent());
            contentEdit.setSelection(template.getContent().length());
        } else {
            contentEdit.setText("");
        }
        titleView.setText(actionId == ACTION_ADD ? activity.getResources().getString(R.string.add_template) : activity.getResources().getString(R.string.edit_template));
        okButton.setOnClickListener(new SaveClickListener(this, actionId,template));
        closeButton.setOnClickListener(new CloseClickListener(this));
        addDialog.show();
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    public List<CommentTemplate> getTemplates() {
        return templates;
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onResultReceived(int requestId, ApiResponse res) {
        switch (requestId) {
            case ACTION_ADD:
                progressDialog.dismiss();
                handleSaveResponse(res, activity);
                break;
            case ACTION_EDIT:
                progressDialog.dismiss();
                handleEditResponse(res);
                break;
            case ACTION_DELETE:
                progressDialog.dismiss();
                handleDeleteResponse(res);
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.updateEmptyState();
        }
    }

    boolean hasSelectedTemplate() {
        // Returns true as soon as any template is selected, and false for an empty list.
        for (int i = templates.size() - 1; i >= 0; i--) {
            if (templates.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEditMode() {
        return inEditMode;
    }

    /**
     * In portrait the dialog takes 90% of the width, otherwise half; the height is always 90%. A
     * 1080x1920 screen gives 972x1728, and 1920x1080 gives 960x972.
     */
    public void resizeDialog(Context mContext) {
        if (addDialog != null) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int screenW = displayMetrics.widthPixels;
            int screenH = displayMetrics.heightPixels;
            int dialWidth = screenW / 2;
            if (screenW < screenH) {
                dialWidth = screenW * 9 / 10;
            }
            int dialHeight = screenH * 9 / 10;
            addDialog.getWindow().setLayout(dialWidth, dialHeight);

        }
    }

    /**
     * Redraws at once so the icons and the clearing of selections follow the new mode.
     */
    public void setEditMode(boolean editMode) {
        inEditMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * The dialog can be cancelled by back but not by an outside touch; failures while showing it
     * are printed and swallowed.
     */
    public void showProgress(String content) {

        try {
            progressDialog = ProgressDialog.show(activity, "",
                    content, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogCancelListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
