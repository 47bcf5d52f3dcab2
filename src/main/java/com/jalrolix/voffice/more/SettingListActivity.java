/*
 * Shows a settings list in which each row is a DocumentAttachment: fileName is the row's key,
 * fileSize holds the icon's drawable id and, for toggle rows, shared holds the on/off state.
 * onCreate loads the Android key store aliases, then builds the rows, then builds the two choice
 * dialogs. Taps reach dispatchResult and switch changes reach onToggle. Most settings are stored
 * as preferences under a key made of the current user id plus a suffix. The Touch ID row takes its
 * initial state from decrypted key store aliases and passes changes to background tasks, with a
 * Samsung Pass path used when the platform fingerprint API finds no hardware or is too old.
 */
package com.jalrolix.voffice.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.ChangeSwitchButtonListener;
import com.leaking.slideswitch.SlideSwitch;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.activity.GotoOtherActivity;
import com.jalrolix.voffice.adapter.SettingAdapter;
import com.jalrolix.voffice.datausage.DataUsageActivity;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.settingsign.SettingSignActivity;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.workpersonal.PersonalItem;
import com.jalrolix.voffice.workpersonal.StatusAdapter;
import com.weltania.model.DocumentAttachment;
import com.cydanix.picker.LogoutPopup;
import com.cydanix.picker.SupportPopup;
import com.w.g.net.request.AesEncryptor;
import com.app.core.listener.RequestCodes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SettingListActivity extends Activity implements View.OnClickListener, RequestCodes, Runnable, DialogInterface.OnCancelListener, ChangeSwitchButtonListener {
    private ListView settingListView;
    private ImageView backButton;
    /**
     * Rows shown in the list. buildSettingItems rebuilds them, and they are searched by fileName
     * key when a switch or choice changes.
     */
    private List<DocumentAttachment> settingItems;
    private SettingAdapter settingAdapter;
    private Context activityContext;
    StatusAdapter optionAdapter;
    /**
     * Set when a version check starts. While it is true, dispatchResult does not start another
     * check.
     */
    boolean updateChecking = false;
    String versionName = "";
    private VersionCheckTask updateTask = null;
    private String tempFilePath = "";
    LogoutPopup ssoPasswordHelper;
    /**
     * Password and salt passed to AesEncryptor.decrypt when key store aliases are read to find the
     * Touch ID user.
     */
    String cryptoPassword = "<CRYPTO_PASSWORD>";
    String appSecret = "<CRYPTO_SALT>";
    KeyStore keyStore;
    /**
     * Alias names from the Android key store, filled by loadKeyAliases. The Touch ID row builders
     * call size() on it, so it must be non-null before buildSettingItems runs.
     */
    List<String> keyAliases;
    private String unlockAction = "android.credentials.UNLOCK";
    private String unlockActionLegacy = "com.android.credentials.UNLOCK";
    String touchIdKeyAlias = "VOffice_TouchID";
    /**
     * Samsung Pass result, true when a finger is registered. addSamsungTouchIdItem and onResume
     * set it, and handleTouchIdSwitchLegacy reads it.
     */
    private boolean hasFingerprint = false;
    private SpassFingerprint spassFingerprint;
    /**
     * Background download size choices, built once in buildSettingItems. Each item's status is the
     * int that gets stored.
     */
    private ArrayList<PersonalItem> downloadOptions = new ArrayList<>();
    Dialog downloadOptionDialog;
    /**
     * Index into downloadOptions, not the stored size itself. For example, index 2 means 60.
     */
    public int selectedDownloadOption = 0;
    StatusAdapter unitAdapter;
    Dialog unitDialog;
    /**
     * Unit choices, built once in buildSettingItems. Each item's name is the string that gets
     * stored.
     */
    private ArrayList<PersonalItem> unitOptions = new ArrayList<>();
    /**
     * Index into unitOptions, where 0 is Mbps and 1 is MB/s.
     */
    public int selectedUnit = 0;

    /**
     * The AndroidKeyStore must be loaded with load(null) before it can be queried. If getInstance
     * or load fails, the error is only logged and loadKeyAliases still runs. Its own catch then
     * leaves keyAliases empty rather than null.
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loadKeyAliases();
    }

    private void buildSettingItems() {
        // The option lists are filled only while empty, so calling this again rebuilds the rows
        // without duplicating the choices.
        if (this.downloadOptions.size() <= 0) {
            String[] options = new String[]{"20", "40", "60", "80", "100"};
            // values holds the stored ints and lines up with options by index.
            int[] values = new int[]{20, 40, 60, 80, 100};

            PersonalItem item;
            for(int i = 0; i < options.length; ++i) {
                item = new PersonalItem();
                item.setName(options[i]);
                item.setStatus(values[i]);
                this.downloadOptions.add(item);
            }

            // The preference key is the user-specific prefix (GlobalInfo.userId when it is
            // non-empty, otherwise GlobalInfo.vof2UserId) plus a suffix. Every per-user setting on
            // this screen uses the same prefix rule. A stored value not in the list leaves
            // selectedDownloadOption at 0, which is "20".
            int downloadOption = VofficeUtils.getIntPreference(this, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "optiondownloadfile", 0);

            // Maps the stored size back to its index. For example, a stored 60 matches values[2],
            // so selectedDownloadOption becomes 2.
            for(int i = 0; i < options.length; ++i) {
                if (downloadOption == values[i]) {
                    this.selectedDownloadOption = i;
                }
            }
        }

        if (this.unitOptions.size() <= 0) {
            String[] options = new String[]{"Mbps", "MB/s"};
            int[] values = new int[]{0, 1};
            for(int i = 0; i < options.length; ++i) {
                PersonalItem item = new PersonalItem();
                item.setName(options[i]);
                item.setStatus(values[i]);
                this.unitOptions.add(item);
            }
            String savedUnit = VofficeUtils.getStringPref(this, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "unit_download", "Mbps");

            // Matching ignores case. The default "Mbps" gives index 0, and a stored "MB/s" gives
            // index 1.
            for(int i = 0; i < options.length; ++i) {
                if (savedUnit.equalsIgnoreCase(options[i])) {
                    this.selectedUnit = i;
                }
            }
        }

        // Rows appear in the order of the add calls below. When the Touch ID row is present, it
        // falls between the filter row and the download row.
        this.settingItems = new ArrayList();
        // The change password item is built but not shown in the list
        DocumentAttachment settingItem = new DocumentAttachment();
        settingItem.setTitle(getString(R.string.setting_changepass_title));
        settingItem.setFileSize(R.drawable.icon_key);
        settingItem.setFileName("settingChangePass");

        settingItem = new DocumentAttachment();
        settingItem.setTitle(getString(R.string.setting_custom_tab));
        settingItem.setFileSize(R.drawable.menu_gray);
        settingItem.setFileName("settingCustomTab");
        this.settingItems.add(settingItem);

        settingItem = new DocumentAttachment();
        settingItem.setTitle(getString(R.string.setting_sign));
        settingItem.setFileSize(R.drawable.ic_cauhinhky);
        settingItem.setFileName("settingSign");
        this.settingItems.add(settingItem);

        settingItem = new DocumentAttachment();
        settingItem.setTitle(getString(R.string.data_usage_text));
        settingItem.setFileSize(R.drawable.ic_thongtindata);
        settingItem.setFileName("dataUsage");
        this.settingItems.add(settingItem);

        settingItem = new DocumentAttachment();
        // The title is the data_dv_download format with the stored unit string inserted. It uses
        // the same user-id prefix rule as the other keys.
        settingItem.setTitle(GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? getResources().getString(R.string.data_dv_download, VofficeUtils.getStringPref(this, GlobalInfo.userId + "unit_download", "Mbps")) : getResources().getString(R.string.data_dv_download, VofficeUtils.getStringPref(this, GlobalInfo.vof2UserId + "unit_download", "Mbps")));
        settingItem.setFileSize(R.drawable.ic_gn);
        settingItem.setFileName("DVDownload");
        this.settingItems.add(settingItem);

        settingItem = new DocumentAttachment();
        settingItem.setTitle(getString(R.string.title_fillter_doc));
        settingItem.setFileSize(R.drawable.ic_loccv);
        settingItem.setFileName("fillterDoc");
        settingItem.setRead(true);
        // Toggle rows carry setRead(true) and keep their on/off state in shared, which is read
        // here from the per-user preference.
        settingItem.setShared(VofficeUtils.getBooleanPref(this, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "fillterDoc", false));
        this.settingItems.add(settingItem);

        // Set Touch ID Item
        this.addTouchIdItem();

        // The background-download row appears only when VofficeUtils.enabled is set. Its title
        // shows the chosen size, for example "... (40)".
        if (VofficeUtils.enabled) {
            settingItem = new DocumentAttachment();
            // The size is read through selectedDownloadOption, so downloadOptions must already be
            // filled by the block above.
            settingItem.setTitle(getResources().getString(R.string.title_download_file_background) + " (" + ((PersonalItem) this.downloadOptions.get(this.selectedDownloadOption)).getStatus() + ")");
            settingItem.setFileSize(R.drawable.ic_taingam);
            settingItem.setFileName("downloadfile");
            settingItem.setRead(true);
            settingItem.setShared(VofficeUtils.getBooleanPref(this, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "downloadfile", false));
            settingItem.setStarred(true);
            this.settingItems.add(settingItem);
        }

        settingItem = new DocumentAttachment();
        settingItem.setTitle(getResources().getString(R.string.title_setting_sms_send_document));
        settingItem.setFileSize(R.drawable.ic_guitn);
        settingItem.setFileName("SMSSendDocument");
        settingItem.setRead(true);
        settingItem.setShared(VofficeUtils.getBooleanPref(this, (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0 ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "SMSSendDocument", false));
        this.settingItems.add(settingItem);

        // The activity is passed as both context and callback. It implements dispatchResult and
        // onToggle.
        this.settingAdapter = new SettingAdapter(this, this.settingItems, this);
        this.settingListView.setAdapter(this.settingAdapter);
    }

    /**
     * Clears and refills the existing list instead of replacing it. On a key store error, the
     * aliases read so far are kept and the error is logged.
     */
    private void loadKeyAliases() {
        if (this.keyAliases == null) {
            this.keyAliases = new ArrayList();
        } else {
            this.keyAliases.clear();
        }

        try {
            Enumeration aliases = keyStore.aliases();

            while(aliases.hasMoreElements()) {
                this.keyAliases.add(aliases.nextElement().toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Retitles the background download row with the chosen size, refreshes the list, then saves
     * that size as an int under the per-user key. For example, position 3 stores 80. If the row is
     * absent because VofficeUtils.enabled is off, only the preference is written. activityContext
     * must already be set, which onCreate does.
     */
    final void selectDownloadOption(int position) {
        for (DocumentAttachment item : settingItems) {
            if ("downloadfile".equals(item.getFileName())) {
                item.setTitle(getResources().getString(R.string.title_download_file_background) + " (" + downloadOptions.get(position).getStatus() + ")");
            }
        }
        settingAdapter.setRefreshing(true);
        settingAdapter.notifyDataSetChanged();
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            VofficeUtils.saveInt((Activity)activityContext, GlobalInfo.userId + "optiondownloadfile", downloadOptions.get(position).getStatus());
        } else {
            VofficeUtils.saveInt((Activity)activityContext, GlobalInfo.vof2UserId + "optiondownloadfile", downloadOptions.get(position).getStatus());
        }
    }

    /**
     * Follows the same steps as selectDownloadOption for the unit row, but stores the option's
     * name. Position 1 saves "MB/s", which buildSettingItems later matches back to index 1.
     */
    final void selectUnit(int position) {
        for (DocumentAttachment item : settingItems) {
            if ("DVDownload".equals(item.getFileName())) {
                item.setTitle(getResources().getString(R.string.data_dv_download, unitOptions.get(position).getName()));
            }
        }
        settingAdapter.setRefreshing(true);
        settingAdapter.notifyDataSetChanged();
        if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
            VofficeUtils.saveString((Activity)activityContext, GlobalInfo.userId + "unit_download", unitOptions.get(position).getName());
        } else {
            VofficeUtils.saveString((Activity)activityContext, GlobalInfo.vof2UserId + "unit_download", unitOptions.get(position).getName());
        }
    }

    /**
     * The width is 90% of the screen in portrait and 50% in landscape. For example, on a 1080x1920
     * portrait screen the dialog is 972 pixels wide. The layout is set after show(), with centered
     * gravity and wrap-content height.
     */
    private void showDownloadOptionDialog() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int widthDialog = width;
        if (width < height) {
            widthDialog = width * 90 / 100;
        } else {
            widthDialog = width * 50 / 100;
        }
        this.downloadOptionDialog.show();
        this.downloadOptionDialog.getWindow().setGravity(Gravity.CENTER);
        this.downloadOptionDialog.getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Uses the same width rule as showDownloadOptionDialog. The dialog must already exist, which
     * onCreate ensures by calling createUnitDialog.
     */
    private void showUnitDialog() {
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int widthDialog = width;
        if (width < height) {
            widthDialog = width * 90 / 100;
        } else {
            widthDialog = width * 50 / 100;
        }
        this.unitDialog.show();
        this.unitDialog.getWindow().setGravity(Gravity.CENTER);
        this.unitDialog.getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts the system key store unlock screen. If no activity handles the action, a short toast
     * is shown. Any other exception is only logged.
     */
    private void openKeystoreUnlock() {
        try {
            Intent unlockIntent;
            if (Build.VERSION.SDK_INT < 11) {
                unlockIntent = new Intent(this.unlockAction);
            } else {
                unlockIntent = new Intent(this.unlockActionLegacy);
            }

            try {
                this.startActivity(unlockIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No keystore unlock activity found.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the Touch ID row on API 23 and later when fingerprint hardware exists and at least one
     * fingerprint is enrolled. With no hardware, or on older versions, it hands off to
     * addSamsungTouchIdItem. With hardware but nothing enrolled, no row is added at all.
     */
    private void addTouchIdItem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                // Check To Add Samsung Phone
                addSamsungTouchIdItem();
                return;
            }

            if (fingerprintManager.hasEnrolledFingerprints()) {
                boolean isLogin = false;
                String alias;
                String userName;

                // The switch starts on only when the key store holds more than one alias and a
                // decrypted alias names the current user. A decrypt failure leaves it off.
                if (this.keyAliases.size() > 1) {
                    try {
                        userName = "";
                        for(int i = 0; i < this.keyAliases.size(); ++i) {
                            alias = (new AesEncryptor()).decrypt((String)this.keyAliases.get(i), this.cryptoPassword, this.appSecret);
                            if (alias.contains("VOffice_TouchIDUSER")) {
                                // 19 is the length of "VOffice_TouchIDUSER", so the rest of the
                                // alias is taken as the user name. For example,
                                // "VOffice_TouchIDUSERabc" gives "abc", which is compared with
                                // GlobalInfo.userCode ignoring case.
                                userName = alias.substring(19, alias.length());
                                break;
                            }
                        }
                        isLogin = userName.equalsIgnoreCase(GlobalInfo.userCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                DocumentAttachment settingItem = new DocumentAttachment();
                settingItem.setTitle(getString(R.string.touch_id_setting_title));
                settingItem.setFileSize(R.drawable.ic_touch_id);
                settingItem.setFileName("touchId");
                settingItem.setRead(true);
                settingItem.setShared(isLogin);
                this.settingItems.add(settingItem);
            }
        } else {
            // Check To Add Samsung Phone
            addSamsungTouchIdItem();
        }
    }

    /**
     * Samsung-only path. It records in hasFingerprint whether a finger is registered, and adds the
     * Touch ID row whenever the fingerprint feature is enabled, even if no finger is registered.
     * The row's starting state uses the same alias check as addTouchIdItem. Any exception outside
     * the initialize call is logged and skips the row.
     */
    private void addSamsungTouchIdItem() {
        try {
            if (VofficeUtils.equalsIgnoreCase(Build.MANUFACTURER,"samsung")) {
                Spass mSpass = new Spass();
                try {
                    // A failed initialize is only logged. isFeatureEnabled is still called next,
                    // and anything it throws lands in the outer catch.
                    mSpass.initialize(this);
                } catch (com.samsung.android.sdk.SsdkUnsupportedException spassInvalidState) {
                    spassInvalidState.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }

                if (mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)) {
                    // hasFingerprint is set whenever the feature is enabled, whether or not the
                    // row ends up switched on.
                    this.spassFingerprint = new SpassFingerprint(this);
                    this.hasFingerprint = this.spassFingerprint.hasRegisteredFinger();
                    String userName;
                    boolean isLogin = false;
                    String alias;

                    if (this.keyAliases.size() > 1) {
                        userName = "";

                        try {
                            for(int j = 0; j < this.keyAliases.size(); ++j) {
                                alias = (new AesEncryptor()).decrypt((String)this.keyAliases.get(j), this.cryptoPassword, this.appSecret);
                                if (alias.contains("VOffice_TouchIDUSER")) {
                                    userName = alias.substring(19, alias.length());
                                    break;
                                }
                            }

                            isLogin = userName.equalsIgnoreCase(GlobalInfo.userCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    DocumentAttachment settingItem = new DocumentAttachment();
                    settingItem.setTitle(getString(R.string.touch_id_setting_title));
                    settingItem.setFileSize(R.drawable.ic_touch_id);
                    settingItem.setFileName("touchId");
                    settingItem.setRead(true);
                    settingItem.setShared(isLogin);
                    this.settingItems.add(settingItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and later with fingerprint hardware, it opens the security settings if nothing is
     * enrolled. Otherwise it finds the touchId row and either turns Touch ID off or starts
     * enabling it. A null manager returns without doing anything. Without hardware, or below API
     * 23, it falls through to the legacy path.
     */
    private void handleTouchIdSwitch(SlideSwitch slideSwitch) {
        int index;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager == null)
                return;

            if (fingerprintManager.isHardwareDetected()) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
                    startActivity(intent);
                    // No setting was changed in this branch; the list is only redrawn.
                    settingAdapter.notifyDataSetChanged();
                } else {
                    for (index = 0; index < this.settingItems.size(); ++index) {
                        if (((DocumentAttachment) this.settingItems.get(index)).getFileName().equals("touchId")) {
                            if (((DocumentAttachment) this.settingItems.get(index)).isShared()) {
                                // Clean Up Prefs
                                this.setTouchIdAsync(false, slideSwitch);
                                ((DocumentAttachment) this.settingItems.get(index)).setShared(false);
                                // The useTouchId key has no user-id prefix, unlike the other
                                // settings on this screen.
                                VofficeUtils.saveBoolean(this, "useTouchId", false);
                            } else {
                                // Add 1 new Prefs
                                this.enableTouchIdAsync(slideSwitch);
                            }

                            // The switch is made unclickable after either action, and both
                            // background tasks receive it.
                            slideSwitch.setClickable(false);
                            break;
                        }
                    }
                }
                return;
            }
        }

        this.handleTouchIdSwitchLegacy(slideSwitch);
    }

    /**
     * Relies on hasFingerprint from the Samsung check. Without a registered finger it opens the
     * key store unlock screen. Otherwise it toggles the touchId row the same way
     * handleTouchIdSwitch does. The switch is made unclickable even if no touchId row is found.
     */
    private void handleTouchIdSwitchLegacy(SlideSwitch slideSwitch) {
        try {
            if (!this.hasFingerprint) {
                this.openKeystoreUnlock();
                this.settingAdapter.notifyDataSetChanged();
            } else {
                for(int i = 0; i < this.settingItems.size(); ++i) {
                    if (((DocumentAttachment)this.settingItems.get(i)).getFileName().equals("touchId")) {
                        if (((DocumentAttachment)this.settingItems.get(i)).isShared()) {
                            // Clean Up Prefs
                            this.setTouchIdAsync(false, slideSwitch);
                            ((DocumentAttachment)this.settingItems.get(i)).setShared(false);
                            VofficeUtils.saveBoolean(this, "useTouchId", false);
                        } else {
                            // Add 1 new Prefs
                            this.enableTouchIdAsync(slideSwitch);
                        }

                        slideSwitch.setClickable(false);
                        break;
                    }
                }
                slideSwitch.setClickable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so closing
     * them is the caller's job.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int length;

        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }

    }

    /**
     * CREATE DOWNLOAD OPTION DIALOG
     */
    private void createDownloadOptionDialog() {
        // The dialog is built only once; later calls return early, so it keeps the options and
        // selection it was built with.
        if (downloadOptionDialog != null)
            return;

        DisplayMetrics displayMetrics = this.getBaseContext()
                .getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int widthDialog = width;
        int heightDialog = height;
        // Portrait gives 90% width and wrap-content height. Landscape gives 50% width and 70%
        // height, for example 960 by 756 on a 1920x1080 screen.
        if (width < height) {
            widthDialog = width * 90 / 100;
            heightDialog = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            widthDialog = width * 50 / 100;
            heightDialog = height * 70 / 100;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.popup_choose_status, null);
        this.downloadOptionDialog = new Dialog(this, R.style.MyDialogTheme);
        this.downloadOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.downloadOptionDialog.setContentView(layout);
        this.downloadOptionDialog.getWindow().setLayout(widthDialog, heightDialog);
        this.downloadOptionDialog.setOnDismissListener(new SettingDismissListener(this));
        this.downloadOptionDialog.setCanceledOnTouchOutside(true);
        ListView optionListView = (ListView)layout.findViewById(R.id.lv_chooseStatus);
        // downloadOptions and selectedDownloadOption must already be set by buildSettingItems,
        // which onCreate calls first.
        this.optionAdapter = new StatusAdapter(this, this.selectedDownloadOption, this.downloadOptions);
        optionListView.setAdapter(this.optionAdapter);
        optionListView.setOnItemClickListener(new SettingListItemClickListener(this));
        this.optionAdapter.setSelectedIndex(this.selectedDownloadOption);
        TextView tvClose = (TextView)layout.findViewById(R.id.tv_cancel);
        tvClose.setOnClickListener(new DismissSettingDialogListener(this));
    }

    /**
     * CREATE DOWNLOAD UNIT DIALOG
     */
    private void createUnitDialog() {
        // Built the same way as createDownloadOptionDialog, but backed by unitOptions and
        // selectedUnit, with its own dismiss, item-click and close listeners.
        if (this.unitDialog != null)
            return;

        DisplayMetrics displayMetrics = this.getBaseContext()
                .getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int widthDialog = width;
        int heightDialog = height;
        if (width < height) {
            widthDialog = width * 90 / 100;
            heightDialog = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            widthDialog = width * 50 / 100;
            heightDialog = height * 70 / 100;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.popup_choose_status, null);
        this.unitDialog = new Dialog(this, R.style.MyDialogTheme);
        this.unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.unitDialog.setContentView(layout);
        this.unitDialog.getWindow().setLayout(widthDialog, heightDialog);
        this.unitDialog.setOnDismissListener(new SettingListDismissListener(this));
        this.unitDialog.setCanceledOnTouchOutside(true);
        ListView unitListView = (ListView)layout.findViewById(R.id.lv_chooseStatus);
        this.unitAdapter = new StatusAdapter(this, this.selectedUnit, this.unitOptions);
        unitListView.setAdapter(this.unitAdapter);
        unitListView.setOnItemClickListener(new SettingItemClickListener(this));
        this.unitAdapter.setSelectedIndex(this.selectedUnit);
        TextView tvClose = (TextView)layout.findViewById(R.id.tv_cancel);
        tvClose.setOnClickListener(new SettingDialogCloseListener(this));
    }

    /**
     * Runs ClearPrefsSwitchTask in the background with the given flag and switch. A failure to
     * start it is only logged.
     */
    private void setTouchIdAsync(boolean mandatory, SlideSwitch slideSwitch) {
        try {
            ClearPrefsSwitchTask task = new ClearPrefsSwitchTask(this, mandatory, slideSwitch);
            task.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts TouchIdEnableTask with the switch. The touchId row's shared state is not changed
     * here.
     */
    private void enableTouchIdAsync(SlideSwitch slideSwitch) {
        try {
            TouchIdEnableTask task = new TouchIdEnableTask(this, slideSwitch);
            task.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns a new 256-bit AES key, or null when the AES algorithm is unavailable.
     */
    public SecretKey generateSecretKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a LogoutPopup with the SSO change-password confirmation text, and OpenUrlClickListener
     * handles its button. dispatchResult chooses this path when userStatus is "1".
     */
    void changePassword() {
        this.ssoPasswordHelper = new LogoutPopup();
        this.ssoPasswordHelper.show(this, new OpenUrlClickListener(this), this.getResources().getString(R.string.confirm_changpass_sso));
    }

    /**
     * Each plain toggle reads its per-user boolean and writes the opposite value, so the stored
     * setting flips on every call. The row's shared field is not updated. The touchId switch goes
     * through handleTouchIdSwitch instead, and unknown names do nothing.
     */
    @Override
    public void onToggle(SlideSwitch view, String name) {
        if (VofficeUtils.equalsIgnoreCase(name, "fillterDoc")) {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                if (VofficeUtils.getBooleanPref(this, GlobalInfo.userId + "fillterDoc", false)) {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "fillterDoc", false);
                } else {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "fillterDoc", true);
                }
            } else if (VofficeUtils.getBooleanPref(this, GlobalInfo.vof2UserId + "fillterDoc", false)) {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "fillterDoc", false);
            } else {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "fillterDoc", true);
            }
        } else if (VofficeUtils.equalsIgnoreCase(name, "downloadfile")) {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                if (VofficeUtils.getBooleanPref(this, GlobalInfo.userId + "downloadfile", false)) {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "downloadfile", false);
                } else {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "downloadfile", true);
                }
            } else if (VofficeUtils.getBooleanPref(this, GlobalInfo.vof2UserId + "downloadfile", false)) {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "downloadfile", false);
            } else {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "downloadfile", true);
            }
        } else if (VofficeUtils.equalsIgnoreCase(name, "SMSSendDocument")) {
            if (GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) {
                if (VofficeUtils.getBooleanPref(this, GlobalInfo.userId + "SMSSendDocument", false)) {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "SMSSendDocument", false);
                } else {
                    VofficeUtils.saveBoolean(this, GlobalInfo.userId + "SMSSendDocument", true);
                }
            } else if (VofficeUtils.getBooleanPref(this, GlobalInfo.vof2UserId + "SMSSendDocument", false)) {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "SMSSendDocument", false);
            } else {
                VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId + "SMSSendDocument", true);
            }
        } else if (VofficeUtils.equalsIgnoreCase(name, "touchId")) {
            this.handleTouchIdSwitch(view);
        }

    }

    /**
     * Shows a dialog that cannot be cancelled and says whether a new version exists. The OK button
     * is visible only when there is a new version. Both button listeners receive the dialog.
     */
    public void showUpdateDialog(boolean isNewVersion) {
        final Dialog dialog = new Dialog(this.activityContext, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = LayoutInflater.from(this.activityContext).inflate(R.layout.layout_dialog_check_update, null);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        TextView tvInfor = (TextView)layout.findViewById(R.id.tv_infor);
        TextView tvOk = (TextView)layout.findViewById(R.id.tv_ok);
        TextView tvClose = (TextView)layout.findViewById(R.id.tv_close);
        if (isNewVersion) {
            tvOk.setVisibility(View.VISIBLE);
            tvInfor.setText(this.activityContext.getResources().getString(R.string.txt_new_version_update));
        } else {
            tvOk.setVisibility(View.GONE);
            tvInfor.setText(this.activityContext.getResources().getString(R.string.txt_no_new_version_update));
        }

        tvOk.setOnClickListener(new UpdateVersionClickListener(this, dialog));
        tvClose.setOnClickListener(new SettingDialogDismissListener(this, dialog));
    }

    /**
     * Sets RESULT_OK with the launching intent so the caller receives a result, then finishes and
     * plays the slide-out transition.
     */
    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK, this.getIntent());
        this.finish();
        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    /**
     * Only the back image is handled, and it runs the same path as the system back button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                this.onBackPressed();
            default:
        }
    }

    /**
     * The activity handles the configuration change itself. The app locale is set again
     * afterwards, as in onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SupportPopup.updateDialogSize(this);
        VofficeUtils.setAppLocale(this);
    }

    /**
     * Order matters here. initKeyStore fills keyAliases before buildSettingItems reads it for the
     * Touch ID row. settingListView must be found before buildSettingItems sets its adapter. The
     * option lists and selections must exist before the two dialogs are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        VofficeUtils.setAppLocale(this);
        this.setContentView(R.layout.setting_list);
        this.initKeyStore();
        this.activityContext = this;
        this.settingListView = (ListView)this.findViewById(R.id.setting_litview);
        this.backButton = (ImageView)this.findViewById(R.id.imv_back);
        this.backButton.setOnClickListener(this);
        this.buildSettingItems();
        this.createDownloadOptionDialog();
        this.createUnitDialog();
    }

    /**
     * Deletes the temp file when a path is set. On Samsung devices it then re-reads whether a
     * finger is registered, so the legacy Touch ID path sees a finger added while the screen was
     * in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.tempFilePath.equals("")) {
            File tempFile = new File(this.tempFilePath);
            // The file is deleted only if it exists, and the result of delete is not checked.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        try {
            if (VofficeUtils.equalsIgnoreCase(Build.MANUFACTURER, "samsung")) {
                Spass mSpass = new Spass();
                try {
                    mSpass.initialize(this);
                } catch (com.samsung.android.sdk.SsdkUnsupportedException spassInvalidState) {
                    spassInvalidState.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                if (mSpass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)) {
                    this.spassFingerprint = new SpassFingerprint(this);
                    this.hasFingerprint = this.spassFingerprint.hasRegisteredFinger();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
    }

    /**
     * Copies each asset under PDF into the app's files directory under the same name. An
     * IOException on one file is logged, and the loop moves on to the next file.
     */
    protected void copyPdfAssets() {
        AssetManager assetManager = this.getAssets();

        String[] files = null;
        try {
            files = assetManager.list("PDF");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("PDF/"+filename);
                out = openFileOutput(filename, Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
                copyStream(in, out);
                openFileOutput("filename", Context.MODE_PRIVATE);
                in.close();
                out.flush();
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only result code 406 is acted on, and result is the tapped row. The row's fileName key picks
     * the action, compared ignoring case against the keys set in buildSettingItems.
     */
    @Override
    public void dispatchResult(int resultCode, Object result) {
        if (resultCode == 406) {
            String s = ((DocumentAttachment)result).getFileName();
            if (VofficeUtils.equalsIgnoreCase(s, "settingChangePass")) {
                if (VofficeUtils.equalsIgnoreCase(GlobalInfo.userStatus, "1")) {
                    this.changePassword();
                } else {
                    GotoOtherActivity.openChangePassword(this, new Bundle());
                }

            } else if (VofficeUtils.equalsIgnoreCase(s, "settingCustomTab")) {
                GotoOtherActivity.openCustomTab(this);
            } else {
                Intent intent;
                if (VofficeUtils.equalsIgnoreCase(s, "settingSign")) {
                    intent = new Intent(this, SettingSignActivity.class);
                    this.startActivity(intent);
                } else if (VofficeUtils.equalsIgnoreCase(s, "settingCheckUpdete")) {
                    try {
                        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        // The flag stops a second check from starting while one is marked as
                        // running.
                        if (!updateChecking) {
                            updateChecking = true;
                            updateTask = new VersionCheckTask(this);
                            // On API 11 and later the task runs on the thread pool executor, so it
                            // does not queue behind other AsyncTasks.
                            if (Build.VERSION.SDK_INT >= 11) {
                                updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                            } else {
                                updateTask.execute(new String[]{""});
                            }
                            // The progress dialog uses this activity as its cancel listener, and
                            // its onCancel does nothing.
                            DialogUtils.showProgress(this.getString(R.string.TEXT_LOADING), this, this);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (VofficeUtils.equalsIgnoreCase(s, "dataUsage")) {
                    intent = new Intent(this, DataUsageActivity.class);
                    this.startActivity(intent);
                } else if (!VofficeUtils.equalsIgnoreCase(s, "downloadfile")) {
                    if (VofficeUtils.equalsIgnoreCase(s, "DVDownload")) {
                        this.showUnitDialog();
                    }
                } else {
                    this.showDownloadOptionDialog();
                }
            }
        }

    }
}
