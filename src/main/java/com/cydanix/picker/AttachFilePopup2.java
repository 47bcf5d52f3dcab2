/*
 * Shows a dialog listing attached files with their count, replacing any earlier dialog from this
 * class. The dialog is static, so every instance shares it and showing from one instance closes
 * another's. The item click listener receives the same files list as the adapter, so a tapped
 * position maps to its file.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.document.detail.AttachmentAdapter;
import com.jalrolix.voffice.document.detail.DocumentInfo;
import com.jalrolix.voffice.flc.R;
import com.linearlistview.LinearListView;

import java.util.List;

/**
 * Popup listing the files attached to one recipient's comment; a tap downloads the file.
 */
public class AttachFilePopup2 {
	static Dialog dialog;

	/**
	 * Leaves the field set, so a later call dismisses the same, already closed dialog again.
	 */
	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showAttachFiles(Activity activity, List<DocumentInfo> files, String title) {
		dismiss();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		View view = LayoutInflater.from(activity).inflate(R.layout.popup_file_attack, null);
		dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		// Sized after show() to 90% of both screen sides; for example, 1080x1920 pixels gives
		// 972x1728.
		dialog.getWindow().setLayout(dm.widthPixels * 90 / 100, dm.heightPixels * 90 / 100);
		dialog.getWindow().setGravity(Gravity.CENTER);
		LinearListView attachList = (LinearListView) view.findViewById(R.id.lv_file_document_detail);
		attachList.setAdapter(new AttachmentAdapter(files, null, activity, false, attachList, "", title, false));
		attachList.setOnItemClickListener(new AttachmentItemClickListener(this, activity, files));
		((TextView) view.findViewById(R.id.tv_attach_count))
				.setText(activity.getResources().getString(R.string.count_type_string, files.size()));
		view.findViewById(R.id.btn_close).setOnClickListener(new CloseAllClickListener(this));
	}
}
