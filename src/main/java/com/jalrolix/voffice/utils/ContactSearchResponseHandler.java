/*
 * Handles the reply to a contact search. On HTTP 200 it parses the JSON array into staff records
 * and takes the first record whose email matches the search keyword. It then opens the contact
 * detail screen with a copy of that record. Any other status, an empty or null list, no match, or
 * JSON that cannot be parsed shows an error dialog instead. The progress dialog passed in is
 * dismissed on every path: before the error on a failed status, and after parsing on 200.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.weltania.model.StaffInfo;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.contact.ContactDetailActivity;
import com.jalrolix.voffice.flc.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class ContactSearchResponseHandler
        implements ResultListener {
    ContactSearchResponseHandler(Activity activity, String keyword, ProgressDialog progressDialog) {
        this.activity = activity;
        this.keyword = keyword;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResultReceived(int requestType, ApiResponse response) {
        if (response.getStatusCode() != 200) {
            progressDialog.dismiss();
            // Failed statuses are folded into three codes: -1 stays -1, 500 stays 500, and
            // anything else, e.g. 403 or 302, is reported as 404. The message text passed is
            // empty.
            int errorCode = response.getStatusCode() == -1 ? -1 : response.getStatusCode() == 500 ? 500 : 404;
            DialogUtils.showError(errorCode, "", activity);
        } else {
            // Stays false unless a matching contact opens the detail screen. It decides whether
            // the no-contact error is shown after the loop.
            boolean foundContact = false;
            try {
                JSONArray jsonarray = new JSONArray(response.getBody());
                // A null result is handled by the next check the same way as an empty list.
                List<StaffInfo> listContact = VofficeUtils.parseStaffList(activity, jsonarray);
                if (listContact != null && listContact.size() > 0) {
                    for (int i = 0; i < listContact.size(); i++) {
                        if (!VofficeUtils.equalsIgnoreCase(((StaffInfo) listContact.get(i)).getEmail(), keyword)) {
                            continue;
                        }
                        StaffInfo tmpStaffInfo = (StaffInfo) listContact.get(i);
                        // A new StaffInfo is filled field by field from the matched record, except
                        // for the avatar, which is set to null. The extra therefore carries no
                        // avatar data.
                        StaffInfo staffInfo = new StaffInfo();
                        staffInfo.setId(tmpStaffInfo.getId());
                        staffInfo.setGroupId(tmpStaffInfo.getGroupId());
                        staffInfo.setFullName(tmpStaffInfo.getFullName());
                        staffInfo.setLoginName(tmpStaffInfo.getLoginName());
                        staffInfo.setEmail(tmpStaffInfo.getEmail());
                        staffInfo.setMobile(tmpStaffInfo.getMobile());
                        staffInfo.setGroupName(tmpStaffInfo.getGroupName());
                        staffInfo.setBirthDay(tmpStaffInfo.getBirthDay());
                        staffInfo.setEmployeeCode(tmpStaffInfo.getEmployeeCode());
                        staffInfo.setStatus(tmpStaffInfo.getStatus());
                        staffInfo.setPath(tmpStaffInfo.getPath());
                        staffInfo.setTreeLabel(tmpStaffInfo.getTreeLabel());
                        staffInfo.setSelected(tmpStaffInfo.isSelected());
                        staffInfo.setGender(tmpStaffInfo.getGender());
                        staffInfo.setPosition(tmpStaffInfo.getPosition());
                        staffInfo.setActive(tmpStaffInfo.isActive());
                        staffInfo.setFavorite(tmpStaffInfo.isFavorite());
                        staffInfo.setAvatar(null);
                        staffInfo.setNote(tmpStaffInfo.getNote());
                        staffInfo.setMarked(tmpStaffInfo.isMarked());
                        staffInfo.setPinned(tmpStaffInfo.isPinned());
                        staffInfo.setHidden(tmpStaffInfo.isHidden());
                        staffInfo.setChecked(tmpStaffInfo.isChecked());
                        staffInfo.setExpanded(tmpStaffInfo.isExpanded());
                        staffInfo.setRemark(tmpStaffInfo.getRemark());

                        foundContact = true;
                        Intent intent = new Intent(activity, ContactDetailActivity.class);
                        intent.putExtra("contactItem", staffInfo);
                        activity.startActivity(intent);
                        // The first match wins: the loop stops after one detail screen is started,
                        // so later records with the same email are ignored.
                        break;
                    }

                    // Reached when the list had records but none matched. The status passed here
                    // is always 200, paired with the no-contact text.
                    if (!foundContact) {
                        int statusCode = response.getStatusCode();
                        String strStatus = activity.getString(R.string.TEXT_NO_CONTACT);
                        DialogUtils.showError(statusCode, strStatus, activity);
                    }
                } else {
                    // The same no-contact error is shown for a null or empty result list.
                    int statusCode = response.getStatusCode();
                    String strStatus = activity.getString(R.string.TEXT_NO_CONTACT);
                    DialogUtils.showError(statusCode, strStatus, activity);
                }
            } catch (JSONException e) {
                // For malformed JSON, the raw response body is shown as the error message, with
                // status 200.
                DialogUtils.showError(response.getStatusCode(), response.getBody(), activity);
            }

            // Dismissed only after the detail screen or error dialog has been started, so the
            // progress indicator covers the parsing.
            progressDialog.dismiss();
        }
    }

    private final Activity activity;
    private final String keyword;
    private final ProgressDialog progressDialog;
}
