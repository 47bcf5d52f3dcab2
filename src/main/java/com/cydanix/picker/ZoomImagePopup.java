/*
 * Shows images in a full-screen paging dialog and forces the host activity into sensor landscape
 * while it is built. All fields are static, so only the last popup is reachable. show() inflates
 * and binds the views, wires page changes to the caller's listener, and attaches its own close and
 * dismiss listeners. It does not display the dialog or set images; setImages installs an adapter
 * on the viewPager that show() bound, so it must run after show().
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.voffice.adapter.ImagePagerAdapter;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class ZoomImagePopup {
	public static Dialog dialog;
	public static TextView titleView;
	public static LinearLayout viewPagerLayout;
	public static TextView titleLeftView;
	public static TextView titleRightView;
	public static ImageButton closeButton;
	public static TextView pageNumberView;
	public static ViewPager viewPager;
	public static ProgressBar loadingBar;
	/**
	 * Set by show(); lockLandscape and resetOrientation read it, so they need show() to have run.
	 */
	public static Activity activity;
	public static ImagePagerAdapter imageAdapter;
	/**
	 * Each call builds a new adapter and replaces the previous one; viewPager comes from show(),
	 * so this must follow it.
	 */
	public static void setImages(Context context,List<Bitmap>images){
		imageAdapter = new ImagePagerAdapter(context,images, true);
		viewPager.setAdapter(imageAdapter);
	}
	public static void show(Context context,Activity hostActivity,OnClickListener clickListener,OnPageChangeListener pageListener,List<String>images){
		activity=hostActivity;
	      View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_zoom_image, null);
	      dialog = new Dialog(activity, R.style.MyDialogTheme);
	      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      dialog.setContentView(popupView);
	      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	      // Runs after activity is assigned above, since it reads that static field.
	      lockLandscape();
	      pageNumberView=(TextView)popupView.findViewById(R.id.tv_pagenumberZoom);
	      titleLeftView=(TextView)popupView.findViewById(R.id.title_image_zoom1);
	      titleRightView=(TextView)popupView.findViewById(R.id.title_image_zoom2);
	      titleRightView.setOnClickListener(new ShowDocumentHintClickListener());
	      titleView=(TextView)popupView.findViewById(R.id.title_image_zoom);
	      closeButton=(ImageButton)popupView.findViewById(R.id.imbt_close);
	      viewPagerLayout=(LinearLayout)popupView.findViewById(R.id.ll_viewpager);
	      viewPager=(ViewPager)popupView.findViewById(R.id.view_pagerZoom);
	      loadingBar=(ProgressBar)popupView.findViewById(R.id.prBarZoomImage);
	      viewPager.setOnPageChangeListener(pageListener);
	      viewPagerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	      closeButton.setOnClickListener(new ClearSearchClickListener());
	      // Every dismissal of the dialog, by any route, goes to OnDismissResetListener.
	      dialog.setOnDismissListener(new OnDismissResetListener());
	}
	/**
	 * Re-applies the full-screen size to an existing dialog; before show() it does nothing.
	 */
	public static void fitWindow(Context context){
		if(dialog!=null) dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	/**
	 * SENSOR_LANDSCAPE allows either landscape direction, chosen by the sensor.
	 */
	public static void lockLandscape(){
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}
	/**
	 * Switches to sensor-driven orientation, whatever the activity requested before lockLandscape.
	 */
	public static void resetOrientation(){
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	/**
	 * The static dialog reference stays set after dismissal, so fitWindow and later dismissPopup
	 * calls still act on it.
	 */
	public static void dismissPopup(){
		if(dialog!=null)	dialog.dismiss();
	}
}
