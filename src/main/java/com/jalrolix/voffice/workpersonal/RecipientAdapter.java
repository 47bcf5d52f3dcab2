/*
 * Binds a list of WorkAssignInfo entries to rows for CardAssignActivity, reusing row views through
 * a ChildViewHolder stored as the view tag. Each row shows a one-based number with the task name,
 * the start and end times, and an action text that reads approve or reject depending on
 * isApproved. A tap on that text goes to a PositionClickListener built from this adapter and the
 * row's position. setRecipients only swaps the reference, so callers must call
 * notifyDataSetChanged before the list shows the new entries.
 */
package com.jalrolix.voffice.workpersonal;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class RecipientAdapter extends BaseAdapter {
    List<WorkAssignInfo> recipients;
    private LayoutInflater inflater;
    CardAssignActivity activity;
    private WorkRatingInfo listener;
    /**
     * Read and written only through getPosition and setPosition; getView uses its own position
     * argument instead.
     */
    private int position;

    public RecipientAdapter(CardAssignActivity activity, List<WorkAssignInfo> recipients, LinearListView view, WorkRatingInfo l) {
        this.recipients = recipients;
        this.activity = activity;
        listener = l;

        inflater = LayoutInflater.from(activity);
    }

    public List<WorkAssignInfo> getRecipients() {
        return recipients;
    }

    public int getPosition() {
        return position;
    }

    public void setRecipients(List<WorkAssignInfo> recipients) {
        this.recipients = recipients;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public int getCount() {
        return recipients.size();
    }

    @Override
    public Object getItem(int position) {
        return recipients.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A row is inflated and given a new holder only when no recycled view arrives; otherwise
        // the holder is read back from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_card_assign_child, parent, false);
            holder = new ChildViewHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_work1);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_item_work2);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_item_work3);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        WorkAssignInfo recipient = recipients.get(position);

        // The shown number is one-based: position 0 is formatted as 1, position 4 as 5.
        holder.titleText.setText(activity.getResources().getString(R.string.recipient_name,
                position + 1, recipient.getTaskName()));
        holder.subtitleText.setText(activity.getResources().getString(R.string.task_time,
                recipient.getStartTime(), recipient.getEndTime()));
        if (recipient.isApproved()) {
            holder.actionText.setText(activity.getResources().getString(R.string.text_approve_2));
        } else {
            holder.actionText.setText(activity.getResources().getString(R.string.str_btn_reject_task2));
        }
        holder.actionText.setTextColor(activity.getResources().getColor(R.color.BLUE));
        // A fresh listener is attached on every bind, so a recycled row acts on its new position
        // and not the one it showed before.
        holder.actionText.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }
}
