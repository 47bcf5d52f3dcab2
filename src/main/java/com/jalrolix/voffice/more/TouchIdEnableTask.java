/*
 * Replaces the settings screen's signing keys in the background. It deletes the key for every
 * listed alias and then creates two new keys, one from the encrypted password and one from the
 * encrypted user code. handleResult makes the switch clickable again and saves useTouchId as true
 * only when the background step returned its array.
 */
package com.jalrolix.voffice.more;

import com.w.g.net.request.AesEncryptor;
import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class TouchIdEnableTask extends SettingListAsyncTask {

    final SettingListActivity settingsActivity;
    final SlideSwitch switchView;


    TouchIdEnableTask(SettingListActivity activity, SlideSwitch switchView) {
        super(activity);
        this.settingsActivity = activity;
        this.switchView = switchView;
    }

    @Override
    protected String[] runInBackground() {

        // Deletion comes first and is not undone, so a failed encryption below leaves no old keys
        // behind.
        for (int i = 0; i < settingsActivity.keyAliases.size(); i++)
            VofficeUtils.deleteSigningKey(settingsActivity, settingsActivity.keyStore, settingsActivity.keyAliases.get(i));
        // If encryption fails, null is returned.
        String encrypted = "";
        try {
            // Each plaintext is touchIdKeyAlias, then a PASS or USER marker, then the value,
            // encrypted by AesEncryptor with the activity's cryptoPassword and appSecret;
            // createSigningKey receives the encrypted text.
            encrypted = new AesEncryptor().encrypt(settingsActivity.touchIdKeyAlias + "PASS" + GlobalInfo.password, settingsActivity.cryptoPassword, settingsActivity.appSecret);

            VofficeUtils.createSigningKey(settingsActivity, settingsActivity.keyStore, encrypted);

            String user = new AesEncryptor().encrypt(settingsActivity.touchIdKeyAlias + "USER" + GlobalInfo.userCode, settingsActivity.cryptoPassword, settingsActivity.appSecret);

            VofficeUtils.createSigningKey(settingsActivity, settingsActivity.keyStore, user);

            // Only the password ciphertext is returned; the user one is not passed on.
            return new String[]{encrypted};
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (InvalidAlgorithmParameterException e1) {
            e1.printStackTrace();
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e1) {
            e1.printStackTrace();
        }
        // Reached only on failure, so handleResult does not save useTouchId.
        return null;
    }

    @Override
    protected void handleResult(String[] result) {
        // The switch becomes clickable again on success and failure alike.
        switchView.setClickable(true);
        if (result != null) {

            VofficeUtils.saveBoolean(settingsActivity, "useTouchId", true);
        }
    }
}
