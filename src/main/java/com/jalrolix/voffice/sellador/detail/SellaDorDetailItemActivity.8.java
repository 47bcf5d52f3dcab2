package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.app.core.model.ItemWrapper;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.RequestListener;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.document.detail.CommentGroup;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener, StateListener,
        View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

    static boolean isActive;
    Dialog dialog;
    private ApiTask apiTask;
    DocumentItem documentInfo2;
    LinearLayout reviewLayout;
    LinearLayout attachmentLayout;
    LinearLayout signerLayout;
    CountUpPopup loadingDialog;
    ImageView closeIcon2;
    ImageView signIcon;
    ArrayList<String> signerNames;
    List<RecipientItem> attachmentList2;
    List<Recipient> documentItems;
    List<CommentGroup> attachmentItems2;
    private boolean canReject = false;
    private boolean attachExpanded = false;
    private boolean enactCollapsed = false;
    private boolean isFromNotification = false;
    private final int pageLimit;
    private boolean isRefreshing = false;
    private String password;
    private String signerName;
    private String currentSignId;
    private DocumentRecord documentInfo;
    private ExpandableLayout attachmentExpandable2;
    private ExpandableLayout commentExpandable2;
    private ExpandableLayout attachmentExpandable3;
    private Bundle savedState;
    private RelativeLayout headerLayout;
    private TextView titleText;
    private TextView dateText;
    private TextView assignerCommentView;
    private TextView commenterCountText;
    private TextView initialSignerCountText;
    private TextView emptyText;
    private ImageView backIcon2;
    private ImageView attachIcon2;
    private ImageView cancelIcon;
    private ImageView closeIcon;
    private ImageView deleteButton;
    private ImageView approveIcon;
    private ImageView reviewIcon;
    String currentFilter = "0";
    boolean isProcessing = false;
    String commentText = "";
    String documentTextId = "";
    private String documentId = "0";
    private String securityCode = "";
    private int pageOffset = 0;
    private int attachmentMode = 1;
    boolean canSign2;
    private ImageView attachIcon3;
    private ImageView attachIcon4;
    private ImageView menuIcon;
    Activity activity;
    boolean canDrawOverlays;

    /**
     * Handles a completed request, branching on the id of the wrapped item. The detail-load branch
     * takes a JSONObject value; the two sign-result branches read the response code from the
     * wrapper name. The block after the switch runs for every id, including ids that match no
     * case.
     */
    private void handleSignResult(final ItemWrapper itemWrapper) {
        switch (itemWrapper.getItem().id) {
            // Each section below has its own try block. A JSONException in one list only logs and
            // skips that section, and the rest of the screen still binds.
            case 2045180:

                JSONObject result = (JSONObject) itemWrapper.getValue();
                try {
                    showSignDetail(parseDocumentList(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    bindAttachmentList(parseAttachments(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    loadAttachments(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    updateDocList(parseDocumentDetails(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showSignList(parseEnforcementList(result, "listTextSignMain"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showReviewList(parseEnforcementList(result, "listReviewer"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    showFlashSignList(parseEnforcementList(result, "listInnitialSigner"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    showReceiveToKnowList(parseEnforcementList(result, "lstStaffCommnter"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The close icon is shown only when more than one signer name is held, so an empty
                // list or a single name hides it.
                if (signerNames.size() > 1) {
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    closeIcon.setVisibility(View.GONE);
                }

                // The sign dialog closes here only when pageOffset equals attachmentMode.
                // attachmentMode starts at 1 and becomes 4 once parseDocumentInfo sees a
                // documentId other than "0" or "".
                if (pageOffset == attachmentMode) dismissSignDialog();

                bindClickListeners();

                // Resetting isRefreshing after the listeners are bound lets the next refresh
                // request start.
                isRefreshing = false;

                // commentText holds the document "state" taken in parseDocumentInfo. The three
                // expandable sections open only for states "3" and "4".
                if (VofficeUtils.equalsIgnoreCase2(commentText, "3") ||
                        VofficeUtils.equalsIgnoreCase2(commentText, "4")) {


                    attachmentExpandable2.setVisibility(View.VISIBLE);
                    commentExpandable2.setVisibility(View.VISIBLE);
                    attachmentExpandable3.setVisibility(View.VISIBLE);


                    // A documentId of "0" or "" means the counts come from the lists already
                    // parsed. Any other id loads receivers and groups from the server, so the
                    // counts here are not set.
                    if (VofficeUtils.equalsIgnoreCase2(documentId, "0") || VofficeUtils.equalsIgnoreCase2(documentId, "")) {

                        dateText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(attachmentItems2.size())));
                        initialSignerCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(attachmentList2.size())));
                        commenterCountText.setText(activity.getResources().getString(R.string.count_type_string, Integer.toString(documentItems.size())));

                    } else {

                        loadReceivedPersonalGroups();
                        // The stored password is used only when it is non-null and non-empty.
                        // Otherwise the default password goes with the receiver and group
                        // requests.
                        if (GlobalInfo.password != null && GlobalInfo.password.length() > 0) {

                            loadReceivers(documentId, GlobalInfo.password,
                                    Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.pageSize));
                            loadGroupList(documentId, GlobalInfo.password,
                                    Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.pageSize));

                        } else {

                            loadReceivers(documentId, GlobalInfo.defaultPassword
                                    , Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.pageSize));
                            loadGroupList(documentId, GlobalInfo.defaultPassword
                                    , Integer.toString(GlobalInfo.startIndex), Integer.toString(GlobalInfo.pageSize));

                        }
                    }
                }
                break;
            // Ids 25 and 18995820 share one sign-result path. Response "1" is success, "31" is
            // handled like success but shows the server's message, and every other code is a
            // failure.
            case 25:
            case 18995820:
                // The loading popup is stopped and marked finished before the result is shown. The
                // running task is cancelled only while that popup exists.
                if (loadingDialog != null) {
                    loadingDialog.stop();
                    loadingDialog.setFinished(true);
                    if (apiTask != null) apiTask.setCancelled(true);
                }
                DelayedDialogHelper.dismiss();
                String response = itemWrapper.getName();
                String responseErrorMessage = VofficeUtils.getSignErrorMessage(this, response, signerName);
                if (VofficeUtils.equalsIgnoreCase2(response, "1")) {
                    // The password is kept for reuse only when the user's SAVEPASS_ preference is
                    // set. The save time is recorded next to it.
                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false);
                    if (shouldPopup) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, getResources()
                            .getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSignLevel());

                    // After a sign, the sign action is hidden and the local item is set to flag
                    // "1" with status "3", so the screen no longer offers signing for it.
                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    documentInfo2.setSignFlag("1");
                    documentInfo2.setStatus("3");

                    cancelIcon.setVisibility(View.GONE);

                    // A system overlay alert is used when overlays are allowed. Otherwise the
                    // in-app dialog shows only while the activity is active, and no message
                    // appears if it is neither.
                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), getResources()
                                .getString(R.string.sellaDor_alert_signsucess));
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, getResources()
                                        .getString(R.string.sellaDor_alert_signsucess), getResources().getString(R.string.btn_close));
                    }

                    // Both registered listeners get onStateChanged(true), and the stored sign id
                    // is cleared between the two calls.
                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    VofficeUtils.clearSignId(this);

                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                    // Only this success path of the first sign-result group sets
                    // isFromNotification. The "31" path and the second group leave it as it was.
                    isFromNotification = true;

                } else if (VofficeUtils.equalsIgnoreCase2(response, "31")) {
                    final boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false);
                    if (shouldPopup) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }
                    sendAfterSignBroadcast(1, responseErrorMessage, true, false, VofficeUtils.getSignLevel());

                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    documentInfo2.setSignFlag("1");
                    documentInfo2.setStatus("3");

                    cancelIcon.setVisibility(View.GONE);

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage);
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, responseErrorMessage, getResources().getString(R.string.btn_close));
                    }

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    VofficeUtils.clearSignId(this);


                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else {

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage);
                    } else if (isActive) {
                        DelayedDialogHelper.showTitledMessageDelayed(
                                this, responseErrorMessage, getResources().getString(R.string.btn_close));
                    }

                    sendAfterSignBroadcast(1, responseErrorMessage, false, false, VofficeUtils.getSignLevel());

                    VofficeUtils.clearSignId(this);

                }

                // Both the success and failure paths close the sign dialog and clear isProcessing,
                // so a new sign attempt can start.
                dismissSignDialog();

                isProcessing = false;
                break;
            // Ids 26 and 15811146 repeat the sign-result handling. This group leaves cancelIcon
            // visible and calls DelayedDialogHelper.dismiss only inside each branch.
            case 26:
            case 15811146:

                if (loadingDialog != null) {
                    loadingDialog.stop();
                    loadingDialog.setFinished(true);
                    if (apiTask != null) apiTask.setCancelled(true);
                }

                String response2 = itemWrapper.getName();
                String responseErrorMessage2 = VofficeUtils.getSignErrorMessage(this, response2, signerName);
                if (VofficeUtils.equalsIgnoreCase2(response2, "1")) {

                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false);

                    if (shouldPopup) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }

                    signIcon.setVisibility(View.GONE);

                    canSign2 = false;
                    documentInfo2.setSignFlag("1");
                    documentInfo2.setStatus("3");

                    sendAfterSignBroadcast(1, getResources()
                            .getString(R.string.sellaDor_alert_signsucess), true, false, VofficeUtils.getSignLevel());


                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), getResources()
                                .getString(R.string.sellaDor_alert_signsucess));
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, getResources()
                                            .getString(R.string.sellaDor_alert_signsucess),
                                    getResources().getString(R.string.btn_close));
                    }

                    DelayedDialogHelper.dismiss();

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }

                    VofficeUtils.clearSignId(this);

                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else if (response2.equals("31")) {
                    boolean shouldPopup = VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false);

                    if (shouldPopup) {
                        GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                        GlobalInfo.savedPassword = password;
                    }

                    signIcon.setVisibility(View.GONE);
                    canSign2 = false;
                    documentInfo2.setSignFlag("1");
                    documentInfo2.setStatus("3");
                    sendAfterSignBroadcast(1, responseErrorMessage2, true, false, VofficeUtils.getSignLevel());


                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage2);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, responseErrorMessage2, getResources().getString(R.string.btn_close));
                    }

                    DelayedDialogHelper.dismiss();

                    if (ListenerHolder.secondaryListener != null) {
                        ListenerHolder.secondaryListener.onStateChanged(true);
                    }
                    VofficeUtils.clearSignId(this);


                    if (ListenerHolder.primaryListener != null) {
                        ListenerHolder.primaryListener.onStateChanged(true);
                    }

                } else {

                    if (canDrawOverlays) {
                        AlertWindowPopup.show(getApplicationContext(), responseErrorMessage2);
                    } else {
                        if (isActive)
                            DelayedDialogHelper.showTitledMessageDelayed(
                                    this, responseErrorMessage2, getResources().getString(R.string.btn_close));
                    }

                    sendAfterSignBroadcast(1, responseErrorMessage2, false, false, VofficeUtils.getSignLevel());

                    VofficeUtils.clearSignId(this);

                    DelayedDialogHelper.dismiss();

                }

                dismissSignDialog();

                isProcessing = false;
                break;
        }

        // State "27" hides all three expandable sections after any result. This runs after the
        // switch, so it also overrides the "3"/"4" branch that shows them.
        if (VofficeUtils.equalsIgnoreCase2(commentText, "27")) {
            attachmentExpandable2.setVisibility(View.GONE);
            commentExpandable2.setVisibility(View.GONE);
            attachmentExpandable3.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the single DocumentRecord for the detail screen and returns it in a one-element list.
     * A null response returns null, not an empty list, and leaves documentInfo as a fresh empty
     * record.
     */
    private List<DocumentRecord> parseDocumentInfo(JSONObject response) throws JSONException {

        List<DocumentRecord> list = new ArrayList<>();

        documentInfo = new DocumentRecord();

        if (response == null) return null;

        documentInfo = new DocumentRecord();


        // In these fields the literal text "null" becomes "", and a missing key leaves the field
        // unset. Some values, such as state, textId, securityCode and documentId, are also copied
        // into activity fields that later code reads.
        if (response.has("state")) {
            if (response.getString("state").equals("null"))
                documentInfo.setState("");
            else {
                documentInfo.setState(response.getString("state"));
                commentText = response.getString("state");

            }
        }

        if (response.has("briefId"))
            documentInfo.setBriefId(response.getString("briefId"));

        if (response.has("textId")) {
            if (response.getString("textId").equals("null"))
                documentInfo.setTextId("");
            else {
                documentInfo.setTextId(response.getString("textId"));
                documentTextId = response.getString("textId");
            }
        }

        if (response.has("officePublishedName")) {
            if (response.getString("officePublishedName").equals("null"))
                documentInfo.setOfficePublishedName("");
            else documentInfo.setOfficePublishedName(response.getString("officePublishedName"));
        }

        if (response.has("officePublishedId")) {
            if (response.getString("officePublishedId").equals("null"))
                documentInfo.setOfficePublishedId("");
            else documentInfo.setOfficePublishedId(response.getString("officePublishedId"));
        }

        if (response.has("publishName")) {
            if (response.getString("publishName").equals("null"))
                documentInfo.setPublishName("");
            else documentInfo.setPublishName(response.getString("publishName"));
        }


        // cancelUserName and cancelDate are always set, to "" when the key is missing or "null",
        // so later reads of them find a value.
        if (response.has("cancelUserName") && !response.getString("cancelUserName").equals("null"))
            documentInfo.setCancelUserName(response.getString("cancelUserName"));
        else documentInfo.setCancelUserName("");

        if (response.has("cancelDate") && !response.getString("cancelDate").equals("null"))
            documentInfo.setCancelDate(response.getString("cancelDate"));
        else documentInfo.setCancelDate("");

        // promulgatingDepart overwrites the officePublishedName read above whenever the key is
        // present, even if its value is the text "null".
        if (response.has("promulgatingDepart"))
            documentInfo.setOfficePublishedName(response.getString("promulgatingDepart"));


        if (response.has("areaId")) {
            if (response.getString("areaId").equals("null"))
                documentInfo.setAreaId("");
            else documentInfo.setAreaId(response.getString("areaId"));
        }


        if (response.has("departSentSignId")) {
            if (response.getString("departSentSignId").equals("null"))
                documentInfo.setDepartSentSignId("");
            else documentInfo.setDepartSentSignId(response.getString("departSentSignId"));
        }

        if (response.has("officeSender")) {
            if (response.getString("officeSender").equals("null"))
                documentInfo.setOfficeSender("");
            else documentInfo.setOfficeSender(response.getString("officeSender"));
        }

        // Fall back to the sending department when no office sender is given
        if (documentInfo.getOfficeSender().equals("") && response.has("departSentSign"))
            documentInfo.setOfficeSender(response.getString("departSentSign"));

        if (response.has("title")) {
            if (response.getString("title").equals("null"))
                documentInfo.setTitle("");
            else documentInfo.setTitle(response.getString("title"));
        }

        if (response.has("recieverPlace")) {
            if (response.getString("recieverPlace").equals("null"))
                documentInfo.setReceiverPlace("");
            else documentInfo.setReceiverPlace(response.getString("recieverPlace"));
        }

        if (response.has("content")) {
            if (response.getString("content").equals("null"))
                documentInfo.setContent("");
            else documentInfo.setContent(response.getString("content"));
        }

        if (response.has("urgencyName")) {
            if (response.getString("urgencyName").equals("null"))
                documentInfo.setUrgencyName("");
            else documentInfo.setUrgencyName(response.getString("urgencyName"));
        }

        if (response.has("urgencyCode")) {
            if (response.getString("urgencyCode").equals("null"))
                documentInfo.setUrgencyCode("");
            else documentInfo.setUrgencyCode(response.getString("urgencyCode"));
        }

        if (response.has("createDate")) {
            if (response.getString("createDate").equals("null"))
                documentInfo.setCreateDate("");
            else documentInfo.setCreateDate(response.getString("createDate"));
        }

        if (response.has("sendDate")) {
            if (response.getString("sendDate").equals("null"))
                documentInfo.setSendDate("");
            else documentInfo.setSendDate(response.getString("sendDate"));
        }

        if (response.has("publishDate")) {
            if (response.getString("publishDate").equals("null"))
                documentInfo.setPublishDate("");
            else documentInfo.setPublishDate(response.getString("publishDate"));
        }

        if (response.has("loginName")) {
            if (response.getString("loginName").equals("null"))
                documentInfo.setLoginName("");
            else documentInfo.setLoginName(response.getString("loginName"));
        }

        if (response.has("signLevel")) {
            if (response.getString("signLevel").equals("null"))
                documentInfo.setSignLevel("");
            else documentInfo.setSignLevel(response.getString("signLevel"));
        }

        if (response.has("creatorId")) {
            if (response.getString("creatorId").equals("null"))
                documentInfo.setCreatorId("");
            else documentInfo.setCreatorId(response.getString("creatorId"));
        }

        if (response.has("code")) {
            if (response.getString("code").equals("null"))
                documentInfo.setCode("");
            else documentInfo.setCode(response.getString("code"));
        }

        if (response.has("typeName")) {
            if (response.getString("typeName").equals("null"))
                documentInfo.setTypeName("");
            else documentInfo.setTypeName(response.getString("typeName"));
        }


        if (response.has("securityName")) {
            if (response.getString("securityName").equals("null"))
                documentInfo.setSecurityName("");
            else documentInfo.setSecurityName(response.getString("securityName"));
        }

        if (response.has("securityCode")) {
            if (response.getString("securityCode").equals("null")) {
                documentInfo.setSecurityCode("");
                securityCode = "";
            } else {
                documentInfo.setSecurityCode(response.getString("securityCode"));
                securityCode = response.getString("securityCode");
            }
        }


        // With securityCode "2", approve shows only for state "4". Any other security code shows
        // it for state "3" or "4". This check uses whatever securityCode and commentText hold at
        // this point, including values from an earlier parse.
        if (VofficeUtils.equalsIgnoreCase2(securityCode, "2") ? VofficeUtils.equalsIgnoreCase2(commentText, "4")
                : (VofficeUtils.equalsIgnoreCase2(commentText, "4") || VofficeUtils.equalsIgnoreCase2(commentText, "3"))) {
            approveIcon.setVisibility(View.VISIBLE);
        } else {
            approveIcon.setVisibility(View.GONE);
        }

        // This only ever makes attachIcon2 visible and never hides it, so a visible icon from an
        // earlier parse stays shown.
        if ((VofficeUtils.equalsIgnoreCase2(commentText, "4") && documentInfo2.isEditable())
                || (VofficeUtils.equalsIgnoreCase2(commentText, "3")) && documentInfo2.isEditable()) {
            attachIcon2.setVisibility(View.VISIBLE);
        }

        // Delete is offered only for state "3" on an editable item. Unlike the approve check, the
        // security code does not matter here.
        deleteButton.setVisibility((VofficeUtils.equalsIgnoreCase2(commentText, "3")) && documentInfo2.isEditable() ? View.VISIBLE : View.GONE);


        if (response.has("creator")) {

            if (response.getString("creator").equals("null"))
                documentInfo.setCreator("");
            else documentInfo.setCreator(response.getString("creator"));
        }

        // areaId is read a second time here with the same rules, so the result matches the first
        // read.
        if (response.has("areaId")) {
            if (response.getString("areaId").equals("null"))
                documentInfo.setAreaId("");
            else documentInfo.setAreaId(response.getString("areaId"));
        }


        if (response.has("areaString")) {
            if (response.getString("areaString").equals("null"))
                documentInfo.setAreaString("");
            else documentInfo.setAreaString(response.getString("areaString"));
        }

        if (response.has("typeId")) {
            if (response.getString("typeId").equals("null"))
                documentInfo.setTypeId("");
            else documentInfo.setTypeId(response.getString("typeId"));
        }

        if (response.has("registerNumber")) {
            if (response.getString("registerNumber").equals("null"))
                documentInfo.setRegisterNumber("");
            else documentInfo.setRegisterNumber(response.getString("registerNumber"));
        }

        if (response.has("documentId")) {
            if (response.getString("documentId").equals("null"))
                documentInfo.setDocumentId("");
            else {
                documentInfo.setDocumentId(response.getString("documentId"));
                documentId = response.getString("documentId");

                // Any real document id switches attachmentMode to 4. handleSignResult then
                // compares pageOffset with it before dismissing the sign dialog.
                if (!VofficeUtils.equalsIgnoreCase2(documentId, "0") && !VofficeUtils.equalsIgnoreCase2(documentId, "")) {
                    attachmentMode = 4;
                }

                // Staff loading starts for every non-"null" documentId, even "0" or "". Only the
                // mode switch above checks for those values.
                loadStaffFromDoc(documentId);
            }
        }

        if (response.has("assignerComment")) {
            if (response.getString("assignerComment").equals("null"))
                documentInfo.setAssignerComment("");
            else documentInfo.setAssignerComment(response.getString("assignerComment"));
        }

        if (response.has("assignerName")) {
            if (response.getString("assignerName").equals("null"))
                documentInfo.setAssignerName("");
            else documentInfo.setAssignerName(response.getString("assignerName"));
        }


        if (response.has("email")) {
            if (response.getString("email").equals("null"))
                documentInfo.setEmail("");
            else documentInfo.setEmail(response.getString("email"));
        }


        if (response.has("phoneNumber")) {
            if (response.getString("phoneNumber").equals("null"))
                documentInfo.setPhoneNumber("");
            else documentInfo.setPhoneNumber(response.getString("phoneNumber"));
        }


        if (response.has("assignerEmail")) {
            if (response.getString("assignerEmail").equals("null"))
                documentInfo.setAssignerEmail("");
            else documentInfo.setAssignerEmail(response.getString("assignerEmail"));
        }

        if (response.has("assignerMobile")) {
            if (response.getString("assignerMobile").equals("null"))
                documentInfo.setAssignerMobile("");
            else documentInfo.setAssignerMobile(response.getString("assignerMobile"));
        }
        if (response.has("cancelReason")) {
            if (response.getString("cancelReason").equals("null"))
                documentInfo.setCancelReason("");
            else documentInfo.setCancelReason(response.getString("cancelReason"));
        }

        // Money is shown in US grouping. For example "1234567.5" becomes "$1,234,567.50" and then
        // "1,234,567.50". Text that is not a number falls back to 0.00, shown as "0.00".
        if (response.has("moneyTranfer")) {
            if (response.getString("moneyTranfer").equals("null"))
                documentInfo.setMoneyTransfer("");
            else {

                String moneyText = response.getString("moneyTranfer");
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
                double currencyDouble = 0.00;

                try {
                    currencyDouble = Double.parseDouble(moneyText);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String fmt = format.format(currencyDouble);

                // Keep the US grouping but drop the currency symbol
                fmt = fmt.replace("$", "");

                documentInfo.setMoneyTransfer(fmt);
            }
        }

        if (response.has("unitMoneyText")) {
            if (response.getString("unitMoneyText").equals("null"))
                documentInfo.setUnitMoneyText("");
            else documentInfo.setUnitMoneyText(response.getString("unitMoneyText"));
        }

        // The list always holds exactly this one record when the response is non-null.
        list.add(documentInfo);

        return list;

    }
}
