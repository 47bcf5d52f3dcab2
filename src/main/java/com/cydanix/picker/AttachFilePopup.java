/*
 * Shows a file-attachment list in a centered dialog sized to 90% of the screen, with a close view,
 * a count label and an expandable list section. show builds the dialog and keeps it and its views
 * in static fields, even though show itself is an instance method. As a result, the static dismiss
 * and resize act on whichever dialog show created last. resize repeats the same 90% arithmetic for
 * the current screen size, and both dismiss and resize do nothing until show has run.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.AttachmentAdapter;
import com.weltania.model.FileEntry;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class AttachFilePopup {
    static TextView closeView;
    static Dialog dialog;
    static LinearListView attachList;
    static TextView countView;
    static ImageView stateIcon;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(Context context, ArrayList<FileEntry> files, Activity activity, String title) {
        final Context baseCtx = context;
        /** Get display width and height, then make dialog enough space */
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Integer percentage of the screen: on a 1080 x 1920 display the dialog window becomes 972
        // x 1728, and truncation drops any fraction.
        final int popupWidth = screenWidth * 90 / 100;
        final int popupHeight = screenHeight * 90 / 100;

        /** Set content inside dialog */
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popup_file_attack, null, false);

        /** Create a new dialog and setup style */
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(popupWidth, popupHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);

        /** Init views inside dialog */
        attachList = view.findViewById(R.id.lv_file_document_detail);

        // files is used directly by the adapter and again by the count label below, so it must not
        // be null.
        AttachmentAdapter adapter = new AttachmentAdapter(files, activity, true, attachList);
        attachList.setAdapter(adapter);

        closeView = view.findViewById(R.id.btn_close);
        closeView.setOnClickListener(new CloseClickListener(this));

        countView = view.findViewById(R.id.tv_attach_count);
        countView.setText(baseCtx.getResources().getString(R.string.count_type_string, files.size()));

        stateIcon = view.findViewById(R.id.img_state_fileattach);
        ExpandableLayout expandableLayout = view.findViewById(R.id.ll_listattach);
        // The ExpandableLayout is handed an ExpandArrowListener built from this popup and the same
        // file list, and then u is called on it.
        expandableLayout.t(new ExpandArrowListener(this, files));
        expandableLayout.u();
    }

    public static void resize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            final int popupWidth = screenWidth * 90 / 100;
            final int popupHeight = screenHeight * 90 / 100;
            dialog.getWindow().setLayout(popupWidth, popupHeight);
        }
    }
}
