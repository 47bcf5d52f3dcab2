/*
 * List adapter for work items being rated. Each row shows a numbered reason, its rating level and
 * rating, and a check icon, while one shared header image shows whether every item is selected.
 * getView reuses rows through RatingViewHolder2. On each call it also re-evaluates the select-all
 * image and attaches new click listeners to it and to the row's check. Items are held by
 * reference, so selection changes made elsewhere show on the next redraw.
 */
package com.jalrolix.voffice.workpersonal;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;

import java.util.List;

public class RatingWorkAdapter extends BaseAdapter {
    private RatingWorkActivity activity;
    private LayoutInflater inflater;
    List<WorkItemData> items;
    ImageView checkAllImage;
    /**
     * Package-visible; getView only ever clears it, on finding an unselected item, and never sets
     * it true itself.
     */
    boolean allChecked = false;
    private WorkRatingInfo listener;
    private int position;

    public RatingWorkAdapter(RatingWorkActivity activity, List<WorkItemData> items, LinearListView listView, WorkRatingInfo listener,
                             ImageView checkAllImage) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
        this.checkAllImage = checkAllImage;
        inflater = LayoutInflater.from(activity);
    }

    public List<WorkItemData> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }

    public void setItems(List<WorkItemData> items) {
        this.items = items;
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
        // Every row reports id 0, so the adapter offers no stable ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RatingViewHolder2 holder;
        // A new row is inflated only when no recycled view is given; otherwise the holder cached
        // in the view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_rating_work, parent, false);
            holder = new RatingViewHolder2(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_work1);
            holder.pointText = (TextView) convertView.findViewById(R.id.tv_item_work2);
            holder.percentText = (TextView) convertView.findViewById(R.id.tv_item_work3);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_check_item_rating);
            convertView.setTag(holder);
        } else {
            holder = (RatingViewHolder2) convertView.getTag();
        }

        WorkItemData item = items.get(position);
        // Numbering is one-based, so position 0 shows as item 1.
        holder.nameText.setText(activity.getResources().getString(R.string.recipient_name, position + 1, item.getReason()));
        holder.pointText.setText(Html.fromHtml(activity.getResources().getString(R.string.rating_point,
                item.getRatingLevel())));
        holder.percentText.setText(Html.fromHtml(activity.getResources().getString(R.string.rating_percent,
                item.getRating())));

        // The scan stops at the first unselected item. If the second item is unselected, it checks
        // two items and then shows the unchecked image.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isSelected()) {
                    allChecked = false;
                    break;
                }
            }
            if (!allChecked) {
                checkAllImage.setImageResource(R.drawable.ic_uncheck);
            } else {
                checkAllImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
            }
            checkAllImage.setVisibility(View.VISIBLE);
            // Rebound on every getView call; the listener receives this adapter.
            checkAllImage.setOnClickListener(new SelectAllClickListener2(this));
        } else {
            checkAllImage.setVisibility(View.INVISIBLE);
        }

        // A locked item hides its own check and also the shared select-all image, so drawing any
        // locked row hides select-all.
        if (item.isLocked()) {
            holder.checkImage.setVisibility(View.INVISIBLE);
            checkAllImage.setVisibility(View.INVISIBLE);
        } else {
            holder.checkImage.setVisibility(View.VISIBLE);
            // A fresh listener is bound on each draw so that a reused row acts on the item it now
            // shows, not the item it held before.
            holder.checkImage.setOnClickListener(new ItemCheckClickListener2(this, item, holder));
        }

        // The check image is set both ways so that a recycled row never keeps the previous item's
        // state.
        if (!item.isSelected()) {
            holder.checkImage.setImageResource(R.drawable.ic_uncheck);
        } else {
            holder.checkImage.setImageResource(com.artifex.mupdfdemo.R.drawable.ic_check);
        }

        return convertView;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
