/*
 * Runs one HTTP request off the main thread and hands the outcome to the request's listener on the
 * main thread. The constructor sets the timeout on the request and creates the ResponseReader.
 * doInBackground then writes the body for POST, reads the body only on HTTP 200 and records the
 * status. onPostExecute chooses onRequest or onResponse from that status.
 */
package com.app.core.net.http.request;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrolix.voffice.utils.RpcHelper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a BasicRequest's content to its URL and reads the answer into a ResponseReader: the
 * listener's onRequest gets it on HTTP 200, onResponse otherwise (status -1 when nothing came back).
 */
public class ApiTask extends AsyncTask<Void, Void, RequestListener> {
    /** The session id of the last JSON-RPC login, sent back with every JSON-RPC call. */
    public static String sessionId = "";

    final BasicRequest request;
    final ResponseReader reader;
    final Context context;

    public ApiTask(BasicRequest request, int timeout, Context context) {
        this.request = request;
        this.context = context;
        request.setTimeout(timeout);
        reader = new ResponseReader(request);
    }

    @Override
    protected RequestListener doInBackground(Void... params) {
        // Preset to -1, so if anything below throws, the status stays -1 and onPostExecute sends
        // the reader to onResponse.
        reader.setStatusCode(-1);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The same value, in milliseconds, limits both the connect and each read.
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            conn.setRequestMethod(request.getMethod());
            conn.setRequestProperty("Content-Type", request.getContentType());
            // The shared session id is sent as a header only when it is non-empty.
            if (sessionId != null && sessionId.length() > 0) {
                conn.setRequestProperty("session_id", sessionId);
            }
            if (BasicRequest.METHOD_POST.equals(request.getMethod())) {
                Payload payload = new Payload();
                request.fillPayload(payload);
                conn.setDoOutput(true);
                // Only the first payload.length bytes of data are sent, so the buffer may be
                // larger than the body.
                conn.getOutputStream().write(payload.data, 0, payload.length);
            }
            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                reader.readResponse(conn.getInputStream());
            }
            // Set after the body is read, so a failure while reading leaves the status at -1
            // instead of 200.
            reader.setStatusCode(status);
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is returned even after an exception, so the failure is still reported.
        return request.getListener();
    }

    @Override
    protected void onPostExecute(RequestListener listener) {
        // With no listener, the result is dropped without any notice.
        if (listener == null) {
            return;
        }
        try {
            if (reader.getStatusCode() == HttpURLConnection.HTTP_OK) {
                // An answer that flags an ended session sends the user back to the login screen.
                if (!RpcHelper.checkSessionTimeout(reader, context)) {
                    listener.onRequest(reader);
                }
            } else {
                listener.onResponse(reader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
