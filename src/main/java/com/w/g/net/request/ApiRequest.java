/*
 * State of one asynchronous form call. execute stores the context and the method, wraps this
 * request, the listener and the parameters in an AuthRequestTask, and runs it on the shared thread
 * pool. cancel and isCancelled act on that task and do nothing before execute. readStream and
 * deliverResult are package helpers that read an answer body as UTF-8 and pass a status and body
 * to the listener under the request code. setRequestCode must be called before the answer is
 * delivered for the listener to see it.
 */
package com.w.g.net.request;

import android.content.Context;
import android.os.AsyncTask;

import com.app.core.listener.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * One form call: posts the parameters to the service method and hands the answer to the listener
 * with the request code set before sending.
 */
public class ApiRequest {
    /** The server's session cookie, taken from the first answer that sets one. */
    public static String cookie;

    Context context;
    ResultListener listener;
    String method;
    int timeout = 30000;
    private int requestCode;
    private AsyncTask<Void, Void, Void> task;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void execute(Context context, Map params, String method, ResultListener listener) {
        this.context = context;
        this.method = method;
        task = new AuthRequestTask(this, listener, params, method);
        // THREAD_POOL_EXECUTOR lets several requests run in parallel. Plain execute() would queue
        // them one after another on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        // Before execute, task is null, so cancel does nothing and isCancelled returns false.
        if (task != null) {
            task.cancel(mayInterruptIfRunning);
        }
    }

    public boolean isCancelled() {
        return task != null && task.isCancelled();
    }

    String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Bytes are decoded only after all reads, so a multi-byte UTF-8 character split across two
        // 4096-byte reads stays intact.
        return out.toString("UTF-8");
    }

    void deliverResult(int statusCode, String body) {
        if (listener != null) {
            // The listener gets requestCode as it is at delivery time, wrapped with the status and
            // body in a new ApiResponse.
            listener.onResultReceived(requestCode, new ApiResponse(statusCode, body));
        }
    }
}
