package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;
import com.jalrolix.voffice.work.MissionItem;

import java.util.List;

public class ConclusionAdapter extends BaseAdapter{
	
	private List<MissionItem> items;
	private LayoutInflater inflater;
	private Activity activity;
	
	public ConclusionAdapter(List<MissionItem> lstTasks, Activity activity) {
		this.items = lstTasks;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Every row reports id 0, so ids carry no meaning here.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConclusionViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its views
		// are looked up only once.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.layout_item_list_conclusion, parent, false);
			holder = new ConclusionViewHolder(this);
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.assignDepart = (TextView) convertView.findViewById(R.id.tv_assign_depart);
			holder.receivedDepart = (TextView) convertView.findViewById(R.id.tv_received_depart);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.result = (TextView) convertView.findViewById(R.id.tv_result);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.percent = (TextView) convertView.findViewById(R.id.tv_percent);
			holder.overdate = (TextView) convertView.findViewById(R.id.tv_overdate);
			holder.contentTitle = (TextView) convertView.findViewById(R.id.tv_content_title);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pr_percent);
			
			convertView.setTag(holder);
		}else{
			holder = (ConclusionViewHolder) convertView.getTag();
		}
		
		// Numbering starts at one, so position 0 shows "1.".
		holder.title.setText(String.valueOf(position+1)+".");
		holder.contentTitle.setText(Html.fromHtml(VofficeUtils.formatHtmlPreview(items.get(position).getMissionName())));
		holder.assignDepart.setText(items.get(position).getOrgAssignName());
		holder.receivedDepart.setText(items.get(position).getOrgPerformName());
		holder.time.setText(items.get(position).getDateStart() + " - " + items.get(position).getDateComplete());
		
		holder.result.setText(items.get(position).getMissionResultText());
		holder.status.setText(items.get(position).getResultStatus());

		// Percent text that is null or not an integer, such as "abc", throws and is caught, which
		// leaves 0. Text such as "75" fills the bar to 75 and shows "75%".
		int percent = 0;
		try {
			percent = Integer.valueOf(items.get(position).getPercent());
		} catch (Exception e) {
		}
		
		holder.progressBar.setProgress(percent);
		holder.percent.setText(percent + "%");
		
		return convertView;
	}
}
