/*
 * Shows task sources from ContactInfo2 entries as numbered rows. Each row's title comes from
 * getEmail, and its subtitle is picked from a fixed set of string resources by the code returned
 * by getPhone. The views are cached in a SimpleViewHolder stored on the row tag, so recycled rows
 * are only rebound.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltania.model.ContactInfo2;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class SourceTaskAdapter extends BaseAdapter {

	private ArrayList<ContactInfo2> sourceItems;
	private LayoutInflater inflater;
	private Activity activity;

	public SourceTaskAdapter(ArrayList<ContactInfo2> lstSearchItems, Activity activity) {
		this.sourceItems = lstSearchItems;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return sourceItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sourceItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids carry no meaning here.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleViewHolder simpleView = null;
		// A row is inflated only when none is recycled; its two text views are looked up once and
		// kept on the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_item_source_task, parent, false);
			simpleView = new SimpleViewHolder(this);
			simpleView.tvTitle = (TextView) convertView.findViewById(R.id.tv_title_source);
			simpleView.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_name_source);
			convertView.setTag(simpleView);
		}else{
			simpleView = (SimpleViewHolder) convertView.getTag();
		}
		
		// Numbering starts at 1, so position 0 with email "x" shows "1. x".
		simpleView.tvTitle.setText((position + 1) + ". " + sourceItems.get(position).getEmail());

		// The codes "1" through "7" are compared with VofficeUtils.equalsIgnoreCase, and each
		// picks one resource; for example "3" gives str_title_follow_meeting and "7" gives
		// str_title_request.
		if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "1")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_orther));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "2")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_doc));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "3")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_meeting));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "4")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_plan));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "5")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_oriented));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "6")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_follow_miss));
		} else if(VofficeUtils.equalsIgnoreCase(sourceItems.get(position).getPhone(), "7")) {
			simpleView.tvSubtitle.setText(activity.getResources().getString(R.string.str_title_request));
		}
		// Codes outside 1 to 7 leave the subtitle as it was.
		return convertView;
	}
}
