/*
 * Clickable text span that dismisses CertAlertDialog when tapped and draws its text underlined,
 * italic and in the app's blue color.
 */
package com.cydanix.picker;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

final class SecondClickableSpan extends ClickableSpan {

       final Activity activity;

      SecondClickableSpan(Activity activity) {
         this.activity = activity;
      }

       @Override
       public void onClick(View v) {
 	      CertAlertDialog.dismiss();
       }

      @Override
      public void updateDrawState(TextPaint ds) {
         // The super call applies the default link styling first, and the lines below then
         // override underline, color and typeface.
         super.updateDrawState(ds);
       ds.setUnderlineText(true);
         ds.setColor(this.activity.getResources().getColor(R.color.BLUE_COLOR));
         ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
      }
   }
