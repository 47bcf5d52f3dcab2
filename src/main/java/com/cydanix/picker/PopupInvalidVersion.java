/*
 * Shows a blocking "version out of date" dialog that offers update or cancel. Both buttons route
 * to this object's onClick, which switches on the view id. Cancel finishes the activity, and
 * update closes the dialog and runs ApkDownloadTask with the stored update URL. showInvalidVersion
 * must run first, since it sets the activity, the URL and the dialog that onClick uses.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.ApkDownloadTask;

public class PopupInvalidVersion implements View.OnClickListener {

	public final static int DEFAULT_VALUE = 0;

	private Dialog dialog;
	private Activity activity;

	private TextView featuresText, titleText, newVersionText;
	private TextView updateButton, cancelButton;

	private String updateUrl = "";

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * The width is 90% of the screen with integer truncation, for example 1080 px becomes 972, and
	 * the height wraps the content.
	 */
	public void resize(Context c) {
		if (dialog != null) {
			DisplayMetrics dm = c.getResources().getDisplayMetrics();
			int deviceWidth = dm.widthPixels;
			int cwidth = deviceWidth * 90 / 100;

			dialog.getWindow().setLayout(cwidth, LayoutParams.WRAP_CONTENT);
		}
	}

	public PopupInvalidVersion() {
		super();
	}

	Boolean isUpdating = false;

	long lastUpdate;

	/**
	 * Only description and updateUrl come from the parameters, and the title text is taken from a
	 * string resource.
	 */
	public void showInvalidVersion(final Activity activity, String description, String updateUrl, String title, String nameId) {

		this.activity = activity;
		this.updateUrl = updateUrl;

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.layout_popup_invalid_version, null);

		dialog = new Dialog(activity, R.style.MyDialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		// The dialog cannot be cancelled, so the user has to choose update or cancel.
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(android.view.Gravity.CENTER);

		this.updateButton = (TextView) view.findViewById(R.id.buttonUpdate);
		this.updateButton.setOnClickListener(this);

		this.cancelButton = (TextView) view.findViewById(R.id.buttonCancel);
		this.cancelButton.setText(activity.getResources().getString(R.string.cancel_bluetooth));
		this.cancelButton.setOnClickListener(this);

		this.featuresText = (TextView) view.findViewById(R.id.textViewFeatures);
		this.titleText = (TextView) view.findViewById(R.id.tvTitleUpdate);
		// A task is created here, but the update click builds a new one before executing.
		updateTask = new ApkDownloadTask(activity);
		this.featuresText.setText(description);
		this.featuresText.setVisibility(View.VISIBLE);
		this.titleText.setVisibility(View.VISIBLE);
		this.titleText.setText(activity.getResources().getString(R.string.versiondescription));
		this.newVersionText = (TextView) view.findViewById(R.id.textViewNewVersion);
		this.newVersionText.setText(activity.getResources().getString(R.string.title_version_old));
		resize(activity);

	}

	ApkDownloadTask updateTask = null;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		// Cancel closes the whole activity, not just the dialog.
		case R.id.buttonCancel:
			activity.finish();
			break;
		// The dialog is closed before the download starts, and the URL is the one saved by
		// showInvalidVersion.
		case R.id.buttonUpdate:
			this.dialog.dismiss();

			updateTask = new ApkDownloadTask(activity);
			updateTask.execute(updateUrl);
			break;

		default:
			break;
		}
	}

}
