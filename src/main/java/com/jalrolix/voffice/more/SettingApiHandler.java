/*
 * Parses the status reply of a settings request into an ItemWrapper, and builds the three-field
 * JSON parameters for a password change. The parser reads result.errorCode and
 * result.response.result. On code 200 it names the wrapper "OK" when the response result is 1 and
 * "NOTOK" otherwise. Other codes are kept as the index, and parse failures become 201.
 */
package com.jalrolix.voffice.more;

import android.content.Context;

import com.w.api.SettingApiConstants;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.utils.RpcHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingApiHandler extends RpcHelper{

    public SettingApiHandler() {
        super();
    }
    public ItemWrapper parseOkStatusResponse(HttpRequest httpRequest, Context ctx) throws Exception {
        ItemWrapper localItemWrapper = new ItemWrapper();
        ItemData localItemData = (ItemData) httpRequest.getTag();
        localItemWrapper.setItem(localItemData);

        org.json.JSONObject obj;
        try {
            // get object
            obj = new org.json.JSONObject(httpRequest.getContent()).getJSONObject("result");
            int errorCode = obj.getInt("errorCode");
            org.json.JSONObject obJsonObj = obj.getJSONObject("response");
            // Read before errorCode is checked, so a reply missing response.result becomes 201
            // even when errorCode is not 200.
            int msgCode = obJsonObj.getInt("result");
            if (errorCode == 200) {
                localItemWrapper.setIndex(errorCode);
                if (msgCode == 1) {
                    localItemWrapper.setName("OK");
                }else{
                    localItemWrapper.setName("NOTOK");
                }

            } else {
                localItemWrapper.setIndex(errorCode);
            }

        } catch (Exception ex) {
            localItemWrapper.setIndex(201);
        }
        return localItemWrapper;

    }


    /**
     * Puts the three passwords under their SettingApiConstants keys; a null argument leaves its
     * key out.
     */
    public JSONObject buildThreeFieldParams(String newPass, String oldPass,String repeatPass) {
        JSONObject obj = new JSONObject();
        try {        	
        	 obj.put(SettingApiConstants.newPassWord,newPass);
             obj.put(SettingApiConstants.oldPassord, oldPass);
             obj.put(SettingApiConstants.confirmPassword,repeatPass);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }
}
