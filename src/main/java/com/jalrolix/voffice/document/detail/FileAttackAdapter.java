/*
 * Adapter that lists attachment rows from DocumentInfo items: each row shows a 1-based number with
 * the sender text as the file name, a file-type icon chosen from that same text, and a size line
 * built from the status and the createdDate value read as a byte count. The package-private
 * activity, downloadId and downloadMode are read by FileAttackHolder when a row is clicked.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FileAttackAdapter extends BaseAdapter {
    private List<DocumentInfo> items;
    Activity activity;
    private LayoutInflater inflater;
    private Boolean selected = false;
    /**
     * Both start empty; FileAttackHolder sends a click to FileDownloadTask2 while downloadId is
     * empty and checks downloadMode "0" only when downloadId is set.
     */
    String downloadId = "";
    String downloadMode = "";

    public FileAttackAdapter(List<DocumentInfo> list, Activity activity) {
        this.items = list;
        this.activity = activity;
        // Built once here, whereas DocumentListAdapter rebuilds its inflater for every row.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FileAttackHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_file_attack, parent, false);
            holder = new FileAttackHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvDocumentExtend);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tvFileSize);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivDocumentExtend);
            holder.commentView = (TextView) convertView.findViewById(R.id.tvFileComment);
            // The comment line is hidden when the row is created and nothing in this adapter shows
            // it again.
            holder.commentView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (FileAttackHolder) convertView.getTag();
        }

        holder.titleView.setText(String.valueOf(position + 1) + ". " + this.items.get(position).getSender());
        holder.iconView.setImageResource(VofficeUtils.getFileIconResource(this.items.get(position).getSender()));

        // If the size text does not parse, the exception is caught and the row keeps its title and
        // icon. The size view is cleared.
        try {
            // size is given in bytes, shown in MB
            float sizeMb = Float.valueOf(this.items.get(position).getCreatedDate()) / 1048576.0F;
            // Fixing the decimal separator to '.' keeps the size text independent of the device
            // locale. With "0.###", 1572864 bytes shows as "1.5" and 1000 bytes, about 0.00095 MB,
            // rounds to "0.001".
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "en"));
            symbols.setDecimalSeparator('.');
            DecimalFormat format = new DecimalFormat("0.###", symbols);
            String sizeText = format.format(sizeMb);
            holder.sizeView.setText(this.activity.getResources().getString(R.string.title_file_attack, new Object[]{this.items.get(position).getStatus(), sizeText}));
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            holder.sizeView.setText("");
            return convertView;
        }
    }
}
