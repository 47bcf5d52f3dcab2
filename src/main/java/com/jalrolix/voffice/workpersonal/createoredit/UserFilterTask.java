/*
 * Filters the dialog's already loaded users by name on a background thread, appending matches to
 * the shared filteredItems list, then hands them to the adapter and toggles the empty-list text.
 */
package com.jalrolix.voffice.workpersonal.createoredit;

import android.os.AsyncTask;
import android.view.View;

import com.jalrolix.voffice.utils.Constants;

class UserFilterTask extends AsyncTask<Void, Void, Void> {
    final UserSelectDialog owner;
    final String keyword;

    UserFilterTask(UserSelectDialog dialog, String keyword) {
        this.owner = dialog;
        this.keyword = keyword;
    }

    protected Void doInBackground(Void[] params) {
        // Clearing the flag here means a later filterUsers call, which sets it again, stops this
        // task's onPostExecute from replacing the adapter items.
        owner.filtering = false;
        if ((owner.items != null) && (owner.items.size() > 0)) {
            for (int i = 0; i < owner.items.size(); i++) {
                // Both sides are upper-cased and passed through Constants.normalize, so the
                // keyword matches as a substring anywhere in the name regardless of case.
                if (Constants.normalize(((UserItem) owner.items.get(i)).getName().toUpperCase()).contains(Constants.normalize(keyword.toUpperCase())))
                    owner.filteredItems.add(owner.items.get(i));
            }
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!owner.filtering) {
            owner.adapter.setItems(owner.filteredItems);
            if ((owner.filteredItems != null) && (owner.filteredItems.size() == 0)) {
                owner.noDataText.setVisibility(View.VISIBLE);
            } else {
                owner.noDataText.setVisibility(View.GONE);
            }
        }
        // The spinner is hidden even when the result is skipped.
        owner.progressBar.setVisibility(View.GONE);
    }
}
