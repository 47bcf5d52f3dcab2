/*
 * Adapter that renders a list of DocumentDetailInfo rows into document_item views. getView reuses
 * a recycled row through the DocumentItemHolder kept in its tag, then fills a numbered title from
 * the priority value, a date line cut to the part before the first space, and a deadline line
 * truncated past thirty characters; the emergency icon is always hidden.
 */
package com.jalrolix.voffice.document.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class DocumentListAdapter extends BaseAdapter {
    private List<DocumentDetailInfo> items;
    private LayoutInflater inflater;
    private Activity activity;

    public DocumentListAdapter(List<DocumentDetailInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is rebuilt from the activity on every call, including calls for recycled
        // rows.
        this.inflater = LayoutInflater.from(this.activity);
        DocumentItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.document_item, parent, false);
            holder = new DocumentItemHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.emergencyIcon = (ImageView) convertView.findViewById(R.id.imgEmergencyDoc);
            convertView.setTag(holder);
        } else {
            holder = (DocumentItemHolder) convertView.getTag();
        }

        // Rows are numbered from 1: position 0 passes 1 into recipient_name, along with
        // getPriority's text.
        holder.titleView.setText(this.activity.getResources().getString(R.string.recipient_name, (position + 1), this.items.get(position).getPriority()));
        holder.titleView.setTypeface(Typeface.DEFAULT);
        String text = this.activity.getResources().getString(R.string.no_comment);

        // getIssueDate must not be null here. An empty value keeps the no_comment text; otherwise
        // dashes become slashes and only the first space-separated part is shown, so "x-y z"
        // displays "x/y".
        if (this.items.get(position).getIssueDate().length() > 0) {
            text = this.items.get(position).getIssueDate().replace("-", "/");
            String[] parts = text.split(" ");
            // split never returns null; the else branch runs only when the text is all spaces,
            // because split then drops every empty piece and returns an empty array.
            if (parts != null && parts.length > 0) {
                holder.dateView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.title_date_pro, parts[0])));
            } else {
                holder.dateView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.title_date_pro, text)));
            }
        } else {
            holder.dateView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.title_date_pro, text)));
        }

        text = this.activity.getResources().getString(R.string.no_comment);
        // Unlike the issue date, the deadline is null-checked; null or empty falls back to
        // no_comment.
        if (this.items.get(position).getDeadline() != null && this.items.get(position).getDeadline().length() > 0) {
            text = this.items.get(position).getDeadline().replace("\n", "<br>");
        }

        // Length is measured after newlines become "<br>", so each newline adds three characters:
        // a 28-character deadline with one newline grows to 31 and goes through truncateText.
        if (text.length() > 30) {
            holder.userView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.personal_create, VofficeUtils.truncateText(text, 30))));
        } else {
            holder.userView.setText(Html.fromHtml(this.activity.getResources().getString(R.string.personal_create, text)));
        }

        holder.emergencyIcon.setVisibility(View.GONE);
        return convertView;
    }
}
