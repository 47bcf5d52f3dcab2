/*
 * Click listener that dismisses whatever dialog ExtentDialogHelper holds.
 */
package com.cydanix.picker;

import android.view.View;

final class DismissClickListener5 implements View.OnClickListener {

     @Override
     public void onClick(View v) {
 	    ExtentDialogHelper.dismiss();
     }
 }
