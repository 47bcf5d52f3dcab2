/*
 * Lists text statistics from a TextItemList and draws each row with a StatisticViewHolder, which
 * also receives the context, the activity and the RequestCodes callback. A row is inflated once
 * and its holder is kept as the view tag, so scrolling only rebinds.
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
import com.weltania.model.TextItem;
import com.weltania.model.TextItemList;
import com.jalrolix.voffice.flc.R;

public class StatisticAdapter extends BaseAdapter {
    
    RequestCodes callback = null;
    
    Context context;
    Activity activity;
    LayoutInflater inflater;
    TextItemList data = new TextItemList();
    
    public StatisticAdapter(Context context, Activity activity, TextItemList data, RequestCodes callback) {
        this.callback = callback;
        this.context = context;
        this.data = data;
        this.activity = activity;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public int getCount() {
        // A null list holder gives 0 rows, so the list shows empty.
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
        int index = 0;

        // The id is the trimmed date text parsed as an int and widened to the long result, so " 15
        // " gives 15. A null entry, a blank date or text such as "1/2" that does not parse leaves
        // the id at 0.
        if (data.getItems().get(position) != null && data.getItems().get(position).getDate().trim().length() > 0) {
            try {
                index = Integer.parseInt(data.getItems().get(position).getDate().trim());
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
            // The row is inflated without a parent, so the layout params on the item's root are
            // not applied.
            convertView = inflater.inflate(R.layout.statistic_list_item, null);
            
            viewHolder = new StatisticViewHolder(context, activity, convertView, callback);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StatisticViewHolder)convertView.getTag();
        }
        
        //Bind data to view
        if (getItem(position) != null) {
            // The text item goes in the first argument, with null for the staff entry and false as
            // the last flag.
            viewHolder.bind((TextItem)getItem(position), null, position, false);
        }
        
        return convertView;
    }
}
