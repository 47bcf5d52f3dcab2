/*
 * Lists staff statistics from a StaffInfoList and draws each row with a StatisticViewHolder, which
 * also receives the context, the activity and the RequestCodes callback. A row is inflated once
 * and its holder is stored as the view tag for reuse.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.core.listener.RequestCodes;
import com.weltania.view.StatisticViewHolder;
import com.weltania.model.StaffInfo2;
import com.weltania.model.StaffInfoList;
import com.jalrolix.voffice.flc.R;

public class OtherStatisticAdapter extends BaseAdapter {
    
    RequestCodes callback = null;
    
    Context context;
    Activity activity;
    LayoutInflater inflater;
    StaffInfoList data = new StaffInfoList();
    
    public OtherStatisticAdapter(Context context, Activity activity, StaffInfoList data, RequestCodes callback) {
        this.callback = callback;
        this.context = context;
        this.data = data;
        this.activity = activity;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        // A null list holder gives 0 rows, so the list shows empty instead of failing.
        return data != null && data.getItems().size() > 0 ? 
               data.getItems().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself, which may be null; getView skips binding null entries.
        return data.getItems().get(position) != null ? 
                data.getItems().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        //Declare index
        long index = 0;

        // The id is the chief id parsed as a long, so " 42 " gives 42. A null entry, a blank chief
        // id or text that does not parse leaves the id at 0.
        if (data.getItems().get(position) != null && data.getItems().get(position).getChiefId().trim().length() > 0) {
            try {
                index = Long.parseLong((data.getItems().get(position).getChiefId().trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return index;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout params on the item's root are not
            // taken from the list.
            convertView = inflater.inflate(R.layout.statistic_list_item, null);
            
            viewHolder = new StatisticViewHolder(context, activity, convertView, callback);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatisticViewHolder)convertView.getTag();
        }
        
        //Bind data to view
        if (getItem(position) != null) {
            // The staff entry goes in the second argument, with null as the first argument and
            // true as the last flag.
            viewHolder.bind(null, (StaffInfo2)getItem(position), position, true);
        }
        
        return convertView;
    }
}
