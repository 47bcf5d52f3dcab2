/*
 * Wraps platform dialogs and a few small helpers. Two static fields hold the progress dialog and
 * the message dialog. Each show call first dismisses the previous one, so at most one of each is
 * on screen. A context that is not an Activity gets a toast instead of a dialog, and a finishing
 * activity gets nothing.
 */
package com.jalrolix.voffice.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.voffice.flc.R;

/**
 * The app's message dialogs and its one progress dialog. A code of -1 means no network; any other
 * code shows the given message, or the common error text when the message is empty.
 */
public class DialogUtils {

	static ProgressDialog progressDialog;
	static AlertDialog messageDialog;

	public static void showError(int code, String message, Context context) {
		if (context == null)
			return;
		// Examples: code -1 with any message gives the no-connection text; code 500 with "" gives
		// ERROR_COMMON; code 500 with "Timeout" shows "Timeout".
		String text = code == -1 ? context.getString(R.string.TEXT_ERROR_NO_CONNECTION)
				: message != null && message.length() > 0 ? message : context.getString(R.string.ERROR_COMMON);
		if (!(context instanceof Activity)) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			return;
		}
		// Showing a dialog on an activity that is finishing can fail with a window token error, so
		// nothing is shown.
		if (((Activity) context).isFinishing())
			return;
		// A message that is still visible is replaced, so error dialogs never stack.
		if (messageDialog != null && messageDialog.isShowing())
			messageDialog.dismiss();
		messageDialog = new AlertDialog.Builder(context).setMessage(text).setPositiveButton(R.string.OK, null).show();
	}

	/**
	 * The exception's own message is only printed. The user always sees the common error text, as
	 * a short toast.
	 */
	public static void showError(Context context, Exception e) {
		e.printStackTrace();
		if (context != null)
			Toast.makeText(context, R.string.ERROR_COMMON, Toast.LENGTH_SHORT).show();
	}

	public static void showProgress(String message, Context context, DialogInterface.OnCancelListener listener) {
		// The old dialog is dismissed first, even when the new one is then skipped, so a null or
		// finishing context still clears it.
		dismissProgress();
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing()))
			return;
		// The spinner is indeterminate with no title. It can be cancelled only when a listener is
		// passed, and that listener is then told about the cancel.
		progressDialog = ProgressDialog.show(context, null, message, true, listener != null, listener);
	}

	public static void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void hideKeyboard(Activity activity, boolean hide) {
		// Only a focused view has a window token to hide the keyboard from. With hide false, or
		// with nothing focused, the call does nothing.
		if (hide && activity != null && activity.getCurrentFocus() != null)
			hideKeyboard(activity.getCurrentFocus());
	}

	public static void hideKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Limits the input to max characters and shows "length/max" in the counter. */
	public static void setCharCounter(final TextView counter, EditText input, final int max) {
		// setFilters replaces any filters already on the input. The counter is written once now
		// and again after every change; for example, 15 characters with max 200 shows "15/200".
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
		counter.setText(input.length() + "/" + max);
		input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				counter.setText(s.length() + "/" + max);
			}
		});
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives an empty version string instead of an exception.
			return "";
		}
	}

	public static String encodeBase64(byte[] data) {
		// NO_WRAP keeps the output on one line. decodeBase64 uses DEFAULT, which reads both
		// wrapped and unwrapped input.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
