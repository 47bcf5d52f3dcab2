/*
 * Lists settings built from DocumentAttachment entries; each row shows an icon, an HTML title and,
 * for some entries, a slide switch. The read flag decides the row type. A read entry shows the
 * switch, set from isShared, and takes a click only when it is starred. Any other entry hides the
 * switch and opens an option when clicked. The refreshing flag is kept for callers, and each
 * notifyDataSetChanged schedules it back to false half a second later.
 */
package com.jalrolix.voffice.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltania.model.DocumentAttachment;
import com.kyleduo.switchbutton.ChangeSwitchButtonListener;
import com.leaking.slideswitch.SlideSwitch;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
    /**
     * ClearRefreshingTask clears this flag 500 ms after each notifyDataSetChanged; within this
     * class only setRefreshing can set it to true.
     */
    boolean refreshing = false;
    ChangeSwitchButtonListener switchListener = null;
    Context context;
    List<DocumentAttachment> items = new ArrayList<DocumentAttachment>();
    LayoutInflater inflater;

    public SettingAdapter(Context context, List<DocumentAttachment> items, ChangeSwitchButtonListener switchListener) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.switchListener = switchListener;
    }


    public boolean getRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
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
        // The entry's file id serves as the row id.
        return items.get(position).getFileId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.setting_item, parent, false);
            holder = new SettingViewHolder(this);

            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_setting_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.setting_icon);
            holder.text = (TextView) convertView.findViewById(R.id.setting_text);
            holder.slideSwitch = (SlideSwitch) convertView.findViewById(R.id.sb_touch_id);

            convertView.setTag(holder);
        }
        else {
            holder = (SettingViewHolder) convertView.getTag();
        }

        if (items.get(position).isRead()) {
            holder.slideSwitch.setVisibility(View.VISIBLE);
            // The switch is driven through its r and p methods: r receives the shared state, and p
            // receives a listener bound to this holder and position.
            holder.slideSwitch.r(items.get(position).isShared());
            holder.slideSwitch.p(new SlideSwitchListener(this, holder, position));

            // If a read item is not starred, the row's click listener is cleared.
            if (items.get(position).isStarred()) {
                holder.container.setOnClickListener(new OwnerActionClickListener(this, position));
            }
            else {
                holder.container.setOnClickListener(null);
            }

        }
        else {
            holder.slideSwitch.setVisibility(View.GONE);
            holder.container.setOnClickListener(new OptionClickListener(this, position));
        }

        // The file size value is used as a drawable resource id for the icon background.
        holder.icon.setBackgroundResource(items.get(position).getFileSize());
        holder.text.setText(Html.fromHtml(items.get(position).getTitle()));
        return convertView;
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The Handler is tied to the calling thread's Looper, so notifyDataSetChanged must run on
        // a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ClearRefreshingTask(this), 500);
    }
};
