/*
 * Runs as a ChangePassTask. runInBackground builds two strings from the activity's touchIdPrefix,
 * a marker and a value, encrypts each with the activity's touchIdKey and appAlias, and passes each
 * to VofficeUtils.createSigningKey with the activity's keyStore.
 */
package com.jalrolix.voffice.more;

import com.w.g.net.request.AesEncryptor;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

/**
 * After a password change, stores the fingerprint keys again (runs after ChangePassTask2 removed
 * the old ones): the new password (GlobalInfo.password) and the user code, encrypted.
 */
class ExpandableViewHolder extends ChangePassTask {

    ExpandableViewHolder(Setting_ChangePass_Activity activity) {
        super(activity);
    }

    @Override
    protected String[] runInBackground() throws Exception {
        AesEncryptor encryptor = new AesEncryptor();
        // The PASS entry is written before the USER entry; if the first call throws, the second is
        // never made.
        VofficeUtils.createSigningKey(sActivity, sActivity.keyStore, encryptor.encrypt(
                sActivity.touchIdPrefix + "PASS" + GlobalInfo.password, sActivity.touchIdKey, sActivity.appAlias));
        VofficeUtils.createSigningKey(sActivity, sActivity.keyStore, encryptor.encrypt(
                sActivity.touchIdPrefix + "USER" + GlobalInfo.userCode, sActivity.touchIdKey, sActivity.appAlias));
        // Nothing is returned and onResult is empty, so the task reports nothing back.
        return null;
    }

    @Override
    protected void onResult(String[] result) {
    }
}
