/*
 * Shows the signing settings screen with two tabs, a SIM CA tab and a normal tab, plus a panel
 * describing the user's SIM certificate. onCreate binds the views, wires the clicks, restores the
 * last tab and asks the server for the certificate state. The reply returns through
 * onResultReceived under request code 3 and fills the panel. The selected tab is shared state kept
 * in a per-user int preference: switchTab writes it, while refreshTabs and the certificate handler
 * read it with a default of 1. The SIM panel is therefore only shown when the stored value is 0.
 */
package com.jalrolix.voffice.settingsign;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.w.g.net.request.ApiRequest;
import com.w.g.net.request.ApiResponse;
import com.app.core.listener.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingSignActivity extends Activity implements View.OnClickListener, ResultListener {

	TextView phoneText;
	TextView timeDateText;
	TextView simAlertText;
	ScrollView scrollView;
	LinearLayout parentLayout;
	LinearLayout digitalSimLayout;

	/**
	 * Tags the certificate-state request; onResultReceived compares against the literal 3, so the
	 * two must change together.
	 */
	private final int certStateCode = 3;

	private TextView simCaTab;
	private TextView normalTab;
	private ImageView backButton;

	// Tab 0 is the SIM CA tab, any other value the normal signing tab
	private void switchTab(int tabIndex) {
		int v = tabIndex;
		// The choice is saved before the views change, so refreshTabs and later certificate
		// replies see the new tab; the key includes the user code, so each user keeps their own
		// choice.
		VofficeUtils.saveInt(this, "DIGITALCA_NEW_" + GlobalInfo.userCode, tabIndex);
		switch (v) {
			case 0:
				digitalSimLayout.setVisibility(View.VISIBLE);
				simCaTab.setBackgroundResource(R.drawable.chart_bg_left_focus);
				simCaTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
				normalTab.setBackgroundResource(R.drawable.chart_bg_right_default);
				normalTab.setTextColor(getResources().getColor(R.color.COLOR_BUTTON));
				break;
			default:
				digitalSimLayout.setVisibility(View.GONE);
				simCaTab.setBackgroundResource(R.drawable.chart_bg_left_default);
				simCaTab.setTextColor(getResources().getColor(R.color.COLOR_BUTTON));
				normalTab.setBackgroundResource(R.drawable.chart_bg_right_focus);
				normalTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
				break;
		}
		// The refresh is delayed 100 ms on a new Handler, so the parent and scroll view re-measure
		// after the SIM panel has been shown or hidden.
		new Handler().postDelayed(new RefreshLayoutRunnable(this), 100);
	}

	private void findTopViews() {
		parentLayout = (LinearLayout)findViewById(R.id.parent);
		scrollView = (ScrollView)findViewById(R.id.sv_parent);
		simCaTab = (TextView)findViewById(R.id.tvSimCA);
		normalTab = (TextView)findViewById(R.id.tv_kythuong);
		backButton = (ImageView)findViewById(R.id.imv_back);
	}

	private void findSimViews() {
		digitalSimLayout = (LinearLayout)findViewById(R.id.ll_DigitalSIM);
		phoneText = (TextView) findViewById(R.id.tv_SDT);
		timeDateText = (TextView)findViewById(R.id.tv_time_date);
		simAlertText = (TextView)findViewById(R.id.tv_sim_alert);
		// Starts INVISIBLE, so its space is kept until refreshTabs, called next in onCreate, makes
		// it VISIBLE or GONE.
		digitalSimLayout.setVisibility(View.INVISIBLE);
	}

	private void handleCertStateResponse(ApiResponse response) {
		ApiResponse response1 = response;
		// Replies with a status other than 200 are ignored, and the panel and
		// GlobalInfo.certTrusted keep their previous values.
		if (response1.getStatusCode() == 200) {
			try {
				// Any JSON parse or type error falls through to the catch below, which only prints
				// the stack trace.
				JSONObject result = new JSONObject(response1.getBody());
				if (result.has("crtTrusted")) {
					if (result.getString("crtTrusted").equals("1")) {
						GlobalInfo.certTrusted = result.getString("crtTrusted");
						// Stays 0 when daysOfCertActive is missing, so such a reply takes the
						// "expires today" branch below.
						int daysRemaining = 0;
						if (result.has("daysOfCertActive")) {
							daysRemaining = result.getInt("daysOfCertActive");
							GlobalInfo.daysOfCertActive = daysRemaining;
						} else {
							GlobalInfo.daysOfCertActive = 0;
						}
						// A missing mobile, validFrom or validTo becomes an empty string, so the
						// formatted texts below are still built.
						String phoneNumber = result.has("mobile") ? result.getString("mobile") : "";
						String validFrom = result.has("validFrom") ? result.getString("validFrom") : "";
						String validTo = result.has("validTo") ? result.getString("validTo") : "";

						// Warn when the certificate expires within ten days or has already expired
						if (daysRemaining <= 10 && daysRemaining >= 0) {
							// Example: 7 days left on tab 0 shows title_alert_sim_1 with the phone
							// and "7"; on the normal tab this branch changes nothing.
							int tabIndex = VofficeUtils.getIntPreference(this, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);
							if (tabIndex == 0) {
								digitalSimLayout.setVisibility(View.VISIBLE);
								if (daysRemaining == 0) {
									simAlertText.setText(Html.fromHtml(getResources().getString(R.string.title_alert_sim_1_today, phoneNumber)));
								} else {
									simAlertText.setText(Html.fromHtml(getResources().getString(R.string.title_alert_sim_1, phoneNumber, Integer.toString(daysRemaining))));
								}
								simAlertText.setVisibility(View.VISIBLE);
							}
						} else if (daysRemaining >= 0) {
							// More than ten days left: the alert is hidden whichever tab is
							// selected.
							simAlertText.setVisibility(View.GONE);
						} else {
							// Negative days, such as -3, count as expired and show
							// title_alert_sim_2 with only the phone number, again only on tab 0.
							int tabIndex2 = VofficeUtils.getIntPreference(this, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);
							if (tabIndex2 == 0) {
								digitalSimLayout.setVisibility(View.VISIBLE);
								simAlertText.setText(Html.fromHtml(getResources().getString(R.string.title_alert_sim_2, phoneNumber)));
								simAlertText.setVisibility(View.VISIBLE);
							}
						}
						// The phone and validity texts are set on every trusted reply, whatever
						// the tab, so they are ready if the user switches to the SIM tab later.
						phoneText.setText(Html.fromHtml(getResources().getString(R.string.title_alert_sim_sdt, phoneNumber)));
						timeDateText.setText(Html.fromHtml(getResources().getString(R.string.title_alert_sim_time, validFrom, validTo)));
						timeDateText.setVisibility(View.VISIBLE);
					} else {
						// Any crtTrusted value other than "1" marks the certificate untrusted
						// app-wide and hides the panel while keeping its space.
						GlobalInfo.certTrusted = "0";
						digitalSimLayout.setVisibility(View.INVISIBLE);
					}
				} else {
					// A reply without crtTrusted is handled the same way as an untrusted one.
					GlobalInfo.certTrusted = "0";
					digitalSimLayout.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void requestCertState() {
		// With no connection no request is sent, and the panel keeps whatever state it already
		// had.
		if (!VofficeUtils.isNetworkConnected(this)) return;
		ApiRequest request = new ApiRequest();
		Map<String, Object> params = new HashMap<>();
		int currentTab = VofficeUtils.getIntPreference(this, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);
		// Tagging with certStateCode lets onResultReceived route the reply; this activity is
		// passed as the ResultListener.
		request.setRequestCode(certStateCode);
		params.put("versionCert", 1);
		request.execute(this, params, "CertManagementAction.getCertStateNow", this);
	}

	private void setClickListeners() {
		simCaTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		normalTab.setOnClickListener(this);
	}

	/**
	 * Applies the stored tab's styling without saving the preference or posting a layout refresh,
	 * unlike switchTab; the default of 1 selects the normal tab for users who never chose one.
	 */
	public void refreshTabs() {
		int tabIndex = VofficeUtils.getIntPreference(this, "DIGITALCA_NEW_" + GlobalInfo.userCode, 1);
		if (tabIndex == 0) {
			digitalSimLayout.setVisibility(View.VISIBLE);
			simCaTab.setBackgroundResource(R.drawable.chart_bg_left_focus);
			simCaTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
			normalTab.setBackgroundResource(R.drawable.chart_bg_right_default);
			normalTab.setTextColor(getResources().getColor(R.color.COLOR_BUTTON));
		} else {
			digitalSimLayout.setVisibility(View.GONE);
			simCaTab.setBackgroundResource(R.drawable.chart_bg_left_default);
			simCaTab.setTextColor(getResources().getColor(R.color.COLOR_BUTTON));
			normalTab.setBackgroundResource(R.drawable.chart_bg_right_focus);
			normalTab.setTextColor(getResources().getColor(R.color.WHITE_COLOR));
		}
	}

	public void showOtpConfirmPopup(String message) {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_setting_otp_confirm, null);
		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		// Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
		dialog.requestWindowFeature(1);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		// Showing is skipped while the activity is finishing, so no dialog window is attached to a
		// closing activity; the title and button are still bound below.
		if (!this.isFinishing()) {
			dialog.show();
		}
		TextView confirmButton = dialogView.findViewById(R.id.tv_confirm);
		TextView titleText = dialogView.findViewById(R.id.tile);
		titleText.setText(message);
		confirmButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
	}

	public void showPasswordPopup(String message) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.popup_validate_pw_confirm, null);
		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		dialog.requestWindowFeature(1);
		dialog.setContentView(popupView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		TextView titleText = popupView.findViewById(R.id.title);
		titleText.setText(message);
		TextView confirmButton = popupView.findViewById(R.id.tv_confirm);
		// The confirm button takes the document_sign_btn_reload_whenSigned label, but tapping it
		// only dismisses the dialog.
		confirmButton.setText(getResources().getString(R.string.document_sign_btn_reload_whenSigned));
		confirmButton.setOnClickListener(new DismissDialogOnClickListener(this, dialog));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the closing transition uses slide_in2/slide_out2 instead of the
		// default animation.
		overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view ID are ignored; index 1 in switchTab selects the normal tab.
		switch (v.getId()) {
			case R.id.tvSimCA:
				switchTab(0);
				break;
			case R.id.imv_back:
				onBackPressed();
				break;
			case R.id.tv_kythuong:
				switchTab(1);
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The locale is set again before the new request, so alert strings built from the reply
		// use the app's chosen language.
		VofficeUtils.setAppLocale(this);
		requestCertState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the content view so that the entering transition uses slide_in/slide_out.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		VofficeUtils.setAppLocale(this);
		setContentView(R.layout.layout_setting_sign);
		findTopViews();
		findSimViews();
		setClickListeners();
		// Must follow findSimViews because it uses digitalSimLayout and overrides that method's
		// initial INVISIBLE state.
		refreshTabs();
		// Sent last, so the reply always finds the SIM views bound.
		requestCertState();
	}

	@Override
	public void onResultReceived(int resultCode, ApiResponse response) {
		ApiResponse response1 = response;
		// Only the certificate-state reply, code 3, is handled; other codes are dropped.
		if (resultCode == 3) {
			handleCertStateResponse(response1);
		}
	}
}
