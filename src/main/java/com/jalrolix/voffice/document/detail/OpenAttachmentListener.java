/*
 * On a click, dials the phone number of the holder item at the stored position, using
 * VofficeUtils.callPhone. The number is read when the click happens.
 */
package com.jalrolix.voffice.document.detail;

import android.view.View;

import com.jalrolix.voffice.utils.VofficeUtils;

class OpenAttachmentListener implements View.OnClickListener {
   
   final AttachmentGroupAdapter holder;
   final int position;
   
   OpenAttachmentListener(AttachmentGroupAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }
   
   @Override
   public void onClick(View v) {
      VofficeUtils.callPhone(this.holder.activity, this.holder.items.get(this.position).getPhone());
   }
}
