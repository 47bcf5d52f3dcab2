/*
 * Runs only when the app was opened from a deep link whose linkType equals "ky" (case ignored). It
 * then schedules a SearchTabSwitchTask on the owner's view pager after 500 ms; otherwise it does
 * nothing.
 */
package com.sellador.ui;

import com.jalrolix.voffice.utils.VofficeUtils;

import org.zalrato.android.LoginActivity;

class LoginWaitRunnable implements Runnable{
	final SignTabFragment owner;
	
	LoginWaitRunnable(SignTabFragment owner){
		this.owner = owner;
	}
	
	public void run() {
    	if(LoginActivity.fromDeepLink && 
    			VofficeUtils.equalsIgnoreCase(LoginActivity.linkType, "ky")){
    		owner.viewPager.postDelayed(new SearchTabSwitchTask(this), 500);
    	}
    }
}
