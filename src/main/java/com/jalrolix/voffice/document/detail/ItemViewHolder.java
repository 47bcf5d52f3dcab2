/*
 * Holds the views of one group row in AttachmentGroupAdapter, including the nested file list. Only
 * owner is set here; every view field starts as null.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;

class ItemViewHolder {
   
   LinearListView listView;
   final AttachmentGroupAdapter owner;
   ImageView infoIcon;
   ImageView iconView;
   TextView titleView;
   TextView pageView;
   TextView sizeView;
   ImageView downloadIcon;
   View container;
   
   ItemViewHolder(AttachmentGroupAdapter owner) {
      this.owner = owner;
   }
}
