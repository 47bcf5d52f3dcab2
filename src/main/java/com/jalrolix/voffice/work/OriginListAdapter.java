/*
 * List adapter that shows ContactInfo2 origins as numbered rows and uses the fields as they stand:
 * getPhone() holds a type code, getEmail() the shown name, and getTitle() and getName() the ids
 * that OriginClickListener sends on. Rows reuse their views through OriginViewHolder.
 */
package com.jalrolix.voffice.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltania.model.ContactInfo2;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class OriginListAdapter extends BaseAdapter {
    /**
     * Package-visible because OriginClickListener reads items and context directly.
     */
    List<ContactInfo2> items;
    Context context;
    private LayoutInflater inflater;

    public OriginListAdapter(List<ContactInfo2> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.items.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        OriginViewHolder viewHolder = null;
        // A new row is inflated and its two TextViews are cached in the tag; a recycled row takes
        // its holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_origin, parent, false);
            viewHolder = new OriginViewHolder(this);

            viewHolder.titleView = (TextView) view.findViewById(R.id.tvTitleOrigin);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvOriginName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OriginViewHolder) view.getTag();
        }
        // Codes "1" to "5" choose the title label, and the number is position + 1, so position 0
        // with code "2" reads "1. " followed by the str_title_follow_doc text and ": ".
        if (items.get(position).getPhone().equals("1")) {
            viewHolder.titleView
                    .setText("" + (position + 1) + ". " + context.getResources().getString(R.string.str_title_follow_orther) + ": ");
        } else if (items.get(position).getPhone().equals("2")) {
            viewHolder.titleView
                    .setText("" + (position + 1) + ". " + context.getResources().getString(R.string.str_title_follow_doc) + ": ");
        } else if (items.get(position).getPhone().equals("3")) {
            viewHolder.titleView
                    .setText("" + (position + 1) + ". " + context.getResources().getString(R.string.str_title_follow_meeting) + ": ");
        } else if (items.get(position).getPhone().equals("4")) {
            viewHolder.titleView
                    .setText("" + (position + 1) + ". " + context.getResources().getString(R.string.str_title_follow_plan) + ": ");
        } else if (items.get(position).getPhone().equals("5")) {
            viewHolder.titleView
                    .setText("" + (position + 1) + ". " + context.getResources().getString(R.string.str_title_follow_oriented) + ": ");
        }
        viewHolder.nameView.setText(items.get(position).getEmail());
        // Code "1" names use TextColorContenCommon and every other code uses text_color; the color
        // is set on each bind so a recycled row keeps no old color.
        if (items.get(position).getPhone().equals("1")) {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.TextColorContenCommon));
        } else {
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.text_color));
        }
        // A new listener is attached on every bind, so a recycled row opens the origin at its
        // current position rather than an earlier one.
        viewHolder.nameView.setOnClickListener(new OriginClickListener(this, position));
        return view;

    }

}
