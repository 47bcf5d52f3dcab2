/*
 * Binds a list of SignDetailInfo rows to layout_sign_item views and reuses inflated rows through a
 * SignItemHolder kept in each view's tag. Each bind sets the numbered signer name, the title, a
 * status text built from the row's doc number and receiver, and the phone text. It also attaches
 * new per-position listeners to the name, SMS, call, mail and attachment views. Those listeners
 * read items, activity and docId back from this adapter, so these fields are shared with
 * MailClickListener, SendFileClickListener and the other listeners created here.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.List;

public class SignListAdapter extends BaseAdapter {

    /**
     * Rows are read by position from this list both here and in the listeners, so it must not
     * change size without the adapter being notified.
     */
    List<SignDetailInfo> items;
    Activity activity;
    private LayoutInflater inflater;

    String docId;
    String note = "";

    public SignListAdapter(List<SignDetailInfo> data, Activity activity, String docId) {
        this.items = data;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.docId = docId;
    }

    public void setNote(String note) {
        this.note = note;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SignItemHolder holder = null;
        // A null convertView means no recycled row, so the layout is inflated and its views are
        // cached in a new holder stored as the tag. Otherwise the holder is read back from the
        // tag. Because views are reused, a property set for one position stays on the view until a
        // later bind changes it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sign_item, parent, false);
            holder = new SignItemHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv1);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.tv2);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv3);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv4);
            holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.ll_phone);
            holder.smsIcon = (ImageView) convertView.findViewById(R.id.icon_sms);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.icon_call);
            holder.attachIcon = (ImageView) convertView.findViewById(R.id.imgFileAttack);
            convertView.setTag(holder);
        } else {
            holder = (SignItemHolder) convertView.getTag();
        }

        // The row number is 1-based: position 0 with signer "A" fills recipient_name with 1 and
        // "A".
        holder.nameText.setText(activity.getResources().getString(R.string.recipient_name, position + 1, items.get(position).getSigner()));

        // Only rows with both a signer and content get the file listener. Other rows clear any
        // listener left from an earlier row.
        if (items.get(position).getSigner().length() > 0 && items.get(position).getContent().length() > 0) {
            holder.nameText.setOnClickListener(new OpenRecipientFileListener(this, position));
        } else {
            holder.nameText.setOnClickListener(null);
        }
        holder.subtitleText.setText(items.get(position).getTitle());

        // The status depends on the doc number string. "0", "3" and "5" give sign_status_unsigned;
        // "4" and "43" give sign_status_signed; "1" gives secretary refuse; "2" gives refused;
        // "42" gives initial signed; and "41" gives reviewed. Any other value leaves the status
        // empty.
        String status = "";
        if (items.get(position).getDocNumber().equalsIgnoreCase("0")) {
            status = activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("1")) {
            status = activity.getResources().getString(R.string.sign_status_secretary_refuse);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("2")) {
            status = activity.getResources().getString(R.string.sign_status_refused);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("3")) {
            status = activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("4")) {
            status = activity.getResources().getString(R.string.sign_status_signed);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("5")) {
            status = activity.getResources().getString(R.string.sign_status_unsigned);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("43")) {
            status = activity.getResources().getString(R.string.sign_status_signed);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("42")) {
            status = activity.getResources().getString(R.string.sign_status_initial_signed);
        } else if (items.get(position).getDocNumber().equalsIgnoreCase("41")) {
            status = activity.getResources().getString(R.string.sign_status_reviewed);
        }

        // A non-empty receiver is appended after " - ", so status "Signed" with receiver "R" shows
        // "Signed - R".
        if (items.get(position).getReceiver().equalsIgnoreCase("")) {
            holder.statusText.setText(status);
        } else {
            holder.statusText.setText(status + " - " + items.get(position).getReceiver());
        }

        // An empty phone shows the phone layout with gray SMS and call icons. A non-empty phone
        // leaves the layout and icons as they already are on this view.
        if (items.get(position).getPhone().equalsIgnoreCase("")) {
            holder.phoneLayout.setVisibility(View.VISIBLE);
            holder.smsIcon.setImageResource(R.drawable.ic_sms_gray);
            holder.callIcon.setImageResource(R.drawable.ic_mobile_gray);
        }
        holder.phoneText.setText(items.get(position).getPhone());

        // New listeners are created on every bind, and each one captures the current position.
        holder.smsIcon.setOnClickListener(new PreviewFileListener(this, position));
        holder.callIcon.setOnClickListener(new DownloadFileListener(this, position));

        // mailIcon is looked up on each bind instead of being cached when the row is inflated.
        holder.mailIcon = (ImageView) convertView.findViewById(R.id.img_mail);
        // The icon is visible either way; only rows with empty content also get the gray mail
        // image.
        if (items.get(position).getContent().length() > 0) {
            holder.mailIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mailIcon.setVisibility(View.VISIBLE);
            holder.mailIcon.setImageResource(R.drawable.ic_mail_gray);
        }
        holder.mailIcon.setOnClickListener(new MailClickListener(this, position));

        // The attachment icon is shown and given a listener only when the row has attachments;
        // otherwise it is hidden.
        if (items.get(position).getAttachments().size() > 0) {
            holder.attachIcon.setVisibility(View.VISIBLE);
            holder.attachIcon.setOnClickListener(new SendFileClickListener(this, position));
        } else {
            holder.attachIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

}
