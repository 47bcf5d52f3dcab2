/*
 * Shows attached files as numbered rows with a type icon, a bold name and an italic size in
 * megabytes. Each entry is a MailMessage: getReceiver supplies the file name and getDate supplies
 * the size in bytes as text. The three views of a row are looked up once and cached in a
 * DepartmentViewHolder kept as the view's tag.
 */
package com.jalrolix.voffice.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltania.model.MailMessage;
import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class FileAttachAdapter extends BaseAdapter {

    // Declare Variables
    private ArrayList<MailMessage> files;
    private LayoutInflater inflater;
    private Activity activity;

    public FileAttachAdapter(ArrayList<MailMessage> files, Activity activity) {
        this.files = files;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_file_attack_task, parent, false);

            holder = new DepartmentViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvDocumentExtend);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvFileSize);
            holder.iconView = (ImageView) convertView.findViewById(R.id.ivDocumentExtend);

            convertView.setTag(holder);
        } else {
            holder = (DepartmentViewHolder) convertView.getTag();
        }
        holder.titleView.setTypeface(null, Typeface.BOLD);
        // The file name picks the icon through VofficeUtils.getFileIconResource. The title is the
        // 1-based index plus the name cut by VofficeUtils.truncateText with a limit of 45, for
        // example "2. " followed by the name.
        holder.iconView.setImageResource(VofficeUtils.getFileIconResource(files.get(position).getReceiver()));
        holder.titleView.setText((position + 1) + ". " + VofficeUtils.truncateText(files.get(position).getReceiver(), 45));
        try {
            // Bytes are divided by 1048576 to get MB. For example, "1572864" gives 1.5 and shows
            // "1.5 MB", and "1048576" gives "1 MB".
            float fileSize = Float.valueOf(files.get(position).getDate()) / (1024 * 1024);
            // The symbols are forced to use '.' as the decimal separator. The "0.###" pattern
            // keeps at most three decimals, drops trailing zeros and has no grouping.
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(new Locale("en", "en"));
            otherSymbols.setDecimalSeparator('.');
            DecimalFormat df = new DecimalFormat("0.###", otherSymbols);
            String strFileSize = df.format(fileSize);
            holder.contentView.setText(strFileSize + " MB");
            holder.contentView.setTypeface(null, Typeface.ITALIC);
        } catch (Exception e) {
            holder.contentView.setTypeface(null, Typeface.ITALIC);
            holder.contentView.setText(activity.getResources().getString(R.string.no_file_attath));
            e.printStackTrace();
        }

        return convertView;
    }

}
