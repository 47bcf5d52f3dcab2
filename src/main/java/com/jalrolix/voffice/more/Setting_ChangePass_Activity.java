/*
 * Lets the signed-in user change the password and, after a successful change, may start two
 * follow-up tasks on Samsung devices with fingerprints. A tap on submit runs validateInputs and
 * then submitChangePass, which checks a stored block list and the network state. It then sends the
 * old, new and confirmed passwords to Authenticate.changePass. The submitting flag blocks a second
 * request while one is pending and is cleared on each path that ends one. onRequest handles a
 * parsed reply and onResponse a transport failure; on success the new password goes into
 * GlobalInfo and checkSamsungFingerprint searches the Android Keystore aliases loaded at startup
 * for a stored user code.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanix.picker.PasswordSpaceWatcher;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ApiRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.model.ItemWrapper;
import com.cydanix.picker.DelayedDialogHelper;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.PasswordValidator;
import com.jalrolix.voffice.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class Setting_ChangePass_Activity extends Activity
        implements View.OnClickListener, DialogInterface.OnCancelListener, RequestListener {
    EditText oldPassField;
    EditText newPassField;
    EditText confirmPassField;
    Button submitButton;
    ImageView backButton;
    TextView titleView;
    TextWatcher textWatcher;
    TextView specialCharView, correctPassView;
    /**
     * True from a valid submit until the request ends; while it is true, further taps on submit
     * send nothing.
     */
    boolean submitting = false;
    private final int requestCode = 1110;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(Setting_ChangePass_Activity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(Setting_ChangePass_Activity.this);
        setContentView(R.layout.setting_changepass);
        // Loads the keystore aliases once here; checkSamsungFingerprint later reads that list.
        initKeyStore();
        initViews();
    }

    /**
     * Sends the change request. submitIfValid has already set submitting, so each path that sends
     * nothing must clear it.
     */
    private void submitChangePass() {
        String newPassStr = newPassField.getText().toString().trim();
        String oldPass = oldPassField.getText().toString().trim();
        // Kept for onRequest, which copies it into GlobalInfo.password on success.
        newPassword = newPassField.getText().toString().trim();
        String confirmPassStr = confirmPassField.getText().toString().trim();
        // A substring test against the whole stored string, so a new password that appears
        // anywhere inside it is refused, not only an exact entry.
        if (VofficeUtils.getStringPref(this, "BLACK_LIST", "").contains(newPassStr)) {
            DelayedDialogHelper.showDialogDelayed(Setting_ChangePass_Activity.this, getResources().getString(R.string.mat_khau_chua_manh), getResources().getString(R.string.btn_close), this);
            // no request was sent, so allow the user to submit again
            submitting = false;
        } else {
            DialogUtils.showProgress(getResources().getString(R.string.TEXT_LOADING), this, this);

            // The loading indicator is already showing at this point, so it is dismissed and
            // submitting is cleared before the method returns here.
            if (!VofficeUtils.isNetworkConnected(this)) {
                DialogUtils.dismissProgress();
                submitting = false;
                return;
            }
            // Request code 1 tags this call; all three passwords are sent trimmed.
            ApiRequest request = new ApiRequest();
            request.setRequestCode(1);
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("newPass", newPassStr);
            parameters.put("oldPassWord", oldPass);
            parameters.put("renewPass", confirmPassStr);
            // The result arrives through ChangePassResponseHandler, which clears submitting.
            request.execute(this, parameters, "Authenticate.changePass",
                    new ChangePassResponseHandler(this));
        }
    }

    KeyStore keyStore;
    /**
     * Alias names read from the Android Keystore; never null after initKeyStore, though possibly
     * empty.
     */
    List<String> aliases;

    private void startCleanupTask() {
        new ChangePassTask2(this).execute();
    }


    private void startSyncTask() {
        new ExpandableViewHolder(this).execute();
    }

    String newPassword;

    /**
     * Opens the Android Keystore and reads its aliases. If opening fails, the error is printed and
     * loadAliases still runs, ending with an empty list because its own catch absorbs the failure.
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAliases();
    }

    /**
     * Validation runs before the flag test, so its messages show even while a request is pending.
     * The flag is set before sending so that a second tap cannot start another request.
     */
    private void submitIfValid() {
        if (validateInputs() && !submitting) {
            submitting = true;
            submitChangePass();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one message. Old,
     * new and confirm must be non-empty, new must be at least 8 characters, then pass the
     * validator, then match confirm, then differ from old. Most failures focus the field at fault;
     * a validator failure selects the new text, and a duplicate focuses nothing. For example, old
     * and new both "Pass1234", typed twice, reach the last check and fail there if the validator
     * accepts them.
     */
    private Boolean validateInputs() {

        String oldPass = oldPassField.getText().toString().trim();
        String newPass = newPassField.getText().toString().trim();
        String confirmPass = confirmPassField.getText().toString().trim();

        // Bounds 8 and 50 are passed to the validator. The explicit length check below runs first,
        // so short passwords get their own message.
        PasswordValidator passwordValidator = PasswordValidator.create(true, false, false, 8, 50);

        if (oldPass == null || oldPass.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertoldpass));
            oldPassField.requestFocus();
            return false;
        }

        if (newPass == null || newPass.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertnewpass));
            newPassField.requestFocus();
            return false;
        }

        if (confirmPass == null || confirmPass.length() == 0) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertconfirmpass));
            confirmPassField.requestFocus();
            return false;
        }

        if (newPass == null || newPass.length() < 8) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_minlenght8));
            newPassField.requestFocus();
            return false;
        }
        if (!passwordValidator.isValid(newPass)) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertnewpasslengerr));
            newPassField.selectAll();
            return false;
        }
        if (!newPass.trim().equals(confirmPass)) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertnotaspass));
            confirmPassField.requestFocus();
            return false;
        }
        if (oldPass.trim().equals(newPass.trim())) {
            DelayedDialogHelper.showMessageDelayed(Setting_ChangePass_Activity.this, getResources()
                    .getString(R.string.setting_changepass_alertduplicatepass));
            return false;
        }

        return true;
    }


    /**
     * Copies every alias into a new list; an error partway through keeps the aliases read so far.
     */
    private void loadAliases() {
        aliases = new ArrayList<String>();
        try {

            Enumeration<String> aliase = keyStore.aliases();
            while (aliase.hasMoreElements()) {
                aliases.add(aliase.nextElement());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each decrypted alias is searched for this prefix followed by USER; the text after that
     * marker is the stored user code.
     */
    String touchIdPrefix = "VOffice_TouchID";
    String touchIdKey = "123";
    String appAlias = "VOffice";

    /**
     * Acts only when the manufacturer is samsung, the fingerprint feature is enabled, a finger is
     * registered and there is more than one alias. Initialization errors are printed, and the
     * feature check still runs afterward.
     */
    final void checkSamsungFingerprint() {
        if (VofficeUtils.equalsIgnoreCase(Build.MANUFACTURER, "samsung")) {
            Spass mSpass = new Spass();
            try {
                mSpass.initialize(this);
            } catch (SsdkUnsupportedException e) {
                e.printStackTrace();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            }
            if (mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT) == true) {
                SpassFingerprint mSpassFingerprint = new SpassFingerprint(this);
                if (mSpassFingerprint.hasRegisteredFinger() && aliases.size() > 1) {
                    try {
                        String storedUserCode = "";
                        // Decrypts aliases in order and stops at the first one holding the marker.
                        // The code starts after the prefix plus four characters for USER:
                        // "VOffice_TouchIDUSERab12" gives 15 + 4 = 19, so the code is "ab12".
                        for (int i = 0; i < aliases.size(); i++) {
                            AesEncryptor aesEncryptor = new AesEncryptor();
                            String decryptedAlias = aesEncryptor.decrypt(aliases.get(i), touchIdKey, appAlias);
                            if (decryptedAlias.contains(touchIdPrefix + "USER")) {
                                storedUserCode = decryptedAlias.substring(touchIdPrefix.length() + 4, decryptedAlias.length());
                                break;
                            }
                        }
                        // An empty storedUserCode, meaning nothing matched, equals userCode only if
                        // userCode is also empty.
                        if (storedUserCode.equalsIgnoreCase(GlobalInfo.userCode)) {
                            // Both tasks start only when the stored code matches the signed-in
                            // user's code, ignoring case, and they start in this order.
                            startCleanupTask();
                            startSyncTask();

                        }
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Looks up the views, attaches a PasswordSpaceWatcher to each password field and makes this
     * activity the click listener. It fills the two hint lines by formatting the special-character
     * list and a sample password into HTML strings.
     */
    private void initViews() {
        oldPassField = (EditText) findViewById(R.id.ed_oldpass);
        newPassField = (EditText) findViewById(R.id.ed_newpass);
        confirmPassField = (EditText) findViewById(R.id.ed_confirmpass);
        submitButton = (Button) findViewById(R.id.task_btn_write);
        backButton = (ImageView) findViewById(R.id.imv_back);
        titleView = (TextView) findViewById(R.id.tv_changepass_title);
        specialCharView = (TextView) findViewById(R.id.special_character);
        correctPassView = (TextView) findViewById(R.id.correct_password);
        oldPassField.addTextChangedListener(new PasswordSpaceWatcher(oldPassField));
        newPassField.addTextChangedListener(new PasswordSpaceWatcher(newPassField));
        confirmPassField.addTextChangedListener(new PasswordSpaceWatcher(confirmPassField));
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.setting_changepass_title).toUpperCase());
        specialCharView.setText(Html.fromHtml(getResources().getString(R.string.changepass_regular_2, "~ ! @ # $ % ^ & * ( ) _ + | \\ - = { } [ ] : \" ; . < > ? ' / ,")));
        correctPassView.setText(Html.fromHtml(getResources().getString(R.string.changepass_regular_3, "123a@Ba123")));
        LinearLayout layoutChangePass = (LinearLayout) findViewById(R.id.ll_changepas);
        // Touches on the background layout go to HideKeyboardOnTouchListener.
        layoutChangePass.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
            // tv_OK takes the same path as the back arrow.
            case R.id.tv_OK:
                onBackPressed();
                break;
            case R.id.task_btn_write:
                submitIfValid();
                break;

        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }


    /**
     * Handles a parsed reply: a status other than 200 shows the matching error, 200 with name OK
     * counts as success, and 200 with any other name shows the not-successful message. submitting
     * is cleared after every branch.
     */
    @Override
    public void onRequest(HttpRequest p) throws Exception {
        DialogUtils.dismissProgress();
        SettingApiHandler settingApiHandler = new SettingApiHandler();
        ItemWrapper wrapper = settingApiHandler.parseOkStatusResponse(p, this);
        if (wrapper.getIndex() != 200) {
            DialogUtils.showError(wrapper.getIndex(), "", this);
        } else if (wrapper.getName().equals("OK")) {
            DelayedDialogHelper.showDialogDelayed(Setting_ChangePass_Activity.this, getResources().getString(R.string.setting_changepass_alertsucess), getResources().getString(R.string.btn_close), this);
            // The new password is stored in GlobalInfo.password.
            GlobalInfo.password = newPassword;
            // Runs only after success, once the new password is already stored.
            checkSamsungFingerprint();

        } else {
            DelayedDialogHelper.showTitledMessageDelayed(this, getResources().getString(R.string.setting_changepass_alertnotsucess), getResources().getString(R.string.btn_close));
        }
        submitting = false;
    }

    /**
     * Handles a failed transport: statuses -1 and 500 are passed through, and any other code is
     * reported as 404, so a 403 also shows the 404 error.
     */
    @Override
    public void onResponse(ResponseReader r) throws Exception {
        DialogUtils.dismissProgress();
        int errorCode;
        if (r.getStatusCode() == -1) {
            errorCode = -1;
        } else if (r.getStatusCode() == 500) {
            errorCode = 500;
        } else {
            errorCode = 404;
        }
        DialogUtils.showError(errorCode, "", this);
        submitting = false;
    }

    @Override
    public void finish() {
        // Setting the exit animation here too makes closing through finish slide the same way as
        // back.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        super.finish();
    }

    /**
     * Makes a 256-bit AES key with the platform KeyGenerator; it prints the error and returns null
     * if AES is unavailable.
     */
    public SecretKey generateAesKey() {
        try {
            final KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            final int outputKeyLength = 256;
            keyGen.init(outputKeyLength);
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);

    }

}
