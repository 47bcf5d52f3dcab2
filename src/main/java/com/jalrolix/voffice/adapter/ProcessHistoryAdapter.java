/*
 * Shows a process history as numbered rows built from ReportHeader entries. Each row has a
 * performer name, a date, a status and an action line, each filled into a string resource and
 * rendered as HTML. Tapping the name starts an employee search for that entry's unit. The views
 * are cached in a ProcessHistoryViewHolder stored on the row tag.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltania.model.ReportHeader;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class ProcessHistoryAdapter extends BaseAdapter {

	private ArrayList<ReportHeader> items;
	private LayoutInflater inflater;
	Activity activity;

	public ProcessHistoryAdapter(ArrayList<ReportHeader> items, Activity activity) {
		this.items = items;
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

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProcessHistoryViewHolder historyHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_task_item_update_process_history, parent, false);
			historyHolder = new ProcessHistoryViewHolder(this);
			historyHolder.name = (TextView) convertView.findViewById(R.id.tv_name_perform);
			historyHolder.date = (TextView) convertView.findViewById(R.id.tv_date_update_process);
			historyHolder.status = (TextView) convertView.findViewById(R.id.tv_ststus);
			historyHolder.action = (TextView) convertView.findViewById(R.id.tv_action);
			convertView.setTag(historyHolder);
		} else {
			historyHolder = (ProcessHistoryViewHolder) convertView.getTag();
		}

		// The row text comes from these getters as they stand: the name from getFileType, the date
		// from getAuthor, the status from getEndDate and the action from getName.
		ReportHeader reportItem = items.get(position);

		String name = reportItem.getFileType();
		String date = reportItem.getAuthor();
		String status = reportItem.getEndDate();
		String action = reportItem.getName();
		
		// The normal typeface is applied on every bind, which overrides any style set in the
		// layout.
		historyHolder.name.setTypeface(null, Typeface.NORMAL);
		historyHolder.name.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name_lick, (position + 1), name)));
		// A new listener is set on each bind and tied to this row's entry; a recycled view would
		// otherwise search for an earlier entry's unit.
		historyHolder.name.setOnClickListener(new PerformNameClickListener(this, reportItem));

		
		historyHolder.date.setTypeface(null, Typeface.NORMAL);
		historyHolder.date.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_date_update_process, date)));
		
		historyHolder.status.setTypeface(null, Typeface.NORMAL);
		historyHolder.status.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_status_submissions, status)));
		
		historyHolder.action.setTypeface(null, Typeface.NORMAL);
		// The action is shortened by truncateText with a limit of 45 and then passed through
		// formatHtmlPreview before it goes into the template.
		String convertString = VofficeUtils.truncateText(action, 45);
		convertString = VofficeUtils.formatHtmlPreview(convertString);
		// When getStartDate is "3", the action line uses the denial template filled with getUnit,
		// and the shortened action text is not shown.
		if (reportItem.getStartDate().equals("3")) {
			historyHolder.action.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_deni_submission, reportItem.getUnit())));
		} else {
			historyHolder.action.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_action_submissions, convertString)));
		}

		return convertView;
	}
}
