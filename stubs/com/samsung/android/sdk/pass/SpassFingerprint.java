package com.samsung.android.sdk.pass;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for Samsung's SpassFingerprint (device SDK, not served): no reader, so no finger is
 * registered and an identify request is refused.
 */
public class SpassFingerprint {
	public interface IdentifyListener {
		void onReady();

		void onStarted();

		void onCompleted();

		void onFinished(int eventStatus);
	}

	public SpassFingerprint(Context context) {
	}

	public boolean hasRegisteredFinger() {
		return false;
	}

	public void setDialogTitle(String title, int color) {
	}

	public void setDialogIcon(String iconName) {
	}

	public void setIntendedFingerprintIndex(ArrayList<Integer> indexes) {
	}

	public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean standby) {
		// This always throws, while Samsung's SDK shows its fingerprint dialog and reports the
		// result through the listener.
		throw new IllegalStateException("no Samsung fingerprint reader");
	}
}
