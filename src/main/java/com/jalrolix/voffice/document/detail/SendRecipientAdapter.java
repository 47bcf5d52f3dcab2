/*
 * BaseAdapter over lists held by reference: names, recipient ids, optional group ids and types.
 * Each row shows a 1-based number with the name and a To or CC suffix, and its delete icon removes
 * that position from the same lists.
 */
package com.jalrolix.voffice.document.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SendRecipientAdapter extends BaseAdapter{
	List<String> names, types;
	List<Long> recipientIds, groupIds;
	DocumentSendActivity activity;
	LayoutInflater inflater;
	public SendRecipientAdapter(List<String> names, List<Long> recipientIds, List<Long> groupIds, List<String> types, DocumentSendActivity activity) {
		this.names = names;
		this.types = types;
		this.recipientIds = recipientIds;
		this.groupIds = groupIds;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		// The count follows recipientIds, so names and types must hold at least as many entries.
		return recipientIds.size();
	}

	@Override
	public Object getItem(int position) {
		return recipientIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendRecipientViewHolder viewHolder;
		String typeText;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_send, parent, false);
			viewHolder  = new SendRecipientViewHolder(this);
			viewHolder.recipientText = (TextView) convertView.findViewById(R.id.tv_comment1);
			viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.icon_delete);
			convertView.setTag(viewHolder);
		} 
		else 
		{
			viewHolder = (SendRecipientViewHolder) convertView.getTag();
		}
		
		
		// Type "1" is shown as To; any other value is shown as CC.
		if(types.get(position).equals("1"))
			typeText = " (To)";
		else
			typeText = " (CC)";
		
		viewHolder.recipientText.setText(activity.getResources().getString(R.string.recipient_name , position+1, names.get(position)+typeText));
		// Rebuilt on every bind so a recycled row deletes its current position.
		viewHolder.deleteIcon.setOnClickListener(new RecipientRemoveClickListener(this, position));
		
		return convertView;
	}

}
