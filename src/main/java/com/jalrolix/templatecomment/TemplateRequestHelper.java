/*
 * Builds parameter maps for the comment-template server actions, sends the add and list requests,
 * and turns their responses into user feedback or CommentTemplate objects. addTemplate and
 * requestTemplateList choose the template type from the screen type: "sign" gives "0" and anything
 * else gives "1". They fill a map through the matching build method and pass it to
 * ApiRequest.execute with one of the static action names. The caller's ResultListener receives the
 * response, which is then passed to showSaveTemplateResult or parseTemplateList. The other build
 * methods only assemble payloads for editing, deleting, reordering and listing templates.
 */
package com.jalrolix.templatecomment;

import android.app.Activity;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRequestHelper {

    /**
     * Action names passed to ApiRequest.execute to select the server operation; this class itself
     * sends only the add and get-list ones.
     */
    public static String addTemplateAction = "tempAction.addTemplate";
    public static String editTemplateAction = "tempAction.editTemplate";
    public static String deleteListTemplateAction = "tempAction.deleteListTemplate";
    public static String getListTemplateAction = "tempAction.getListTemplate";
    public static String updateIndexTemplateAction = "tempAction.updateIndexTemplate";

    /**
     * Sends the template content as an add-template request, tagged with the caller's
     * commentAction as request code so the response reaching resultListener can be matched to this
     * call. The content is trimmed first, so "  Agreed  " is sent as "Agreed".
     */
    public void addTemplate(CommentTemplate template, int commentAction, Activity activity, ResultListener resultListener, String screenType) {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(commentAction);
        String tempType = "1";
        // A "sign" screen, compared ignoring case, stores the template with type "0"; every other
        // screen keeps the default "1".
        if (VofficeUtils.equalsIgnoreCase(screenType, "sign")) {
            tempType = "0";
            request.execute(activity, new TemplateRequestHelper().buildAddTemplateParams(template.getContent().trim(), tempType),
                    addTemplateAction, resultListener);
        } else {
            request.execute(activity, new TemplateRequestHelper().buildAddTemplateParams(template.getContent().trim(), tempType),
                    addTemplateAction, resultListener);
        }
    }

    /**
     * Shows exactly one long toast describing the outcome of a save and returns true only on
     * success. The response status decides first: 700 and 701 map straight to the exists and limit
     * messages, and any status other than 200, 700 or 701 gives the generic failure.
     */
    public boolean showSaveTemplateResult(ApiResponse response, Activity activity) {
        String msg;
        switch (response.getStatusCode()) {
            case 200: // success
                // -1 stays when the body is not an integer, so a body such as "OK" falls through
                // to the generic failure message.
                int errorCode = -1;
                try {
                    errorCode = Integer.parseInt(response.getBody());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-negative body such as "12" counts as success and returns early after its
                // own toast; a body of -2 or -3 gives the same message as status 700 or 701.
                if (errorCode >= 0) {
                    msg = activity.getResources().getString(R.string.save_to_template_success);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    return true;
                } else if (errorCode == -2) {
                    msg = activity.getResources().getString(R.string.template_exist);
                } else if (errorCode == -3) {
                    msg = activity.getResources().getString(R.string.max_template);
                } else {
                    msg = activity.getResources().getString(R.string.save_to_template_unsuccess);
                }
                break;
            case 700: // already exist
                msg = activity.getResources().getString(R.string.template_exist);
                break;
            case 701: // max
                msg = activity.getResources().getString(R.string.max_template);
                break;
            default:
                msg = activity.getResources().getString(R.string.save_to_template_unsuccess); // failure

        }

        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Turns a get-list response into templates. A non-200 status shows an error dialog with code
     * 404 and yields an empty list, and a body that is not a JSON array silently yields an empty
     * list.
     */
    public List<CommentTemplate> parseTemplateList(ApiResponse response, Activity activity) {
        List<CommentTemplate> commentTemplates = new ArrayList<CommentTemplate>();
        if (response.getStatusCode() != 200) {
            DialogUtils.showError(404, "", activity);
        } else {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(response.getBody());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonArray == null) {
                return commentTemplates;
            }
            // Each element is read on its own. A missing key keeps its default: "" for id and
            // name, 0 for index and creator. A JSONException in one element, such as a non-numeric
            // tempIndex, drops only that element. For [{"tempId":"7","tempName":"Ok"}] the result
            // is one template with id "7", name "Ok", index 0 and creator 0.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    String tempId = "";
                    String tempName = "";
                    int tempIndex = 0;
                    if (jsonObject.has("tempId")) {
                        tempId = jsonObject.getString("tempId");
                    }
                    if (jsonObject.has("tempName")) {
                        tempName = jsonObject.getString("tempName");
                    }
                    if (jsonObject.has("tempIndex")) {
                        tempIndex = jsonObject.getInt("tempIndex");
                    }
                    int createBy = 0;
                    if (jsonObject.has("createBy")) {
                        createBy = jsonObject.getInt("createBy");
                    }

                    CommentTemplate commentTemplate = new CommentTemplate(tempName, false, tempId, tempIndex, createBy);
                    commentTemplates.add(commentTemplate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return commentTemplates;
    }

    /**
     * Payload for the add action; the template text is sent under the tempName key together with
     * the type.
     */
    public Map<String, Object> buildAddTemplateParams(String content, String tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tempName", content);
        params.put("tempType", tempType);
        return params;
    }

    /**
     * Packs each template's content into a JSON array of one-key objects and stores that array as
     * a string under listTemplate. An empty list gives "[]".
     */
    public Map<String, Object> buildListTemplateParams(List<CommentTemplate> templates, String tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tempType", tempType);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < templates.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("tempName ", templates.get(i).getContent());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("listTemplate", jsonArray.toString());
        return params;
    }

    /**
     * Payload for editing: tempId identifies the template, and tempName carries its new content.
     */
    public Map<String, Object> buildEditTemplateParams(String id, String content, String tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tempId", id);
        params.put("tempName", content);
        params.put("tempType", tempType);
        return params;
    }

    public Map<String, Object> buildGetListParams(String tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tempType", tempType);
        return params;
    }

    /**
     * Collects the ids of only the selected templates, so the full list can be passed and
     * unselected entries are skipped. Unlike buildListTemplateParams, listTemplate holds the
     * JSONArray object itself rather than its string form. With nothing selected it is an empty
     * array.
     */
    public Map<String, Object> buildDeleteListParams(List<CommentTemplate> deletedList, String tempType) {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < deletedList.size(); i++) {
            if (deletedList.get(i).isSelected()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tempId", deletedList.get(i).getId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("tempType", tempType);
        params.put("listTemplate", jsonArray);
        return params;
    }

    /**
     * Payload for moving a template; both positions go in as boxed Integers. Moving from 2 to 0
     * sends tempCurIndex 2 and tempNewIndex 0.
     */
    public Map<String, Object> buildUpdateIndexParams(String tempType, String id, int ind, int newInd) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tempType", tempType);
        params.put("tempId", id);
        params.put("tempCurIndex", ind);
        params.put("tempNewIndex", newInd);
        return params;
    }

    /**
     * Requests the template list with the caller's request code. The type mapping matches
     * addTemplate, so a request from a "sign" screen carries the same type "0" used when adding
     * there.
     */
    public void requestTemplateList(int templateContentAction, String screenType, Activity activity, ResultListener resultListener) {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(templateContentAction);
        if (VofficeUtils.equalsIgnoreCase(screenType, "sign")) {
            request.execute(activity, new TemplateRequestHelper().buildGetListParams("0"),
                    getListTemplateAction, resultListener);
        } else {
            request.execute(activity, new TemplateRequestHelper().buildGetListParams("1"),
                    getListTemplateAction, resultListener);
        }
    }
}
