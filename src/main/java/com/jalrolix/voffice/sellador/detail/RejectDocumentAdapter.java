/*
 * List adapter that shows one row per DocumentRejectItem and reuses rows through a
 * RejectItemViewHolder stored in each view's tag. Each row fills three HTML-formatted string
 * resources: the first with the item's date, the second with its docStatus, and the third with its
 * content, or a fallback text when the content is empty. The adapter keeps a reference to the
 * caller's list, so later changes to that list appear once the adapter is refreshed.
 */
package com.jalrolix.voffice.sellador.detail;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class RejectDocumentAdapter extends BaseAdapter
{

    private List<DocumentRejectItem> items;
    private LayoutInflater inflater;
    private Activity activity;

    public RejectDocumentAdapter(Activity context, List<DocumentRejectItem> lvAllDocument)
    {
        items = lvAllDocument;
        activity = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Returns 0 for every position, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RejectItemViewHolder holder;

        // The inflater is fetched from the activity on each call but used only when no recycled
        // view is passed in.
        inflater = LayoutInflater.from(activity);

        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached in a holder on the tag. Otherwise the tag is reused, so it must hold a
        // RejectItemViewHolder.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.document_item, parent, false);
            holder = new RejectItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_username);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgEmergencyDoc);

            convertView.setTag(holder);

        } else
        {
            holder = (RejectItemViewHolder) convertView.getTag();
        }

        holder.titleView.setText(Html.fromHtml(activity.getResources().getString(R.string.title_ngay_tuchoi_html, items.get(position).getDate())));
        // Typeface and colour are set on every bind, so a row looks the same whether it is new or
        // recycled.
        holder.titleView.setTypeface(Typeface.DEFAULT);

        holder.userView.setText(Html.fromHtml(activity.getResources().getString(R.string.title_nguoi_tuchoi_html, items.get(position).getDocStatus())));
        holder.userView.setTypeface(Typeface.DEFAULT);

        String noteReject = items.get(position).getContent();
        // Null or empty content falls back to the note_reject_null string, so the third line is
        // never blank.
        if (noteReject == null || noteReject.length() <= 0)
        {
            noteReject = activity.getResources().getString(R.string.note_reject_null);
        }
        holder.dateView.setText(Html.fromHtml(activity.getResources().getString(R.string.title_noidung_tuchoi_html, noteReject)));
        holder.dateView.setTypeface(Typeface.DEFAULT);
        holder.dateView.setTextColor(activity.getResources().getColor(R.color.TextColorTitleCommon));
        // The image view from the shared row layout is hidden for every rejection row.
        holder.imageView.setVisibility(View.GONE);

        return convertView;
    }

}
