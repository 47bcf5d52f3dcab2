/*
 * BaseAdapter that renders DocumentExtent entries in a LinearListView, one row per entry with a
 * numbered title, content, date or date range, and a from-to line. Rows are recycled through an
 * ExtentViewHolder kept as the view tag. Each bind also sets an ExtentItemClickListener on the
 * whole list, which opens ExtentDialogHelper for the tapped entry.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydanix.picker.LogoutPopup;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class DocumentExtentAdapter extends BaseAdapter {
	List<DocumentExtent> items;
	Activity activity;
	private LayoutInflater inflater;
	LinearListView listView; 
	public DocumentExtentAdapter(Activity activity, List<DocumentExtent> items, LinearListView listView) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.listView = listView;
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
		// Every row reports id 0, so rows are told apart by position in items, not by id.
		return 0;
	}

    ItemSelectionCallback extentHelper;
	LogoutPopup requestHelper; 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ExtentViewHolder viewHolder;
		if(convertView == null)	{
			convertView  = inflater.inflate(R.layout.layout_item_document_extent, parent, false);
			viewHolder = new ExtentViewHolder(this);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_item_document_extent1);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_item_document_extent2);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_item_document_extent3);
			viewHolder.senderText = (TextView) convertView.findViewById(R.id.tv_item_document_extent4);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ExtentViewHolder) convertView.getTag();
		
		viewHolder.titleText.setText((position+1)+".\u00A0"+ VofficeUtils.truncateText(items.get(position).getTitle(), 80));
		viewHolder.contentText.setText(VofficeUtils.truncateText(items.get(position).getContent(), 80));
		// With create "A B" and receive "C D" the row shows the appdate text then "A - C"; an
		// empty receive date shows only "A".
		if (items.get(position).getReceiveDate().length() > 0){
			viewHolder.dateText.setText(activity.getResources().getString(R.string.appdate) + items.get(position).getCreateDate().split(" ")[0]+" - "+ items.get(position).getReceiveDate().split(" ")[0]);		
		}else {			
		viewHolder.dateText.setText(activity.getResources().getString(R.string.appdate) + items.get(position).getCreateDate().split(" ")[0]);
		}
		viewHolder.senderText.setText(items.get(position).getFromName()+" - "+items.get(position).getToName());
		// The listener reads items at click time, so it sees whatever list the adapter holds then.
		listView.setOnItemClickListener(new ExtentItemClickListener(this));
		return convertView;
	}

	
}
