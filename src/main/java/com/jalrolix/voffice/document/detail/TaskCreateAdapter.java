/*
 * BaseAdapter over a list of DocumentInfo2 items that inflates task rows and keeps each row's
 * views in a TaskItemViewHolder stored as the row's tag. getView builds the holder for a new row
 * or takes it back from a recycled one.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class TaskCreateAdapter extends BaseAdapter {

    private Activity activity;
    private List<DocumentInfo2> items;
    private LayoutInflater inflater;

    public TaskCreateAdapter(List<DocumentInfo2> items, Activity a){
        this.items=items;
        this.activity=a;
        inflater=LayoutInflater.from(a);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept, not copied, so the count follows changes to
        // it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskItemViewHolder holder;
        // A new row has its five views looked up once and stored in the tag; a recycled row reads
        // the holder back from the tag instead of searching again.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.layout_item_task_create,parent,false);
            holder=new TaskItemViewHolder(this);
            holder.titleView=(TextView) convertView.findViewById(R.id.tv_item_assign_work1);
            holder.subtitleView=(TextView) convertView.findViewById(R.id.tv_item_assign_work2);
            holder.statusView=(TextView)convertView.findViewById(R.id.tv_item_assign_work3);
            holder.contentView=(TextView)convertView.findViewById(R.id.tv_progress_content);
            holder.progressBar=(ProgressBar)convertView.findViewById(R.id.progress_worl);
            convertView.setTag(holder);
        }
        else {
            holder=(TaskItemViewHolder) convertView.getTag();
        }
        return convertView;
    }
}
