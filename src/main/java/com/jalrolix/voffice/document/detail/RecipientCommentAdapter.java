/*
 * Binds CommentGroup entries to layout_item_user_in_group_user rows, caching a UserRowHolder as
 * each row's tag. A row shows the numbered group name, the receive date and the comment. Comments
 * longer than 30 characters are shortened through VofficeUtils.truncateText and get a show-more
 * button, whose ShowCommentListener opens the whole comment.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class RecipientCommentAdapter extends BaseAdapter {
    Activity activity;
    private LayoutInflater inflater;
    List<CommentGroup> recipients;

    public RecipientCommentAdapter(List<CommentGroup> recipients, Activity activity) {
        this.recipients = recipients;
        this.activity = activity;
    }

    public int getCount() {
        return this.recipients.size();
    }

    public Object getItem(int i) {
        return this.recipients.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        UserRowHolder holder;
        // The inflater is rebuilt from the activity on every call, though it is only used when a
        // new row must be inflated.
        this.inflater = LayoutInflater.from(this.activity);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_item_user_in_group_user, parent, false);
            holder = new UserRowHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_recipient1);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_recipient2);
            holder.comment = (TextView) convertView.findViewById(R.id.tv_item_recipient3);
            holder.showMoreButton = (TextView) convertView.findViewById(R.id.tv_item_show_more);
            convertView.setTag(holder);
        } else {
            holder = (UserRowHolder) convertView.getTag();
        }
        // Rebound on every call so that a recycled row opens the comment of its current position.
        holder.showMoreButton.setOnClickListener(new ShowCommentListener(this, position));
        holder.name.setText(this.activity.getResources().getString(R.string.recipient_name, new Object[]{Integer.valueOf(position + 1), ((CommentGroup) this.recipients.get(position)).getGroupName()}));
        holder.title.setText(((CommentGroup) this.recipients.get(position)).getReceiveDate());
        // Null or empty comments fall back to no_comment, and newlines become <br> so
        // Html.fromHtml keeps the line breaks.
        String commentVal = this.activity.getResources().getString(R.string.no_comment);
        if (!(((CommentGroup) this.recipients.get(position)).getComment() == null || ((CommentGroup) this.recipients.get(position)).getComment().length() <= 0)) {
            commentVal = ((CommentGroup) this.recipients.get(position)).getComment().replace("\n", "<br>");
        }
        // The 30-character test runs after the newline replacement, so each <br> counts as 4
        // characters: a 28-character comment with one newline becomes 31 long and is truncated
        // with the button shown.
        if (commentVal.length() > 30) {
            holder.comment.setText(Html.fromHtml(this.activity.getResources().getString(R.string.document_comment, new Object[]{VofficeUtils.truncateText(commentVal, 30)})));
            holder.showMoreButton.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setText(Html.fromHtml(this.activity.getResources().getString(R.string.document_comment, new Object[]{commentVal})));
            holder.showMoreButton.setVisibility(View.GONE);
        }
        return convertView;
    }
}
