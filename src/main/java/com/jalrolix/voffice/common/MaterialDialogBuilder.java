/*
 * The setters only configure the wrapped builder and store the callbacks. show builds a fresh
 * dialog and cancellation signal, then starts fingerprint authentication tied to that signal. The
 * signal decides which callback ends a session: success or dismissal, whichever cancels it first,
 * reports, and the other then finds it canceled and stays silent. setOnCancelListener must run
 * before show, because show calls the callbacks without a null check.
 */
package com.jalrolix.voffice.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

import com.app.core.listener.LifecycleCallbacks;
import com.jalrolix.voffice.flc.R;

/**
 * A dialog that waits for an enrolled fingerprint while it is shown: callbacks.onFinish() when the
 * finger is recognised, onStop() when the dialog closes first. A finger not recognised only shows a
 * toast and the dialog keeps waiting.
 */
public class MaterialDialogBuilder {

    private final Activity activity;
    private final AlertDialog.Builder builder;
    private LifecycleCallbacks callbacks;
    private AlertDialog dialog;
    private CancellationSignal signal;

    public MaterialDialogBuilder(Activity activity) {
        this.activity = activity;
        builder = new AlertDialog.Builder(activity);
    }

    public MaterialDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MaterialDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public MaterialDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public MaterialDialogBuilder setOnCancelListener(LifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public void show() {
        // A new signal is made on each show, because a canceled signal stays canceled.
        signal = new CancellationSignal();
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                // onStop comes only when the dialog closes before a finger is recognised. On
                // success the signal is already canceled.
                if (!signal.isCanceled()) {
                    signal.cancel();
                    callbacks.onStop();
                }
            }
        });
        dialog.show();
        // onStart fires after the dialog appears and before authentication begins.
        callbacks.onStart();
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        // The call passes no crypto object, flags of 0 and a null handler.
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The signal is canceled before dismiss, so the dismiss listener finds it canceled
                // and skips onStop.
                signal.cancel();
                dialog.dismiss();
                callbacks.onFinish();
            }

            @Override
            public void onAuthenticationFailed() {
                Toast.makeText(activity, R.string.login_touchid_fail, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    public void dismiss() {
        // Before the first show there is no dialog to close.
        if (dialog != null)
            dialog.dismiss();
    }
}
