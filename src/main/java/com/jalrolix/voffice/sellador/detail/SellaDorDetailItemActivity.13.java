package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilaria.list.DocumentParams;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.FilterListener;
import com.app.core.listener.FlagChangeListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.StateListener;
import com.app.core.listener.ToggleListener;
import com.core.base.network.entity.ApiResponse;
import com.app.core.net.http.request.RequestListener;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.document.detail.Recipient;
import com.jalrolix.voffice.document.detail.RecipientItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.zalrato.android.LoginActivity;

public class SellaDorDetailItemActivity extends Activity
    implements RequestListener, View.OnClickListener, FilterListener, FlagChangeListener,
    StateListener, View.OnLongClickListener, ChoiceListener, ToggleListener, ResultListener {

  private ImageView enactView;
  private TextView detailTitleText;
  private TextView docInfoTitle;
  private TextView cancelText;
  private TextView detailTextView;
  private ImageView cancelView;
  private TextView assignerCommentText;
  private ImageView attachIcon3;
  private TextView titleText;
  private TextView contentText;

  private int approvalMode;
  boolean canSign = true;
  boolean canEnact = false;
  ArrayList<String> userClientList;
  ArrayList<String> selectedIds;
  ArrayList<String> selectedNames;

  private boolean isFirstLoad = true;
  private boolean hideActions = false;
  private List<EnforcementRecord> approverList;
  private List<String> documentIds;
  private List<String> codeList;
  private List<String> flashSignRoles;
  EditText commentInput2;
  TextView commentHintView;
  TextView signerText;
  private ImageView closeIcon;
  String commentResult;
  String currentSignerId;
  private RelativeLayout headerLayout;
  private RelativeLayout actionLayout;
  LinearLayout signerLayout;
  LinearLayout reviewLayout;
  LinearLayout attachmentLayout;
  String documentTextId = "";
  private DocumentRecord adapter;
  private Bundle savedState;
  /**
   * Static, so it is shared by every instance of this activity. It is set in onStart and onResume
   * and cleared in onStop.
   */
  static boolean isActive;

  /**
   * Public and static, so other classes can read or change it. onResume always resets it to false.
   */
  public static boolean isSubmitting = false;

  /*-------------------------------------------Events-------------------------------------------*/
  @Override
  public boolean onLongClick(View v) {
    // Each handled view id assigns the label text. Any other id returns early, so the toast never
    // shows with an unassigned string.
    String string;

    switch (v.getId()) {
      case R.id.img_ky:
        // Approval mode 1 gets the review wording for the sign button. Every other mode gets the
        // plain sign wording.
        if (approvalMode == 1) {
          string = getResources().getString(R.string.description_button_sign_review);
        } else {
          string = getResources().getString(R.string.description_button_sign);
        }
        break;
      case R.id.img_chuyen_ky:
        string = getResources().getString(R.string.description_button_fowad_sign);
        break;
      case R.id.img_comment:
        string = getResources().getString(R.string.add_comment_title);
        break;
      case R.id.doc_img_send:
        string = getResources().getString(R.string.title_send_text);
        break;
      case R.id.imgEnact:
        string = getResources().getString(R.string.text_ban_hanh);
        break;
      case R.id.imgCancelEnact:
        string = getResources().getString(R.string.text_huy_ban_hanh);
        break;
      case R.id.img_see_all:
        string = getResources().getString(R.string.description_button_see_all);
        break;
      default:
        return true;
    }
    VofficeUtils.showCustomToast(this, string, v);
    // Returning true consumes the long click, so no normal click follows it, including for
    // unhandled ids.
    return true;
  }

  @Override
  protected void onResume() {
    // The activity counts as active from onStart/onResume until onStop. Because the flag is
    // static, it reflects whichever instance of this activity last changed state.
    isActive = true;

    // Clear pending deep-link state
    if (LoginActivity.a) {
      LoginActivity.a = false;
      LoginActivity.c = "";
      LoginActivity.b = "";
    }
    // The static submit flag is cleared on every resume, so returning to this screen always allows
    // a new submission, even if an earlier one never reported back.
    isSubmitting = false;
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
    isActive = true;
  }

  @Override
  public void onStop() {
    super.onStop();
    isActive = false;
  }

  @Override
  public void onResultReceived(int resultCode, ApiResponse apiResponse) {
    // The sign dialog is dismissed first, for every result code including unknown ones, before any
    // handler runs.
    dismissSignDialog();
    switch (resultCode) {
      case 2045180: // Detail of document
        handleDetailResponse(apiResponse);
        // Log the request for VIP users
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userId + ",")) {
          VofficeUtils
              .logErrorAction(this, "textAction.getTextDetail", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getCode());
        }
        return;
      case 11111:
        handleUpdateResponse(apiResponse);
        return;
      case 1770004:
        dismissSignDialog();
        handleVoteListResponse(apiResponse);
        return;
      case 1770008:
        // Only the payload from getData() is passed on, not the whole response, so onSignResult
        // never sees the response code.
        onSignResult(apiResponse.getData());
        return;
      case 34:
        dismissSignDialog();
        handleMarkResponse(apiResponse);
        return;
      case 28:
        handleSignResponse(apiResponse);
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userId + ",")) {
          VofficeUtils
              .logErrorAction(this, "Sign.SignTextByCASIM", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getCode());
        }
        // These signing branches use break rather than return. Either way nothing runs after the
        // switch, but code added after it would run only for the break cases.
        break;
      case 27:
        handleSignResponse2(apiResponse);
        if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userId + ",")) {
          VofficeUtils
              .logErrorAction(this, "Sign.SignTextByCASIM", currentSignerId, VofficeUtils.getCurrentTimestamp(), documentTextId, "" + apiResponse.getCode());
        }
        break;
      case 23:
        handleRejectResult(apiResponse);
        break;
      case 24:
        handleRecallResponse(apiResponse);
        break;
      case 20451800:
        handleCommentAddResponse(apiResponse);
        return;
      case 20451803:
        handleAssignResponse(apiResponse);
        return;
      case 22:
        handleRejectResponse(apiResponse);
        return;
      case 20:
        handleFlashSignResponse(apiResponse);
        return;
      case 15811189:
        handleReceiverResponse(apiResponse);
        return;
      case 15811190:
        handleTransferResponse(apiResponse);
        return;
      case 2:
        handleEnactResponse(apiResponse);
        return;
      case 1:
        // A fresh helper is made for each result. The comment text is kept, trimmed, and the hint
        // hidden only when showSaveTemplateResult reports true.
        TemplateRequestHelper templateHelper = new TemplateRequestHelper();
        if (templateHelper.showSaveTemplateResult(apiResponse, this)) {
          commentHintView.setVisibility(View.GONE);
          commentResult = commentInput2.getText().toString().trim();
        }
        return;
      case 16:
        handleFavoriteResponse(apiResponse);
        return;
      // Unknown result codes are ignored silently. No handler runs, though the sign dialog has
      // already been dismissed above.
      default:
    }
  }

  /**
   * Builds one Recipient per element of the staff-receive array. A missing array gives an empty
   * list. Any missing field becomes "" rather than null, so callers can compare with equals("")
   * safely. A parse error stops the loop and returns the entries read so far.
   */
  protected List<Recipient> parseReceiverList(JSONObject jsonObject) {
    List<Recipient> receivers = new ArrayList<>();
    try {
      if (jsonObject.has(DocumentParams.listStaffReceiveKey)) {
        JSONArray receiverArray = new JSONArray();
        // The array created on the line above is replaced at once. getJSONArray throws if the key
        // holds a non-array, and the catch below turns that into an empty result.
        receiverArray = jsonObject.getJSONArray(DocumentParams.listStaffReceiveKey);

        for (int i = 0; i < receiverArray.length(); i++) {
          Recipient recipient = new Recipient();
          JSONObject object = receiverArray.getJSONObject(i);
          if (object.has(DocumentParams.groupNameLowerKey)) {
            recipient.setName(object.getString(DocumentParams.groupNameLowerKey));
          } else {
            recipient.setName("");
          }
          if (object.has(DocumentParams.receiveDateKey)) {
            recipient.setEmail(object.getString(DocumentParams.receiveDateKey));
          } else {
            recipient.setEmail("");
          }
          if (object.has(DocumentParams.receiverGroupIdKey)) {
            recipient.setDepartment(object.getString(DocumentParams.receiverGroupIdKey));
          } else {
            recipient.setDepartment("");
          }
          if (object.has(DocumentParams.documentIdKey)) {
            recipient.setPosition(object.getString(DocumentParams.documentIdKey));
          } else {
            recipient.setPosition("");
          }
          // When the primary id key is absent or empty, the position falls back to
          // documentInGroupId. Since it was set to "" just above, getPosition() is never null
          // here.
          if (recipient.getPosition().equals("") && object.has("documentInGroupId")) {
            recipient.setPosition(object.getString("documentInGroupId"));
          }

          if (object.has(DocumentParams.commentContentKey)) {
            recipient.setComment(object.getString(DocumentParams.commentContentKey));
          } else {
            recipient.setComment("");
          }

          if (object.has("staffId")) {
            recipient.setRecipientId(object.getString("staffId"));
          } else {
            recipient.setRecipientId("");
          }

          receivers.add(recipient);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return receivers;
  }

  /**
   * Parses a raw JSON array string of receiver groups. Missing keys map to "". Malformed JSON, or
   * a non-object element, ends parsing and returns whatever was collected before the failure,
   * possibly an empty list.
   */
  protected List<Recipient> parseReceiverGroupList(String response) {
    List<Recipient> receivers = new ArrayList<>();
    try {
      JSONArray receiverArray = new JSONArray(response);
      for (int i = 0; i < receiverArray.length(); i++) {
        Recipient recipient = new Recipient();
        JSONObject object = receiverArray.getJSONObject(i);
        if (object.has("receiverGroupName")) {
          recipient.setName(object.getString("receiverGroupName"));
        } else {
          recipient.setName("");
        }
        if (object.has(DocumentParams.receiveDateKey)) {
          recipient.setEmail(object.getString(DocumentParams.receiveDateKey));
        } else {
          recipient.setEmail("");
        }
        if (object.has(DocumentParams.receiverGroupIdKey)) {
          recipient.setDepartment(object.getString(DocumentParams.receiverGroupIdKey));
        } else {
          recipient.setDepartment("");
        }
        if (object.has(DocumentParams.documentIdKey)) {
          recipient.setPosition(object.getString(DocumentParams.documentIdKey));
        } else {
          recipient.setPosition("");
        }
        if (object.has(DocumentParams.commentContentKey)) {
          recipient.setComment(object.getString(DocumentParams.commentContentKey));
        } else {
          recipient.setComment("");
        }
        if (object.has("receiverGroupId2")) {
          recipient.setRole(object.getString("receiverGroupId2"));
        } else {
          recipient.setRole("");
        }
        receivers.add(recipient);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return receivers;
  }


  /**
   * Same shape as parseReceiverList, but fills the wider RecipientItem. Each absent key becomes
   * "", so no field is left null for the adapter.
   */
  protected List<RecipientItem> parseRecipientList(JSONObject jsonObject) {
    List<RecipientItem> receivers = new ArrayList<>();
    try {
      if (jsonObject.has(DocumentParams.listStaffReceiveKey)) {
        JSONArray receiverArray = new JSONArray();
        receiverArray = jsonObject.getJSONArray(DocumentParams.listStaffReceiveKey);

        for (int i = 0; i < receiverArray.length(); i++) {
          RecipientItem recipient = new RecipientItem();
          JSONObject object = receiverArray.getJSONObject(i);
          if (object.has(DocumentParams.staffCodeKey)) {
            recipient.setStaffCode(object.getString(DocumentParams.staffCodeKey));
          } else {
            recipient.setStaffCode("");
          }

          if (object.has(DocumentParams.groupNameLowerKey)) {
            recipient.setTitle(object.getString(DocumentParams.groupNameLowerKey));
          } else {
            recipient.setTitle("");
          }
          if (object.has(DocumentParams.revcDateLowerKey)) {
            recipient.setDepartment(object.getString(DocumentParams.revcDateLowerKey));
          } else {
            recipient.setDepartment("");
          }
          // The department is taken from the lower-case date key first. The other date key is used
          // only when that is missing or empty, so an empty value from the first key does not
          // block the fallback.
          if (recipient.getDepartment().equals("")) {
            if (object.has(DocumentParams.receiveDateKey)) {
              recipient.setDepartment(object.getString(DocumentParams.receiveDateKey));
            } else {
              recipient.setDepartment("");
            }
          }

          if (object.has(DocumentParams.staffIdParamKey)) {
            recipient.setRole(object.getString(DocumentParams.staffIdParamKey));
          } else {
            recipient.setRole("");
          }
          if (object.has(DocumentParams.isReceiveDirectKey)) {
            recipient.setPhone(object.getString(DocumentParams.isReceiveDirectKey));
          } else {
            recipient.setPhone("");
          }
          if (object.has(DocumentParams.roleNameKey)) {
            recipient.setCode(object.getString(DocumentParams.roleNameKey));
          } else {
            recipient.setCode("");
          }
          if (object.has(DocumentParams.emailAddressKey)) {
            recipient.setEmail(object.getString(DocumentParams.emailAddressKey));
          } else {
            recipient.setEmail("");
          }
          if (object.has(DocumentParams.receiverIdKey)) {
            recipient.setAddress(object.getString(DocumentParams.receiverIdKey));
          } else {
            recipient.setAddress("");
          }
          if (object.has(DocumentParams.receiverGroupIdKey)) {
            recipient.setCreatedDate(object.getString(DocumentParams.receiverGroupIdKey));
          } else {
            recipient.setCreatedDate("");
          }
          if (object.has(DocumentParams.receiveNameKey)) {
            recipient.setSendDate(object.getString(DocumentParams.receiveNameKey));
          } else {
            recipient.setSendDate("");
          }
          if (object.has(DocumentParams.commentContentKey)) {
            recipient.setComment(object.getString(DocumentParams.commentContentKey));
          } else {
            recipient.setComment("");
          }

          if (object.has(DocumentParams.fullNameParamKey)) {
            recipient.setFullName(object.getString(DocumentParams.fullNameParamKey));
          } else {
            recipient.setFullName("");
          }

          if (object.has(DocumentParams.mobileNumberKey)) {
            recipient.setMobile(object.getString(DocumentParams.mobileNumberKey));
          } else {
            recipient.setMobile("");
          }

          receivers.add(recipient);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return receivers;
  }

  /**
   * Parses a top-level JSON array of receivers. receiverName fills both the send-date and
   * full-name fields. A JSON error returns the items parsed so far.
   */
  protected List<RecipientItem> parseRecipientJsonArray(String response) {
    List<RecipientItem> recipientItems = new ArrayList<>();
    try {
      JSONArray receiverArray = new JSONArray(response);
      for (int i = 0; i < receiverArray.length(); i++) {
        RecipientItem recipient = new RecipientItem();
        JSONObject object = receiverArray.getJSONObject(i);
        if (object.has(DocumentParams.receiverIdKey)) {
          recipient.setAddress(object.getString(DocumentParams.receiverIdKey));
        } else {
          recipient.setAddress("");
        }
        if (object.has(DocumentParams.revcDateLowerKey)) {
          recipient.setDepartment(object.getString(DocumentParams.revcDateLowerKey));
        } else {
          recipient.setDepartment("");
        }
        // This is the same two-key department fallback as in parseRecipientList. An empty first
        // value still falls through to the second key.
        if (recipient.getDepartment().equals("")) {
          if (object.has(DocumentParams.receiveDateKey)) {
            recipient.setDepartment(object.getString(DocumentParams.receiveDateKey));
          } else {
            recipient.setDepartment("");
          }
        }
        if (object.has("receiverName")) {
          recipient.setSendDate(object.getString("receiverName"));
        } else {
          recipient.setSendDate("");
        }
        if (object.has("receiverEmail")) {
          recipient.setEmail(object.getString("receiverEmail"));
        } else {
          recipient.setEmail("");
        }
        if (object.has("receiverGroupName")) {
          recipient.setTitle(object.getString("receiverGroupName"));
        } else {
          recipient.setTitle("");
        }
        if (object.has("receiverMobile")) {
          recipient.setMobile(object.getString("receiverMobile"));
        } else {
          recipient.setMobile("");
        }

        if (object.has("receiverName")) {
          recipient.setFullName(object.getString("receiverName"));
        } else {
          recipient.setFullName("");
        }

        if (object.has(DocumentParams.commentContentKey)) {
          recipient.setComment(object.getString(DocumentParams.commentContentKey));
        } else {
          recipient.setComment("");
        }
        recipientItems.add(recipient);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return recipientItems;
  }
}
