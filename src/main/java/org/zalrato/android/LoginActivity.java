package org.zalrato.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jalrolix.activity.LoginActivity2;
import com.jalrolix.activity.VOfficeActivity;
import com.jalrolix.voffice.utils.GlobalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trampoline activity for deep links: it shows no UI of its own, always finishes in onCreate, and
 * hands off to the login screen or the main screen depending on whether GlobalInfo.sessionId is
 * non-empty.
 */
public class LoginActivity extends Activity {

    /**
     * Static state read by the next screen; it is only ever set here, never reset, so it survives
     * until the process dies.
     */
    public static boolean fromDeepLink = false;
    public static String linkType = "";
    public static String linkId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        handleDeepLink(data);
    }

    private void handleDeepLink(Uri deepLinkData) {
        if (deepLinkData == null) {
            // With no link and an empty sessionId, the login screen is opened; otherwise this
            // activity just closes.
            if (GlobalInfo.sessionId.length() <= 0) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return;
        }

        // Remember the deep link parameters for the next screen
        fromDeepLink = true;
        Map<String, String> map = new HashMap<String, String>();
        // A missing parameter leaves the previous linkType or linkId in place rather than clearing
        // it.
        if (deepLinkData.getQueryParameter("type") != null) {
            map.put("type", deepLinkData.getQueryParameter("type"));
            linkType = deepLinkData.getQueryParameter("type");
        }
        if (deepLinkData.getQueryParameter("id") != null) {
            map.put("id", deepLinkData.getQueryParameter("id"));
            linkId = deepLinkData.getQueryParameter("id")   ;
        }
        Intent intent;
        if (GlobalInfo.sessionId.length() > 0) {
            intent = new Intent(getApplicationContext(), VOfficeActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity2.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The result keeps only the scheme and the raw query; the folders list is built but not used
     * in the returned Uri.
     */
    Uri rebuildUri(Uri deepLinkData){
        List<String> folders = new ArrayList<String>();
        folders.add(deepLinkData.getQueryParameter("type"));
        folders.add(deepLinkData.getQueryParameter("id"));

        Uri.Builder builder = new Uri.Builder();
        builder.scheme(deepLinkData.getScheme());

        builder.query(deepLinkData.getQuery());

        return builder.build();
    }
}
