/*
 * Lists KeyValuePair choices, each row showing the pair's key and a check icon visible only on the
 * row whose position equals selected. Rows are reused through a CardViewHolder kept as the view
 * tag. setSelected only stores the new position, so callers must call notifyDataSetChanged before
 * the icon moves.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.KeyValuePair;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class StatusChoiceAdapter extends BaseAdapter {
    private ArrayList<KeyValuePair> items;
    /**
     * Position of the marked row. A value outside 0 to count minus 1, such as -1, marks no row.
     */
    private int selected;
    private LayoutInflater inflater;

    public StatusChoiceAdapter(Activity activity, int selected, ArrayList<KeyValuePair> items) {
        this.items = items;
        this.selected = selected;

        inflater = LayoutInflater.from(activity);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the pairs are used only inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // The holder is created and tagged only for a freshly inflated row; a recycled row gives
        // it back through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_choose_status, parent, false);
            holder = new CardViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_item_choose);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_item_choose);

            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getKey());

        if (selected == position) {
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
