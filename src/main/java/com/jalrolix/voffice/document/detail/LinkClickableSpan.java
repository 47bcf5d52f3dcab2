/*
 * Clickable text span for one recipient. A click starts an employee search by that recipient's
 * email, and the span is drawn in BLUE_COLOR with no underline.
 */
package com.jalrolix.voffice.document.detail;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;
import com.jalrolix.voffice.utils.VofficeUtils;

class LinkClickableSpan extends ClickableSpan {
   
   final RecipientListAdapter owner;
   final int position;
   
   LinkClickableSpan(RecipientListAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
   }
   
   @Override
   public void onClick(View widget) {
      // The recipient is looked up by position at click time. An empty email skips the search.
      if (((RecipientItem) this.owner.recipients.get(this.position)).getEmail().length() > 0) {
         VofficeUtils.searchEmployees(this.owner.activity, ((RecipientItem) this.owner.recipients.get(this.position)).getEmail());
      }
   }
   
   @Override
   public void updateDrawState(TextPaint ds) {
      // super runs first, so the underline and color set after it replace the defaults.
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
      ds.setColor(this.owner.activity.getResources().getColor(R.color.BLUE_COLOR));
   }
}
