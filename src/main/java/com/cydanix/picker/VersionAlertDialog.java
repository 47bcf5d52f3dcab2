/*
 * Shows a full-screen dialog with a carousel of images from one of two resource arrays, chosen by
 * the English-language preference, plus a skip label whose listener gets this dialog and the
 * activity. Each show call creates a new dialog and reloads the bitmaps. The cover-flow adapter,
 * however, is built only on the first call and reused afterward.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.fancycoverflow.FancyCoverFlow;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.pdfview.BitmapCoverFlowAdapter;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class VersionAlertDialog {

	Dialog dialog;

	FancyCoverFlow coverFlow;
	private ArrayList<Bitmap> bitmaps;
	BitmapCoverFlowAdapter adapter;

	private TextView skipButton;

	public void show(Activity activity) {
		View view;
		view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_new_modul,
				null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow().setGravity(Gravity.CENTER);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int popup_W = dm.widthPixels;
		int popup_H = dm.heightPixels;
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		coverFlow = (FancyCoverFlow) view.findViewById(R.id.fancyCoverFlow);
		bitmaps = new ArrayList<Bitmap>();

		// Every entry of the chosen array must be a bitmap drawable, or the cast below throws.
		if(VofficeUtils.getBooleanPref(activity, activity.getResources().getString(R.string.english_text),false)){
			for (int i = 0; i < activity.getResources()
					.obtainTypedArray(R.array.icons_new_modul_en).length(); i++) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) activity
						.getResources()
						.obtainTypedArray(R.array.icons_new_modul_en)
						.getDrawable(i);
				bitmaps.add(bitmapDrawable.getBitmap());
			}
		}else{
			for (int i = 0; i < activity.getResources()
					.obtainTypedArray(R.array.icons_new_modul).length(); i++) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) activity
						.getResources()
						.obtainTypedArray(R.array.icons_new_modul)
						.getDrawable(i);
				bitmaps.add(bitmapDrawable.getBitmap());
			}
		}
		
		if (adapter == null) {
			adapter = new BitmapCoverFlowAdapter(activity, bitmaps, true);
		}
		coverFlow.setAdapter(adapter);

		// Side images keep full opacity but lose all color and shrink to 80%, with no rotation.
		// Integer.MAX_VALUE as the action distance leaves no item outside its range.
		coverFlow.setUnselectedAlpha(1.0f);
		coverFlow.setUnselectedSaturation(0.0f);
		coverFlow.setUnselectedScale(0.8f);
		coverFlow.setMaxRotation(0);
		coverFlow.setScaleDownGravity(0.5f);
		coverFlow.setActionDistance(Integer.MAX_VALUE);

		// Selection callbacks also fire during a fling, not only once it settles.
		coverFlow.setCallbackDuringFling(true);

		skipButton = (TextView) view.findViewById(R.id.tv_skip);
		skipButton.setOnClickListener(new VersionNoticeListener(this, activity));

	}

}
