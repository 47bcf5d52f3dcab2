/*
 * Builds the JSON body for a login call and parses the server reply. buildLoginRequest packs the
 * credentials and a Base64 form of the code argument. parseLoginResponse reads the result object
 * and copies session data and keys into static GlobalInfo and ApiTask fields as side effects. It
 * returns an ItemWrapper whose index is 200 for a successful login and 201 for any other outcome.
 */
package com.jalrolix.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.ApiTask;
import com.weltania.model.UserInfo;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.RpcHelper;
import com.jalrolix.voffice.utils.VofficeUtils;

import org.json.JSONObject;

public class LoginRequestHelper extends RpcHelper {

    public LoginRequestHelper() {
        super();
    }

    public JSONObject buildLoginRequest(String loginName, String pwd, String language, String int_region,
                                          String code) {
    	// If code is null, getBytes throws before any field is set, so the exception is printed
    	// and an empty object is returned.
    	JSONObject jsonText = new JSONObject();
        try {
            byte[] codeBytes = code.getBytes("UTF-8");
            // Base64.DEFAULT appends a trailing line break, and that break is part of the vof2key
            // value.
            String base64Code = android.util.Base64.encodeToString(codeBytes, Base64.DEFAULT);
            jsonText.put("loginName", loginName);
            jsonText.put("password", pwd);
            jsonText.put("language", language);
            jsonText.put("isTask", 1);
            jsonText.put("vof2key", base64Code);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonText;
    }



    public ItemWrapper parseLoginResponse(HttpRequest resq, Context context) throws Exception {
        ItemWrapper result = new ItemWrapper();
        // The tag must be an ItemData; this cast sits outside the try, so a wrong type throws out
        // of the method instead of yielding 201.
        ItemData item = (ItemData) resq.getTag();
        result.setItem(item);
        JSONObject jsonRS;
        try {
            jsonRS = new JSONObject(resq.getContent());
            jsonRS = jsonRS.getJSONObject("result");
            int errorCode = jsonRS.getInt("errorCode");
            JSONObject response = jsonRS.getJSONObject("response");
            // userID stays 0 when userId is missing or not a number, and a zero userID on its own
            // forces the 201 outcome below.
            long userID = 0;
            try {
                userID = Long.parseLong(response.getString("userId"));
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            if(response.has("jobTitle"))
                GlobalInfo.jobTitle = response.getString("jobTitle");
            // groupIds is rebuilt on every parse, and each entry gets a trailing comma: ["3","7"]
            // becomes "3,7,".
            String strLstGroupID= "";
            GlobalInfo.groupIds = strLstGroupID;
            // A missing lstGroupId array throws to the outer catch, so the result becomes 201 even
            // though jobTitle may already be updated.
            if(response.getJSONArray("lstGroupId").length() > 0 ){
                try {
                    for (int i = 0; i < response.getJSONArray("lstGroupId").length(); i++) {
                        GlobalInfo.groupIds += response.getJSONArray("lstGroupId").getString(i)
                                + ",";
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else
                GlobalInfo.groupIds = "";
            // A JSON null isChangePass is stored as -1; a missing key makes get throw, which leads
            // to 201.
            if(response.get("isChangePass")!=JSONObject.NULL)
                GlobalInfo.isChangePass = response.getInt("isChangePass");
            else
                GlobalInfo.isChangePass = -1;
            if(response.get("identification")!=null)
                GlobalInfo.identification = response.getString("identification");
            else
                GlobalInfo.identification = "0";


            if(response.has("passwordBlacklist"))
            {
                String strBlacklistPass = response.getString("passwordBlacklist");
                VofficeUtils.saveString((Activity)context,"BLACK_LIST", strBlacklistPass);
            }
            // A missing sessionId throws to the outer catch and gives 201 even when errorCode is
            // 200; the GlobalInfo fields written above keep their new values.
            String sessionID = response.getString("sessionId");
            // Success needs errorCode 200 and a positive userID. The session id is then published
            // to ApiTask, and the whole result object, not just response, is parsed into a
            // UserInfo.
            if (errorCode == 200 && userID>0) {
            	ApiTask.sessionId = sessionID;
                result.setIndex(200);
    	        UserInfo user = new UserInfo();
    	        user.parseResponse(jsonRS);
				result.setValue(user);

            } else {
              result.setIndex(201);
            }
            // These optional keys are copied after the outcome is decided, so a 201 reply can
            // still set them; an absent key leaves the earlier GlobalInfo value unchanged.
            if (response.has("strPublicKeyRsa")) {
            	GlobalInfo.publicKeyRsa = response.getString("strPublicKeyRsa");
			}
            if (response.has("strKeyAes")) {
            	GlobalInfo.keyAes = response.getString("strKeyAes");
			}

            if (response.has("sessionId20")) {
            	GlobalInfo.sessionId20 = response.getString("sessionId20");
			}
            if (response.has("strKeyViAes")) {
            	GlobalInfo.keyViAes = response.getString("strKeyViAes");
			}
            if (response.has("isLoginSSO")) {
            	GlobalInfo.isLoginSSO = response.getString("isLoginSSO");
			}
        } catch (Exception e) {
            // Any parse failure, such as content that is not JSON or a missing result, errorCode
            // or response, maps to 201.
            result.setIndex(201);
        }
        return result;
    }
}
