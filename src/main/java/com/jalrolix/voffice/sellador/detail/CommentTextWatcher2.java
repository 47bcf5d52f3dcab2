/*
 * On every text change, updates a remaining-characters counter in signerText and saves the whole
 * comment as a draft through VofficeUtils.saveString.
 */
package com.jalrolix.voffice.sellador.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

class CommentTextWatcher2 implements TextWatcher {
    final SellaDorDetailItemActivity activity;

    CommentTextWatcher2(SellaDorDetailItemActivity a) {
        this.activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter counts down from 2000: 1950 characters shows " (50)", and text longer than
        // 2000 gives a negative value such as " (-5)".
        int place = 2000 - s.length();
        this.activity.signerText.setText(" (" + place + ")");
        // The draft key uses userId as a prefix when it is set, otherwise vof2UserId, followed by
        // the document id and "COMMENT".
        if (GlobalInfo.userId == null || GlobalInfo.userId.length() <= 0) {
            // The key parts are joined with no separator, so userId "u1" and sender id "23" give
            // "u123COMMENT"; an empty userId falls back the same way a null one does.
            VofficeUtils.saveString(this.activity, GlobalInfo.vof2UserId + this.activity.documentInfo2.getSenderId() + "COMMENT", s.toString());
        } else {
            VofficeUtils.saveString(this.activity, GlobalInfo.userId + this.activity.documentInfo2.getSenderId() + "COMMENT", s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
