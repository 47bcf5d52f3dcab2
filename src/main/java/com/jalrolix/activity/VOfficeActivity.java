/*
 * Hosts the main tabbed screen. It builds four configurable bottom tabs plus a fixed More tab,
 * swaps the matching fragment into content_frame_home, and keeps tab icons, colours and badges in
 * step with currentTab. On creation it loads the Android keystore aliases and fires a batch of
 * ApiRequest calls for home counts, favourite syncs, specialised orgs, support info and
 * certificate state. Each reply comes back through onResultReceived, which dispatches on the
 * request code to a handler that parses the JSON into preferences or GlobalInfo. Fingerprint login
 * through the Samsung Pass SDK is offered on matching devices. When the auto-download preference
 * is on, connectivity events fill and drive a DownloadQueueManager.
 */
package com.jalrolix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.list.DocumentInfo;
import com.prilaria.list.DocumentTabsFragment;
import com.pelrito.list.ElectronicSignFragment;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.app.core.listener.ResultListener;
import com.app.core.model.ContactInfo;
import com.app.core.model.ItemData;
import com.app.core.model.ItemWrapper;
import com.app.core.model.UserProfile;
import com.w.g.net.request.AesEncryptor;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.sellador.ui.ResultParser;
import com.sellador.ui.SignTabFragment;
import com.cydanix.picker.BackConfirmDialog;
import com.cydanix.picker.CertAlertDialog;
import com.cydanix.picker.ContactPhotoPopup;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;
import com.jalrolix.introduction.CirclePageIndicator;
import com.jalrolix.introduction.IntroPagerAdapter;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.downloadbackground.ConnectivityListener;
import com.jalrolix.voffice.downloadbackground.DownloadItem;
import com.jalrolix.voffice.downloadbackground.DownloadQueueManager;
import com.jalrolix.voffice.downloadbackground.NetworkStateReceiver;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.OnToggleListener;
import com.jalrolix.voffice.more.ShowMoreFragment;
import com.jalrolix.voffice.utils.DateUtils;
import com.jalrolix.voffice.utils.EmptyCheck;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.WorkTabFragment;
import com.jalrolix.voffice.workpersonal.PersonalItem;
import com.jalrolix.voffice.workpersonal.WorkSearchFragment;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VOfficeActivity extends FragmentActivity implements
        View.OnClickListener, DialogInterface.OnCancelListener, RequestListener, OnToggleListener,
        ResultListener, ConnectivityListener {
    public static final int REQUEST_CODE_FILE = 5555;
    /**
     * Static and package-visible; true between onStart and onStop of the most recent instance to
     * pass through them.
     */
    static boolean isStarted;
    /**
     * Bundle key under which onSaveInstanceState stores sliderAnimationDisabled and
     * onRestoreInstanceState reads it back.
     */
    private static final String SLIDER_ANIMATION_STATE_KEY = "SliderAnimationSavingState";
    boolean firstUnusedFlag = false, secondUnusedFlag = false;
    /**
     * Tag of the tab now shown. Starting empty means the first switchTab call never hits its
     * same-tag early return, and until a tab is chosen updateTabColors falls through to
     * highlighting More.
     */
    String currentTab = "";
    String password;
    Dialog touchIdDialog;
    KeyStore keyStore;
    /**
     * Aliases read from the AndroidKeyStore by loadKeyStoreAliases. The list is never null after
     * initKeyStore and is empty if the keystore failed to load; the fingerprint checks need more
     * than one entry.
     */
    List<String> keyAliases;
    private final String unlockActionLegacy = "android.credentials.UNLOCK";
    private final String unlockAction = "com.android.credentials.UNLOCK";
    /**
     * Marker at the start of decrypted keystore entries. Followed by "USER" or "PASS" it tells the
     * username entry from the password entry, and the text after it is the stored value.
     */
    private final String touchIdPrefix = "VOffice_TouchID";
    /**
     * Request codes set on each ApiRequest and switched on in onResultReceived to pick the reply
     * handler, so each must stay distinct from the others.
     */
    private final int REQUEST_GROUP_EMPLOYEE = 1;
    private final int REQUEST_GROUP_DEPART = 2;
    private final int REQUEST_FILTER = 15;
    private final int REQUEST_ORG_SPECIALIZED = 4;
    private final int REQUEST_EMPLOYEE = 5;
    private final int REQUEST_DEPART = 6;
    private final int REQUEST_HOME_COUNT = 10;
    private final int REQUEST_DOWNLOAD = 12;
    private final int REQUEST_DOWNLOAD_OTHER = 13;
    private final int REQUEST_FAVOURITE_SYNC = 16;
    private final int REQUEST_CERT_STATE = 20;
    DownloadQueueManager downloadManager;
    ViewPager introPager;
    private IntroPagerAdapter introPagerAdapter;
    /**
     * Last fragment shown for each tab tag, written by switchTab, switchTabNoBack and
     * showFragment. shownSignTab and clearTabBadge read the sign entry from here rather than from
     * signFragment.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    private boolean hasFingerprintFeature = false;
    boolean hasRegisteredFinger = false;
    /**
     * Fixed arguments passed to AesEncryptor.decrypt along with every keystore alias in the
     * fingerprint checks.
     */
    String keyPassword = "123", keyAlias = "VOffice";
    private ArrayList<BasicRequest> listeners = new ArrayList<BasicRequest>();
    /**
     * Set by showFragment; onBackPressed then pops that entry and shows the title bar instead of
     * asking to leave.
     */
    private boolean hasBackStackEntry = false;
    private ProgressDialog progressDialog;
    private LinearLayout tab1Container, tab2Container, tab3Container,
            tab4Container, tab5Container;
    private RelativeLayout reviewTab, searchTab, contactTab, calendarTab,
            financeTab, statisTab, workTab, chartTab,
            moreTab, workPersonalTab;
    RelativeLayout signTab;
    RelativeLayout documentTab;
    private ImageView reviewIcon, searchIcon, contactIcon, calendarIcon,
            financeIcon, statisIcon, documentIcon, workIcon, signIcon,
            chartIcon, moreIcon, workPersonalIcon;
    private TextView reviewTitle, financeTitle, statisTitle, calendarTitle,
            searchTitle, contactTitle, documentNoti, reviewNotiText,
            documentTitle, workTitle, signBadge, signTitle, chartTitle,
            moreTitle, workPersonalTitle;
    /**
     * Last badge values applied by setTabBadge; onActivityResult re-applies them after rebuilding
     * the tab views, which come up without badges. initialTab is the tab type in the first slot
     * and is what onCreate opens.
     */
    private int reviewBadgeCount, signBadgeCount, documentBadgeCount,
            initialTab;
    private LinearLayout titleBar;
    private DownloadFileReceiver pauseReceiver;
    private DownloadFinishReceiver resumeReceiver;
    private ReviewTabRefreshReceiver broadcastReceiver;
    private NetworkStateReceiver networkReceiver;
    private SpassFingerprint fingerprintManager;
    private Spass spassManager;
    private ApiRequest supportInfoRequest;
    private ApiRequest searchRequest;
    /**
     * Filled by syncEmployeeFavorites and syncGroupFavorites and read when the matching reply
     * arrives; each counts list is index-aligned with its ids list.
     */
    private List<Integer> employeeIds, employeeCounts;
    private List<Integer> groupIds, groupIdCounts;
    /**
     * Favourites sent by the full employee and department syncs; handleEmployeeResponse removes
     * each pending user once a reply entry matches it.
     */
    private ArrayList<UserProfile> pendingEmployees;
    private ArrayList<ContactInfo> pendingOrgs;
    /**
     * Counts replies to the two download searches; the second one reaching handleDownloadResponse
     * starts the queue.
     */
    private int downloadStep = 0;
    /**
     * Tab type for each slot, chosen in initTabs; addTab reads indexes 0 to 3, so the array needs
     * at least four entries.
     */
    private int[] tabTypes;
    public ElectronicSignFragment reviewFragment;
    public SignTabFragment signFragment;
    public DocumentTabsFragment documentFragment;
    public com.jalrolix.voffice.contact.ContactListFragment contactFragment;
    public ShowMoreFragment moreFragment;
    public com.jalrolix.voffice.calendar.CalendarFragment calendarFragment;
    public WorkTabFragment workFragment;
    public com.jalrolix.voffice.document.libsearch.SearchFragment searchFragment;
    public WorkSearchFragment workPersonalFragment;
    /**
     * Files collected from both download search replies, cleared by onConnected before a new pair
     * of searches and handed to the DownloadQueueManager.
     */
    private ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
    private String supportCustomerInfo;
    /**
     * When true, setViewAlpha and setViewTranslationX do nothing; the value survives recreation
     * through the saved instance state.
     */
    private boolean sliderAnimationDisabled = false;

    /**
     * Checks at start-up whether the keystore holds a fingerprint login for the current user and,
     * if so, starts TouchIdEnableTask. It needs three things: a non-rooted device whose
     * manufacturer string is "samsung", and a Pass SDK that reports a fingerprint sensor with an
     * enrolled finger. keyAliases must be loaded by initKeyStore first, since it is read without a
     * null check.
     */
    private void initFingerprintLogin() {
        try {
            String systemPlatform = android.os.Build.MANUFACTURER;
            boolean isRooted = VofficeUtils.isDeviceRooted();
            if (!isRooted
                    && VofficeUtils.equalsIgnoreCase(systemPlatform, "samsung")) {
                spassManager = new Spass();
                try {
                    // initialize failures are only logged. isFeatureEnabled is still called on the
                    // same object, and anything it throws falls to the outer catch, which skips
                    // the rest.
                    spassManager.initialize(VOfficeActivity.this);
                } catch (SsdkUnsupportedException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                hasFingerprintFeature = spassManager
                        .isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                if (hasFingerprintFeature) {
                    fingerprintManager = new SpassFingerprint(this);
                    hasRegisteredFinger = fingerprintManager
                            .hasRegisteredFinger();
                    if (hasRegisteredFinger) {
                        // At least two aliases are needed, one for the username entry and one for
                        // the password entry.
                        if (keyAliases.size() > 1) {
                            String savedUsername = "";
                            String savedPassword = "";
                            try {
                                AesEncryptor aes = new AesEncryptor();

                                // Every alias is decrypted and sorted by marker. There is no
                                // break, so when several aliases hold the same marker the last one
                                // wins. A decrypt failure on any alias ends the loop through the
                                // catches below, and nothing is started.
                                for (int i = 0; i < keyAliases.size(); i++) {
                                    String alias = keyAliases.get(i);
                                    String encryptedData = aes.decrypt(alias,
                                            keyPassword, keyAlias);
                                    if (encryptedData
                                            .contains(touchIdPrefix + "PASS")) {
                                        // Keeps the text after the marker. The marker plus "PASS"
                                        // is 19 characters, so decrypted text made of that marker
                                        // followed by "xyz" yields "xyz". Because the cut starts
                                        // at the marker length, the marker is expected at the
                                        // beginning of the text.
                                        savedPassword = encryptedData
                                                .substring(
                                                        (touchIdPrefix + "PASS")
                                                                .length(),
                                                        encryptedData.length());
                                    } else if (encryptedData
                                            .contains(touchIdPrefix + "USER")) {
                                        savedUsername = encryptedData
                                                .substring(
                                                        (touchIdPrefix + "USER")
                                                                .length(),
                                                        encryptedData.length());
                                    }
                                }

                                // Login starts only when the stored username equals
                                // GlobalInfo.userCode and the stored password differs from
                                // GlobalInfo.password, both compared ignoring case.
                                if (savedUsername
                                        .equalsIgnoreCase(GlobalInfo.userCode)
                                        && !savedPassword
                                        .equalsIgnoreCase(GlobalInfo.password)) {
                                    loginWithFingerprint();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the locally stored document-filter users to syncFavAction.syncEmployeeFav under
     * REQUEST_FILTER, with step as "type". onCreate passes 0 while the sync flag is unset and 1
     * for the periodic refresh, and handleFillterResponse handles the reply.
     */
    private void syncDocFilterFavorites(final int step) {
        List<FillterDocItem> userSendDocFilters = VofficeUtils
                .getUserSendDocFilters(this);
        if (userSendDocFilters.size() > 0) {
            ApiRequest fillterRequest = new ApiRequest();
            fillterRequest.setRequestCode(REQUEST_FILTER);
            Map<String, Object> map = new HashMap<String, Object>();
            JSONArray array = new JSONArray();
            for (int i = 0; i < userSendDocFilters.size(); i++) {
                array.put(userSendDocFilters.get(i).getId());
            }
            map.put("listEmployeeIdSync", array);

            map.put("type", step);
            fillterRequest.execute(VOfficeActivity.this, map,
                    "syncFavAction.syncEmployeeFav", VOfficeActivity.this);
        } else {
            // With no filter users there is nothing to send, so the sync time and done flag are
            // written at once. onCreate then takes the step-1 path only when daysSince reports
            // four or more days.
            VofficeUtils.saveLong(this,
                    "sync_fillter_doc" + GlobalInfo.vof2UserId,
                    System.currentTimeMillis());
            VofficeUtils.saveBoolean(this, GlobalInfo.vof2UserId
                    + "is_sync_fillter_doc", true);
        }
    }

    /**
     * Opens the system keystore unlock screen, using the older action string below Honeycomb (API
     * 11) and the newer one from there on. A device without that screen gets a short toast instead
     * of an exception.
     */
    final void openKeystoreUnlock() {
        try {
            Intent intent;
            try {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    intent = new Intent(unlockActionLegacy);
                } else {
                    intent = new Intent(unlockAction);
                }
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No keystore unlock activity found.",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints the tab bar in two passes. First, every tab present in this layout gets its grey
     * icon and common text colour; then the tab matching currentTab gets its selected icon and
     * COLOR_BUTTON text. A null tab view means that tab type is not in the four slots, so it is
     * skipped.
     */
    private void updateTabColors() {
        if (reviewTab != null) {
            reviewIcon.setImageResource(R.drawable.ic_kyvanban);
            reviewTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (signTab != null) {
            signIcon.setImageResource(R.drawable.ic_kyvanban);
            signTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (documentTab != null) {
            documentIcon.setImageResource(R.drawable.ic_congvan);
            documentTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (contactTab != null) {
            contactIcon.setImageResource(R.drawable.ic_danhba);
            contactTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (calendarTab != null) {
            calendarIcon.setImageResource(R.drawable.ic_lichhop);
            calendarTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (chartTab != null) {
            chartIcon.setImageResource(R.drawable.ic_bieudo_gray);
            chartTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (financeTab != null) {
            financeIcon.setImageResource(R.drawable.ic_taichinh_gray);
            financeTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (statisTab != null) {
            statisIcon.setImageResource(R.drawable.icon_statis_menu_gray);
            statisTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (moreTab != null) {
            moreIcon.setImageResource(R.drawable.ic_xemthem);
            moreTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (workTab != null) {
            workIcon.setImageResource(R.drawable.ic_folder);
            workTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (workPersonalTab != null) {
            workPersonalIcon
                    .setImageResource(R.drawable.ic_congvieccanhan_gray);
            workPersonalTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        if (searchTab != null) {
            searchIcon.setImageResource(R.drawable.ic_search_gray);
            searchTitle.setTextColor(getResources().getColor(
                    R.color.TextColorCommon));
        }
        // Change title icon by tab selected
        TextView selectedTitle;
        if (currentTab.equals("tab_review") && reviewTab != null) {
            reviewIcon
                    .setImageResource(R.drawable.ic_kyvanban_blue_selsect);
            selectedTitle = reviewTitle;
        } else if (currentTab.equals("tab_sign") && signTab != null) {
            signIcon.setImageResource(R.drawable.ic_kyvanban_blue_selsect);
            selectedTitle = signTitle;
        } else if (currentTab.equals("tab_document") && documentTab != null) {
            documentIcon.setImageResource(R.drawable.ic_congvan_selsect);
            selectedTitle = documentTitle;
        } else if (currentTab.equals("tab_contact") && contactTab != null) {
            contactIcon.setImageResource(R.drawable.ic_danhba_selsect);
            selectedTitle = contactTitle;
        } else if (currentTab.equals("tab_calendar") && calendarTab != null) {
            calendarIcon.setImageResource(R.drawable.ic_lichhop_selsect);
            selectedTitle = calendarTitle;
        } else if (currentTab.equals("tab_work") && workTab != null) {
            workIcon.setImageResource(R.drawable.ic_folder_select);
            selectedTitle = workTitle;
        } else if (currentTab.equals("tab_work_personal") && workPersonalTab != null) {
            workPersonalIcon
                    .setImageResource(R.drawable.ic_congvieccanhan_blue);
            selectedTitle = workPersonalTitle;
        } else if (currentTab.equals("tab_search") && searchTab != null) {
            searchIcon.setImageResource(R.drawable.ic_search_blue);
            selectedTitle = searchTitle;
        } else {
            // Any other state highlights More: "tab_more", an empty currentTab, or a tag whose tab
            // is not in the slots. moreIcon and moreTitle are set by initTabs, so this method must
            // not run before it.
            moreIcon.setImageResource(R.drawable.ic_xemthem_blue_selsect);
            selectedTitle = moreTitle;
        }
        selectedTitle.setTextColor(getResources().getColor(
                R.color.COLOR_BUTTON));

    }

    /**
     * Offers fingerprint login once per user code. The offer needs five things: the
     * "login_"+userCode preference does not yet hold the user code, touch ID is off, the device is
     * not rooted, the manufacturer is "samsung", and a finger is enrolled. It then marks the user
     * as offered and shows a pager dialog. If the user was already offered, it runs
     * checkFingerprintAutoLogin instead, but only when isShowPopup is true.
     */
    private void showTouchIdDialog(boolean isShowPopup) {
        try {
            String currentLogin = VofficeUtils.getStringPref(this,
                    "login_" + GlobalInfo.userCode, "");
            boolean isUseTouchId = VofficeUtils.getBooleanPref(this,
                    "useTouchId", false);
            boolean isCurrentLogin = currentLogin
                    .equalsIgnoreCase(GlobalInfo.userCode);
            if (!isCurrentLogin) {
                String systemPlatform = android.os.Build.MANUFACTURER;
                if (!isUseTouchId
                        && !VofficeUtils.isDeviceRooted()
                        && VofficeUtils.equalsIgnoreCase(systemPlatform,
                        "samsung")) {
                    spassManager = new Spass();
                    try {
                        spassManager.initialize(VOfficeActivity.this);
                    } catch (SsdkUnsupportedException ex) {
                        ex.printStackTrace();
                    } catch (UnsupportedOperationException e) {
                        e.printStackTrace();
                    }
                    hasFingerprintFeature = spassManager
                            .isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                    if (hasFingerprintFeature) {
                        fingerprintManager = new SpassFingerprint(this);
                        hasRegisteredFinger = fingerprintManager
                                .hasRegisteredFinger();
                        if (hasRegisteredFinger) {
                            // Written before the dialog is built, so the offer is not repeated for
                            // this user code even if building or showing it fails below.
                            VofficeUtils.saveString(this, "login_"
                                            + GlobalInfo.userCode,
                                    GlobalInfo.userCode);
                            Resources res = getBaseContext().getResources();
                            DisplayMetrics metrics = res.getDisplayMetrics();
                            // Portrait (width less than height) gets 90% of the width, while
                            // landscape or square gets 50%; the height is always 90%. A 1080x1920
                            // screen gives 972x1728, and 1920x1080 gives 960x972.
                            int width = metrics.widthPixels < metrics.heightPixels ? (metrics.widthPixels * 90) / 100
                                    : (metrics.widthPixels * 50) / 100;
                            int height = (metrics.heightPixels * 90) / 100;

                            LayoutInflater mInflater = LayoutInflater.from(this);
                            View layout = mInflater.inflate(
                                    R.layout.popup_confirm_touchid, null);
                            // Any earlier dialog is dismissed first, so only one touch ID dialog
                            // exists and the field refers to the one about to show.
                            if (this.touchIdDialog != null) {
                                this.touchIdDialog.dismiss();
                                this.touchIdDialog = null;
                            }
                            this.touchIdDialog = new Dialog(this,
                                    R.style.MyDialogTheme2);

                            this.touchIdDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            this.touchIdDialog.setContentView(layout);
                            this.touchIdDialog.getWindow().setLayout(width,
                                    height);
                            this.touchIdDialog
                                    .setOnDismissListener(new ActivityDismissListener(
                                            VOfficeActivity.this));
                            this.touchIdDialog.setCanceledOnTouchOutside(true);

                            int icons;
                            // The English flag preference, keyed by the english_text string, picks
                            // the English icon array; the same array id is passed for all three
                            // adapter arguments.
                            if (VofficeUtils.getBooleanPref(
                                    VOfficeActivity.this,
                                    getResources().getString(
                                            R.string.english_text), false)) {
                                icons = R.array.icons_en;
                            } else {
                                icons = R.array.icons;
                            }
                            introPager = (ViewPager) layout
                                    .findViewById(R.id.pager);
                            introPagerAdapter = new IntroPagerAdapter(
                                    this, icons, icons, icons);
                            introPager.setAdapter(introPagerAdapter);
                            final CirclePageIndicator titleIndicator = (CirclePageIndicator) layout
                                    .findViewById(R.id.indicator);
                            titleIndicator.setViewPager(introPager);

                            introPager.setPageTransformer(true,
                                    new LandingPageTransformer(this));

                            TextView tv_cancel = (TextView) layout
                                    .findViewById(R.id.tv_cancel);
                            // Cancel goes to DismissDialogClickListener and OK to
                            // TouchIdToggleListener, both built with this activity, while
                            // ActivityDismissListener is told when the dialog closes.
                            tv_cancel
                                    .setOnClickListener(new DismissDialogClickListener(
                                            this));

                            TextView tv_ok = (TextView) layout
                                    .findViewById(R.id.tv_ok);
                            tv_ok.setOnClickListener(new TouchIdToggleListener(this));

                            this.touchIdDialog.show();
                        }
                    }
                }
            } else {
                if (isShowPopup) {
                    checkFingerprintAutoLogin();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles the reply to either download search. A non-200 reply returns at once without
     * advancing downloadStep, so the queue does not start for that round. Parse errors are logged
     * and still count as a reply. The first counted reply moves downloadStep from 0 to 1. The
     * second builds a DownloadQueueManager over every item both replies added and starts the next
     * download.
     */
    private void handleDownloadResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            try {
                JSONArray json = new JSONArray(response.getBody());
                handleDownloadFiles(json);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
        if (downloadStep == 1) {
            VofficeUtils.hasEnoughStorage();
            downloadManager = new DownloadQueueManager(VOfficeActivity.this,
                    downloadItems);
            downloadManager.downloadNext();
        } else {
            downloadStep++;
        }

    }

    /**
     * Dismisses and forgets the progress dialog; if dismiss throws, the field keeps the old
     * reference.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks textAction.getCountHome for the badge counts with no parameters; onResultReceived
     * routes the REQUEST_HOME_COUNT reply to handleBadgeCounts.
     */
    private void requestHomeCount() {
        ApiRequest homeRequest = new ApiRequest();
        homeRequest.setRequestCode(REQUEST_HOME_COUNT);
        homeRequest.execute(this, null, "textAction.getCountHome", this);
    }

    /**
     * Opens the tab for a tab type, 0 to 7, the same values addTab lays out. Each type gets a
     * fresh fragment except the sign tab, whose existing fragment is reused. Any other value shows
     * nothing new and only repaints the tab bar.
     */
    private void selectTab(int id) {
        Fragment toFragment = null;
        String tag = "";
        switch (id) {
            case 0:
                reviewFragment = ElectronicSignFragment.newInstance(true);
                toFragment = reviewFragment;
                tag = "tab_review";
                break;
            case 1:
                if (signFragment == null) {
                    signFragment = SignTabFragment.newInstance(true);
                }
                toFragment = signFragment;
                tag = "tab_sign";
                break;

            case 2:
                documentFragment = DocumentTabsFragment.newInstance(true);
                toFragment = documentFragment;
                tag = "tab_document";
                break;
            case 3:
                contactFragment = com.jalrolix.voffice.contact.ContactListFragment
                        .newInstance(true);
                toFragment = contactFragment;
                tag = "tab_contact";
                break;
            case 4:
                calendarFragment = com.jalrolix.voffice.calendar.CalendarFragment
                        .newInstance(true);
                toFragment = calendarFragment;
                tag = "tab_calendar";
                break;
            case 5:
                workFragment = WorkTabFragment.newInstance();
                workFragment.setHideTopBar(true);
                toFragment = workFragment;
                tag = "tab_work";
                break;
            case 6:
                workPersonalFragment = WorkSearchFragment.newInstance();
                workPersonalFragment.setHideTopBar(true);
                tag = "tab_work_personal";
                toFragment = workPersonalFragment;
                break;
            case 7:
                searchFragment = com.jalrolix.voffice.document.libsearch.SearchFragment
                        .newInstance();
                searchFragment.setHideTopBar(true);
                toFragment = searchFragment;
                tag = "tab_search";
                break;
        }
        if (toFragment != null) {
            // On the first call from onCreate currentTab is still empty, so switchTab always shows
            // the fragment.
            switchTab(tag, toFragment);
        }
        updateTabColors();
    }

    /**
     * Chooses the tab layout and builds the bar. Users with any management or assistant org get
     * the org-oriented id sets, and others get the task-oriented sets. A pendingCount of exactly 1
     * selects the first variant in either case. Only the first four ids are laid out, and the
     * fifth slot always holds More.
     */
    private void initTabs() {
        if (GlobalInfo.managementOrgs.size() > 0 || GlobalInfo.assistantOrgs.size() > 0) {
            if (GlobalInfo.pendingCount == 1) {
                tabTypes = VofficeUtils
                        .getTabIdsOrDefault(VOfficeActivity.this);
            } else {
                tabTypes = VofficeUtils
                        .getTabIdsOrDefault6(VOfficeActivity.this);
            }
        } else {
            if (GlobalInfo.pendingCount == 1) {
                tabTypes = VofficeUtils
                        .getTaskTabIds(VOfficeActivity.this);
            } else {
                tabTypes = VofficeUtils.getTaskTabIdsFive(VOfficeActivity.this);
            }
        }
        for (int i = 0; i < 4; i++) {
            addTab(i);
        }
        // The More tab is inflated into tab5Container, which is part of the content view, so the
        // activity-level findViewById calls below find its views.
        LayoutInflater mInflaterM = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewInstallMore = mInflaterM.inflate(R.layout.layout_tab_more,
                null);
        tab5Container.addView(viewInstallMore);
        moreTab = (RelativeLayout) findViewById(R.id.rlTabMore);
        moreTitle = (TextView) findViewById(R.id.tv_title_more);
        moreIcon = (ImageView) findViewById(R.id.imv_more);
        moreTab.setOnClickListener(this);

    }

    /**
     * Starts TouchIdEnableTask for this activity; any exception while starting it is logged.
     */
    final void loginWithFingerprint() {
        try {
            new TouchIdEnableTask(VOfficeActivity.this).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests missionAction.getListOrgSpecialized with type 3; handleOrgSpecializedResponse
     * rebuilds GlobalInfo.taskList from the reply.
     */
    private void requestOrgSpecialized() {
        ApiRequest request = new ApiRequest();
        request.setRequestCode(REQUEST_ORG_SPECIALIZED);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 3);
        request.execute(this, map, "missionAction.getListOrgSpecialized", this);
    }

    /**
     * Rebuilds the shared GlobalInfo.taskList, and a non-200 reply empties it. On 200, a body that
     * is not a JSON array throws before the clear below, leaving the previous list in place.
     */
    private void handleOrgSpecializedResponse(ApiResponse response) {
        if (response.getStatusCode() != 200) {
            GlobalInfo.taskList.clear();
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                GlobalInfo.taskList.clear();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry stores orgId as status, orgName as name and "0" as
                        // description. If reading a field throws, the partly filled item is still
                        // added, so the list length matches the reply length.
                        PersonalItem type = new PersonalItem();
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.has("orgId")) {
                                type.setStatus((jsonObject.getInt("orgId")));
                            }
                            if (jsonObject.has("orgName")) {
                                type.setName(jsonObject.getString("orgName"));
                            }
                            type.setDescription("0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GlobalInfo.taskList.add(type);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the ItemWrapper that onRequest checks. Only a REQUEST_HOME_COUNT request is parsed
     * through parseResponseResult. Any other id, or an exception while parsing, returns a freshly
     * constructed wrapper.
     */
    private ItemWrapper parseFavoriteResult(HttpRequest request) {
        ItemWrapper wrapper = new ItemWrapper();
        if (request.getRequestId() == REQUEST_HOME_COUNT) {
            try {
                wrapper = parseResponseResult(request, VOfficeActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wrapper;

    }

    /**
     * Fetches commonAction.getSupportCustomerInfo. The default support text is set first, so
     * supportCustomerInfo has a value even offline. Any earlier request still running is cancelled
     * before the network check. The reply goes to VOfficeJsonResponseHandler, not to
     * onResultReceived.
     */
    private void requestSupportInfo() {
        supportCustomerInfo = getResources().getString(
                R.string.supportCustomerInfoDefaut);
        if (supportInfoRequest != null) {
            supportInfoRequest.cancel(true);
        }
        if (!VofficeUtils.isNetworkConnected(VOfficeActivity.this)) {
            return;
        }
        supportInfoRequest = new ApiRequest();
        supportInfoRequest.setRequestCode(1);
        HashMap<String, Object> map = new HashMap<String, Object>();

        supportInfoRequest.execute(VOfficeActivity.this, map,
                "commonAction.getSupportCustomerInfo",
                new VOfficeJsonResponseHandler(VOfficeActivity.this));
    }

    /**
     * Loads the AndroidKeyStore and then its aliases. A load failure is only logged and
     * loadKeyStoreAliases still runs. Its own catch leaves keyAliases empty, so later fingerprint
     * checks that need more than one alias do nothing.
     */
    private void initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadKeyStoreAliases();
    }

    /**
     * Binds the five tab slot containers and the title bar, then builds the tabs. It must run
     * after setContentView, since every view comes from the activity layout.
     */
    private void findTabViews() {
        tab1Container = (LinearLayout) findViewById(R.id.ll_tab1);
        tab2Container = (LinearLayout) findViewById(R.id.ll_tab2);
        tab3Container = (LinearLayout) findViewById(R.id.ll_tab3);
        tab4Container = (LinearLayout) findViewById(R.id.ll_tab4);
        tab5Container = (LinearLayout) findViewById(R.id.ll_tab5);
        titleBar = (LinearLayout) findViewById(R.id.lnTitleBar);
        initTabs();
    }

    /**
     * Merges the Authenticate.SyncFavouriteList reply into local storage. Entries with
     * functionType "3" become document-filter users, and "1" entries become favourite users,
     * departments or groups. After a full parse the filter list is always saved. Each of the other
     * three lists is saved, with its "_firl" flag set, only when non-empty. Any exception skips
     * all of the saving.
     */
    private void handleFavoriteResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            try {
                ArrayList<UserProfile> users = new ArrayList<UserProfile>();
                ArrayList<ContactInfo> departments = new ArrayList<ContactInfo>();
                List<DocumentInfo> groups = new ArrayList<DocumentInfo>();
                JSONArray jsonArray = new JSONArray(response.getBody());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject.has("functionType")) {
                        // Type 3: document filter users
                        if (jsonObject.getString("functionType").equals("3")) {
                            FillterDocItem filterItem = new FillterDocItem();
                            if (jsonObject.has("employeeFullName")) {
                                filterItem.setName(jsonObject.getString("employeeFullName"));
                            }
                            if (jsonObject.has("employeeId")) {
                                filterItem.setId(jsonObject.getInt("employeeId"));
                            }
                            if (jsonObject.has("count")) {
                                // A negative count marks the filter user unselected; the count
                                // also picks its colour through getPaletteColor.
                                if (jsonObject.getInt("count") < 0) {
                                    filterItem.setSelected(false);
                                } else {
                                    filterItem.setSelected(true);
                                }
                                filterItem.setPages(VofficeUtils.getPaletteColor(jsonObject.getInt("count")));
                            }
                            // The shared GlobalInfo.filterList is not cleared here. A user already
                            // in it by id is not added again, and the existing entry is left
                            // unchanged.
                            boolean isNew = true;
                            for (int j = 0; j < GlobalInfo.filterList.size(); j++) {
                                if (GlobalInfo.filterList.get(j).getId() == filterItem.getId()) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                GlobalInfo.filterList.add(filterItem);
                            }
                        }
                        // Type 1: favourite users, departments and groups
                        if (jsonObject.getString("functionType").equals("1")) {
                            // An entry with orgId and employeeId is a favourite user, while orgId
                            // without employeeId is a favourite department. cvGroupId is checked
                            // separately below, so one entry can yield both a user or department
                            // and a group.
                            if (jsonObject.has("orgId")) {
                                if (jsonObject.has("employeeId")) {
                                    UserProfile user = new UserProfile();
                                    user.setEmployeeId(jsonObject.getString("employeeId"));
                                    if (jsonObject.has("employeeCode")) {
                                        user.setEmployeeCode(jsonObject.getString("employeeCode"));
                                    }
                                    if (jsonObject.has("employeeFullName")) {
                                        user.setFullName(jsonObject.getString("employeeFullName"));
                                    }
                                    if (jsonObject.has("employeeMobilePhone")) {
                                        user.setMobile(jsonObject.getString("employeeMobilePhone"));
                                    }
                                    if (jsonObject.has("employeeEmail")) {
                                        user.setEmail(jsonObject.getString("employeeEmail"));
                                    }
                                    if (jsonObject.has("employeePositionName")) {
                                        user.setJobTitle(jsonObject.getString("employeePositionName"));
                                    }
                                    user.setGroupId(jsonObject.getString("orgId"));
                                    if (jsonObject.has("orgPathName")) {
                                        user.setGroupName(jsonObject.getString("orgPathName"));
                                    }
                                    if (jsonObject.has("count")) {
                                        user.setCount(jsonObject.getInt("count"));
                                    }
                                    // Users are de-duplicated by getSubtitle, compared ignoring
                                    // case, within this reply only; the first occurrence wins.
                                    boolean isNewUser = true;
                                    for (int j = 0; j < users.size(); j++) {
                                        if (user.getSubtitle().equalsIgnoreCase(users.get(j).getSubtitle())) {
                                            isNewUser = false;
                                            break;
                                        }
                                    }
                                    if (isNewUser) {
                                        users.add(user);
                                    }
                                } else {
                                    // ContactInfo fields carry org data: email holds orgId,
                                    // address the path name and phone the level.
                                    // syncDepartFavorites sends getEmail() as the org id, so this
                                    // mapping must stay in step with it.
                                    ContactInfo department = new ContactInfo();
                                    department.setEmail(jsonObject.getString("orgId"));
                                    if (jsonObject.has("orgPathName")) {
                                        department.setAddress(jsonObject.getString("orgPathName"));
                                    }
                                    if (jsonObject.has("count")) {
                                        department.setCount(jsonObject.getInt("count"));
                                    }
                                    if (jsonObject.has("orgLevel")) {
                                        department.setPhone(jsonObject.getString("orgLevel"));
                                    }
                                    departments.add(department);
                                }
                            }
                            if (jsonObject.has("cvGroupId")) {
                                // DocumentInfo fields carry group data: code holds the group id,
                                // content the name, createdDate the public flag and level the
                                // count.
                                DocumentInfo group = new DocumentInfo();
                                group.setCode(jsonObject.getString("cvGroupId"));
                                if (jsonObject.has("cvGroupName")) {
                                    group.setContent(jsonObject.getString("cvGroupName"));
                                }
                                if (jsonObject.has("cvGroupIsPublic")) {
                                    group.setCreatedDate(jsonObject.getString("cvGroupIsPublic"));
                                }
                                if (jsonObject.has("count")) {
                                    group.setLevel(jsonObject.getInt("count"));
                                }
                                groups.add(group);
                            }
                        }
                    }
                }
                VofficeUtils.saveUserSendDoc(GlobalInfo.filterList, VOfficeActivity.this);
                if (users.size() > 0) {
                    VofficeUtils.saveFavoUsersV2(VOfficeActivity.this, users, true);
                    // These flags make syncFavourites send the change lists instead of the full
                    // lists on later runs.
                    VofficeUtils.saveBoolean(VOfficeActivity.this, "Sys_favorite_user_firl", true);
                }
                if (departments.size() > 0) {
                    VofficeUtils.saveFavoDepartsOptionallySorted(VOfficeActivity.this, departments, true);
                    VofficeUtils.saveBoolean(VOfficeActivity.this, "Sys_favorite_depart_firl", true);
                }
                if (groups.size() > 0) {
                    VofficeUtils.saveFavoGroupUsersOptionallySorted(VOfficeActivity.this, groups, true);
                    VofficeUtils.saveBoolean(VOfficeActivity.this, "Sys_favorite_group_firl", true);
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the current certificate state. Only entries whose isCertInSim is 1 count; when the key
     * is missing, the default of 10 makes the entry skip. For such an entry, a missing or non-"1"
     * crtTrusted sets GlobalInfo.certTrusted to "0" and nothing else. Otherwise the days count
     * picks an alert.
     */
    private void handleCertResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    int isCertInSim = 10;
                    if (c.has("isCertInSim")) {
                        isCertInSim = c.getInt("isCertInSim");
                    }
                    if (isCertInSim == 1) {
                        if (!c.has("crtTrusted")
                                || !c.getString("crtTrusted").equals("1")) {
                            GlobalInfo.certTrusted = "0";
                        } else {
                            GlobalInfo.certTrusted = c.getString("crtTrusted");
                            int days = 0;
                            String mobile = "";
                            String validTo = "";
                            // A missing daysOfCertActive leaves days at 0, which falls in the 0 to
                            // 10 window below and may raise the expiry alert.
                            if (c.has("daysOfCertActive")) {
                                days = c.getInt("daysOfCertActive");
                                GlobalInfo.daysOfCertActive = days;
                            } else {
                                GlobalInfo.daysOfCertActive = 0;
                            }
                            if (c.has("mobile")) {
                                mobile = c.getString("mobile");
                                GlobalInfo.signType = mobile;
                            }
                            if (c.has("validTo")) {
                                validTo = c.getString("validTo");
                            }
                            // Worked cases: 7 days shows the expiry alert when shouldShowCertAlert
                            // allows it, and -2 shows the expired alert once per user code. 30
                            // shows nothing.
                            if (days <= 10 && days >= 0) {
                                if (shouldShowCertAlert("SIM_CA")) {
                                    CertAlertDialog
                                            .showDayChoiceAlert(VOfficeActivity.this,
                                                    VOfficeActivity.this
                                                            .getResources()
                                                            .getString(
                                                                    R.string.btn_close),
                                                    mobile, validTo, "SIM_CA");
                                    // After the alert, the stored alert date is emptied and the
                                    // hour reset to 0. With an empty date shouldShowCertAlert
                                    // returns true, so a later reply in the window shows the alert
                                    // again unless a date is written under the same key in
                                    // between.
                                    VofficeUtils.saveString(
                                            VOfficeActivity.this,
                                            GlobalInfo.userCode + "alert_cert"
                                                    + "SIM_CA", "");
                                    VofficeUtils.saveInt(VOfficeActivity.this,
                                            GlobalInfo.userCode + "alert_cert"
                                                    + "SIM_CA" + "hour", 0);
                                }
                            } else if (days < 0) {
                                // The SIM_CA_HETHAN flag is set right after showing, so the
                                // expired alert appears at most once per user code.
                                if (!VofficeUtils.getBooleanPref(
                                        VOfficeActivity.this,
                                        GlobalInfo.userCode + "SIM_CA_HETHAN",
                                        false)) {
                                    CertAlertDialog.showValidityAlertWithDays(VOfficeActivity.this,
                                            VOfficeActivity.this.getResources()
                                                    .getString(R.string.btn_close), mobile,
                                            "SIM_CA_HETHAN");
                                    VofficeUtils.saveBoolean(
                                            VOfficeActivity.this,
                                            GlobalInfo.userCode + "SIM_CA_HETHAN",
                                            true);
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the support phone text from a support info JSON object. Both values default to the
     * same resource string and are replaced only by keys that are present. The English flag
     * preference decides which one is kept, and it is saved under "CustomerInfo". If reading a key
     * throws, the values read so far stay.
     */
    final void applySupportPhone(JSONObject json) {
        String ksPhoneVn = getResources().getString(
                R.string.supportCustomerInfoDefaut);
        String ksPhoneEn = getResources().getString(
                R.string.supportCustomerInfoDefaut);
        try {
            if (json.has("support_phone_vn")) {
                ksPhoneVn = json.getString("support_phone_vn");
            }
            if (json.has("support_phone_en")) {
                ksPhoneEn = json.getString("support_phone_en");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isEnglish = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                getResources().getString(R.string.english_text), false);
        if (isEnglish) {
            supportCustomerInfo = ksPhoneEn;
        } else {
            supportCustomerInfo = ksPhoneVn;
        }
        VofficeUtils.saveString(VOfficeActivity.this, "CustomerInfo",
                supportCustomerInfo);

    }

    /**
     * Resizes the touch ID dialog after a configuration change. Landscape (width greater than
     * height) gets 50% of the width, otherwise 90%, and the height is 90%. When the intro pager
     * exists, RequestLayoutRunnable is posted 500 ms later on a handler for the current thread.
     */
    private void resizeTouchIdDialog() {
        if (this.touchIdDialog != null) {
            Resources res = getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            int windowWidth = metrics.widthPixels;
            int width2 = ((windowWidth * 90) / 100);
            int width = ((windowWidth > metrics.heightPixels ? windowWidth * 50
                    : windowWidth * 90) / 100);
            int height = (metrics.heightPixels * 90) / 100;
            this.touchIdDialog.getWindow().setLayout(width, height);

            if (introPager != null) {
                Handler handler = new Handler();
                handler.postDelayed(new RequestLayoutRunnable(this), 500L);
            }
        }
    }

    /**
     * Posts VOfficeTabSelector to run 200 ms later on the current thread's handler; onResume calls
     * this each time the activity comes back.
     */
    private void scheduleUpdate() {
        Handler handler = new Handler();
        handler.postDelayed(new VOfficeTabSelector(this), 200L);
    }

    /**
     * Replaces keyAliases with a new list even when keyStore is null or unloaded; the exception is
     * logged and the list stays empty or partly filled.
     */
    private void loadKeyStoreAliases() {
        keyAliases = new ArrayList<String>();
        try {
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                keyAliases.add(aliases.nextElement());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers three receivers: the connectivity receiver, which reports to onConnected and
     * onDisconnected, and the pause and resume download receivers. All three share one try, so a
     * failure stops the remaining registrations. onCreate calls this only when
     * VofficeUtils.enabled is set.
     */
    private void registerNetworkReceivers() {
        try {
            networkReceiver = new NetworkStateReceiver();
            networkReceiver.addListener(VOfficeActivity.this);
            IntentFilter filter = new IntentFilter(
                    "android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, filter);

            IntentFilter pauseActionFilter = new IntentFilter(
                    "pausedownloadbackground");
            pauseReceiver = new DownloadFileReceiver(VOfficeActivity.this);
            registerReceiver(pauseReceiver, pauseActionFilter);

            IntentFilter resumeActionFilter = new IntentFilter(
                    "resumedownloadbackground");
            resumeReceiver = new DownloadFinishReceiver(VOfficeActivity.this);
            registerReceiver(resumeReceiver, resumeActionFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a textAction.searchText query whose request code is type, so onResultReceived routes
     * REQUEST_DOWNLOAD and REQUEST_DOWNLOAD_OTHER replies to handleDownloadResponse. onConnected
     * asks for page 0 and page 1, and the field holds only the latest request.
     */
    private void requestTextSearch(int type, int page) {
        ResultParser parser = new ResultParser();
        searchRequest = new ApiRequest();
        searchRequest.setRequestCode(type);
        // Rows per page default to 20. The preference key starts with the stored userId value
        // when it is non-empty, otherwise with vof2UserId, the same key rule the auto-download flag
        // uses.
        int rowsPerPage = VofficeUtils.getIntPreference(
                VOfficeActivity.this,
                ((GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) ? GlobalInfo.userId
                        : GlobalInfo.vof2UserId) + "optiondownloadfile", 20);

        Map<String, Object> map = parser.buildCountFilterMap("0", page + "", "",
                GlobalInfo.roleId + "", rowsPerPage + "", "0", 1 + "",
                "", "0");
        searchRequest.execute(VOfficeActivity.this, map, "textAction.searchText",
                VOfficeActivity.this);

    }

    /**
     * Asks CertManagementAction.getCertStateNow with an empty public key and version 0. Offline it
     * returns without sending. Neither the certificate alerts nor checkBlacklistAndLimit, which
     * runs from that reply, then happen on this launch.
     */
    private void requestCertState() {
        if (!VofficeUtils.isNetworkConnected(VOfficeActivity.this)) {
            return;
        }
        ApiRequest certRequest = new ApiRequest();
        certRequest.setRequestCode(REQUEST_CERT_STATE);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("publicKey", "");
        map.put("versionCert", 0);
        certRequest.execute(VOfficeActivity.this, map,
                "CertManagementAction.getCertStateNow", VOfficeActivity.this);
    }

    /**
     * Starts TouchIdEnableTask when the keystore holds a username entry equal to
     * GlobalInfo.userCode. Unlike initFingerprintLogin, it skips the rooted check and the password
     * comparison. It needs only the "samsung" manufacturer, a fingerprint sensor, an enrolled
     * finger and more than one alias, and it stops at the first username entry.
     */
    private void checkFingerprintAutoLogin() {
        try {
            String systemPlatform = android.os.Build.MANUFACTURER;
            if (VofficeUtils.equalsIgnoreCase(systemPlatform, "samsung")) {
                Spass spass = new Spass();
                try {
                    spass.initialize(VOfficeActivity.this);
                } catch (SsdkUnsupportedException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                if (spass.isFeatureEnabled(Spass.DEVICE_FINGERPRINT)
                        && new SpassFingerprint(this).hasRegisteredFinger()
                        && keyAliases.size() > 1) {
                    String savedUsername = "";

                    try {
                        for (int i = 0; i < keyAliases.size(); i++) {
                            String alias = keyAliases.get(i);
                            String encryptedData = new AesEncryptor().decrypt(alias,
                                    keyPassword, keyAlias);
                            if (encryptedData
                                    .contains(touchIdPrefix + "USER")) {
                                savedUsername = encryptedData
                                        .substring(
                                                (touchIdPrefix + "USER")
                                                        .length(),
                                                encryptedData.length());
                                break;
                            }
                        }

                        if (savedUsername
                                .equalsIgnoreCase(GlobalInfo.userCode)) {
                            loginWithFingerprint();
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets alpha only from Honeycomb (API 11), where View.setAlpha exists, and only while slider
     * animation is enabled; otherwise the call has no effect.
     */
    final void setViewAlpha(final View view, final float value) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                && !sliderAnimationDisabled) {
            view.setAlpha(value);
        }
    }

    /**
     * Same guards as setViewAlpha, applied to the horizontal translation.
     */
    final void setViewTranslationX(final View view, final float move) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB
                && !sliderAnimationDisabled) {
            view.setTranslationX(move);
        }
    }

    /**
     * Decides whether the expiry alert for type may show. With no stored date, or one that fails
     * to parse, it returns true. Otherwise now must be after the stored date and the current hour
     * of day at least the stored hour. For a past stored date with hour 9, 08:30 returns false and
     * 09:10 returns true.
     */
    private boolean shouldShowCertAlert(String type) {
        int hour = VofficeUtils.getIntPreference(VOfficeActivity.this,
                GlobalInfo.userCode + "alert_cert" + type + "hour", 0);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Date currentDate = new Date();
        String dateTime = VofficeUtils.getStringPref(VOfficeActivity.this,
                GlobalInfo.userCode + "alert_cert" + type, "");
        Date alertDate = null;
        try {
            if (dateTime.length() > 0) {
                alertDate = DateUtils.parseDate(dateTime, VOfficeActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (alertDate == null ? true
                : (currentDate.after(alertDate) && currentHour >= hour));
    }

    /**
     * Sends the locally sorted department ids to syncFavAction.syncOrganizationFav without a
     * "type" key, and sends nothing when there are none. groupIds and groupIdCounts stay in fields
     * for handleGroupDepartResponse, so they must not be replaced before the reply arrives.
     */
    private void syncGroupFavorites() {
        // Sync group
        groupIds = VofficeUtils.getSortedDepartIds(VOfficeActivity.this);
        groupIdCounts = VofficeUtils.getSortedDepartCounts(VOfficeActivity.this);
        if (groupIds.size() > 0) {
            ApiRequest favoriteRequest = new ApiRequest();
            favoriteRequest.setRequestCode(REQUEST_GROUP_DEPART);
            Map<String, Object> map = new HashMap<String, Object>();
            JSONArray array = new JSONArray();
            for (int i = 0; i < groupIds.size(); i++) {
                array.put(groupIds.get(i));
            }
            map.put("listGroupIdSync", array);
            favoriteRequest.execute(VOfficeActivity.this, map,
                    "syncFavAction.syncOrganizationFav", VOfficeActivity.this);
        }
    }

    /**
     * Sends the org id of every favourite department, read through getEmail, with type 1 under
     * REQUEST_DEPART. pendingOrgs is kept for handleDepartResponse, which matches the reply
     * against it.
     */
    private void syncDepartFavorites() {
        pendingOrgs = VofficeUtils.getFavoDeparts(VOfficeActivity.this);
        if (pendingOrgs.size() > 0) {
            ApiRequest favoriteRequest = new ApiRequest();
            favoriteRequest.setRequestCode(REQUEST_DEPART);
            Map<String, Object> map = new HashMap<String, Object>();
            JSONArray array = new JSONArray();
            for (int i = 0; i < pendingOrgs.size(); i++) {
                array.put(pendingOrgs.get(i).getEmail());
            }
            map.put("listGroupIdSync", array);
            map.put("type", 1);
            favoriteRequest.execute(VOfficeActivity.this, map,
                    "syncFavAction.syncOrganizationFav", VOfficeActivity.this);
        }
    }

    /**
     * Replaces the stored favourite departments with the active orgs from the reply to
     * syncGroupFavorites.
     */
    private void handleGroupDepartResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<ContactInfo> activeOrgs = new ArrayList<ContactInfo>();
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                // The stored list is replaced only when the server returns exactly one entry per
                // id that was sent. On a length mismatch or a parse error, activeOrgs stays empty, but
                // it is still handed to saveDepartChanges below.
                if (jsonArray.length() == groupIds.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactInfo type = new ContactInfo();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject.has("path")) {
                            type.setCode(jsonObject.getString("path"));
                        }
                        if (jsonObject.has("orgParentId")) {
                            type.setOrgParentId(jsonObject.getString("orgParentId"));
                        }
                        if (jsonObject.has("orgLevel")) {
                            type.setPhone(jsonObject.getString("orgLevel"));
                        }
                        if (jsonObject.has("orgId")) {
                            type.setEmail(jsonObject.getString("orgId"));
                        }
                        if (jsonObject.has("orgName")) {
                            type.setAddress(jsonObject.getString("orgName"));
                        }
                        if (jsonObject.has("groupIdVof1")) {
                            type.setLabel(jsonObject.getString("groupIdVof1"));
                            String groupIdVox = jsonObject
                                    .getString("groupIdVof1");
                            // Each entry takes its count from groupIdCounts at the position where
                            // groupIdVof1 equals the sent id as text. With ids 12 and 40 and
                            // counts 3 and 7, an entry whose groupIdVof1 is "40" gets 7. No match
                            // leaves the count unset.
                            for (int j = 0; j < groupIds.size(); j++) {
                                if (groupIdVox.equals(""
                                        + String.valueOf(groupIds.get(j)))) {
                                    type.setCount(groupIdCounts.get(j));
                                    break;
                                }
                            }
                        }
                        if (jsonObject.has("isActive")) {
                            type.setNote(jsonObject.getString("isActive"));
                        }
                        if (jsonObject.has("orgLevelManage")) {
                            type.setRemark(jsonObject.getString("orgLevelManage"));
                        }
                        // Only orgs whose isActive is "1", ignoring case, are kept.
                        if (type.getNote().equalsIgnoreCase("1")) {
                            activeOrgs.add(type);
                        }
                    }
                    // The sync time is written and the old departments cleared only after every
                    // entry was read. onCreate's four-day check therefore restarts only after a
                    // reply of matching length.
                    VofficeUtils.saveLong(VOfficeActivity.this,
                            "timeFaVoDepart" + GlobalInfo.vof2UserId,
                            System.currentTimeMillis());
                    VofficeUtils.clearDepartments(VOfficeActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VofficeUtils.saveFavoDepartsOptionallySorted(VOfficeActivity.this, activeOrgs, true);
        }
    }

    /**
     * Same flow as handleGroupDepartResponse, for the reply to syncDepartFavorites. The length
     * must equal pendingOrgs, and an empty list is saved on a mismatch or error.
     */
    private void handleDepartResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<ContactInfo> activeOrgs = new ArrayList<ContactInfo>();
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                if (jsonArray.length() == pendingOrgs.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactInfo type = new ContactInfo();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject.has("path")) {
                            type.setCode(jsonObject.getString("path"));
                        }
                        if (jsonObject.has("orgParentId")) {
                            type.setOrgParentId(jsonObject.getString("orgParentId"));
                        }
                        if (jsonObject.has("orgLevel")) {
                            type.setPhone(jsonObject.getString("orgLevel"));
                        }
                        if (jsonObject.has("orgId")) {
                            type.setEmail(jsonObject.getString("orgId"));
                            String orgId = jsonObject.getString("orgId");
                            // The count is carried over from the pending org whose getEmail equals
                            // the reply's orgId; with no match it stays unset.
                            for (int j = 0; j < pendingOrgs.size(); j++) {
                                if (orgId.equals(""
                                        + pendingOrgs.get(j)
                                        .getEmail())) {
                                    type.setCount(pendingOrgs.get(j).getCount());
                                    break;
                                }
                            }
                        }
                        if (jsonObject.has("orgName")) {
                            type.setAddress(jsonObject.getString("orgName"));
                        }
                        if (jsonObject.has("groupIdVof1")) {
                            type.setLabel(jsonObject.getString("groupIdVof1"));
                        }
                        if (jsonObject.has("isActive")) {
                            type.setNote(jsonObject.getString("isActive"));
                        }
                        if (jsonObject.has("orgLevelManage")) {
                            type.setRemark(jsonObject.getString("orgLevelManage"));
                        }
                        if (type.getNote().equalsIgnoreCase("1")) {
                            activeOrgs.add(type);
                        }
                    }
                    VofficeUtils.saveLong(VOfficeActivity.this,
                            "timeFaVoDepart" + GlobalInfo.vof2UserId,
                            System.currentTimeMillis());
                    VofficeUtils.clearDepartments(VOfficeActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VofficeUtils.saveFavoDepartsOptionallySorted(VOfficeActivity.this, activeOrgs, true);
        }
    }

    /**
     * Replaces the stored document-filter users with the reply to syncDocFilterFavorites.
     */
    private void handleFillterResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<FillterDocItem> filterUsers = new ArrayList<FillterDocItem>();
            List<FillterDocItem> usersUnsave = VofficeUtils
                    .getUserSendDocFilters(VOfficeActivity.this);
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                // Reply entries are trusted only when their number equals the locally stored
                // filter users. Whatever the outcome, the sync time and flag are then written and
                // filterUsers replaces the stored filter list, empty if the check failed.
                if (jsonArray.length() == usersUnsave.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FillterDocItem type = new FillterDocItem();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject.has("fullName")) {
                            type.setName(jsonObject.getString("fullName"));
                        }
                        String employeeId = "";
                        if (jsonObject.has("employeeId")) {
                            employeeId = jsonObject.getString("employeeId");
                        }
                        if (!VofficeUtils
                                .equalsIgnoreCase(employeeId, "")) {
                            if (jsonObject.has("staffid")) {
                                String staffId = jsonObject
                                        .getString("staffid");

                                // A reply entry matches a stored filter user when its staffid
                                // equals that user's id as text. The entry then takes the reply's
                                // employeeId as its id and keeps the stored colour pages and
                                // selected state. A non-numeric employeeId leaves the id unset but
                                // still copies the other two.
                                for (int j = 0; j < usersUnsave.size(); j++) {
                                    if (staffId.equals(""
                                            + usersUnsave.get(j).getId())) {
                                        try {
                                            int id = Integer
                                                    .parseInt(employeeId);
                                            type.setId(id);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        type.setPages(usersUnsave.get(j)
                                                .getPages());
                                        type.setSelected(usersUnsave.get(j)
                                                .isSelected());
                                        break;
                                    }
                                }
                            }
                        }
                        // An entry is kept when isActive is "1", ignoring case, or when it has a
                        // non-empty employeeId.
                        String isActive = "0";
                        if (jsonObject.has("isActive")) {
                            isActive = jsonObject.getString("isActive");
                        }
                        if (isActive.equalsIgnoreCase("1")
                                || !employeeId
                                .equals("")) {
                            if (isActive.equalsIgnoreCase("1")
                                    || employeeId != null) {
                                filterUsers.add(type);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VofficeUtils.saveLong(VOfficeActivity.this,
                    "sync_fillter_doc" + GlobalInfo.vof2UserId,
                    System.currentTimeMillis());
            VofficeUtils.saveBoolean(VOfficeActivity.this, GlobalInfo.vof2UserId
                    + "is_sync_fillter_doc", true);
            VofficeUtils.saveUserSendDoc(filterUsers, VOfficeActivity.this);
        }
    }

    /**
     * Replaces the stored favourite users with the active employees from the reply to
     * syncEmployeeFavorites. On a matching length, the timeFaVoUser sync time is written and the
     * old users cleared before the new list is saved.
     */
    private void handleGroupEmployeeResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<UserProfile> activeEmployees = new ArrayList<UserProfile>();
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                // Counts are matched by staffid against the ids sent, taking the value from the
                // same position in employeeCounts. employeeIds and employeeCounts must therefore be
                // index-aligned.
                if (jsonArray.length() == employeeIds.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserProfile type = new UserProfile();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject.has("groupId")) {
                            type.setGroupId(jsonObject.getString("groupId"));
                        }
                        if (jsonObject.has("groupName")) {
                            type.setGroupName(jsonObject.getString("groupName"));
                        }
                        if (jsonObject.has("email")) {
                            type.setEmail(jsonObject.getString("email"));
                        }
                        if (jsonObject.has("fullName")) {
                            type.setFullName(jsonObject.getString("fullName"));
                        }
                        if (jsonObject.has("jobTitle")) {
                            type.setJobTitle(jsonObject.getString("jobTitle"));
                        }
                        if (jsonObject.has("mobile")) {
                            type.setMobile(jsonObject.getString("mobile"));
                        }
                        if (jsonObject.has("staffid")) {
                            String staffId = jsonObject.getString("staffid");
                            type.setStaffId(staffId);
                            // The count comes from employeeCounts at the position whose id, as
                            // text, equals staffid; with no match it stays unset.
                            for (int j = 0; j < employeeIds.size(); j++) {
                                if (staffId.equals(""
                                        + String.valueOf(employeeIds.get(j)))) {
                                    type.setCount(employeeCounts.get(j));
                                    break;
                                }
                            }
                        }
                        if (jsonObject.has("employeeId")) {
                            type.setEmployeeId(jsonObject.getString("employeeId"));
                        }
                        if (jsonObject.has("employeeCode")) {
                            type.setEmployeeCode(jsonObject.getString("employeeCode"));
                        }
                        if (jsonObject.has("isActive")) {
                            type.setIsActive(jsonObject.getString("isActive"));
                        }
                        // Inactive employees are dropped. On a reply of the wrong length or a
                        // parse failure, the empty activeEmployees is still saved below.
                        if (type.getIsActive()
                                .equalsIgnoreCase("1")) {
                            activeEmployees.add(type);
                        }
                    }
                    VofficeUtils.saveLong(VOfficeActivity.this,
                            "timeFaVoUser" + GlobalInfo.vof2UserId,
                            System.currentTimeMillis());
                    VofficeUtils.clearUsers(VOfficeActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VofficeUtils.saveFavoUsersV2(VOfficeActivity.this, activeEmployees, true);
        }
    }

    /**
     * Same flow for the reply to syncEmployeeFavoritesList. The length must equal
     * pendingEmployees, only isActive "1" entries are saved, and an empty list is saved on a
     * mismatch or error.
     */
    private void handleEmployeeResponse(ApiResponse response) {
        if (response.getStatusCode() == 200) {
            ArrayList<UserProfile> activeEmployees = new ArrayList<UserProfile>();
            try {
                JSONArray jsonArray = new JSONArray(response.getBody());
                // The length is compared once before the loop, so removing matched entries from
                // pendingEmployees inside it does not affect this check.
                if (jsonArray.length() == pendingEmployees.size()) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UserProfile type = new UserProfile();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject.has("groupId")) {
                            type.setGroupId(jsonObject.getString("groupId"));
                        }
                        if (jsonObject.has("groupName")) {
                            type.setGroupName(jsonObject.getString("groupName"));
                        }
                        if (jsonObject.has("email")) {
                            type.setEmail(jsonObject.getString("email"));
                        }
                        if (jsonObject.has("fullName")) {
                            type.setFullName(jsonObject.getString("fullName"));
                        }
                        if (jsonObject.has("jobTitle")) {
                            type.setJobTitle(jsonObject.getString("jobTitle"));
                        }
                        if (jsonObject.has("mobile")) {
                            type.setMobile(jsonObject.getString("mobile"));
                        }
                        if (jsonObject.has("staffid")) {
                            type.setStaffId(jsonObject.getString("staffid"));
                        }
                        if (jsonObject.has("employeeId")) {
                            type.setEmployeeId(jsonObject.getString("employeeId"));
                            String employeeId = jsonObject
                                    .getString("employeeId");
                            // A reply entry takes the count of the pending user whose subtitle
                            // equals its employeeId. That pending entry is then removed, so a
                            // repeated employeeId in the reply cannot reuse the same count and
                            // later searches scan fewer items.
                            for (int j = 0; j < pendingEmployees.size(); j++) {
                                if (employeeId.equals(pendingEmployees
                                        .get(j).getSubtitle())) {
                                    type.setCount(pendingEmployees.get(j)
                                            .getCount());
                                    pendingEmployees.remove(j);
                                    break;
                                }
                            }
                        }
                        if (jsonObject.has("employeeCode")) {
                            type.setEmployeeCode(jsonObject.getString("employeeCode"));
                        }
                        if (jsonObject.has("isActive")) {
                            type.setIsActive(jsonObject.getString("isActive"));
                        }
                        if (type.getIsActive()
                                .equalsIgnoreCase("1")) {
                            activeEmployees.add(type);
                        }
                    }
                    VofficeUtils.saveLong(VOfficeActivity.this,
                            "timeFaVoUser" + GlobalInfo.vof2UserId,
                            System.currentTimeMillis());
                    VofficeUtils.clearUsers(VOfficeActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            VofficeUtils.saveFavoUsersV2(VOfficeActivity.this, activeEmployees, true);
        }
    }

    /**
     * Fills slot type (0 to 3) with the tab whose type is tabTypes[type]. It inflates that tab's
     * layout, binds its icon, title and, where present, badge view, and routes clicks to onClick.
     * A tab field left null tells updateTabColors and setTabBadge that the type is not in the bar.
     */
    private void addTab(int type) {
        View viewInstall = null;
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int positionId = tabTypes[type];
        // Rewritten on every call with the same value, the type in the first slot, which onCreate
        // opens through selectTab.
        initialTab = tabTypes[0];
        switch (positionId) {
            case 0:
                viewInstall = mInflater.inflate(R.layout.layout_tab_reiview,
                        null);
                reviewTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabReview);
                reviewTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_review);
                reviewNotiText = (TextView) viewInstall
                        .findViewById(R.id.tv_noti_review);
                reviewIcon = (ImageView) viewInstall
                        .findViewById(R.id.imv_review);
                reviewTab.setOnClickListener(this);
                break;
            case 1:
                viewInstall = mInflater.inflate(R.layout.layout_tab_sign, null);
                signTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabSign);
                signTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_sign);
                signBadge = (TextView) viewInstall
                        .findViewById(R.id.tv_noti_sign);
                signIcon = (ImageView) viewInstall.findViewById(R.id.imv_sign);
                signTab.setOnClickListener(this);
                break;
            case 2:
                viewInstall = mInflater.inflate(
                        R.layout.layout_tab_document, null);
                documentTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabDocument);
                documentTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_document);
                documentNoti = (TextView) viewInstall
                        .findViewById(R.id.tv_noti_document);
                documentIcon = (ImageView) viewInstall
                        .findViewById(R.id.imv_doc);
                documentTab.setOnClickListener(this);
                break;
            case 3:
                viewInstall = mInflater.inflate(R.layout.layout_tab_contact,
                        null);
                contactTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabContact);
                contactTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_contact);
                contactIcon = (ImageView) viewInstall
                        .findViewById(R.id.imv_contact);
                contactTab.setOnClickListener(this);
                break;
            case 4:
                viewInstall = mInflater.inflate(R.layout.layout_tab_calendar,
                        null);
                calendarTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabCalendar);
                calendarTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_calendar);
                calendarIcon = (ImageView) viewInstall
                        .findViewById(R.id.imv_calendar);
                calendarTab.setOnClickListener(this);

                break;
            case 5:
                viewInstall = mInflater
                        .inflate(R.layout.layout_tab_work, null);
                workTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabWork);
                workIcon = (ImageView) viewInstall
                        .findViewById(R.id.imvTabWork);
                workTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_work);
                workTab.setOnClickListener(this);
                break;
            case 6:
                viewInstall = mInflater.inflate(
                        R.layout.layout_tab_work_personal, null);
                workPersonalTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabWorkPersonal);
                workPersonalIcon = (ImageView) viewInstall
                        .findViewById(R.id.imvTabWorkPersonal);
                workPersonalTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_work_personal);
                workPersonalTab.setOnClickListener(this);
                break;
            case 7:
                viewInstall = mInflater.inflate(R.layout.layout_tab_search,
                        null);
                searchTab = (RelativeLayout) viewInstall
                        .findViewById(R.id.rlTabSearch);
                searchIcon = (ImageView) viewInstall
                        .findViewById(R.id.imvTabSearch);
                searchTitle = (TextView) viewInstall
                        .findViewById(R.id.tv_title_search);
                searchTab.setOnClickListener(this);
                break;
        }
        // Slots 0 to 3 map to the first four containers; initTabs fills the fifth with More.
        switch (type) {
            case 0:
                tab1Container.addView(viewInstall);
                break;
            case 1:
                tab2Container.addView(viewInstall);
                break;
            case 2:
                tab3Container.addView(viewInstall);
                break;
            case 3:
                tab4Container.addView(viewInstall);
                break;
        }
    }

    /**
     * Sends all favourites to Authenticate.SyncFavouriteList in one map built by
     * ResultParser.buildFavouriteMap. For users, departments and groups, the change list replaces
     * the full list once handleFavoriteResponse has set the matching "_firl" flag. The request is
     * sent even when every list is empty.
     */
    private void syncFavourites() {
        List<FillterDocItem> userFillter = VofficeUtils
                .getUserSendDocFilters(VOfficeActivity.this);
        ArrayList<UserProfile> users = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                "Sys_favorite_user_firl", false) ? VofficeUtils
                .getFavoUserChanges(VOfficeActivity.this) : VofficeUtils
                .getFavoUsers(VOfficeActivity.this);
        ArrayList<ContactInfo> departmentsFa = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                "Sys_favorite_depart_firl", false) ? VofficeUtils
                .getFavoDepartChanges(VOfficeActivity.this) : VofficeUtils
                .getFavoDeparts(VOfficeActivity.this);
        ArrayList<DocumentInfo> groupUsersFa = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                "Sys_favorite_group_firl", false) ? VofficeUtils
                .getFavoGroupUserChanges(VOfficeActivity.this) : VofficeUtils
                .getFavoGroupUsers(VOfficeActivity.this);
        ResultParser parser = new ResultParser();

        ApiRequest favoriteRequest = new ApiRequest();
        favoriteRequest.setRequestCode(REQUEST_FAVOURITE_SYNC);
        Map<String, Object> content = parser.buildFavouriteMap(userFillter, users, departmentsFa,
                groupUsersFa);
        favoriteRequest.execute(VOfficeActivity.this, content,
                "Authenticate.SyncFavouriteList", VOfficeActivity.this);
    }

    /**
     * Applies badge counts from the REQUEST_HOME_COUNT reply body. A body that is not a JSON
     * object leaves every badge untouched.
     */
    private void handleBadgeCounts(ApiResponse response) {

        String content = response.getBody().toString().trim();
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        // The sign badge is the sum of the two waiting-to-sign counts, so "3" and "2" give 5.
        // Missing, empty or non-numeric values count as 0, so the sign badge is always refreshed
        // and is hidden when both are absent.
        int myTask = 0;
        int myTaskMoney = 0;
        int mySignTask = 0;

        if (json.has("countTextWaitSign")) {
            try {
                String myTaskText = json.getString("countTextWaitSign");
                if (myTaskText.length() > 0) {
                    try {
                        myTask = Integer.parseInt(myTaskText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("countTextWaitSignMoney")) {
            try {
                String myTaskText = json.getString("countTextWaitSignMoney");
                if (myTaskText.length() > 0) {
                    try {
                        myTaskMoney = Integer.parseInt(myTaskText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mySignTask = myTask + myTaskMoney;
        setTabBadge(mySignTask, "tab_sign");

        // The document and review badges change only when their key holds a number; otherwise they
        // keep their last value.
        if (json.has("docProcessing")) {
            try {
                String mydocument = json.getString("docProcessing");
                if (mydocument.length() > 0) {
                    try {
                        documentBadgeCount = Integer.parseInt(mydocument);
                        setTabBadge(documentBadgeCount, "tab_document");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (json.has("countTextSecretaryWaitSign")) {
            try {
                String mydocument = json
                        .getString("countTextSecretaryWaitSign");
                if (mydocument.length() > 0) {
                    try {
                        reviewBadgeCount = Integer.parseInt(mydocument);
                        setTabBadge(reviewBadgeCount, "tab_review");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the locally sorted favourite employee ids under REQUEST_GROUP_EMPLOYEE, and sends
     * nothing when there are none. employeeIds and employeeCounts stay in fields for
     * handleGroupEmployeeResponse.
     */
    private void syncEmployeeFavorites() {
        // Sync employee
        employeeIds = VofficeUtils.getSortedUserIds(VOfficeActivity.this);
        employeeCounts = VofficeUtils.getSortedUserCounts(VOfficeActivity.this);
        if (employeeIds.size() > 0) {
            ApiRequest favoriteRequest = new ApiRequest();
            favoriteRequest.setRequestCode(REQUEST_GROUP_EMPLOYEE);
            Map<String, Object> map = new HashMap<String, Object>();
            JSONArray array = new JSONArray();
            for (int i = 0; i < employeeIds.size(); i++) {
                array.put(employeeIds.get(i));
            }
            map.put("listEmployeeIdSync", array);
            favoriteRequest.execute(VOfficeActivity.this, map,
                    "syncFavAction.syncEmployeeFav", VOfficeActivity.this);
        }
    }

    /**
     * Turns off keep-alive on every request in the list, then empties it; onCancel calls this when
     * the progress dialog is cancelled.
     */
    private void clearListeners(ArrayList<BasicRequest> list) {
        int count = list.size();
        for (int idx = 0; idx < count; idx++) {
            list.get(idx).setKeepAlive(false);
        }
        list.clear();
    }

    /**
     * Sends the subtitle of each stored favourite user with type 1 under REQUEST_EMPLOYEE;
     * handleEmployeeResponse compares that value with the reply's employeeId. pendingEmployees is
     * kept for that handler.
     */
    private void syncEmployeeFavoritesList() {
        pendingEmployees = VofficeUtils.getFavoUsers(VOfficeActivity.this);
        if (pendingEmployees.size() > 0) {
            ApiRequest favoriteRequest = new ApiRequest();
            favoriteRequest.setRequestCode(REQUEST_EMPLOYEE);
            Map<String, Object> map = new HashMap<String, Object>();
            JSONArray array = new JSONArray();
            for (int i = 0; i < pendingEmployees.size(); i++) {
                array.put(pendingEmployees.get(i).getSubtitle());
            }
            map.put("listEmployeeIdSync", array);
            map.put("type", 1);
            favoriteRequest.execute(VOfficeActivity.this, map,
                    "syncFavAction.syncEmployeeFav", VOfficeActivity.this);
        }
    }

    /**
     * Handles a reply passed through the HttpRequest path. A wrapper whose index is not 200 shows
     * an error dialog with the code and message. A home-count reply applies the same badge rules
     * as handleBadgeCounts, but here a body that is not a JSON object throws to the caller.
     */
    @Override
    public void onRequest(HttpRequest request) throws Exception {
        ItemWrapper wrapper = parseFavoriteResult(request);
        if (wrapper.getIndex() != 200) {
            DialogUtils.showError(wrapper.getIndex(), wrapper.getName(),
                    this);
        } else if (wrapper.getItem().id == REQUEST_HOME_COUNT) {

            String content = wrapper.getName().toString().trim();
            JSONObject json = new JSONObject(content);
            int myTask = 0;
            int myTaskMoney = 0;
            int mySignTask = 0;

            if (json.has("countTextWaitSign")) {
                String myTaskText = json.getString("countTextWaitSign");
                if (myTaskText.length() > 0) {
                    try {
                        myTask = Integer.parseInt(myTaskText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (json.has("countTextWaitSignMoney")) {
                String myTaskText = json
                        .getString("countTextWaitSignMoney");
                if (myTaskText.length() > 0) {
                    try {
                        myTaskMoney = Integer.parseInt(myTaskText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            mySignTask = myTask + myTaskMoney;
            setTabBadge(mySignTask, "tab_sign");

            if (json.has("docProcessing")) {
                String mydocument = json.getString("docProcessing");
                if (mydocument.length() > 0) {
                    try {
                        documentBadgeCount = Integer.parseInt(mydocument);
                        setTabBadge(documentBadgeCount, "tab_document");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            if (json.has("countTextSecretaryWaitSign")) {
                String mydocument = json
                        .getString("countTextSecretaryWaitSign");
                if (mydocument.length() > 0) {
                    try {
                        reviewBadgeCount = Integer.parseInt(mydocument);
                        setTabBadge(reviewBadgeCount, "tab_review");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Shows a detail fragment over the current tab. It replaces the content frame, adds the change
     * to the back stack under tag and hides the title bar. It sets hasBackStackEntry so the next
     * Back undoes it, and leaves currentTab unchanged.
     */
    public void showFragment(String tag, Fragment f) {
        fragments.put(tag, f);
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.replace(R.id.content_frame_home, f);
        trans.addToBackStack(tag);
        trans.commit();
        hideTitleBar();
        hasBackStackEntry = true;
    }

    @Override
    public void onResponse(ResponseReader response) throws Exception {
    }

    /**
     * Shows a badge on the tab named by tag, only if that tab's badge view exists in the bar.
     * Above 99 shows "99+", 1 to 99 shows the number, and 0 or less hides the badge, so 150 shows
     * "99+". The stored count changes only when the view exists.
     */
    public void setTabBadge(int val, String tag) {
        if (reviewNotiText != null && tag.equals("tab_review")) {
            reviewBadgeCount = val;
            if (val > 0) {
                reviewNotiText.setVisibility(View.VISIBLE);
                if (reviewBadgeCount > 99) {
                    reviewNotiText.setText("99+");
                } else {
                    reviewNotiText.setText(Integer.toString(reviewBadgeCount));
                }
            } else {
                reviewNotiText.setVisibility(View.GONE);
            }
        }

        if (signBadge != null && tag.equals("tab_sign")) {
            signBadgeCount = val;
            if (val > 0) {
                signBadge.setVisibility(View.VISIBLE);
                if (signBadgeCount > 99) {
                    signBadge.setText("99+");
                } else {
                    signBadge.setText(Integer.toString(signBadgeCount));
                }
            } else {
                signBadge.setVisibility(View.GONE);
            }
        }

        if (documentNoti != null && tag.equals("tab_document")) {
            documentBadgeCount = val;
            if (val > 0) {
                documentNoti.setVisibility(View.VISIBLE);
                if (documentBadgeCount > 99) {
                    documentNoti.setText("99+");
                } else {
                    documentNoti.setText(Integer.toString(documentBadgeCount));
                }
            } else {
                documentNoti.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The sign tab as laid out. Tapping the tab while it shows leaves signFragment a new instance
     * that is never laid out (switchTab keeps the shown one), so the counts live in this one.
     */
    private SignTabFragment shownSignTab() {
        Fragment shown = fragments.get("tab_sign");
        // Falls back to the signFragment field when no sign entry is recorded or the entry is not
        // a SignTabFragment.
        return shown instanceof SignTabFragment ? (SignTabFragment) shown : signFragment;
    }

    /**
     * Updates one of the two sign counts and the sign badge; type 0 sets the first count, and any
     * other type the second. The badge becomes the new count plus the other stored count, so a
     * first count of 4 and a type-1 count of 6 show 10. Negative counts are ignored. While
     * SignTabFragment.searchText is non-empty, the count is stored but the badge keeps its value.
     */
    public void updateSignBadge(int count, int type) {
        SignTabFragment shownSign = shownSignTab();
        if (shownSign == null) {
            return;
        }
        if (count < 0) {
            return;
        }
        // update title count
        int signCount;
        if (type == 0) {
            shownSign.setFirstCount(count);
            if (SignTabFragment.searchText.length() != 0) {
                return;
            }
            signCount = shownSign.getSecondCount();
        } else {
            shownSign.setSecondCount(count);
            if (SignTabFragment.searchText.length() != 0) {
                return;
            }
            signCount = shownSign.getFirstCount();
        }
        setTabBadge(count + signCount, "tab_sign");
    }

    /**
     * Reloads counts on the given tab after a change. For the review tab it reloads
     * reviewFragment's sign count and updates its tab counts, then returns. For the sign tab it
     * asks the shown fragment for both counts and refreshes its adapter with the same status, org
     * and sign type. Other tags do nothing.
     */
    public void refreshTab(int signType, String tag, int signStatus,
                           int orgSpecialized) {
        if (tag.equals("tab_review")) {
            if (reviewFragment != null) {
                reviewFragment.loadSignCount();
                reviewFragment.updateTabCounts(signStatus, orgSpecialized, signType);
                return;
            }
        }
        if (tag.equals("tab_sign")) {
            SignTabFragment shownSign = shownSignTab();
            if (shownSign != null) {
                shownSign.requestCount(0, 1740000);
                shownSign.requestCount(1, 1740001);
                shownSign.refreshAdapterAt(signStatus, orgSpecialized, signType);
            }
        }
    }

    /**
     * Shows fragment f as tab tag unless tag already equals currentTab, ignoring case. It records
     * f and, if a back-stack entry is named with f's class name, pops back to it (flag 0 keeps
     * that entry). Otherwise it adds the replacement to the back stack under tag. It then repaints
     * the tab bar.
     */
    public void switchTab(String tag, Fragment f) {
        if (currentTab.equalsIgnoreCase(tag)) {
            return;
        }
        currentTab = tag;
        fragments.put(tag, f);

        String popName = f.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        boolean poped = fm.popBackStackImmediate(popName, 0);
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.content_frame_home, f);
        if (!poped) {
            trans.addToBackStack(tag);
        }
        trans.commit();
        updateTabColors();
    }

    /**
     * Same as switchTab without the same-tag check, so it can reload the current tab with a new
     * fragment, as onActivityResult does for the document tab.
     */
    public void switchTabNoBack(String tag, Fragment f) {
        currentTab = tag;
        fragments.put(tag, f);

        String popName = f.getClass().getName();
        FragmentManager fm = getSupportFragmentManager();
        boolean poped = fm.popBackStackImmediate(popName, 0);
        FragmentTransaction trans = fm.beginTransaction();
        trans.replace(R.id.content_frame_home, f);
        if (!poped) {
            trans.addToBackStack(tag);
        }
        trans.commit();
        updateTabColors();
    }

    /**
     * Creates a new 256-bit AES key with the default KeyGenerator, or returns null when AES is
     * unavailable.
     */
    public SecretKey generateAesKey() {
        KeyGenerator keyGen;

        try {
            keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            SecretKey secretKey = keyGen.generateKey();
            return secretKey;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Adds numberOfDays to date in the default locale and formats the result as day/month/year
     * without zero padding. Calendar.MONTH counts from 0, hence the +1. Day 30 of month 11 plus 3
     * days prints "3/12/" followed by the year.
     */
    String addDaysFormatted(Date date, int numberOfDays) {

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(date);

        calendar.add(Calendar.DAY_OF_YEAR, numberOfDays);

        return String.valueOf(calendar.get(Calendar.DATE)) + "/"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/"
                + String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * Unwraps a reply shaped as a JSON object whose "result" holds "errorCode" and "response". The
     * index is errorCode, and only for 200 the name is the response object's JSON text. The item
     * is the request's tag, cast to ItemData. If any step throws, including a missing "response"
     * object on an error code, the index becomes 201 and the name the exception message.
     */
    public ItemWrapper parseResponseResult(HttpRequest api, Context context)
            throws Exception {
        ItemWrapper ret = new ItemWrapper();

        ret.setItem((ItemData) api.getTag());
        try {
            JSONObject json = new JSONObject(api.getContent());
            JSONObject sub = json.getJSONObject("result");
            JSONObject realRes = sub.getJSONObject("response");
            int errorCode = sub.getInt("errorCode");
            ret.setIndex(errorCode);
            if (errorCode == 200) {

                ret.setName(realRes.toString());
            } else {
                ret.setIndex(errorCode);
            }

        } catch (Exception e) {
            ret.setIndex(201);
            ret.setName(e.getMessage());
        }
        return ret;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // Hides the soft keyboard only when some view has focus, since its window token is needed.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Asks the relevant fragment whether the user may move away. When the review tab is shown it
     * asks the review fragment; otherwise it asks the sign fragment if one exists, even when
     * another tab is shown. With neither, the answer is true.
     */
    public boolean canLeaveTab(int signType) {
        if (currentTab.equals("tab_review")) {
            if (reviewFragment != null) {
                return reviewFragment.ensureSignCountLoaded();
            }
        } else if (signFragment != null) {
            return signFragment.isTabReady(signType);
        }
        return true;
    }

    /**
     * Pauses background downloads when the network drops, but only if the auto-download preference
     * is on and a queue exists. The key prefix follows the same userId-or-vof2UserId rule as the
     * rows-per-page preference.
     */
    @Override
    public void onDisconnected() {
        boolean isAutodownload = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                ((GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "downloadfile",
                false);
        if (isAutodownload && downloadManager != null) {
            downloadManager.pause();
        }
    }

    /**
     * Adds a DownloadItem to downloadItems for every file in each entry's listFileSignMain and
     * listFileSignOther, both of which hold JSON array text. Fields map as stored:
     * fileAttachmentId to title, fileName to url, filePath to path, documentId to fileName and
     * storage to extra. Items are only appended, so both search replies feed the same list.
     */
    public void handleDownloadFiles(JSONArray jsonArray) throws Exception {

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            if (jsonObject.has("listFileSignMain")) {
                String listFileSignMain = jsonObject
                        .getString("listFileSignMain");
                JSONArray files = new JSONArray(listFileSignMain);
                for (int j = 0; j < files.length(); j++) {
                    DownloadItem mDownloadItem = new DownloadItem();
                    JSONObject file = files.getJSONObject(j);
                    if (file.has("fileAttachmentId")) {
                        mDownloadItem.setTitle((file
                                .getString("fileAttachmentId")));
                    }
                    if (file.has("fileName")) {
                        mDownloadItem.setUrl((file.getString("fileName")));
                    }
                    if (file.has("filePath")) {
                        mDownloadItem.setPath((file
                                .getString("filePath")));
                    }
                    if (file.has("documentId")) {
                        mDownloadItem.setFileName((file
                                .getString("documentId")));
                    }
                    if (file.has("storage")) {
                        mDownloadItem.setExtra((file
                                .getString("storage")));
                    }
                    downloadItems.add(mDownloadItem);
                }
            }

            if (jsonObject.has("listFileSignOther")) {
                String listFileSignOther = jsonObject
                        .getString("listFileSignOther");
                JSONArray files = new JSONArray(listFileSignOther);
                for (int j = 0; j < files.length(); j++) {
                    DownloadItem mDownloadItem = new DownloadItem();
                    JSONObject file = files.getJSONObject(j);
                    if (file.has("fileAttachmentId")) {
                        mDownloadItem.setTitle((file
                                .getString("fileAttachmentId")));
                    }
                    if (file.has("fileName")) {
                        mDownloadItem.setUrl((file.getString("fileName")));
                    }
                    if (file.has("filePath")) {
                        mDownloadItem.setPath((file
                                .getString("filePath")));
                    }
                    if (file.has("documentId")) {
                        mDownloadItem.setFileName((file
                                .getString("documentId")));
                    }
                    if (file.has("storage")) {
                        mDownloadItem.setExtra((file
                                .getString("storage")));
                    }
                    downloadItems.add(mDownloadItem);
                }
            }
        }

    }

    /**
     * The toggle state becomes isShowPopup, which decides whether an already-offered user gets
     * checkFingerprintAutoLogin.
     */
    @Override
    public void onToggle(boolean mIsOn) {
        showTouchIdDialog(mIsOn);
    }

    public void removeFragment(String tag) {
        fragments.remove(tag);
    }

    /**
     * Acts when the network returns with auto-download on and enough storage. Without a queue it
     * starts a new round: the item list is cleared and both download searches are sent. An
     * existing queue is resumed instead.
     */
    @Override
    public void onConnected() {
        boolean isAutodownload = VofficeUtils.getBooleanPref(VOfficeActivity.this,
                ((GlobalInfo.userId != null && GlobalInfo.userId.length() > 0) ? GlobalInfo.userId : GlobalInfo.vof2UserId) + "downloadfile",
                false);
        if (isAutodownload && VofficeUtils.hasEnoughStorage()) {
            if (downloadManager == null) {
                downloadItems.clear();
                requestTextSearch(REQUEST_DOWNLOAD, 0);
                requestTextSearch(REQUEST_DOWNLOAD_OTHER, 1);
            } else {
                downloadManager.resume();

            }

        }
    }

    /**
     * Asks the fragment for tag to reload its counts. The review fragment reloads its sign count,
     * and for the sign tab both counts are requested from the fragment recorded in fragments.
     */
    public void clearTabBadge(int val, String tag) {
        if (tag.equals("tab_review")) {
            if (reviewFragment != null) {
                reviewFragment.loadSignCount();
                return;
            }
        }
        if (tag.equals("tab_sign")) {
            // the sign tab as laid out: tapping the tab while it shows leaves signFragment a new, unshown one
            SignTabFragment shownSign = (SignTabFragment) fragments.get(tag);
            if (shownSign != null) {
                shownSign.requestCount(0, 1740000);
                shownSign.requestCount(1, 1740001);
            }
        }
    }

    /**
     * Sets the exit animation, then resets the static filter type fields of SignTabFragment and
     * ElectronicSignFragment to -1 before closing.
     */
    @Override
    public void finish() {
        overridePendingTransition(R.anim.slide_in2,
                R.anim.slide_out2);
        SignTabFragment.typeFilter = -1;
        ElectronicSignFragment.filterType = -1;
        super.finish();
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any showing progress dialog with a new indeterminate one. Back cancels it only when
     * cancelable is true, and touches outside never do. A cancel reaches onCancel, which drops the
     * tracked requests.
     */
    public void showProgressDialog(String content, boolean cancelable) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                dismissProgressDialog();
            }
            progressDialog = ProgressDialog.show(VOfficeActivity.this, "",
                    content, true, true);
            if (progressDialog != null) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(VOfficeActivity.this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1110 empties and rebuilds all five slots, since the tab set may have
            // changed. It then repaints the highlight and applies the stored badge counts to the
            // fresh views, which start with none.
            case 1110:
                tab1Container.removeAllViews();
                tab2Container.removeAllViews();
                tab3Container.removeAllViews();
                tab4Container.removeAllViews();
                tab5Container.removeAllViews();
                initTabs();
                updateTabColors();
                setTabBadge(reviewBadgeCount, "tab_review");
                setTabBadge(signBadgeCount, "tab_sign");
                setTabBadge(documentBadgeCount, "tab_document");
                if (moreFragment != null) {
                    moreFragment.refresh();
                }
                break;
            case 3030:
                // The tab tag is compared by reference here. If refreshTab throws, the document
                // tab is rebuilt and forced to reload.
                if (currentTab == "tab_document") {
                    try {
                        documentFragment.refreshTab(resultCode);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        documentFragment = DocumentTabsFragment.newInstance(true);
                        documentFragment.markPendingSelect(true);
                        switchTabNoBack("tab_document", documentFragment);
                    }
                }
                break;

            // Request code 1001: on RESULT_OK, the contact id from the first row of the picked
            // contact URI goes to ContactPhotoPopup.saveContactPhoto.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    @SuppressWarnings("deprecation")
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    // An empty cursor skips saving.
                    if (c.moveToFirst()) {
                        String id = c
                                .getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        ContactPhotoPopup.saveContactPhoto(id);
                    }
                }
                break;

        }
    }

    /**
     * Back first undoes a detail fragment opened with showFragment and restores the title bar.
     * Otherwise it shows the leave confirmation, unless BackConfirmDialog's static dialog field is
     * already set.
     */
    @Override
    public void onBackPressed() {
        if (hasBackStackEntry) {
            getSupportFragmentManager().popBackStack();
            showTitleBar();
            hasBackStackEntry = false;
        } else {
            if (BackConfirmDialog.dialog == null) {
                BackConfirmDialog.showBackDialog(VOfficeActivity.this);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the activity's own progress dialog clears the request list; other dialogs that
        // report a cancel here do nothing.
        if (dialog == progressDialog) {
            clearListeners(listeners);
        }
    }

    /**
     * Maps a tab click to its fragment and shows it through switchTab after hiding the keyboard.
     * The review, sign, document, contact and calendar tabs always get a new fragment, while work,
     * personal work, search and More reuse theirs. The field is overwritten even when switchTab
     * then ignores a tap on the tab already shown.
     */
    @Override
    public void onClick(View view) {
        hideKeyboard();
        Fragment toFragment = null;
        String tag = "";
        switch (view.getId()) {
            case R.id.rlTabReview:
                reviewFragment = ElectronicSignFragment.newInstance(true);
                toFragment = reviewFragment;
                tag = "tab_review";
                break;
            case R.id.rlTabSign:
                signFragment = SignTabFragment.newInstance(true);
                toFragment = signFragment;
                tag = "tab_sign";
                break;
            case R.id.rlTabDocument:
                documentFragment = DocumentTabsFragment.newInstance(true);
                toFragment = documentFragment;
                tag = "tab_document";
                break;
            case R.id.rlTabContact:
                contactFragment = com.jalrolix.voffice.contact.ContactListFragment
                        .newInstance(true);
                toFragment = contactFragment;
                tag = "tab_contact";
                break;
            case R.id.rlTabCalendar:
                calendarFragment = com.jalrolix.voffice.calendar.CalendarFragment
                        .newInstance(true);
                toFragment = calendarFragment;
                tag = "tab_calendar";
                break;
            case R.id.rlTabWork:
                if (workFragment == null) {
                    workFragment = WorkTabFragment.newInstance();
                }
                workFragment.setHideTopBar(true);
                toFragment = workFragment;
                tag = "tab_work";
                break;
            case R.id.rlTabWorkPersonal:
                if (workPersonalFragment == null) {
                    workPersonalFragment = WorkSearchFragment.newInstance();
                }
                workPersonalFragment.setHideTopBar(true);
                toFragment = workPersonalFragment;
                tag = "tab_work_personal";
                break;
            case R.id.rlTabSearch:
                if (searchFragment == null) {
                    searchFragment = com.jalrolix.voffice.document.libsearch.SearchFragment
                            .newInstance();
                }
                searchFragment.setHideTopBar(true);
                toFragment = searchFragment;
                tag = "tab_search";
                break;
            case R.id.rlTabMore:
                if (moreFragment == null) {
                    moreFragment = ShowMoreFragment.newInstance();
                }
                toFragment = moreFragment;
                tag = "tab_more";
                break;
        }

        if (toFragment != null) {
            switchTab(tag, toFragment);
        }
    }

    /**
     * Re-applies the app locale and resizes the touch ID dialog and the contact photo popup for
     * the new screen size.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VofficeUtils.setAppLocale(VOfficeActivity.this);
        resizeTouchIdDialog();
        ContactPhotoPopup.resize(this);
    }

    /**
     * Sets up the screen in an order the code relies on. The keystore aliases load before
     * initFingerprintLogin reads them, and the content view is set before findTabViews binds
     * views. findTabViews sets initialTab before selectTab opens it. The badge, favourite, org,
     * certificate and support requests started here reply later through onResultReceived or their
     * own handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in,
                R.anim.slide_out);
        VofficeUtils.setAppLocale(VOfficeActivity.this);
        /* Init keystore */
        initKeyStore();

        // The password extra is kept for checkBlacklistAndLimit, which runs when the certificate
        // state reply arrives.
        password = getIntent().getStringExtra("password");

        setContentView(R.layout.layout_voffice_activity);
        // On roaming a toast warns the user, and the screen is still built.
        if (VofficeUtils
                .getNetworkStatusText(VOfficeActivity.this)
                .equalsIgnoreCase(getString(R.string.roaming_text))) {
            VofficeUtils.showToast(
                    VOfficeActivity.this,
                    getResources().getString(
                            R.string.roaming_toast));
        }
        requestSupportInfo();
        findTabViews();
        selectTab(initialTab);
        /* Update BadgeCounts */
        requestHomeCount();
        IntentFilter filterRV = new IntentFilter("broadCastReload");
        broadcastReceiver = new ReviewTabRefreshReceiver(VOfficeActivity.this);

        try {
            registerReceiver(broadcastReceiver, filterRV);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // These two syncs run on every launch. The full employee, department and filter refreshes
        // below run only when daysSince reports four or more days since their stored sync time.
        syncEmployeeFavorites();
        syncGroupFavorites();
        initFingerprintLogin();
        requestOrgSpecialized();
        long timer = VofficeUtils.getLongPref(VOfficeActivity.this,
                "timeFaVoUser" + GlobalInfo.vof2UserId, 0L);
        long timerDepart = VofficeUtils.getLongPref(VOfficeActivity.this,
                "timeFaVoDepart" + GlobalInfo.vof2UserId, 0L);
        long timerSyncFilterDoc = VofficeUtils.getLongPref(VOfficeActivity.this,
                "sync_fillter_doc" + GlobalInfo.vof2UserId, 0L);
        boolean isSyncFilterDoc = VofficeUtils.getBooleanPref(
                VOfficeActivity.this, GlobalInfo.vof2UserId
                        + "is_sync_fillter_doc", false);
        // The first filter sync, step 0, runs on each launch until a reply or an empty local list
        // sets the done flag; after that, step 1 follows the four-day rule.
        if (!isSyncFilterDoc) {
            syncDocFilterFavorites(0);
        }
        long diffDays = VofficeUtils.daysSince(timer);
        if (diffDays >= 4L) {
            // favorites syncFavAction
            syncEmployeeFavoritesList();
        }
        diffDays = VofficeUtils.daysSince(timerDepart);
        if (diffDays >= 4L) {
            // favorites syncFavAction
            syncDepartFavorites();
        }
        if (isSyncFilterDoc) {
            diffDays = VofficeUtils.daysSince(timerSyncFilterDoc);
            if (diffDays >= 4L) {
                // favorites syncFavAction
                syncDocFilterFavorites(1);
            }
        }
        if (VofficeUtils.enabled) {
            registerNetworkReceivers();
        }

        // Sorted groups still held locally are moved into the favourite groups and then cleared,
        // so the next launch finds none.
        ArrayList<DocumentInfo> sortedGroups = VofficeUtils
                .getSortedGroups(VOfficeActivity.this);
        if (!EmptyCheck.isNullOrEmptyList(sortedGroups)) {
            VofficeUtils.saveFavoGroupUsersOptionallySorted(VOfficeActivity.this,
                    sortedGroups, true);
            VofficeUtils.clearGroups(VOfficeActivity.this);
        }
        syncFavourites();
        /* Get Cert state */
        requestCertState();
    }

    @Override
    protected void onDestroy() {
        // All four unregistrations share one try, so the first failure skips the rest.
        try {
            unregisterReceiver(broadcastReceiver);
            unregisterReceiver(pauseReceiver);
            unregisterReceiver(resumeReceiver);
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only the slider animation flag is restored here.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            sliderAnimationDisabled = savedInstanceState.getBoolean(SLIDER_ANIMATION_STATE_KEY, false);
        }
    }

    @Override
    protected void onResume() {
        // Each resume schedules VOfficeTabSelector. While touch ID is off on a non-rooted device
        // whose manufacturer is "samsung", it also refreshes the sensor and enrolled-finger flags.
        super.onResume();
        scheduleUpdate();
        try {
            boolean isUseTouchId = VofficeUtils.getBooleanPref(VOfficeActivity.this, "useTouchId", false);
            String systemPlatform = android.os.Build.MANUFACTURER;
            if (!isUseTouchId && !VofficeUtils.isDeviceRooted() && VofficeUtils.equalsIgnoreCase(systemPlatform, "samsung")) {
                spassManager = new Spass();
                try {
                    spassManager.initialize(VOfficeActivity.this);
                } catch (SsdkUnsupportedException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
                hasFingerprintFeature = spassManager.isFeatureEnabled(Spass.DEVICE_FINGERPRINT);
                if (hasFingerprintFeature) {
                    fingerprintManager = new SpassFingerprint(this);
                    hasRegisteredFinger = fingerprintManager.hasRegisteredFinger();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Stored before super so the flag is in the bundle the framework keeps.
            outState.putBoolean(SLIDER_ANIMATION_STATE_KEY, sliderAnimationDisabled);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    /**
     * Focuses v before asking the input method to show the keyboard for it.
     */
    public void showKeyboard(View v) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        v.requestFocus();
        inputManager.showSoftInput(v, 0);
    }

    /**
     * Routes each reply from a request sent with this activity as listener to its handler by
     * request code. The two download codes share one handler, and unknown codes are ignored. After
     * the certificate reply is handled, checkBlacklistAndLimit runs with the password from the
     * launch intent.
     */
    @Override
    public void onResultReceived(int requestId, ApiResponse response) {
        switch (requestId) {
            case REQUEST_HOME_COUNT:
                handleBadgeCounts(response);
                break;
            case REQUEST_GROUP_DEPART:
                handleGroupDepartResponse(response);
                break;
            case REQUEST_GROUP_EMPLOYEE:
                handleGroupEmployeeResponse(response);
                break;
            case REQUEST_EMPLOYEE:
                handleEmployeeResponse(response);
                break;
            case REQUEST_DEPART:
                handleDepartResponse(response);
                break;
            case REQUEST_FILTER:
                handleFillterResponse(response);
                break;
            case REQUEST_ORG_SPECIALIZED:
                handleOrgSpecializedResponse(response);
                break;
            case REQUEST_DOWNLOAD:
            case REQUEST_DOWNLOAD_OTHER:
                handleDownloadResponse(response);
                break;
            case REQUEST_FAVOURITE_SYNC:
                handleFavoriteResponse(response);
                break;
            case REQUEST_CERT_STATE:
                handleCertResponse(response);
                VofficeUtils.checkBlacklistAndLimit(VOfficeActivity.this, password, this);
                break;
        }
    }

}
