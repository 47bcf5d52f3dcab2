/*
 * BaseAdapter listing Recipient entries with a numbered name, the email, and a comment preview
 * rendered as HTML. Comments over 30 characters are truncated and show a show-more text that opens
 * the full comment; shorter ones hide it. Rows recycle through RecipientViewHolder kept as the
 * view tag.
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

public class RecipientAdapter extends BaseAdapter {
	List<Recipient> recipients;
	Activity activity;
	private LayoutInflater inflater;
	public RecipientAdapter(List<Recipient> recipients, Activity activity) {
		this.recipients = recipients;
		this.activity = activity;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is built here on every call because the constructor never sets it.
		inflater = LayoutInflater.from(activity);
		RecipientViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_recipient, parent, false);
			viewHolder  = new RecipientViewHolder(this);
			viewHolder.nameText	= (TextView) convertView.findViewById(R.id.tv_item_recipient1);
			viewHolder.infoText	= (TextView) convertView.findViewById(R.id.tv_item_recipient2);
			viewHolder.commentText = (TextView) convertView.findViewById(R.id.tv_item_recipient3);
			viewHolder.showMoreText	= (TextView) convertView.findViewById(R.id.tv_item_show_more);
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (RecipientViewHolder) convertView.getTag();
		}
		// Reattached on every bind so a recycled row opens the comment of its current position.
		viewHolder.showMoreText.setOnClickListener(new RecipientCommentClickListener(this, position));
		
		viewHolder.nameText.setText(activity.getResources().getString(R.string.recipient_name , position+1,recipients.get(position).getName()));
		viewHolder.infoText.setText(recipients.get(position).getEmail());
		// An empty comment becomes the no_comment text; otherwise newlines turn into <br> so
		// Html.fromHtml keeps the breaks.
		String comment = activity.getResources().getString(R.string.no_comment);
		if(!recipients.get(position).getComment().equals("")) {
			comment = recipients.get(position).getComment().replace("\n", "<br>");
		}
		// Length is measured after that replacement, so "a\nb" counts as 6 characters.
		if(comment.length() > 30) {
			viewHolder.commentText.setText(Html.fromHtml(activity.getResources().getString(R.string.document_comment, VofficeUtils.truncateText(comment, 30))));
			viewHolder.showMoreText.setVisibility(View.VISIBLE);
		} 
		else {
			viewHolder.commentText.setText(Html.fromHtml(activity.getResources().getString(R.string.document_comment, comment)));
			viewHolder.showMoreText.setVisibility(View.GONE);
		}
		
		return convertView;
	}


	
}
