/*
 * Builds the row view for one signer record and handles replacing that signer. The setters must
 * run before buildItemView, which reads readOnly, hidden, showChange, lastItem, userId and
 * parentId when it sets icon and divider visibility. buildItemView also stores the activity and
 * record, and wires click listeners that call back into this object. showAddSignerDialog opens a
 * UserPickerDialog, and its SignerChangeListener sets pendingSigner and asks for confirmation.
 * updateSigner sends the change tagged with requestCode, and the result handlers show a toast and
 * tell the ToggleListener whether a refresh is needed.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.picker.AttachFilePopup;
import com.cydanix.picker.LogoutPopup;
import com.cydanix.picker.UserPickerDialog;
import com.sellador.ui.ResultParser;
import com.weltania.model.EnforcementRecord;
import com.weltania.model.FileEntry;
import com.weltania.model.StaffInfo;
import com.jalrolix.voffice.sellador.detail.SellaDorDetailItemActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ToggleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignerItemView implements RequestListener, ResultListener {
    /**
     * Non-null once a picker has been opened; showAddSignerDialog then dismisses
     * UserPickerDialog.pickerDialog before building a new one, and a successful update clears it.
     */
    UserPickerDialog selectDialog;
    AttachFilePopup docSignDialog;
    LogoutPopup confirmDialog;

    Activity activity;

    /**
     * Copied from record.getTotalCount(); a non-empty value turns on the colored call and SMS
     * icons.
     */
    String phone;

    String signerGroup;

    EnforcementRecord signer;

    int position;

    String note = "";

    private ToggleListener refreshListener;
    private String label = "";

    private List<String> statusFilter, excludedStatuses;
    private List<String> userIds;
    private ArrayList<FileEntry> signers;
    private boolean showChange = false, readOnly = false, lastItem = false,
            hidden = false;

    private String parentId = "";

    private String userId = "";

    Context context;

    private boolean selectable;

    /**
     * Set by SignerChangeListener before the update and read by both success handlers to compare
     * group ids.
     */
    StaffInfo pendingSigner;

    /**
     * Tags the update request; onResultReceived ignores any other code.
     */
    final int requestCode = 1000;

    /**
     * Reads result.errorCode and result.response.result from the body. A parse failure leaves both
     * at 0, which falls into the failure toast; errorCode 200 or result 1 counts as success.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {

        DialogUtils.dismissProgress();
        int errorcode = 0;
        int result = 0;

        try {
            JSONObject jobj = new JSONObject(request.getContent());
            JSONObject objChild = jobj.getJSONObject("result");
            errorcode = objChild.getInt("errorCode");
            JSONObject objChildChild = objChild.getJSONObject("response");
            if (objChildChild.has("result"))
                result = objChildChild.getInt("result");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorcode == 200 || result == 1) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.doi_nguoi_ky_thanh_cong),
                    Toast.LENGTH_LONG).show();

            // True when the current signer's description differs from the new signer's group id,
            // as strings.
            boolean refreshNeeded = !(signer.getDescription()
                    .equals(pendingSigner.getGroupId() + ""));
            if (refreshListener != null)
                refreshListener.onToggled(refreshNeeded);
        } else {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.doi_nguoi_ky_that_bai), Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void onResponse(ResponseReader response) throws Exception {
        DialogUtils.dismissProgress();
        Toast.makeText(
                activity,
                activity.getResources().getString(
                        R.string.doi_nguoi_ky_that_bai), Toast.LENGTH_LONG)
                .show();
    }

    public void setRefreshListener(ToggleListener listener) {
        this.refreshListener = listener;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setEditable(boolean showChange) {
        this.showChange = showChange;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * A null signers list becomes an empty list, so showSelectDialog has a list to show; the other
     * three lists go to the UserPickerDialog.
     */
    public void setSignerFilters(List<String> statuses, List<String> excludedStatuses,
                                 List<String> userIds, ArrayList<FileEntry> signers) {
        this.statusFilter = statuses;
        this.excludedStatuses = excludedStatuses;
        this.userIds = userIds;
        if (signers == null) {
            this.signers = new ArrayList<>();
        } else {
            this.signers = signers;
        }
    }

    /**
     * Only fileEntries is stored, as the list that showSelectDialog shows; null becomes an empty
     * list.
     */
    public void setSigners(List<EnforcementRecord> enactList, List<EnforcementRecord> submitterList,
                           List<EnforcementRecord> reviewerList, List<EnforcementRecord> urgentSignList,
                           ArrayList<FileEntry> fileEntries) {
        if (fileEntries == null) {
            this.signers = new ArrayList<>();
        } else {
            this.signers = fileEntries;
        }
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public View buildItemView(final Activity act, String content,
                              String phoneNo, String opt, int index, EnforcementRecord record, boolean selectable,
                              String text, String groupText, int position, String status) {
        this.activity = act;
        context = activity.getApplicationContext();
        this.signerGroup = groupText;
        this.position = position;
        // The record's total-count text is used as the phone value that decides the call and SMS
        // icon states below.
        this.phone = record.getTotalCount();
        this.signer = record;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.layout_item_add_ky_ds_kys_chinh, null);

        RelativeLayout parent = (RelativeLayout) view
                .findViewById(R.id.layout_phone);
        ImageView ImgMessage = (ImageView) view.findViewById(R.id.img_sms);
        ImageView ImgCall = (ImageView) view.findViewById(R.id.img_call);
        ImageView ImgMail = (ImageView) view.findViewById(R.id.img_mail);
        if (record.getApprovedBy().length() > 0) {
            ImgMail.setVisibility(View.VISIBLE);
            ImgMessage.setImageResource(R.drawable.bg_button_mail_click);
        } else {
            ImgMail.setVisibility(View.VISIBLE);
            ImgMail.setImageResource(R.drawable.ic_mail_gray);
        }
        TextView tvContent = (TextView) view
                .findViewById(R.id.tv_name_item_ds_ky);
        // A null typeface with a style makes setTypeface use the default family in that style.
        Typeface tf = null;
        tvContent.setTypeface(tf, Typeface.NORMAL);
        TextView tvOpt = (TextView) view
                .findViewById(R.id.tv_address_item_ds_ky);

        applyTextStyle(tf, context.getResources().getColor(R.color.color_black),
                tvOpt);
        TextView tvlead = (TextView) view.findViewById(R.id.tv_chi_dao);
        tvlead.setTypeface(tf, Typeface.NORMAL);
        TextView tvState = (TextView) view
                .findViewById(R.id.tv_status_item_ds_ky);
        tvState.setTextColor(context.getResources().getColor(
                R.color.TextColorTitleCommon));
        tvState.setTypeface(tf, Typeface.ITALIC);

        TextView tvTime = (TextView) view
                .findViewById(R.id.tv_content_item_ds_ky);

        tvTime.setTextColor(context.getResources().getColor(
                R.color.TextColorTitleCommon));
        tvTime.setTypeface(tf, Typeface.ITALIC);
        // index is shown 1-based, so 0 gives "1. name( status )".
        tvContent.setText(index + 1 + ". " + content + "( " + status + " )");
        tvContent.setTextColor(context.getResources()
                .getColor(R.color.BLUE_COLOR));
        tvOpt.setText(phoneNo);
        // With a category "B" and opt "A", the state reads "A - B".
        if (record.getCategory().length() > 0) {
            tvState.setText(opt + " - " + record.getCategory());
        } else {
            tvState.setText(opt);
        }
        // In read-only rows, unit "0" and unit "4" replace the state text with the unviewed and
        // viewed labels; other units keep it.
        if (readOnly) {
            if (record.getEnforcementUnit().equals("0"))
                tvState.setText(context.getResources().getString(
                        R.string.un_view));
            else if (record.getEnforcementUnit().equals("4"))
                tvState.setText(context.getResources().getString(
                        R.string.viewed));
        }
        tvlead.setVisibility(View.GONE);
        if (!VofficeUtils.equalsIgnoreCase(phone, "")) {
            tvTime.setText(phone);
            parent.setVisibility(View.VISIBLE);
            ImgCall.setImageResource(R.drawable.bg_button_phone_click);
            ImgMessage.setImageResource(R.drawable.bg_button_sms_click);
        } else {
            tvTime.setText("");

            parent.setVisibility(View.VISIBLE);
            ImgCall.setImageResource(R.drawable.ic_mobile_gray);
            ImgMessage.setImageResource(R.drawable.ic_sms_gray);
        }
        int isLeader = record.getTitle().length();
        if (isLeader == 0) {
            isLeader = record.getApprovedBy().length();
        }

        // The hidden and readOnly flags are written onto the record so the listeners that receive
        // it can read them.
        record.setSent(hidden);
        record.setClosed(readOnly);

        view.setOnClickListener(new ActionClickListener(this, act, record, selectable));
        ImgMessage.setOnClickListener(new OpenClickListener(this, activity));
        ImgCall.setOnClickListener(new CallClickListener(this, activity));
        ImgMail.setOnClickListener(new ItemClickListener(this, act, record,
                groupText, position));
        ImageView imgChange = (ImageView) view.findViewById(R.id.imgChange);
        // The change icon shows either when editing is enabled for a record with status count "1"
        // and both ids are set, or when the record matches GlobalInfo.vof2UserId and its unit is
        // neither "4" nor "41".
        if ((showChange && record.getStatusCount().equals("1")
                && userId.length() > 0 && parentId.length() > 0)
                || (GlobalInfo.vof2UserId.equals(record.getEndDate()) && (!record
                .getEnforcementUnit().equals("4") && !record
                .getEnforcementUnit().equals("41")))) {
            imgChange.setVisibility(View.VISIBLE);
        } else {
            imgChange.setVisibility(View.GONE);
        }

        if (readOnly || SellaDorDetailItemActivity.isRejecting) {
            imgChange.setVisibility(View.GONE);
        }

        if (hidden)
            imgChange.setVisibility(View.GONE);

        // Dividers separate editable rows; the last row has none.
        if (showChange && !lastItem)
            view.findViewById(R.id.viewDivider).setVisibility(View.VISIBLE);
        else {
            view.findViewById(R.id.viewDivider).setVisibility(View.GONE);
        }

        imgChange.setOnClickListener(new NetworkCheckClickListener(this, act));

        ImageView imgFileAttack = (ImageView) view
                .findViewById(R.id.imgFileAttack);
        // The attachment icon shows only when the record has file entries.
        if (!EmptyCheck.isNullOrEmptyList(record.getFileEntries())) {
            imgFileAttack.setVisibility(View.VISIBLE);
        } else {
            imgFileAttack.setVisibility(View.GONE);
        }
        imgFileAttack.setOnClickListener(new OwnerClickListener(this));
        return view;
    }

    private void applyTextStyle(Typeface typeFace, int color,
                                TextView tvOpt) {
        tvOpt.setTypeface(typeFace);
        tvOpt.setTextColor(color);
    }

    /**
     * With no network, it shows an error and returns before any progress dialog or request.
     */
    final void updateSigner(StaffInfo record) {
        if (!VofficeUtils.isNetworkConnected(activity)) {
            DialogUtils.showError(-1, "", activity);
            DialogUtils.dismissProgress();
            return;
        }
        DialogUtils.showProgress(activity.getString(R.string.EXECUTING),
                activity, null);
        ResultParser parser = new ResultParser();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(requestCode);
        String strPosittion = "";

        // A position "Head" with group "Sales" gives "Head - Sales"; a null or empty position
        // gives just "Sales".
        if (record.getPosition() != null && record.getPosition().length() != 0)
            strPosittion = record.getPosition() + " - " + record.getGroupName();
        else
            strPosittion = record.getGroupName();
        // The reply comes back through onResultReceived, because this object is passed as the
        // listener.
        request.execute(activity, parser.buildSignerListMap("" + userId,
                        signer.getLongitude() + "", record.getId() + "",
                        record.getFullName(), record.getGroupId() + "",
                        strPosittion), "textAction.updateListSigner",
                this);
    }

    /**
     * The body must parse as a non-empty JSON array to count as success; a parse failure leaves
     * json null and shows the failure toast.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        DialogUtils.dismissProgress();
        if (requestCode == this.requestCode) {
            JSONArray json = null;
            try {
                json = new JSONArray(response.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null && json.length() > 0) {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.doi_nguoi_ky_thanh_cong),
                        Toast.LENGTH_LONG).show();

                boolean refreshNeeded = !(signer.getDescription()
                        .equals(pendingSigner.getGroupId() + ""));
                if (refreshListener != null)
                    refreshListener.onToggled(refreshNeeded);
                // Cleared so that the next showAddSignerDialog does not dismiss an old picker.
                selectDialog = null;
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.doi_nguoi_ky_that_bai),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Any open attachment popup is closed through the static AttachFilePopup.dismiss before a new
     * one shows the signers list.
     */
    final void showSelectDialog() {
        if (docSignDialog != null) {
            AttachFilePopup.dismiss();
        }
        docSignDialog = new AttachFilePopup();
        docSignDialog.show(context, signers, activity, "");
    }

    public void setLabel(String label) {
        this.label = label;
    }

    final void showAddSignerDialog() {
        // GlobalInfo.orgId is a comma list; the row counts as a listed type when its description
        // equals one entry exactly.
        String[] strDoctype = GlobalInfo.orgId.split(",");
        boolean isDocType = false;
        if (strDoctype != null) {
            for (int i = 0; i < strDoctype.length; i++) {
                if (signer.getDescription().equals(strDoctype[i])) {
                    isDocType = true;
                    break;
                }
            }
        }
        String rootId = "0";
        // This local userId shadows the field, which keeps the value set by setUserId for
        // updateSigner.
        String userId = "";
        boolean isUser = true;
        // the globally selected user applies to non-listed types and to listed types in state 3 or 5
        boolean useSelectedUser = false;
        // Listed types in state "3" or "5" pick from units (isUser false) starting from
        // GlobalInfo.selectedUser; other listed types start from the signer's own description and
        // creator.
        if (isDocType) {
            if (signer.getEnforcementUnit().equals("3")
                    || signer.getEnforcementUnit().equals("5")) {
                isUser = false;
                useSelectedUser = true;
            }
        } else {
            useSelectedUser = true;
        }
        String content = "";

        if (GlobalInfo.selectedUser != null && useSelectedUser) {
            content = GlobalInfo.selectedUser.getValue();
            userId = GlobalInfo.selectedUser.getKey();
        } else {
            content = signer.getDescription();
            userId = signer.getCreatedBy();
        }
        // An empty start label opens no picker.
        if (content.length() == 0)
            return;

        if (selectDialog != null) {
            UserPickerDialog.pickerDialog.dismiss();
        }
        selectDialog = new UserPickerDialog(activity, activity, statusFilter, excludedStatuses,
                userIds, new SignerChangeListener(this), true);
        List<Long> currentFilter = new ArrayList<Long>();
        selectDialog.setMode(2);
        // Unit "3" or "5" roots the picker at "8"; other units root it at "0".
        if (signer.getEnforcementUnit().equals("3")
                || signer.getEnforcementUnit().equals("5"))
            rootId = "8";
        selectDialog.setRootId(rootId);
        try {
            // Preselects the current signer's id; a non-numeric getEndDate is logged and leaves
            // the filter empty.
            currentFilter.add(Long.parseLong(signer.getEndDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectDialog.setDepartInfo(content, isUser ? "1" : "0", userId);
        selectDialog.show(currentFilter, null, null, null);
    }

    public void setNote(String note) {
        this.note = note;
    }

}
