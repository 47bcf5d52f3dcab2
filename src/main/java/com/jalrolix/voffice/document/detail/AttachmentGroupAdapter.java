/*
 * Renders CommentItem entries as rows with a numbered name, content and comment text, contact
 * icons driven by the item's mobile and mail values, and a nested list of its attached files. Each
 * bind attaches per-position click listeners that receive this adapter. When the item has files,
 * each bind also builds a fresh FileAttackAdapter for the nested list. Views are cached in an
 * ItemViewHolder kept as the row's tag and reused when a recycled row comes back.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGroupAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor's results argument, which must be non-null for
     * getCount.
     */
    List<CommentItem> items = new ArrayList<CommentItem>();
    Activity activity;
    LayoutInflater inflater;
    String title;

    public AttachmentGroupAdapter(List<CommentItem> results, Activity activity, String title) {
        this.items = results;
        this.activity = activity;
        this.title = title;
        this.inflater = LayoutInflater.from(this.activity);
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_comment, parent,
                    false);

            holder = new ItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_comment1);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tv_comment2);
            holder.pageView = (TextView) convertView.findViewById(R.id.tv_comment3);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_mail);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.img_sms);
            holder.infoIcon = (ImageView) convertView.findViewById(R.id.img_mobile);
            holder.listView = (LinearListView) convertView.findViewById(R.id.lv_list_file_comment);
            holder.container = convertView.findViewById(R.id.v_list_file);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The recipient_name format receives the 1-based index and the name, so position 0 passes
        // 1 and that item's name.
        holder.titleView.setText(activity.getResources().getString(R.string.recipient_name, position + 1, items.get(position).getName()));
        holder.sizeView.setText(items.get(position).getContent());
        holder.pageView.setText(items.get(position).getComment());

        holder.downloadIcon = (ImageView) convertView.findViewById(R.id.img_sms);
        holder.iconView = (ImageView) convertView.findViewById(R.id.img_mail);
        holder.infoIcon = (ImageView) convertView.findViewById(R.id.img_mobile);

        // The sms and mobile icons show only for a non-empty mobile value; getMobile() must be
        // non-null or length() throws.
        if (items.get(position).getMobile().length() > 0) {
            holder.infoIcon.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);

        } else {
            holder.infoIcon.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        }

        // With a mail value the icon is shown without changing its drawable; without one it stays
        // visible but switches to ic_mail_gray. Both branches give the title the same color.
        if (items.get(position).getMail().length() > 0) {
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
            holder.iconView.setVisibility(View.VISIBLE);

        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_mail_gray);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));
        }

        // Listeners are recreated on every bind so a recycled row acts on its current position.
        holder.titleView.setOnClickListener(new FileOpenClickListener(this, position));

        holder.downloadIcon.setOnClickListener(new FileInfoClickListener(this, position));
        holder.iconView.setOnClickListener(new FileShareClickListener(this, position));
        holder.infoIcon.setOnClickListener(new OpenAttachmentListener(this, position));
        // The nested list and its container appear only for a non-null, non-empty file list and
        // are hidden otherwise, so a recycled row does not show another item's files.
        if (items.get(position).getFiles() != null && items.get(position).getFiles().size() > 0) {
            FileAttackAdapter fileAdapter = new FileAttackAdapter(items.get(position).getFiles(), activity);
            holder.listView.setAdapter(fileAdapter);
            holder.listView.setVisibility(View.VISIBLE);
            holder.listView.setOnItemClickListener(new AttachmentItemClickListener2(this, position));
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.listView.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }

        return convertView;
    }

}
