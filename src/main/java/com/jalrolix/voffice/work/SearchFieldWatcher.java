/*
 * Text watcher on the work tab's search field that shows the clear button while the field holds
 * text and hides it when the field is empty. Only onTextChanged acts, and it reads the field's
 * current text rather than the passed sequence.
 */
package com.jalrolix.voffice.work;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchFieldWatcher implements TextWatcher { 
	final WorkTabFragment owner; 
	
    SearchFieldWatcher(WorkTabFragment owner) {
		this.owner = owner;
	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.searchEdit.getText().toString().length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);

            // Clearing the field drops the keyword and reloads the current page
            if (WorkTabFragment.searchKeyword.length()>0) {
                WorkTabFragment.searchKeyword = "";
                // The reload runs only when a keyword was active, so emptying a field that was
                // never searched does not refresh the page; searchKeyword is static and shared by
                // every fragment instance.
                owner.pagerAdapter.refreshFragment(owner.viewPager.getCurrentItem());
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
