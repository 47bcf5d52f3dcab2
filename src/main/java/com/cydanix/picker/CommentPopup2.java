/*
 * Shows a popup that splits comments into direct and indirect groups, each in its own
 * LinearListView with an AttachmentGroupAdapter and an expandable section. All state is static:
 * show rebuilds the dialog, both lists, both adapters and every view reference on each call, so
 * dismiss and updateDialogSize act on the most recently shown dialog. The window is sized to 90%
 * of the screen in both show and updateDialogSize.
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
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.document.detail.AttachmentGroupAdapter;
import com.jalrolix.voffice.document.detail.CommentItem;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

/*Method nay dung de hien thi dialog load list comment*/
public class CommentPopup2 {

    static Dialog dialog;

    static LinearListView directList, indirectList;
    static TextView closeButton;

    static ArrayList<CommentItem> directComments, indirectComments;
    static AttachmentGroupAdapter directAdapter, indirectAdapter;// comment adapter

    static ImageView indirectIcon, directIcon;

    /*Dong popup*/
    public static void dismiss() {
        // Null only before the first show; dismiss leaves the reference in place.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /*Update size popup*/
    public static void updateDialogSize(Context context) {
        if (dialog != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // For example, a 1080x1920 screen gives 972x1728, with integer division truncating.
            dialog.getWindow().setLayout(screenWidth * 90 / 100,
                    screenHeight * 90 / 100);
        }
    }

    /*Hien thi dialog*/
    public static void show(Context context, ArrayList<CommentItem> items, Activity activity, String folderID) {
        int screenWidth;
        int screenHeight;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        LayoutInflater inf = LayoutInflater.from(context);
        View content = inf.inflate(R.layout.popup_comment_alert, null);

        // Mo popup
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.show();

        dialog.getWindow().setLayout(screenWidth * 90 / 100, screenHeight * 90 / 100);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Tach truc tiep va gian tiep
        directComments = new ArrayList<CommentItem>();
        indirectComments = new ArrayList<CommentItem>();

        // Each item lands in exactly one list: a flag equal to "true" ignoring case, such as
        // "TRUE", goes direct, and anything else goes indirect; a null flag throws. Empty items
        // leaves both lists empty.
        for (int i = 0; i < items.size(); i++) {
            CommentItem comment = items.get(i);
            if (comment.getDirectFlag().equalsIgnoreCase("true")) {
                directComments.add(comment);
            } else {
                indirectComments.add(comment);
            }
        }

        // Tao adapter
        directAdapter = new AttachmentGroupAdapter(directComments, activity, folderID);
        indirectAdapter = new AttachmentGroupAdapter(indirectComments, activity, folderID);

        // Xử lí list
        directList = (LinearListView) content.findViewById(R.id.lv_direct_comment);
        directList.setAdapter(directAdapter);

        indirectList = (LinearListView) content.findViewById(R.id.lv_indirect_comment);
        indirectList.setAdapter(indirectAdapter);

        closeButton = (TextView) content.findViewById(R.id.btn_close);
        // The close button gets an ActionClickListener built with no arguments, so nothing from
        // this popup is handed to it.
        closeButton.setOnClickListener(new ActionClickListener());

        // Tao toggle
        indirectIcon = (ImageView)content.findViewById(R.id.img_chidao_giantiep);
        directIcon = (ImageView)content.findViewById(R.id.img_chidao_tructiep);

        // Each expandable section is given an ExpandIconListener that pairs its own icon with its
        // own list, direct with direct and indirect with indirect, and then u is called on it.
        final ExpandableLayout layoutDirect = (ExpandableLayout) content.findViewById(R.id.ll_list_direct_comment);
        layoutDirect.t(new ExpandIconListener(directIcon, directComments));
        layoutDirect.u();

        final ExpandableLayout layoutIndirect = (ExpandableLayout) content.findViewById(R.id.ll_list_indirect_comment);
        layoutIndirect.t(new ExpandIconListener(indirectIcon, indirectComments));
        layoutIndirect.u();
    }
}
