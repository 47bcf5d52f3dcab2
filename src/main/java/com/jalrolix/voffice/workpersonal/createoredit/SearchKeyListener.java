package com.jalrolix.voffice.workpersonal.createoredit;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {

    final UserSelectDialog owner;

    SearchKeyListener(UserSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        owner.searchEdit.setFocusableInTouchMode(true);
        // Only the Enter key-down runs the search; the key-up of the same press is ignored.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (owner.searchEdit.isFocused()) {
                owner.searchEdit.clearFocus();
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }

            // The search runs only when the trimmed text differs from the stored departmentCode,
            // so pressing Enter again on the same text does nothing more.
            if (!owner.departmentCode.equals(owner.searchEdit.getText().toString().trim())) {
                owner.departmentCode = owner.searchEdit.getText().toString().trim();

                // Type 2 empties the list and reloads from the server with the new term; other
                // types filter the loaded users locally.
                if (owner.type == 2) {
                    //load from server
                    owner.items.clear();
                    owner.adapter.notifyDataSetChanged();
                    owner.loadData();
                } else {
                    owner.filterUsers(owner.departmentCode);
                }
            }
        }
        return false;
    }
}
