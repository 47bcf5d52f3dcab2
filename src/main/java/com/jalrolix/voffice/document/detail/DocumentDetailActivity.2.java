package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.office.common.DetailHelper;
import com.prilaria.list.DocumentParams;
import com.prilaria.list.StaffInfo2;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.IdListener;
import com.app.core.listener.ResultListener;
import com.weltania.model.FileEntry;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentDetailActivity extends Activity implements View.OnClickListener, ChoiceListener,
        View.OnLongClickListener, IdListener, ResultListener, DetailActionListener, com.u.a.n {

    private ImageView backImage;
    private ImageView forwardImage;
    private ImageView optionsImage;
    private ImageView deleteIcon;

    private TextView groupCountView;
    private TextView labelX;
    private ExpandableLayout layoutDocExtend;
    ImageView imgStateListDocumentExtend;
    ImageView imgStateAttach;
    ImageView imgStateSigners;
    private ListView listExtendsView;
    private ListView listReceiversView;
    private ListView listSignersView;
    private ProgressBar progressBar;
    private ExtendAdapter extendAdapter;
    private ReceiverAdapter receiverAdapter;
    private SignerAdapter signerAdapter;
    private AttachmentAdapter attachmentAdapter;
    GroupAdapter groupAdapter;
    List<GroupItem> groupItems;
    DetailHelper detailHelper;
    private List<StaffInfo2> items;

    private ExpandableLayout layoutReceivers;

    private ExpandableLayout layoutSigners;

    private ExpandableLayout layoutExtend;

    private boolean isLoading2 = false;

    String documentId;
    private boolean flagRefresh = false;
    com.u.a.o dialogHelper;

    ArrayList<String> attachCodes;

    ArrayList<String> attachNames;

    ArrayList<String> attachCommentPaths;

    ArrayList<String> attachCommentIds;

    ArrayList<String> attachTypes;

    ArrayList<String> attachStorages;

    ArrayList<Integer> attachPages;

    DetailData documentInfo;

    ArrayList<DocAttachGroup> docAttachGroups;

    ArrayList<DocumentExtend> attachmentList3;

    List<DocumentAttachment> attachList;

    private List<DocumentAttachment> attachComments;

    private List<DocumentAttachment> doneItems;

    /**
     * Fills documentInfo from a detail response and updates the comment, extend and tooltip views.
     * A JSONException from any unguarded getString/getInt/getJSONArray ends the whole parse, so
     * every section after the failing field keeps its previous contents. Only the receiver fields
     * and the signer file lists catch their own errors.
     */
    private void loadDetail(JSONObject res) {
        JSONArray list, list2, lstSameRecipientUser, list4, list5, list6;
        try {
            fillDocumentDetail(res);
            if (res.has(DocumentParams.SUMMARY)) {
                JSONObject obj = res.getJSONObject(DocumentParams.SUMMARY);
                if (obj.has(DocumentParams.QUANTITY_TASKS)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.QUANTITY_TASKS));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                if (obj.has(DocumentParams.QUANTITY_TASKS)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.QUANTITY_TASKS));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                if (obj.has(DocumentParams.QUANTITY_TASKS)) {
                    documentInfo.setQuantityTasks(obj.getString(DocumentParams.QUANTITY_TASKS));
                } else {
                    documentInfo.setQuantityTasks("0");
                }

                if (obj.has(DocumentParams.QUANTITY_NOTES)) {
                    documentInfo.setQuantityNotes(obj.getString(DocumentParams.QUANTITY_NOTES));
                } else {
                    documentInfo.setQuantityNotes("0");
                }

                if (obj.has(DocumentParams.QUANTITY_SEND_DOC)) {
                    documentInfo.setQuantitySendDoc(obj.getString(DocumentParams.QUANTITY_SEND_DOC));
                } else {
                    documentInfo.setQuantitySendDoc("0");
                }
                if (obj.has(DocumentParams.QUANTITY_RECIPIENT_DOC)) {
                    documentInfo.setQuantityRecipientDoc(obj.getString(DocumentParams.QUANTITY_RECIPIENT_DOC));
                } else {
                    documentInfo.setQuantityRecipientDoc("0");
                }
                if (obj.has(DocumentParams.ATTACH_COUNT)) {
                    documentInfo.setAttachCount(obj.getString(DocumentParams.ATTACH_COUNT));
                } else {
                    documentInfo.setAttachCount("0");
                }
                if (obj.has(DocumentParams.QUANTITY_GROUP_RECEIVER_DOC)) {
                    documentInfo.setQuantityGroupReceiverDoc(obj.getString(DocumentParams.QUANTITY_GROUP_RECEIVER_DOC));
                } else {
                    documentInfo.setQuantityGroupReceiverDoc("0");
                }
            }

            // attachComments is emptied on every load so that comments from a previous response
            // cannot match this response's attachments.
            if (attachComments == null) {
                attachComments = new ArrayList<>();
            } else {
                attachComments.clear();
            }

            if (res.has("listAttachment")) {
                ArrayList<DocumentAttachment> attachmentsList = new ArrayList<>();
                list = new JSONArray();
                list = res.getJSONArray("listAttachment");
                if (list == null) {
                    documentInfo.setAttachCount("0");

                } else {
                    // The attachment count is replaced by the array length, overriding the
                    // ATTACH_COUNT read from the summary.
                    documentInfo.setAttachCount("" + list.length());
                    for (int i = 0; i < list.length(); i++) {
                        DocumentAttachment attachmentsObj = new DocumentAttachment();
                        JSONObject o = list.getJSONObject(i);
                        if (o.has(DocumentParams.FILE_NAME)) {
                            attachmentsObj.setName(o.getString(DocumentParams.FILE_NAME));
                            attachNames.add(o.getString(DocumentParams.FILE_NAME));
                        } else {
                            attachmentsObj.setName("");
                        }

                        if (o.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                            attachmentsObj.setFileAttachmentId(o.getString(DocumentParams.FILE_ATTACHMENT_ID));
                            attachTypes.add(o.getString(DocumentParams.FILE_ATTACHMENT_ID));
                        } else {
                            attachmentsObj.setFileAttachmentId("");
                        }

                        if (o.has(DocumentParams.ATTACHMENT)) {
                            attachmentsObj.setAttachment(o.getString(DocumentParams.ATTACHMENT));
                            attachCodes.add(o.getString(DocumentParams.ATTACHMENT));
                        } else {
                            attachmentsObj.setAttachment("");
                        }

                        if (o.has("documentId")) {
                            attachmentsObj.setDocumentId(o.getString("documentId"));
                        } else {
                            attachmentsObj.setDocumentId("");
                        }

                        if (o.has("storage")) {
                            attachmentsObj.setStorage(o.getString("storage"));
                            attachStorages.add(o.getString("storage"));
                        } else {
                            attachmentsObj.setStorage("");
                            // attachStorages gets an entry for every attachment, empty when
                            // storage is absent. attachNames, attachTypes and attachCodes only
                            // grow when their key is present.
                            attachStorages.add("");
                        }
                        // keep the parallel lists the same length
                        if (attachNames.size() > attachCodes.size()) {
                            attachNames.remove(i);
                        } else if (attachCodes.size() > attachNames.size()) {
                            attachCodes.remove(i);
                        }
                        if (attachStorages.size() > attachNames.size()) {
                            attachStorages.remove(i);
                        }
                        if (o.has("filePage")) {
                            attachmentsObj.setPage(o.getString("filePage"));
                            // filePage is stored twice: as text on the attachment, and as an int
                            // in attachPages. The int read throws unless the value converts to an
                            // integer, and that ends the parse. A missing filePage adds page 0.
                            attachPages.add(o.getInt("filePage"));
                        } else {
                            attachmentsObj.setPage("");
                            attachPages.add(0);
                        }
                        if (attachPages.size() > attachNames.size()) {
                            attachPages.remove(i);
                        }
                        if (o.has("fileSize")) {
                            attachmentsObj.setSize(o.getString("fileSize"));
                        } else {
                            attachmentsObj.setSize("");
                        }
                        if (o.has("lstAttachComment")) {
                            // The value is read as a string and parsed again, so it may arrive
                            // either as a JSON array or as a string holding array text.
                            JSONArray jsonarr = new JSONArray(o.getString("lstAttachComment"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject obj_2 = jsonarr.getJSONObject(j);
                                DocumentAttachment comments = new DocumentAttachment();
                                if (obj_2.has(DocumentParams.FILE_NAME)) {
                                    comments.setName(obj_2.getString(DocumentParams.FILE_NAME));
                                } else {
                                    comments.setName("");
                                }

                                if (obj_2.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                                    comments.setFileAttachmentId(obj_2.getString(DocumentParams.FILE_ATTACHMENT_ID));
                                } else {
                                    comments.setFileAttachmentId("");
                                }

                                if (obj_2.has(DocumentParams.ATTACHMENT)) {
                                    comments.setAttachment(obj_2.getString(DocumentParams.ATTACHMENT));
                                } else {
                                    comments.setAttachment("");
                                }

                                if (obj_2.has("documentId")) {
                                    comments.setDocumentId(obj_2.getString("documentId"));
                                } else {
                                    comments.setDocumentId("");
                                }

                                if (obj_2.has("storage")) {
                                    comments.setStorage(obj_2.getString("storage"));
                                } else {
                                    comments.setStorage("");
                                }

                                if (obj_2.has("filePage")) {
                                    comments.setPage(obj_2.getString("filePage"));
                                } else {
                                    comments.setPage("");
                                }

                                if (obj_2.has("fileSize")) {
                                    comments.setSize(obj_2.getString("fileSize"));
                                } else {
                                    comments.setSize("");
                                }

                                if (obj_2.has("fileCommentDraffId")) {
                                    comments.setCommentId(obj_2.getString("fileCommentDraffId"));
                                } else {
                                    comments.setCommentId("");
                                }

                                attachComments.add(comments);
                            }
                        }

                        // Matching is by documentId, and the first match wins. attachComments
                        // grows across loop iterations, so comments parsed under earlier
                        // attachments in this response are also candidates for a later attachment.
                        if (attachComments != null) {
                            for (int j = 0; j < attachComments.size(); j++) {
                                if (attachmentsObj.getDocumentId().equals(attachComments.get(j).getDocumentId())) {
                                    attachmentsObj.setMatched(true);
                                    attachmentsObj.setCommentId(attachComments.get(j).getCommentId());
                                    attachmentsObj.setCommentPath(attachComments.get(j).getCommentPath());
                                    attachCommentPaths.add(attachComments.get(j).getCommentPath());
                                    attachCommentIds.add(attachComments.get(j).getCommentId());
                                    break;
                                }
                            }
                        }

                        attachmentsList.add(attachmentsObj);
                        if (attachCommentPaths.size() > attachCodes.size()) {
                            attachCommentPaths.remove(i);
                            attachCommentIds.remove(i);
                        }
                    }
                }
                documentInfo.setAttachments(attachmentsList);
            } else {
                documentInfo.setAttachCount("0");

            }

            if (res.has("lstDocAttachFile")) {
                ArrayList<DocumentAttachment> attachmentsList = new ArrayList<>();
                list2 = new JSONArray();
                list2 = res.getJSONArray("lstDocAttachFile");
                if (list2 == null) {
                    documentInfo.setDocAttachCount("0");

                } else {
                    // The count of extra attachment files is the array length, or "0" when the key
                    // is absent.
                    documentInfo.setDocAttachCount("" + list2.length());
                    for (int i = 0; i < list2.length(); i++) {
                        DocumentAttachment attachmentsObj = new DocumentAttachment();
                        JSONObject o = list2.getJSONObject(i);
                        if (o.has(DocumentParams.FILE_NAME)) {
                            attachmentsObj.setName(o.getString(DocumentParams.FILE_NAME));
                        } else {
                            attachmentsObj.setName("");
                        }

                        if (o.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                            attachmentsObj.setFileAttachmentId(o.getString(DocumentParams.FILE_ATTACHMENT_ID));
                        } else {
                            attachmentsObj.setFileAttachmentId("");
                        }

                        if (o.has(DocumentParams.ATTACHMENT)) {
                            attachmentsObj.setAttachment(o.getString(DocumentParams.ATTACHMENT));
                        } else {
                            attachmentsObj.setAttachment("");
                        }

                        if (o.has("documentId")) {
                            attachmentsObj.setDocumentId(o.getString("documentId"));
                        } else {
                            attachmentsObj.setDocumentId("");
                        }

                        if (o.has("storage")) {
                            attachmentsObj.setStorage(o.getString("storage"));
                        } else {
                            attachmentsObj.setStorage("");
                        }
                        attachmentsList.add(attachmentsObj);
                    }
                }
                documentInfo.setDocAttachFiles(attachmentsList);
            } else {
                documentInfo.setDocAttachCount("0");

            }


            // Comment files of the document
            if (doneItems == null) {
                doneItems = new ArrayList<>();
            } else {
                doneItems.clear();
            }

            if (res.has("listFileAttachComment")) {
                JSONArray jsonarr = new JSONArray(res.getString("listFileAttachComment"));
                for (int j = 0; j < jsonarr.length(); j++) {
                    JSONObject obj_2 = jsonarr.getJSONObject(j);
                    DocumentAttachment comments = new DocumentAttachment();

                    // File comments get this screen's documentId rather than a value from the
                    // JSON, so they are always tied to the open document.
                    comments.setDocumentId(documentId);

                    if (obj_2.has("fileNameComment")) {
                        comments.setName(obj_2.getString("fileNameComment"));
                    } else {
                        comments.setName("");
                    }

                    if (obj_2.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                        comments.setFileAttachmentId(obj_2.getString(DocumentParams.FILE_ATTACHMENT_ID));
                    } else {
                        comments.setFileAttachmentId("");
                    }

                    if (obj_2.has("filesAttachmentCommentId")) {
                        comments.setCommentId(obj_2.getString("filesAttachmentCommentId"));
                    } else {
                        comments.setCommentId("");
                    }

                    if (obj_2.has("pathFileComment")) {
                        comments.setCommentPath(obj_2.getString("pathFileComment"));
                    } else {
                        comments.setCommentPath("");
                    }

                    if (obj_2.has("documentCommentId")) {
                        comments.setDocumentCommentId(obj_2.getString("documentCommentId"));
                    } else {
                        comments.setDocumentCommentId("");
                    }

                    if (obj_2.has("storage")) {
                        comments.setStorage(obj_2.getString("storage"));
                    } else {
                        comments.setStorage("");
                    }

                    if (obj_2.has("filePage")) {
                        comments.setPage(obj_2.getString("filePage"));
                    } else {
                        comments.setPage("");
                    }

                    if (obj_2.has("fileSize")) {
                        comments.setSize(obj_2.getString("fileSize"));
                    } else {
                        comments.setSize("");
                    }

                    doneItems.add(comments);
                }
            }

            // The delete icon is shown only when the document has file comments.
            if (doneItems.size() > 0) {
                deleteIcon.setVisibility(View.VISIBLE);
                // The tooltip appears once per document title. The preference is set to false
                // right after it is shown, and a missing preference counts as true.
                if (VofficeUtils.getBooleanPref(this, "tooltip_comments" + GlobalInfo.docTitle, true)) {
                    dialogHelper.i(findViewById(com.jalrolix.voffice.flc.R.id.ll_see_more));
                    com.u.a.e_2 mTooltip = new com.u.a.e_2(this, findViewById(com.jalrolix.voffice.flc.R.id.ll_see_more), (RelativeLayout) findViewById(com.jalrolix.voffice.flc.R.id.root), getResources().getString(com.jalrolix.voffice.flc.R.string.title_tooltip_comment), 1);
                    mTooltip.q(2);
                    mTooltip.r(getResources().getColor(com.jalrolix.voffice.flc.R.color.calendar_menu)).x(getResources().getColor(com.jalrolix.voffice.flc.R.color.BLACK_COLOR));
                    dialogHelper.n(mTooltip.p());
                    // A touch on the mark view goes to SeeMoreTouchListener while the tooltip is
                    // up.
                    findViewById(com.jalrolix.voffice.flc.R.id.mark).setOnTouchListener(new SeeMoreTouchListener(this));
                    VofficeUtils.saveBoolean(this, "tooltip_comments" + GlobalInfo.docTitle, false);
                }
            } else {
                deleteIcon.setVisibility(View.GONE);
            }

            //Receivers list info

            ArrayList<Receiver> receiverList = new ArrayList<>();
            // The recipient count is reset before parsing, so the summary value read earlier is
            // always replaced. It stays "0" unless the first receiver carries "total".
            documentInfo.setQuantityRecipientDoc("0");
            if (res.has(DocumentParams.LIST_RECEIVERS)) {
                list4 = new JSONArray();
                list4 = res.getJSONArray(DocumentParams.LIST_RECEIVERS);

                for (int i = 0; i < list4.length(); i++) {
                    Receiver receiverListObj = new Receiver();
                    JSONObject o = list4.getJSONObject(i);

                    if (o.has(DocumentParams.STAFF_CODE)) {
                        receiverListObj.setStaffCode(o.getString(DocumentParams.STAFF_CODE));
                    } else {
                        receiverListObj.setStaffCode("");
                    }

                    if (o.has("receiverGroupName")) {
                        try {
                            receiverListObj.setGroupName(o.getString("receiverGroupName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setGroupName("");
                    }

                    if (o.has(DocumentParams.RECEIVE_DATE)) {
                        try {
                            receiverListObj.setReceiveDate(o.getString(DocumentParams.RECEIVE_DATE));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiveDate("");
                    }

                    if (o.has(DocumentParams.STAFF_ID)) {
                        try {
                            receiverListObj.setStaffId(o.getString(DocumentParams.STAFF_ID));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setStaffId("");
                    }

                    if (o.has(DocumentParams.RECEIVE_DIRECT)) {
                        try {
                            receiverListObj.setReceiveDirect(o.getString(DocumentParams.RECEIVE_DIRECT));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiveDirect("");
                    }

                    if (o.has(DocumentParams.ROLE_NAME)) {
                        try {
                            receiverListObj.setRoleName(o.getString(DocumentParams.ROLE_NAME));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setRoleName("");
                    }

                    if (o.has("receiverEmail")) {
                        try {
                            receiverListObj.setEmail(o.getString("receiverEmail"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setEmail("");
                    }

                    if (o.has(DocumentParams.RECEIVER_ID)) {
                        try {
                            receiverListObj.setReceiverId(o.getString(DocumentParams.RECEIVER_ID));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiverId("");
                    }

                    if (o.has(DocumentParams.RECEIVER_GROUP_ID)) {
                        try {
                            receiverListObj.setReceiverGroupId(o.getString(DocumentParams.RECEIVER_GROUP_ID));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiverGroupId("");
                    }

                    if (o.has(DocumentParams.RECEIVE_NAME)) {
                        try {
                            receiverListObj.setReceiveName(o.getString(DocumentParams.RECEIVE_NAME));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setReceiveName("");
                    }

                    if (o.has(DocumentParams.COMMENT)) {
                        try {
                            receiverListObj.setComment(o.getString(DocumentParams.COMMENT));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setComment("");
                    }

                    if (o.has("receiverName")) {
                        try {
                            receiverListObj.setFullName(o.getString("receiverName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setFullName("");
                    }

                    if (o.has("receiverMobile")) {
                        try {
                            receiverListObj.setMobile(o.getString("receiverMobile"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        receiverListObj.setMobile("");
                    }

                    if (o.has("receiverId2")) {
                        receiverListObj.setReceiverId2(o.getString("receiverId2"));
                    } else {
                        receiverListObj.setReceiverId2("");
                    }

                    // The total recipient count comes only from the first receiver element. If
                    // that element has no "total", the error is logged and the count stays "0".
                    if (i == 0) {
                        try {
                            documentInfo.setQuantityRecipientDoc(o.getString("total"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (o.has("status")) {
                        receiverListObj.setStatus(o.getString("status"));
                    } else {
                        receiverListObj.setStatus("");
                    }
                    receiverList.add(receiverListObj);
                }
                documentInfo.setRecipients(receiverList);
            } else {
                // Without LIST_RECEIVERS, the recipients come from parseSameUserReceivers on the
                // same response.
                documentInfo.setRecipients(parseSameUserReceivers(res));
            }

            //Receiver Group list info
            ArrayList<ReceiverGroup> receiverGroupList = new ArrayList<>();
            // The group count is reset here as well, so it is set only from the first group's
            // "total".
            documentInfo.setQuantityGroupReceiverDoc("0");
            if (res.has(DocumentParams.LIST_RECEIVER_GROUPS)) {
                list5 = new JSONArray();
                list5 = res.getJSONArray(DocumentParams.LIST_RECEIVER_GROUPS);

                if (list5 == null || list5.length() == 0) {
                    documentInfo.setQuantityGroupReceiverDoc("0");
                } else {
                    for (int i = 0; i < list5.length(); i++) {
                        ReceiverGroup receiverGroupObj = new ReceiverGroup();
                        JSONObject o = list5.getJSONObject(i);
                        if (o.has(DocumentParams.GROUP_NAME)) {
                            receiverGroupObj.setGroupName(o.getString(DocumentParams.GROUP_NAME));
                        } else {
                            receiverGroupObj.setGroupName("");
                        }

                        if (o.has(DocumentParams.RECEIVE_DATE)) {
                            receiverGroupObj.setReceiveDate(o.getString(DocumentParams.RECEIVE_DATE));
                        } else {
                            receiverGroupObj.setReceiveDate("");
                        }

                        if (o.has(DocumentParams.RECEIVER_GROUP_ID)) {
                            receiverGroupObj.setReceiverGroupId(o.getString(DocumentParams.RECEIVER_GROUP_ID));
                        } else {
                            receiverGroupObj.setReceiverGroupId("");
                        }

                        if (o.has("receiverGroupId2")) {
                            receiverGroupObj.setReceiverGroupIdAlt(o.getString("receiverGroupId2"));
                        } else {
                            receiverGroupObj.setReceiverGroupIdAlt("");
                        }

                        if (o.has(DocumentParams.DOC_ID)) {
                            receiverGroupObj.setDocumentId(o.getString(DocumentParams.DOC_ID));
                        } else {
                            receiverGroupObj.setDocumentId("");
                        }

                        if (o.has(DocumentParams.COMMENT)) {
                            receiverGroupObj.setComment(o.getString(DocumentParams.COMMENT));
                        } else {
                            receiverGroupObj.setComment("");
                        }

                        // The first group must carry "total". Without it, getString throws and
                        // none of the later sections are parsed.
                        if (i == 0) {
                            documentInfo.setQuantityGroupReceiverDoc(o.getString("total"));
                        }
                        receiverGroupList.add(receiverGroupObj);
                    }
                }
                documentInfo.setGroups(receiverGroupList);
            } else {
                documentInfo.setGroups(receiverGroupList);
            }

            //Receiver same user list info

            ArrayList<Receiver> sameReceiverList = new ArrayList<>();
            // The send count is reset before parsing the same-receiver list and is set only from a
            // "total" on its first element.
            documentInfo.setQuantitySendDoc("0");
            if (res.has(DocumentParams.LIST_SAME_RECEIVERS)) {
                lstSameRecipientUser = new JSONArray();
                lstSameRecipientUser = res.getJSONArray(DocumentParams.LIST_SAME_RECEIVERS);

                if (lstSameRecipientUser == null || lstSameRecipientUser.length() == 0) {
                    documentInfo.setQuantitySendDoc("0");
                } else {
                    for (int i = 0; i < lstSameRecipientUser.length(); i++) {
                        Receiver receiverListObj = new Receiver();
                        JSONObject o = lstSameRecipientUser.getJSONObject(i);

                        if (o.has(DocumentParams.STAFF_CODE)) {
                            receiverListObj.setStaffCode(o.getString(DocumentParams.STAFF_CODE));
                        } else {
                            receiverListObj.setStaffCode("");
                        }

                        if (o.has(DocumentParams.GROUP_NAME)) {
                            receiverListObj.setGroupName(o.getString(DocumentParams.GROUP_NAME));
                        } else {
                            receiverListObj.setGroupName("");
                        }
                        // DocumentParams keys take priority. The receiver-prefixed key is read
                        // only when the first lookup left an empty string.
                        if (receiverListObj.getGroupName().equals("") && o.has("receiverGroupName")) {
                            receiverListObj.setGroupName(o.getString("receiverGroupName"));
                        }

                        if (o.has(DocumentParams.RECEIVE_DATE)) {
                            receiverListObj.setReceiveDate(o.getString(DocumentParams.RECEIVE_DATE));
                        } else {
                            receiverListObj.setReceiveDate("");
                        }
                        if (receiverListObj.getReceiveDate().equals("") && o.has("receiveDate")) {
                            receiverListObj.setReceiveDate(o.getString("receiveDate"));
                        }

                        if (o.has(DocumentParams.STAFF_ID)) {
                            receiverListObj.setStaffId(o.getString(DocumentParams.STAFF_ID));
                        } else {
                            receiverListObj.setStaffId("");
                        }

                        if (o.has(DocumentParams.RECEIVE_DIRECT)) {
                            receiverListObj.setReceiveDirect(o.getString(DocumentParams.RECEIVE_DIRECT));
                        } else {
                            receiverListObj.setReceiveDirect("");
                        }

                        if (o.has(DocumentParams.ROLE_NAME)) {
                            receiverListObj.setRoleName(o.getString(DocumentParams.ROLE_NAME));
                        } else {
                            receiverListObj.setRoleName("");
                        }

                        if (o.has(DocumentParams.EMAIL)) {
                            receiverListObj.setEmail(o.getString(DocumentParams.EMAIL));
                        } else {
                            receiverListObj.setEmail("");
                        }

                        if (receiverListObj.getEmail().equals("") && o.has("receiverEmail")) {
                            receiverListObj.setEmail(o.getString("receiverEmail"));
                        }

                        if (o.has(DocumentParams.RECEIVER_ID)) {
                            receiverListObj.setReceiverId(o.getString(DocumentParams.RECEIVER_ID));
                        } else {
                            receiverListObj.setReceiverId("");
                        }

                        if (o.has(DocumentParams.RECEIVER_GROUP_ID)) {
                            receiverListObj.setReceiverGroupId(o.getString(DocumentParams.RECEIVER_GROUP_ID));
                        } else {
                            receiverListObj.setReceiverGroupId("");
                        }

                        if (o.has(DocumentParams.RECEIVE_NAME)) {
                            receiverListObj.setReceiveName(o.getString(DocumentParams.RECEIVE_NAME));
                        } else {
                            receiverListObj.setReceiveName("");
                        }

                        if (o.has(DocumentParams.COMMENT)) {
                            receiverListObj.setComment(o.getString(DocumentParams.COMMENT));
                        } else {
                            receiverListObj.setComment("");
                        }

                        if (o.has(DocumentParams.FULL_NAME)) {
                            receiverListObj.setFullName(o.getString(DocumentParams.FULL_NAME));
                        } else {
                            receiverListObj.setFullName("");
                        }
                        if (receiverListObj.getFullName().equals("") && o.has("receiverName")) {
                            receiverListObj.setFullName(o.getString("receiverName"));
                        }

                        if (o.has(DocumentParams.MOBILE)) {
                            receiverListObj.setMobile(o.getString(DocumentParams.MOBILE));
                        } else {
                            receiverListObj.setMobile("");
                        }
                        if (receiverListObj.getMobile().equals("") && o.has("receiverMobile")) {
                            receiverListObj.setMobile(o.getString("receiverMobile"));
                        }

                        if (o.has("receiverId2")) {
                            receiverListObj.setReceiverId2(o.getString("receiverId2"));
                        } else {
                            receiverListObj.setReceiverId2("");
                        }

                        if (i == 0 && o.has("total")) {
                            documentInfo.setQuantitySendDoc(o.getString("total"));
                            break;
                        }

                        if (o.has("status")) {
                            receiverListObj.setStatus(o.getString("status"));
                        } else {
                            receiverListObj.setStatus("");
                        }
                        sameReceiverList.add(receiverListObj);
                    }
                }
            }

            //Signers Review list info

            ArrayList<Signer> signerReviewList = new ArrayList<>();

            if (res.has(DocumentParams.LIST_SIGNERS)) {
                list6 = new JSONArray();
                list6 = res.getJSONArray(DocumentParams.LIST_SIGNERS);

                for (int i = 0; i < list6.length(); i++) {
                    Signer signerObj = new Signer();
                    JSONObject o = list6.getJSONObject(i);
                    if (o.has(DocumentParams.GROUP_NAME)) {
                        signerObj.setDepartment(o.getString(DocumentParams.GROUP_NAME));
                    } else {
                        signerObj.setDepartment("");
                    }

                    if (signerObj.getDepartment().equals("") && o.has("departmentName")) {
                        signerObj.setDepartment(o.getString("departmentName"));
                    }

                    if (o.has(DocumentParams.SIGNER_EMAIL)) {
                        signerObj.setEmail(o.getString(DocumentParams.SIGNER_EMAIL));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has("signerCode")) {
                        signerObj.setSignerCode(o.getString("signerCode"));
                    } else {
                        signerObj.setSignerCode("");
                    }

                    if (o.has(DocumentParams.STATE)) {
                        signerObj.setState(o.getInt(DocumentParams.STATE));
                    } else {
                        signerObj.setState(0);
                    }

                    // A state of 0 counts as unset, so "status" is used as a fallback. A real
                    // state of 0 with a "status" field therefore takes the status value.
                    if (signerObj.getState() == 0 && o.has("status")) {
                        signerObj.setState(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.SENDER_ID)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.SENDER_ID));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.SIGN_COMMENT)) {
                        signerObj.setComment(o.getString(DocumentParams.SIGN_COMMENT));
                    } else {
                        signerObj.setComment("");
                    }

                    // When "note" is present, it replaces the SIGN_COMMENT value read just above.
                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.SEND_DATE)) {
                        signerObj.setSendDate(o.getString(DocumentParams.SEND_DATE));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.SIGN_DATE)) {
                        signerObj.setSignDate(o.getString(DocumentParams.SIGN_DATE));
                    } else {
                        signerObj.setSignDate("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setMobile(o.getString("mobile"));
                    } else {
                        signerObj.setMobile("");
                    }

                    if (o.has(DocumentParams.STATE_NAME)) {
                        signerObj.setStateName(o.getString(DocumentParams.STATE_NAME));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.RECEIVED_ID)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.RECEIVED_ID));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setStateUserSign(o.getString("stateUserSign"));
                    } else {
                        signerObj.setStateUserSign("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        // A malformed file entry stops reading the rest of this signer's files but
                        // keeps the signer and the files already added.
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                // Each element must be an object. A cast failure is caught by the
                                // handler below, like any parse error.
                                JSONObject obj_2 = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (obj_2.has("filesCommentSignId")) {
                                    fe.setName(obj_2.getString("filesCommentSignId"));
                                }

                                if (obj_2.has("path")) {
                                    fe.setPath(obj_2.getString("path"));
                                }

                                if (obj_2.has("name")) {
                                    fe.setAttachmentId(obj_2.getString("name"));
                                }

                                if (obj_2.has("storage")) {
                                    fe.setFileType(obj_2.getString("storage"));
                                }
                                // The file is added through getAttachments(), so Signer must start
                                // with a non-null list.
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    signerReviewList.add(signerObj);
                }
            }
            // The review sign list is always replaced, and it is empty when LIST_SIGNERS is
            // absent.
            documentInfo.setSignList(signerReviewList);

            ArrayList<Signer> signer1List = new ArrayList<>();
            ArrayList<Signer> signer2List = new ArrayList<>();
            if (res.has(DocumentParams.LIST_SIGN_MAIN)) {
                list = new JSONArray();
                list = res.getJSONArray(DocumentParams.LIST_SIGN_MAIN);

                for (int i = 0; i < list.length(); i++) {
                    Signer signerObj = new Signer();
                    JSONObject o = list.getJSONObject(i);
                    if (o.has(DocumentParams.GROUP_NAME)) {
                        signerObj.setDepartment(o.getString(DocumentParams.GROUP_NAME));
                    } else {
                        signerObj.setDepartment("");
                    }

                    if (signerObj.getDepartment().equals("") && o.has("departmentName")) {
                        signerObj.setDepartment(o.getString("departmentName"));
                    }

                    if (o.has("signerCode")) {
                        signerObj.setSignerCode(o.getString("signerCode"));
                    }

                    if (o.has(DocumentParams.SIGNER_EMAIL)) {
                        signerObj.setEmail(o.getString(DocumentParams.SIGNER_EMAIL));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has(DocumentParams.STATE)) {
                        signerObj.setState(o.getInt(DocumentParams.STATE));
                    } else {
                        signerObj.setState(0);
                    }

                    if (signerObj.getState() == 0 && o.has("status")) {
                        signerObj.setState(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.SENDER_ID)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.SENDER_ID));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.SIGN_COMMENT)) {
                        signerObj.setComment(o.getString(DocumentParams.SIGN_COMMENT));
                    } else {
                        signerObj.setComment("");
                    }

                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.SEND_DATE)) {
                        signerObj.setSendDate(o.getString(DocumentParams.SEND_DATE));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.SIGN_DATE)) {
                        signerObj.setSignDate(o.getString(DocumentParams.SIGN_DATE));
                    } else {
                        signerObj.setSignDate("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setMobile(o.getString("mobile"));
                    } else {
                        signerObj.setMobile("");
                    }

                    if (o.has(DocumentParams.STATE_NAME)) {
                        signerObj.setStateName(o.getString(DocumentParams.STATE_NAME));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.RECEIVED_ID)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.RECEIVED_ID));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setStateUserSign(o.getString("stateUserSign"));
                    } else {
                        signerObj.setStateUserSign("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject obj_2 = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (obj_2.has("filesCommentSignId")) {
                                    fe.setName(obj_2.getString("filesCommentSignId"));
                                }

                                if (obj_2.has("path")) {
                                    fe.setPath(obj_2.getString("path"));
                                }

                                if (obj_2.has("name")) {
                                    fe.setAttachmentId(obj_2.getString("name"));
                                }

                                if (obj_2.has("storage")) {
                                    fe.setFileType(obj_2.getString("storage"));
                                }
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //Check if last Review
                    if (i == list.length() - 1) {
                        signer2List.add(signerObj);
                    } else {
                        signer1List.add(signerObj);
                    }
                }
            }
            // Both sign lists are always set, and they are empty when LIST_SIGN_MAIN is absent.
            documentInfo.setSignMain(signer1List);
            documentInfo.setSignReview(signer2List);


            //Signers flashing list info
            ArrayList<Signer> signerFlashingList = new ArrayList<>();

            if (res.has(DocumentParams.LIST_SIGN_FLASHING)) {
                list6 = new JSONArray();
                list6 = res.getJSONArray(DocumentParams.LIST_SIGN_FLASHING);

                for (int i = 0; i < list6.length(); i++) {
                    Signer signerObj = new Signer();
                    JSONObject o = list6.getJSONObject(i);
                    if (o.has(DocumentParams.GROUP_NAME)) {
                        signerObj.setDepartment(o.getString(DocumentParams.GROUP_NAME));
                    } else {
                        signerObj.setDepartment("");
                    }

                    if (signerObj.getDepartment().equals("") && o.has("departmentName")) {
                        signerObj.setDepartment(o.getString("departmentName"));
                    }

                    // This reads signerCode from a freshly created Signer, so Signer's default
                    // signerCode must be non-null. The JSON value is then used only when that
                    // default is empty.
                    if (signerObj.getSignerCode().equals("") && o.has("signerCode")) {
                        signerObj.setSignerCode(o.getString("signerCode"));
                    }

                    if (o.has(DocumentParams.SIGNER_EMAIL)) {
                        signerObj.setEmail(o.getString(DocumentParams.SIGNER_EMAIL));
                    } else {
                        signerObj.setEmail("");
                    }

                    if (o.has(DocumentParams.STATE)) {
                        signerObj.setState(o.getInt(DocumentParams.STATE));
                    } else {
                        signerObj.setState(0);
                    }

                    if (signerObj.getState() == 0 && o.has("status")) {
                        signerObj.setState(o.getInt("status"));
                    }

                    if (o.has(DocumentParams.SENDER_ID)) {
                        signerObj.setSenderId(o.getInt(DocumentParams.SENDER_ID));
                    } else {
                        signerObj.setSenderId(0);
                    }

                    if (o.has("textProcessId")) {
                        signerObj.setTextProcessId(o.getInt("textProcessId"));
                    } else {
                        signerObj.setTextProcessId(0);
                    }

                    if (o.has(DocumentParams.SIGN_COMMENT)) {
                        signerObj.setComment(o.getString(DocumentParams.SIGN_COMMENT));
                    } else {
                        signerObj.setComment("");
                    }

                    if (o.has("note")) {
                        signerObj.setComment(o.getString("note"));
                    }

                    if (o.has(DocumentParams.SEND_DATE)) {
                        signerObj.setSendDate(o.getString(DocumentParams.SEND_DATE));
                    } else {
                        signerObj.setSendDate("");
                    }

                    if (o.has(DocumentParams.SIGN_DATE)) {
                        signerObj.setSignDate(o.getString(DocumentParams.SIGN_DATE));
                    } else {
                        signerObj.setSignDate("");
                    }

                    if (o.has("signer")) {
                        signerObj.setSigner(o.getString("signer"));
                    } else {
                        signerObj.setSigner("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setMobile(o.getString("mobile"));
                    } else {
                        signerObj.setMobile("");
                    }

                    if (o.has(DocumentParams.STATE_NAME)) {
                        signerObj.setStateName(o.getString(DocumentParams.STATE_NAME));
                    } else {
                        signerObj.setStateName("");
                    }

                    if (o.has("signerId")) {
                        signerObj.setSignerId(o.getInt("signerId"));
                    } else {
                        signerObj.setSignerId(0);
                    }

                    if (o.has(DocumentParams.RECEIVED_ID)) {
                        signerObj.setReceivedId(o.getInt(DocumentParams.RECEIVED_ID));
                    } else {
                        signerObj.setReceivedId(0);
                    }

                    if (o.has("stateUserSign")) {
                        signerObj.setStateUserSign(o.getString("stateUserSign"));
                    } else {
                        signerObj.setStateUserSign("");
                    }

                    if (o.has("email")) {
                        signerObj.setEmailAddress(o.getString("email"));
                    } else {
                        signerObj.setEmailAddress("");
                    }

                    if (o.has("mobile")) {
                        signerObj.setPhone(o.getString("mobile"));
                    } else {
                        signerObj.setPhone("");
                    }

                    //Signer attachComments
                    if (o.has("lstFilesCommentSign")) {
                        try {
                            JSONArray jsonarr = new JSONArray(o.getString("lstFilesCommentSign"));
                            for (int j = 0; j < jsonarr.length(); j++) {
                                JSONObject obj_2 = (JSONObject) jsonarr.get(j);
                                FileEntry fe = new FileEntry();
                                if (obj_2.has("filesCommentSignId")) {
                                    fe.setName(obj_2.getString("filesCommentSignId"));
                                }

                                if (obj_2.has("path")) {
                                    fe.setPath(obj_2.getString("path"));
                                }

                                if (obj_2.has("name")) {
                                    fe.setAttachmentId(obj_2.getString("name"));
                                }

                                if (obj_2.has("storage")) {
                                    fe.setFileType(obj_2.getString("storage"));
                                }
                                signerObj.getAttachments().add(fe);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    signerFlashingList.add(signerObj);
                }
            }
            // The flashing sign list is always replaced, and it is empty when the key is absent.
            documentInfo.setSignFlashing(signerFlashingList);

            //Cross Documents list
            ArrayList<DocumentReference> workList = new ArrayList<>();
            if (res.has(DocumentParams.LIST_REFERENCES)) {
                list2 = new JSONArray();
                list2 = res.getJSONArray(DocumentParams.LIST_REFERENCES);

                for (int i = 0; i < list2.length(); i++) {
                    DocumentReference workListObj = new DocumentReference();
                    JSONObject o = list2.getJSONObject(i);

                    if (o.has(DocumentParams.RECV_GROUP_ID)) {
                        workListObj.setRecvGroupId(o.getString(DocumentParams.RECV_GROUP_ID));
                    } else {
                        workListObj.setRecvGroupId("");
                    }

                    if (o.has(DocumentParams.PROGRESS)) {
                        workListObj.setProgress(o.getString(DocumentParams.PROGRESS));
                    } else {
                        workListObj.setProgress("");
                    }

                    if (o.has(DocumentParams.CONCLUSION_NAME)) {
                        workListObj.setConclusionName(o.getString(DocumentParams.CONCLUSION_NAME));
                    } else {
                        workListObj.setConclusionName("");
                    }
                    if (o.has(DocumentParams.JOIN_GROUP_NAME)) {
                        workListObj.setJoinGroupName(o.getString(DocumentParams.JOIN_GROUP_NAME));
                    } else {
                        workListObj.setJoinGroupName("");
                    }

                    if (o.has(DocumentParams.START_DATE)) {
                        workListObj.setStartDate(o.getString(DocumentParams.START_DATE));
                    } else {
                        workListObj.setStartDate("");
                    }

                    if (o.has(DocumentParams.PARENT_WORK_ID)) {
                        workListObj.setParentWorkId(o.getString(DocumentParams.PARENT_WORK_ID));
                    } else {
                        workListObj.setParentWorkId("");
                    }

                    if (o.has(DocumentParams.GROUP_NAME)) {
                        workListObj.setGroupName(o.getString(DocumentParams.GROUP_NAME));
                    } else {
                        workListObj.setGroupName("");
                    }

                    if (o.has(DocumentParams.PARENT_WORK_NAME)) {
                        workListObj.setParentWorkName(o.getString(DocumentParams.PARENT_WORK_NAME));
                    } else {
                        workListObj.setParentWorkName("");
                    }

                    if (o.has(DocumentParams.TASK_TYPE)) {
                        workListObj.setTaskType(o.getString(DocumentParams.TASK_TYPE));
                    } else {
                        workListObj.setTaskType("");
                    }

                    if (o.has(DocumentParams.PROPOSAL_STATUS)) {
                        workListObj.setProposalStatus(o.getString(DocumentParams.PROPOSAL_STATUS));
                    } else {
                        workListObj.setProposalStatus("");
                    }

                    if (o.has(DocumentParams.DEPT_WORK)) {
                        workListObj.setDeptWork(o.getString(DocumentParams.DEPT_WORK));
                    } else {
                        workListObj.setDeptWork("");
                    }

                    if (o.has(DocumentParams.END_DATE)) {
                        workListObj.setEndDate(o.getString(DocumentParams.END_DATE));
                    } else {
                        workListObj.setEndDate("");
                    }

                    if (o.has(DocumentParams.LOG_USER_NAME)) {
                        workListObj.setLogUserName(o.getString(DocumentParams.LOG_USER_NAME));
                    } else {
                        workListObj.setLogUserName("");
                    }

                    if (o.has(DocumentParams.TASK_NAME)) {
                        workListObj.setTaskName(o.getString(DocumentParams.TASK_NAME));
                    } else {
                        workListObj.setTaskName("");
                    }

                    if (o.has(DocumentParams.CONCLUSION_ID)) {
                        workListObj.setConclusionId(o.getString(DocumentParams.CONCLUSION_ID));
                    } else {
                        workListObj.setConclusionId("");
                    }

                    if (o.has(DocumentParams.DESCRIPTION)) {
                        workListObj.setDescription(o.getString(DocumentParams.DESCRIPTION));
                    } else {
                        workListObj.setDescription("");
                    }

                    if (o.has(DocumentParams.PARENT_GROUP_NAME)) {
                        workListObj.setParentGroupName(o.getString(DocumentParams.PARENT_GROUP_NAME));
                    } else {
                        workListObj.setParentGroupName("");
                    }

                    if (o.has(DocumentParams.YEAR)) {
                        workListObj.setYear(o.getString(DocumentParams.YEAR));
                    } else {
                        workListObj.setYear("");
                    }

                    if (o.has(DocumentParams.MAIN)) {
                        workListObj.setMain(o.getString(DocumentParams.MAIN));
                    } else {
                        workListObj.setMain("");
                    }

                    if (o.has(DocumentParams.TASK_ID)) {
                        workListObj.setTaskId(o.getString(DocumentParams.TASK_ID));
                    } else {
                        workListObj.setTaskId("");
                    }

                    if (o.has(DocumentParams.OTHER_TASK)) {
                        workListObj.setOtherTask(o.getString(DocumentParams.OTHER_TASK));
                    } else {
                        workListObj.setOtherTask("");
                    }

                    if (o.has(DocumentParams.WORK_STATUS)) {
                        workListObj.setStatus(o.getString(DocumentParams.WORK_STATUS));
                    } else {
                        workListObj.setStatus("");
                    }

                    if (o.has(DocumentParams.CREATOR_ID)) {
                        workListObj.setCreatorId(o.getString(DocumentParams.CREATOR_ID));
                    } else {
                        workListObj.setCreatorId("");
                    }

                    if (o.has(DocumentParams.JOIN_STAFF_NAME)) {
                        workListObj.setJoinStaffName(o.getString(DocumentParams.JOIN_STAFF_NAME));
                    } else {
                        workListObj.setJoinStaffName("");
                    }

                    if (o.has(DocumentParams.ARR_JOIN_STAFF_ID_NAME)) {
                        workListObj.setArrJoinStaffIdName(o.getString(DocumentParams.ARR_JOIN_STAFF_ID_NAME));
                    } else {
                        workListObj.setArrJoinStaffIdName("");
                    }


                    if (o.has(DocumentParams.ARR_JOIN_STAFF_GROUP_ID)) {
                        workListObj.setArrJoinStaffGroupId(o.getString(DocumentParams.ARR_JOIN_STAFF_GROUP_ID));
                    } else {
                        workListObj.setArrJoinStaffGroupId("");
                    }

                    if (o.has(DocumentParams.MAIN_GROUP_NAME)) {
                        workListObj.setMainGroupName(o.getString(DocumentParams.MAIN_GROUP_NAME));
                    } else {
                        workListObj.setMainGroupName("");
                    }

                    if (o.has(DocumentParams.OFFICIAL_DISPATCH_ID)) {
                        workListObj.setOfficialDispatchId(o.getString(DocumentParams.OFFICIAL_DISPATCH_ID));
                    } else {
                        workListObj.setOfficialDispatchId("");
                    }

                    if (o.has(DocumentParams.ARR_JOIN_GROUP_ID_NAME)) {
                        workListObj.setArrJoinGroupIdName(o.getString(DocumentParams.ARR_JOIN_GROUP_ID_NAME));
                    } else {
                        workListObj.setArrJoinGroupIdName("");
                    }

                    if (o.has(DocumentParams.RECV_STAFF_ID)) {
                        workListObj.setRecvStaffId(o.getString(DocumentParams.RECV_STAFF_ID));
                    } else {
                        workListObj.setRecvStaffId("");
                    }

                    if (o.has(DocumentParams.COMPLETED_DATE)) {
                        workListObj.setCompletedDate(o.getString(DocumentParams.COMPLETED_DATE));
                    } else {
                        workListObj.setCompletedDate("");
                    }

                    if (o.has(DocumentParams.CREATOR_NAME)) {
                        workListObj.setCreatorName(o.getString(DocumentParams.CREATOR_NAME));
                    } else {
                        workListObj.setCreatorName("");
                    }

                    if (o.has(DocumentParams.PARENT_GROUP_ID)) {
                        workListObj.setParentGroupId(o.getString(DocumentParams.PARENT_GROUP_ID));
                    } else {
                        workListObj.setParentGroupId("");
                    }

                    if (o.has(DocumentParams.TASK_COUNT)) {
                        workListObj.setTaskCount(o.getString(DocumentParams.TASK_COUNT));
                    } else {
                        workListObj.setTaskCount("");
                    }

                    if (o.has(DocumentParams.MONTH)) {
                        workListObj.setMonth(o.getString(DocumentParams.MONTH));
                    } else {
                        workListObj.setMonth("");
                    }

                    if (o.has(DocumentParams.MAIN_RECV_GROUP_ID)) {
                        workListObj.setMainRecvGroupId(o.getString(DocumentParams.MAIN_RECV_GROUP_ID));
                    } else {
                        workListObj.setMainRecvGroupId("");
                    }

                    if (o.has(DocumentParams.TASK_PROPOSAL_ID)) {
                        workListObj.setTaskProposalId(o.getString(DocumentParams.TASK_PROPOSAL_ID));
                    } else {
                        workListObj.setTaskProposalId("");
                    }

                    if (o.has(DocumentParams.RECV_STAFF_NAME)) {
                        workListObj.setRecvStaffName(o.getString(DocumentParams.RECV_STAFF_NAME));
                    } else {
                        workListObj.setRecvStaffName("");
                    }

                    if (o.has(DocumentParams.TYPE_ID)) {
                        workListObj.setTypeId(o.getString(DocumentParams.TYPE_ID));
                    } else {
                        workListObj.setTypeId("");
                    }
                    workList.add(workListObj);
                }
            }
            // References are always replaced, and they are empty when LIST_REFERENCES is absent.
            documentInfo.setReferences(workList);

            //Comments list info

            ArrayList<DocumentComment> commentList = new ArrayList<>();
            if (res.has(DocumentParams.LIST_COMMENTS)) {
                list2 = new JSONArray();
                list2 = res.getJSONArray(DocumentParams.LIST_COMMENTS);

                for (int i = 0; i < list2.length(); i++) {
                    DocumentComment commentListObj = new DocumentComment();
                    JSONObject o = list2.getJSONObject(i);

                    if (o.has(DocumentParams.STAFF_CODE)) {
                        commentListObj.setStaffCode(o.getString(DocumentParams.STAFF_CODE));
                    } else {
                        commentListObj.setStaffCode("");
                    }

                    if (o.has(DocumentParams.GROUP_NAME)) {
                        commentListObj.setGroupName(o.getString(DocumentParams.GROUP_NAME));
                    } else {
                        commentListObj.setGroupName("");
                    }

                    if (o.has(DocumentParams.RECEIVE_DATE)) {
                        commentListObj.setReceiveDate(o.getString(DocumentParams.RECEIVE_DATE));
                    } else {
                        commentListObj.setReceiveDate("");
                    }

                    if (o.has(DocumentParams.STAFF_ID)) {
                        commentListObj.setStaffId(o.getString(DocumentParams.STAFF_ID));
                    } else {
                        commentListObj.setStaffId("");
                    }

                    if (o.has(DocumentParams.RECEIVE_DIRECT)) {
                        commentListObj.setReceiveDirect(o.getString(DocumentParams.RECEIVE_DIRECT));
                    } else {
                        commentListObj.setReceiveDirect("");
                    }

                    if (o.has(DocumentParams.SENDER_EMAIL)) {
                        commentListObj.setSenderEmail(o.getString(DocumentParams.SENDER_EMAIL));
                    } else {
                        commentListObj.setSenderEmail("");
                    }

                    if (o.has(DocumentParams.RECEIVER_ID)) {
                        commentListObj.setReceiverId(o.getString(DocumentParams.RECEIVER_ID));
                    } else {
                        commentListObj.setReceiverId("");
                    }

                    if (o.has(DocumentParams.RECEIVER_GROUP_ID)) {
                        commentListObj.setReceiverGroupId(o.getString(DocumentParams.RECEIVER_GROUP_ID));
                    } else {
                        commentListObj.setReceiverGroupId("");
                    }

                    if (o.has(DocumentParams.RECEIVE_NAME)) {
                        commentListObj.setReceiveName(o.getString(DocumentParams.RECEIVE_NAME));
                    } else {
                        commentListObj.setReceiveName("");
                    }

                    if (o.has(DocumentParams.COMMENT)) {
                        commentListObj.setComment(o.getString(DocumentParams.COMMENT));
                    } else {
                        commentListObj.setComment("");
                    }

                    if (o.has(DocumentParams.ROLE_NAME)) {
                        commentListObj.setRoleName(o.getString(DocumentParams.ROLE_NAME));
                    } else {
                        commentListObj.setRoleName("");
                    }

                    if (o.has(DocumentParams.FULL_NAME)) {
                        commentListObj.setFullName(o.getString(DocumentParams.FULL_NAME));
                    } else {
                        commentListObj.setFullName("");
                    }

                    if (o.has(DocumentParams.SENDER_MOBILE)) {
                        commentListObj.setSenderMobile(o.getString(DocumentParams.SENDER_MOBILE));
                    } else {
                        commentListObj.setSenderMobile("");
                    }

                    //FILES COMMENT
                    if (o.has("listFileAttachComment")) {
                        List<DocumentAttachment> cmts = new ArrayList<>();
                        JSONArray jsonarr = new JSONArray(o.getString("listFileAttachComment"));
                        for (int j = 0; j < jsonarr.length(); j++) {
                            JSONObject obj_2 = jsonarr.getJSONObject(j);
                            DocumentAttachment comment = new DocumentAttachment();
                            if (obj_2.has("fileNameComment")) {
                                comment.setName(obj_2.getString("fileNameComment"));
                            } else {
                                comment.setName("");
                            }

                            if (obj_2.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                                comment.setFileAttachmentId(obj_2.getString(DocumentParams.FILE_ATTACHMENT_ID));
                            } else {
                                comment.setFileAttachmentId("");
                            }

                            if (obj_2.has("pathFileComment")) {
                                comment.setCommentPath(obj_2.getString("pathFileComment"));
                            } else {
                                comment.setCommentPath("");
                            }

                            // As with the top-level file comments, each comment's documentId is
                            // this screen's document rather than a JSON field.
                            comment.setDocumentId(documentId);

                            if (obj_2.has("documentCommentId")) {
                                comment.setDocumentCommentId(obj_2.getString("documentCommentId"));
                            } else {
                                comment.setDocumentCommentId("");
                            }

                            if (obj_2.has("filesAttachmentCommentId")) {
                                comment.setCommentId(obj_2.getString("filesAttachmentCommentId"));
                            } else {
                                comment.setCommentId("");
                            }

                            if (obj_2.has("storage")) {
                                comment.setStorage(obj_2.getString("storage"));
                            } else {
                                comment.setStorage("");
                            }

                            if (obj_2.has("filePage")) {
                                comment.setPage(obj_2.getString("filePage"));
                            } else {
                                comment.setPage("");
                            }

                            if (obj_2.has("fileSize")) {
                                comment.setSize(obj_2.getString("fileSize"));
                            } else {
                                comment.setSize("");
                            }

                            cmts.add(comment);
                        }
                        // File comments are set only when the comment carries
                        // "listFileAttachComment".
                        commentListObj.setFileComments(cmts);
                    }

                    commentList.add(commentListObj);
                }
            }

            // Comments are always replaced, and they are empty when LIST_COMMENTS is absent.
            documentInfo.setComments(commentList);
            // An empty array is passed when "lstCvGroup" is absent, so updateUserList runs on
            // every load.
            updateUserList(res.has("lstCvGroup") ? res.getJSONArray("lstCvGroup") : new JSONArray());

            //lstDocAttach list info

            ArrayList<DocAttachGroup> docAttachGroupList = new ArrayList<>();
            if (res.has("lstDocAttach")) {
                list6 = new JSONArray();
                list6 = res.getJSONArray("lstDocAttach");

                if (list6 == null) {
                    documentInfo.setDocAttachGroupCount("0");
                } else {
                    // The group count is the number of "lstDocAttach" entries, for example "2" for
                    // two groups.
                    documentInfo.setDocAttachGroupCount("" + list6.length());

                    for (int i = 0; i < list6.length(); i++) {

                        DocAttachGroup DocAttachGroupObj = new DocAttachGroup();
                        JSONObject o = list6.getJSONObject(i);
                        if (o.has(DocumentParams.CODE)) {
                            DocAttachGroupObj.setCode(o.getString(DocumentParams.CODE));
                        } else {
                            DocAttachGroupObj.setCode("");
                        }
                        if (o.has(DocumentParams.DOC_ID)) {
                            DocAttachGroupObj.setDocumentId(o.getString(DocumentParams.DOC_ID));
                        } else {
                            DocAttachGroupObj.setDocumentId("");
                        }

                        if (o.has(DocumentParams.PROMULGATE_DATE)) {
                            DocAttachGroupObj.setPromulgateDate(o.getString(DocumentParams.PROMULGATE_DATE));
                        } else {
                            DocAttachGroupObj.setPromulgateDate("");
                        }

                        if (o.has("receiveDate")) {
                            DocAttachGroupObj.setReceiveDate(o.getString("receiveDate"));
                        } else {
                            DocAttachGroupObj.setReceiveDate("");
                        }

                        if (o.has("sendDocType")) {
                            DocAttachGroupObj.setSendDocType(o.getString("sendDocType"));
                        } else {
                            DocAttachGroupObj.setSendDocType("");
                        }

                        if (o.has("signer")) {
                            DocAttachGroupObj.setSigner(o.getString("signer"));
                        } else {
                            DocAttachGroupObj.setSigner("");
                        }

                        if (o.has("title")) {
                            DocAttachGroupObj.setTitle(o.getString("title"));
                        } else {
                            DocAttachGroupObj.setTitle("");
                        }

                        if (o.has("type")) {
                            DocAttachGroupObj.setType(o.getString("type"));
                        } else {
                            DocAttachGroupObj.setType("");
                        }

                        ArrayList<DocumentAttachment> docAttaches = new ArrayList<>();
                        // A group's attachments are set only when "listAttachment" is present.
                        // Otherwise the group keeps its default attachments.
                        if (o.has("listAttachment")) {
                            list = new JSONArray();
                            list = o.getJSONArray("listAttachment");
                            if (list != null) {
                                for (int j = 0; j < list.length(); j++) {
                                    DocumentAttachment attachmentsObj = new DocumentAttachment();
                                    JSONObject obj2 = list.getJSONObject(j);
                                    if (obj2.has(DocumentParams.FILE_NAME)) {
                                        attachmentsObj.setName(obj2.getString(DocumentParams.FILE_NAME));
                                    } else {
                                        attachmentsObj.setName("");
                                    }

                                    if (obj2.has(DocumentParams.FILE_ATTACHMENT_ID)) {
                                        attachmentsObj.setFileAttachmentId(obj2.getString(DocumentParams.FILE_ATTACHMENT_ID));
                                    } else {
                                        attachmentsObj.setFileAttachmentId("");
                                    }

                                    if (obj2.has(DocumentParams.ATTACHMENT)) {
                                        attachmentsObj.setAttachment(obj2.getString(DocumentParams.ATTACHMENT));
                                    } else {
                                        attachmentsObj.setAttachment("");
                                    }

                                    if (obj2.has("documentId")) {
                                        attachmentsObj.setDocumentId(obj2.getString("documentId"));
                                    } else {
                                        attachmentsObj.setDocumentId("");
                                    }

                                    if (obj2.has("storage")) {
                                        attachmentsObj.setStorage(obj2.getString("storage"));
                                    } else {
                                        attachmentsObj.setStorage("");
                                    }
                                    docAttaches.add(attachmentsObj);
                                }
                            }
                            DocAttachGroupObj.setAttachments(docAttaches);
                        }
                        docAttachGroupList.add(DocAttachGroupObj);
                    }
                }
                documentInfo.setDocAttachGroups(docAttachGroupList);
            } else {
                documentInfo.setDocAttachGroupCount("0");

            }

            if (res.has("listDocumentExtend")) {
                JSONArray extendArr = res.getJSONArray("listDocumentExtend");

                // The extension section is hidden when the list is empty or absent.
                if (extendArr.length() > 0) {
                    layoutDocExtend.setVisibility(View.VISIBLE);
                    // The label shows the extension count in parentheses, for example " (3)" for
                    // three entries.
                    labelX.setText(" (" + extendArr.length() + ")");
                    for (int i = 0; i < extendArr.length(); i++) {
                        DocumentExtend xObj = new DocumentExtend();
                        JSONObject xO = extendArr.getJSONObject(i);
                        // Extension fields are set only when present. Absent keys keep
                        // DocumentExtend's defaults instead of being set to empty strings.
                        if (xO.has("documentId")) xObj.setDocumentId(xO.getString("documentId"));
                        if (xO.has("content")) xObj.setContent(xO.getString("content"));
                        if (xO.has("description")) xObj.setDescription(xO.getString("description"));
                        if (xO.has("startDate")) xObj.setStartDate(xO.getString("startDate"));
                        if (xO.has("reason")) xObj.setReason(xO.getString("reason"));
                        if (xO.has("applyFor")) xObj.setApplyFor(xO.getString("applyFor"));
                        if (xO.has("createdByVof2"))
                            xObj.setCreatedByVof2(xO.getInt("createdByVof2"));
                        if (xO.has("createdDate")) xObj.setCreatedDate(xO.getString("createdDate"));
                        if (xO.has("createdNameVof2"))
                            xObj.setCreatedNameVof2(xO.getString("createdNameVof2"));
                        if (xO.has("createdEmailVof2"))
                            xObj.setCreatedEmailVof2(xO.getString("createdEmailVof2"));
                        if (xO.has("endDate")) xObj.setEndDate(xO.getString("endDate"));
                        attachmentList3.add(xObj);
                        extendAdapter.notifyDataSetChanged();
                    }
                } else {
                    layoutDocExtend.setVisibility(View.GONE);
                }

            } else {
                layoutDocExtend.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
