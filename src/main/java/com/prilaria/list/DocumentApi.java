/*
 * Builds the request parameters for the document list, count, search and send calls, and turns
 * server replies into ItemWrapper results. updateCounts reads a "received" object of count
 * strings, keeps each count in a public field and reports it to an IndexedActionListener under a
 * small index code: 0 for all, 1 for new, -1 for unread, 2 for processing and 3 for saved.
 * DocumentTabsAdapter turns those codes into tab titles. The parse methods work the same way. Each
 * copies the request tag into the item, reads "result.response" and "result.errorCode", and stores
 * the error code as the item index. On 200 they fill the name or value; any exception gives index
 * 201 instead.
 */
package com.prilaria.list;

import android.content.Context;

import com.w.api.TaskPointApiConstants;
import com.weltania.model.AttachmentInfo;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.IndexedActionListener;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.utils.RpcHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentApi extends RpcHelper {
    /**
     * These five counts are written only by updateCounts. Each stays 0 until a reply carries its
     * key. A key whose text does not parse sets its field back to 0.
     */
    public int totalCount = 0;
    public int processingCount = 0;
    public int unreadCount = 0;
    public int savedCount = 0;
    public int newDocumentCount = 0;

    /**
     * The body must be a JSON object. Only its "received" object is read, and each count in it is
     * a string parsed with Integer.parseInt. The keys are handled in a fixed order: all,
     * newDocument, unread, saved, processing. Each one found is stored and then reported to the
     * listener.
     */
    public void updateCounts(ApiResponse result, IndexedActionListener indexedActionListener, VOfficeActivity activity) {
        JSONObject json;
        try {
            json = new JSONObject(result.getBody());
            // With no "received" key, no field changes and the listener is not called.
            if (json.has("received")) {
                JSONObject received = json.getJSONObject("received");
                if (received.has("all")) {
                    // count starts at 0, so text that parseInt rejects, such as "" or "3.5", is
                    // still stored and reported as 0.
                    int count = 0;
                    try {
                        count = Integer.parseInt(received.getString("all"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    totalCount = count;
                    // Code 0 carries the total. DocumentTabsAdapter shows this code on tab
                    // position 4.
                    indexedActionListener.onIndexSwapped(count, 0);
                }
                if (received.has("newDocument")) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(received.getString("newDocument"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    newDocumentCount = count;
                    indexedActionListener.onIndexSwapped(count, 1);
                    // The new-document count is the only one also shown as a badge, on the
                    // "tab_document" tab of the activity.
                    activity.setTabBadge(count, "tab_document");
                }
                if (received.has("unread")) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(received.getString("unread"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    unreadCount = count;
                    // Unread uses code -1, which the adapter shows on tab position 1.
                    indexedActionListener.onIndexSwapped(count, -1);
                }
                if (received.has("saved")) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(received.getString("saved"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    savedCount = count;
                    indexedActionListener.onIndexSwapped(count, 3);
                }
                if (received.has("processing")) {
                    int count = 0;
                    try {
                        count = Integer.parseInt(received.getString("processing"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    processingCount = count;
                    indexedActionListener.onIndexSwapped(count, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the four filter strings under their DocumentParams keys. A JSONException is printed and
     * swallowed, so the object can come back with only the keys put before the failure. With
     * org.json, a null value leaves its key out.
     */
    public JSONObject buildBasicParams(String homepage, String keyword, String dateNumberBefore, String strStatus) {
        JSONObject json = new JSONObject();
        try {
            json.put(DocumentParams.homepageKey, homepage);
            json.put(DocumentParams.keywordKey, keyword);
            json.put(DocumentParams.dateNumberBeforKey, dateNumberBefore);
            json.put(DocumentParams.strStatusKey, strStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Maps name to the user id key, value to the search status key, and from and to to the start
     * record and page size keys. Unlike buildBasicParams, a JSONException reaches the caller.
     */
    public JSONObject buildDetailParams(String name, String value, String homepage, String keyword, String from, String to) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(DocumentParams.userIdKey, name);
        json.put(DocumentParams.searchStatusKey, value);
        json.put(DocumentParams.homepageKey, homepage);
        json.put(DocumentParams.keywordKey, keyword);
        json.put(DocumentParams.startRecordKey, from);
        json.put(DocumentParams.pageSizeKey, to);
        return json;
    }

    /**
     * Request for the general counts: only countType 1 is sent.
     */
    public Map<String, Object> buildCountParams() throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("countType", 1);
        return params;
    }

    /**
     * Request for the count of one status: countType 2 and type 3, with the status under the
     * capitalised key "Status".
     */
    public Map<String, Object> buildStatusCountParams(String status) throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("countType", 2);
        params.put("type", 3);
        params.put("Status", status);
        return params;
    }

    /**
     * The three strings go, in order, under the keys "senderId1", "senderId2" and "documentId".
     * "isVersionNew" is always 1.
     */
    public Map<String, Object> buildVersionParams(String userId, String currentVersion, String osLevel) throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("senderId1", userId);
        params.put("senderId2", currentVersion);
        params.put("documentId", osLevel);
        params.put("isVersionNew", 1);
        return params;
    }

    /**
     * Search request with type fixed at 1. Paging values are sent as the strings given, for
     * example start "20" and pageSize "10" for the third page of ten.
     */
    public Map<String, Object> buildSearchParams(
            String status, String keyword,
            String start, String pageSize, String staffIds,
            String searchMobile, int emergency)
            throws JSONException {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("status", status);
        params.put("keyword", keyword);
        params.put("startRecord", start);
        params.put("pageSize", pageSize);
        params.put("staffIds", staffIds);
        params.put("isSearchMobile ", searchMobile);

        // emergency 0 leaves "document" out. Any other value, for example 2, adds {"sendType":2}
        // under "document".
        if (emergency != 0) {
            JSONObject document = new JSONObject();
            document.put("sendType", emergency);
            params.put("document", document);
        }
        return params;
    }

    /**
     * Single-key request naming one document.
     */
    public Map<String, Object> buildDocumentParams(String docId) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put("documentId", docId);
        return param;
    }

    /**
     * The three ids go under the "cvGroupPrivate", "cvGroupPublic" and "cvGroup" keys, in that
     * order.
     */
    public Map<String, Object> buildGroupSearchParams(String keyword, String userStaffId, String userGroupId, String startRecord) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put("keyword", keyword);
        param.put("cvGroupPrivate", userStaffId);
        param.put("cvGroupPublic", userGroupId);
        param.put("cvGroup", startRecord);
        return param;
    }

    /**
     * Starts at record 0 with a page size of 100000, so this call does not page through results.
     */
    public Map<String, Object> buildAllRecordsParams(String docId, String userStaffId, String userGroupId) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put("documentId", docId);
        param.put("senderId1", userStaffId);
        param.put("senderId2", userGroupId);
        param.put("startRecord", 0);
        param.put("pageSize", 100000);
        return param;
    }

    /**
     * classId goes under the document id key and agentId under the processing key.
     */
    public Map<String, Object> buildPairParams(String classId, String agentId) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put(DocumentParams.docIdKey, classId);
        param.put(DocumentParams.isProcessingKey, agentId);
        return param;
    }

    /**
     * Adds "lstGroupId", an array with one object per signer, each holding the signer's employee
     * id under "groupId". An empty list gives an empty array; a null list throws
     * NullPointerException.
     */
    public Map<String, Object> buildGroupListParams(String classId, String groupId, List<SignerInfo> signer) {
        Map<String, Object> param = new HashMap<>();
        param.put(DocumentParams.docIdKey, classId);
        param.put(TaskPointApiConstants.groupIdKey, groupId);
        JSONArray array = new JSONArray();
        for (int i = 0; i < signer.size(); i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("groupId", signer.get(i).getEmployeeId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The append sits outside the try, so a failed put still adds an empty object and the
            // array keeps one entry per signer.
            array.put(json);
        }
        param.put("lstGroupId", array);
        return param;
    }

    /**
     * Sends to groups: each id in sysId becomes {"sysOrgId": id} in "lstGroup". A null list still
     * sends "lstGroup" as an empty array.
     */
    public Map<String, Object> buildGroupSendParams(String docId, String desc, String objectId, ArrayList<Integer> sysId) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", docId);
        param.put("comment", desc);
        param.put("publisherId", objectId);
        JSONArray lstGrSendTo = new JSONArray();
        if (sysId != null) {
            for (int i = 0; i < sysId.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("sysOrgId", sysId.get(i));
                    // Here the append is inside the try, so an entry whose put fails is left out.
                    lstGrSendTo.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        param.put("lstGroup", lstGrSendTo);
        return param;
    }

    /**
     * Pairs userId and sysId by position. The loop runs over sysId, so userId must have at least
     * as many entries; otherwise get throws IndexOutOfBoundsException, which is not caught here. A
     * null sysId sends an empty "listStaffReceiver".
     */
    public Map<String, Object> buildStaffSendParams(String docId, String desc, String objectId, List<Integer> userId, List<Integer> sysId) throws JSONException {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", docId);
        param.put("comment", desc);
        param.put("publisherId", objectId);
        JSONArray lstStSendTo = new JSONArray();
        if (sysId != null) {
            for (int i = 0; i < sysId.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", userId.get(i));
                    json.put("sysOrgId", sysId.get(i));
                    lstStSendTo.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        param.put("listStaffReceiver", lstStSendTo);
        return param;
    }

    /**
     * Builds three receiver arrays. "lstGroupId" comes from grSendTo, "lstGroup" from the parallel
     * group lists and "listStaffReceiver" from the three parallel staff lists. Each parallel list
     * must be at least as long as the first list of its group. docId and doctId must be non-null
     * because length() is called on them.
     */
    public Map<String, Object> buildFullSendParams(
            String docId, String doctId, String title, List<DocumentInfo> grSendTo,
            ArrayList<Long> groupSysOrgIdTo, ArrayList<String> groupSendTypeTo,
            ArrayList<Long> staffIdTo, ArrayList<String> staffSendTypeTo,
            ArrayList<Long> staffSysOrgIdTo
    ) throws JSONException {

        Map<String, Object> param = new HashMap<>();
        // An empty id leaves its key out rather than sending "".
        if (doctId.length() > 0) {
            param.put("textId", doctId);
        }
        param.put("comment", title);
        if (docId.length() > 0) {
            param.put(TaskPointApiConstants.documentIdKey, docId);
        }
        JSONArray lstGrSendTo = new JSONArray();
        if (grSendTo != null) {
            for (int i = 0; i < grSendTo.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("groupId", grSendTo.get(i).getCode());
                    // An emergency entry sends "1"; any other entry sends "2".
                    json.put("sendType", grSendTo.get(i).getEmergency() ? "1" : "2");
                    lstGrSendTo.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        param.put("lstGroupId", lstGrSendTo);
        JSONArray lstGrSendTo2 = new JSONArray();
        // The three loops run only when grSendTo is non-null. With grSendTo null, all three keys
        // are still sent as empty arrays.
        if (grSendTo != null) {
            for (int i = 0; i < groupSysOrgIdTo.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("sysOrgId", groupSysOrgIdTo.get(i));
                    json.put("sendType", groupSendTypeTo.get(i));
                    lstGrSendTo2.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        param.put("lstGroup", lstGrSendTo2);

        JSONArray lstStaffSendTo = new JSONArray();
        if (grSendTo != null) {
            // staffIdTo sets the count; the system org id and send type come from the same
            // position in the other two lists.
            for (int i = 0; i < staffIdTo.size(); i++) {
                JSONObject json = new JSONObject();
                try {
                    json.put("userId", staffIdTo.get(i));
                    json.put("sysOrgId", staffSysOrgIdTo.get(i));
                    json.put("sendType", staffSendTypeTo.get(i));
                    lstStaffSendTo.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        param.put("listStaffReceiver", lstStaffSendTo);
        return param;
    }

    /**
     * On 200, each count key present overwrites the name, so the last one found wins. The checks
     * run in the order new, processing, all, saved, not read. For example, {new:3, all:10} gives
     * the name "10".
     */
    public ItemWrapper parseDetailResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper item = new ItemWrapper();
        // The cast is outside the try, so a tag that is not an ItemData throws ClassCastException
        // to the caller instead of becoming index 201.
        item.setItem((ItemData) response.getTag());
        try {
            JSONObject result = new JSONObject(response.getContent()).getJSONObject("result");
            JSONObject document = result.getJSONObject("response");
            int errCode = result.getInt("errorCode");
            item.setIndex(errCode);
            if (errCode == 200) {
                if (document.has(DocumentParams.docNewKey)
                        && document.get(DocumentParams.docNewKey) != null) {
                    int groups = document.getInt(DocumentParams.docNewKey);
                    item.setName(String.valueOf(groups));
                }
                if (document.has(DocumentParams.docProcessingKey)
                        && document.get(DocumentParams.docProcessingKey) != null) {
                    int groups = document.getInt(DocumentParams.docProcessingKey);
                    item.setName(String.valueOf(groups));
                }
                if (document.has(DocumentParams.docAllKey)
                        && document.get(DocumentParams.docAllKey) != null) {
                    int groups = document.getInt(DocumentParams.docAllKey);
                    item.setName(String.valueOf(groups));
                }
                if (document.has(DocumentParams.docSavedKey)
                        && document.get(DocumentParams.docSavedKey) != null) {
                    int groups = document.getInt(DocumentParams.docSavedKey);
                    item.setName(String.valueOf(groups));
                }
                if (document.has(DocumentParams.docNotReadKey)
                        && document.get(DocumentParams.docNotReadKey) != null) {
                    int groups = document.getInt(DocumentParams.docNotReadKey);
                    item.setName(String.valueOf(groups));

                }
            } else {
                item.setIndex(errCode);
            }
        } catch (Exception ex) {
            item.setIndex(201);
            item.setName(ex.getMessage());
        }
        return item;
    }

    /**
     * Reads one status count. The key is not checked with has(), so a reply without it throws
     * inside the try and gives index 201.
     */
    public ItemWrapper parseStatusResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper item = new ItemWrapper();
        item.setItem((ItemData) response.getTag());
        try {
            JSONObject result = new JSONObject(response.getContent()).getJSONObject("result");
            JSONObject document = result.getJSONObject("response");
            int errCode = result.getInt("errorCode");
            item.setIndex(errCode);
            if (errCode == 200) {
                if (document.get(DocumentParams.countDocumentByStatusKey) != null) {
                    int groups = document.getInt(DocumentParams.countDocumentByStatusKey);
                    item.setName(String.valueOf(groups));
                }
            } else {
                item.setIndex(errCode);
            }
        } catch (Exception ex) {
            item.setIndex(201);
            item.setName(ex.getMessage());
        }
        return item;
    }

    /**
     * Puts every count into a separate AttachmentInfo field as a string: new in size, processing
     * in url, all in name, saved in type, not read in extension and read in path. Absent keys
     * leave their fields unset. The value is attached only on 200.
     */
    public ItemWrapper parseListResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper item = new ItemWrapper();
        item.setItem((ItemData) response.getTag());
        try {
            JSONObject result = new JSONObject(response.getContent()).getJSONObject("result");
            JSONObject document = result.getJSONObject("response");
            int errCode = result.getInt("errorCode");
            item.setIndex(errCode);
            if (errCode == 200) {
                AttachmentInfo attachInfo = new AttachmentInfo();
                if (document.has(DocumentParams.docNewKey)
                        && document.get(DocumentParams.docNewKey) != null) {
                    attachInfo.setSize(String.valueOf(document.getInt(DocumentParams.docNewKey)));
                }
                if (document.has(DocumentParams.docProcessingKey)
                        && document.get(DocumentParams.docProcessingKey) != null) {
                    attachInfo.setUrl(String.valueOf(document.getInt(DocumentParams.docProcessingKey)));
                }
                if (document.has(DocumentParams.docAllKey)
                        && document.get(DocumentParams.docAllKey) != null) {
                    attachInfo.setName(String.valueOf(document.getInt(DocumentParams.docAllKey)));
                }
                if (document.has(DocumentParams.docSavedKey)
                        && document.get(DocumentParams.docSavedKey) != null) {
                    attachInfo.setType(String.valueOf(document.getInt(DocumentParams.docSavedKey)));
                }
                if (document.has(DocumentParams.docNotReadKey) &&
                        document.get(DocumentParams.docNotReadKey) != null) {
                    attachInfo.setExtension(String.valueOf(document.getInt(DocumentParams.docNotReadKey)));
                }
                if (document.has(DocumentParams.docIsReadKey)
                        && document.get(DocumentParams.docIsReadKey) != null) {
                    attachInfo.setPath(String.valueOf(document.getInt(DocumentParams.docIsReadKey)));
                }
                item.setValue(attachInfo);
            } else {
                item.setIndex(errCode);
            }
        } catch (Exception ex) {
            item.setIndex(201);
            item.setName(ex.getMessage());
        }
        return item;
    }

    /**
     * On 200, the response object is parsed into an ItemList, which becomes the value. Unlike the
     * other parse methods, a failure gives index 201 with no name.
     */
    public ItemWrapper parseDocumentResponse(HttpRequest response, Context context) throws Exception {
        ItemWrapper item = new ItemWrapper();
        item.setItem((ItemData) response.getTag());
        try {
            JSONObject result = new JSONObject(response.getContent()).getJSONObject("result");
            JSONObject document = result.getJSONObject("response");
            int errCode = result.getInt("errorCode");
            // The index is set only inside each branch, so the index stays unset if parsing fails
            // before errorCode is read.
            if (errCode == 200) {
                item.setIndex(errCode);
                ItemList data = new ItemList();
                data.parseItemsDetailed(document);
                item.setValue(data);
            } else {
                item.setIndex(errCode);
            }
        } catch (Exception ex) {
            item.setIndex(201);
        }
        return item;
    }
}
