/*
 * Shows a list of document attachments in a dialog sized to 90% of the screen. It owns one Dialog
 * at a time and wires a list adapter, a close button, a count label and an expandable section. The
 * listeners it creates get this popup as their owner, and resize reapplies the size after a
 * configuration change.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.AttachmentAdapter;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class AttachmentPopup {
	Dialog dialog;
	Toast toast;

	LinearListView attachList;

	TextView closeButton, countText;
	ImageView stateIcon;

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Recomputes the 90% size from the current display metrics and does nothing before show has
	 * created a dialog.
	 */
	public void resize(Context c) {
		if (dialog != null) {
			DisplayMetrics dm = c.getResources().getDisplayMetrics();
			int deviceWidth = dm.widthPixels;
			int deviceHeight = dm.heightPixels;
			// Integer arithmetic truncates. For example, a 1080x1920 display gives 972x1728.
			int dialogWidth = deviceWidth * 90 / 100;
			int dialogHeight = deviceHeight * 90 / 100;
			dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		}
	}

	public void show(Activity activity, List<DocumentInfo> attachments) {
		// A second show call closes the previous dialog before the field is replaced, so only one
		// attachment popup stays visible.
		if (dialog != null) {
			dialog.dismiss();
		}

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int deviceWidth = dm.widthPixels;
		int deviceHeight = dm.heightPixels;

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.popup_file_attack, null);

		dialog = new Dialog(activity, R.style.MyDialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();

		// The size is applied after show, once the dialog's window exists, and uses the same 90%
		// rule as resize.
		int dialogWidth = deviceWidth * 90 / 100;
		int dialogHeight = deviceHeight * 90 / 100;

		dialog.getWindow().setLayout(dialogWidth, dialogHeight);
		dialog.getWindow().setGravity(android.view.Gravity.CENTER);

		attachList = (LinearListView) view.findViewById(R.id.lv_file_document_detail);
		// Taps on attachments are routed to a DocumentDownloadListener that holds this popup, the
		// same list and the activity.
		attachList.setAdapter(new AttachmentAdapter(attachments, null, activity, new DocumentDownloadListener(this, attachments, activity),
				attachList, false));
		closeButton = (TextView) view.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new ActionClickListener2(this));

		countText = (TextView) view.findViewById(R.id.tv_attach_count);
		// The count string is formatted with the list size, so an empty list shows a count of 0.
		countText.setText(activity.getResources().getString(R.string.count_type_string, attachments.size()));

		stateIcon = (ImageView) view.findViewById(R.id.img_state_fileattach);

		ExpandableLayout expandableLayout = (ExpandableLayout) view.findViewById(R.id.ll_listattach);
		expandableLayout.t(new ArrowToggleListener(this, attachments));
		expandableLayout.u();
	}

}
