/*
 * Item-click handler for a UserPickerDialog. When showCheck is set, it makes the clicked user the
 * only selection: it updates the selected flags by code in the user list and, during a keyword
 * search, in the cached list too. It then shows just that user in the adapter.
 */
package com.jalrolix.voffice.workpersonal;

import android.view.View;
import android.widget.AdapterView;

import com.jalrolix.voffice.workpersonal.createoredit.UserItem;

class WorkListItemClickListener implements AdapterView.OnItemClickListener {
    final UserPickerDialog listFragment;

    WorkListItemClickListener(UserPickerDialog listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The click index is shifted by one, so clicking position 3 reads adapter item 2, and
        // position 0 maps to no item.
        UserItem clickedItem = listFragment.adapter.getItems().get((index - 1));

        if (listFragment.showCheck) {
            // Mark only the clicked user as selected, in both the full and the filtered list
            for (int i = 0; i < listFragment.users.size(); i++) {

                // The cached list is walked with the user list's length and updated only while a
                // keyword is set, and only at indexes it actually has.
                if (!listFragment.keyword.isEmpty() && listFragment.cachedUsers != null &&
                        listFragment.cachedUsers.size() > i) {
                    if (listFragment.cachedUsers.get(i).getCode().equals(clickedItem.getCode())) {
                        listFragment.cachedUsers.get(i).setSelected(true);
                    } else {
                        listFragment.cachedUsers.get(i).setSelected(false);
                    }
                }

                if (listFragment.users.get(i).getCode().equals(clickedItem.getCode())) {
                    listFragment.users.get(i).setSelected(true);
                } else {
                    listFragment.users.get(i).setSelected(false);
                }
            }
            // Once cleared and refilled, selectedUsers holds exactly one entry, the clicked item,
            // which becomes the adapter's data.
            listFragment.selectedUsers.clear();
            listFragment.selectedUsers.add(clickedItem);
            listFragment.adapter.setItems(listFragment.selectedUsers);
            listFragment.adapter.notifyDataSetChanged();
        }
    }
}
