/*
 * Holds one signer's employee id, display name, position, organisation name and active flag, and
 * builds lists of them from JSON. Each parse method creates one SignerInfo per array entry and
 * copies the values of four DocumentParams keys into employeeId, displayName, position and
 * orgName. Neither parser sets active, so parsed signers keep false. The two methods differ only
 * in input: parseFromObject reads the array from a wrapper key, while parseFromArray takes the
 * array directly. Both ignore the instance they are called on.
 */
package com.prilaria.list;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignerInfo {
    /**
     * String fields default to null, not "", so a key missing from the JSON leaves its getter
     * returning null.
     */
    String employeeId;
    /**
     * Only the constructor or setActive changes this; the parsers leave it false.
     */
    Boolean active =false;
    String orgName;
    String position;
    String displayName;

    public SignerInfo() {

    }

    public SignerInfo(String employeeId, String displayName, String position, String orgName,Boolean active) {
        this.employeeId = employeeId;
        this.displayName = displayName;
        this.position = position;
        this.orgName = orgName;
        this.active = active;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public Boolean getActive() {
        return active;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns null for null input or when the key is missing or JSON null, and an empty list for
     * an empty array; a malformed entry throws JSONException and no list is returned.
     */
    public List<SignerInfo> parseFromObject(JSONObject jsonObject) throws JSONException, ParseException {
        List<SignerInfo> signers = new ArrayList<>();

        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.isNull(DocumentParams.listGroupKey)) {
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(DocumentParams.listGroupKey);
        int jsonArrayLength = jsonArray.length();
        for (int i = 0; i < jsonArrayLength; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            SignerInfo signerInfo = new SignerInfo();
            {
                if (jo.has(DocumentParams.groupIdLowerKey)) {
                    if (jo.getString(DocumentParams.groupIdLowerKey).equals(""))
                        signerInfo.setEmployeeId("");
                    else
                        signerInfo.setEmployeeId(jo.getString(DocumentParams.groupIdLowerKey));
                }
                if (jo.has(DocumentParams.descriptionLowerKey)) {
                    if (jo.getString(DocumentParams.descriptionLowerKey).equals(""))
                        signerInfo.setDisplayName("");
                    else
                        signerInfo.setDisplayName(jo.getString(DocumentParams.descriptionLowerKey));
                }
                if (jo.has(DocumentParams.nameLowerKey)) {
                    if (jo.getString(DocumentParams.nameLowerKey).equals(""))
                        signerInfo.setPosition("");
                    else
                        signerInfo.setPosition(jo.getString(DocumentParams.nameLowerKey));
                }

                // The value under DocumentParams.isPublicKey is stored as orgName.
                if (jo.has(DocumentParams.isPublicKey)) {
                    if (jo.getString(DocumentParams.isPublicKey).equals(""))
                        signerInfo.setOrgName("");
                    else
                        signerInfo.setOrgName(jo.getString(DocumentParams.isPublicKey));


                }

                // Each signer is added even when none of the four keys were present, with null in
                // all four string fields.
                signers.add(signerInfo);
            }
        }
        return signers;
    }

    /**
     * Same mapping as parseFromObject, without a wrapper key; null input gives null.
     */
    public List<SignerInfo> parseFromArray(JSONArray jsonArray) throws JSONException, ParseException {
        List<SignerInfo> signers = new ArrayList<>();

        if (jsonArray == null) {
            return null;
        }

        int jsonArrayLength = jsonArray.length();
        for (int i = 0; i < jsonArrayLength; i++) {
            JSONObject jo = jsonArray.getJSONObject(i);
            SignerInfo signerInfo = new SignerInfo();
            {
                // Changes to this key mapping must be matched in parseFromObject so both methods
                // return the same results.
                if (jo.has(DocumentParams.groupIdLowerKey)) {
                    if (jo.getString(DocumentParams.groupIdLowerKey).equals(""))
                        signerInfo.setEmployeeId("");
                    else
                        signerInfo.setEmployeeId(jo.getString(DocumentParams.groupIdLowerKey));
                }
                if (jo.has(DocumentParams.descriptionLowerKey)) {
                    if (jo.getString(DocumentParams.descriptionLowerKey).equals(""))
                        signerInfo.setDisplayName("");
                    else
                        signerInfo.setDisplayName(jo.getString(DocumentParams.descriptionLowerKey));
                }
                if (jo.has(DocumentParams.nameLowerKey)) {
                    if (jo.getString(DocumentParams.nameLowerKey).equals(""))
                        signerInfo.setPosition("");
                    else
                        signerInfo.setPosition(jo.getString(DocumentParams.nameLowerKey));
                }

                if (jo.has(DocumentParams.isPublicKey)) {
                    if (jo.getString(DocumentParams.isPublicKey).equals(""))
                        signerInfo.setOrgName("");
                    else
                        signerInfo.setOrgName(jo.getString(DocumentParams.isPublicKey));


                }

                signers.add(signerInfo);
            }
        }
        return signers;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
