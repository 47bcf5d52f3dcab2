/*
 * Feeds a list of DataUsageRow values to a ListView, one row per item with date, wifi, non-wifi
 * and roaming text. Row views are inflated once and then reused. An ItemViewHolder kept in each
 * view's tag lets a reused row be refilled without looking up its views again.
 */
package com.jalrolix.voffice.datausage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class UsageListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; when built by DataUsageActivity, position 0 is the header
     * row.
     */
    private List<DataUsageRow> items;

    private LayoutInflater inflater;

    public UsageListAdapter(List<DataUsageRow> items, Context context) {
        this.items = items;
        // Looked up from the context once and reused for every inflation.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder viewHolder;

        // A null convertView means no row is available to reuse, so a new one is inflated and its
        // holder stored as the tag. A non-null view must come from this adapter, since its tag is
        // cast to ItemViewHolder.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_data_usage, null);

            viewHolder = new ItemViewHolder(this);

            viewHolder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.wifiText = (TextView) convertView.findViewById(R.id.tvDataWifi);
            viewHolder.notWifiText = (TextView) convertView.findViewById(R.id.tvData3G);
            viewHolder.roamingText = (TextView) convertView.findViewById(R.id.tvDataRoaming);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // All four fields are set on every call, because a reused view still shows the text of the
        // row it last displayed.
        viewHolder.dateText.setText(items.get(position).getDate());
        viewHolder.wifiText.setText(items.get(position).getWifiUsage());
        viewHolder.notWifiText.setText(items.get(position).getNotWifiUsage());
        viewHolder.roamingText.setText(items.get(position).getRoamingUsage());

        return convertView;
    }

}
