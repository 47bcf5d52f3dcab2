/*
 * List adapter over WorkRatingInfo rows that reuses one row layout; each getView rebinds texts,
 * click handlers and visibility, so a recycled row never keeps a previous item's state.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

/**
 * Employee rows: name and title, then the email (status) and phone (description); tapping the
 * email writes a mail, the phone calls, and the icon sends an SMS. showContacts hides both lines
 * when false.
 */
public class RecipientRatingAdapter extends BaseAdapter {
    final Activity activity;
    final ArrayList<WorkRatingInfo> items;
    /**
     * Fixed for the adapter's life; a list that needs different visibility needs a new adapter.
     */
    private final boolean showContacts;

    public RecipientRatingAdapter(Activity activity, ArrayList<WorkRatingInfo> items, boolean showContacts) {
        this.activity = activity;
        this.items = items;
        this.showContacts = showContacts;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for new rows, and the delete icon is hidden once here, since no
        // later step shows it again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_item_choose_personal, parent, false);
            convertView.findViewById(R.id.icon_delete).setVisibility(View.GONE);
        }
        WorkRatingInfo item = items.get(position);
        ((TextView) convertView.findViewById(R.id.title_item_choose)).setText(
                activity.getResources().getString(R.string.recipient_name, position + 1, item.getName()));
        TextView emailView = (TextView) convertView.findViewById(R.id.tv_email);
        TextView phoneView = (TextView) convertView.findViewById(R.id.tv_sdt);
        ImageView smsView = (ImageView) convertView.findViewById(R.id.img_item_choose);
        emailView.setText(item.getStatus());
        phoneView.setText(item.getDescription());
        // New listeners are built on every bind, carrying this adapter and the row position, so
        // they always match the item now shown.
        emailView.setOnClickListener(new AttachmentOpenClickListener(this, position));
        phoneView.setOnClickListener(new ItemCopyClickListener(this, position));
        smsView.setOnClickListener(new ItemShareClickListener(this, position));
        int visibility = showContacts ? View.VISIBLE : View.GONE;
        emailView.setVisibility(visibility);
        phoneView.setVisibility(visibility);
        // The SMS icon needs both showContacts and a non-empty description, e.g. an item with an
        // empty description keeps its lines but loses the icon; getDescription must not return
        // null.
        smsView.setVisibility(showContacts && item.getDescription().length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
