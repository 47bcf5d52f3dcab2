/*
 * Static helpers for network reachability, WebView cookies, file copying and deletion, app paths,
 * the device id, plain text fetching and regex matching. The methods share no state, and each can
 * be called on its own.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Supports network-related tasks
 */
public class NetUtils {

    /**
     * Returns false without trying when no network is active. Otherwise only a 200 reply counts,
     * and connection failures, including the 6000 ms connect timeout, reach the caller as
     * IOException.
     */
    public static boolean isUrlReachable(String url, Activity activity) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            URL urlServer = new URL(url);
            HttpURLConnection urlConn;
            urlConn = (HttpURLConnection) urlServer.openConnection();
            urlConn.setRequestProperty("Connection", "close");
            urlConn.setConnectTimeout(6000);
            urlConn.connect();
            return urlConn.getResponseCode() == 200;
        }
        return false;
    }

    /**
     * createInstance sets up the sync manager that older Android releases need before
     * CookieManager is used. removeAllCookie then clears the app's WebView cookie store.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Deletes depth-first because File.delete fails on a directory that still has entries. Delete
     * results are not checked.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);

        fileOrDirectory.delete();
    }

    /**
     * Copies in 1024-byte chunks until end of stream, overwriting any existing file at filePath,
     * then closes the caller's input stream as well as the file.
     */
    public static void copyStreamToFile(InputStream inputStream, String filePath) throws IOException {
        OutputStream outputStream;
        outputStream = new FileOutputStream(new File(filePath));

        int read = 0;
        byte[] bytes = new byte[1024];

        while ((read = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, read);
        }

        inputStream.close();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Returns the package's data directory with a trailing slash. If the lookup throws, it returns
     * the files directory path instead, also ending in a slash.
     */
    public static String getAppDataDirectory(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir + "/";
        } catch (Exception e) {
            // Fall back to the internal files directory
            return context.getFilesDir().getAbsolutePath() + "/";
        }
    }

    /**
     * The empty initial value is always replaced, so a null from getDeviceId is returned as it is.
     * Without phone-state permission the call throws SecurityException.
     */
    public static String getDeviceId2(Context context) {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();
        return imei;
    }

    /**
     * Every line gains a trailing newline, so a body of a and b on two lines returns "a\nb\n". Any
     * failure is printed and yields an empty string, never partial text.
     */
    public static String fetchUrlText(String urlString) throws Exception {
        StringBuilder urlText = new StringBuilder("");
        String text = "";

        try {
            URL url = new URL(urlString);
            // Read all the text returned by the server
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setDoOutput(true);
            conn.setChunkedStreamingMode(0);

            InputStream in = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in,
                    "utf-8"));
            String line;
            while ((line = rd.readLine()) != null) {
                urlText.append(line + "\n");
            }
            in.close();
            text = urlText.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return text;
    }

    /**
     * Compiles the pattern on every call and returns the whole first match, or an empty string if
     * there is none: \d+ on ab12cd345 gives 12. An invalid pattern throws PatternSyntaxException.
     */
    public static String findFirstMatch(String pattern, String sourceStr) {
        String matchedStr = "";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(sourceStr);
        if (m.find()) {
            matchedStr = m.group(0);
        }
        return matchedStr;
    }

}
