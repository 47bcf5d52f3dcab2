package com.transfer.core;

/**
 * Stand-in for the download manager's status listener (the app's com.t.a / com.transfer download
 * library, not served). Called on the main thread.
 */
public interface TransferListener {
	/** The server answered and the body starts coming; the message is the destination path. */
	void onStarted(String message);

	void onProgress(int id, long totalBytes, long downloadedBytes, int percent);

	void onCompleted(int id);

	/** errorCode is the HTTP status for a refused request, 1010 when the file can't be written. */
	void onError(int id, int errorCode, String message);
}
