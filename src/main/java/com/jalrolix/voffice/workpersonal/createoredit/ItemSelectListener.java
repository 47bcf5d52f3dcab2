package com.jalrolix.voffice.workpersonal.createoredit;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements android.widget.AdapterView.OnItemClickListener {

    final UserSelectDialog owner;

    ItemSelectListener(UserSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is shifted down by one before indexing the adapter's items, so
        // position 1 maps to item 0.
        UserItem item = (UserItem) owner.adapter.getItems().get(position - 1);

        if (owner.type == 1 || owner.singleSelect) {
            for (int ii = 0; ii < owner.items.size(); ii++) {
                if (owner.type == 1
                        && owner.departmentCode.length() != 0 && owner.filteredItems != null
                        && owner.filteredItems.size() > ii) {
                    if (((UserItem) owner.filteredItems.get(ii)).getCode().equals(item.getCode())) {
                        ((UserItem) owner.filteredItems.get(ii)).setSelected(true);
                    } else {
                        ((UserItem) owner.filteredItems.get(ii)).setSelected(false);
                    }
                }
                if (((UserItem) owner.items.get(ii)).getCode().equals(item.getCode())) {
                    ((UserItem) owner.items.get(ii)).setSelected(true);
                } else {
                    ((UserItem) owner.items.get(ii)).setSelected(false);
                }
            }

            owner.selectedUsers.clear();
            owner.selectedUsers.add(item);
            owner.adapter.setSelectedItems(owner.selectedUsers);
            owner.adapter.notifyDataSetChanged();
        }
    }
}
