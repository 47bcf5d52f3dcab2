/*
 * Watches the comment field of SellaDorDetailItemActivity: on every change it shows the characters
 * left out of 2000, stores the text through VofficeUtils.saveString under a per-user key built
 * with getSenderId, and toggles commentHintView.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class CommentTextWatcher implements TextWatcher {
    SellaDorDetailItemActivity activity;

    CommentTextWatcher(SellaDorDetailItemActivity signDetailItemActivity) {
        activity=signDetailItemActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count can go negative, since nothing here limits input; for example 2005 characters
        // shows " (-5)".
        int numCharsLeft = 2000 - s.length();
        activity.signerText.setText(" (" + numCharsLeft + ")");
        // The draft key is prefixed by userId if set, otherwise vof2UserId, then documentId and
        // "COMMENT".
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0)
            VofficeUtils.saveString(activity, GlobalInfo.userId
                    + activity.documentInfo2.getSenderId() + "COMMENT", s.toString());
        else
            VofficeUtils.saveString(activity, GlobalInfo.vof2UserId
                    + activity.documentInfo2.getSenderId() + "COMMENT", s.toString());

        // The hint shows only when the text is non-empty and its trimmed form differs from
        // commentResult; empty or matching text hides it. commentResult must be non-null, or
        // equals throws.
        if (!activity.commentResult.equals(s.toString().trim())
                && s.toString().length() > 0) {
            activity.commentHintView.setVisibility(View.VISIBLE);
        } else {
            activity.commentHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
