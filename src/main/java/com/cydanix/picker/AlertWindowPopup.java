/*
 * Shows one full-screen overlay window with a message through the system WindowManager, and
 * removes it again. All state is static, so only the latest popup is tracked. show() first
 * dismisses a popup still marked showing, then inflates a new view and sizes its content box from
 * the shorter screen side. It then wires the outside area and the OK button to listeners and adds
 * the view; dismiss() removes that view and clears the flags.
 */
package com.cydanix.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

public class AlertWindowPopup {
	static TextView messageView;
	static TextView okButton;
	static WindowManager windowManager;
	static View popupView;
	/**
	 * True from the end of a completed show() until dismiss(); show() reads it so a new popup
	 * replaces the old one instead of stacking on top.
	 */
	static boolean showing;
	static LinearLayout contentLayout;
	static View outsideView;

	/**
	 * With no view tracked, only the flags are reset; popupView is nulled so a second call does
	 * not try to remove the same view again.
	 */
	public static void dismiss() {
		if (windowManager != null && popupView != null)
			windowManager.removeView(popupView);
		showing = false;
		popupView = null;
	}

	@SuppressLint("NewApi")
	public static void show(Context context, String message) {
		// Fetched once, from the first context given, and reused on later calls.
		if (windowManager == null)
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		if (showing && popupView != null)
			dismiss();
		
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popup_alert_windown, null);
		LayoutParams params;
		int windowType;
		// Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; earlier
		// releases use TYPE_SYSTEM_ALERT with the same full-screen translucent parameters.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, windowType,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		}
		else{
			windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, windowType,
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
		}

		contentLayout = (LinearLayout) popupView.findViewById(R.id.ln_pw);
		int height = 0;
		int width = 0;
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		// the content width follows the shorter screen side
		if (width > height) {
			// Example: a 1920x1080 landscape screen gives 1080 - 100 = 980 pixels.
			contentLayout.getLayoutParams().width = height - 100;
		} else {
			contentLayout.getLayoutParams().width = width - 100;
		}

		messageView = (TextView) popupView.findViewById(R.id.tv_message);
		okButton = (TextView) popupView.findViewById(R.id.aw_tv_OK);
		messageView.setText(message);

		outsideView = popupView.findViewById(R.id.pw_view_outsize);
		outsideView.setOnTouchListener(new RemoveOverlayTouchListener());
		okButton.setOnClickListener(new OverlayCloseClickListener());
		windowManager.addView(popupView, params);
		// Set only after addView returns, so a failed add leaves showing false.
		showing = true;
	}
}
