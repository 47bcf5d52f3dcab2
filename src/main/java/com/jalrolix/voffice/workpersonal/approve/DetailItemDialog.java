/*
 * Builds and shows a centred dialog on each call, sized to the screen's shape; nothing is kept
 * between calls.
 */
package com.jalrolix.voffice.workpersonal.approve;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.workpersonal.detail.SourceItem;

/**
 * Shows a directive source (type 5) in place: its text under the directive title.
 */
public class DetailItemDialog {

    public void show(Context context, SourceItem item) {
        Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_detail_item_task, null);
        dialog.setContentView(view);
        // Back presses and taps outside the dialog close it.
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.tv_dialog_task_item_title)).setText(context.getResources().getString(R.string.title_ditail_chithi));
        ((TextView) view.findViewById(R.id.tv_str_detail_item_task)).setText(item.getSourceName());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Portrait gets 90% of the width and 50% of the height, and landscape the reverse. On a
        // 1080x1920 screen that is 972x960, and a square screen counts as landscape.
        if (dm.widthPixels < dm.heightPixels) {
            dialog.getWindow().setLayout(dm.widthPixels * 90 / 100, dm.heightPixels * 50 / 100);
        } else {
            dialog.getWindow().setLayout(dm.widthPixels * 50 / 100, dm.heightPixels * 90 / 100);
        }
        dialog.show();
    }
}
