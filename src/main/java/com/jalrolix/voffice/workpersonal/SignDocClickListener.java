/*
 * Handles the sign action from RatingWorkActivity's comment dialog. It closes the dialog, then
 * starts signing through startCasSign, or, when the signing flag is set, shows a delayed message
 * and stops.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.cydanix.picker.DelayedDialogHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class SignDocClickListener implements View.OnClickListener {
    final RatingWorkActivity activity;
    final SignInfo item;

    SignDocClickListener(RatingWorkActivity activity, SignInfo signInfo) {
        this.activity = activity;
        this.item = signInfo;
    }

    @Override
    public void onClick(View v) {

            activity.commentDialog.dismiss();

            // While the flag is set no new signing starts: one message is shown when a sign file
            // exists for this item's full name, another otherwise.
            if (VofficeUtils.isSignFileFlag(activity)) {

                if(VofficeUtils.isSignFile(activity, item.getFullName())){
                    DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.doc_signning));
                }else{
                    DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.cf_multi_signdoc));
                }

                return;
            }


            activity.startCasSign();
        }

}
