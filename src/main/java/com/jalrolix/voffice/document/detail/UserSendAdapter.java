/*
 * Shows staff as numbered rows, each with a title line and mail, SMS and phone icons. Each icon is
 * drawn active or gray depending on whether the staff member has an email or a mobile number. Rows
 * are reused through convertView, so every bind sets the texts, the drawables, and a new listener
 * bound to that staff member on the name and on each icon.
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

import com.jalrolix.voffice.flc.R;
import com.prilaria.list.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSendAdapter extends ArrayAdapter<StaffInfo> {
   
   /**
    * A separate ArrayList filled with the items present at construction.
    */
   ArrayList<StaffInfo> filteredItems;
   List<StaffInfo> items = null;
   Activity activity;
   String keyword;
   
   public UserSendAdapter(Activity activity, int textViewResourceId, List<StaffInfo> items, String key) {
      super(activity, textViewResourceId, items);
      this.activity = activity;
      this.items = items;
      this.filteredItems = new ArrayList<>();
      this.filteredItems.addAll(items);
      this.keyword = key;
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      
      if (row == null) {
         LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
         row = inflater.inflate(R.layout.layout_item_user_send_in_group, parent, false);
      }
      
      StaffInfo staff = this.items.get(position);
      if (staff != null) {
         TextView tvChucdanh = (TextView) row.findViewById(R.id.tv_group_userSend);
         // The title line uses the job title when it is non-empty, and the email otherwise. Each
         // goes through a format string that is parsed as HTML on the next line.
         String chucDanh = staff.getJobTitle() != null && staff.getJobTitle().length() > 0 ? activity.getResources().getString(R.string.str_chuc_danh, staff.getJobTitle()) : activity.getResources().getString(R.string.str_mail, staff.getEmail());
         tvChucdanh.setText(Html.fromHtml(chucDanh));
         TextView tvName = (TextView) row.findViewById(R.id.tv_name_userSend);
         String cutName = staff.getFullName();
         // Numbering is one-based: position 4 shows "5. " before the full name.
         tvName.setText(position + 1 + ". " + cutName);
         tvName.setOnClickListener(new ActionClickListener(this, staff));
         ImageView imgMail = (ImageView) row.findViewById(R.id.img_mail);
         // A null or empty email shows ic_mail_gray. The mail click listener is set either way.
         imgMail.setImageResource(staff.getEmail() != null && staff.getEmail().length() > 0 ? R.drawable.bg_button_mail_click : R.drawable.ic_mail_gray);
         tvName.setTextColor(this.activity.getResources().getColor(R.color.COLOR_BUTTON));
         imgMail.setOnClickListener(new RecipientSendClickListener(this, staff));
         ImageView imgSms = (ImageView) row.findViewById(R.id.img_sms);
         ImageView imgPhone = (ImageView) row.findViewById(R.id.img_phone);
         // Both the SMS icon and the phone icon depend only on the mobile number.
         imgSms.setImageResource(staff.getMobileNumber() != null && staff.getMobileNumber().length() > 0 ? R.drawable.bg_button_sms_click : R.drawable.ic_sms_gray);
         imgPhone.setImageResource(staff.getMobileNumber() != null && staff.getMobileNumber().length() > 0 ? R.drawable.bg_button_phone_click : R.drawable.ic_mobile_gray);
         // The phone icon gets RecipientCcClickListener and the SMS icon gets
         // RecipientInfoClickListener, each built with this row's staff member.
         imgPhone.setOnClickListener(new RecipientCcClickListener(this, staff));
         imgSms.setOnClickListener(new RecipientInfoClickListener(this, staff));
      }
      
      return row;
   }
}
