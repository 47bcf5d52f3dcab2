package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cydanix.picker.DelayedDialogHelper;
import com.core.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.core.shared.api.response.ApiResponse;
import com.app.core.model.ContactInfo;
import com.app.core.model.UserProfile;
import com.prilaria.list.DocumentInfo;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.RequestListener;
import com.jalrolix.voffice.common.SignerItemView;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a document in the signing flow. Each section (signers, enact, review, flash
 * sign, receive-to-know) is rebuilt from a list of EnforcementRecord, with one SignerItemView per
 * record. This activity is registered as each item's refresh listener.
 */
public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {
    private DocumentRecord documentInfo;
    DocumentItem documentInfo2;
    Activity activity;
    private List<EnforcementRecord> historyList;
    private List<EnforcementRecord> flashSignItems;
    private ImageView moreIcon;
    private ImageView expandIcon;
    private ImageView nhandebietArrow;
    LinearLayout actionBar;
    LinearLayout containerLayout;
    LinearLayout signerLayout;
    LinearLayout reviewLayout;
    LinearLayout attachmentLayout;
    private TextView dueText;
    private TextView flashTitle;
    private TextView emptyText;
    private TextView mainSignLabel;
    private TextView enactTitle;
    private boolean canDelete = false;
    private boolean canEdit = false;
    private RecipientCommentAdapter attachAdapter;
    private ImageView addIcon;
    List<Recipient> documentItems;
    private List<EnforcementRecord> approverList;
    private boolean enactCollapsed = false;
    private ImageView enactToggle;
    private List<EnforcementRecord> attachmentList;
    private RelativeLayout headerLayout;
    private ImageView mainSignToggleIcon;
    private boolean canReject = false;
    private List<EnforcementRecord> signItems;
    ArrayList<String> signerNames;
    ArrayList<String> approverNames;
    private String firstFlashSignId = "";
    private List<String> documentIds;
    private List<String> codeList;
    private List<String> selectedNames;
    private List<String> flashSignRoles;

    private ImageView reviewIcon;
    private ImageView attachIcon3;
    private ImageView attachIcon4;
    private TextView assignerCommentView;


    private boolean isRefreshing = false;
    private Bundle savedState;

    public static boolean isRejecting;

    private String documentId = "0";

    ImageView attachIcon5;
    boolean canSign2, canEdit2;

    private boolean isMarked, isLocal;



    /**
     * Builds the list of earlier rejections from "lstTextRejectBefor". A null object, a null field
     * or an empty array each give an empty list. Any key missing from an entry becomes an empty
     * string, so the getters never return null for that reason. Keys map as follows: textId to
     * docCode, rejectSignDate to date, userReject to docStatus, noteReject to content, and title
     * to user.
     */
    private List<DocumentRejectItem> parseRejectTexts(JSONObject jSONObject) throws JSONException {
        List<DocumentRejectItem> list = new ArrayList<>();
        if (jSONObject == null) {
            return list;
        }
        if (jSONObject.isNull("lstTextRejectBefor")) {
            return list;
        }
        JSONArray jSONArray = jSONObject.getJSONArray("lstTextRejectBefor");
        if (jSONArray == null || jSONArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            DocumentRejectItem documentText = new DocumentRejectItem();
            JSONObject jSONObject1 = jSONArray.getJSONObject(i);
            if (jSONObject1.has("textId")) {
                documentText.setDocCode(jSONObject1.getString("textId"));
            } else {
                documentText.setDocCode("");
            }
            if (jSONObject1.has("rejectSignDate")) {
                documentText.setDate(jSONObject1.getString("rejectSignDate"));
            } else {
                documentText.setDate("");
            }
            if (jSONObject1.has("userReject")) {
                documentText.setDocStatus(jSONObject1.getString("userReject"));
            } else {
                documentText.setDocStatus("");
            }
            if (jSONObject1.has("noteReject")) {
                documentText.setContent(jSONObject1.getString("noteReject"));
            } else {
                documentText.setContent("");
            }
            if (jSONObject1.has("title")) {
                documentText.setUser(jSONObject1.getString("title"));
            } else {
                documentText.setUser("");
            }
            list.add(documentText);
        }
        return list;
    }



    private void showReceiveToKnowList(List<EnforcementRecord> list) {
        this.emptyText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_list_receivetoknow) + " (" + list.size() + ")");
        this.approverList = list;
        this.actionBar.removeAllViews();
        this.actionBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = this.actionBar.getLayoutParams();
        // This section always collapses to height 0 because it does not check isRefreshing, unlike
        // the sign, enact and review sections.
        layoutParams.height = 0;
        this.actionBar.setLayoutParams(layoutParams);
        this.nhandebietArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        if (this.approverList != null & this.approverList.size() > 0) {


            boolean noOwnPendingEntry = true;
            for (int i = 0; i < this.approverList.size(); i++) {

                // A record counts as the user's own pending entry when its getEndDate matches the
                // current user id and its target id is empty. Finding one such record is enough to
                // flip the flag.
                if (this.approverList.get(i).getEndDate().equals(GlobalInfo.userId) && this.approverList.get(i).getTargetId().length() == 0) {
                    noOwnPendingEntry = false;
                }

                EnforcementRecord record = this.approverList.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setReadOnly(true);
                signerItemView.setLabel(documentInfo2.getSenderName());

                String displayName = record.getTypeName();
                if (displayName.length() == 0) {
                    // fall back to the part of the address before the first separator
                    displayName = record.getTimeStamp().split("[@._]")[0];
                }

                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setRefreshListener(this);
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());

                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getSignStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, displayName);
                this.actionBar.addView(buildItemView);

            }
            // The add icon shows only when three things hold: the document is completed, no enact
            // record has been refused or signed (canEdit2 is false), and the user has a pending
            // entry. isRejecting is static, so other screens can read the result of the last
            // build.
            if (this.documentInfo2.isCompleted() && !this.canEdit2 && !noOwnPendingEntry) {
                addIcon.setVisibility(View.VISIBLE);
                isRejecting = true;
            } else {
                // When the add icon is not shown on a completed document, every action icon is
                // hidden as well.
                if (this.documentInfo2.isCompleted()) {
                    hideAllIcons();
                }
                addIcon.setVisibility(View.GONE);
                isRejecting = false;
            }
        }
        else { //is null
            this.nhandebietArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    private void showSignList(List<EnforcementRecord> list) {
        this.signItems = list;
        this.mainSignLabel.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_list_sign) + " (" + list.size() + ")");
        if (!EmptyCheck.isNullOrEmptyList(list)) {
            this.signerLayout.removeAllViews();
            this.signerLayout.setVisibility(View.VISIBLE);
            // A fresh build collapses the section to height 0, so it opens closed. During a
            // refresh the current height is kept, so an expanded section stays open.
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.signerLayout.getLayoutParams();
                layoutParams.height = 0;
                this.signerLayout.setLayoutParams(layoutParams);
            }
            this.mainSignToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            this.canReject = false;
            for (int i = 0; i < list.size(); i++) {

                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                // Only the final row is marked as last, which lets the item view draw its end
                // differently.
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                // This writes the fallback name into the record itself. Later reads of getTypeName
                // on the same record return the reference.
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getSignStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.signerLayout.addView(buildItemView);
                // The id is appended to documentIds, which is the same list handed to every
                // SignerItemView through setSignerFilters. Items built later therefore see ids
                // added by earlier items and sections. Nothing here clears the list, so each call
                // appends again.
                this.documentIds.add(record.getEndDate());

            }
        } else {
            this.mainSignToggleIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }



    /**
     * The sign result is the literal string "false" on failure. Any other value counts as success.
     * On success the state is refreshed and an "aftersign" broadcast is sent so that listening
     * screens can reload.
     */
    private void onSignResult(String str) {
        if (str.equals("false")) {
            DelayedDialogHelper.showMessageDelayed(this.activity, getResources().getString(R.string.comment_false));
        } else {
            DelayedDialogHelper.showMessageDelayed(this.activity, getResources().getString(R.string.comment_success));
            refreshSignState();
            sendBroadcast(new Intent("aftersign"));
        }
    }

    private void showEnactList(List<EnforcementRecord> list) {
        if (list == null) {
            // A null list is replaced by an empty one so the title count below can still read the
            // size. The rows are still built only from a non-empty list.
            this.attachmentList = new ArrayList<>();
        } else {
            this.attachmentList = list;
        }
        this.enactTitle.setText(getResources().getString(R.string.documetSign_itemdetail_title_list_user_enact) + " (" + this.attachmentList.size() + ")");
        if (list != null && list.size() > 0) {
            this.containerLayout.removeAllViews();
            this.containerLayout.setVisibility(View.VISIBLE);
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.containerLayout.getLayoutParams();
                layoutParams.height = 0;
                this.containerLayout.setLayoutParams(layoutParams);
            }
            this.enactToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            // Resets the collapsed flag whenever the list is rebuilt with entries.
            this.enactCollapsed = false;
            for (int i = 0; i < list.size(); i++) {
                // canEdit2 becomes true as soon as any enact record has the refused or signed
                // status text. It is never reset to false here, so it stays true across rebuilds.
                // The receive-to-know section reads it afterwards.
                if (list.get(i).getSignStatus().equals(this.activity.getResources().getString(R.string.sign_status_refused)) || list.get(i).getSignStatus().equals(this.activity.getResources().getString(R.string.sign_status_signed))) {
                    this.canEdit2 = true;
                }
                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getSignStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.containerLayout.addView(buildItemView);
                // This shares documentIds with the sign section. Ids from both sections end up in
                // one list, in the order the sections are built.
                this.documentIds.add(record.getEndDate());

            }
        } else {
            this.enactToggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Rebuilds the favourite lists from a JSON array. Each entry is sorted by functionType. Type
     * "3" entries are send-doc users. Type "1" entries become a user when they have both orgId and
     * employeeId, or a department when they have orgId only. An entry with cvGroupId also becomes
     * a group, whether or not it has orgId.
     */
    private void handleFavoriteResponse(ApiResponse apiResponse) {

        if (apiResponse.getStatusCode() == 200) {
            try {
                ArrayList<UserProfile> arrayList = new ArrayList<>();
                ArrayList<ContactInfo> arrayList2 = new ArrayList<>();
                List<DocumentInfo> arrayList4 = new ArrayList<>();
                JSONArray jSONArray = new JSONArray(apiResponse.getBody());
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = (JSONObject) jSONArray.get(i);
                    if (jSONObject.has("functionType")) {
                        if (jSONObject.getString("functionType").equals("3")) {
                            FillterDocItem fillUserProfile = new FillterDocItem();
                            if (jSONObject.has("employeeFullName")) {
                                fillUserProfile.setName(jSONObject.getString("employeeFullName"));
                            }
                            if (jSONObject.has("employeeId")) {
                                fillUserProfile.setId(jSONObject.getInt("employeeId"));
                            }
                            if (jSONObject.has("count")) {
                                // A negative count marks the user as not selected, while zero or
                                // more marks it as selected. The count also picks a palette
                                // colour.
                                if (jSONObject.getInt("count") < 0) {
                                    fillUserProfile.setSelected(false);
                                } else {
                                    fillUserProfile.setSelected(true);
                                }
                                fillUserProfile.setPages(VofficeUtils.getPaletteColor(jSONObject.getInt("count")));
                            }
                            boolean isNew = true;

                            // A user is added to the global send-doc list only if no entry there
                            // has the same id. That keeps the list free of duplicates across
                            // repeated responses.
                            for (int j = 0; j < GlobalInfo.sendDocUsers.size(); j++) {
                                if (GlobalInfo.sendDocUsers.get(j).getId() == fillUserProfile.getId()) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                GlobalInfo.sendDocUsers.add(fillUserProfile);
                            }
                        }
                        if (jSONObject.getString("functionType").equals("1")) {
                            if (jSONObject.has("orgId")) {
                                if (jSONObject.has("employeeId")) {
                                    UserProfile userProfile = new UserProfile();
                                    userProfile.setSubtitle(jSONObject.getString("employeeId"));
                                    if (jSONObject.has("employeeCode")) {
                                        userProfile.setUrl(jSONObject.getString("employeeCode"));
                                    }
                                    if (jSONObject.has("employeeFullName")) {
                                        userProfile.setEmail(jSONObject.getString("employeeFullName"));
                                    }
                                    if (jSONObject.has("employeeMobilePhone")) {
                                        userProfile.setNote(jSONObject.getString("employeeMobilePhone"));
                                    }
                                    if (jSONObject.has("employeeEmail")) {
                                        userProfile.setPhone(jSONObject.getString("employeeEmail"));
                                    }
                                    if (jSONObject.has("employeePositionName")) {
                                        userProfile.setAddress(jSONObject.getString("employeePositionName"));
                                    }
                                    userProfile.setCode(jSONObject.getString("orgId"));
                                    if (jSONObject.has("orgPathName")) {
                                        userProfile.setName(jSONObject.getString("orgPathName"));
                                    }
                                    if (jSONObject.has("count")) {
                                        userProfile.setCount(jSONObject.getInt("count"));
                                    }

                                    boolean isNewUser = true;
                                    for (int j = 0; j < arrayList.size(); j++) {
                                        // Users are de-duplicated by employeeId, compared without
                                        // regard to case. The first entry wins, so a later
                                        // duplicate's count is dropped. Departments and groups are
                                        // not de-duplicated.
                                        if (userProfile.getSubtitle().equalsIgnoreCase(arrayList.get(j).getSubtitle())) {
                                            isNewUser = false;
                                        }
                                    }
                                    if (isNewUser) {
                                        arrayList.add(userProfile);
                                    }
                                } else {
                                    ContactInfo contactInfo = new ContactInfo();
                                    contactInfo.setEmail(jSONObject.getString("orgId"));
                                    if (jSONObject.has("orgPathName")) {
                                        contactInfo.setAddress(jSONObject.getString("orgPathName"));
                                    }
                                    if (jSONObject.has("count")) {
                                        contactInfo.setCount(jSONObject.getInt("count"));
                                    }
                                    if (jSONObject.has("orgLevel")) {
                                        contactInfo.setPhone(jSONObject.getString("orgLevel"));
                                    }
                                    arrayList2.add(contactInfo);
                                }
                            }
                            if (jSONObject.has("cvGroupId")) {
                                DocumentInfo documentInfo = new DocumentInfo();
                                documentInfo.setCode(jSONObject.getString("cvGroupId"));
                                if (jSONObject.has("cvGroupName")) {
                                    documentInfo.setContent(jSONObject.getString("cvGroupName"));
                                }
                                if (jSONObject.has("cvGroupIsPublic")) {
                                    documentInfo.setCreatedDate(jSONObject.getString("cvGroupIsPublic"));
                                }
                                if (jSONObject.has("count")) {
                                    documentInfo.setLevel(jSONObject.getInt("count"));
                                }
                                arrayList4.add(documentInfo);
                            }
                        }
                    }
                }
                // The global send-doc list is saved whenever parsing reaches this point, even if
                // it gained no new users.
                VofficeUtils.saveUserSendDoc(GlobalInfo.sendDocUsers, this);
                // Each favourite kind is saved, and its first-load flag set, only when at least
                // one entry of that kind arrived. An empty kind leaves the stored list untouched.
                if (arrayList.size() > 0) {
                    VofficeUtils.saveFavoUsersV2(this, arrayList, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_user_firl", true);
                }
                if (arrayList2.size() > 0) {
                    VofficeUtils.saveDepartChanges(this, arrayList2, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_depart_firl", true);
                }
                if (arrayList4.size() > 0) {
                    VofficeUtils.saveGroupUsersSorted(this, arrayList4, false);
                    VofficeUtils.saveBoolean(this, "Sys_favorite_group_firl", true);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // The change-tracking keys are suffixed with the account key when one is set, and with
            // the user id otherwise. Clearing them to empty strings marks the favourites as in
            // sync.
            if (GlobalInfo.accountKey == null || GlobalInfo.accountKey.length() <= 0) {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.userId, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.userId, "");
            } else {
                VofficeUtils.saveString(this, "Favo_Group_User_Change_V2" + GlobalInfo.accountKey, "");
                VofficeUtils.saveString(this, "Favo_User_Change_V2" + GlobalInfo.accountKey, "");
                VofficeUtils.saveString(this, "Favo_Depart_Change_V2" + GlobalInfo.accountKey, "");
            }
            // Staff are reloaded for the current document, and other screens are told to reload
            // their favourites.
            loadStaffFromDoc(this.documentId);
            sendBroadcast(new Intent("broadCastReloadFV"));

        }

    }

    private void showFlashSignList(List<EnforcementRecord> list) {
        this.flashSignItems = list;
        this.flashTitle.setText(getResources().getString(R.string.title_file_list_flash_sign) + " (" + list.size() + ")");
        this.attachmentLayout.removeAllViews();
        this.attachmentLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = this.attachmentLayout.getLayoutParams();
        layoutParams.height = 0;
        this.attachmentLayout.setLayoutParams(layoutParams);
        this.expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        this.canDelete = false;
        if ((list != null) & (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(true);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setRefreshListener(this);
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                // Flash sign rows are the only ones built hidden and with the flag after the
                // record set to true.
                signerItemView.setHidden(true);
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getSignStatus(), i, record, true, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.attachmentLayout.addView(buildItemView);
                this.selectedNames.add(list.get(i).getEndDate());
                // The flash sign ids are appended to both selectedNames and flashSignRoles.
                // flashSignRoles is the third filter list given to every SignerItemView.
                this.flashSignRoles.add(record.getEndDate());

                // Only the first id is kept: the field changes only while it is still empty. It
                // therefore holds the first record seen across all calls.
                if (VofficeUtils.equalsIgnoreCase2(this.firstFlashSignId, "")) {
                    this.firstFlashSignId = list.get(i).getEndDate();
                }
            }
        } else {
            this.expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    private void showReviewList(List<EnforcementRecord> list) {
        if (list == null) {
            this.historyList = new ArrayList<>();
        } else {
            this.historyList = list;
        }
        // A null list shows a count of 0 in the title.
        this.dueText.setText(getResources().getString(R.string.documetSign_itemdetail_titledetail_listuser_review) + " (" + (list != null ? list.size() : 0) + ")");
        if (list != null && list.size() > 0) {
            this.reviewLayout.removeAllViews();
            this.reviewLayout.setVisibility(View.VISIBLE);
            if (!this.isRefreshing) {
                ViewGroup.LayoutParams layoutParams = this.reviewLayout.getLayoutParams();
                layoutParams.height = 0;
                this.reviewLayout.setLayoutParams(layoutParams);
            }
            this.moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            this.canEdit = false;
            for (int i = 0; i < list.size(); i++) {

                EnforcementRecord record = list.get(i);
                SignerItemView signerItemView = new SignerItemView();
                signerItemView.setEditable(false);
                signerItemView.setLabel(documentInfo2.getSenderName());
                if (i == list.size() - 1) {
                    signerItemView.setLastItem(true);
                }
                if (record.getTypeName().length() == 0) {
                    record.setTypeName(record.getReference());
                }
                signerItemView.setSignerFilters(this.documentIds, this.codeList, this.flashSignRoles, record.getFileEntries());
                signerItemView.setUserId(documentInfo2.getSenderId());
                signerItemView.setParentId(documentInfo.getStypeId());
                signerItemView.setRefreshListener(this);
                View buildItemView = signerItemView.buildItemView(this, record.getReportDate(), record.getCreatedBy(), record.getSignStatus(), i, record, false, record.getTimeStamp(), this.documentInfo2.getSubject(), 1, record.getTypeName());
                this.reviewLayout.addView(buildItemView);
                // Review ids go into codeList. That list is also passed to every SignerItemView,
                // and this method does not clear it.
                this.codeList.add(record.getEndDate());

            }
        } else {
            this.moreIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    private void handleMarkResponse(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == 200) {
            try {
                JSONObject jSONObject = new JSONObject(apiResponse.getBody());
                // Each flag is updated only when the response contains its key. Otherwise the
                // previous value remains.
                if (jSONObject.has("isTextMarkSyncCheck")) {
                    this.isLocal = jSONObject.getBoolean("isTextMarkSyncCheck");
                }
                if (jSONObject.has("isMark")) {
                    this.isMarked = jSONObject.getBoolean("isMark");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // A sender name of "15" with a stamp number present opens the comment dialog instead
            // of the sign dialog. Any other case goes to signing.
            if(documentInfo.getSenderName().equals("15") && documentInfo.getStampNumber() != null){
                showCommentDialog();
            }else
            {
                showSignDialog();
            }
        } else if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showStatusError(-1, "", this);
        } else {
            DialogUtils.showStatusError(404, "", this);
        }
    }

}
