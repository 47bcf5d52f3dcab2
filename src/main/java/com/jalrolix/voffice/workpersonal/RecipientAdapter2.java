/*
 * List adapter for a single-choice list of WorkRatingInfo rows. getView inflates or reuses a row,
 * fills its three texts and shows a check on the selected row. Callers change the selection with
 * setSelectedIndex or hide every check with setHideChecks, then call notifyDataSetChanged to
 * redraw. Row 0 is rendered differently from the others.
 */
package com.jalrolix.voffice.workpersonal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;

public class RecipientAdapter2 extends BaseAdapter {
    private boolean hideChecks;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list by reference, so outside changes appear after notifyDataSetChanged.
     */
    private ArrayList<WorkRatingInfo> items;
    private int selectedIndex;

    public RecipientAdapter2(Activity activity, int index, ArrayList<WorkRatingInfo> items) {
        this.hideChecks = false;
        this.items = items;
        this.selectedIndex = index;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean isHideChecks() {
        return hideChecks;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setHideChecks(boolean hideChecks) {
        this.hideChecks = hideChecks;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int index) {
        // No item object is exposed; getView reads each row from items by its index.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        RecipientViewHolder holder;

        // A new row is inflated and its views cached in the tag, while recycled rows reuse that
        // holder. Each call therefore resets every text and visibility below so values from an
        // earlier row don't linger.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_item_choose_personal, parent, false);
            holder = new RecipientViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_item_choose);
            holder.emailView = (TextView) convertView.findViewById(R.id.tv_email);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_sdt);
            holder.checkView = (ImageView) convertView.findViewById(R.id.img_item_choose);
            convertView.setTag(holder);
        } else {
            holder = (RecipientViewHolder) convertView.getTag();
        }

        String name;
        // Row 0 shows the bare name, and the other rows format score and name through
        // recipient_name.
        if (index == 0) {
            name = this.items.get(index).getName();
        } else {
            name = this.activity.getResources().getString(R.string.recipient_name,
                    this.items.get(index).getScore(),
                    this.items.get(index).getName());
        }

        holder.titleView.setText(name);
        // The views named email and phone show the item's status and description.
        holder.emailView.setText(this.items.get(index).getStatus());
        holder.phoneView.setText(this.items.get(index).getDescription());

        // A check shows only when checks aren't hidden and this row is selectedIndex. INVISIBLE
        // keeps the check's space, so row text doesn't shift.
        if (this.hideChecks || this.selectedIndex != index) {
            holder.checkView.setVisibility(View.INVISIBLE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
        }

        int v;
        // Only row 0 with both status and description empty hides the two lines, and a null in
        // either throws here. For example, row 0 with status "" and description "x" keeps both
        // lines visible.
        if (index == 0 && this.items.get(index).getStatus().equalsIgnoreCase("") &&
                this.items.get(index).getDescription().equalsIgnoreCase("")) {
            v = View.GONE;
        } else {
            v = View.VISIBLE;
        }

        holder.emailView.setVisibility(v);
        holder.phoneView.setVisibility(v);
        return convertView;
    }
}
