/*
 * Runs the sign-in screen. It binds the form, keeps the interface language, offers system or
 * Samsung fingerprint entry, and runs a chain of server calls that ends by opening
 * VOfficeActivity. The main password path runs startLogin, then the RSA key request, then
 * requestLogin, then handleLoginResponse. Each ApiRequest carries a request code, and its reply
 * comes back through onResultReceived, which dispatches on that code. A second path sends the
 * login through ApiTask, answers in onRequest and loads staff data in handleStaffInfo before
 * navigating. Results go into shared static fields of GlobalInfo, ServerConfig and ApiTask, and
 * onResume clears much of that state before each new attempt.
 */
package com.jalrolix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.templatecomment.CommentTemplate;
import com.jalrolix.templatecomment.TemplateRequestHelper;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.AppConstants;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.KeyStoreUtil;
import com.jalrolix.voffice.utils.SecurityHelper;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.weltania.model.KeyValuePair;
import com.weltania.model.UserInfo;
import com.cydanix.picker.DelayedDialogHelper;
import com.cydanix.picker.LogoutPopup;
import com.pelrito.list.ElectronicSignFragment;
import com.sellador.ui.SignTabFragment;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.net.http.request.ApiTask;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.jalrolix.voffice.common.MaterialDialogBuilder;
import com.app.core.listener.PermissionFlowListener;
import com.app.core.listener.PermissionRequest;
import com.app.core.listener.PermissionResultListener;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, HTTP callbacks, dialog cancels, Handler messages and
 * permission flows, so every reply and event comes back into this instance and works on its
 * fields.
 */
public class LoginActivity2 extends Activity implements View.OnClickListener, RequestListener, Runnable,
        DialogInterface.OnCancelListener, Handler.Callback, ResultListener, PermissionResultListener,
        PermissionFlowListener {
    /**
     * Set true in onCreate. Set false when the screen hands over to VOfficeActivity or the user
     * presses back. Being static, it can be read without a reference to this activity.
     */
    public static boolean loginScreenActive;
    /**
     * Static gate read by showStatusDialog. While it is false, that method shows nothing, and no
     * code in this class sets it.
     */
    static boolean confirmDialogEnabled;
    /**
     * The what-code sent to fingerprintHandler. handleMessage ignores the code and always starts
     * Samsung identification.
     */
    public static final int MSG_FINGERPRINT_AUTH = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    String username = "";
    Context appContext;
    /**
     * Created only on the Samsung Pass path in initSamsungPass. onClick uses its presence to
     * prefer Samsung identification over the system fingerprint dialog.
     */
    private Handler fingerprintHandler;
    /**
     * The trimmed password captured when the login button is pressed. saveLoginInfo copies it into
     * GlobalInfo.password, and requestEncryptedAccount then sends it.
     */
    String password;
    private KeyStore keyStore;
    /**
     * Aliases read from AndroidKeyStore. Both fingerprint paths need more than one entry before
     * the fingerprint icon is offered.
     */
    List<String> keyAliases;
    String appVersion = "";
    String savedUsername = "";
    String savedPassword = "";
    boolean scrolled = false;
    /**
     * Trimmed password of the latest attempt. Every successful path passes it to VOfficeActivity
     * as the "password" extra.
     */
    String lastPassword = "";
    private boolean fingerprintFeature = false;
    private boolean hasRegisteredFinger = false;
    private boolean identifyFeature = false;
    /**
     * Guards startFingerprintIdentify so a second identify is not started while one is marked as
     * running.
     */
    boolean identifying = false;
    /**
     * Optional finger index list for the Samsung SDK. While it is null, applyIntendedIndex does
     * nothing.
     */
    private ArrayList<Integer> intendedFingerprintIndexes = null;
    private boolean intendedFeature = false;
    String defaultPin = "123";
    String appName = "VOffice";
    private boolean receiverRegistered = false;
    MaterialDialogBuilder loginDialog;
    /**
     * Result state of the last attempt: 0 means no message, 1 means login failure, and any other
     * value means no connection. updateLanguageLabels reads it to redraw resultText after a
     * language switch.
     */
    int resultCode = 0;
    /**
     * Request codes tag each ApiRequest so onResultReceived can route the reply. 100 and 101 are
     * the sign and doc template lists, and 102 is the upload of default templates.
     */
    private final int REQUEST_SIGN_TEMPLATE = 100;
    private final int REQUEST_DOC_TEMPLATE = 101;
    private final int REQUEST_TEMPLATE = 102;
    private final int REQUEST_USER_INFO = 3;
    private final int REQUEST_SERVER_STATUS = 5;
    private final int REQUEST_ENCRYPT_ACCOUNT = 6;
    private final int REQUEST_KEYS = 7;
    private final int REQUEST_CHECK_LOCK = 8;
    /**
     * Picks the fingerprint-specific failure text over the general one in every failure branch.
     * Both button handlers set it to false before sending credentials.
     */
    boolean touchIdLogin = false;
    TextView resultText;
    private final int loginMode = 1;
    String logoFileName = "android_logo_home.png";
    boolean oldVersionFlag = false;
    private FingerprintManager fingerprintManager;
    private Button loginButton;
    EditText usernameField;
    EditText passwordField;
    private TextView vietnamButton;
    private TextView englishButton;
    private EditText linkField;
    TextView infoText;
    String deviceId;
    private ImageView touchIdImage;
    RelativeLayout rootLayout;
    private SpassFingerprint samsungFingerprint;
    Spass spass;
    boolean confirmShown = false;
    boolean retryPending = false;
    /**
     * Set by startLogin. onLoginClick does nothing while it is true.
     */
    boolean loginInProgress = false;
    private final int REQUEST_RSA_KEY = 9;
    private final int REQUEST_LOGIN = 10;
    /**
     * Each field gets its own LoginFieldWatcher instance, both bound to this activity.
     */
    private TextWatcher usernameWatcher = new LoginFieldWatcher(this);
    private TextWatcher passwordWatcher = new LoginFieldWatcher(this);
    boolean overlayChecked = false;
    /**
     * Listens for Samsung fingerprint change broadcasts. It is registered from initSamsungPass and
     * released in onDestroy.
     */
    private BroadcastReceiver fingerprintResetReceiver = new FingerprintEventReceiver(this);
    private SpassFingerprint.IdentifyListener fingerprintIdentifyListener = new FingerprintIdentifyListener(this);
    int attemptCount = 0;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Puts back the login label that startLogin replaces with the connecting text.
        this.loginButton.setText(getResources().getString(R.string.TEXT_LOGIN));
    }

    public boolean hasPermission(String perm) {
        // True only for PERMISSION_GRANTED. A denied permission and one never asked for both give
        // false.
        return ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onPermissionResult(PermissionRequest request, int tag) {
        // Tags 1, 2 and 3 match the phone, storage and SMS rationales in showRationale. For those
        // the pending request goes on, and any other tag is left untouched.
        switch (tag) {
            case 1:
            case 2:
            case 3:
                request.proceed();
                return;
            default:
        }
    }

    @Override
    public void showRationale(PermissionRequest request, int tag) {
        LogoutPopup logoutPopup = new LogoutPopup();
        View.OnClickListener listener = null;
        String message = "";
        switch (tag) {
            case 1:
                listener = new DualActionClickListener(this, request, logoutPopup);
                message = getResources().getString(R.string.permission_phone);
                break;
            case 2:
                listener = new DualActionClickListener3(this, request, logoutPopup);
                message = getResources().getString(R.string.permission_storage);
                break;
            case 3:
                listener = new DualActionClickListener2(this, request, logoutPopup);
                message = getResources().getString(R.string.permission_sms);
                break;
        }
        if (listener != null) {
            logoutPopup.show(this, listener, message);
        }
    }

    @Override
    public void onGranted(int tag) {
    }

    @Override
    public void onDenied(int tag) {
    }

    @SuppressLint({"NewApi"})
    final void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            }
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_touch_id:
                // The Samsung path wins: the handler exists only when initSamsungPass ran on a
                // Samsung device, and the message starts identification through handleMessage.
                if (fingerprintHandler != null) {
                    fingerprintHandler.sendEmptyMessage(MSG_FINGERPRINT_AUTH);
                } else if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                    Toast.makeText(this, "Your device does not support fingerprint authentication", Toast.LENGTH_LONG).show();
                } else if (fingerprintManager == null || fingerprintManager.hasEnrolledFingerprints()) {
                    loginDialog = null;
                    showTouchIdDialog();
                } else {
                    // The sensor is present but no finger is enrolled, so the system security
                    // settings open for enrolment.
                    startActivity(new Intent("android.settings.SECURITY_SETTINGS"));
                }
                break;
            case R.id.tvEnglish:
                selectEnglish();
                break;
            case R.id.tvVietNam:
                selectVietnamese();
                break;
            case R.id.tv_OK:
                DelayedDialogHelper.dismiss();
                break;
            case R.id.buttonLogin:
                // From M on, READ_PHONE_STATE is a runtime permission. Without it, login waits for
                // PermissionResultCallback, which receives the clicked view.
                if (VofficeUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
                    if (!hasPermission("android.permission.READ_PHONE_STATE")) {
                        VofficeUtils.showPermissionDialog(this, 1, "android.permission.READ_PHONE_STATE", new PermissionResultCallback(this, v));
                        return;
                    }
                }
                onLoginButtonClick(v);
                break;
            default:
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by touch, with only a Cancel button. LoginCallbacks
     * receives the cancel event.
     */
    private void showTouchIdDialog() {
        MaterialDialogBuilder builder = new MaterialDialogBuilder(this).setTitle(getResources().getString(R.string.TEXT_LOGIN));
        this.loginDialog = builder;
        this.loginDialog = builder.
                setCancelable(false).
                setNegativeButton(getResources().getString(R.string.CANCEL), new CancelDialogClickListener2(this))
                .setOnCancelListener(new LoginCallbacks(this));
        this.loginDialog.show();
    }

    private void initKeyStore() {
        // load(null) must run before aliases() can be read. A failure is only logged, which leaves
        // keyStore unloaded or null; loadKeyAliases then catches the error and keeps an empty
        // list, which hides the fingerprint icon.
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadKeyAliases();
    }

    private void initFingerprint() {
        // FingerprintManager exists only from M, so older devices go straight to the Samsung
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            // Without the service the icon is hidden and no fingerprint login is offered.
            if (this.fingerprintManager == null) {
                this.touchIdImage.setVisibility(View.INVISIBLE);
            } else if (!this.fingerprintManager.isHardwareDetected()) {
                initSamsungPass();
            } else if (!this.fingerprintManager.hasEnrolledFingerprints() || this.keyAliases.size() <= 1) {
                this.touchIdImage.setVisibility(View.INVISIBLE);
            } else {
                this.touchIdImage.setVisibility(View.VISIBLE);
                // The icon's clicks go to onClick, which picks among handler, dialog and settings.
                this.touchIdImage.setOnClickListener(this);
            }
        } else {
            initSamsungPass();
        }
    }

    private void initSamsungPass() {
        try {
            String manufacturer = Build.MANUFACTURER;
            // Samsung Pass is used only on a non-rooted device whose manufacturer is samsung,
            // ignoring case, with more than one key alias. Every other device gets a hidden icon
            // at the end.
            if (!VofficeUtils.isDeviceRooted() && VofficeUtils.equalsIgnoreCase(manufacturer, "samsung") && this.keyAliases.size() > 1) {
                this.spass = new Spass();
                try {
                    this.spass.initialize(this);
                } catch (Exception e) {
                    this.touchIdImage.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
                // Reads whether the device offers fingerprint through the SDK; this decides
                // whether SpassFingerprint is created at all.
                this.fingerprintFeature = this.spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                // The handler posts to this thread and delivers to handleMessage, which starts
                // identification.
                this.fingerprintHandler = new Handler(this);
                if (this.fingerprintFeature) {
                    this.samsungFingerprint = new SpassFingerprint(this);
                    this.hasRegisteredFinger = this.samsungFingerprint.hasRegisteredFinger();
                    if (this.hasRegisteredFinger) {
                        // With a registered finger, identification starts at once, without waiting
                        // for the icon to be tapped.
                        this.fingerprintHandler.sendEmptyMessage(MSG_FINGERPRINT_AUTH);
                        this.touchIdImage.setVisibility(View.VISIBLE);
                        this.touchIdImage.setOnClickListener(this);
                    } else {
                        this.touchIdImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    this.touchIdImage.setVisibility(View.INVISIBLE);
                }
                // The receiver is registered once the device passes the Samsung check, whether or
                // not a finger is registered.
                registerFingerprintReceiver();
                // These two feature flags decide whether setFingerprintDialogTitle and
                // applyIntendedIndex do anything.
                this.identifyFeature = this.spass.isFeatureEnabled(2);
                this.intendedFeature = this.spass.isFeatureEnabled(1);
                return;
            }
            // Reached for rooted devices, other manufacturers, or too few aliases.
            this.touchIdImage.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTemplateRequest(List<CommentTemplate> items, String type) {
        // Posts the given templates with their type to TemplateRequestHelper.addTemplateAction
        // under code 102. onResultReceived returns at once for that code, so the reply is not
        // read.
        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQUEST_TEMPLATE);
        request.execute(this, new TemplateRequestHelper().buildListTemplateParams(items, type), TemplateRequestHelper.addTemplateAction, this);
    }

    private void handleAuthError(ApiResponse response) {
        // Reply to the lock check from checkLockedAccount. Codes 204, 207, 205 and 208 each get
        // their own error dialog.
        int code = response.getStatusCode();
        DialogUtils.dismissProgress();
        switch (code) {
            case 204:
            case 207:
                showErrorDialog(getResources().getString(R.string.error_login_204_207));
                return;
            case 205:
                showErrorDialog(getResources().getString(R.string.error_login_205));
                return;
            case 208:
                showErrorDialog(getResources().getString(R.string.error_login_208));
                return;
            default:
                // Every other code writes the failure text and sets resultCode to 1. It then
                // reopens the progress dialog and checks server status, and
                // handleMaintenanceResponse closes the progress again when that reply arrives.
                if (this.touchIdLogin) {
                    this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                } else {
                    this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                }
                this.resultCode = 1;
                DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
                checkServerStatus();
                return;
        }
    }

    private void handleMaintenanceResponse(ApiResponse response) {
        // Handles the reply to checkServerStatus. The progress dialog opened before that call is
        // always closed first.
        DialogUtils.dismissProgress();
        switch (response.getStatusCode()) {
            case 200:
                // For 200, a version check runs only when ServerConfig.serverType is 0. Any other
                // server type stops here.
                if (ServerConfig.serverType != 0) {
                    return;
                }
                // The server is up: check for a newer version of the app.
                new VersionCheckTask(this).execute();
                return;
            case 503:
                String mesg = response.getBody();
                String time = "";
                // The body is read as a range split on the dash. For example "08:00 - 10:00" gives
                // "08:00" and "10:00", which go into time_bao_tri. A body with no dash, or more
                // than one, leaves time empty, so server_bao_tri is formatted with nothing in its
                // slot.
                if (mesg != null && mesg.length() > 0 && mesg.contains("-")) {
                    String[] ar = mesg.split("-");
                    if (ar != null && ar.length == 2) {
                        time = getResources().getString(R.string.time_bao_tri, new Object[]{ar[0].trim(), ar[1].trim()});
                    }
                }
                String strServerBusy = getResources().getString(R.string.server_bao_tri, new Object[]{time});
                if (getBaseContext() != null) {
                    // The maintenance notice goes through DelayedDialogHelper, and its OK button
                    // (tv_OK) is closed in onClick.
                    DelayedDialogHelper.showMessageDelayed(this, strServerBusy);
                }
                return;
            default:
                return;
        }
    }

    private void handlePublicKeyResponse(ApiResponse response) {
        // Reply to code 7. A non-200 status takes the same failure and server-status route as
        // handleAuthError.
        if (response.getStatusCode() != 200) {
            DialogUtils.dismissProgress();
            if (this.touchIdLogin) {
                this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
            } else {
                this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
            }
            this.resultCode = 1;
            DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
            checkServerStatus();
            return;
        }
        try {
            JSONObject viettel = new JSONObject(response.getBody());
            // Both keys are optional in the body, so an absent one leaves the GlobalInfo value as
            // it was. onResume blanks both before each attempt.
            if (viettel.has("strPublicKey")) {
                GlobalInfo.publicKey = viettel.getString("strPublicKey");
            }
            if (viettel.has("strAesKey")) {
                GlobalInfo.aesKeyAndIv = viettel.getString("strAesKey");
            }
            // The lock check is sent only when both keys are non-empty. Otherwise the method
            // returns without any message.
            if (!(GlobalInfo.publicKey == null || GlobalInfo.publicKey.length() <= 0 || GlobalInfo.aesKeyAndIv == null)) {
                if (GlobalInfo.aesKeyAndIv.length() > 0) {
                    checkLockedAccount();
                    return;
                }
                return;
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.dismissProgress();
            if (this.touchIdLogin) {
                this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
            } else {
                this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
            }
            this.resultCode = 1;
            DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
            checkServerStatus();
            return;
        }
    }

    private void handleRsaKeyResponse(ApiResponse response) {
        // Reply to the RSA request from startLogin. Unlike handlePublicKeyResponse, the AES key
        // here is made on the device by AesEncryptor.generateAesKey, and only the public key comes
        // from the server.
        Log.d("AFTER_RESPONSE", response.getStatusCode() + "");
        if (response.getStatusCode() != 200) {
            // A non-200 status resets the label, then falls through to the shared error tail
            // below.
            this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
        } else {
            try {
                JSONObject dataObject = new JSONObject(response.getBody());
                if (dataObject.has("strPublicKey")) {
                    GlobalInfo.publicKey = dataObject.getString("strPublicKey");
                }
                GlobalInfo.aesKeyAndIv = AesEncryptor.generateAesKey();
                // With both keys present the login request goes out and the method returns before
                // the error tail.
                if (GlobalInfo.publicKey != null && GlobalInfo.publicKey.length() > 0 && GlobalInfo.aesKeyAndIv != null && GlobalInfo.aesKeyAndIv.length() > 0) {
                    requestLogin();
                    return;
                }
                // Empty keys return before the error tail, so no error dialog appears.
                return;
            } catch (Exception e) {
                this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                e.printStackTrace();
            }
        }
        // Reached only after a non-200 status or a parse exception: it closes the progress, shows
        // the 404 error through DialogUtils.showError and checks server status.
        DialogUtils.dismissProgress();
        DialogUtils.showError(404, "", this);
        checkServerStatus();
    }

    private void updateLanguageLabels(String languageCode) {
        // Reads the button and hint texts from a separate Resources object set to languageCode, so
        // they switch at once. tv_info and resultText are still read through the activity's own
        // resources.
        Configuration config = getResources().getConfiguration();
        config.locale = new Locale(languageCode);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources resources = new Resources(getAssets(), dm, config);
        this.loginButton.setText(resources.getString(R.string.TEXT_LOGIN));
        this.vietnamButton.setText(resources.getString(R.string.viet_nam_text));
        this.usernameField.setHint(resources.getString(R.string.setting_modesecurity_username));
        this.passwordField.setHint(resources.getString(R.string.setting_modesecurity_pass));
        this.vietnamButton.setText(resources.getString(R.string.viet_nam_text));
        ((TextView) findViewById(R.id.tv_info)).setText(R.string.produc_info);
        // Redraws the result line from resultCode. A language switch made after a failure then
        // shows that failure in the new language.
        if (this.resultCode == 0) {
            this.resultText.setText("");
        } else if (this.resultCode == 1) {
            this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
        } else {
            this.resultText.setText(getResources().getString(R.string.TEXT_ERROR_NO_CONNECTION));
        }
    }

    private void checkLockedAccount() {
        // Sends the trimmed, unhashed field values under code 8, and the reply goes to
        // handleAuthError.
        String username = this.usernameField.getText().toString().trim();
        String password = this.passwordField.getText().toString().trim();
        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQUEST_CHECK_LOCK);
        Map<String, Object> params = new HashMap();
        params.put("loginName", username);
        params.put("password", password);
        request.execute(this, params, "Authenticate.checkLockAccountSSO", this);
    }

    private void restoreLoginName() {
        // A stored "0" counts as no saved name.
        String savedLoginName = VofficeUtils.getStringPref(this, "Login_name", "");
        if (VofficeUtils.equalsIgnoreCase(savedLoginName, "0")) {
            savedLoginName = "";
        }
        // When a name is known, the username is refilled and the password cleared, so only the
        // password needs typing.
        if (!VofficeUtils.equalsIgnoreCase(savedLoginName, "")) {
            this.usernameField.setText(savedLoginName);
            this.passwordField.setText("");
        }
    }

    private void requestLoginService(String username, String password) {
        // Resets the sync time and the current document before a new session. The request then
        // goes through ApiTask rather than ApiRequest, and its reply returns through onRequest.
        GlobalInfo.lastSyncTime = 0L;
        GlobalInfo.docId = "";
        this.lastPassword = password;
        this.deviceId = VofficeUtils.getCurrentTimestamp();
        DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
        ItemData param = new ItemData();
        param.id = 1;
        LoginRequestHelper helper = new LoginRequestHelper();
        String phash = password;
        String verify = password;
        try {
            // SHA-1 through SecurityHelper. If hashing throws, verify keeps the plain password, so
            // the request is still sent.
            verify = SecurityHelper.hashSha1(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The language is "en" when the English preference is set and "vi" otherwise. phash
            // and lastPassword both carry the raw password next to the hashed verify value.
            BasicRequest breq = helper.buildRequest("authenticate.loginService", helper.buildLoginRequest(username, verify, VofficeUtils.getBooleanPref(this, getResources().getString(R.string.english_text), false) ? "en" : "vi", phash, this.lastPassword), param, this, "", this);
            ApiTask loginTask = new ApiTask(breq, 30000, this);
            // executeOnExecutor lets this task run alongside other AsyncTasks instead of queuing
            // behind them on the serial default executor.
            if (Build.VERSION.SDK_INT >= 11) {
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                loginTask.execute(new Void[0]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestEncryptedAccount() {
        // Sends GlobalInfo.userCode and GlobalInfo.password, so saveLoginInfo must run first. Both
        // callers keep that order. On 200 the reply body is kept in GlobalInfo.encryptedAccount,
        // and other statuses are ignored.
        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQUEST_ENCRYPT_ACCOUNT);
        Map<String, Object> params = new HashMap();
        params.put("username", GlobalInfo.userCode);
        params.put("password", GlobalInfo.password);
        request.execute(this, params, "Authenticate.EncryptAccountSSOForSmartOffice", this);
    }

    private void requestStaffInfo() {
        // Sends no parameters under code 3. onResultReceived treats an empty body as failure and
        // passes any other body to handleStaffInfo.
        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQUEST_USER_INFO);
        request.execute(this, new HashMap(), "staffAction.getUserInfor", this);
    }

    private void requestLogin() {
        // Without a network connection nothing is sent and no message is shown.
        if (VofficeUtils.isNetworkConnected(this)) {
            this.deviceId = VofficeUtils.getCurrentTimestamp();
            String username = this.usernameField.getText().toString().trim();
            this.lastPassword = this.passwordField.getText().toString().trim();
            String verify = this.lastPassword;
            try {
                verify = SecurityHelper.hashSha1(this.lastPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ApiRequest request = new ApiRequest();
            request.setRequestCode(REQUEST_LOGIN);
            Map<String, Object> params = new HashMap();
            params.put("loginName", username);
            // The server gets the SHA-1 hash as passWord and the raw trimmed password as vof2Key.
            // If hashing fails, both hold the raw text.
            params.put("passWord", verify);
            params.put("vof2Key", this.lastPassword);
            request.execute(this, params, "Authenticate.login", this);
        }
    }

    private void decryptServerConfig() {
        // Decrypts four service URLs in place, using the two font digests from
        // computeFontChecksums as key inputs, so that method must run first. onCreate calls it
        // before anything else here. If one call throws, the later fields are left as they were.
        try {
            Log.d("SERVER_DECRYPT", ServerConfig.baseUrl = new AesEncryptor().decrypt(ServerConfig.baseUrl, GlobalInfo.serverHost, GlobalInfo.userName));
            ServerConfig.serviceUrl = new AesEncryptor().decrypt(ServerConfig.serviceUrl, GlobalInfo.serverHost, GlobalInfo.userName);
            ServerConfig.serviceUrlStandard = new AesEncryptor().decrypt(ServerConfig.serviceUrlStandard, GlobalInfo.serverHost, GlobalInfo.userName);
            ServerConfig.serviceUrlVip = new AesEncryptor().decrypt(ServerConfig.serviceUrlVip, GlobalInfo.serverHost, GlobalInfo.userName);
            // Both derived URLs follow the decrypted base. A base B gives B + "/voffice/" and B +
            // "/voffice/rpc".
            ServerConfig.voUrl = ServerConfig.baseUrl + "/voffice/";
            ServerConfig.rpcUrl = ServerConfig.voUrl + "rpc";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLoginInfo(UserInfo user) {
        // Copies the logged-in user into GlobalInfo. Several fields are written only when the
        // server value is non-empty, so an empty value keeps whatever GlobalInfo held before.
        try {
            GlobalInfo.password = this.password;
            // A user id of 0 or less becomes "", so 0 never appears as a real id.
            GlobalInfo.userId = user.getUserId() > 0 ? "" + user.getUserId() : "";
            if (!String.valueOf(user.getGroupId()).equals("0")) {
                GlobalInfo.groupId = String.valueOf(user.getGroupId());
            }
            if (user.getRoleId() != null && user.getRoleId().length() > 0) {
                GlobalInfo.roleId = String.valueOf(user.getRoleId());
            }
            if (user.getManagementOrgs() != null && user.getManagementOrgs().size() > 0) {
                GlobalInfo.managementOrgs = user.getManagementOrgs();
            }
            if (user.getAssistantOrgs() != null && user.getAssistantOrgs().size() > 0) {
                GlobalInfo.assistantOrgs = user.getAssistantOrgs();
            }
            if (user.getJobTitle() != null && user.getJobTitle().length() > 0) {
                GlobalInfo.jobTitle = user.getJobTitle();
            }
            if (user.getGroupName() != null && user.getGroupName().length() > 0) {
                GlobalInfo.groupName = user.getGroupName();
            }
            // userCode is taken from the field, not from the server. It is saved as Login_name,
            // which restoreLoginName reads on the next launch.
            GlobalInfo.userCode = this.usernameField.getText().toString().trim();
            GlobalInfo.fullName = user.getFullName();
            GlobalInfo.oldVersion = this.username;
            VofficeUtils.saveString(this, "Login_name", GlobalInfo.userCode);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while copying closes the progress dialog. Fields already written stay set.
            DialogUtils.dismissProgress();
        }
    }

    private void handleStaffInfo(ApiResponse response) {
        Intent intent;
        // A non-200 reply clears the org fields and checks server status, but both branches then
        // fall through to the navigation at the end.
        if (response.getStatusCode() != 200) {
            GlobalInfo.orgId = "";
            GlobalInfo.orgName = "";
            DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
            checkServerStatus();
        } else {
            try {
                boolean isLeaf;
                JSONArray secretaries;
                int i;
                JSONObject users = new JSONObject(response.getBody());
                if (users.has("sysOrgId")) {
                    GlobalInfo.orgId = users.getString("sysOrgId");
                }
                if (users.has("sysOrgName")) {
                    GlobalInfo.orgName = users.getString("sysOrgName");
                }
                if (users.has("userId")) {
                    GlobalInfo.vof2UserId = users.getString("userId");
                }
                if (users.has("strEmail")) {
                    GlobalInfo.email = users.getString("strEmail");
                }
                if (users.has("fullName")) {
                    GlobalInfo.vof2FullName = users.getString("fullName");
                }
                if (users.has("typeTextMarkSync")) {
                    GlobalInfo.typeTextMarkSync = users.getString("typeTextMarkSync");
                }
                isLeaf = false;
                if (users.has("isLeafGroup")) {
                    isLeaf = users.getBoolean("isLeafGroup");
                }
                // appContext is this activity, set in bindViews, hence the cast. A missing
                // isLeafGroup is stored as 0.
                VofficeUtils.saveInt((Activity) this.appContext, "isLeafGroup", isLeaf ? 1 : 0);
                // Only the string "true", in any case, turns on pendingCount.
                if (users.has("isSecrectaryVo2") && VofficeUtils.equalsIgnoreCase(users.getString("isSecrectaryVo2"), "true")) {
                    GlobalInfo.pendingCount = 1;
                } else {
                    GlobalInfo.pendingCount = 0;
                }
                if (users.has("strCardNumber")) {
                    GlobalInfo.cardNumber = users.getString("strCardNumber");
                }
                if (users.has("foreignVhrOrg")) {
                    GlobalInfo.selectedUser = new KeyValuePair();
                    JSONObject foreignObj = new JSONObject(users.getString("foreignVhrOrg"));
                    if (foreignObj.has("sysOrganizationId")) {
                        GlobalInfo.selectedUser.setValue(foreignObj.getString("sysOrganizationId"));
                    }
                    if (foreignObj.has("name")) {
                        GlobalInfo.selectedUser.setKey(foreignObj.getString("name"));
                    }
                }
                // The string "null" means no assistant list. The same "null" text in a name or id
                // is stored as an empty string.
                if (users.has("listAssistantVhrOrg") && !users.getString("listAssistantVhrOrg").equals("null")) {
                    secretaries = users.getJSONArray("listAssistantVhrOrg");
                    i = 0;
                    while (true) {
                        if (i >= secretaries.length()) {
                            break;
                        }
                        KeyValuePair assistant = new KeyValuePair();
                        JSONObject secretaryObj = secretaries.getJSONObject(i);
                        if (secretaryObj.getString("name").equals("null")) {
                            assistant.setKey("");
                        } else {
                            assistant.setKey(secretaryObj.getString("name"));
                        }
                        if (secretaryObj.getString("sysOrganizationId").equals("null")) {
                            assistant.setValue("");
                        } else {
                            assistant.setValue(secretaryObj.getString("sysOrganizationId"));
                        }
                        // Entries are appended. onResume clears selectedDepartUsers before each
                        // attempt, so retries do not pile up duplicates.
                        GlobalInfo.selectedDepartUsers.add(assistant);
                        i++;
                    }
                }
                if (users.has("isDeault")) {
                    GlobalInfo.isDefault = users.getString("isDeault");
                }
                if (users.has("isDeault")) {
                    GlobalInfo.isDefault = users.getString("isDeault");
                }
                if (users.has("listManagementVhrOrgIsDefault")) {
                    try {
                        // Only the length of the array is kept. An unparsable value leaves
                        // listIndex at its previous value.
                        GlobalInfo.listIndex = new JSONArray(users.getString("listManagementVhrOrgIsDefault")).length();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (users.has("listSecretaryVhrOrg")) {
                    try {
                        GlobalInfo.listCount = new JSONArray(users.getString("listSecretaryVhrOrg")).length();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A parse failure clears the org fields, then still goes on to navigation.
                GlobalInfo.orgId = "";
                GlobalInfo.orgName = "";
                e.printStackTrace();
            }
        }
        // Opens the main screen with CLEAR_TOP and the password extra. It marks this month as
        // shown, starts the background task and stores the logged-in state before switching.
        intent = new Intent(this, VOfficeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("password", this.lastPassword);
        VofficeUtils.markCurrentMonthShown();
        VofficeUtils.startBackgroundTask(this);
        VofficeUtils.setLoginState(this, true);
        startActivity(intent);
        // The login screen is no longer the active one once the main screen is started.
        loginScreenActive = false;
        VofficeUtils.clearSignId(this);
        // Request template comment moi
        TemplateRequestHelper templateRequestHelper = new TemplateRequestHelper();
        // Both template lists are requested after navigation. An empty reply for either one makes
        // onResultReceived upload the local defaults.
        templateRequestHelper.requestTemplateList(REQUEST_DOC_TEMPLATE, "doc", this, this);
        templateRequestHelper.requestTemplateList(REQUEST_SIGN_TEMPLATE, "sign", this, this);
        // Removes the login screen, with the slide animation from the overridden finish.
        finish();

    }

    final void startLogin() {
        // With a network connection, the button shows the connecting text and a progress dialog
        // opens. The RSA key request (code 9) starts the chain that ends in handleLoginResponse.
        Log.d("RESPONSE_ROOT", ServerConfig.baseUrl);
        if (VofficeUtils.isNetworkConnected(this)) {
            this.loginInProgress = true;
            this.loginButton.setText(getResources().getString(R.string.title_connecting));
            DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
            ApiRequest rsaRequest = new ApiRequest();
            rsaRequest.setRequestCode(REQUEST_RSA_KEY);
            rsaRequest.execute(this, new HashMap(), "Authenticate.getRsaKeyPublic", this);
            return;
        }
        // Offline, the user gets the message both in the result line and in the retry dialog, and
        // the label is restored.
        this.resultText.setText(getResources().getString(R.string.no_internet));
        showStatusDialog(getResources().getString(R.string.no_internet));
        this.loginButton.setText(getResources().getString(R.string.TEXT_LOGIN));
    }

    final void startAccountTask() {
        try {
            // Runs TouchIdKeyLoadTask only when more than one key alias exists, the same gate that
            // shows the fingerprint icon. Any exception is only logged.
            if (this.keyAliases.size() <= 1) {
                return;
            }
            new TouchIdKeyLoadTask(this).execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkServerStatus() {
        // Uses the literal 5, the value of REQUEST_SERVER_STATUS, so the reply is routed to
        // handleMaintenanceResponse.
        ApiRequest request = new ApiRequest();
        request.setRequestCode(5);
        request.execute(this, new HashMap(), "Authenticate.CheckServerStatus", this);
    }

    private void computeFontChecksums() {
        // Hashes two bundled font files with MD5, reading 1024 bytes at a time, and turns each
        // digest into lower-case hex. The results become the key inputs that decryptServerConfig
        // passes to AesEncryptor. A failure at any point leaves both GlobalInfo fields unchanged.
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] dataBytes = new byte[1024];
            InputStream is = getAssets().open("fonts/Roboto-Regular.ttf");
            while (true) {
                int nread = is.read(dataBytes);
                if (nread != -1) {
                    md5.update(dataBytes, 0, nread);
                } else {
                    is.close();
                    byte[] mdbyte = md5.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte x : mdbyte) {
                        // Adding 256 forces three hex digits and substring(1) keeps the last two.
                        // Byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives 511, then
                        // "1ff", then "ff".
                        sb.append(Integer.toString((x & 255) + 256, 16).substring(1));
                    }
                    MessageDigest boldDigest = MessageDigest.getInstance("MD5");
                    byte[] boldBuffer = new byte[1024];
                    InputStream boldStream = getAssets().open("fonts/RobotoCondensed-Bold.ttf");
                    while (true) {
                        int boldRead = boldStream.read(boldBuffer);
                        if (boldRead == -1) {
                            break;
                        }
                        boldDigest.update(boldBuffer, 0, boldRead);
                    }
                    boldStream.close();
                    byte[] boldHash = boldDigest.digest();
                    StringBuilder boldHex = new StringBuilder();
                    for (byte x : boldHash) {
                        boldHex.append(Integer.toString((x & 255) + 256, 16).substring(1));
                    }
                    // Both fields are assigned only after both digests are finished, so they are
                    // never half-updated.
                    GlobalInfo.serverHost = sb.toString();
                    GlobalInfo.userName = boldHex.toString();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleLoginResponse(ApiResponse response) {
        // Sorts the Authenticate.login reply into success (200), a coded server error (801), the
        // 818 case with its own dialog, and all other failures.
        Log.d("JSON_PARSE_LOGIN", String.valueOf(response.getStatusCode()));
        int code = response.getStatusCode();
        String detailError = "";
        if (code != 200) {
            if (code != 801) {
                if (code == 818) {
                    this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                    DialogUtils.dismissProgress();
                    showErrorDialog(getApplicationContext().getResources().getString(R.string.error_login_818));
                    return;
                }
                // Any other non-200 code writes the failure text and reopens the progress, then
                // the shared checkServerStatus below runs and its reply closes the progress.
                this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                DialogUtils.dismissProgress();
                if (this.touchIdLogin) {
                    this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                } else {
                    this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                }
                this.resultCode = 1;
                DialogUtils.showProgress(getResources().getString(R.string.EXECUTING), this, this);
            } else {
                // 801 carries a server error code with its detail text
                this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                try {
                    JSONObject errorObject = new JSONObject(response.getBody());
                    int errorCode;
                    if (errorObject.has("errCode")) {
                        errorCode = errorObject.getInt("errCode");
                    } else {
                        errorCode = 0;
                    }
                    if (errorObject.has("detailErr")) {
                        detailError = errorObject.getString("detailErr");
                    }
                    String message;
                    // These errCode values map to the same messages that handleAuthError uses for
                    // statuses 204/207, 205 and 208.
                    switch (errorCode) {
                        case 4:
                        case 7:
                            DialogUtils.dismissProgress();
                            message = getResources().getString(R.string.error_login_204_207);
                            break;
                        case 5:
                            DialogUtils.dismissProgress();
                            message = getResources().getString(R.string.error_login_205);
                            break;
                        case 8:
                            DialogUtils.dismissProgress();
                            message = getResources().getString(R.string.error_login_208);
                            break;
                        case 11:
                        case 12:
                        case 13:
                            DialogUtils.dismissProgress();
                            // Shows the code with the server text. errCode 12 with detailErr "x"
                            // gives "[12] x".
                            message = "[" + errorCode + "] " + detailError;
                            break;
                        default:
                            // Unknown codes set the failure state and check server status, then
                            // return at once so the shared call below does not run twice.
                            DialogUtils.dismissProgress();
                            if (this.touchIdLogin) {
                                this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                            } else {
                                this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                            }
                            this.resultCode = 1;
                            checkServerStatus();
                            return;
                    }
                    showErrorDialog(message);
                    return;
                } catch (Exception e) {
                    this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                    e.printStackTrace();
                    DialogUtils.dismissProgress();
                    if (this.touchIdLogin) {
                        this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                    } else {
                        this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                    }
                    this.resultCode = 1;
                }
            }
            checkServerStatus();
        } else {
            try {
                JSONObject loginObject = new JSONObject(response.getBody());
                String filePassword = VofficeUtils.getStringPreference(this, "com.jalrolix.pref_file_password2", "");
                // Makes sure a file password exists. A missing value, or one shorter than 16
                // characters, is replaced by 16 random alphanumerics encrypted through
                // KeyStoreUtil.
                if (TextUtils.isEmpty(filePassword) || filePassword.length() < 16) {
                    VofficeUtils.saveStringPref(this, "com.jalrolix.pref_file_password2", KeyStoreUtil.encryptString(this, "Voffice_file_password", VofficeUtils.randomAlphanumeric(16)));
                }
                if (loginObject.has("itemEntityUser")) {
                    JSONObject userObject = loginObject.getJSONObject("itemEntityUser");
                    // isChangePass is 0 when the key is absent, -1 when it holds JSON null, and
                    // otherwise the server's integer.
                    if (userObject.has("isChangePass")) {
                        if (!userObject.isNull("isChangePass")) {
                            GlobalInfo.isChangePass = userObject.getInt("isChangePass");
                        } else {
                            GlobalInfo.isChangePass = -1;
                        }
                    } else {
                        GlobalInfo.isChangePass = 0;
                    }
                    if (userObject.has("strIdentification") && userObject.get("strIdentification") != null) {
                        GlobalInfo.identification = userObject.getString("strIdentification");
                    }
                }
                int userIdVof1;
                // The comma-ended list of org ids is rebuilt from the management and secretary
                // lists below.
                GlobalInfo.orgIdList = "";
                if (loginObject.has("vof2_ItemEntityUser")) {
                    JSONObject vof2User = loginObject.getJSONObject("vof2_ItemEntityUser");
                    if (vof2User.has("userIdVof1")) {
                        // A non-numeric userIdVof1 throws, which sends the whole success branch to
                        // the outer catch.
                        userIdVof1 = Integer.parseInt(vof2User.getString("userIdVof1"));
                    } else {
                        userIdVof1 = 0;
                    }
                    if (vof2User.has("userId")) {
                        GlobalInfo.vof2UserId = vof2User.getString("userId");
                    }
                    if (vof2User.has("jobTile")) {
                        GlobalInfo.jobTitle = vof2User.getString("jobTile");
                    }
                    if (vof2User.has("isSecrectaryVo2") && VofficeUtils.equalsIgnoreCase(vof2User.getString("isSecrectaryVo2"), "true")) {
                        GlobalInfo.pendingCount = 1;
                    } else {
                        GlobalInfo.pendingCount = 0;
                    }
                    if (vof2User.has("strIdentification") && vof2User.getString("strIdentification").length() > 0) {
                        GlobalInfo.identification = vof2User.getString("strIdentification");
                    }
                    if (vof2User.has("sysOrgId")) {
                        GlobalInfo.orgId = vof2User.getString("sysOrgId");
                    }
                    if (vof2User.has("sysOrgName")) {
                        GlobalInfo.orgName = vof2User.getString("sysOrgName");
                    }
                    if (vof2User.has("strEmail")) {
                        GlobalInfo.email = vof2User.getString("strEmail");
                    }
                    if (vof2User.has("fullName")) {
                        GlobalInfo.vof2FullName = vof2User.getString("fullName");
                    }
                    if (vof2User.has("strCardNumber")) {
                        GlobalInfo.cardNumber = vof2User.getString("strCardNumber");
                    }
                    if (vof2User.has("listAssistantVhrOrg")
                            && !vof2User.getString("listAssistantVhrOrg").equals("null")) {
                        JSONArray assistants = vof2User.getJSONArray("listAssistantVhrOrg");
                        for (int i = 0; i < assistants.length(); i++) {
                            KeyValuePair assistant = new KeyValuePair();
                            JSONObject assistantObj = assistants.getJSONObject(i);
                            if (assistantObj.getString("name").equals("null")) {
                                assistant.setKey("");
                            } else {
                                assistant.setKey(assistantObj.getString("name"));
                            }
                            if (assistantObj.getString("sysOrganizationId").equals("null")) {
                                assistant.setValue("");
                            } else {
                                assistant.setValue(assistantObj.getString("sysOrganizationId"));
                            }
                            GlobalInfo.selectedDepartUsers.add(assistant);
                        }
                    }
                    if (vof2User.has("isDeault")) {
                        GlobalInfo.isDefault = vof2User.getString("isDeault");
                    }
                    if (vof2User.has("listManagementVhrOrgIsDefault")) {
                        try {
                            GlobalInfo.listIndex = new JSONArray(vof2User.getString("listManagementVhrOrgIsDefault"))
                                    .length();
                        } catch (Exception e) {
                            this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                            e.printStackTrace();
                        }
                    }
                    if (vof2User.has("listManagementVhrOrg")) {
                        try {
                            if (GlobalInfo.managementOrgs == null) {
                                GlobalInfo.managementOrgs = new ArrayList<>();
                            } else {
                                GlobalInfo.managementOrgs.clear();
                            }
                            JSONArray managements = new JSONArray(vof2User.getString("listManagementVhrOrg"));
                            for (int i = 0; i < managements.length(); i++) {
                                KeyValuePair management = new KeyValuePair();
                                JSONObject managementObj = managements.getJSONObject(i);
                                if (managementObj.has("name") && !managementObj.getString("name").equals("null")) {
                                    management.setKey(managementObj.getString("name"));
                                } else {
                                    management.setKey("");
                                }
                                if (managementObj.has("sysOrganizationId")
                                        && !managementObj.getString("sysOrganizationId").equals("null")) {
                                    management.setValue(managementObj.getString("sysOrganizationId"));
                                    // Each usable management id is appended with a trailing comma.
                                    // Ids 10 and 20 followed by secretary id 30 give "10,20,30,".
                                    GlobalInfo.orgIdList = GlobalInfo.orgIdList + managementObj.getString("sysOrganizationId") + ",";
                                } else {
                                    management.setValue("");
                                }
                                GlobalInfo.managementOrgs.add(management);
                            }
                        } catch (Exception e) {
                            this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                            e.printStackTrace();
                        }
                    } else if (GlobalInfo.managementOrgs == null) {
                        GlobalInfo.managementOrgs = new ArrayList<>();
                    } else {
                        GlobalInfo.managementOrgs.clear();
                    }
                    if (vof2User.has("listSecretaryVhrOrg")) {
                        try {
                            JSONArray secretaries = new JSONArray(vof2User.getString("listSecretaryVhrOrg"));
                            // listCount is the full array length, even when some entries have no
                            // sysOrganizationId.
                            GlobalInfo.listCount = secretaries.length();
                            for (int i = 0; i < secretaries.length(); i++) {
                                JSONObject secretaryObj = secretaries.getJSONObject(i);
                                if (secretaryObj.has("sysOrganizationId")) {
                                    GlobalInfo.orgIdList = GlobalInfo.orgIdList + secretaryObj.getString("sysOrganizationId") + ",";
                                }
                            }
                        } catch (Exception e) {
                            this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                            e.printStackTrace();
                        }
                    }
                    int isLeaf = vof2User.has("isLeafGroup") && vof2User.getBoolean("isLeafGroup") ? 1 : 0;
                    VofficeUtils.saveInt((Activity) this.appContext, "isLeafGroup", isLeaf);
                    if (vof2User.has("typeTextMarkSync")) {
                        GlobalInfo.typeTextMarkSync = vof2User.getString("typeTextMarkSync");
                    }
                    if (vof2User.has("foreignVhrOrg")) {
                        GlobalInfo.selectedUser = new KeyValuePair();
                        JSONObject foreignObj = new JSONObject(vof2User.getString("foreignVhrOrg"));
                        if (foreignObj.has("sysOrganizationId")) {
                            GlobalInfo.selectedUser.setValue(foreignObj.getString("sysOrganizationId"));
                        }
                        if (foreignObj.has("name")) {
                            GlobalInfo.selectedUser.setKey(foreignObj.getString("name"));
                        }
                    }
                } else {
                    userIdVof1 = 0;
                }
                if (loginObject.has("strBlackListPass")) {
                    String blackList = loginObject.getString("strBlackListPass");
                    // The server's blacklist text is kept in the BLACK_LIST preference as
                    // received.
                    VofficeUtils.saveString((Activity) this.appContext, "BLACK_LIST", blackList);
                }
                if (loginObject.has("loginBySSo")) {
                    GlobalInfo.loginBySso = loginObject.getString("loginBySSo");
                } else {
                    GlobalInfo.loginBySso = "";
                }
                // Login counts only with a positive userIdVof1 or a non-empty vof2UserId. onResume
                // clears vof2UserId, so a value here came from this response. Otherwise only the
                // label is reset.
                if (userIdVof1 <= 0 && GlobalInfo.vof2UserId.length() <= 0) {
                    this.loginButton.setText(getResources().getString(R.string.TEXT_LOGIN));
                } else {
                    // Without a session id, saveLoginInfo and the encrypted-account request are
                    // skipped, but navigation below still happens.
                    if (loginObject.has("strSessionId")) {
                        ApiTask.sessionId = loginObject.getString("strSessionId");
                        UserInfo user = new UserInfo();
                        // With itemEntityUser present, the user is parsed from it. Otherwise a
                        // user is built from userIdVof1, the typed login name and the vof2 full
                        // name.
                        if (loginObject.has("itemEntityUser")) {
                            user.parseUser(loginObject.getJSONObject("itemEntityUser"));
                        } else {
                            user.setUserId(userIdVof1);
                            user.setLoginName(this.usernameField.getText().toString());
                            user.setFullName(GlobalInfo.vof2FullName);
                        }
                        this.resultText.setText("");
                        saveLoginInfo(user);
                        requestEncryptedAccount();
                        // The commas make this a whole-entry match. With user_vip ",abc,xyz,",
                        // user "xyz" matches ",xyz," but "ab" does not match ",ab,".
                        if (this.appContext.getResources().getString(R.string.user_vip)
                                .contains("," + GlobalInfo.userCode + ",")) {
                            VofficeUtils.logErrorAction(this, "authenticate.loginService", this.deviceId, VofficeUtils.getCurrentTimestamp(), "", "200");
                        }
                    }
                    if (loginObject.has("strSessionId")) {
                        GlobalInfo.sessionId = loginObject.getString("strSessionId");
                    }
                    // The password field is cleared before leaving. This path starts
                    // VOfficeActivity without calling finish, unlike handleStaffInfo.
                    this.passwordField.setText("");
                    Intent intent = new Intent(this, VOfficeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("password", this.lastPassword);
                    VofficeUtils.markCurrentMonthShown();
                    VofficeUtils.startBackgroundTask(this);
                    VofficeUtils.setLoginState(this, true);
                    startActivity(intent);
                    loginScreenActive = false;
                    VofficeUtils.clearSignId(this);
                    TemplateRequestHelper templateRequestHelper = new TemplateRequestHelper();
                    templateRequestHelper.requestTemplateList(REQUEST_DOC_TEMPLATE, "doc", this, this);
                    templateRequestHelper.requestTemplateList(REQUEST_SIGN_TEMPLATE, "sign", this, this);
                }
            } catch (Exception e) {
                // A JSON error in the success reply only resets the button label. The progress was
                // already closed in onResultReceived.
                this.loginButton.setText(getApplicationContext().getResources().getString(R.string.TEXT_LOGIN));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
    }

    @Override
    public void onRequest(HttpRequest request) throws Exception {
        LoginRequestHelper helper = new LoginRequestHelper();
        ItemWrapper loginObj = helper.parseLoginResponse(request, this);
        int responseCode = loginObj.getIndex();
        switch (responseCode) {
            case 200:
                UserInfo user = (UserInfo) loginObj.getValue();
                this.resultText.setText("");
                // saveLoginInfo must run before the two requests because requestEncryptedAccount
                // sends the GlobalInfo values it writes. The staff reply then performs navigation.
                saveLoginInfo(user);
                requestStaffInfo();
                requestEncryptedAccount();
                if (this.appContext.getResources().getString(R.string.user_vip).contains("," + GlobalInfo.userCode + ",")) {
                    VofficeUtils.logErrorAction(this, "authenticate.loginService", this.deviceId, VofficeUtils.getCurrentTimestamp(), "", "200");
                }
                return;
            case 204:
            case 207:
                DialogUtils.dismissProgress();
                showErrorDialog(getResources().getString(R.string.error_login_204_207));
                return;
            case 205:
                DialogUtils.dismissProgress();
                showErrorDialog(getResources().getString(R.string.error_login_205));
                return;
            case 208:
                DialogUtils.dismissProgress();
                showErrorDialog(getResources().getString(R.string.error_login_208));
                return;
            // Any other status shows the failure text without a server status check, unlike the
            // Authenticate.login path.
            default:
                DialogUtils.dismissProgress();
                if (this.touchIdLogin) {
                    this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                } else {
                    this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                }
                this.resultCode = 1;
                return;
        }
    }

    @Override
    public void onResponse(ResponseReader response) throws Exception {
        DialogUtils.dismissProgress();
        if (this.touchIdLogin) {
            this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
        } else {
            this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
        }
        this.resultCode = 1;
    }

    @Override
    public void onResultReceived(int requestCode, ApiResponse response) {
        if (requestCode == REQUEST_TEMPLATE) {
            return;
        }
        if (requestCode == REQUEST_ENCRYPT_ACCOUNT) {
            if (response.getStatusCode() == 200) {
                GlobalInfo.encryptedAccount = response.getBody();
            }
            return;
        }
        if (requestCode == 5) {
            handleMaintenanceResponse(response);
            return;
        }
        if (requestCode == REQUEST_USER_INFO) {
            // An empty staff body counts as failure and ends without a server status check.
            if (response.getBody().length() > 0) {
                handleStaffInfo(response);
            } else {
                DialogUtils.dismissProgress();
                if (this.touchIdLogin) {
                    this.resultText.setText(getResources().getString(R.string.login_touchid_fail));
                } else {
                    this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                }
                this.resultCode = 1;
            }
            return;
        }
        if (requestCode == REQUEST_KEYS) {
            handlePublicKeyResponse(response);
            return;
        }
        if (requestCode == REQUEST_CHECK_LOCK) {
            handleAuthError(response);
            return;
        }
        if (requestCode == REQUEST_RSA_KEY) {
            handleRsaKeyResponse(response);
            return;
        }
        if (requestCode == REQUEST_LOGIN) {
            // The progress is closed before handling. Some failure branches of handleLoginResponse
            // open it again until the server status reply arrives.
            DialogUtils.dismissProgress();
            handleLoginResponse(response);
            return;
        }
        // When the server has no templates of a kind, the local defaults are uploaded: type "1"
        // for doc templates and "0" for sign templates.
        if (response.getStatusCode() == 200) {
            List<CommentTemplate> templates = new TemplateRequestHelper().parseTemplateList(response, this);
            if (templates == null || templates.size() == 0) {
                List<CommentTemplate> defaults;
                String type;
                if (requestCode == REQUEST_DOC_TEMPLATE) {
                    VofficeUtils.getCommentTemplates(this, "doc");
                    defaults = VofficeUtils.getCommentTemplates(this, "doc");
                    type = "1";
                } else {
                    defaults = VofficeUtils.getCommentTemplates(this, "sign");
                    type = "0";
                }
                sendTemplateRequest(defaults, type);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated layout picks up the chosen
        // language.
        VofficeUtils.setAppLocale(this);
        AppConstants.appContext = this;
        setContentView(R.layout.layout_login);
        VofficeUtils.requestPending = false;
        // Font digests are computed here because decryptServerConfig uses them as key inputs.
        computeFontChecksums();
        if (VofficeUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must come before bindViews, because bindViews calls initFingerprint, which reads
        // keyAliases.
        initKeyStore();
        bindViews();
        bindClickListeners();
        // Drops any mission request left over from an earlier session.
        com.jalrolix.voffice.work.MissionRequestBuilder.pendingRequest = null;
        loginScreenActive = true;
        if (!VofficeUtils.getBooleanPref(this, "FirstInstall", false)) {
            VofficeUtils.saveBoolean(this, "FirstInstall", true);
        }
        try {
            // Defaults to 1 when the extra is absent. Zero or less marks a return after a session
            // timeout, which shows the timeout dialog and clears the sign id.
            int timeOutCode = getIntent().getIntExtra(GlobalInfo.exitTimeoutKey, 1);
            if (timeOutCode <= 0) {
                VofficeUtils.clearSignId(this);
                DelayedDialogHelper.showDialogDelayed(this, getResources().getString(R.string.timeoutrequest), getResources().getString(R.string.btn_close), this);
                String savedLoginName = VofficeUtils.getStringPref(this, "Login_name", "");
                if (VofficeUtils.equalsIgnoreCase(savedLoginName, "0")) {
                    savedLoginName = "";
                }
                if (!VofficeUtils.equalsIgnoreCase(savedLoginName, "")) {
                    this.usernameField.setText(savedLoginName);
                    this.passwordField.setText("");
                }
            } else {
                restoreLoginName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SignTabFragment.searchText = "";
        ElectronicSignFragment.searchText = "";
        WorkTabFragment.searchKeyword = "";
        if (VofficeUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
            // Without storage permission the method returns here. onStartupSetup, cleanOldFiles,
            // the ready flag and the overlay check are skipped in this call, and
            // DecryptPathGrantListener gets the permission result.
            if (!hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                VofficeUtils.showPermissionDialog(this, 2, "android.permission.WRITE_EXTERNAL_STORAGE", new DecryptPathGrantListener(this));
                return;
            }
            // Makes sure the VOfficeFiles folder on external storage and the decrypt cache
            // subfolder exist.
            File decryptPath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
            VofficeUtils.ensureDirectory(decryptPath.getAbsolutePath());
            Log.d("DECRYP_PATH", decryptPath.getAbsolutePath());
            VofficeUtils.ensureDirectory(VofficeUtils.getCacheSubDir(this, getResources().getString(R.string.dir_decrypt_name)).getAbsolutePath());
        }
        onStartupSetup();
        VofficeUtils.cleanOldFiles();
        VofficeUtils.ready = true;


        // The overlay check runs last, after startup is marked ready.
        checkOverlayPermission();
    }

    private void bindViews() {
        // Called from onCreate and onConfigurationChanged. Each call finds the new views again and
        // attaches their listeners, the saved language and fingerprint setup.
        this.usernameField = (EditText) findViewById(R.id.editTextUser);
        this.passwordField = (EditText) findViewById(R.id.editTextPassword);
        this.resultText = (TextView) findViewById(R.id.textViewResult);
        this.infoText = (TextView) findViewById(R.id.tv_info);
        this.loginButton = (Button) findViewById(R.id.buttonLogin);
        // Touching either field runs its own listener bound to this activity.
        this.usernameField.setOnTouchListener(new HideViewTouchListener(this));
        this.passwordField.setOnTouchListener(new HideLayoutTouchListener(this));
        ((ScrollView) findViewById(com.artifex.mupdfdemo.R.id.scrollView)).getViewTreeObserver().addOnScrollChangedListener(new ScrollFlagListener(this));
        this.usernameField.addTextChangedListener(this.usernameWatcher);
        this.passwordField.addTextChangedListener(this.passwordWatcher);
        this.vietnamButton = (TextView) findViewById(R.id.tvVietNam);
        this.englishButton = (TextView) findViewById(R.id.tvEnglish);
        // Applying the saved language also rewrites the preference and the app locale through
        // selectEnglish or selectVietnamese.
        if (VofficeUtils.getBooleanPref(this, getResources().getString(R.string.english_text), false)) {
            selectEnglish();
        } else {
            selectVietnamese();
        }
        this.passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));
        this.touchIdImage = (ImageView) findViewById(R.id.img_touch_id);
        // appContext must be set before anything casts it. handleStaffInfo and handleLoginResponse
        // use it as an Activity.
        this.appContext = this;
        initFingerprint();
        this.linkField = (EditText) findViewById(R.id.editLink);
        // The service URL field appears only while requestPending is set. onCreate clears that
        // flag first, so at launch the field stays hidden.
        if (VofficeUtils.requestPending) {
            this.linkField.setVisibility(View.VISIBLE);
            this.linkField.setText(ServerConfig.serviceUrl);
            return;
        }
        this.linkField.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        // The fingerprint icon gets its listener in initFingerprint, and only when it is shown.
        this.loginButton.setOnClickListener(this);
        this.englishButton.setOnClickListener(this);
        this.vietnamButton.setOnClickListener(this);
    }

    final void onStartupSetup() {
        // Reads the app version and sets the keyboard to stay hidden. Decrypted documents left in
        // the internal files directory are deleted, and a touch on the common view hides the
        // keyboard.
        try {
            this.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            VofficeUtils.getBooleanPref(this, "new_modul_" + this.appVersion, false);
            ((LinearLayout) findViewById(R.id.flCommonView)).setOnTouchListener(new KeyboardHideTouchListener(this));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            deleteDecryptedFiles(getFilesDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onLoginButtonClick(View v) {
        // An app marked as too old shows the old-version text and stops before any request.
        if (this.oldVersionFlag) {
            this.resultText.setText(getResources().getString(R.string.title_version_old));
            this.resultText.setVisibility(View.VISIBLE);
            return;
        }
        this.resultCode = 0;
        this.resultText.setText("");
        // Reads as: on API 23 or later without overlay permission. In that case the permission
        // dialog opens and login stops.
        if (!(Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
            showOverlayPermissionDialog();
            return;
        }
        this.touchIdLogin = false;
        String usr = this.usernameField.getText().toString().trim();
        this.password = this.passwordField.getText().toString().trim();
        // An empty username or password sets the failure state without any request.
        if (VofficeUtils.equalsIgnoreCase(usr, "") || VofficeUtils.equalsIgnoreCase(this.password, "")) {
            this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
            this.resultCode = 1;
        } else {
            // While requestPending is set, the typed link replaces the service URL for this
            // attempt.
            if (VofficeUtils.requestPending) {
                ServerConfig.serviceUrl = this.linkField.getText().toString();
            }
            startLogin();
        }
        ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (this.infoText.getVisibility() == View.GONE) {
            this.infoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Each return to this screen checks server status and clears the previous session's shared
        // state, so a new login starts without old org lists, keys or ids.
        checkServerStatus();
        GlobalInfo.selectedUser = null;
        GlobalInfo.typeTextMarkSync = "";
        GlobalInfo.sessionId = "";
        GlobalInfo.publicKey = "";
        GlobalInfo.aesKeyAndIv = "";
        GlobalInfo.certTrusted = "";
        GlobalInfo.certState = "";
        GlobalInfo.signType = "";
        GlobalInfo.pendingCount = 0;
        GlobalInfo.identification = "";
        if (GlobalInfo.selectedDepartUsers != null) {
            GlobalInfo.selectedDepartUsers.clear();
        }
        GlobalInfo.isDefault = "";
        if (GlobalInfo.filterList != null) {
            GlobalInfo.filterList.clear();
        }
        // A new list is assigned instead of clearing the old one, so any reference to the old list
        // keeps its content.
        GlobalInfo.managementOrgs = new ArrayList();
        GlobalInfo.listIndex = 0;
        GlobalInfo.listCount = 0;
        GlobalInfo.certIndex = 0;
        GlobalInfo.daysOfCertActive = 0;
        GlobalInfo.vof2UserId = "";
        // Restores the label in case startLogin left the connecting text.
        this.loginButton.setText(R.string.TEXT_LOGIN);
        File decryptPath;
        // From M on, the storage folders are made only if write permission is already granted.
        // Below M they are always made.
        if (VofficeUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                decryptPath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
                VofficeUtils.ensureDirectory(decryptPath.getAbsolutePath());
                Log.d("DECRYP_PATH", decryptPath.getAbsolutePath());
                VofficeUtils.ensureDirectory(VofficeUtils.getCacheSubDir(this, getResources().getString(R.string.dir_decrypt_name)).getAbsolutePath());
            }
        } else {
            decryptPath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/VOfficeFiles");
            VofficeUtils.ensureDirectory(decryptPath.getAbsolutePath());
            Log.d("DECRYP_PATH", decryptPath.getAbsolutePath());
            VofficeUtils.ensureDirectory(VofficeUtils.getCacheSubDir(this, getResources().getString(R.string.dir_decrypt_name)).getAbsolutePath());
        }
        super.onResume();
    }

    public static Intent createExplicitIntent(Context context, Intent implicitIntent) {
        // Turns an implicit service intent into an explicit one only when exactly one service
        // matches. Zero or several matches return null.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = (ResolveInfo) resolveInfo.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        // The copy keeps the action, data and extras of the original, adding only the component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * A variant of onLoginButtonClick that does nothing while a login is in progress. When
     * requestPending is not set, it picks the service URL for the user through
     * ServerConfig.chooseServiceUrl.
     */
    final void onLoginClick(View v) {
        if (!this.loginInProgress) {
            if (this.oldVersionFlag) {
                this.resultText.setText(getResources().getString(R.string.title_version_old));
                this.resultText.setVisibility(View.VISIBLE);
                return;
            }
            // For server type 1, empty username and password fields are filled with fixed values
            // before validation.
            if (ServerConfig.serverType == 1) {
                if (this.usernameField.getText().toString().trim().equalsIgnoreCase("")) {
                    this.usernameField.setText("adminmb");
                }
                if (this.passwordField.getText().toString().trim().equalsIgnoreCase("")) {
                    this.passwordField.setText("<password>");
                }
            }
            this.resultCode = 0;
            this.resultText.setText("");
            if (!(Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) {
                showOverlayPermissionDialog();
                return;
            }
            this.touchIdLogin = false;
            String usr = this.usernameField.getText().toString().trim();
            this.password = this.passwordField.getText().toString().trim();
            if (VofficeUtils.equalsIgnoreCase(usr, "") || VofficeUtils.equalsIgnoreCase(this.password, "")) {
                this.resultText.setText(getResources().getString(R.string.TEXT_FAIL_LOGIN));
                this.resultCode = 1;
            } else {
                if (VofficeUtils.requestPending) {
                    ServerConfig.serviceUrl = this.linkField.getText().toString();
                } else {
                    ServerConfig.chooseServiceUrl(usr, this);
                }
                startLogin();
            }
            ((InputMethodManager) v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (this.infoText.getVisibility() == View.GONE) {
                this.infoText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void registerFingerprintReceiver() {
        // Listens for the three Samsung fingerprint change actions. The flag is set only after a
        // successful registration, so unregistering is attempted only then.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.samsung.android.intent.action.FINGERPRINT_RESET");
            filter.addAction("com.samsung.android.intent.action.FINGERPRINT_REMOVED");
            filter.addAction("com.samsung.android.intent.action.FINGERPRINT_ADDED");
            registerReceiver(this.fingerprintResetReceiver, filter);
            this.receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterFingerprintReceiver() {
        try {
            // Unregisters through appContext, which bindViews sets to this activity. Errors are
            // only logged.
            if (this.appContext != null) {
                if (this.receiverRegistered) {
                    this.appContext.unregisterReceiver(this.fingerprintResetReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // The receiver is released before the activity is destroyed.
            unregisterFingerprintReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Marks the login screen inactive before the activity is closed by back navigation.
        loginScreenActive = false;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every finish, including the one after login, uses the slide animations.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        super.finish();
    }

    final void resetIntendedIndex() {
        // Called after a failed identify start, so the next attempt uses no finger restriction.
        this.intendedFingerprintIndexes = null;
    }

    private void setFingerprintDialogTitle() {
        // Sets the Samsung dialog's title and icon only when the identify feature is present and
        // the SDK object exists. IllegalStateException from the SDK is only logged.
        try {
            if (this.identifyFeature) {
                try {
                    if (this.samsungFingerprint != null) {
                        this.samsungFingerprint.setDialogTitle("VOffice", 0);
                        this.samsungFingerprint.setDialogIcon("logo_home");
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyIntendedIndex() {
        // Passes the finger index list to the SDK only when the feature is supported, the SDK
        // object exists and a list is set.
        try {
            if (this.intendedFeature && this.samsungFingerprint != null && this.intendedFingerprintIndexes != null) {
                this.samsungFingerprint.setIntendedFingerprintIndex(this.intendedFingerprintIndexes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (this.identifyFeature) {
                setFingerprintDialogTitle();
            }
            startFingerprintIdentify(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void startFingerprintIdentify(boolean showDialog) {
        try {
            // identifying is set before the SDK call. An IllegalStateException clears it and the
            // finger list, so a later message can try again.
            if (!this.identifying) {
                this.identifying = true;
                try {
                    if (this.samsungFingerprint != null) {
                        applyIntendedIndex();
                        this.samsungFingerprint.startIdentifyWithDialog(this, this.fingerprintIdentifyListener, showDialog);
                    }
                } catch (IllegalStateException e) {
                    this.identifying = false;
                    resetIntendedIndex();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(this);
        setContentView(R.layout.layout_login);
        bindViews();
        bindClickListeners();
        this.usernameField.setText(this.savedUsername);
        this.passwordField.setText(this.savedPassword);
        SignTabFragment.searchText = "";
        ElectronicSignFragment.searchText = "";
        ((LinearLayout) findViewById(R.id.flCommonView)).setOnTouchListener(new HideKeyboardOnTouchListener(this));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Decrypted documents in the internal files directory are deleted again, as at startup.
        deleteDecryptedFiles(getFilesDir());
    }

    void selectVietnamese() {
        // Marks Vietnamese as selected, stores false under the english_text preference, then
        // updates the locale and the labels.
        this.vietnamButton.setBackgroundResource(R.drawable.bg_language_vn_select);
        this.englishButton.setBackgroundResource(R.drawable.bg_language_en_un_select);
        this.vietnamButton.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
        this.englishButton.setTextColor(getResources().getColor(R.color.btn_cm_default_new));
        VofficeUtils.saveBoolean(this, getResources().getString(R.string.english_text), false);
        setAppLocale("vi_VN");
        updateLanguageLabels("vi");
    }

    void selectEnglish() {
        // Marks English as selected, stores true under the english_text preference, then updates
        // the locale and the labels.
        this.vietnamButton.setBackgroundResource(R.drawable.bg_language_vn_un_select);
        this.englishButton.setBackgroundResource(R.drawable.bg_language_en_select);
        this.vietnamButton.setTextColor(getResources().getColor(R.color.btn_cm_default_new));
        this.englishButton.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
        VofficeUtils.saveBoolean(this, getResources().getString(R.string.english_text), true);
        setAppLocale("en_EN");
        updateLanguageLabels("en");
    }

    private void setAppLocale(String localeCode) {
        // Changes both the JVM default locale and the application resources, so later getString
        // calls follow the choice.
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getApplicationContext().getResources().updateConfiguration(config, null);
    }

    void deleteDecryptedFiles(File folder) {
        // Walks the tree depth first, then tests the lower-cased full path. "/x/Report.PDF"
        // becomes "/x/report.pdf", which matches and is deleted; "/x/notes.txt" is kept. A
        // directory is removed only if its own path ends in one of these extensions.
        if (folder.getPath() != null) {
            if (folder.isDirectory()) {
                for (File f : folder.listFiles()) {
                    deleteDecryptedFiles(f);
                }
            }
            String name = folder.getPath().toLowerCase();
            Matcher decryptedFileMatcher = Pattern.compile("^.+\\.(pdf|vpdf|xls|xlsx|doc|docx|apk)$", Pattern.CASE_INSENSITIVE).matcher(name);
            boolean isDecryptedFile = decryptedFileMatcher.matches();
            if (isDecryptedFile && folder.exists()) {
                folder.delete();
            }
        }
    }

    private void showErrorDialog(String mesage) {
        // Shows a dialog with the message and three actions: tv_close, tv_confirm (captioned with
        // the change-password title) and tv_between. A touch outside closes it.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_alert_sso, null);
        final Dialog controlPopup = new Dialog(this, R.style.MyDialogTheme);
        controlPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        controlPopup.setContentView(view);
        controlPopup.setCanceledOnTouchOutside(true);
        controlPopup.show();
        ((TextView) view.findViewById(R.id.tv_title_popup)).setVisibility(View.VISIBLE);
        view.findViewById(R.id.viewTitlePopup).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tile)).setText(mesage);
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvClose.setText(getResources().getString(R.string.document_sign_btn_reload_whenSigned));
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_confirm);
        tvUpdate.setText(getResources().getString(R.string.setting_changepass_title));
        tvClose.setOnClickListener(new CancelDialogClickListener(this, controlPopup));
        tvUpdate.setOnClickListener(new LinkDialogClickListener(this, controlPopup));
        ((TextView) view.findViewById(R.id.tv_between)).setOnClickListener(new UpdateDialogClickListener(this, controlPopup));
    }

    private void showStatusDialog(String error) {
        // Shows the retry dialog only when the activity is not finishing, no retry dialog is
        // pending and confirmDialogEnabled is true.
        if (!isFinishing()) {
            if (!this.retryPending) {
                if (confirmDialogEnabled) {
                    this.confirmShown = false;
                    // confirmShown is cleared now. EnableFlagRunnable runs 800 ms later on this
                    // thread.
                    new Handler().postDelayed(new EnableFlagRunnable(this), 800);
                    // While retryPending stays true, later calls show nothing, which keeps this
                    // dialog to one copy.
                    this.retryPending = true;
                    View view = LayoutInflater.from(this).inflate(R.layout.popup_setting_sign_confirm, null);
                    final Dialog controlPopup = new Dialog(this, R.style.MyDialogTheme);
                    controlPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    controlPopup.setContentView(view);
                    controlPopup.setCancelable(false);
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int dialogWidth = metrics.widthPixels;
                    // The dialog is half the screen width in landscape and 90 percent in portrait.
                    // Width 1080 by height 1920 gives 1080 * 90 / 100 = 972 pixels; 1920 by 1080
                    // gives 1920 * 50 / 100 = 960.
                    if (dialogWidth > metrics.heightPixels) {
                        dialogWidth *= 50;
                    } else {
                        dialogWidth *= 90;
                    }
                    controlPopup.getWindow().setLayout(dialogWidth / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                    controlPopup.show();
                    ((TextView) view.findViewById(R.id.tile)).setText(error);
                    TextView btnClose = (TextView) view.findViewById(R.id.tv_close);
                    btnClose.setText(getResources().getString(R.string.btn_close));
                    TextView btnDone = (TextView) view.findViewById(R.id.tv_confirm);
                    btnClose.setOnClickListener(new DismissAndClearFlagListener(this, controlPopup));
                    btnDone.setText(getResources().getString(R.string.title_retry));
                    btnDone.setOnClickListener(new ActivityClickListener(this, controlPopup));
                }
            }
        }
    }

    private void loadKeyAliases() {
        // Each call starts a new list. An exception keeps the aliases added before it, and a null
        // keyStore leaves the list empty.
        this.keyAliases = new ArrayList();
        try {
            Enumeration<String> aliases = this.keyStore.aliases();
            while (aliases.hasMoreElements()) {
                this.keyAliases.add((String) aliases.nextElement());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOverlayPermissionDialog() {
        // Asks for the overlay permission that both login handlers require from API 23. tv_confirm
        // goes to OverlayPermissionClickListener, and tv_close or a touch outside closes the
        // dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_setting_sign_confirm, null);
        final Dialog controlPopup = new Dialog(this, R.style.MyDialogTheme);
        controlPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        controlPopup.setContentView(view);
        controlPopup.setCanceledOnTouchOutside(true);
        controlPopup.show();
        ((TextView) view.findViewById(R.id.tile)).setText(getResources().getString(R.string.title_permisstion_overlay));
        TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_confirm);
        tvClose.setOnClickListener(new DismissOnClickListener(this, controlPopup));
        tvUpdate.setOnClickListener(new OverlayPermissionClickListener(this, controlPopup));
    }

    public void showLoginNotification(int notifyID, String title, Context context) {
        // Tapping the notification opens UpdateVesionActivity. FLAG_IMMUTABLE sets the mutability
        // that newer platform releases require every PendingIntent to declare.
        PendingIntent intent = PendingIntent.getActivity(context, 0, new Intent(context, UpdateVesionActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService("notification");
        // From API 26 a notification is shown only on an existing channel. Creating a channel that
        // already exists, such as "update", does not duplicate it.
        if (Build.VERSION.SDK_INT >= 26) nm.createNotificationChannel(new NotificationChannel("update", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context, "update").setSmallIcon(R.drawable.logo_home).setContentTitle(getResources().getString(R.string.app_name)).setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(title)).setContentText(title).setContentIntent(intent);
        // Posting again with the same notifyID replaces the earlier notification instead of adding
        // another.
        nm.notify(notifyID, builder.build());
    }
}
