/*
 * Builds and shows a dialog that lists, for one document, its selectable users, recipients,
 * recipient comments, work items and personal task titles. bind first replaces missing lists with
 * empty ones, inflates and shows the dialog, sizes it, and then attaches one adapter per list
 * view. Three of the sections are collapsible layouts, and each one gets a listener that is handed
 * this holder and the data. rebind can be called again later to resize the dialog that bind
 * created.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.jalrolix.voffice.adapter.ConclusionAdapter;
import com.jalrolix.voffice.document.detail.DocumentDetailData;
import com.jalrolix.voffice.document.detail.RecipientAdapter;
import com.jalrolix.voffice.document.detail.RecipientCommentAdapter;
import com.jalrolix.voffice.document.detail.userfoward.ForwardAdapter;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.workpersonal.TaskDetailInfo;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup of where a document went: the people, groups and comments it was sent to, the missions and
 * the personal tasks made from it, each in a section that opens and closes. A list the reply
 * lacked is shown empty.
 */
public class ExpandableGroupHolder {
    /**
     * Set by bind; until then rebind does nothing.
     */
    Dialog dialog;
    ImageView expandIcon, expandIcon2, icon;

    public void bind(Activity activity, DocumentDetailData data) {
        // Every list is filled in before any adapter sees it, so the adapters and the loop below
        // never receive null.
        if (data.getSelectableItems() == null) data.setSelectableItems(new ArrayList<>());
        if (data.getRecipients() == null) data.setRecipients(new ArrayList<>());
        if (data.getAttachments() == null) data.setAttachments(new ArrayList<>());
        if (data.getWorkItems() == null) data.setWorkItems(new ArrayList<>());
        if (data.getPersonalItems() == null) data.setPersonalItems(new ArrayList<>());
        // The layout is inflated without a parent because the dialog becomes its container through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_transfer_detail, null);
        dialog = new Dialog(activity, R.style.MyDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        // Sizing happens right after show and before the adapters are attached, so the dialog
        // already has its final size when the lists fill.
        rebind(activity);
        dialog.getWindow().setGravity(Gravity.CENTER);
        view.findViewById(R.id.btn_close).setOnClickListener(new DismissDialogClickListener(this));

        ((LinearListView) view.findViewById(R.id.lv_selectable)).setAdapter(
                new ForwardAdapter(data.getSelectableItems(), activity, R.layout.item_user_foward_layout));
        ((LinearListView) view.findViewById(R.id.lv_recipients)).setAdapter(new RecipientAdapter(data.getRecipients(), activity));
        ((LinearListView) view.findViewById(R.id.lv_attachments)).setAdapter(new RecipientCommentAdapter(data.getAttachments(), activity));
        ((LinearListView) view.findViewById(R.id.lv_work)).setAdapter(new ConclusionAdapter(data.getWorkItems(), activity));
        // Personal items are reduced to their titles so the platform's one-line ArrayAdapter can
        // show them; an item with a null title still adds an entry.
        List<String> titles = new ArrayList<>();
        for (TaskDetailInfo task : data.getPersonalItems()) {
            titles.add(task.getTitle());
        }
        ((LinearListView) view.findViewById(R.id.lv_personal)).setAdapter(
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));

        // The three state icons are kept in fields rather than locals, so they outlive bind and
        // can be reached through this holder.
        expandIcon2 = (ImageView) view.findViewById(R.id.img_state_transfer);
        expandIcon = (ImageView) view.findViewById(R.id.img_state_work);
        icon = (ImageView) view.findViewById(R.id.img_state_personal);
        ExpandableLayout transfer = (ExpandableLayout) view.findViewById(R.id.ll_list_transfer);
        // Each section has its listener set through t before u is called on it, and the same order
        // is used for all three sections.
        transfer.t(new SectionExpandListener(this, data));
        transfer.u();
        ExpandableLayout work = (ExpandableLayout) view.findViewById(R.id.ll_list_work);
        work.t(new SectionExpandListenerB(this, data));
        work.u();
        ExpandableLayout personal = (ExpandableLayout) view.findViewById(R.id.ll_list_personal);
        personal.t(new ExpandToggleListener(this, data));
        personal.u();
    }

    /** Sizes the popup to 90% of the screen, again after a rotation. */
    public void rebind(Activity activity) {
        // Calling this before bind is harmless because the null check skips it.
        if (dialog != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // Multiplying before dividing keeps the integer result exact: a 1080 by 1920 screen
            // gives 97200/100 = 972 by 172800/100 = 1728 pixels.
            dialog.getWindow().setLayout(dm.widthPixels * 90 / 100, dm.heightPixels * 90 / 100);
        }
    }
}
