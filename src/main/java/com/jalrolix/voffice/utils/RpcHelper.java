/*
 * Two helpers around the app's JSON-RPC calls: a static check that reads a response and sends the
 * user back to the login screen when the session is over, and an instance method that assembles a
 * POST request and stamps the caller's ItemData with request metadata. The check reads and sets
 * the static LoginActivity2.loginScreenActive flag, so only the first timed-out response starts
 * the login screen, while later ones still return true.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.core.model.ItemData;
import com.app.core.net.http.request.BasicRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.jalrolix.activity.LoginActivity2;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcHelper {
    /**
     * Returns true when the response means the session is over; a JSON parse failure leaves both
     * flags at their defaults, so malformed content alone returns false.
     */
    public static boolean checkSessionTimeout(ResponseReader result, Context context) {
        boolean sessionTimeout = false;
        int errCode = 0;
        try {
            if (result.getContent() != null && result.getContent().length() > 0) {
                JSONObject resJson = new JSONObject(result.getContent());
                resJson = resJson.getJSONObject("result")
                    .getJSONObject("response");
                if (resJson.has("session_time_out")
                        && resJson.get("session_time_out") != null) {
                    // A positive session_time_out means the session is still valid; zero or
                    // negative marks it timed out, e.g.
                    // {"result":{"response":{"session_time_out":0}}} gives true.
                    sessionTimeout = resJson.getInt("session_time_out") > 0 ? false
                            : true;
                } else {
                    sessionTimeout = false;
                }

                if (resJson.has("errCode")) {
                    errCode = resJson.getInt("errCode");
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Besides the timeout flag, errCode 840 and an empty body received while the network is
        // connected are handled the same way.
        if (sessionTimeout || errCode == 840 || (result.getContent() != null && result.getContent().length() == 0 && VofficeUtils.isNetworkConnected(context))) {

            // redirect to the login screen only once
            if (!LoginActivity2.loginScreenActive) {
                // The context must be an Activity here, because it is cast and finished once the
                // login screen starts.
                Activity activity = (Activity) context;
                VofficeUtils.setLoginState(activity, false);
                LoginActivity2.loginScreenActive = true;
                Intent intent = new Intent(context, LoginActivity2.class);
                // Clearing the task leaves the login screen alone on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(GlobalInfo.exitTimeoutKey, -1);
                context.startActivity(intent);
                activity.finish();
            }
            return true;
        }

        return false;
    }

	/**
	 * Builds a JSON-RPC POST request for the given method
	 */
	public BasicRequest buildRequest(String methodName, JSONObject jsMap,
                               ItemData userInfo, Context context, String baseUrl,
                               RequestListener resultListener) throws JSONException {

        // For a base of "base/" this gives "base/rpc"; baseUrl must be non-null, and a blank one
        // falls back to ServerConfig.rpcUrl while still being stored below.
        String rpcUrl = baseUrl + "rpc";
        if (baseUrl.trim().length() <= 0) {
            rpcUrl = ServerConfig.rpcUrl;
        }
        BaseUrlStore.setBaseUrl(baseUrl);

        SplitConstants.timestamp = System.currentTimeMillis();
		StringBuffer sBuffer = new StringBuffer();
		BasicRequest req = new BasicRequest();
		JSONObject jsData = new JSONObject();

		jsData.put("method", methodName);
		String deviceName = "Android " + DialogUtils.getOsVersion() + " VOffice "
        + DialogUtils.getAppVersion(context);

		// The caller's jsMap itself gains the tempTime and deviceName keys before it is nested
		// under params.
		jsMap.put("tempTime", DateUtils.getFileTimestamp().substring(0, 15)
        .replace("_", ""));
        jsMap.put("deviceName", deviceName);
		jsData.put("params", jsMap);

        sBuffer.append(jsData.toString());
		userInfo.setMethodName(methodName);
        userInfo.setRequestTime(DateUtils.getFileTimestamp());
        // The size is the byte count of the serialized body in the platform default charset.
        userInfo.setRequestSize(String.valueOf(jsData.toString().getBytes().length));

		req.setUrl(rpcUrl);
		req.setRequestId(userInfo.id);
		req.setContentType("application/json");
		req.setMethod("POST");
		req.setContent(sBuffer.toString());
        req.setListener(resultListener);
        req.setTag(userInfo);

		return req;
	}
}
