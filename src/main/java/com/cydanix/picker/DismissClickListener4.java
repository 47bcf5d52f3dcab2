/*
 * Dismisses CertAlertDialog on any click of the view it is attached to.
 */
package com.cydanix.picker;

import android.view.View;
import android.view.View.OnClickListener;

final class DismissClickListener4 implements OnClickListener {

   @Override
   public void onClick(View arg0) {
      CertAlertDialog.dismiss();
   }
}
