package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

/**
 * Stand-in for Samsung's fingerprint SDK (com.samsung.android.sdk.pass, a device's SDK, not
 * served): this device has no Samsung fingerprint reader, so initialize refuses and no feature is
 * enabled; the app takes its no-fingerprint path.
 */
public class Spass {
	public static final int DEVICE_FINGERPRINT = 0;

	public void initialize(Context context) throws SsdkUnsupportedException {
		// This throws on every device, while Samsung's SDK initializes on supported Samsung
		// devices.
		throw new SsdkUnsupportedException("no Samsung fingerprint reader");
	}

	public boolean isFeatureEnabled(int feature) {
		return false;
	}
}
