/*
 * Binds a list of DocumentInfo entries to attachment rows. Each row shows a 1-based number with
 * the value from getSender(), a file icon chosen from that same value, and optional action views.
 * The showSize flag picks the mode: without it each row is bound through its AttachmentRowBinder
 * and gets page-view clicks, and with it the row shows a size in MB computed from
 * getCreatedDate(). Every click listener created here receives the adapter itself, so it can reach
 * fields such as items, activity and listView.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.listener.IdListener;
import com.linearlistview.LinearListView;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttachmentAdapter extends BaseAdapter {

    /**
     * items is the rendered list; selected starts as an empty list and is replaced only by the
     * second constructor.
     */
    List<DocumentInfo> items, selected = new ArrayList<DocumentInfo>();
    Activity activity;
    IdListener idListener;
    LinearListView listView;
    private Boolean showSize = false;
    String documentCode = "", docTitle = "";
    private boolean showActions = false;
    private LayoutInflater inflater;


    /**
     * Non-size constructor: showSize stays false, documentCode and docTitle stay empty, and the
     * given idListener and listView are kept.
     */
    public AttachmentAdapter(List<DocumentInfo> items, List<DocumentInfo> selected, Activity activity, IdListener idListener, LinearListView listView, boolean showActions) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.idListener = idListener;
        this.listView = listView;
        this.showActions = showActions;
    }

    /**
     * Size-mode constructor: it also stores the document code and title, and idListener is left
     * null.
     */
    public AttachmentAdapter(List<DocumentInfo> items, List<DocumentInfo> selected, Activity activity,
                             boolean showSize, LinearListView listView, String code, String title, boolean showActions) {
        this.items = items;
        this.selected = selected;
        this.activity = activity;
        this.showSize = showSize;
        this.inflater = LayoutInflater.from(activity);
        this.listView = listView;
        this.documentCode = code;
        docTitle = title;
        this.showActions = showActions;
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        AttachmentRowBinder holder;
        // A row is inflated and its child views are cached in a new holder set as the view's tag
        // only when no recycled view is offered, so every recycled view must carry a holder set
        // here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_file_attack, parent,
                    false);

            holder = new AttachmentRowBinder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvDocumentExtend);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tvFileSize);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivDocumentExtend);
            holder.downloadIcon = (ImageView) convertView.findViewById(R.id.ivResetFile);
            holder.pageView = (TextView) convertView.findViewById(R.id.tvFileComment);

            convertView.setTag(holder);
        } else {
            holder = (AttachmentRowBinder) convertView.getTag();
        }

        // Numbering is 1-based: position 0 shows as "1. " followed by getSender().
        holder.nameView.setText(String.valueOf(position+1) + ". " + items.get(position).getSender());
        holder.iconView.setImageResource(VofficeUtils.getFileIconResource(items.get(position).getSender()));

        if (!showSize) {
            holder.bindItem(items.get(position), position);

            // Each bind installs a new item click listener on the whole list, replacing the
            // previous one; a null listView skips this.
            if (listView != null) {
                listView.setOnItemClickListener(new AssignItemClickListener(this));
            }

            holder.pageView.setOnClickListener(new PositionClickListener(this, position));
        } else {
            convertView.setOnClickListener(new NoOpClickListener(this));
            // In size mode listView is used without a null check, so this mode needs a non-null
            // list.
            listView.setOnItemClickListener(new AttachmentItemClickListener(this, holder));

            try {
                // getCreatedDate() is divided by 1024*1024 and formatted with a '.' separator and
                // at most three decimals: 1572864 becomes 1.5, shown as "1.5 MB". A non-numeric or
                // null value throws; the trace is printed and the size text is not set.
                Float total = Float.valueOf(items.get(position).getCreatedDate()) / (1024 * 1024);
                DecimalFormatSymbols custom = new DecimalFormatSymbols(new Locale("en", "en"));
                custom.setDecimalSeparator('.');
                String result = new DecimalFormat("0.###", custom).format(total);
                holder.sizeView.setText(result + " MB");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Rebound on every call so a recycled row acts on its current position.
        holder.downloadIcon.setOnClickListener(new ResetFileClickListener(this, position));

        // The page view and reset icon show only when actions are on and the item is flagged; the
        // GONE branch keeps a recycled row from holding an earlier item's visibility.
        if (showActions && items.get(position).isFlagged()) {
            holder.pageView.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.pageView.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
