/*
 * Shows submissions as numbered rows built from ReportItem entries. Each row has a performer line,
 * a from-to line, a status line and an action line, each filled into a string resource and
 * rendered as HTML. The views and their normal typeface are set up once, when a row is inflated,
 * and are reused through the SubmissionViewHolder stored on the row tag.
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

import com.weltania.model.ReportItem;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

public class SubmissionsAdapter extends BaseAdapter {

	private ArrayList<ReportItem> items;
	private LayoutInflater inflater;
	private Activity activity;

	public SubmissionsAdapter(ArrayList<ReportItem> items, Activity activity) {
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
		// Every row reports id 0, so ids carry no meaning here.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubmissionViewHolder subHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_item_sub_missions, parent, false);
			subHolder = new SubmissionViewHolder(this);
			subHolder.performName = (TextView) convertView.findViewById(R.id.tv_perform_name);
			// Text starts non-bold in place of any layout styling.
			subHolder.performName.setTypeface(null, Typeface.NORMAL);
			subHolder.submissionName = (TextView) convertView.findViewById(R.id.tv_name_submissions);
			subHolder.submissionName.setTypeface(null, Typeface.NORMAL);
			subHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status_submissions);
			subHolder.statusText.setTypeface(null, Typeface.NORMAL);
			subHolder.actionText = (TextView) convertView.findViewById(R.id.tv_action_submissions);
			subHolder.actionText.setTypeface(null, Typeface.NORMAL);
			convertView.setTag(subHolder);
		} else {
			subHolder = (SubmissionViewHolder) convertView.getTag();
		}

		ReportItem item = items.get(position);

		// The row text comes from these getters as they stand: the unit name from getDate, the two
		// ends of the range from getParentCode and getType, the status from getRemark and the
		// action from getExtra.
		String unitName = item.getDate();
		String from = item.getParentCode();
		String end = item.getType();
		String statusTitle = item.getRemark();
		String actionDetail = item.getExtra();

		// The unit name is cut by truncateText at a limit of 45, and the row number counts from 1,
		// so position 2 shows number 3.
		subHolder.performName.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_perform_name, (position + 1), VofficeUtils.truncateText(unitName, 45))));
		subHolder.submissionName.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_date_to_date, from, end)));
		subHolder.statusText.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_status_submissions, statusTitle)));
		// The action is truncated at the same limit and then passed through formatHtmlPreview, the
		// same steps ProcessHistoryAdapter applies to its action line.
		String convertString = VofficeUtils.truncateText(actionDetail, 45);
		convertString = VofficeUtils.formatHtmlPreview(convertString);
		subHolder.actionText.setText(Html.fromHtml(activity.getResources().getString(R.string.str_task_tv_action_submissions, convertString)));

		return convertView;
	}
}
