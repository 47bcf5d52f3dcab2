/*
 * Reacts to edits in SignTabFragment's static search box. Non-blank text shows the clear button.
 * Blank text hides the button and, unless the stored searchText already matches, empties
 * searchText and reloads the page shown in the view pager. Only onTextChanged acts; the other two
 * callbacks are empty.
 */
package com.sellador.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.weltania.model.KeyValuePair;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher{
	final SignTabFragment owner;
	
	SearchTextWatcher(SignTabFragment frag){
		owner = frag;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The box text is trimmed first, so input made only of spaces counts as empty.
		if(SignTabFragment.searchEdit.getText().toString().trim().length() > 0){
			owner.clearSearchButton.setVisibility(View.VISIBLE);
		}else{
			owner.clearSearchButton.setVisibility(View.GONE);
			/*in case text in search box does not change, do not re-request*/
			if(VofficeUtils.equalsIgnoreCase(SignTabFragment.searchText,
					SignTabFragment.searchEdit.getText().toString().trim())){
				return;
			}
			// searchText is emptied before the reload calls that follow.
			SignTabFragment.searchText = "";
			// Tab 0 reloads by user when managementOrgs has entries; the other tab also requests both tab
			// counts again.
			if(owner.currentTab==0){
				ArrayList<KeyValuePair> mUserList= GlobalInfo.managementOrgs;
				if (mUserList != null && mUserList.size() > 0){
					owner.firstAdapter.reloadTabManager(owner.viewPager.getCurrentItem());
				} else {
					owner.firstAdapter.reloadTabNormal(owner.viewPager.getCurrentItem());
				}
			}else{
				owner.secondAdapter.reloadTabNormal(owner.viewPager.getCurrentItem());
				owner.loadCount = 0;
				owner.requestCount(0, 1740000);
				owner.requestCount(1, 1740001);
			}

		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
