/*
 * Click handler that ignores the clicked view and calls CertAlertDialog's static dismiss.
 */
package com.cydanix.picker;

import android.view.View;

final class ClosePopupClickListener22 implements View.OnClickListener {
	@Override
     public void onClick(View view) {
		 CertAlertDialog.dismiss();
	 }
 }
