/*
 * Dialog that asks the user to change a weak or expired password; for an expired one it also
 * offers to postpone the reminder by 1, 3 or 5 days. A tap on submit runs validateInput and then,
 * guarded by the submitting flag, submitPassword. submitPassword either rejects a blacklisted
 * password or sends Authenticate.changePass with ChangePassResponseHandler as the callback. That
 * handler, or the RequestListener callbacks, clear submitting and on success set passChanged and
 * dismiss. Every dismissal reports passChanged to the OnToggleListener given to the constructor.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.w.g.net.request.ApiRequest;
import com.app.core.model.ItemWrapper;
import com.app.core.net.http.request.HttpRequest;
import com.app.core.net.http.request.RequestListener;
import com.app.core.net.http.request.ResponseReader;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.more.OnToggleListener;
import com.jalrolix.voffice.more.SettingApiHandler;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.PasswordValidator;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordDialog extends Dialog implements View.OnClickListener,
		RequestListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	/**
	 * TYPE_EXPIRED shows the expiry text and the postpone options; any other alertType, TYPE_WEAK
	 * included, shows the weak-password text and hides them.
	 */
	public static final int TYPE_WEAK = 0;
	public static final int TYPE_EXPIRED = 1;
	/**
	 * Part of the preference keys written by saveAlertDays: userCode + alertTimeKey + alertType
	 * for the date, and userCode + alertTimeKey + "hour" + alertType for the hour.
	 */
	public static String alertTimeKey = "alert_time";
	private final int requestCode = 1110;
	Activity activity;
	int alertType;
	/**
	 * Told through onToggle, on every dismissal, whether the password was changed.
	 */
	OnToggleListener resultListener;

	public ChangePasswordDialog(Activity activity, int alertType,
			OnToggleListener resultListener) {
		super(activity);
		this.activity = activity;
		this.alertType = alertType;
		this.resultListener = resultListener;
	}

	EditText oldPassEdit;
	EditText newPassEdit;
	EditText confirmPassEdit;

	private Button submitButton;
	private TextView detailText;
	private TextView specialCharHint;
	private TextView correctPassHint;

	private LinearLayout day1Layout;
	private LinearLayout day3Layout;
	private LinearLayout day5Layout;

	private ImageView day1Check;
	private ImageView day3Check;
	private ImageView day5Check;

	/**
	 * Reads the fields again, then either refuses a blacklisted new password or sends the change
	 * request. It is reached only through validateAndSubmit with submitting already set, so each
	 * exit that sends nothing clears submitting itself.
	 */
	private void submitPassword() {

		// Kept in a field so ChangePassResponseHandler and onRequest can copy it into
		// GlobalInfo.password on success.
		newPassword = newPassEdit.getText().toString();

		String oldPass = oldPassEdit.getText().toString();
		String renewPass = confirmPassEdit.getText().toString();

		// Passwords found in the stored black list are refused.
		boolean isUnable = VofficeUtils.getStringPref(activity, "BLACK_LIST", "").contains(newPassword);

		// The black-list check is a substring test: the password is refused when it occurs
		// anywhere in the stored BLACK_LIST text.
		if (isUnable) {
			submitting = false;
			// DelayedDialogHelper.showing keeps a second alert from opening while one is up.
			if (!DelayedDialogHelper.showing) {
				DelayedDialogHelper.showing = true;
				DelayedDialogHelper.showDialogDelayed(activity, activity.getResources().getString(R.string.mat_khau_chua_manh),
						activity.getResources().getString(R.string.btn_close), this);
			}
		} else {

			// The progress dialog opened here is closed below when offline, or otherwise in
			// ChangePassResponseHandler, onRequest or onResponse.
			DialogUtils.showProgress(activity.getResources().getString(R.string.TEXT_LOADING), activity, this);

			boolean isConnect = VofficeUtils.isNetworkConnected(activity);
			// With no network the loading dialog is closed and no request is sent.
			if (isConnect) {
				ApiRequest request = new ApiRequest();
				request.setRequestCode(1);

				Map<String, Object> params = new HashMap<String, Object>();

				params.put("newPass", newPassword);
				params.put("oldPassWord", oldPass);
				params.put("renewPass", renewPass);

				// The reply goes to ChangePassResponseHandler, which clears submitting; until then
				// validateAndSubmit ignores repeat taps.
				request.execute(activity, params, "Authenticate.changePass", new ChangePassResponseHandler(this));
			} else {
				DialogUtils.dismissProgress();
				submitting = false;
			}
		}

	}

	/**
	 * Binds the inflated views, so it needs setContentView to have run; onCreate calls it last.
	 */
	private void initViews() {
		oldPassEdit = (EditText) findViewById(R.id.ed_oldpass);
		oldPassEdit.addTextChangedListener(new PasswordSpaceWatcher(oldPassEdit));

		newPassEdit = (EditText) findViewById(R.id.ed_newpass);
		newPassEdit.addTextChangedListener(new PasswordSpaceWatcher(newPassEdit));

		confirmPassEdit = (EditText) findViewById(R.id.ed_confirmpass);
		confirmPassEdit.addTextChangedListener(new PasswordSpaceWatcher(confirmPassEdit));

		detailText = (TextView) findViewById(R.id.tvDetail);

		submitButton = (Button) findViewById(R.id.task_btn_write);
		specialCharHint = (TextView) findViewById(R.id.special_character);

		correctPassHint = (TextView) findViewById(R.id.correct_password);

		submitButton.setOnClickListener(this);

		specialCharHint.setText(Html.fromHtml(activity.getResources().getString(R.string.changepass_regular_2,
				"~ ! @ # $ % ^ & * ( ) _ + | \\ - = { } [ ] : \" ; . < > ? ' / ,")));

		correctPassHint.setText(Html.fromHtml(activity.getResources().getString(R.string.changepass_regular_3,
				"123a@Ba123")));

		LinearLayout content = (LinearLayout) findViewById(R.id.ll_changepas);
		content.setOnTouchListener(new HideKeyboardOnTouchListener(this));

		// Only the expired alert keeps the alert title and the 1/3/5-day postpone row visible.
		if (this.alertType == TYPE_EXPIRED)
			detailText.setText(activity.getResources().getString(R.string.mat_khau_qua_han));
		else {
			detailText.setText(activity.getResources().getString(R.string.mat_khau_chua_manh));
			findViewById(R.id.tvAlertTitle).setVisibility(View.GONE);
			findViewById(R.id.lnTimeAlert).setVisibility(View.GONE);
		}

		day1Layout = (LinearLayout) findViewById(R.id.ln1Day);
		day3Layout = (LinearLayout) findViewById(R.id.ln3Day);
		day5Layout = (LinearLayout) findViewById(R.id.ln5Day);

		day1Check = (ImageView) findViewById(R.id.img1Day);
		day3Check = (ImageView) findViewById(R.id.img3Day);
		day5Check = (ImageView) findViewById(R.id.img5Day);

		// The three day rows share this dialog as click listener and are told apart by id in
		// onClick.
		day1Layout.setOnClickListener(this);
		day3Layout.setOnClickListener(this);
		day5Layout.setOnClickListener(this);

		ScrollView sv = (ScrollView) findViewById(R.id.sv_popup_change_pass);
		sv.setOnTouchListener(new OutsideTouchListener(this));
	}

	/**
	 * Set before submitPassword and cleared by every path that finishes a request or sends none,
	 * so a double tap sends one request.
	 */
	boolean submitting = false;
	/**
	 * Validation runs on every tap, even while a request is pending, so its messages can still
	 * appear; only the sending step is guarded.
	 */
	private void validateAndSubmit() {
		if (!validateInput())
			return;
		if (!submitting) {
			submitting = true;
			submitPassword();
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported. Old, new and confirm
	 * must be non-empty; new must be at least 8 characters and pass the validator; confirm must
	 * equal new; and new must differ from old. For example, old "x", new "short" and an empty
	 * confirm report the missing confirmation, not the short new password. The result is a boxed
	 * Boolean that is never null.
	 */
	private Boolean validateInput() {
		String oldPassText = oldPassEdit.getText().toString();
		String newPassText = newPassEdit.getText().toString();

		String confirmPassText = confirmPassEdit.getText().toString();

		// Lengths under 8 are caught by an earlier branch with their own message, so the
		// validator's message covers only its other failures.
		PasswordValidator validator = PasswordValidator
				.create(true, false, false, 8, 50);

		// Each failing branch sets DelayedDialogHelper.showing before its message and moves focus
		// to the field at fault; the duplicate-password branch moves no focus.
		if (oldPassText == null || oldPassText.length() == 0) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.setting_changepass_alertoldpass));
			oldPassEdit.requestFocus();
		} else if (newPassText == null || newPassText.length() == 0) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.setting_changepass_alertnewpass));
			newPassEdit.requestFocus();
		} else if (confirmPassText == null || confirmPassText.length() == 0) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.setting_changepass_alertconfirmpass));
			confirmPassEdit.requestFocus();
		} else if (newPassText == null || newPassText.length() < 8) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity, activity.getResources().getString(R.string.setting_changepass_minlenght8));
			newPassEdit.requestFocus();
		} else if (!validator.isValid(newPassText)) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity,
					activity.getResources().getString(R.string.setting_changepass_alertnewpasslengerr));
			// An invalid new password is selected in full rather than only focused.
			newPassEdit.selectAll();
		} else if (!newPassText.equals(confirmPassText)) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity,
					activity.getResources().getString(R.string.setting_changepass_alertnotaspass));
			confirmPassEdit.requestFocus();
		} else if (oldPassText.equals(newPassText)) {
			DelayedDialogHelper.showing = true;
			DelayedDialogHelper.showMessageDelayed(activity,
					activity.getResources().getString(R.string.setting_changepass_alertduplicatepass));
		} else {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// Stores the date and hour at which the password alert is shown again.
	private void saveAlertDays(int days) {

		// The date saved is today plus the given days, and the hour saved is the current hour. For
		// example, at 14:00 on day 30 of a 31-day month with days 3, it saves the 2nd of the next
		// month and hour 14.
		Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTime(new Date());

		// The hour is read before days are added; adding whole days does not change it anyway.
		int alertHour = calendar.get(Calendar.HOUR_OF_DAY);

		calendar.add(Calendar.DAY_OF_YEAR, days);
		Date date = calendar.getTime();
		String strDateFormat = "dd/MM/yyyy";

		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		String formattedDate = sdf.format(date);
		// The date is stored as dd/MM/yyyy text and the hour as an int, under keys that include
		// userCode and alertType, so each user and alert type keeps its own reminder.
		VofficeUtils.saveString(activity, GlobalInfo.userCode + alertTimeKey
				+ alertType, formattedDate);
		VofficeUtils
				.saveInt(activity, GlobalInfo.userCode + alertTimeKey + "hour"
						+ alertType, alertHour);
	}

	/**
	 * RequestListener success path. A status other than 200 goes to DialogUtils.showError. A 200
	 * whose parsed name is "OK" is handled like success in ChangePassResponseHandler, and any
	 * other name shows the failure message. submitting is cleared at the end of every path that
	 * does not throw.
	 */
	@Override
	public void onRequest(HttpRequest request) throws Exception {

		DialogUtils.dismissProgress();

		ItemWrapper raw = new SettingApiHandler()
				.parseOkStatusResponse(request, activity);

		if (raw.getIndex() != 200)
			DialogUtils.showError(raw.getIndex(), "", activity);
		else {
			if (raw.getName().equals("OK")) {
				DelayedDialogHelper
						.showDialogDelayed(
								activity,
								activity.getResources().getString(
										R.string.setting_changepass_alertsucess),
								activity.getResources().getString(
										R.string.btn_close), this);

				GlobalInfo.password = newPassword;
				passChanged = true;

				this.dismiss();
			} else {
				DelayedDialogHelper
						.showTitledMessageDelayed(
								activity,
								activity.getResources()
										.getString(
												R.string.setting_changepass_alertnotsucess),
								activity.getResources().getString(
										R.string.btn_close));
			}
		}
		submitting = false;
	}

	/**
	 * Maps the status to an error index: -1 stays -1, 500 stays 500, and every other code is shown
	 * as 404, so for example 403 becomes 404.
	 */
	@Override
	public void onResponse(ResponseReader responseReader) throws Exception {
		DialogUtils.dismissProgress();
		int code = responseReader.getStatusCode();
		int index = -1;
		if (code == -1) {
			index = -1;

		} else if (responseReader.getStatusCode() == 500) {
			index =500;

		} else {
			index = 404;
		}
		DialogUtils.showError(index, "", activity);
		submitting = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Set only after a successful change. onDismiss passes it on, so a dismissal through a
	 * postpone option reports false unless a change succeeded earlier.
	 */
	boolean passChanged = false;
	String newPassword;

	@Override
	public void onCancel(DialogInterface dialog) {
	}



	/**
	 * Each day row marks its radio image, saves the reminder for that many days and closes the
	 * dialog; the tv_OK case closes the DelayedDialogHelper alert.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.task_btn_write:

				validateAndSubmit();
				break;

			case R.id.ln1Day:
				day1Check.setImageResource(R.drawable.ic_radio_check);
				saveAlertDays(1);
				dismiss();
				break;
			case R.id.ln3Day:
				day3Check.setImageResource(R.drawable.ic_radio_check);
				saveAlertDays(3);
				dismiss();
				break;
			case R.id.ln5Day:
				day5Check.setImageResource(R.drawable.ic_radio_check);
				saveAlertDays(5);
				dismiss();
				break;

			case R.id.tv_OK:
				DelayedDialogHelper.dismiss();
				break;
		}

	}

	/**
	 * requestWindowFeature must run before setContentView for the title to be removed. The dialog
	 * is not cancelable, so it closes only through dismiss.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		VofficeUtils.setAppLocale(activity);
		this.setContentView(R.layout.popup_change_passsword_layout);
		this.setCancelable(false);
		setOnDismissListener(this);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dialogWidth;
		// Portrait uses 98% of the screen width and landscape 50%; for example, 1080x1920 gives
		// 1058 px and 1920x1080 gives 960 px, with integer division.
		if (width < height) {
			dialogWidth = width * 98 / 100;
		} else {
			dialogWidth = width * 50 / 100;
		}

		getWindow().setGravity(Gravity.CENTER);
		getWindow().setLayout(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		initViews();
	}

	/**
	 * Registered in onCreate, so every dismissal, including the one after a successful change,
	 * reports passChanged.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		resultListener.onToggle(passChanged);
	}
}
