/*
 * Array adapter that binds staff members into numbered rows with a second line, a name link, and
 * mail, SMS and phone icons. Icons switch between active and gray images depending on whether
 * email or mobile is present, and each bind attaches new click listeners built from this adapter
 * and the row's item. items is the list shared with the superclass; filteredItems is a copy taken
 * in the constructor.
 */
package com.jalrolix.voffice.document.detail;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.list.StaffInfo2;
import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class UserSendAdapter2 extends ArrayAdapter<StaffInfo2> {

    List<StaffInfo2> items = null;

    Activity activity;

    ArrayList<StaffInfo2> filteredItems = null;

    String searchText;

    public UserSendAdapter2(Activity act, int textViewResourceId, List<StaffInfo2> objects, String search) {
        super(act, textViewResourceId, objects);
        this.activity = act;
        items = objects;
        filteredItems = new ArrayList<>();
        filteredItems.addAll(objects);
        searchText = search;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.layout_item_user_send_in_group, parent, false);
        }

        // position indexes items directly; a null item leaves the row unbound.
        StaffInfo2 item = items.get(position);
        if (item != null) {

            final TextView tvName = (TextView) row.findViewById(R.id.tv_name_userSend);
            TextView tvJobTitle = (TextView) row.findViewById(R.id.tv_group_userSend);
            // A job title wins over email for the second line. If neither is present the line is
            // cleared, so a recycled row does not keep the previous row's text.
            if (item.getJobTitle() != null && !item.getJobTitle().equals("") && item.getJobTitle().length() > 0) {
                String jobTitle = activity.getResources().getString(R.string.str_chuc_danh, item.getJobTitle());
                tvJobTitle.setText(Html.fromHtml(jobTitle));

            } else if (item.getEmail() != null && !item.getEmail().equals("") && item.getEmail().length() > 0) {
                String jobTitle = activity.getResources().getString(R.string.str_mail, item.getEmail());
                tvJobTitle.setText(Html.fromHtml(jobTitle));

            } else {
                tvJobTitle.setText("");
            }

            // Numbering starts at 1, so position 0 shows "1. " before the full name.
            tvName.setText((position + 1) + ". " + item.getFullName());

            // Tapping the name goes to AttachmentListItemListener with this row's item.
            tvName.setOnClickListener(new AttachmentListItemListener(this, item));

            ImageView imgMail = (ImageView) row.findViewById(R.id.img_mail);
            // Only the icon image depends on the email; the mail click listener is attached either
            // way.
            if (item.getEmail() != null && item.getEmail().length() > 0) {
                imgMail.setImageResource(R.drawable.bg_button_mail_click);
            } else {
                imgMail.setImageResource(R.drawable.ic_mail_gray);
            }
            // Set on every bind, so recycled rows always get the COLOR_BUTTON text colour.
            tvName.setTextColor(activity.getResources().getColor(R.color.COLOR_BUTTON));


            imgMail.setOnClickListener(new ReceiverMailClickListener(this, item));
            ImageView imgSMS = (ImageView) row.findViewById(R.id.img_sms);
            ImageView imgPhone = (ImageView) row.findViewById(R.id.img_phone);
            // getMobile must not be null; an empty value turns both the SMS and phone icons gray.
            if (item.getMobile().length() > 0) {
                imgSMS.setImageResource(R.drawable.bg_button_sms_click);
                imgPhone.setImageResource(R.drawable.bg_button_phone_click);
            } else {
                imgSMS.setImageResource(R.drawable.ic_sms_gray);
                imgPhone.setImageResource(R.drawable.ic_mobile_gray);
            }
            // Phone taps go to ViewClickListener and SMS taps to MailActionClickListener, each
            // with the same item.
            imgPhone.setOnClickListener(new ViewClickListener(this, item));
            imgSMS.setOnClickListener(new MailActionClickListener(this, item));
        }

        return row;
    }

}
