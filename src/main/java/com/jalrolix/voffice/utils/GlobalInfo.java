/*
 * Holds the app's process-wide state as public static fields: session and user identity, server
 * and key strings, list and filter selections, certificate status and tuning numbers. Screens such
 * as the signing settings activity read and write these fields directly. They start from the
 * defaults given here, mostly empty strings or zero, and last only as long as the process. The
 * instance side adds an app context, a ready flag, a Handler and one cached Bitmap, reached
 * through getInstance.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.weltania.model.KeyValuePair;
import com.jalrolix.voffice.doc.fillter.FillterDocItem;
import com.jalrolix.voffice.workpersonal.PersonalItem;

import java.util.ArrayList;
import java.util.List;

public class GlobalInfo extends Application {

    public static String accessToken = "";
    public static String actionActivityKey = "actionActivity";
    public static String inSystemKey = "INSYSTEM";
    public static String outSystemKey = "OUTSYSTEM";
    public static String fromDateKey = "FROMDATE";
    public static String toDateKey = "TODATE";
    public static String oneDateKey = "ONEDATE";
    public static String categoryKey = "cateGory";
    public static String documentDetailKey = "DOCUMENTDETAIL";
    public static String taskDetailKey = "TASKDETAIL";
    public static String taskListUserRevKey = "TASKLISTUSERREV";
    public static String cateListUserKey = "cateListUser";
    public static int pendingCount = 0;
    /**
     * Null until some screen picks a user, so readers must handle the null case.
     */
    public static KeyValuePair selectedUser = null;
    public static String cateListDepartKey = "cateListDepart";
    public static String cookieKey = "Cookie";
    public static String serverHost = "";
    public static String userName = "";
    public static String userId = "";

    public static String fullName = "";
    /**
     * Used in per-user preference keys such as "DIGITALCA_NEW_" plus this code, and matched
     * against the VIP lists in ServerConfig; while it is empty, all users share one key.
     */
    public static String userCode = "";
    public static String groupId = "";
    public static String phoneNumber = "";
    public static String roleId = "";
    public static Activity currentActivity = null;
    public final static boolean debugMode = false;
    public static String jobTitle = "";
    public static String groupName = "";
    public final static String appId = "681";
    public static String password = "";
    public static Boolean isLoggedIn = false;
    /**
     * A single mutable list shared by every caller, so entries added anywhere stay visible until
     * someone clears it.
     */
    public static List<String> selectedItems = new ArrayList<String>();
    public static String selectedTitle = "";
    public static String statusCode = "2";
    public static String filterText = "";
    public static int filterCount = 0;
    public static String identification = "";
    public static int retryCount = 0;
    public static int maxRetry = 5;
    public static int listLimit = 20;
    public static int fileSizeLimit = 10000;
    public static int imageSizeLimit = 500;
    public static int timeoutMs = 2000;
    public static int delayMs = 1000;
    public static float zoomRatio = 0.006500f;
    public static long timeoutSeconds = 30L;
    public static String lastUpdate = "";
    public static Boolean isOffline = false;
    public static int offlineCount = 0;
    public static long startTime = 0;
    public static long endTime = 0;
    public static long elapsedTime = 0;
    public static String lastMessage = "";
    public static String supportEmail = "support@helpdesk.example";
    public static String supportCode = "1789";
    public static String isFromDocKey = "isFromDoc";
    public static String exitTimeoutKey = "actionExitTimeout";
    public static List<Integer> idList = new ArrayList<Integer>();
    private static GlobalInfo instance = null;
    public static String oldVersion = "";
    public static String targetUrl = "";
    public static String aesKey = "";
    public final String versionControl = "1.1";
    /**
     * Built per instance from the device model and SDK string; for example, model "X" on SDK 19
     * gives "X_API Level 19".
     */
    public final String getInfoDevice = Build.MODEL + "_API Level " + Build.VERSION.SDK;
    public static String sessionId = "";
    public static String aesIv = "";
    public static ArrayList<KeyValuePair> managementOrgs = new ArrayList<KeyValuePair>();
    public static ArrayList<KeyValuePair> assistantOrgs = new ArrayList<KeyValuePair>();
    public static String userStatus = "0";
    public static String departStatus = "0";
    public static long lastSyncTime = 0;
    Context sharedContext;
    public static String docId = "";
    public static String orgId = "";
    public static String orgName = "";
    public static String vof2UserId = "";
    public static String email = "";
    public static String vof2FullName = "";
    public static String cardNumber = "";
    public static ArrayList<PersonalItem> taskList = new ArrayList<PersonalItem>();
    public static String taskTitle = "";
    public static String typeTextMarkSync = "";
    public static List<FillterDocItem> filterList = new ArrayList<FillterDocItem>();
    public static String publicKey = "";
    public static String aesKeyAndIv = "";
    public static String isDefault = "";
    public static ArrayList<KeyValuePair> selectedDepartUsers = new ArrayList<KeyValuePair>();
    public static int listIndex = 0;
    public static int listCount = 0;

    /**
     * The signing settings screen sets it to "1" when the server reports the certificate trusted
     * and to "0" otherwise; it stays empty until a reply arrives.
     */
    public static String certTrusted = "";
    public static String certState = "";
    public static int certIndex = 0;
    /**
     * Days of certificate validity from the last trusted reply; 0 when the reply had no such
     * field, and possibly negative once the certificate has expired.
     */
    public static int daysOfCertActive = 0;
    public static String signType = "";
    public static String rootCode = "1633";
    public static String rootCodeAlt = "1633";
    public static String savedPassword = "", currentSignerId = "", isLoginSSO = "", loginBySso = "", keyAes = "",
            keyViAes = "", publicKeyRsa = "", sessionId20 = "", encryptedAccount = "", groupIds = "", orgIdList = "";
    public static long passwordSavedTime = 0;
    public static int isChangePass = 0, startIndex = 0;
    Context appContext;
    private boolean isReady;
    /**
     * Bound to the looper of the thread that constructs the object, so construction must happen on
     * a thread that has a looper.
     */
    private Handler handler = new Handler();
    private Bitmap bitmap = null;

    public GlobalInfo() {
    }

    /**
     * Builds its own object with new, separate from any Application instance the platform creates,
     * because onCreate never assigns the instance field; context or bitmap set on one is not seen
     * through the other.
     */
    public static GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
            instance.init();
        }
        return instance;
    }

    private void init() {

    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public Context getSharedContext() {
        // Falls back to appContext when no shared context was set, so it returns null if neither
        // has been set.
        if (sharedContext == null) {
            return appContext;
        }
        return sharedContext;
    }

    public void setSharedContext(Context baseCtx) {
        this.sharedContext = baseCtx;
    }

    public Handler getHandler() {
        return handler;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bm) {
        this.bitmap = bm;
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            // The reference is cleared after recycling, so a second call does nothing and
            // getBitmap then returns null.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
