/*
 * Lists signers as numbered rows, each with a delete icon. A tap on the icon gives
 * RemoveItemClickListener this adapter and the row's position. Rows are reused through
 * convertView, so every bind sets the text and the click listener again.
 */
package com.jalrolix.voffice.document.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;
import com.prilaria.list.SignerInfo;

import java.util.List;

public class CommentAdapter extends ArrayAdapter<SignerInfo> {
   
   List<SignerInfo> items = null;
   DocumentSendActivity activity;
   
   public CommentAdapter(DocumentSendActivity activity, int textViewResourceId, List<SignerInfo> items) {
      super(activity, textViewResourceId, items);
      this.activity = activity;
      this.items = items;
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View row = convertView;
      
      if (row == null) {
         LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
         row = inflater.inflate(R.layout.layout_item_send, parent, false);
      }
      
      // Null entries are skipped, and the row is returned as it is.
      SignerInfo signer = this.items.get(position);
      if (signer != null) {
         
         TextView tv = (TextView) row.findViewById(R.id.tv_comment1);
         // Numbering is one-based: position 0 shows "1. " followed by the signer's position text.
         tv.setText(position + 1 + ". " + signer.getPosition());
         
         ImageView icon_delete = (ImageView) row.findViewById(R.id.icon_delete);
         // A new listener is made on each bind, so the captured position always matches the row
         // now shown.
         icon_delete.setOnClickListener(new RemoveItemClickListener(this, position));
      }
      
      return row;
   }
}
