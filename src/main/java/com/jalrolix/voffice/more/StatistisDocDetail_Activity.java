/*
 * Shows one document's detail screen. onCreate reads the staff id, text id and title from the
 * intent extras, builds the views, and requests textAction.getTextDetail for that text id. The
 * reply comes back through onResultReceived to handleTextDetail, which parses the JSON body one
 * section at a time. Each parser feeds a matching show method for the document info, the main-sign
 * and attached file lists with their stream URLs, follow-up document attachments, and the main,
 * issued, review and initial signer lists. These methods share fields such as documentInfo,
 * attachNames, attachUrls and the signer id lists, so the order of sections in handleTextDetail
 * matters. Each section header opens or closes its list in onClick by animating the list's height
 * between zero and its measured height.
 */
package com.jalrolix.voffice.more;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.w.api.TextReportConstants;
import com.prilaria.list.Attachment;
import com.weltania.model.FileEntry;
import com.weltania.model.DocumentRecord;
import com.weltania.model.EnforcementRecord;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.prilaria.list.DocumentParams;
import com.app.core.listener.ChoiceListener;
import com.app.core.listener.ResultListener;
import com.app.core.listener.ToggleListener;
import com.sellador.ui.ResultParser;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.model.ItemWrapper;
import com.cydanix.picker.DepartTreePopup;
import com.cydanix.picker.DepartTreePopup2;
import com.cydanix.picker.UserPickerDialog;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.common.SignerItemView;
import com.jalrolix.voffice.document.detail.DocumentDetailDialogs;
import com.jalrolix.voffice.document.detail.DocumentDetailInfo;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.document.detail.DocumentListAdapter;
import com.jalrolix.voffice.sellador.detail.DocumentExtendItemView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.Constants;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click, long-click, API result and toggle listener. Every header,
 * button and SignerItemView it creates calls back into these methods, and the detail request
 * passes this as its result callback, so onClick, onResultReceived and onToggled are its only
 * entry points after onCreate.
 */
public class StatistisDocDetail_Activity extends Activity implements View.OnClickListener, View.OnLongClickListener,
        ResultListener, ToggleListener {
    public static ChoiceListener sharedListener;
    /**
     * Static, so the value outlives any one instance. During onCreate, before onStart has run,
     * showLoading sees whatever an earlier instance of this activity left here. It starts false
     * for the first instance in a process.
     */
    static boolean isVisible;
    private TextView mainSignTitle;
    private RelativeLayout issuedSignHeader;
    private TextView reviewSignTitle;
    private ImageView issuedSignArrow;
    private TextView flashSignTitle;
    private TextView issuedSignTitle;
    LinearLayout issuedSignList;
    private TextView documentTitleView;
    /**
     * Seeded in initViews with GlobalInfo.vof2UserId as its first entry. showMainSigners then
     * appends each main signer's id, taken from the endDate slot where parseSigners stores chiefId
     * or signerId.
     */
    private List<String> mainSignerIds;
    private List<EnforcementRecord> submitterList;
    private TextView assignerNameView;
    /**
     * issuedSignerIds, reviewerIds and flashSignerIds are handed as the same list objects to every
     * SignerItemView through setSignerFilters. An item built early therefore sees ids that later
     * sections append.
     */
    private List<String> issuedSignerIds;
    private List<String> reviewerIds;
    private List<String> flashSignerIds;
    private List<EnforcementRecord> reviewerList;
    private TextView signInfoView;
    private RelativeLayout reviewSignHeader;
    LinearLayout reviewSignList;
    private TextView statusView;
    TextView inforStatusView;
    private TextView statusViewOne;
    TextView inforItemView1;
    private LinearLayout mainFileList;
    TextView inforItemView2;
    LinearLayout attachListLayout;
    private ImageView mailButton;
    private ImageView mobileButton;
    private ImageView smsButton;
    private ImageView flashMailButton;
    private ImageView flashMobileButton;
    /**
     * Collects the same ids as flashSignerIds, one per initial signer, but is not passed to the
     * item views.
     */
    private List<String> flashSignerIdList;
    private ImageView flashSmsButton;
    private TextView cancelReasonView;
    List<EnforcementRecord> flashSignList;
    /**
     * Filled from the "DateReject" intent extra and used as the second argument of the
     * documetSign_infor_statis text in showDocumentInfo. It stays null when the extra is absent.
     */
    String rejectDate;
    RelativeLayout creatorLayout;
    /**
     * Timestamp taken just before the detail request is sent. onResultReceived pairs it with the
     * finish time when it logs the call for users listed in user_vip.
     */
    String requestStartTime;
    private Activity activity;
    private Bundle extras;
    private RelativeLayout attachHeader;
    private RelativeLayout infoHeader;
    private RelativeLayout mainSignHeader;
    int pageMode;
    private RelativeLayout reviewSignTopHeader;
    private RelativeLayout flashSignHeader;
    /**
     * After showDocumentInfo this is the same object as documentInfo, because parseDocumentInfo
     * returns a one-item list holding documentInfo. It stays null until a reply is parsed, which
     * is why the contact click handlers check it before use.
     */
    DocumentRecord detail;
    LinearLayout infoList;
    private ImageView seeAllButton;
    LinearLayout mainSignList;
    /**
     * attachNames and attachUrls grow together, one entry per file. showMainSignFiles adds its
     * entries first, then showAttachFiles, so index i in one list matches index i in the other.
     * handleTextDetail shows the see-all button when attachNames holds more than one name.
     */
    ArrayList<String> attachNames;
    private LinearLayout reviewSignListAlt;
    ArrayList<String> attachUrls;
    LinearLayout flashSignContainer;
    String lastAttachName;
    private ImageView attachArrow;
    Toast toast;
    Dialog loadingDialog;
    private ImageView infoArrow;
    private DocumentRecord documentInfo;
    private ImageView mainSignArrow;
    private ImageView reviewSignArrow;
    private DocumentListAdapter attachAdapter;
    ArrayList<DocumentDetailInfo> attachItems;
    private ImageView flashSignArrow;
    LinearListView attachListView;
    private ImageView backButton;
    private ExpandableLayout attachExpandable;
    private TextView attachTitle;
    ImageView attachStateIcon;
    private TextView attachCountView;
    /**
     * Expansion flags for the collapsible sections. Only the info section starts open. Each show
     * method that rebuilds a list collapses it to height zero and resets its flag to false.
     */
    private boolean isInfoExpanded = true;
    private boolean isMainSignExpanded = false;
    private boolean isReserved = false;
    private boolean isFlashSignExpanded = false;
    private boolean isAttachExpanded = false;
    private boolean isHidden = false;
    /**
     * Set to the first non-empty initial-signer id that showFlashSigners meets. It is never
     * cleared there, so a second reply keeps the earlier value.
     */
    private String firstFlashSignerId = "";
    private String assignerCommentText = "";
    private String assignerNameText = "";
    String ownerId = "";
    String textId = "";
    String sourceId = "";
    String receiveStatusId = "";
    String documentTitle = "";
    Boolean isUrgent;
    /**
     * isUrgent and isFlash both start as Boolean.FALSE in one chained assignment. onCreate then
     * overwrites them with getBoolean, which yields false when the extra is missing.
     */
    Boolean isFlash = isUrgent = Boolean.FALSE;
    private String securityCode = "";
    /**
     * Starts as "0". parseDocumentInfo replaces it with the reply's documentId when that value is
     * not the literal "null".
     */
    private String documentId = "0";
    private String stateValue = "";
    private String textIdValue = "";
    private boolean isIssuedSignExpanded = false;
    private boolean isReviewSignExpanded = false;
    /**
     * Passed as the detail flag when building initial-signer items. showDocumentInfo sets it to
     * false before the signer sections are built.
     */
    private boolean showFlashDetail = false;
    /**
     * Set to true by onToggled. While true, the issued, review and main signer lists skip the
     * collapse to zero height at the start of a rebuild. handleTextDetail sets it back to false
     * when it finishes.
     */
    private boolean keepListsVisible = false;

    /**
     * Reads fileMainSign entries into Attachment objects. Each of name, path and attachId is first
     * taken from its short key, treated as empty when missing or the literal "null", and then
     * filled from the longer key (fileName, filePath, fileAttachmentId) only if still empty.
     */
    private List<Attachment> parseMainSignFiles(JSONObject object) throws JSONException {
        // getJSONArray throws JSONException when the key is missing or not an array.
        // handleTextDetail catches that and skips only this section.
        JSONArray jsonArray = object.getJSONArray("fileMainSign");
        List<Attachment> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Attachment file = new Attachment();
                // A JSON null read through getString comes back as the text "null", so that text
                // counts as missing here. lastAttachName ends up holding the name of the last
                // entry read.
                if (jsonObject.has("name") && !jsonObject.getString("name").equals("null")) {
                    file.setFileName(jsonObject.getString("name"));
                    lastAttachName = jsonObject.getString("name");
                } else {
                    file.setFileName("");
                    lastAttachName = "";
                }
                // Example: {"name":"null","fileName":"a.pdf"} first sets the name to "", then this
                // fallback sets it to "a.pdf". The path and the attachment id use the same
                // two-step rule with filePath and fileAttachmentId.
                if (file.getFileName().equals("") && jsonObject.has("fileName")) {
                    file.setFileName(jsonObject.getString("fileName"));
                    lastAttachName = jsonObject.getString("fileName");
                }
                if (jsonObject.has("path") && !jsonObject.getString("path").equals("null")) {
                    file.setPath(jsonObject.getString("path"));
                } else {
                    file.setPath("");
                }
                if (file.getPath().equals("") && jsonObject.has("filePath")) {
                    file.setPath(jsonObject.getString("filePath"));
                }
                if (jsonObject.has("attachId") && !jsonObject.getString("attachId").equals("null")) {
                    // The attachment id is stored in the Attachment's thumbnail slot.
                    // showAttachFiles does the same, so code that reads thumbnails from these
                    // objects receives ids.
                    file.setThumbnail(jsonObject.getString("attachId"));
                } else {
                    file.setThumbnail("");
                }
                if (file.getThumbnail().equals("") && jsonObject.has("fileAttachmentId")) {
                    file.setThumbnail(jsonObject.getString("fileAttachmentId"));
                }
                // Page and size are filled only when the Attachment still reports them as empty
                // strings.
                if (file.getDownloadUrl().equals("") && jsonObject.has("lFilePage")) {
                    file.setDownloadUrl(jsonObject.getString("lFilePage"));
                }
                if (file.getSize().equals("") && jsonObject.has("lFileSize")) {
                    file.setSize(jsonObject.getString("lFileSize"));
                }
                list.add(file);
            }
        }
        return list;
    }

    /**
     * Reads the textViewDetail array into DocumentRecords. Each key goes to the setter of the same
     * name, and the text "null" becomes "". Returns null when the key is absent, when the array is
     * empty, or on the first null element, in which case records already read are dropped.
     */
    private List<DocumentRecord> parseTextViewDetails(JSONObject object) throws JSONException {
        if (!object.has("textViewDetail")) {
            return null;
        }
        JSONArray jsonArray = object.getJSONArray("textViewDetail");
        List<DocumentRecord> list = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                new DocumentRecord();
                if (jsonObject == null) {
                    return null;
                }
                DocumentRecord record = new DocumentRecord();
                // A key that is absent leaves that field of the record untouched; only a key
                // present with the text "null" forces "".
                if (jsonObject.has("state")) {
                    if (jsonObject.getString("state").equals("null")) {
                        record.setState("");
                    } else {
                        record.setState(jsonObject.getString("state"));
                    }
                }
                if (jsonObject.has("textId")) {
                    if (jsonObject.getString("textId").equals("null")) {
                        record.setTextId("");
                    } else {
                        record.setTextId(jsonObject.getString("textId"));
                    }
                }
                if (jsonObject.has("officePublishedName")) {
                    if (jsonObject.getString("officePublishedName").equals("null")) {
                        record.setOfficePublishedName("");
                    } else {
                        record.setOfficePublishedName(jsonObject.getString("officePublishedName"));
                    }
                }
                if (jsonObject.has("areaId")) {
                    if (jsonObject.getString("areaId").equals("null")) {
                        record.setAreaId("");
                    } else {
                        record.setAreaId(jsonObject.getString("areaId"));
                    }
                }
                if (jsonObject.has("officeSenderId")) {
                    if (jsonObject.getString("officeSenderId").equals("null")) {
                        record.setOfficeSenderId("");
                    } else {
                        record.setOfficeSenderId(jsonObject.getString("officeSenderId"));
                    }
                }
                if (jsonObject.has("officeSender")) {
                    if (jsonObject.getString("officeSender").equals("null")) {
                        record.setOfficeSender("");
                    } else {
                        record.setOfficeSender(jsonObject.getString("officeSender"));
                    }
                }
                if (jsonObject.has("title")) {
                    if (jsonObject.getString("title").equals("null")) {
                        record.setTitle("");
                    } else {
                        record.setTitle(jsonObject.getString("title"));
                    }
                }
                if (jsonObject.has("recieverPlace")) {
                    if (jsonObject.getString("recieverPlace").equals("null")) {
                        record.setRecieverPlace("");
                    } else {
                        record.setRecieverPlace(jsonObject.getString("recieverPlace"));
                    }
                }
                if (jsonObject.has("description")) {
                    if (jsonObject.getString("description").equals("null")) {
                        record.setDescription("");
                    } else {
                        record.setDescription(jsonObject.getString("description"));
                    }
                }
                if (jsonObject.has("priorityName")) {
                    if (jsonObject.getString("priorityName").equals("null")) {
                        record.setPriorityName("");
                    } else {
                        record.setPriorityName(jsonObject.getString("priorityName"));
                    }
                }
                if (jsonObject.has("priorityId")) {
                    if (jsonObject.getString("priorityId").equals("null")) {
                        record.setPriorityId("");
                    } else {
                        record.setPriorityId(jsonObject.getString("priorityId"));
                    }
                }
                if (jsonObject.has("createDate")) {
                    if (jsonObject.getString("createDate").equals("null")) {
                        record.setCreateDate("");
                    } else {
                        record.setCreateDate(jsonObject.getString("createDate"));
                    }
                }
                if (jsonObject.has("publishDate")) {
                    if (jsonObject.getString("publishDate").equals("null")) {
                        record.setPublishDate("");
                    } else {
                        record.setPublishDate(jsonObject.getString("publishDate"));
                    }
                }
                if (jsonObject.has("loginName")) {
                    if (jsonObject.getString("loginName").equals("null")) {
                        record.setLoginName("");
                    } else {
                        record.setLoginName(jsonObject.getString("loginName"));
                    }
                }
                if (jsonObject.has("signLevel")) {
                    if (jsonObject.getString("signLevel").equals("null")) {
                        record.setSignLevel("");
                    } else {
                        record.setSignLevel(jsonObject.getString("signLevel"));
                    }
                }
                if (jsonObject.has("creatorId")) {
                    if (jsonObject.getString("creatorId").equals("null")) {
                        record.setCreatorId("");
                    } else {
                        record.setCreatorId(jsonObject.getString("creatorId"));
                    }
                }
                if (jsonObject.has("code")) {
                    if (jsonObject.getString("code").equals("null")) {
                        record.setCode("");
                    } else {
                        record.setCode(jsonObject.getString("code"));
                    }
                }
                if (jsonObject.has("typeName")) {
                    if (jsonObject.getString("typeName").equals("null")) {
                        record.setTypeName("");
                    } else {
                        record.setTypeName(jsonObject.getString("typeName"));
                    }
                }
                if (jsonObject.has("sTypeName")) {
                    if (jsonObject.getString("sTypeName").equals("null")) {
                        record.setSTypeName("");
                    } else {
                        record.setSTypeName(jsonObject.getString("sTypeName"));
                    }
                }
                if (jsonObject.has("creatorName")) {
                    if (jsonObject.getString("creatorName").equals("null")) {
                        record.setCreatorName("");
                    } else {
                        record.setCreatorName(jsonObject.getString("creatorName"));
                    }
                }
                if (jsonObject.has("areaName")) {
                    if (jsonObject.getString("areaName").equals("null")) {
                        record.setAreaName("");
                    } else {
                        record.setAreaName(jsonObject.getString("areaName"));
                    }
                }
                if (jsonObject.has("stypeId")) {
                    if (jsonObject.getString("stypeId").equals("null")) {
                        record.setStypeId("");
                    } else {
                        record.setStypeId(jsonObject.getString("stypeId"));
                    }
                }
                if (jsonObject.has("registerNumber")) {
                    if (jsonObject.getString("registerNumber").equals("null")) {
                        record.setRegisterNumber("");
                    } else {
                        record.setRegisterNumber(jsonObject.getString("registerNumber"));
                    }
                }
                if (jsonObject.has("documentId")) {
                    if (jsonObject.getString("documentId").equals("null")) {
                        record.setDocumentId("");
                    } else {
                        record.setDocumentId(jsonObject.getString("documentId"));
                    }
                }
                if (jsonObject.has("assignerComment")) {
                    if (jsonObject.getString("assignerComment").equals("null")) {
                        record.setAssignerComment("");
                    } else {
                        record.setAssignerComment(jsonObject.getString("assignerComment"));
                    }
                }
                if (jsonObject.has("assignerName")) {
                    if (jsonObject.getString("assignerName").equals("null")) {
                        record.setAssignerName("");
                    } else {
                        record.setAssignerName(jsonObject.getString("assignerName"));
                    }
                }
                if (jsonObject.has("email")) {
                    if (jsonObject.getString("email").equals("null")) {
                        record.setEmail("");
                    } else {
                        record.setEmail(jsonObject.getString("email"));
                    }
                }
                if (jsonObject.has("mobile")) {
                    if (jsonObject.getString("mobile").equals("null")) {
                        record.setMobile("");
                    } else {
                        record.setMobile(jsonObject.getString("mobile"));
                    }
                }
                list.add(record);
            }
            return list;
        }
        return null;
    }

    /**
     * Fills the documentInfo field from the top-level reply object and returns it as a one-item
     * list. Several keys land in setters with other names: officePublishedId goes to deadline,
     * departSentSignId to officeSenderId, content to description, urgencyName and urgencyCode to
     * priority, securityName and securityCode to the security type, typeId to senderName,
     * phoneNumber to mobile, cancelReason to referenceNumber, moneyTranfer to archiveNumber and
     * unitMoneyText to archiveCode.
     */
    private List<DocumentRecord> parseDocumentInfo(JSONObject object) throws JSONException {
        List<DocumentRecord> list = new ArrayList<>();
        // documentInfo is replaced before the null check. A null object therefore still leaves a
        // fresh, empty record in the field, while the null return makes showDocumentInfo do
        // nothing.
        documentInfo = new DocumentRecord();
        if (object == null) {
            return null;
        }
        documentInfo = new DocumentRecord();
        // stateValue changes only for a real value; the text "null" clears the record's state but
        // leaves the field as it was. showDocumentInfo reads stateValue to decide whether to show
        // the cancel reason.
        if (object.has("state")) {
            if (object.getString("state").equals("null")) {
                documentInfo.setState("");
            } else {
                documentInfo.setState(object.getString("state"));
                stateValue = object.getString("state");
            }
        }
        if (object.has("textId")) {
            if (object.getString("textId").equals("null")) {
                documentInfo.setTextId("");
            } else {
                documentInfo.setTextId(object.getString("textId"));
                textIdValue = object.getString("textId");
            }
        }
        if (object.has("officePublishedName")) {
            if (object.getString("officePublishedName").equals("null")) {
                documentInfo.setOfficePublishedName("");
            } else {
                documentInfo.setOfficePublishedName(object.getString("officePublishedName"));
            }
        }
        if (object.has("officePublishedId")) {
            if (object.getString("officePublishedId").equals("null")) {
                documentInfo.setDeadline("");
            } else {
                documentInfo.setDeadline(object.getString("officePublishedId"));
            }
        }
        // Overrides any officePublishedName set above and skips the "null" check, so a present
        // promulgatingDepart always wins, even when it holds the text "null".
        if (object.has("promulgatingDepart")) {
            documentInfo.setOfficePublishedName(object.getString("promulgatingDepart"));
        }
        if (object.has("areaId")) {
            if (object.getString("areaId").equals("null")) {
                documentInfo.setAreaId("");
            } else {
                documentInfo.setAreaId(object.getString("areaId"));
            }
        }
        if (object.has("departSentSignId")) {
            if (object.getString("departSentSignId").equals("null")) {
                documentInfo.setOfficeSenderId("");
            } else {
                documentInfo.setOfficeSenderId(object.getString("departSentSignId"));
            }
        }
        if (object.has("officeSender")) {
            if (object.getString("officeSender").equals("null")) {
                documentInfo.setOfficeSender("");
            } else {
                documentInfo.setOfficeSender(object.getString("officeSender"));
            }
        }
        // The sender falls back to departSentSign only while it is still empty. For example,
        // officeSender "null" and departSentSign "D1" give a sender of "D1".
        if (documentInfo.getOfficeSender().equals("") && object.has("departSentSign")) {
            documentInfo.setOfficeSender(object.getString("departSentSign"));
        }
        if (object.has("title")) {
            if (object.getString("title").equals("null")) {
                documentInfo.setTitle("");
            } else {
                documentInfo.setTitle(object.getString("title"));
            }
        }
        if (object.has("recieverPlace")) {
            if (object.getString("recieverPlace").equals("null")) {
                documentInfo.setRecieverPlace("");
            } else {
                documentInfo.setRecieverPlace(object.getString("recieverPlace"));
            }
        }
        if (object.has("content")) {
            if (object.getString("content").equals("null")) {
                documentInfo.setDescription("");
            } else {
                documentInfo.setDescription(object.getString("content"));
            }
        }
        if (object.has("urgencyName")) {
            if (object.getString("urgencyName").equals("null")) {
                documentInfo.setPriorityName("");
            } else {
                documentInfo.setPriorityName(object.getString("urgencyName"));
            }
        }
        if (object.has("urgencyCode")) {
            if (object.getString("urgencyCode").equals("null")) {
                documentInfo.setPriorityId("");
            } else {
                documentInfo.setPriorityId(object.getString("urgencyCode"));
            }
        }
        if (object.has("createDate")) {
            if (object.getString("createDate").equals("null")) {
                documentInfo.setCreateDate("");
            } else {
                documentInfo.setCreateDate(object.getString("createDate"));
            }
        }
        if (object.has("sendDate")) {
            if (object.getString("sendDate").equals("null")) {
                documentInfo.setSendDate("");
            } else {
                documentInfo.setSendDate(object.getString("sendDate"));
            }
        }
        if (object.has("publishDate")) {
            if (object.getString("publishDate").equals("null")) {
                documentInfo.setPublishDate("");
            } else {
                documentInfo.setPublishDate(object.getString("publishDate"));
            }
        }
        if (object.has("loginName")) {
            if (object.getString("loginName").equals("null")) {
                documentInfo.setLoginName("");
            } else {
                documentInfo.setLoginName(object.getString("loginName"));
            }
        }
        if (object.has("signLevel")) {
            if (object.getString("signLevel").equals("null")) {
                documentInfo.setSignLevel("");
            } else {
                documentInfo.setSignLevel(object.getString("signLevel"));
            }
        }
        if (object.has("creatorId")) {
            if (object.getString("creatorId").equals("null")) {
                documentInfo.setCreatorId("");
            } else {
                documentInfo.setCreatorId(object.getString("creatorId"));
            }
        }
        if (object.has("code")) {
            if (object.getString("code").equals("null")) {
                documentInfo.setCode("");
            } else {
                documentInfo.setCode(object.getString("code"));
            }
        }
        if (object.has("typeName")) {
            if (object.getString("typeName").equals("null")) {
                documentInfo.setTypeName("");
            } else {
                documentInfo.setTypeName(object.getString("typeName"));
            }
        }
        if (object.has("securityName")) {
            if (object.getString("securityName").equals("null")) {
                documentInfo.setSTypeName("");
            } else {
                documentInfo.setSTypeName(object.getString("securityName"));
            }
        }
        // securityCode mirrors the stored type id, including the reset to "" for "null".
        // showDocumentInfo later reads that id back through getStypeId, and the signer builders
        // pass it on as the parent id.
        if (object.has("securityCode")) {
            if (object.getString("securityCode").equals("null")) {
                documentInfo.setStypeId("");
                securityCode = "";
            } else {
                documentInfo.setStypeId(object.getString("securityCode"));
                securityCode = object.getString("securityCode");
            }
        }
        if (object.has("creator")) {
            if (object.getString("creator").equals("null")) {
                documentInfo.setCreatorName("");
            } else {
                documentInfo.setCreatorName(object.getString("creator"));
            }
        }
        if (object.has("areaId")) {
            if (object.getString("areaId").equals("null")) {
                documentInfo.setAreaId("");
            } else {
                documentInfo.setAreaId(object.getString("areaId"));
            }
        }
        if (object.has("areaString")) {
            if (object.getString("areaString").equals("null")) {
                documentInfo.setAreaName("");
            } else {
                documentInfo.setAreaName(object.getString("areaString"));
            }
        }
        if (object.has("typeId")) {
            if (object.getString("typeId").equals("null")) {
                documentInfo.setSenderName("");
            } else {
                documentInfo.setSenderName(object.getString("typeId"));
            }
        }
        if (object.has("registerNumber")) {
            if (object.getString("registerNumber").equals("null")) {
                documentInfo.setRegisterNumber("");
            } else {
                documentInfo.setRegisterNumber(object.getString("registerNumber"));
            }
        }
        // The inner condition also assigns the reply's documentId to the documentId field.
        if (object.has("documentId")) {
            if (object.getString("documentId").equals("null")) {
                documentInfo.setDocumentId("");
            } else {
                documentInfo.setDocumentId(object.getString("documentId"));
                if (!VofficeUtils.equalsIgnoreCase(documentId = object.getString("documentId"), "0")) {
                    VofficeUtils.equalsIgnoreCase(documentId, "");
                }
            }
        }
        if (object.has("assignerComment")) {
            if (object.getString("assignerComment").equals("null")) {
                documentInfo.setAssignerComment("");
            } else {
                documentInfo.setAssignerComment(object.getString("assignerComment"));
            }
        }
        if (object.has("assignerName")) {
            if (object.getString("assignerName").equals("null")) {
                documentInfo.setAssignerName("");
            } else {
                documentInfo.setAssignerName(object.getString("assignerName"));
            }
        }
        if (object.has("email")) {
            if (object.getString("email").equals("null")) {
                documentInfo.setEmail("");
            } else {
                documentInfo.setEmail(object.getString("email"));
            }
        }
        if (object.has("phoneNumber")) {
            if (object.getString("phoneNumber").equals("null")) {
                documentInfo.setMobile("");
            } else {
                documentInfo.setMobile(object.getString("phoneNumber"));
            }
        }
        if (object.has("assignerEmail")) {
            if (object.getString("assignerEmail").equals("null")) {
                documentInfo.setAssignerEmail("");
            } else {
                documentInfo.setAssignerEmail(object.getString("assignerEmail"));
            }
        }
        if (object.has("assignerMobile")) {
            if (object.getString("assignerMobile").equals("null")) {
                documentInfo.setAssignerMobile("");
            } else {
                documentInfo.setAssignerMobile(object.getString("assignerMobile"));
            }
        }
        // The cancel reason is kept in the referenceNumber slot. showDocumentInfo shows it only
        // when stateValue is "27".
        if (object.has("cancelReason")) {
            if (object.getString("cancelReason").equals("null")) {
                documentInfo.setReferenceNumber("");
            } else {
                documentInfo.setReferenceNumber(object.getString("cancelReason"));
            }
        }
        // Parses the amount as a double and formats it as US currency without the dollar sign. If
        // parsing fails the exception is only logged and the amount stays 0.0, which formats as
        // "0.00".
        if (object.has("moneyTranfer")) {
            if (object.getString("moneyTranfer").equals("null")) {
                documentInfo.setArchiveNumber("");
            } else {
                String moneyText = object.getString("moneyTranfer");
                // Example: "1234.5" parses to 1234.5, formats as "$1,234.50", and is stored as
                // "1,234.50". A non-empty result makes showDocumentInfo use the money-transfer
                // layout.
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(Locale.US);
                double amount = 0.0;
                try {
                    amount = Double.parseDouble(moneyText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // US currency format without the dollar sign
                String formatted = currencyInstance.format(amount);
                documentInfo.setArchiveNumber(formatted.replace("$", ""));
            }
        }
        // The unit text fills the slot after the amount in the money-transfer text. When it is
        // empty, showDocumentInfo puts the italic empty-value placeholder there instead.
        if (object.has("unitMoneyText")) {
            if (object.getString("unitMoneyText").equals("null")) {
                documentInfo.setArchiveCode("");
            } else {
                documentInfo.setArchiveCode(object.getString("unitMoneyText"));
            }
        }
        list.add(documentInfo);
        return list;
    }

    /**
     * Turns the signer array under the given key into EnforcementRecords. The setters serve as
     * slots: createdBy holds the department, typeName the signer code, reportDate the name,
     * enforcementUnit the raw status and unitCode its label, category the sign date, endDate the
     * signer id, latitude the comment or note, timeStamp the email and totalCount the mobile. A
     * missing key or a null object gives an empty list.
     */
    private List<EnforcementRecord> parseSigners(JSONObject object, String key) throws JSONException {
        List<EnforcementRecord> list = new ArrayList<>();
        if (object == null) {
            return list;
        }
        if (object.has(key)) {
            JSONArray jsonArray = object.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EnforcementRecord signer = new EnforcementRecord();
                // Every string field except isReplaceSigner and note follows the same rule: a
                // present value other than the text "null" is copied, and anything else becomes
                // "".
                if (jsonObject.has("departmentName") && !jsonObject.getString("departmentName").equals("null")) {
                    signer.setCreatedBy(jsonObject.getString("departmentName"));
                } else {
                    signer.setCreatedBy("");
                }
                if (jsonObject.has("signerCode") && !jsonObject.getString("signerCode").equals("null")) {
                    signer.setTypeName(jsonObject.getString("signerCode"));
                } else {
                    signer.setTypeName("");
                }
                if (jsonObject.has("chiefName") && !jsonObject.getString("chiefName").equals("null")) {
                    signer.setReportDate(jsonObject.getString("chiefName"));
                } else {
                    signer.setReportDate("");
                }
                // The name falls back to "signer" when chiefName is missing or "null". That
                // fallback value is copied even if it is itself the text "null".
                if (signer.getReportDate().equals("") && jsonObject.has("signer")) {
                    signer.setReportDate(jsonObject.getString("signer"));
                }
                // Maps the raw sign state to a label resource. "0", "3" and "5" become unsigned,
                // "1" secretary refuse, "2" refused, "4" and "43" signed, "42" initial signed and
                // "41" reviewed. Any other code leaves the label unset, while the raw code still
                // goes into the enforcementUnit slot.
                if (jsonObject.has("stateUserSign") && !jsonObject.getString("stateUserSign").equals("null")) {
                    signer.setEnforcementUnit(jsonObject.getString("stateUserSign"));
                    if (signer.getEnforcementUnit().equals("0")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_unsigned));
                    }
                    if (signer.getEnforcementUnit().equals("1")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_secretary_refuse));
                    }
                    if (signer.getEnforcementUnit().equals("2")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_refused));
                    }
                    if (signer.getEnforcementUnit().equals("3")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_unsigned));
                    }
                    if (signer.getEnforcementUnit().equals("4")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_signed));
                    }
                    if (signer.getEnforcementUnit().equals("5")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_unsigned));
                    }
                    if (signer.getEnforcementUnit().equals("43")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_signed));
                    }
                    if (signer.getEnforcementUnit().equals("42")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_initial_signed));
                    }
                    if (signer.getEnforcementUnit().equals("41")) {
                        signer.setUnitCode(getResources().getString(R.string.sign_status_reviewed));
                    }
                } else {
                    signer.setEnforcementUnit("");
                }
                if (jsonObject.has("signDate") && !jsonObject.getString("signDate").equals("null")) {
                    signer.setCategory(jsonObject.getString("signDate"));
                } else {
                    signer.setCategory("");
                }
                if (jsonObject.has("textProcessId") && !jsonObject.getString("textProcessId").equals("null")) {
                    signer.setLongitude(jsonObject.getString("textProcessId"));
                } else {
                    signer.setLongitude("");
                }
                // The signer id goes into the endDate slot, falling back to signerId. The show
                // methods copy it from there into the matching signer id list.
                if (jsonObject.has("chiefId") && !jsonObject.getString("chiefId").equals("null")) {
                    signer.setEndDate(jsonObject.getString("chiefId"));
                } else {
                    signer.setEndDate("");
                }
                if (signer.getEndDate().equals("") && jsonObject.has("signerId")) {
                    signer.setEndDate(jsonObject.getString("signerId"));
                }
                // Copied as-is with no "null" check, and left unset when the key is absent.
                if (jsonObject.has("isReplaceSigner")) {
                    signer.setStatusCount(jsonObject.getString("isReplaceSigner"));
                }
                if (jsonObject.has("textComment") && !jsonObject.getString("textComment").equals("null")) {
                    signer.setLatitude(jsonObject.getString("textComment"));
                } else {
                    signer.setLatitude("");
                }
                // A present note replaces the textComment value, whatever the note holds.
                if (jsonObject.has("note")) {
                    signer.setLatitude(jsonObject.getString("note"));
                }
                if (jsonObject.has("senderIdVO2") && !jsonObject.getString("senderIdVO2").equals("null")) {
                    signer.setPriority(jsonObject.getString("senderIdVO2"));
                } else {
                    signer.setPriority("");
                }
                if (jsonObject.has("receivedId") && !jsonObject.getString("receivedId").equals("null")) {
                    signer.setDescription(jsonObject.getString("receivedId"));
                } else {
                    signer.setDescription("");
                }
                if (jsonObject.has("assignerComment") && !jsonObject.getString("assignerComment").equals("null")) {
                    signer.setStartDate(jsonObject.getString("assignerComment"));
                } else {
                    signer.setStartDate("");
                }
                if (jsonObject.has("phoneNumber") && !jsonObject.getString("phoneNumber").equals("null")) {
                    signer.setTitle(jsonObject.getString("phoneNumber"));
                } else {
                    signer.setTitle("");
                }
                // The email is taken only when the key is present and its value is not the text
                // "null". The mobile below follows the same rule.
                if (jsonObject.has("email")
                        && (!jsonObject.has("email") || !jsonObject.getString("email").equals("null"))) {
                    signer.setTimeStamp(jsonObject.getString("email"));
                } else {
                    signer.setTimeStamp("");
                }
                if (jsonObject.has("mobile")
                        && (!jsonObject.has("mobile") || !jsonObject.getString("mobile").equals("null"))) {
                    signer.setTotalCount(jsonObject.getString("mobile"));
                } else {
                    signer.setTotalCount("");
                }
                // The comment file list arrives as a JSON string and is parsed again here. Within
                // each file, filesCommentSignId goes to name, path to attachmentId, name to path
                // and storage to fileType. Any failure is only logged, and files added before it
                // stay on the signer.
                if (jsonObject.has("lstFilesCommentSign")) {
                    try {
                        JSONArray array = new JSONArray(jsonObject.getString("lstFilesCommentSign"));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject fileObject = (JSONObject) array.get(j);
                            FileEntry commentFile = new FileEntry();
                            if (fileObject.has("filesCommentSignId")) {
                                commentFile.setName(fileObject.getString("filesCommentSignId"));
                            }
                            if (fileObject.has("path")) {
                                commentFile.setAttachmentId(fileObject.getString("path"));
                            }
                            if (fileObject.has("name")) {
                                commentFile.setPath(fileObject.getString("name"));
                            }
                            if (fileObject.has("storage")) {
                                commentFile.setFileType(fileObject.getString("storage"));
                            }
                            signer.getFileEntries().add(commentFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // the last submitter is shown in the issued-sign list instead
                if (VofficeUtils.equalsIgnoreCase(key, "listSubmitter") && i == jsonArray.length() - 1) {
                    List<EnforcementRecord> issued = submitterList;
                    if (issued == null) {
                        submitterList = new ArrayList<>();
                    } else {
                        issued.clear();
                    }
                    submitterList.add(signer);
                    showIssuedSigners(submitterList);
                } else {
                    list.add(signer);
                }
            }
        }
        return list;
    }

    /**
     * Called at the end of handleTextDetail, after all sections are built. It adds click handling
     * for the issued-sign header, which initViews does not register, so that section can only be
     * toggled once a reply has been handled.
     */
    private void registerClickListeners() {
        attachHeader.setOnClickListener(this);
        infoHeader.setOnClickListener(this);
        mainSignHeader.setOnClickListener(this);
        reviewSignHeader.setOnClickListener(this);
        // onClick has no case for the issued list's own id, so clicks on the list body reach the
        // default branch and do nothing.
        issuedSignList.setOnClickListener(this);
        flashSignHeader.setOnClickListener(this);
        seeAllButton.setOnClickListener(this);
        seeAllButton.setOnLongClickListener(this);
        issuedSignHeader.setOnClickListener(this);
    }

    /**
     * Builds the attached-file section straight from the fileAttachFromSign array. The key is
     * required: getJSONArray throws when it is missing, and handleTextDetail catches that.
     * fileAttachmentId fills both the thumbnail and the displayName slots, and attachment fills
     * the checksum slot.
     */
    private void showAttachFiles(JSONObject object) throws JSONException {
        JSONArray jsonArray = object.getJSONArray("fileAttachFromSign");
        List list = new ArrayList<>();
        int position = 0;
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Attachment file = new Attachment();
                if (jsonObject.has("fileName") && !jsonObject.getString("fileName").equals("null")) {
                    file.setFileName(jsonObject.getString("fileName"));
                } else {
                    file.setFileName("");
                }
                if (jsonObject.has("filePath") && !jsonObject.getString("filePath").equals("null")) {
                    file.setPath(jsonObject.getString("filePath"));
                } else {
                    file.setPath("");
                }
                if (jsonObject.has("fileAttachmentId") && !jsonObject.getString("fileAttachmentId").equals("null")) {
                    file.setThumbnail(jsonObject.getString("fileAttachmentId"));
                } else {
                    file.setThumbnail("");
                }
                if (jsonObject.has("attachment") && !jsonObject.getString("attachment").equals("null")) {
                    file.setChecksum(jsonObject.getString("attachment"));
                } else {
                    file.setChecksum("");
                }
                if (jsonObject.has("fileAttachmentId") && !jsonObject.getString("fileAttachmentId").equals("null")) {
                    file.setDisplayName(jsonObject.getString("fileAttachmentId"));
                } else {
                    file.setDisplayName("");
                }
                if (jsonObject.has("lFilePage")) {
                    file.setDownloadUrl(jsonObject.getString("lFilePage"));
                } else {
                    file.setDownloadUrl("");
                }
                if (jsonObject.has("lFileSize")) {
                    file.setSize(jsonObject.getString("lFileSize"));
                } else {
                    file.setSize("");
                }
                list.add(file);
            }
        }
        // The title always shows the count, for example "(0)" when the array is empty. The list
        // views are only rebuilt when there is at least one file.
        attachTitle.setText(getResources().getString(R.string.title_file_attath) + " (" + list.size()
                + ")");
        // Clears the old rows, then collapses the container to height zero with the plus arrow.
        // The header click in onClick measures it again before opening.
        if (list.size() > 0) {
            attachListLayout.removeAllViews();
            attachListLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = attachListLayout.getLayoutParams();
            layoutParams.height = 0;
            attachListLayout.setLayoutParams(layoutParams);
            attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            isAttachExpanded = false;
            for (; position < list.size(); position++) {
                Attachment file = (Attachment) list.get(position);
                DocumentExtendItemView itemView = new DocumentExtendItemView(this, file.getFileName());
                // The mimeType slot carries this screen's textId. The URL below sends it as the
                // documentId parameter.
                file.setMimeType(textId);
                // Rows are numbered from 1. The page-and-size form of the row is used only when
                // both lFilePage and lFileSize are non-empty.
                if (file.getDownloadUrl().length() > 0 && file.getSize().length() > 0) {
                    itemView.bindDocumentSize(file, position + 1);
                } else {
                    itemView.bindDocument(file, position + 1);
                }
                itemView.setFileKey(file.getHash());
                attachListLayout.addView(itemView);
                attachNames.add(file.getFileName());
                String path = file.getPath().toString().trim();
                StringBuilder builder;
                String secretaryFlag;
                // The two branches differ only in the isSecretary value, which follows
                // GlobalInfo.pendingCount equal to 1.
                if (GlobalInfo.pendingCount != 1) {
                    builder = new StringBuilder();
                    builder.append("attachment=");
                    builder.append(path);
                    builder.append("&documentId=");
                    builder.append(file.getMimeType());
                    builder.append("&sessionId=aa&numPage=1&paging=");
                    builder.append(GlobalInfo.listLimit);
                    builder.append("&isSecretary=");
                    secretaryFlag = Constants.SECRETARY_FALSE;
                } else {
                    builder = new StringBuilder();
                    builder.append("attachment=");
                    builder.append(path);
                    builder.append("&documentId=");
                    builder.append(file.getMimeType());
                    builder.append("&sessionId=aa&numPage=1&paging=");
                    builder.append(GlobalInfo.listLimit);
                    builder.append("&isSecretary=");
                    secretaryFlag = Constants.SECRETARY_TRUE;
                }
                // encoded query for the file stream servlet, with '+' and '/' escaped
                byte[] encoded = org.apache.commons.codec.binary.Base64.encodeBase64(builder.append(secretaryFlag).toString().getBytes());
                // Base64 output can contain '+' and '/', which would break a query value, so they
                // are percent-encoded. For example, "ab+c/d==" becomes "ab%2Bc%2Fd==". The '='
                // padding is left as it is.
                String encodedParams = new String(encoded).replace("+", "%2B").replace("/", "%2F");
                String url = ServerConfig.voUrl + "FileDataStreamServletIOS?_vt=" + encodedParams;
                attachUrls.add(url);
            }
        } else {
            attachArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Same row and stream-URL building as showAttachFiles, but for the main signed files and
     * without touching the section's title or arrow. A null or empty list leaves the container as
     * it was. Because handleTextDetail calls this first, these files take the first indexes in
     * attachNames and attachUrls.
     */
    private void showMainSignFiles(List<Attachment> list) {
        if (list != null && list.size() > 0) {
            mainFileList.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                Attachment file = list.get(i);
                DocumentExtendItemView itemView = new DocumentExtendItemView(this, file.getFileName(), "");
                file.setMimeType(textId);
                if (file.getDownloadUrl().length() > 0 && file.getSize().length() > 0) {
                    itemView.bindDocumentSize(file, i + 1);
                } else {
                    itemView.bindDocument(file, i + 1);
                }
                itemView.setFileKey(file.getHash());
                mainFileList.addView(itemView);
                attachNames.add(file.getFileName());
                String path = file.getPath().toString().trim();
                StringBuilder builder;
                String secretaryFlag;
                if (GlobalInfo.pendingCount != 1) {
                    builder = new StringBuilder();
                    builder.append("attachment=");
                    builder.append(path);
                    builder.append("&documentId=");
                    builder.append(file.getMimeType());
                    builder.append("&sessionId=aa&numPage=1&paging=");
                    builder.append(GlobalInfo.listLimit);
                    builder.append("&isSecretary=");
                    secretaryFlag = Constants.SECRETARY_FALSE;
                } else {
                    builder = new StringBuilder();
                    builder.append("attachment=");
                    builder.append(path);
                    builder.append("&documentId=");
                    builder.append(file.getMimeType());
                    builder.append("&sessionId=aa&numPage=1&paging=");
                    builder.append(GlobalInfo.listLimit);
                    builder.append("&isSecretary=");
                    secretaryFlag = Constants.SECRETARY_TRUE;
                }
                byte[] encoded = org.apache.commons.codec.binary.Base64.encodeBase64(builder.append(secretaryFlag).toString().getBytes());
                String encodedParams = new String(encoded).replace("+", "%2B").replace("/", "%2F");
                String url = ServerConfig.voUrl + "FileDataStreamServletIOS?_vt=" + encodedParams;
                attachUrls.add(url);
            }
        }
    }

    /**
     * Fills the info block from the first record. Every field starts as an italic empty-value
     * placeholder and is replaced only when the record's value is non-blank after trimming. The
     * placeholders then fill the positional slots of the format strings, which are rendered
     * through Html.fromHtml. A null list leaves every view unchanged.
     */
    private void showDocumentInfo(List<DocumentRecord> list) {
        if (list != null) {
            detail = list.get(0);
            String typeText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String senderText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String codeText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String creatorText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String descriptionText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String receiverText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String securityText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String priorityText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String areaText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String createDateText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String registerText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String publisherText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            String emptyUnitText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            if (detail.getState().trim().length() > 0) {
                typeText = detail.getTypeName();
            }
            if (detail.getOfficeSender().trim().length() > 0) {
                senderText = detail.getOfficeSender();
            }
            if (detail.getCode().trim().length() > 0) {
                codeText = detail.getCode();
            }
            if (detail.getCreatorName().trim().length() > 0) {
                creatorText = detail.getCreatorName();
            }
            if (detail.getDescription().trim().length() > 0) {
                descriptionText = detail.getDescription();
            }
            if (detail.getRecieverPlace().trim().length() > 0) {
                receiverText = detail.getRecieverPlace();
            }
            // Any non-blank security id shows a fixed label: "2" picks text_security2 and every
            // other id picks text_security. The id's own text is never shown.
            if (detail.getStypeId().trim().length() > 0) {
                Resources resources;
                int stringId;
                if (detail.getStypeId().equals("2")) {
                    resources = getResources();
                    stringId = R.string.text_security2;
                } else {
                    resources = getResources();
                    stringId = R.string.text_security;
                }
                securityText = resources.getString(stringId);
            }
            if (detail.getPriorityName().trim().length() > 0) {
                priorityText = detail.getPriorityName();
            }
            if (detail.getAreaName().trim().length() > 0) {
                areaText = detail.getAreaName();
            }
            // Dates longer than ten characters keep only their first ten. A sixteen-character
            // value loses its last six, and a value of ten or fewer is shown whole.
            if (detail.getCreateDate().trim().length() > 0) {
                if (detail.getCreateDate().length() > 10) {
                    createDateText = detail.getCreateDate().substring(0, 10);
                } else {
                    createDateText = detail.getCreateDate();
                }
            }
            if (detail.getRegisterNumber().trim().length() > 0) {
                registerText = detail.getRegisterNumber();
            }
            if (detail.getOfficePublishedName().trim().length() > 0) {
                publisherText = detail.getOfficePublishedName();
            }
            if (detail.getAssignerName().trim().length() > 0) {
                assignerNameText = detail.getAssignerName();
            }
            // The assignment inside the condition copies any non-blank comment. Only comments with
            // line breaks get the prefix, so "a\nb" becomes "<br>a<br>b" while "ab" stays "ab".
            if (detail.getAssignerComment().trim().length() > 0
                    && (assignerCommentText = detail.getAssignerComment()).contains("\n")) {
                assignerCommentText = "<br>" + assignerCommentText.replace("\n", "<br>");
            }
            // Replaces the plain title that onCreate set with the formatted documetSign_title text
            // built around documentTitle.
            documentTitleView.setText(Html.fromHtml(getResources().getString(R.string.documetSign_title, documentTitle)));
            if (documentInfo.getSendDate().trim().length() > 0) {
                if (documentInfo.getSendDate().length() > 10) {
                    documentInfo.getSendDate().substring(0, 10);
                } else {
                    documentInfo.getSendDate();
                }
            } else {
                getApplicationContext().getString(R.string.text_EmptyValue);
            }
            TextView view = signInfoView;
            Resources resources = getResources();
            Object[] args = new Object[2];
            args[0] = descriptionText;
            args[1] = rejectDate;
            view.setText(Html.fromHtml(resources.getString(R.string.documetSign_infor_statis, args)));
            inforItemView1.setVisibility(View.VISIBLE);
            inforItemView1.setText(Html.fromHtml(getResources()
                    .getString(R.string.documetSign_itemdetail_infor1, senderText)));
            inforItemView2.setVisibility(View.VISIBLE);
            inforItemView2.setText(Html.fromHtml(getResources()
                    .getString(R.string.documetSign_itemdetail_infor2, creatorText)));
            // inforItemView2 shows the creator line. Its click reaches the sellador_status2 case
            // in onClick, which opens the email of detail.getEmail().
            inforItemView2.setOnClickListener(this);
            creatorLayout.setVisibility(View.VISIBLE);
            inforStatusView.setVisibility(View.VISIBLE);
            TextView infoView;
            String infoHtml;
            // A non-empty formatted amount chooses the money-transfer format, which takes eleven
            // arguments with the amount and unit between type and register number. Otherwise the
            // nine-argument format is used.
            if (detail.getArchiveNumber().length() > 0) {
                String unitMoneyText = detail.getArchiveCode().length() > 0 ? detail.getArchiveCode() : emptyUnitText;
                infoView = inforStatusView;
                infoHtml = getResources()
                        .getString(R.string.documetSign_itemdetail_infor_money_tranfer, createDateText, codeText,
                        securityText, priorityText, areaText, typeText, detail.getArchiveNumber(), unitMoneyText,
                        registerText, publisherText, receiverText);
            } else {
                infoView = inforStatusView;
                infoHtml = getResources()
                        .getString(R.string.documetSign_itemdetail_infor, createDateText, codeText, securityText,
                        priorityText, areaText, typeText, registerText, publisherText, receiverText);
            }
            infoView.setText(Html.fromHtml(infoHtml));
            // The initial-sign contact buttons reflect the assigner's contacts: clickable images
            // when the assigner has an email or mobile, gray images when not. The mobile controls
            // both the SMS and the call button.
            if (detail.getAssignerEmail().length() > 0) {
                flashMailButton.setImageResource(R.drawable.bg_button_mail_click);
            } else {
                flashMailButton.setImageResource(R.drawable.ic_mail_gray);
            }
            if (detail.getAssignerMobile().length() > 0) {
                flashSmsButton.setImageResource(R.drawable.bg_button_sms_click);
                flashMobileButton.setImageResource(R.drawable.bg_button_phone_click);
            } else {
                flashSmsButton.setImageResource(R.drawable.ic_sms_gray);
                flashMobileButton.setImageResource(R.drawable.ic_mobile_gray);
            }
            // When the document has a mobile or email, only the visibility of those buttons is
            // set. When it does not, the image is swapped to gray and the visibility is left as it
            // was.
            if (detail.getMobile().length() > 0) {
                smsButton.setVisibility(View.VISIBLE);
                mobileButton.setVisibility(View.VISIBLE);
            } else {
                smsButton.setImageResource(R.drawable.ic_sms_gray);
                mobileButton.setImageResource(R.drawable.ic_mobile_gray);
            }
            if (detail.getEmail().length() > 0) {
                mailButton.setVisibility(View.VISIBLE);
            } else {
                mailButton.setImageResource(R.drawable.ic_mail_gray);
            }
            showFlashDetail = false;
            String cancelReasonText = "<i>" + getResources().getString(R.string.text_EmptyValue) + "</>";
            if (detail.getReferenceNumber() != null && detail.getReferenceNumber().length() > 0) {
                cancelReasonText = detail.getReferenceNumber();
            }
            // The cancel line is shown only when the reply's state is "27", with line breaks
            // turned into <br>. For any other state it is removed from the layout.
            if (VofficeUtils.equalsIgnoreCase(stateValue, "27")) {
                cancelReasonView.setVisibility(View.VISIBLE);
                cancelReasonView.setText(Html.fromHtml(getResources()
                        .getString(R.string.cancel_reason, cancelReasonText.replaceAll("\n", "<br>"))));
            } else {
                cancelReasonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the follow-up document count and feeds the adapter. A null list shows a count of 0 and
     * leaves the adapter's items as they were.
     */
    private void showFollowDocAttachments(List<DocumentDetailInfo> list) {
        int i = 0;
        TextView countView = attachCountView;
        Resources resources = getResources();
        Object[] args = new Object[1];
        String countText;
        if (list != null) {
            args[0] = list.size();
            countText = resources.getString(R.string.count_type_string, args);
        } else {
            args[0] = 0;
            countText = resources.getString(R.string.count_type_string, args);
        }
        countView.setText(countText);
        // attachItems is the same list the adapter received in initViews, so it is cleared and
        // refilled in place before notifyDataSetChanged.
        if (list != null) {
            attachItems.clear();
            attachItems.addAll(list);
            attachAdapter.notifyDataSetChanged();
            for (; i < list.size(); i++) {
                // Each document's file list is only checked for emptiness; the result is unused.
                EmptyCheck.isNullOrEmptyList(list.get(i).getAttachments());
            }
        }
    }

    /**
     * Reads fileAttachFromDoc into DocumentDetailInfo records. isNull is true both for a missing
     * key and for a JSON null, so either gives an empty list instead of an exception. Fields go to
     * other-named setters: the document id fills summary, receiveDate fills signer, sendDocType
     * fills department, signer fills deadline, title fills priority and type fills urgency.
     */
    private List<DocumentDetailInfo> parseFollowDocAttachments(JSONObject object) throws JSONException {
        List<DocumentDetailInfo> list = new ArrayList<>();
        if (object == null) {
            return list;
        }
        if (object.isNull("fileAttachFromDoc")) {
            return list;
        }
        JSONArray jsonArray = object.getJSONArray("fileAttachFromDoc");
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DocumentDetailInfo docInfo = new DocumentDetailInfo();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(DocumentParams.codeKey)) {
                    docInfo.setDocumentNumber(jsonObject.getString(DocumentParams.codeKey));
                } else {
                    docInfo.setDocumentNumber("");
                }
                String parentDocumentId;
                if (jsonObject.has(DocumentParams.documentIdKey)) {
                    docInfo.setSummary(jsonObject.getString(DocumentParams.documentIdKey));
                    parentDocumentId = jsonObject.getString(DocumentParams.documentIdKey);
                } else {
                    docInfo.setSummary("");
                    parentDocumentId = "";
                }
                if (jsonObject.has(DocumentParams.promulgateDateKey)) {
                    docInfo.setIssueDate(jsonObject.getString(DocumentParams.promulgateDateKey));
                } else {
                    docInfo.setIssueDate("");
                }
                if (jsonObject.has("receiveDate")) {
                    docInfo.setSigner(jsonObject.getString("receiveDate"));
                } else {
                    docInfo.setSigner("");
                }
                if (jsonObject.has("sendDocType")) {
                    docInfo.setDepartment(jsonObject.getString("sendDocType"));
                } else {
                    docInfo.setDepartment("");
                }
                if (jsonObject.has("signer")) {
                    docInfo.setDeadline(jsonObject.getString("signer"));
                } else {
                    docInfo.setDeadline("");
                }
                if (jsonObject.has("title")) {
                    docInfo.setPriority(jsonObject.getString("title"));
                } else {
                    docInfo.setPriority("");
                }
                if (jsonObject.has("type")) {
                    docInfo.setUrgency(jsonObject.getString("type"));
                } else {
                    docInfo.setUrgency("");
                }
                ArrayList<DocumentInfo> files = new ArrayList<>();
                // Documents without fileAttach keep the record's default attachments. When the key
                // is present, the list can still be empty.
                if (jsonObject.has("fileAttach")) {
                    new JSONArray();
                    JSONArray fileArray = jsonObject.getJSONArray("fileAttach");
                    if (fileArray != null) {
                        for (int j = 0; j < fileArray.length(); j++) {
                            DocumentInfo fileInfo = new DocumentInfo();
                            JSONObject fileObject = fileArray.getJSONObject(j);
                            // Within each file, the type goes to sender, the file attachment id to
                            // documentId, the attachment to subject and storage to receiver.
                            if (fileObject.has(DocumentParams.typeKey)) {
                                fileInfo.setSender(fileObject.getString(DocumentParams.typeKey));
                            } else {
                                fileInfo.setSender("");
                            }
                            if (fileObject.has(DocumentParams.fileAttachmentIdKey)) {
                                fileInfo.setDocumentId(fileObject.getString(DocumentParams.fileAttachmentIdKey));
                            } else {
                                fileInfo.setDocumentId("");
                            }
                            if (fileObject.has(DocumentParams.attachmentKey)) {
                                fileInfo.setSubject(fileObject.getString(DocumentParams.attachmentKey));
                            } else {
                                fileInfo.setSubject("");
                            }
                            // Each file carries its parent document's id in the attachmentUrl
                            // slot, or "" when the parent has none.
                            fileInfo.setAttachmentUrl(parentDocumentId);
                            if (fileObject.has("storage")) {
                                fileInfo.setReceiver(fileObject.getString("storage"));
                            } else {
                                fileInfo.setReceiver("");
                            }
                            files.add(fileInfo);
                        }
                    }
                    docInfo.setAttachments(files);
                }
                list.add(docInfo);
            }
        }
        return list;
    }

    /**
     * Rebuilds the main-sign list from the submitters that parseSigners left after moving the last
     * one to the issued section. Rows are built read-only with layout mode 3, where the other
     * lists pass 1, and each signer id is appended to mainSignerIds.
     */
    private void showMainSigners(List<EnforcementRecord> list) {
        mainSignTitle.setText(getResources().getString(R.string.title_file_list_mail_sign) + " ("
                + list.size() + ")");
        if (list != null && list.size() > 0) {
            mainSignList.removeAllViews();
            mainSignList.setVisibility(View.VISIBLE);
            if (!keepListsVisible) {
                ViewGroup.LayoutParams layoutParams = mainSignList.getLayoutParams();
                layoutParams.height = 0;
                mainSignList.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams = mainSignList.getLayoutParams();
            layoutParams.height = 0;
            mainSignList.setLayoutParams(layoutParams);
            // The list starts collapsed with the plus arrow. An empty list instead gets the minus
            // arrow and keeps its old rows.
            mainSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            isMainSignExpanded = false;
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord signer = list.get(i);
                SignerItemView factory = new SignerItemView();
                factory.setEditable(false);
                View view = factory.buildItemView(this, signer.getReportDate(), signer.getCreatedBy(),
                        signer.getUnitCode(), i, signer, false, signer.getTimeStamp(), documentTitle, 3,
                        signer.getTypeName());
                mainSignList.addView(view);
                mainSignerIds.add(signer.getEndDate());
            }
        } else {
            mainSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_tru_black_06));
        }
    }

    /**
     * Adopts the given list as submitterList, or a new empty list for null, and shows the count in
     * the title. For a non-empty list, rows are editable, the last row is flagged, and each row
     * receives the shared id filters, the text id, the security type id and this activity as
     * refresh listener.
     */
    private void showIssuedSigners(List<EnforcementRecord> list) {
        if (list == null) {
            submitterList = new ArrayList<>();
        } else {
            submitterList = list;
        }
        issuedSignTitle.setText(getResources()
                .getString(R.string.documetSign_itemdetail_title_list_user_enact) + " ("
                + submitterList.size() + ")");
        if (list != null && list.size() > 0) {
            issuedSignList.removeAllViews();
            issuedSignList.setVisibility(View.VISIBLE);
            if (!keepListsVisible) {
                ViewGroup.LayoutParams layoutParams = issuedSignList.getLayoutParams();
                layoutParams.height = 0;
                issuedSignList.setLayoutParams(layoutParams);
            }
            issuedSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            isIssuedSignExpanded = false;
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord signer = list.get(i);
                SignerItemView factory = new SignerItemView();
                factory.setEditable(true);
                if (i == list.size() - 1) {
                    factory.setLastItem(true);
                }
                // Filters are set before each build, so a row sees the ids of every signer already
                // appended in this or earlier sections.
                factory.setSignerFilters(issuedSignerIds, reviewerIds, flashSignerIds, signer.getFileEntries());
                factory.setUserId(textId);
                factory.setParentId(documentInfo.getStypeId());
                factory.setRefreshListener(this);
                View view = factory.buildItemView(this, signer.getReportDate(), signer.getCreatedBy(),
                        signer.getUnitCode(), i, signer, false, signer.getTimeStamp(), documentTitle, 1,
                        signer.getTypeName());
                issuedSignList.addView(view);
                issuedSignerIds.add(signer.getEndDate());
            }
        } else {
            issuedSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Stores the list for the flash header check in onClick, then always clears and collapses the
     * container, even when the list is empty. Each signer id is appended to both flashSignerIdList
     * and flashSignerIds.
     */
    private void showFlashSigners(List<EnforcementRecord> list) {
        flashSignList = list;
        flashSignTitle.setText(getResources().getString(R.string.title_file_list_flash_sign) + " ("
                + list.size() + ")");
        flashSignContainer.removeAllViews();
        flashSignContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = flashSignContainer.getLayoutParams();
        layoutParams.height = 0;
        flashSignContainer.setLayoutParams(layoutParams);
        flashSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        isFlashSignExpanded = false;
        if (list != null & list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord signer = list.get(i);
                SignerItemView factory = new SignerItemView();
                factory.setEditable(true);
                if (i == list.size() - 1) {
                    factory.setLastItem(true);
                }
                factory.setSignerFilters(issuedSignerIds, reviewerIds, flashSignerIds, signer.getFileEntries());
                factory.setRefreshListener(this);
                factory.setSignerFilters(issuedSignerIds, reviewerIds, flashSignerIds, signer.getFileEntries());
                View view = factory.buildItemView(this, signer.getReportDate(), signer.getCreatedBy(),
                        signer.getUnitCode(), i, signer, showFlashDetail, signer.getTimeStamp(), documentTitle, 1,
                        signer.getTypeName());
                flashSignContainer.addView(view);
                flashSignerIdList.add(list.get(i).getEndDate());
                flashSignerIds.add(signer.getEndDate());
                // Picks the first non-empty id. For ids "", "7", "9" it ends as "7", because the
                // empty first id leaves the field "" for the next row.
                if (VofficeUtils.equalsIgnoreCase(firstFlashSignerId, "")) {
                    firstFlashSignerId = list.get(i).getEndDate();
                }
            }
        } else {
            flashSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Like showIssuedSigners, but for reviewers. A null list is replaced by an empty reviewerList,
     * and the title shows "(0)".
     */
    private void showReviewers(List<EnforcementRecord> list) {
        if (list == null) {
            reviewerList = new ArrayList<>();
        } else {
            reviewerList = list;
        }
        int size;
        if (list != null) {
            size = list.size();
        } else {
            size = 0;
        }
        reviewSignTitle.setText(getResources()
                .getString(R.string.documetSign_itemdetail_titledetail_listuser_review) + " ("
                + size + ")");
        if (list != null && size > 0) {
            reviewSignList.removeAllViews();
            reviewSignList.setVisibility(View.VISIBLE);
            if (!keepListsVisible) {
                ViewGroup.LayoutParams layoutParams = reviewSignList.getLayoutParams();
                layoutParams.height = 0;
                reviewSignList.setLayoutParams(layoutParams);
            }
            reviewSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
            isReviewSignExpanded = false;
            for (int i = 0; i < list.size(); i++) {
                EnforcementRecord signer = list.get(i);
                SignerItemView factory = new SignerItemView();
                factory.setEditable(true);
                if (i == list.size() - 1) {
                    factory.setLastItem(true);
                }
                factory.setSignerFilters(issuedSignerIds, reviewerIds, flashSignerIds, signer.getFileEntries());
                factory.setUserId(textId);
                factory.setParentId(documentInfo.getStypeId());
                factory.setRefreshListener(this);
                View view = factory.buildItemView(this, signer.getReportDate(), signer.getCreatedBy(),
                        signer.getUnitCode(), i, signer, false, signer.getTimeStamp(), documentTitle, 1,
                        signer.getTypeName());
                reviewSignList.addView(view);
                reviewerIds.add(signer.getEndDate());
            }
        } else {
            reviewSignArrow.setImageDrawable(getResources().getDrawable(R.drawable.ic_cong_black_03));
        }
    }

    /**
     * Builds the loading dialog once per activity; later calls return at once. The dialog cannot
     * be cancelled by the user, and it gets cancel and key listeners bound to this activity.
     */
    private void initLoadingDialog() {
        if (loadingDialog != null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.loading_view, null);
        (loadingDialog = new Dialog(this, R.style.MyDialogTheme)).requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.title_progress))
                .setText(getResources().getString(R.string.TEXT_LOADING));
        loadingDialog.setCancelable(false);
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
        loadingDialog.setOnKeyListener(new DetailKeyDismissListener(this));
    }

    private ItemWrapper parseTextDetail(ResponseReader response) {
        ResultParser builder = new ResultParser();
        ItemWrapper result = new ItemWrapper();
        // Only responses with request code 2045180 are parsed; any other code or a parse failure
        // returns an empty ItemWrapper.
        if (response.getRequestId() == 2045180) {
            try {
                // Uses the activity field, which onCreate sets before any request is sent.
                result = builder.parseDetailResult(response, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Sends the detail request for the given text id. Without a network it shows an error dialog
     * and returns before the loading dialog or the request, so no reply will arrive.
     */
    private void loadTextDetail(String id) {
        if (!VofficeUtils.isNetworkConnected(this)) {
            DialogUtils.showError(-1, "", this);
            return;
        }
        requestStartTime = VofficeUtils.getCurrentTimestamp();
        showLoading();
        ResultParser builder = new ResultParser();
        ApiRequest task = new ApiRequest();
        // This request code is what onResultReceived checks before handling the reply.
        task.setRequestCode(2045180);
        task.execute(this, builder.buildListParamsMap(id), "textAction.getTextDetail", this);
    }

    /**
     * Looks up and wires the views, and creates the shared lists the show methods append to. It
     * must run after setContentView and before any reply is handled. Several ids are looked up
     * twice under different fields, so those fields point to the same view.
     */
    public void initViews() {
        attachNames = new ArrayList<>();
        attachUrls = new ArrayList<>();
        issuedSignerIds = new ArrayList<>();
        reviewerIds = new ArrayList<>();
        flashSignerIds = new ArrayList<>();
        (creatorLayout = (RelativeLayout) findViewById(R.id.layout_creator)).setVisibility(View.GONE);
        (mailButton = (ImageView) findViewById(R.id.img_mail)).setOnClickListener(this);
        (smsButton = (ImageView) findViewById(R.id.img_sms)).setOnClickListener(this);
        (mobileButton = (ImageView) findViewById(R.id.img_mobile)).setOnClickListener(this);
        (flashMailButton = (ImageView) findViewById(R.id.img_mail_sign_flash)).setOnClickListener(this);
        (flashMobileButton = (ImageView) findViewById(R.id.img_mobile_sign_flash)).setOnClickListener(this);
        (flashSmsButton = (ImageView) findViewById(R.id.img_sms_sign_flash)).setOnClickListener(this);
        mainSignerIds = new ArrayList<>();
        String userId = GlobalInfo.vof2UserId;
        List<String> list;
        String currentUserId;
        // Both branches add GlobalInfo.vof2UserId, so the list's first entry is that value even
        // when it is null or empty.
        if (userId != null && userId.length() > 0) {
            list = mainSignerIds;
            currentUserId = GlobalInfo.vof2UserId;
        } else {
            list = mainSignerIds;
            currentUserId = GlobalInfo.vof2UserId;
        }
        list.add(currentUserId);
        (backButton = (ImageView) findViewById(R.id.ic_back)).setOnClickListener(this);
        documentTitleView = (TextView) findViewById(R.id.tvDetailVanBanKy);
        attachArrow = (ImageView) findViewById(R.id.imgLeft_File_Dinh_Kem_Ky);
        infoArrow = (ImageView) findViewById(R.id.imgLeft_Thong_Tin_Van_Ban);
        mainSignArrow = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Chinh);
        reviewSignArrow = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Ra_Soat);
        flashSignArrow = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Nhay);
        attachTitle = (TextView) findViewById(R.id.tv_File_Dinh_Kem_Ky);
        mainSignTitle = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Chinh);
        reviewSignTitle = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Ra_Soat);
        flashSignTitle = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Nhay);
        (statusView = (TextView) findViewById(R.id.sellador_status)).setVisibility(View.GONE);
        (statusViewOne = (TextView) findViewById(R.id.sellador_status1)).setVisibility(View.GONE);
        (inforItemView2 = (TextView) findViewById(R.id.sellador_status2)).setVisibility(View.GONE);
        signInfoView = (TextView) findViewById(R.id.tv_inforSign);
        assignerNameView = (TextView) findViewById(R.id.sellador_itemdetail_assignername);
        flashSignerIdList = new ArrayList<>();
        mainFileList = (LinearLayout) findViewById(R.id.ll_sellador_listattacksign);
        attachListLayout = (LinearLayout) findViewById(R.id.ll_sellador_listattach);
        attachHeader = (RelativeLayout) findViewById(R.id.layout_file_dinh_kem_top);
        infoHeader = (RelativeLayout) findViewById(R.id.layout_Thong_Tin_Van_Ban_Top);
        mainSignHeader = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_Chinh_Top);
        // Uses the same id as reviewSignHeader below, so both fields hold one view.
        // reviewSignListAlt on the line after likewise matches reviewSignList.
        reviewSignTopHeader = (RelativeLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top);
        flashSignHeader = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_Nhay_Top);
        infoList = (LinearLayout) findViewById(R.id.layout_Thong_Tin_Van_Ban);
        mainSignList = (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Chinh);
        reviewSignListAlt = (LinearLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
        flashSignContainer = (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Nhay);
        (seeAllButton = (ImageView) findViewById(R.id.img_see_all)).setOnClickListener(this);
        seeAllButton.setOnLongClickListener(this);
        attachHeader.setOnClickListener(this);
        infoHeader.setOnClickListener(this);
        mainSignHeader.setOnClickListener(this);
        reviewSignTopHeader.setOnClickListener(this);
        flashSignHeader.setOnClickListener(this);
        attachCountView = (TextView) findViewById(R.id.tv_attachfolowdoc_count);
        // The item list and adapter are created only once, so a second call keeps the existing
        // items and reattaches the same adapter.
        if (attachItems == null) {
            attachItems = new ArrayList<>();
        }
        attachListView = (LinearListView) findViewById(R.id.lv_file_attack_folowdoc);
        if (attachAdapter == null) {
            attachAdapter = new DocumentListAdapter(attachItems, this);
        }
        attachListView.setAdapter(attachAdapter);
        attachListView.setOnItemClickListener(new DocumentItemClickListener(this));
        attachStateIcon = (ImageView) findViewById(R.id.img_state_fileattachfolowdoc);
        (attachExpandable = (ExpandableLayout) findViewById(R.id.ll_listattachfolowdoc)).t(new ExpandArrowListener(this));
        // The issued-sign header is found here but gets its click listener only later, in
        // registerClickListeners.
        issuedSignHeader = (RelativeLayout) findViewById(R.id.layout_Danh_Sach_Ky_ban_hanh_top);
        issuedSignArrow = (ImageView) findViewById(R.id.imgLeft_Danh_Sach_Ky_Ban_hanh);
        issuedSignTitle = (TextView) findViewById(R.id.tv_Danh_Sach_Ky_Ban_hanh);
        issuedSignList = (LinearLayout) findViewById(R.id.layout_Danh_Sach_Ky_Ban_hanh);
        reviewerList = new ArrayList<>();
        reviewSignHeader = (RelativeLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top);
        reviewSignList = (LinearLayout) findViewById(R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat);
        (inforStatusView = (TextView) findViewById(R.id.sellador_status)).setVisibility(View.GONE);
        (inforItemView1 = (TextView) findViewById(R.id.sellador_status1)).setVisibility(View.GONE);
        (inforItemView2 = (TextView) findViewById(R.id.sellador_status2)).setVisibility(View.GONE);
        cancelReasonView = (TextView) findViewById(R.id.tvCancelReason);
    }

    /**
     * Builds a new confirm dialog on each call from the popup_logout layout, with the see-all
     * message. The close and confirm actions each receive this dialog. It is reached from the
     * see-all button's click.
     */
    public void showSeeAllConfirm() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_logout, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView closeView = (TextView) view.findViewById(R.id.tv_close);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        messageView.setText(getString(R.string.TEXT_CF_SEEALL));
        layout.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new DismissDialogClickListener(this, dialog));
        confirmView.setOnClickListener(new NetworkCheckClickListener(this, dialog));
        dialog.setOnKeyListener(new BackKeyDismissListener(this));
    }

    /**
     * Same dialog as showSeeAllConfirm; only the listener classes bound to close, confirm and key
     * events differ.
     */
    public void showSeeAllConfirmAgain() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_logout, null);
        Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView messageView = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_logout);
        TextView closeView = (TextView) view.findViewById(R.id.tv_close);
        TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        messageView.setText(getString(R.string.TEXT_CF_SEEALL));
        layout.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new StatisticDialogDismissListener(this, dialog));
        confirmView.setOnClickListener(new DownloadAllAttachedClickListener(this, dialog));
        dialog.setOnKeyListener(new DetailBackKeyDismissListener(this));
    }

    /**
     * Shows the loading dialog only if initLoadingDialog created it and isVisible is set.
     */
    public void showLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && isVisible) {
            dialog.show();
        }
    }

    /**
     * Called by the signer item views. The flag it sets keeps rebuilt signer lists from collapsing
     * until handleTextDetail resets it.
     */
    @Override
    public void onToggled(boolean expanded) {
        keepListsVisible = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide_in2/slide_out2 animation after the default back handling has finished
        // the activity.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Contact and back clicks return right away. Section headers animate their list and pick the
     * arrow to show: a break runs the arrow update after the switch, and a return skips it. Ids
     * without a case do nothing.
     */
    @Override
    public void onClick(View view) {
        ImageView arrow;
        Drawable drawable;
        switch (view.getId()) {
            case R.id.sellador_status2:
                if (detail != null) {
                    VofficeUtils.openEmail(this, detail.getEmail());
                }
                return;
            case R.id.ic_back:
                onBackPressed();
                return;
            case R.id.img_mail:
                if (detail != null) {
                    VofficeUtils.sendEmail(this, detail.getEmail(), documentTitle, 3);
                }
                return;
            case R.id.img_mobile:
                if (detail != null) {
                    VofficeUtils.callPhone(this, detail.getMobile());
                }
                return;
            case R.id.img_see_all:
                showSeeAllConfirm();
                return;
            case R.id.img_sms:
                if (detail != null) {
                    VofficeUtils.sendSms(this, detail.getMobile());
                }
                return;
            case R.id.layout_DanhSachT_Danh_Sach_Ky_Ra_Soat_Top:
                {
                    // Opening measures the list with an unspecified size and animates from 0 to
                    // that height. Example: a measured height of 240 animates 0 to 240 and shows
                    // the minus arrow. A height of 0 still sets the flag but keeps the plus arrow.
                    if (!isReviewSignExpanded) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        reviewSignList.measure(widthSpec, heightSpec);
                        ValueAnimator animator = ValueAnimator.ofInt(0, reviewSignList.getMeasuredHeight());
                        animator.addUpdateListener(new ListHeightAnimatorListener(this));
                        animator.start();
                        isReviewSignExpanded = true;
                        if (reviewSignList.getMeasuredHeight() > 0) {
                            arrow = reviewSignArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        return;
                    }
                    // Closing animates from the current laid-out height down to 0. The arrow
                    // switches to plus only if that height was above zero.
                    int height = reviewSignList.getHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                    animator.addUpdateListener(new PanelHeightAnimatorListener(this));
                    animator.start();
                    isReviewSignExpanded = false;
                    if (height > 0) {
                        arrow = reviewSignArrow;
                        drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                        break;
                    }
                    return;
                }
            case R.id.layout_Danh_Sach_Ky_Chinh_Top:
                {
                    if (!isMainSignExpanded) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        mainSignList.measure(widthSpec, heightSpec);
                        ValueAnimator animator = ValueAnimator.ofInt(0, mainSignList.getMeasuredHeight());
                        animator.addUpdateListener(new HeaderHeightUpdateListener(this));
                        animator.start();
                        isMainSignExpanded = true;
                        mainSignList.requestFocus();
                        if (mainSignList.getMeasuredHeight() > 0) {
                            arrow = mainSignArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        return;
                    }
                    int height = mainSignList.getHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                    animator.addUpdateListener(new HeaderHeightUpdateListenerCopy(this));
                    animator.start();
                    isMainSignExpanded = false;
                    if (height > 0) {
                        arrow = mainSignArrow;
                        drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                        break;
                    }
                    return;
                }
            case R.id.layout_Danh_Sach_Ky_Nhay_Top:
                {
                    // The initial-sign section toggles only when it has signers. Unlike the
                    // others, its arrow changes on opening even if the measured height is zero.
                    List<EnforcementRecord> list = flashSignList;
                    if (list != null && list.size() > 0) {
                        if (!isFlashSignExpanded) {
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                            flashSignContainer.measure(widthSpec, heightSpec);
                            ValueAnimator animator = ValueAnimator.ofInt(0, flashSignContainer.getMeasuredHeight());
                            animator.addUpdateListener(new HeightAnimationListener(this));
                            animator.start();
                            isFlashSignExpanded = true;
                            arrow = flashSignArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        int height = flashSignContainer.getHeight();
                        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                        animator.addUpdateListener(new ListHeightAnimListener(this));
                        animator.start();
                        isFlashSignExpanded = false;
                        if (height > 0) {
                            arrow = flashSignArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                            break;
                        }
                    }
                    return;
                }
            case R.id.layout_Danh_Sach_Ky_ban_hanh_top:
                {
                    if (!isIssuedSignExpanded) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        issuedSignList.measure(widthSpec, heightSpec);
                        ValueAnimator animator = ValueAnimator.ofInt(0, issuedSignList.getMeasuredHeight());
                        animator.addUpdateListener(new DetailHeightUpdater(this));
                        animator.start();
                        isIssuedSignExpanded = true;
                        issuedSignList.requestFocus();
                        if (issuedSignList.getMeasuredHeight() > 0) {
                            arrow = issuedSignArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        return;
                    }
                    int height = issuedSignList.getHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                    animator.addUpdateListener(new DetailHeightUpdaterAlt(this));
                    animator.start();
                    isIssuedSignExpanded = false;
                    if (height > 0) {
                        arrow = issuedSignArrow;
                        drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                        break;
                    }
                    return;
                }
            case R.id.layout_Thong_Tin_Van_Ban_Top:
                {
                    if (!isInfoExpanded) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        infoList.measure(widthSpec, heightSpec);
                        ValueAnimator animator = ValueAnimator.ofInt(0, infoList.getMeasuredHeight());
                        animator.addUpdateListener(new PanelHeightUpdateListener(this));
                        animator.start();
                        isInfoExpanded = true;
                        if (infoList.getMeasuredHeight() > 0) {
                            arrow = infoArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        return;
                    }
                    int height = infoList.getHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                    animator.addUpdateListener(new PanelHeightUpdateListenerCopy(this));
                    animator.start();
                    isInfoExpanded = false;
                    if (height > 0) {
                        arrow = infoArrow;
                        drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                        break;
                    }
                    return;
                }
            case R.id.layout_file_dinh_kem_top:
                {
                    if (!isAttachExpanded) {
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        attachListLayout.measure(widthSpec, heightSpec);
                        ValueAnimator animator = ValueAnimator.ofInt(0, attachListLayout.getMeasuredHeight());
                        animator.addUpdateListener(new ContentViewHeightListener(this));
                        animator.start();
                        isAttachExpanded = true;
                        if (attachListLayout.getMeasuredHeight() > 0) {
                            arrow = attachArrow;
                            drawable = getResources().getDrawable(R.drawable.ic_tru_black_06);
                            break;
                        }
                        return;
                    }
                    int height = attachListLayout.getHeight();
                    ValueAnimator animator = ValueAnimator.ofInt(height, 0);
                    animator.addUpdateListener(new ContentViewHeightListenerCopy(this));
                    animator.start();
                    isAttachExpanded = false;
                    if (height > 0) {
                        arrow = attachArrow;
                        drawable = getResources().getDrawable(R.drawable.ic_cong_black_03);
                        break;
                    }
                    return;
                }
            default:
                return;
        }
        // Reached only through a break above, so arrow and drawable are always set here.
        arrow.setImageDrawable(drawable);
    }

    /**
     * Reapplies the app locale and resizes any picker dialogs after a rotation or other
     * configuration change. The detail dialog layout is then switched: landscape (2) passes false
     * and portrait (1) passes true.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        VofficeUtils.setAppLocale(this);
        UserPickerDialog.resizeDialogHalf(this);
        DepartTreePopup.resizeDialog(this);
        DepartTreePopup2.resizeWindow(this);
        int orientation = configuration.orientation;
        if (orientation == 2) {
            DocumentDetailDialogs.setDialogLayout(this, false);
        } else if (orientation == 1) {
            DocumentDetailDialogs.setDialogLayout(this, true);
        }
    }

    /**
     * Order matters: the loading dialog exists before loadTextDetail calls showLoading, and
     * setContentView runs before initViews looks up the views. Extras are required: getString on a
     * null Bundle throws.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        initLoadingDialog();
        activity = this;
        setContentView(R.layout.statistic_doc_detail);
        ownerId = (extras = getIntent().getExtras()).getString(TextReportConstants.staffId);
        textId = extras.getString(TextReportConstants.textId);
        documentTitle = extras.getString(TextReportConstants.textTitle);
        sourceId = extras.getString("sourceId");
        receiveStatusId = extras.getString("receiveStatus");
        pageMode = extras.getInt("pageMode");
        isUrgent = extras.getBoolean("isUrgent");
        isFlash = extras.getBoolean("isFlash");
        String title = extras.getString(TextReportConstants.textTitle);
        rejectDate = extras.getString("DateReject");
        initViews();
        // Shows the raw title until showDocumentInfo replaces it with the formatted title text.
        documentTitleView.setText(title);
        loadTextDetail(textId);
    }

    /**
     * Returning false leaves the long press unconsumed, so the see-all button also receives its
     * normal click.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    protected void onResume() {
        isVisible = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the loading dialog for every reply, then handles only the detail request code. The
     * timing log runs only for users listed in user_vip. For example, a resource of ",u1,u2,"
     * matches userName "u1" but not "u", because of the surrounding commas.
     */
    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        hideLoading();
        if (requestCode == 2045180) {
            handleTextDetail(response);
            if (getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userName + ",")) {
                VofficeUtils.logErrorAction(this, "textAction.getTextDetail", requestStartTime,
                        VofficeUtils.getCurrentTimestamp(), "", "" + response.getStatusCode());
            }
        }
    }

    /**
     * Parses the body once and hands the object to each section in its own try block, so a missing
     * or malformed section is logged and skipped without stopping the rest. A body that is not a
     * JSON object returns early, leaving the screen as it was.
     */
    void handleTextDetail(ApiResponse response) {
        JSONObject object;
        try {
            object = new JSONObject(response.getBody());
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        if (object == null) {
            return;
        }
        try {
            // parseDocumentInfo must run before the signer sections, because showIssuedSigners and
            // showReviewers read documentInfo.getStypeId(), and documentInfo is assigned
            // inside that parse.
            showDocumentInfo(parseDocumentInfo(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Main-sign files go before attached files so their entries take the first indexes in
            // attachNames and attachUrls.
            showMainSignFiles(parseMainSignFiles(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            showAttachFiles(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            showFollowDocAttachments(parseFollowDocAttachments(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Parsing listSubmitter also fills and shows the issued-sign list as a side effect.
            // Only the remaining submitters reach showMainSigners.
            showMainSigners(parseSigners(object, "listSubmitter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            showReviewers(parseSigners(object, "listReviewer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            showFlashSigners(parseSigners(object, "listInnitialSigner"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows the see-all button when more than one file name has been collected, counting
        // main-sign and attached files together. It is never hidden here.
        if (attachNames.size() > 1) {
            seeAllButton.setVisibility(View.VISIBLE);
        }
        hideLoading();
        registerClickListeners();
        // Clears the flag that onToggled may have set, so the next rebuild collapses the signer
        // lists again.
        keepListsVisible = false;
    }

    /**
     * Dismisses the dialog if it was created. The second call at the end of handleTextDetail only
     * repeats the dismiss that onResultReceived already made.
     */
    public void hideLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
