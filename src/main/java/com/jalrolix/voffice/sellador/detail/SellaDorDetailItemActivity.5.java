package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.cydanix.picker.AlertWindowPopup;
import com.cydanix.picker.CountUpPopup;
import com.cydanix.picker.DelayedDialogHelper;
import com.prilaria.list.Attachment;
import com.app.core.net.http.request.RequestListener;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ListenerHolder;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.common.feature.network.api.ApiRequest;
import com.common.feature.network.api.ApiResponse;
import com.weltania.model.DocumentItem;
import com.weltania.model.DocumentRecord;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellaDorDetailItemActivity extends Activity implements RequestListener, View.OnClickListener,
        FilterListener, FlagChangeListener, StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener,
        ResultListener {
    static boolean isActive;
    public static boolean hasCommentFile;
    CountUpPopup loadingDialog;
    int docIndex;
    ApiRequest signRequest;
    private Bundle savedState;
    DocumentItem documentInfo2;
    private TextView attachTitle;
    private LinearLayout attachContainer;
    private SignActionReceiver historyAdapter;
    private boolean attachExpanded = false;
    String currentFilter = "0";
    boolean isProcessing = false;
    boolean canSign2;
    private ImageView deleteButton;
    private ImageView arrowIcon;
    private final int flowId;
    LinearLayout attachListLayout;
    boolean canDrawOverlays;
    private ExpandableLayout commentExpandable;
    ArrayList<String> signerNames;
    ArrayList<String> approverNames;
    ArrayList<String> reviewerNames;
    ArrayList<String> commentItems;
    ArrayList<String> selectedItems;
    ArrayList<Integer> selectedPositions;
    private RelativeLayout headerLayout;
    private String currentSignId;
    private TextView assignerNameText;
    private TextView assignerCommentText;
    private String signerName;
    private DocumentRecord documentInfo;
    private TextView docInfoTitle;
    private TextView attachHeader;
    private ImageView closeIcon, reviewIcon, attachIcon2, attachIcon3, attachIcon4;
    private String password;
    LinearLayout signerLayout;
    LinearLayout reviewLayout;
    LinearLayout attachmentLayout;

    /**
     * Handles the sign result. A 200 status means the server answered, and the body then carries
     * the outcome: "true" or "1" means success, "31" is a warning that still counts as signed, and
     * anything else is a failure.
     */
    private void handleSignResponse2(ApiResponse apiResponse) {
        dismissSignDialog();
        // The body is read only on 200. For 1002, the status code itself is passed to
        // getSignErrorMessage as the message key.
        if (apiResponse.getStatusCode() == 200) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                // Keep-open is set after the dismiss, and the request is marked completed, so the
                // finished request is not treated as still running.
                loadingDialog.setKeepOpen(true);
                signRequest.setCompleted(true);
            }
            String errorMessage = VofficeUtils.getSignErrorMessage(this, apiResponse.getBody(), signerName);
            if (apiResponse.getBody().equals("true") || apiResponse.getBody().equals("1")) {
                // The password is cached with a timestamp only when the user enabled saving it for
                // this userId.
                if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false)) {
                    GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                    GlobalInfo.savedPassword = password;
                }
                sendAfterSignBroadcast(1, getResources().getString(R.string.sellaDor_alert_signsucess),
                        true, false, VofficeUtils.getSignLevel());
                // An overlay popup is used when overlays are allowed, because the activity may be
                // in the background. Otherwise the dialog is shown only while the activity is
                // active.
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, getResources().getString(R.string.sellaDor_alert_signsucess));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.sellaDor_alert_signsucess),
                            getResources().getString(R.string.btn_close));
                }
                DelayedDialogHelper.dismiss();
                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                // Without a history adapter, the stored sign id is cleared here. With one,
                // clearing is left to whoever receives "broadsact_signdone", which is sent with
                // TypeSign 0.
                if (historyAdapter == null) {
                    VofficeUtils.clearSignId(this);
                } else {
                    Intent intent = new Intent("broadsact_signdone");
                    intent.putExtra("TypeSign", 0);
                    sendBroadcast(intent);
                }

            } else if (VofficeUtils.equalsIgnoreCase2(apiResponse.getBody(), "31")) {
                if (VofficeUtils.getBooleanPref(this, "SAVEPASS_" + GlobalInfo.userId, false)) {
                    GlobalInfo.savedPasswordTime = System.currentTimeMillis();
                    GlobalInfo.savedPassword = password;
                }
                sendAfterSignBroadcast(1, errorMessage, true, false, VofficeUtils.getSignLevel());
                if (canDrawOverlays) {
                    AlertWindowPopup.show(this, errorMessage);
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
                }
                DelayedDialogHelper.dismiss();
                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
                if (historyAdapter == null) {
                    VofficeUtils.clearSignId(this);
                } else {
                    Intent intent = new Intent("broadsact_signdone");
                    intent.putExtra("TypeSign", 0);
                    sendBroadcast(intent);
                }
            } else {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), errorMessage);
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
                }
                sendAfterSignBroadcast(1, errorMessage, false, false, VofficeUtils.getSignLevel());
                // A failed sign always clears the stored sign id and notifies with the success
                // flag set to false. No listeners are notified.
                VofficeUtils.clearSignId(this);
                DelayedDialogHelper.dismiss();
            }
        } else if (apiResponse.getStatusCode() == 1002) {
            String errorMessage = VofficeUtils.getSignErrorMessage(this, apiResponse.getStatusCode() + "", signerName);
            if (canDrawOverlays) {
                AlertWindowPopup.show(getApplicationContext(), errorMessage);
            } else if (isActive) {
                DelayedDialogHelper.showTitledMessageDelayed(this, errorMessage, getResources().getString(R.string.btn_close));
            }
            sendAfterSignBroadcast(1, errorMessage, false, false, VofficeUtils.getSignLevel());
            VofficeUtils.clearSignId(this);
            DelayedDialogHelper.dismiss();
        } else {
            VofficeUtils.clearSignId(this);
            // -1 and 500 are passed on as they are, every other code is shown as 404
            DialogUtils.showErrorDialog(apiResponse.getStatusCode() == -1 ? -1
                    : apiResponse.getStatusCode() == 500 ? 500 : 404, "", this);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // This runs on every path, so a new sign request can start after any response.
        isProcessing = false;
    }

    private void loadAttachments(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws JSONException if the key is missing, so the null check below never
        // sees a null array. An empty array still updates the title to (0).
        JSONArray jsonArray = jsonObject.getJSONArray("fileAttachFromSign");
        List<Attachment> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                Attachment attachItem = new Attachment();
                // The server may send the literal string "null". It is treated like a missing key
                // and stored as "", so later length() checks never see null.
                if (jsonObject2.has("fileName") && !jsonObject2.getString("fileName").equals("null")) {
                    attachItem.setFileName(jsonObject2.getString("fileName"));
                } else {
                    attachItem.setFileName("");
                }
                if (jsonObject2.has("filePath") && !jsonObject2.getString("filePath").equals("null")) {
                    attachItem.setPath(jsonObject2.getString("filePath"));
                } else {
                    attachItem.setPath("");
                }
                if (jsonObject2.has("fileAttachmentId") && !jsonObject2.getString("fileAttachmentId").equals("null")) {
                    attachItem.setThumbnail(jsonObject2.getString("fileAttachmentId"));
                } else {
                    attachItem.setThumbnail("");
                }
                if (jsonObject2.has("attachment") && !jsonObject2.getString("attachment").equals("null")) {
                    attachItem.setChecksum(jsonObject2.getString("attachment"));
                } else {
                    attachItem.setChecksum("");
                }
                // The display name takes the same fileAttachmentId value as the thumbnail, not the
                // file name.
                if (jsonObject2.has("fileAttachmentId") && !jsonObject2.getString("fileAttachmentId").equals("null")) {
                    attachItem.setDisplayName(jsonObject2.getString("fileAttachmentId"));
                } else {
                    attachItem.setDisplayName("");
                }

                // There is no else branch, so the download url keeps whatever default Attachment
                // has when lFilePage is absent.
                if (jsonObject2.has("lFilePage")) {
                    attachItem.setDownloadUrl(jsonObject2.getString("lFilePage"));
                }
                if (jsonObject2.has("lFileSize")) {
                    attachItem.setSize(jsonObject2.getString("lFileSize"));
                } else {
                    attachItem.setSize("");
                }
                if (jsonObject2.has("storage")) {
                    attachItem.setHash(jsonObject2.getString("storage"));
                } else {
                    attachItem.setHash("");
                }
                // The description is set only when the document has a non-empty file type.
                // Otherwise it keeps its default.
                if (documentInfo2.getFileType() != null
                        && documentInfo2.getFileType().length() > 0) {
                    attachItem.setDescription(documentInfo2.getFileType());
                }
                list.add(attachItem);
            }
        }

        documentInfo.setSignAttachments(list);
        attachTitle.setText(getResources().getString(R.string.title_file_attath) + " ("+list.size()+")");

        if (list.size() > 0) {
            attachListLayout.removeAllViews();
            attachListLayout.setVisibility(View.VISIBLE);
            // Height 0 shows the list collapsed at first. attachExpanded is reset to false so the
            // next toggle expands it.
            ViewGroup.LayoutParams layoutParams = attachListLayout.getLayoutParams();
            layoutParams.height = 0;
            attachListLayout.setLayoutParams(layoutParams);
            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            attachExpanded = false;

            for (int j = 0; j < list.size(); j++) {
                DocumentExtendItemView view = new DocumentExtendItemView(this, currentFilter, isProcessing, this, documentInfo2, docIndex);
                Attachment attachItem = list.get(j);
                // A path containing "_en_cm.pdf" marks an attachment that shows the comment
                // control.
                if (attachItem.getPath().length() > 0
                        && attachItem.getPath().contains("_en_cm.pdf")) {
                    view.setCommentVisible(true);
                }

                attachItem.setMimeType(documentInfo2.getFileType());
                // The sized binding is used only when both the attachment id and the size are
                // non-empty.
                if (attachItem.getThumbnail().length() > 0 && attachItem.getSize().length() > 0) {
                    // Positions passed to the view are 1-based, so the first attachment is 1.
                    view.bindDocumentSize(attachItem, j + 1);
                } else {
                    view.bindDocument(attachItem, j + 1);
                }
                view.onTitleChanged(attachItem.getDisplayName());

                attachListLayout.addView(view);
                // The six parallel lists get one entry per attachment and are never cleared here.
                // Calling this again appends to them rather than replacing them.
                signerNames.add(attachItem.getFileName());
                selectedItems.add(attachItem.getHash());
                approverNames.add(attachItem.getPath());
                reviewerNames.add(attachItem.getDisplayName());
                commentItems.add(attachItem.getReference());
                // Integer.parseInt throws NumberFormatException when fileAttachmentId was missing
                // or "null", because the thumbnail is then "". bindAttachmentList catches this
                // case and falls back to 0.
                selectedPositions.add(Integer.parseInt(attachItem.getThumbnail()));
            }
        } else {
            arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    // Sums the measured heights of all list items plus the dividers.
    private int measureListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;

        for (int j = 0; j < adapter.getCount(); j++) {
            View item = adapter.getView(j, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }

        // This adds one divider per item, which is one more than the list actually draws. For
        // example, 3 items at 80px each with a 2px divider give 240 + 6 = 246.
        int dividerCount = listView.getDividerHeight() * listView.getCount();
        return totalHeight + dividerCount;
    }

    private void bindAttachmentList(List<Attachment> attachments) {
        documentInfo2.setAttachments(attachments);
        attachHeader.setVisibility(View.VISIBLE);

        // A null or empty list still stores the attachments and shows the header, but the old item
        // views are left in place.
        if (attachments != null && attachments.size() > 0) {
            attachContainer.removeAllViews();
            for (int j = 0; j < attachments.size(); j++) {
                final Attachment attachItem = attachments.get(j);
                DocumentExtendItemView2 view = new DocumentExtendItemView2(this, currentFilter, isProcessing,
                        this, documentInfo2, docIndex);
                if (attachItem.getPath().length() > 0 && attachItem.getPath().contains("_en_cm.pdf")) {
                    view.setCommentVisible(true);
                }

                view.setCanSign(canSign2);

                attachItem.setMimeType(documentInfo2.getFileType());
                if (attachItem.getThumbnail().length() > 0 && attachItem.getSize().length() > 0) {
                    view.bindDocumentSize(attachItem);
                } else {
                    view.bindDocument(attachItem);
                }

                view.setReference(attachItem.getReference());

                attachContainer.addView(view);
                // These lists are shared with loadAttachments, so entries from both sources build
                // up in the same order. Index j here is not the index in the lists.
                signerNames.add(attachItem.getFileName());
                selectedItems.add(attachItem.getHash());
                approverNames.add(attachItem.getPath());
                reviewerNames.add(attachItem.getReference());
                commentItems.add(attachItem.getReference());
                // An unparsable thumbnail id stores 0 in selectedPositions. That keeps this list
                // the same length as the five lists filled above it.
                int n = 0;
                try {
                    n = Integer.parseInt(attachItem.getThumbnail());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                selectedPositions.add(n);
            }
        }
    }


    /**
     * Quotes are stripped from the body, so a JSON string "True" compares equal to True. The match
     * ignores case.
     */
    private void handleFlashSignResponse(ApiResponse apiResponse) {
        int statusCode = apiResponse.getStatusCode();
        String result = apiResponse.getBody().replace("\"", "");

        if (statusCode == 200) {
            if (VofficeUtils.equalsIgnoreCase2(result, "True")) {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), getResources().getString(R.string.document_sign_flashsign_success));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.document_sign_flashsign_success),
                            getResources().getString(R.string.btn_close));
                }

                // The sign id is cleared on both the success and failure results. On a non-200
                // status it is kept.
                VofficeUtils.clearSignId(this);

                if (ListenerHolder.primaryListener != null) {
                    ListenerHolder.primaryListener.onStateChanged(true);
                }
                if (ListenerHolder.secondaryListener != null) {
                    ListenerHolder.secondaryListener.onStateChanged(true);
                }
            } else {
                if (canDrawOverlays) {
                    AlertWindowPopup.show(getApplicationContext(), getResources().getString(R.string.document_sign_flashsign_fail));
                } else if (isActive) {
                    DelayedDialogHelper.showTitledMessageDelayed(this,
                            getResources().getString(R.string.document_sign_flashsign_fail),
                            getResources().getString(R.string.btn_close));
                }
                VofficeUtils.clearSignId(this);
            }

            // The sign dialog is dismissed only on 200. On other statuses it stays open behind the
            // error dialog.
            dismissSignDialog();
        } else {
            // A non-200 status is shown as -1 when there is no network, and as 404 otherwise.
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.showErrorDialog(-1, "", this);
            } else {
                DialogUtils.showErrorDialog(404, "", this);
            }
        }
    }
}
