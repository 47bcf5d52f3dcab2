package com.transfer.download;

import android.content.Context;
import android.net.Uri;

import com.transfer.core.TransferListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the download manager's request (the app's com.t.a / com.transfer library, not
 * served): a GET, or a POST when a body is set, saved to the destination. With a password set, a
 * .pdf is stored AES-encrypted with it (key and IV from the password's bytes), as the app's
 * readers decrypt it.
 */
public class DownloadRequest {
	final Uri uri;
	final Map<String, String> headers = new LinkedHashMap<>();
	byte[] body;
	RetryPolicy retryPolicy = new RetryPolicy(5000, 1, 1f);
	Uri destination;
	Priority priority = Priority.NORMAL;
	TransferListener listener;
	Context context;
	String password;
	volatile boolean cancelled;
	int id;

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	public DownloadRequest addHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public DownloadRequest setBody(byte[] body) {
		this.body = body;
		return this;
	}

	public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
		this.retryPolicy = retryPolicy;
		return this;
	}

	public DownloadRequest setDestination(Uri destination) {
		this.destination = destination;
		return this;
	}

	public DownloadRequest setPriority(Priority priority) {
		this.priority = priority;
		return this;
	}

	public DownloadRequest setListener(TransferListener listener) {
		this.listener = listener;
		return this;
	}

	/** The listener is called on this context's main thread. */
	public DownloadRequest setContext(Context context) {
		this.context = context;
		return this;
	}

	public DownloadRequest setPassword(String password) {
		this.password = password;
		return this;
	}
}
