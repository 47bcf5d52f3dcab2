/*
 * Clickable text span in the units-assigned fragment that opens the fragment's centered status
 * dialog on tap and draws itself as blue text with no underline.
 */
package com.jalrolix.voffice.work;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrolix.voffice.flc.R;

class LoadMoreSpan extends ClickableSpan { 
	final UnitsAssignedFragment owner; 
	
	LoadMoreSpan(UnitsAssignedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		// Guard against opening the status dialog more than once
		if(owner.statusDialogShown){
			return;
		}else{
			// The flag is set before the dialog is shown, so until something clears it every later
			// tap returns early.
			owner.statusDialogShown = true;
			owner.showStatusDialogCentered();
		}
	}
	@Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); 
        ds.setColor(owner.activity.getResources().getColor(R.color.BLUE_COLOR));
    }
}
