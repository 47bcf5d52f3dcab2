/*
 * Binds a list of WorkItem objects to an AdapterView, with one row per item built from the
 * item_of_conclusion layout. The first time a row is inflated, getView finds six TextViews and
 * stores them in a MissionItemHolder set as the view's tag. Later calls reuse that holder and only
 * rebind the text. setItems swaps the list and asks the attached view to redraw. All shown text is
 * read from items again on each getView call.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.List;

public class ConclusionAdapter extends BaseAdapter {
	Context context;
    List<WorkItem> items;
    LayoutInflater inflater;
    int selected;

    public ConclusionAdapter(Context context, List<WorkItem> items) {
        super();
        this.context = context;
        // The inflater is fetched once from the system service and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    /**
     * Only the list reference is replaced, and nothing is copied; notifyDataSetChanged makes the
     * attached view call getCount and getView again.
     */
    public void setItems(List<WorkItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows, so nothing is drawn before setItems
        // supplies data.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items.get(position) != null) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so an id names the same item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MissionItemHolder holder;

        // Field names and view ids differ here: for example, contentText is bound to tvFromtime
        // and shows the creator. Check this wiring before editing the layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_of_conclusion, null);
            holder = new MissionItemHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvTitleMeeting);
            holder.contentText = (TextView) convertView.findViewById(R.id.tvFromtime);
            holder.targetText = (TextView) convertView.findViewById(R.id.tvPeople);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvMeetingType);
            holder.performText = (TextView) convertView.findViewById(R.id.tvPeopleName);
            holder.coordinationText = (TextView) convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (MissionItemHolder) convertView.getTag();
        }
        // Numbering starts at 1: position 0 with title "Budget review" shows "1. Budget review".
        // Titles go through truncateText with a limit of 70.
        holder.nameText.setText((position + 1) + ". " + VofficeUtils.truncateText(items.get(position).getTitle(), 70));
        // With a null creator the text is cleared, so a recycled view shows no earlier row's creator.
        if (items.get(position).getCreator() != null) {
            holder.contentText.setText(items.get(position).getCreator());
        } else {
            holder.contentText.setText("");
        }
        // Both branches write the people_conclusion label plus a space into targetText. Only
        // performText differs: it shows the item's code, or the text_data_xml string when the code
        // is null.
        if (items.get(position).getCode() != null) {
            holder.targetText.setText(context.getResources().getString(R.string.people_conclusion) + " ");
            holder.performText.setText(items.get(position).getCode());
        } else {
            holder.targetText.setText(context.getResources().getString(R.string.people_conclusion) + " ");
            holder.performText.setText(context.getResources().getString(R.string.text_data_xml));
        }
        // Modes "0" to "6" map to title_textState_0 to _6, and "27" maps to title_textState_27.
        // Any other mode sets no text on coordinationText.
        if (items.get(position).getMode().equals("0")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_0));
        } else if (items.get(position).getMode().equals("1")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_1));
        } else if (items.get(position).getMode().equals("2")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_2));
        } else if (items.get(position).getMode().equals("3")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_3));
        } else if (items.get(position).getMode().equals("4")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_4));
        } else if (items.get(position).getMode().equals("5")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_5));
        } else if (items.get(position).getMode().equals("6")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_6));
        } else if (items.get(position).getMode().equals("27")) {
            holder.coordinationText.setText(context.getResources().getString(R.string.title_textState_27));
        }
        
        return convertView;
    }

}
