package com.jalrolix.voffice.workpersonal.createoredit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final UserSelectDialog owner;

    SearchTextWatcher(UserSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.searchEdit.getText().toString().length() == 0) {
            owner.clearSearchIcon.setVisibility(View.GONE);
            // If no search term was applied, an emptied field needs no reload, so nothing more
            // happens.
            if (owner.departmentCode.length() == 0) {
                return;
            }

            owner.departmentCode = "";

            // The empty-state label follows whether the unfiltered items list holds any users.
            if (owner.items.size() > 0) {
                owner.noDataText.setVisibility(View.GONE);
            } else {
                owner.noDataText.setVisibility(View.VISIBLE);
            }

            // Type 2 clears and re-fetches from the server, resetting endReached so paging can
            // start again; other types put the full items list back into the adapter.
            if (owner.type == 2) {
                //load from server
                owner.items.clear();
                owner.endReached = false;
                owner.adapter.notifyDataSetChanged();
                owner.noDataText.setVisibility(View.GONE);
                owner.loadData();
            } else {
                owner.adapter.setItems(owner.items);
            }
        } else {
            owner.clearSearchIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
